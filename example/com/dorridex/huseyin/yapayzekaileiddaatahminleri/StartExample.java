package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app as Android would, against the backend stand-in: launches MainActivity, signs in by
 * playing Facebook's part, and prints what the main screen's tabs show.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        TestSupport.server();
        TestSupport.signPackage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows: " + main.getSupportFragmentManager().findFragmentById(R.id.frame)
                .getClass().getSimpleName());

        AccessToken.setCurrentAccessToken(new AccessToken("token", "000000000000000", "100009",
                Collections.singleton("public_profile"), null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("100009", "Deniz", null, "Sahin", "Deniz Sahin", null));
        Main2Activity screen = TestSupport.next(TestSupport.next(main, MainActivity.class), Main2Activity.class);
        System.out.println("Signed in as " + UserProfil.name + " (" + UserProfil.id + ")");

        for (int tab = 0; tab < screen.viewPagerAdapter.getCount(); tab++) {
            screen.viewPager.setCurrentItem(tab);
            final Fragment fragment = screen.viewPagerAdapter.getItem(tab);
            if (fragment instanceof ChatFragment) {
                ((TextView) fragment.getView().findViewById(R.id.editText)).setText("Good luck with the tips!");
                fragment.getView().findViewById(R.id.button).performClick();
            }
            TestSupport.waitUntil(() -> list(fragment).getAdapter().getCount() > 0);
            ListView list = list(fragment);
            System.out.println("\n== " + screen.viewPagerAdapter.getPageTitle(tab) + " ==");
            ListAdapter adapter = list.getAdapter();
            for (int row = 0; row < Math.min(4, adapter.getCount()); row++) {
                System.out.println("  " + String.join(" | ", texts(adapter.getView(row, null, list))));
            }
        }
    }

    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && view.getVisibility() == View.VISIBLE) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
