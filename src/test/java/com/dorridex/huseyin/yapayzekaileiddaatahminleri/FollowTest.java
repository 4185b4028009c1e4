/*
 * FollowTest opens followActivity from a signed-in Main2Activity with one of four extras.
 * followerId and followingId list the viewer's own followers and followings; memberFollowerId and
 * memberFollowingId list another member's. In each list the button shows whether the viewer
 * follows that row's member, and it is hidden on the viewer's own row. The helpers build the list,
 * wait for its rows, and find a row or its button by member name. Server state is created with
 * plain posts and checked through TestSupport.server.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.post;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.server;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Runs both before and after every test, so work left over from one test cannot reach the
     * next.
     */
    @Before
    @After
    public void settle() {
        TestSupport.drain();
    }

    private static followActivity open(Main2Activity from, String extra, String id, int rows) {
        // setup runs the activity through its start; the extra's key decides which list it loads
        // and for whom.
        followActivity list = Robolectric.buildActivity(followActivity.class,
                new Intent(from, followActivity.class).putExtra(extra, id)).setup().get();
        // Waits for exactly the expected row count.
        waitUntil(() -> list.adapter.getCount() == rows);
        return list;
    }

    /** The row the list shows for the named member. */
    private static View row(followActivity list, String name) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // Each row is built fresh from the adapter; the first row whose name matches is
            // returned, and a missing name fails the test.
            View row = list.adapter.getView(i, null, list.listView);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        throw new AssertionError(name + " is not in the list");
    }

    private static Button button(followActivity list, String name) {
        return row(list, name).findViewById(R.id.btnfollow);
    }

    @Test
    public void followListsOfOneselfAndOfAMemberShowWhomTheViewerFollows() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330201", "Ada");
        for (String[] m : new String[][]{{"330202", "Bora"}, {"330203", "Cem"}})
            post("adding_member_963.php", "f_id", m[0], "f_name", m[1], "image_url", "");
        // followingUserId is the one who follows: here the second member follows the viewer.
        post("add_follower.php", "followingUserId", "330202", "followedUserId", "330201");
        post("add_follower.php", "followingUserId", "330201", "followedUserId", "330203");
        // So the viewer follows the third member, and the second member follows both the viewer
        // and the third.
        post("add_follower.php", "followingUserId", "330202", "followedUserId", "330203");
        // The button texts for a member not yet followed and for one already followed.
        String follow = main.getString(R.string.takipEt), unfollow = main.getString(R.string.takipCık);

        followActivity list = open(main, "followerId", "330201", 1);
        assertEquals(main.getString(R.string.title_followers), list.getTitle().toString());
        // The only follower is someone the viewer does not follow back, so the button offers to
        // follow.
        assertEquals(follow, button(list, "Bora").getText().toString());
        list = open(main, "followingId", "330201", 1);
        assertEquals(main.getString(R.string.title_following), list.getTitle().toString());
        assertEquals(unfollow, button(list, "Cem").getText().toString());
        list = open(main, "memberFollowerId", "330203", 2);
        assertEquals(main.getString(R.string.title_followers), list.getTitle().toString());
        // In another member's lists the viewer's own row has no button.
        assertEquals(View.INVISIBLE, button(list, "Ada").getVisibility());
        assertEquals(follow, button(list, "Bora").getText().toString());
        list = open(main, "memberFollowingId", "330202", 2);
        assertEquals(main.getString(R.string.title_following), list.getTitle().toString());
        assertEquals(View.INVISIBLE, button(list, "Ada").getVisibility());
        assertEquals(unfollow, button(list, "Cem").getText().toString());

        while (shadowOf(list).getNextStartedActivity() != null) ; // the start's permission request
        // Tapping one's own name opens no profile.
        row(list, "Ada").findViewById(R.id.name).performClick(); // oneself: no profile opens
        assertNull(shadowOf(list).getNextStartedActivity());
        row(list, "Cem").findViewById(R.id.name).performClick();
        // Tapping another member's name opens member_activity with their id under "item3".
        assertEquals("330203", TestSupport.started(list, member_activity.class).getStringExtra("item3"));
    }

    @Test
    public void followAndUnfollowFromAListReachTheServerAndHoldAfterReopening() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330211", "Eda");
        post("adding_member_963.php", "f_id", "330212", "f_name", "Fikret", "image_url", "");
        post("add_follower.php", "followingUserId", "330212", "followedUserId", "330211");
        String follow = main.getString(R.string.takipEt), unfollow = main.getString(R.string.takipCık);

        followActivity list = open(main, "followerId", "330211", 1);
        Button button = button(list, "Fikret");
        // Each click flips the text at once; the server change is awaited after it.
        button.performClick();
        assertEquals(unfollow, button.getText().toString());
        waitUntil(() -> server().follows("330211", "330212"));
        button.performClick();
        assertEquals(follow, button.getText().toString());
        waitUntil(() -> !server().follows("330211", "330212"));
        button.performClick();
        // After three clicks the viewer ends up following.
        waitUntil(() -> server().follows("330211", "330212"));

        // A newly opened list reads the state from the server, so it still shows the member as
        // followed.
        button = button(open(main, "followerId", "330211", 1), "Fikret");
        assertEquals(unfollow, button.getText().toString());
        button.performClick();
        assertEquals(follow, button.getText().toString());
        waitUntil(() -> !server().follows("330211", "330212"));
    }
}
