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
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void fourTabsShowTheFeedLeaguesChatAndProfile() {
        Main2Activity main = TestSupport.startSignedIn("310011", "Umut Er");
        String[] titles = {"Coupons", "Leagues", "Chat", "Profile"};
        Class<?>[] pages = {TahminFragment.class, LigFragment.class, ChatFragment.class, profilFragment.class};
        assertEquals(4, main.tabLayout.getTabCount());
        ViewGroup tabViews = (ViewGroup) main.tabLayout.getChildAt(0);
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], main.tabLayout.getTabAt(i).getText().toString());
            tabViews.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            Fragment page = main.viewPagerAdapter.getItem(i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed() && page.getUserVisibleHint());
            assertNotNull(page.getView());
        }
    }
}
