/*
 * Robolectric tests of the signed-in member's own profile tab, profilFragment, and of the screens
 * it opens. openProfile waits until the server knows the member and then shows pager page 3;
 * scrollTo moves the tip list and fires the idle scroll state that triggers paging. The tests
 * cover counts and tips loaded from the server and stored locally, paging by ten, the "ago" texts
 * for posting times, editing the name and about text, and uploading a coupon photo. settle drains
 * background work before and after each test so none of it reaches another test.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.post;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.server;
import static com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    @After
    public void settle() {
        TestSupport.drain();
    }

    /** Lets the AsyncTasks queued so far finish and deliver, so that none spills over into another test. */
    /** Signs the member in, waits until the feed registered them on the server and opens the profile tab. */
    private static profilFragment openProfile(Main2Activity main, String id) {
        waitUntil(() -> server().member(id) != null);
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        return (profilFragment) main.viewPagerAdapter.getItem(3);
    }

    /**
     * The descriptions of the tips the adapter holds, in the order it shows them.
     */
    private static List<String> shown(profilFragment profile) {
        List<String> l = new ArrayList<>();
        for (Item item : profile.tahminItemAdapter.list) l.add(item.aciklama);
        return l;
    }

    /**
     * The time texts the adapter's items carry, in list order.
     */
    private static List<String> times(List<Item> items) {
        List<String> l = new ArrayList<>();
        for (Item item : items) l.add(item.zaman);
        return l;
    }

    @Test
    public void profileShowsTheServersCountsAndTipsSavesThemLocallyAndOpensItsScreens() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330001", "Deniz");
        waitUntil(() -> server().member("330001") != null);
        // The member record is changed on the server after sign-in, so the profile must show the
        // server's name, about text and image rather than the sign-in data.
        server().member("330001").name = "Deniz Kar";
        server().member("330001").about = "Derby tips";
        server().member("330001").image = "http://predictions.example/images/deniz.jpg";
        post("add_coupon.php", "uye_id", "330001", "aciklama", "Weekend double", "image", "eA==");
        // One member follows this member and this member follows two others, which gives 1
        // follower and 2 following.
        post("add_follower.php", "followingUserId", "100001", "followedUserId", "330001");
        post("add_follower.php", "followingUserId", "330001", "followedUserId", "100002");
        post("add_follower.php", "followingUserId", "330001", "followedUserId", "100003");

        profilFragment profile = openProfile(main, "330001");
        waitUntil(() -> "Deniz Kar".equals(profile.profil_name.getText().toString()) && shown(profile).size() == 1);
        assertEquals("Derby tips", profile.about.getText().toString());
        assertEquals("1", profile.predictions.getText().toString());
        assertEquals("1", profile.follower.getText().toString());
        assertEquals("2", profile.following.getText().toString());
        assertEquals("Weekend double", shown(profile).get(0));
        // Clearing the static fields and reloading them through Database.getUser shows the profile
        // wrote the server's values to local storage.
        UserProfil.name = UserProfil.image_URL = null;
        new Database(RuntimeEnvironment.getApplication()).getUser();
        assertEquals("Deniz Kar", UserProfil.name);
        assertEquals("http://predictions.example/images/deniz.jpg", UserProfil.image_URL);

        // On the own profile follower opens the follower list and followingText the following
        // list, each with its own extra key.
        profile.follower.performClick();
        assertEquals("330001", TestSupport.started(main, followActivity.class).getStringExtra("followerId"));
        profile.followingText.performClick();
        assertEquals("330001", TestSupport.started(main, followActivity.class).getStringExtra("followingId"));
    }

    @Test
    public void ownTipsPageByTenOnScrollingToTheEndAndRefreshStartsOver() throws Exception {
        TestSupport.runTasksInOrder();
        Main2Activity main = TestSupport.startSignedIn("330002", "Selin");
        waitUntil(() -> server().member("330002") != null);
        // Twelve coupons, c1 to c12, are posted; the newest comes first, so page one holds c12
        // down to c3.
        for (int i = 1; i <= 12; i++) post("add_coupon.php", "uye_id", "330002", "aciklama", "c" + i, "image", "eA==");
        profilFragment profile = openProfile(main, "330002");
        waitUntil(() -> shown(profile).size() == 10);
        List<String> first = shown(profile);
        assertEquals("c12", first.get(0));

        scrollTo(profile, 0); // not at the end: nothing more
        TestSupport.drain();
        assertEquals(10, shown(profile).size());

        // Reaching the last row loads the rest: c2 and c1 follow in positions 10 and 11.
        scrollTo(profile, profile.listView.getCount() - 1);
        waitUntil(() -> shown(profile).size() == 12);
        assertEquals("c2", shown(profile).get(10));
        assertEquals("c1", shown(profile).get(11));
        scrollTo(profile, profile.listView.getCount() - 1); // all shown: nothing repeats
        TestSupport.drain();
        assertEquals(12, shown(profile).size());

        // A refresh drops the extra page and loads the same first ten in the same order.
        profile.onRefresh();
        waitUntil(() -> shown(profile).size() == 10);
        assertEquals(first, shown(profile));
    }

    private static void scrollTo(profilFragment profile, int position) {
        profile.listView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll-state callback is invoked by hand with the idle state, so the fragment's
        // end-of-list check runs on the row just selected.
        shadowOf(profile.listView).getOnScrollListener()
                .onScrollStateChanged(profile.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tipsShowHowLongAgoTheyWerePostedOnTheOwnAndOnAMembersProfile() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330003", "Umut");
        waitUntil(() -> server().member("330003") != null);
        // Ages in minutes chosen on both sides of each unit step: 59 and 60 minutes, 1439 and 1440
        // (one day), 43199 and 43200 (30 days), then 360 and 720 days.
        int[] ages = {0, 59, 60, 1439, 1440, 43199, 43200, 518400, 1036800};
        // Each coupon's description is its age, so the loop below can read the age back from the
        // server record.
        for (int age : ages) post("add_coupon.php", "uye_id", "330003", "aciklama", "" + age, "image", "eA==");
        while (LocalTime.now().getSecond() > 40) Thread.sleep(500); // the ages must hold until both pages are read
        // Creation times are written to minute precision as wall-clock times at UTC+3, and the
        // expected texts assume both screens measure ages against the same clock.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(3));
        for (backend.BackendServer.Prediction p : server().predictionsOf("330003"))
            p.created = now.minusMinutes(Long.parseLong(p.aciklama)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // Following the numbers: age 0 shows "1 minute ago", 43199 minutes is just under 30 days
        // and shows "29 days ago", 43200 is 30 days and shows "1 month ago", and 518400 is 360
        // days and shows "1 year ago".
        List<String> expected = List.of("1 minute ago", "59 minutes ago", "1 hour ago", "23 hours ago", "1 day ago",
                "29 days ago", "1 month ago", "1 year ago", "2 years ago");

        profilFragment profile = openProfile(main, "330003");
        waitUntil(() -> shown(profile).size() == ages.length);
        assertEquals(expected, times(profile.tahminItemAdapter.list));
        // A member_activity for the same member has to show the same texts as the own profile.
        member_activity member = Robolectric.buildActivity(member_activity.class,
                new Intent(main, member_activity.class).putExtra("item3", "330003")).setup().get();
        waitUntil(() -> member.tahminItemAdapter.list.size() == ages.length);
        assertEquals(expected, times(member.tahminItemAdapter.list));
    }
    @Test
    public void editProfileRefusesAnEmptyNameAndSavesANewOne() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330004", "Ilker");
        profilFragment profile = openProfile(main, "330004");
        waitUntil(() -> "Ilker".equals(profile.profil_name.getText().toString()));
        profile.editProfileButton.performClick();
        editProfile edit = TestSupport.next(main, editProfile.class);

        // A name of only a space counts as empty: a toast appears and the screen stays open.
        edit.name.setText(" ");
        edit.save.performClick();
        assertEquals(edit.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        edit.name.setText("Ilker Su");
        edit.about.setText("Basketball tips");
        edit.save.performClick();
        // The screen finishes only after a valid save, so the wait doubles as the success check.
        waitUntil(edit::isFinishing);
        assertEquals("Ilker Su", server().member("330004").name);
        assertEquals("Basketball tips", server().member("330004").about);
        // Clearing the static name and reloading it from the local Database shows the new name was
        // stored on the device as well.
        UserProfil.name = null;
        new Database(RuntimeEnvironment.getApplication()).getUser();
        assertEquals("Ilker Su", UserProfil.name);

        // A refresh of the profile must then show the edited name and about text from the server.
        profile.onRefresh();
        waitUntil(() -> "Ilker Su".equals(profile.profil_name.getText().toString())
                && "Basketball tips".equals(profile.about.getText().toString()));
    }

    @Test
    public void addingACouponPhotoNeedsAPhotoThenShowsInTheFeedAndOnTheProfile() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("330005", "Eren");
        profilFragment profile = openProfile(main, "330005");
        profile.floatingActionButton.performClick();
        Adding_photo add = TestSupport.next(main, Adding_photo.class);

        // Uploading before a photo is chosen shows a toast and sends nothing to the server.
        add.upload.performClick();
        assertEquals(add.getString(R.string.choose_photo_first), ShadowToast.getTextOfLatestToast());
        assertTrue(server().predictionsOf("330005").isEmpty());

        add.choose.performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40 by 30 JPEG is written to the cache and returned as the picked content, so the
        // upload has actual image bytes to send.
        File jpeg = new File(add.getCacheDir(), "coupon.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        add.aciklama.setText("Three favourites");
        add.upload.performClick();
        waitUntil(add::isFinishing);

        backend.BackendServer.Prediction coupon = server().predictionsOf("330005").get(0);
        assertEquals("Three favourites", coupon.aciklama);
        // A coupon posted from this screen is stored with kupon set to 1.
        assertEquals(1, coupon.kupon);
        byte[] stored = server().image(coupon.image);
        // The stored image must begin with the JPEG start marker 0xFF 0xD8, so the bytes reach the
        // server as a JPEG.
        assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);

        TahminFragment feed = (TahminFragment) main.viewPagerAdapter.getItem(0);
        // Both the feed and the profile are refreshed, and the wait needs the new coupon to show
        // in each of them.
        feed.onRefresh();
        profile.onRefresh();
        waitUntil(() -> shown(profile).contains("Three favourites") && !feed.tahminItemAdapter.list.isEmpty());
        assertEquals("Three favourites", feed.tahminItemAdapter.list.get(0).aciklama); // the newest waiting coupon
    }
}
