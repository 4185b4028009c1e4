/*
 * Robolectric tests of member_activity, the screen that shows another member's counts and tips and
 * lets the signed-in member follow or unfollow them. Each test sets up members, coupons and
 * follows by posting to the test server, then opens the screen with the member id in the "item3"
 * extra. The follow buttons come in a pair, takipEt and takipCik, and exactly one of them is
 * visible at a time. settle drains queued work before and after every test, so no answer from one
 * test arrives during another.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.post;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.server;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Draining on both sides means a test neither starts with nor leaves behind pending background
     * answers.
     */
    @Before
    @After
    public void settle() {
        TestSupport.drain();
    }

    private static member_activity open(Main2Activity from, String id) {
        return Robolectric.buildActivity(member_activity.class,
                new Intent(from, member_activity.class).putExtra("item3", id)).setup().get();
    }

    @Test
    public void memberProfileShowsCountsAndTipsAndFollowsAndUnfollowsThroughTheServer() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330101", "Oya");
        // The member is registered with one coupon and follows one other member, so the expected
        // counts are 1 prediction, 0 followers and 1 following.
        post("adding_member_963.php", "f_id", "330102", "f_name", "Kaan", "image_url",
                "http://predictions.example/images/app_image/profil_image.jpg");
        post("add_coupon.php", "uye_id", "330102", "aciklama", "Kaan's double", "image", "eA==");
        post("add_follower.php", "followingUserId", "330102", "followedUserId", "100001");

        member_activity member = open(main, "330102");
        // The buttons, the name and the tips come back from separate requests, so the wait covers
        // all three.
        waitUntil(() -> member.takipEt.getVisibility() == View.VISIBLE && "Kaan".equals(member.profil_name.getText().toString())
                && member.tahminItemAdapter.list.size() == 1);
        // takipCik stays hidden while takipEt shows: the signed-in member does not follow this
        // member yet.
        assertEquals(View.INVISIBLE, member.takipCik.getVisibility());
        assertEquals("Kaan", member.getTitle().toString());
        assertEquals("1", member.predictions.getText().toString());
        assertEquals("0", member.follower.getText().toString());
        assertEquals("1", member.following.getText().toString());
        assertEquals("Kaan's double", member.tahminItemAdapter.list.get(0).aciklama);

        member.takipEt.performClick();
        // After the follow the follower count rises from 0 to 1 and the button pair swaps.
        waitUntil(() -> member.takipCik.getVisibility() == View.VISIBLE && "1".equals(member.follower.getText().toString()));
        assertEquals(View.INVISIBLE, member.takipEt.getVisibility());
        assertTrue(server().follows("330101", "330102"));
        // The follow is also written to the local Database, which now counts 1 for this member.
        assertEquals(1, new Database(main).getFollow("330102"));
        assertEquals(1, member.tahminItemAdapter.list.size()); // the refresh starts the tips over

        member_activity again = open(main, "330102"); // the button state comes from the server
        waitUntil(() -> again.takipCik.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, again.takipEt.getVisibility());
        again.takipCik.performClick();
        // The unfollow takes the follower count back from 1 to 0 and swaps the buttons back.
        waitUntil(() -> again.takipEt.getVisibility() == View.VISIBLE && "0".equals(again.follower.getText().toString()));
        assertEquals(View.INVISIBLE, again.takipCik.getVisibility());
        assertFalse(server().follows("330101", "330102"));

        // On this screen followerText opens the follower list and following opens the following
        // list, each with its own extra key.
        again.followerText.performClick();
        assertEquals("330102", TestSupport.started(again, followActivity.class).getStringExtra("memberFollowerId"));
        again.following.performClick();
        assertEquals("330102", TestSupport.started(again, followActivity.class).getStringExtra("memberFollowingId"));
    }

    @Test
    public void eachMemberScreenKeepsItsOwnTipsAndPaging() throws Exception {
        // Background tasks are made to run in order, so the paging requests come back in the
        // sequence they were sent.
        TestSupport.runTasksInOrder();
        Main2Activity main = TestSupport.startSignedIn("330111", "Ilke");
        post("adding_member_963.php", "f_id", "330112", "f_name", "Selin", "image_url",
                "http://predictions.example/images/app_image/profil_image.jpg");
        // With 11 coupons the first page holds 10 and the next page holds the one left over.
        for (int i = 1; i <= 11; i++) post("add_coupon.php", "uye_id", "330112", "aciklama", "tip " + i, "image", "eA==");
        member_activity first = open(main, "330112");
        waitUntil(() -> first.tahminItemAdapter.list.size() == 10);
        // A second member screen with no tips is opened in between, so the first screen's list and
        // paging must not be touched by it.
        open(main, "330111"); // a second member screen, with no tips
        TestSupport.drain();

        first.listView.setSelection(first.listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) { // stopped at the end twice before the page is in
            shadowOf(first.listView).getOnScrollListener()
                    .onScrollStateChanged(first.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        waitUntil(() -> first.tahminItemAdapter.list.size() > 10);
        TestSupport.drain();
        // The newest coupon comes first, so the second page adds only "tip 1" and it lands at
        // index 10.
        assertEquals(11, first.tahminItemAdapter.list.size());
        assertEquals("tip 1", first.tahminItemAdapter.list.get(10).aciklama);
    }
}
