/*
 * CouponRowTest exercises single rows of the TahminFragment feed against the backend from
 * TestSupport. couponOf registers a member and gives them one coupon; row scrolls the list until a
 * given prediction's row is laid out. The tests cover liking and unliking with a push through
 * OneSignal, deleting one's own coupon from its menu, opening a profile and comments, sharing, and
 * full-screen images. The tests also check a tip row's share chooser and comments. event and
 * pushLog read what the push SDK sent, through the backend's recorded bodies and through the log.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponRowTest {
    /**
     * The backend handle the tests use to check what the app stored.
     */
    private final BackendServer server = TestSupport.server();

    /** A member who has used the app once (the feed registers them), with one coupon; returns its id. */
    private static int couponOf(String uyeId) throws Exception {
        // The member is registered first, as the feed would do for a member who has opened the
        // app.
        TestSupport.post("adding_member_963.php", "f_id", uyeId, "f_name", "Owner " + uyeId, "image_url", "x");
        return CouponFeedTest.addCoupon(uyeId);
    }

    /** The list's row showing the prediction with that id, scrolled into view. */
    private static View row(TahminFragment feed, int id) {
        ListView list = feed.listView;
        // List positions count the header views, so the item index is shifted by them; the id must
        // already be in the adapter, because indexOf gives -1 otherwise.
        int position = CouponFeedTest.ids(feed).indexOf(id) + list.getHeaderViewsCount();
        list.setSelection(position);
        // Idling lets the list lay out at the new selection so the row has a child view.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position: position 7 with position 5 first
        // visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void likeAndUnlikeACouponPushingItsOwnerOnTheFirstLike() throws Exception {
        final int id = couponOf("310201");
        // Another member's like comes first, so the row starts at "1 like" and the viewer's like
        // is not the first.
        TestSupport.post("add_like.php", "tahmin_id", "" + id, "user_id", "310202", "name", "Other");
        // Logcat output is raised to verbose so the SDK logs the request it sends, which pushLog
        // reads; on-screen log output stays off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal's state lives in statics that outlive a test: start it as a fresh process does, saving its app id
        ReflectionHelpers.setStaticField(OneSignal.class, "initDone", false);
        // Starts the SDK again with the test application after the reset above.
        OneSignal.startInit(RuntimeEnvironment.getApplication()).init();
        TahminFragment feed = CouponFeedTest.feed("310203", "Kaan Su");
        View row = row(feed, id);
        TextView likes = (TextView) row.findViewById(R.id.numberOfLike);
        assertEquals("1 like", likes.getText().toString());

        row.findViewById(R.id.likeButton).performClick();
        assertEquals("2 likes", likes.getText().toString());
        // Both the like on the server and the SDK's "like" event for this coupon must arrive
        // before the event is checked.
        TestSupport.waitUntil(() -> server.liked("310203", id) && event("like", "kuponId", id + "") != null);
        assertEquals("Kaan Su", event("like", "kuponId", id + "").getString("userName"));
        // The like is also recorded in the app's local Database, where getLike reads 1 for this
        // coupon.
        assertEquals(1, new Database(RuntimeEnvironment.getApplication()).getLike(id + ""));

        // the push to the owner is handed to OneSignal, which logs the request it sends
        TestSupport.waitUntil(() -> pushLog() != null);
        // The logged message has text before its JSON; parsing starts at the first brace.
        JSONObject push = new JSONObject(pushLog().substring(pushLog().indexOf('{')));
        assertEquals("Kaan Su likes your coupon", push.getJSONObject("headings").getString("en"));
        JSONObject filter = push.getJSONArray("filters").getJSONObject(0);
        // The push targets the coupon's owner through the UserId tag.
        assertEquals("tag UserId = 310201", filter.getString("field") + " " + filter.getString("key") + " "
                + filter.getString("relation") + " " + filter.getString("value"));

        row.findViewById(R.id.likeButton).performClick();
        // A second click unlikes and takes the count back down at once.
        assertEquals("1 like", likes.getText().toString());
        TestSupport.waitUntil(() -> !server.liked("310203", id));
    }

    /** The event of that name the push SDK sent to its backend with the given field value, or null. */
    static JSONObject event(String name, String field, String value) throws Exception {
        // The first recorded event body with the wanted name and field value is returned.
        // optString gives an empty string for a missing field, so such a body matches only an
        // empty value.
        for (String body : TestSupport.server().sdkBodies("event")) {
            JSONObject event = new JSONObject(body);
            if (name.equals(event.optString("name")) && value.equals(event.optString(field))) return event;
        }
        return null;
    }

    private static String pushLog() {
        // ShadowLog keeps what was logged during the test, grouped by tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal")) {
            // A log line is taken only if it is the request being sent and it carries the like's
            // heading.
            if (item.msg.contains("SEND JSON") && item.msg.contains("likes your coupon")) return item.msg;
        }
        return null;
    }

    @Test
    public void ownCouponIsDeletedThroughItsMenu() throws Exception {
        final TahminFragment feed = CouponFeedTest.feed("310211", "Selin Oz");
        // The own coupon is added after the feed has loaded, so the feed must be refreshed to show
        // it.
        final int id = CouponFeedTest.addCoupon("310211");
        int other = couponOf("310212");
        feed.onRefresh();
        TestSupport.waitUntil(() -> CouponFeedTest.ids(feed).contains(id));
        // The delete menu is hidden on another member's coupon and visible on one's own.
        assertEquals(View.INVISIBLE, row(feed, other).findViewById(R.id.silmenu).getVisibility());
        View menu = row(feed, id).findViewById(R.id.silmenu);
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's first item deletes; the row disappears from the list at once, and the server
        // deletion is awaited.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertFalse(CouponFeedTest.ids(feed).contains(id));
        TestSupport.waitUntil(() -> server.prediction(id) == null);
    }

    @Test
    public void couponRowOpensProfileCommentsShareAndFullScreen() throws Exception {
        final int id = couponOf("310221");
        TahminFragment feed = CouponFeedTest.feed("310222", "Nur Ak");
        View row = row(feed, id);

        row.findViewById(R.id.profile_image).performClick();
        assertEquals("310221", TestSupport.started(feed.getActivity(), member_activity.class).getStringExtra("item3"));
        // With UserProfil.id null the viewer is unknown, so tapping the profile image opens
        // nothing; the id is set back afterwards.
        UserProfil.id = null; // the app restarted on this screen, before its member was read
        // Empties the queue so the null check below sees only the second click.
        shadowOf(feed.getActivity()).clearNextStartedActivities();
        row.findViewById(R.id.profile_image).performClick();
        assertNull(shadowOf(feed.getActivity()).getNextStartedActivity());
        UserProfil.id = "310222";

        row.findViewById(R.id.message).performClick();
        final Kupon_Message comments = TestSupport.next(feed.getActivity(), Kupon_Message.class);
        assertEquals(id, comments.item.id);
        comments.editText.setText("Strong coupon");
        comments.button.performClick();
        // The comment screen's list grows to one entry once the server has stored the comment.
        TestSupport.waitUntil(() -> comments.adapter.getCount() == 1);
        assertEquals("Strong coupon", ((ChatContacts) comments.adapter.list.get(0)).getText());
        assertEquals("310222", server.comments(id).get(0).uyeId);

        // Registers an app that can take a plain-text ACTION_SEND, so the share dialog has an
        // entry to list.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = "Messenger";
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.messenger";
        app.activityInfo.name = "com.example.messenger.Send";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app);
        row.findViewById(R.id.share).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the dialog's first entry starts a send aimed at that package, carrying the
        // coupon image's URL.
        chooser.getListView().performItemClick(null, 0, 0);
        final Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.messenger", shared.getPackage());
        assertEquals("http://backend.example/images/kupon_" + id + ".jpg", shared.getStringExtra(Intent.EXTRA_TEXT));
        TestSupport.waitUntil(() -> event("share", "url", shared.getStringExtra(Intent.EXTRA_TEXT)) != null);
        // The share is also reported to the SDK as a "share" event with the chosen app's label.
        assertEquals("Messenger", event("share", "url", shared.getStringExtra(Intent.EXTRA_TEXT)).getString("appName"));

        final ImageView kupon = (ImageView) row.findViewById(R.id.kupon);
        // The coupon image loads asynchronously; each poll advances the main looper by 100 ms
        // until a bitmap is shown.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return kupon.getDrawable() instanceof BitmapDrawable;
        });
        kupon.performClick();
        FullScreenImage full = TestSupport.next(feed.getActivity(), FullScreenImage.class);
        // The full-screen activity receives the image as bytes under "BMP" and shows it.
        assertTrue(full.getIntent().getByteArrayExtra("BMP").length > 0);
        assertNotNull(full.imageView.getDrawable());
    }

    @Test
    public void tipRowSharesThroughAChooserAndOpensItsComments() {
        final TahminFragment feed = CouponFeedTest.feed("310231", "Efe Can");
        feed.won.performClick();
        // Prediction 101 appears under the won filter; its row is treated as a tip row.
        TestSupport.waitUntil(() -> CouponFeedTest.ids(feed).contains(101));
        View row = row(feed, 101);

        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(feed.getActivity()).getNextStartedActivity();
        // Unlike a coupon row, a tip row shares through the system chooser wrapping an
        // ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        row.findViewById(R.id.aciklamaText).performClick();
        // Tapping the tip's description opens TipMessage with the row's Item under "item".
        Intent comments = TestSupport.started(feed.getActivity(), TipMessage.class);
        assertEquals(101, ((Item) comments.getSerializableExtra("item")).id);
    }
}
