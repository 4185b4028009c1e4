/*
 * Robolectric tests of the leagues tab, driven from a signed-in main screen down to one league's
 * tip list. openLeague moves the pager to page 1, taps a league row, takes the Lig_activity that
 * the tap starts and waits until two tip rows are bound. The row, text and image helpers then read
 * single views of those bound rows. One test follows a tip's like from the tap to the server and
 * back through a fresh screen. The other signs in a new member through the Facebook SDK and checks
 * the picture, share and comment actions on a row.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LeaguesTest {

    /** The leagues tab of the main screen: tap the league at the position, wait for its tips. */
    private static Lig_activity openLeague(Main2Activity main, int position) {
        main.viewPager.setCurrentItem(1);
        // Idling the main looper lets the page switch and the fragment's views settle before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((LigFragment) main.viewPagerAdapter.getItem(1)).listView;
        // Checking the count and the first league pins the list the positions refer to: position 0
        // is the first league and 12 is the last of the 13.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("NBA", text(list.getAdapter().getView(0, null, list), R.id.lig));
        View row = list.getAdapter().getView(position, null, list);
        // The row view, position and id are passed as the adapter would pass them, with the id set
        // to the position.
        list.performItemClick(row, position, position);
        final Lig_activity lig = TestSupport.next(main, Lig_activity.class);
        // Both tips of the league must be bound before returning, because the tests read adapter
        // positions 0 and 1.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return lig.recyclerView.getChildCount() == 2; }
        });
        return lig;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not bound, so only
     * positions 0 and 1 work after openLeague.
     */
    private static View row(Lig_activity lig, int position) {
        return lig.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares by the resource id the like button's drawable was created from, so it can be
     * checked against the R.drawable constants.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.likeButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void returningMemberLikesAndUnlikesALeagueTip() {
        Main2Activity main = TestSupport.startSignedIn("320001", "Ece Kaya");
        Lig_activity lig = openLeague(main, 12);
        View row = row(lig, 0);
        assertEquals("Olympiacos - Panathinaikos", text(row, R.id.evDepTakim));
        // buttonlike3m is the icon of a tip this member has not liked.
        assertEquals(R.drawable.buttonlike3m, image(row));
        // The starting count is read from the row, so the test holds whatever count the server
        // starts with.
        int likes = Integer.parseInt(text(row, R.id.numberOfLike));

        row.findViewById(R.id.likeButton).performClick();
        // The count goes up at once on the tap, before any server answer.
        assertEquals(String.valueOf(likes + 1), text(row, R.id.numberOfLike));
        // The server stores the like separately, so the test waits for the server's record for
        // this member and tip 25.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return TestSupport.server().liked("320001", 25); }
        });

        // Opened again, the tip shows liked from the server's list and a tap takes the like back.
        lig = openLeague(main, 12);
        // This row belongs to the new Lig_activity, so its liked state can only come from what the
        // server sends back.
        row = row(lig, 0);
        assertEquals(R.drawable.buttonlike5m, image(row));
        // A liked tip also changes the colour of its count text.
        assertEquals(Color.parseColor("#118492"), ((TextView) row.findViewById(R.id.numberOfLike)).getCurrentTextColor());
        assertEquals(String.valueOf(likes + 1), text(row, R.id.numberOfLike));
        // The second tip keeps the unliked icon, which shows the liked state is kept per tip.
        assertEquals(R.drawable.buttonlike3m, image(row(lig, 1)));

        // Tapping a liked tip lowers the count by one and puts the unliked icon back.
        row.findViewById(R.id.likeButton).performClick();
        assertEquals(String.valueOf(likes), text(row, R.id.numberOfLike));
        assertEquals(R.drawable.buttonlike3m, image(row));
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return !TestSupport.server().liked("320001", 25); }
        });

        // Signed out of Facebook, a tap changes nothing.
        Profile.setCurrentProfile(null);
        // With no current Facebook profile the tap is ignored, so the count stays where the unlike
        // left it.
        row.findViewById(R.id.likeButton).performClick();
        assertEquals(String.valueOf(likes), text(row, R.id.numberOfLike));
    }

    @Test
    public void newMemberSharesAndCommentsOnATip() {
        // The server, the package signature and the internet permission are set before
        // MainActivity is built, because it uses them as it starts.
        TestSupport.server();
        TestSupport.signPackage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token and profile are set only after MainActivity is up, as a finished Facebook
        // login would leave them.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "000000000000000", "320002",
                Collections.singleton("public_profile"), null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("320002", "Arda", null, "Sen", "Arda Sen", null));
        // The first next takes the MainActivity that the login starts, and the second takes the
        // main screen that it opens.
        Lig_activity lig = openLeague(TestSupport.next(TestSupport.next(start, MainActivity.class), Main2Activity.class), 0);
        View row = row(lig, 0);
        assertEquals("Los Angeles Lakers - Boston Celtics", text(row, R.id.evDepTakim));
        assertEquals(R.drawable.basketm,
                shadowOf(((ImageView) row.findViewById(R.id.sport_type)).getDrawable()).getCreatedFromResId());

        // A league tip has no member: its picture opens nothing.
        shadowOf(lig).clearNextStartedActivities();
        row.findViewById(R.id.profile_image).performClick();
        assertNull(shadowOf(lig).getNextStartedActivity());

        // Share: Facebook's feed dialog with the app's store link.
        row.findViewById(R.id.share).performClick();
        Intent share = shadowOf(lig).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // The link is found in the string form of the intent's extras bundle rather than read
        // under a single key.
        assertTrue(share.getExtras().toString().contains("link=https://play.google.com/store/apps/details?id=com.example.predictions"));

        // Comments of the first tip, opened after the second row was bound.
        row.findViewById(R.id.message).performClick();
        // The comment screen is built from the very intent that Lig_activity started, so it gets
        // the extras chosen by the first row.
        final TipMessage comments = Robolectric.buildActivity(TipMessage.class, TestSupport.started(lig, TipMessage.class)).setup().get();
        comments.editText.setText("Lakers at home, easy");
        comments.button.performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return comments.adapter.getCount() == 1; }
        });
        // The stored comment carries the member id from the token and the full name from the
        // Facebook profile.
        BackendServer.Comment held = TestSupport.server().comments(1).get(0);
        assertEquals("320002", held.uyeId);
        assertEquals("Arda Sen", held.name);
        View shown = comments.adapter.getView(0, null, comments.listView);
        assertEquals("Lakers at home, easy", text(shown, R.id.message));
        // Only the end of the name text is checked, so whatever the row puts before the name is
        // not fixed.
        assertTrue(text(shown, R.id.name).endsWith("Arda Sen"));
    }
}
