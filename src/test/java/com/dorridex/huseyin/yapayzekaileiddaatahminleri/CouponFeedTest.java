/*
 * CouponFeedTest checks the TahminFragment feed on the first page of Main2Activity against the
 * backend from TestSupport. addCoupon uploads a small JPEG coupon and returns its id. feed signs a
 * member in and waits for the list and its headers. ids reads the adapter's item ids in order, and
 * the other tests reuse these helpers. The tests cover paging on scroll, the won and waiting
 * filters, following suggested members, relative times built from minute counts, and the splitting
 * of server times into device-zone date and time.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponFeedTest {

    /** A member posts a coupon photo (what Adding_photo uploads); returns its id. */
    static int addCoupon(String uyeId) throws Exception {
        // An 8x8 blank RGB image is encoded as JPEG and sent Base64 encoded in the "image" field.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        TestSupport.post("add_coupon.php", "uye_id", uyeId, "aciklama", "coupon",
                "image", java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        // Returns the first of the member's predictions in the server's order, taken as the one
        // just added.
        return TestSupport.server().predictionsOf(uyeId).get(0).id;
    }

    static TahminFragment feed(String id, String name) {
        Main2Activity main = TestSupport.startSignedIn(id, name);
        final TahminFragment feed = (TahminFragment) main.viewPagerAdapter.getItem(0);
        // Both conditions are needed: rows alone can arrive before the header views are added.
        TestSupport.waitUntil(() -> feed.tahminItemAdapter.getCount() > 0 && feed.listView.getHeaderViewsCount() > 0);
        return feed;
    }

    static List<Integer> ids(TahminFragment feed) {
        List<Integer> ids = new ArrayList<>();
        for (Item item : feed.tahminItemAdapter.list) ids.add(item.id);
        return ids;
    }

    @Test
    public void waitingCouponsPageOnScrollSwitchToWonAndRefresh() throws Exception {
        BackendServer server = TestSupport.server();
        TestSupport.runTasksInOrder();
        TahminFragment feed = feed("310101", "Ece Tan");
        // Eleven coupons are one more than the ten-row first page, so the eleventh can only come
        // from the next page.
        for (int i = 0; i < 11; i++) addCoupon("310101");
        List<Integer> mine = new ArrayList<>();
        for (BackendServer.Prediction p : server.predictionsOf("310101")) mine.add(p.id);
        // Only coupon mine[3] is liked by the viewer, so after the refresh exactly that item has
        // tahminLike 1.
        TestSupport.post("add_like.php", "tahmin_id", "" + mine.get(3), "user_id", "310101", "name", "Ece");

        feed.onRefresh();
        // The refresh reloads the first page, which holds ten items.
        TestSupport.waitUntil(() -> feed.tahminItemAdapter.getCount() == 10);
        assertEquals(mine.subList(0, 10), ids(feed));
        for (Item item : feed.tahminItemAdapter.list) assertEquals(item.id == mine.get(3) ? 1 : 0, item.tahminLike);

        // scrolled to its end, the list asks for the next page
        final ListView list = feed.listView;
        list.setSelection(list.getCount() - 1);
        // Idling the main looper lets the list lay out at its new selection before the scroll
        // callback runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is read from AbsListView's private field so that scroll events can be fed
        // to it directly.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle event before the next page arrives must not load it twice; the duplicate
        // check below covers this.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // again before it is in
        TestSupport.waitUntil(() -> feed.tahminItemAdapter.getCount() > 10);
        List<Integer> shown = ids(feed);
        // Position 10 holds the eleventh coupon, the first item of the second page.
        assertEquals(mine.get(10), shown.get(10));
        // A set of the ids is as large as the list only when no id repeats.
        assertEquals(shown.size(), new HashSet<>(shown).size());
        assertTrue(shown.contains(102) || shown.size() == 20);

        feed.won.performClick();
        TestSupport.waitUntil(() -> feed.tahminItemAdapter.getCount() > 0);
        assertTrue(ids(feed).contains(101));
        // The won filter shows only items whose result is 1.
        for (Item item : feed.tahminItemAdapter.list) assertEquals(1, item.result);

        feed.waiting.performClick();
        // Switching back to waiting reloads the first ten coupons in the same order as before.
        TestSupport.waitUntil(() -> feed.tahminItemAdapter.getCount() == 10);
        assertEquals(mine.subList(0, 10), ids(feed));
    }

    @Test
    public void suggestedMembersCanBeFollowedAndOpened() {
        final TahminFragment feed = feed("310111", "Ali Er");
        // The first suggested member's name is shown in tuye[0], matching the server's record for
        // uyeid[0].
        assertEquals(TestSupport.server().member(TahminFragment.uyeid[0]).name, feed.tuye[0].getText().toString());
        assertEquals("Follow", feed.buye1.getText().toString());
        feed.buye1.performClick();
        // The button text flips at once; the follow reaches the server later, hence the wait
        // below.
        assertEquals("Unfollow", feed.buye1.getText().toString());
        final String followed = TahminFragment.uyeid[0];
        TestSupport.waitUntil(() -> TestSupport.server().follows("310111", followed));

        feed.cuye[1].performClick();
        // Tapping the second suggestion opens member_activity with that member's id under "item3".
        Intent profile = TestSupport.started(feed.getActivity(), member_activity.class);
        assertEquals(TahminFragment.uyeid[1], profile.getStringExtra("item3"));
    }

    private static String row(int id, int minutes, String match, String posted) {
        // Builds one server row with every field set as a JSON string; only the id, dakika and the
        // two timestamps change between calls.
        return "{\"id\":\"" + id + "\",\"home\":\"A\",\"away\":\"B\",\"tip\":\"1\",\"like\":\"0\",\"message\":\"0\","
                + "\"dakika\":\"" + minutes + "\",\"result\":\"2\",\"rate\":\"1.5\",\"uyeid\":\"100001\",\"aciklama\":\"x\","
                + "\"uye_image_url\":\"u\",\"spor_id\":\"0\",\"kuponMu\":\"0\",\"kuponName\":\"\",\"uye_name\":\"n\","
                + "\"uyeTahminMacTarihi\":\"" + match + "\",\"uyeTahminDate\":\"" + posted + "\"}";
    }

    private static List<Item> parse(TahminFragment feed, String rows) {
        // The list is cleared first so the returned list holds only the rows parsed here.
        feed.tahminItemAdapter.list.clear();
        feed.json_String = "{\"server_response\":[" + rows + "]}";
        feed.parseJson(2);
        return feed.tahminItemAdapter.list;
    }

    @Test
    public void relativeTimesCrossEachUnitAtItsBoundary() {
        TahminFragment feed = feed("310121", "Oya Gul");
        // Each pair of values sits at a unit change: 1 and 2 minutes switch to the plural, 60
        // becomes 1 hour, and 119/60 is still 1 hour. 2879/1440 is still 1 day, 43200 (30 days) is
        // 1 month, 86400 is 2 months, and 518400 (12 months) is 1 year. Unlike the chat, items
        // keep the server's order.
        int[] minutes = {0, 1, 2, 59, 60, 119, 120, 1439, 1440, 2879, 2880, 43199, 43200, 86400, 518399, 518400, 1036800};
        String[] shown = {"1 minute", "1 minute", "2 minutes", "59 minutes", "1 hour", "1 hour", "2 hours", "23 hours",
                "1 day", "1 day", "2 days", "29 days", "1 month", "2 months", "11 months", "1 year", "2 years"};
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < minutes.length; i++) {
            rows.append(i == 0 ? "" : ",").append(row(i, minutes[i], "2025-05-11 20:00", "2025-05-10 18:20"));
        }
        List<Item> items = parse(feed, rows.toString());
        // The minute count is the failure message, so a failing case names its input.
        for (int i = 0; i < minutes.length; i++) assertEquals(minutes[i] + "", shown[i] + " ago", items.get(i).zaman);
    }

    @Test
    public void serverTimesAreSplitIntoDeviceDateAndTime() {
        TahminFragment feed = feed("310131", "Sena Ay");
        // The default zone is saved and restored in finally, since changing it affects everything
        // running afterwards in the process.
        TimeZone before = TimeZone.getDefault();
        // zone, match time, posted time (both server UTC+3) -> date, time, posted date, posted time on the device
        String[][] cases = {
                {"GMT", "2025-05-11 20:00", "2025-12-31 23:30", "11-05-2025", "17:00", "31-12-2025", "20:30"},
                {"Asia/Kolkata", "2025-05-11 20:00", "2025-12-31 23:30", "11-05-2025", "22:30", "01-01-2026", "02:00"},
                {"GMT-03:30", "2025-05-11 20:00", "2025-03-01 03:00", "11-05-2025", "13:30", "28-02-2025", "20:30"},
                {"Europe/Berlin", "2025-07-01 20:00", "2025-01-10 12:00", "01-07-2025", "19:00", "10-01-2025", "10:00"}};
        // Each case subtracts the three-hour server offset and adds the device zone's offset,
        // shown as dd-MM-yyyy and HH:mm. With GMT 20:00 becomes 17:00, and with Kolkata (+5:30)
        // 31-12 23:30 becomes 01-01 02:00. With GMT-03:30, 01-03 03:00 becomes 28-02 20:30. Berlin
        // gives +2 in July (19:00) and +1 in January (10:00), so daylight saving is followed.
        try {
            for (String[] c : cases) {
                // The zone must be set before parsing, because parsing converts the times into the
                // device zone.
                TimeZone.setDefault(TimeZone.getTimeZone(c[0]));
                Item item = parse(feed, row(1, 5, c[1], c[2])).get(0);
                assertEquals(c[0], c[3] + " " + c[4] + " " + c[5] + " " + c[6],
                        item.Date + " " + item.Time + " " + item.uyeTahminDate + " " + item.uyeTahminTime);
            }
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
