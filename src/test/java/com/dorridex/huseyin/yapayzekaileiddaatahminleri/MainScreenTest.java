/*
 * Robolectric tests of the main screen: the four tab titles, the page each tab opens and its
 * visible state, and a teardown of the screen while its background answers are still pending. The
 * second test passes only if nothing throws when those held answers are finally run against a
 * destroyed activity.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void fourTabsShowTheFeedLeaguesChatAndProfile() {
        Main2Activity main = TestSupport.startSignedIn("310011", "Umut Er");
        // The two arrays are indexed by tab position, so the title and page class at index i
        // belong to tab i.
        String[] titles = {"Coupons", "Leagues", "Chat", "Profile"};
        Class<?>[] pages = {TahminFragment.class, LigFragment.class, ChatFragment.class, profilFragment.class};
        assertEquals(4, main.tabLayout.getTabCount());
        // The tab views are the children of the TabLayout's first child, so a tab is clicked there
        // rather than selected in code.
        ViewGroup tabViews = (ViewGroup) main.tabLayout.getChildAt(0);
        // Walking from the last tab back to the first means every click moves the pager away from
        // the page it is on.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], main.tabLayout.getTabAt(i).getText().toString());
            tabViews.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            Fragment page = main.viewPagerAdapter.getItem(i);
            assertTrue(pages[i].isInstance(page));
            // A page counts as shown only if it is resumed and its user-visible hint is set.
            assertTrue(page.isResumed() && page.getUserVisibleHint());
            assertNotNull(page.getView());
        }
    }

    @Test
    public void leavingTheMainScreenBeforeItsListsArriveCrashesNothing() throws Exception {
        TestSupport.startSignedIn("310012", "Ada Su");
        // A chat message is posted first so the chat tab has a list to load while its answer is
        // held.
        TestSupport.post("add_chat_message_98752.php", "name", "Naz Bal", "user_id", "310013", "image_url",
                "http://predictions.example/images/app_image/profil_image.jpg", "text", "Hello");
        // From here the background work the screen starts is collected in this list instead of
        // being delivered.
        List<Runnable> held = TestSupport.holdTasks();
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        main.get().viewPager.setCurrentItem(3); // the chat and the profile open too
        shadowOf(Looper.getMainLooper()).idle();
        // The activity runs through pause, stop and destroy, and only then do the held tasks run.
        main.pause().stop().destroy();
        TestSupport.runHeld(held); // the answers arrive after the screen is gone
    }
}
