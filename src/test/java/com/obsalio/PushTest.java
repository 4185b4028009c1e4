/*
 * Feeds push payloads to ObsalioGcmListenerService as GCM intents and checks what results:
 * notifications held by the shadow NotificationManager, in-app views added to the WindowManager,
 * ACTION_VIEW activities started, broadcasts sent, and the request bodies the shared BackendServer
 * records. Image downloads and SDK requests finish in the background, so the helpers poll through
 * TestSupport.waitUntil. Tests share one backend for the whole run, so bodies from earlier tests
 * stay listed and each check filters by token or push id, or counts from a size taken first.
 * flush() depends on the SDK sending its requests in order: once its marker event has arrived,
 * every earlier request has too.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.MainActivity;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio.SamplePushBroadcastReceiver;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio.SampleWebContentBroadcastReceiver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport;

/** A push delivered through GCM becomes what PushManager.handlePushMessage says, and its taps reach the SDK. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Used as large icon, big picture, slide picture and in-app image; the proxy settings that
     * TestSupport.server sets send this host's requests to the test backend, which answers with
     * the picture.
     */
    static final String PICTURE = "http://backend.example/images/app_image/profil_image.jpg";

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starting the backend here also sets the proxy properties, so it has to run before any
        // push sends a request.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startRegistersTheTokenAndPushStateChangesReachTheBackend() throws Exception {
        // MyApplication's start built the SDK and asked for a token for the app's sender id.
        Intent registration = shadowOf(app).getNextStartedService();
        // getNextStartedService consumes the queue, so this takes the first service the
        // application started.
        assertEquals(ObsalioGcmRegistrationService.class.getName(), registration.getComponent().getClassName());
        // Running the handler twice and then expecting one push/register body shows that the
        // unchanged token is sent only once.
        for (int i = 0; i < 2; i++) { // a second run gets the same token, which is not registered again
            Robolectric.buildService(ObsalioGcmRegistrationService.class, registration).create().get().onHandleIntent(registration);
        }
        // The handler stores the token in the state manager; the REGISTER broadcast must carry the
        // same value.
        final String token = Obsalio.getObsalioComponent().stateManager().getGcmToken();
        assertNotNull(token);
        Intent register = broadcast("com.obsalio.push.intent.REGISTER", SamplePushBroadcastReceiver.class);
        assertEquals(app.getString(R.string.gcm_sender_id), register.getStringExtra(PushManager.KEY_SENDER_ID));
        assertEquals(token, register.getStringExtra(PushManager.KEY_TOKEN));

        // Enable and disable go out only on a change.
        Obsalio.enablePush();
        // Push starts enabled, so the first enable and the second disable change nothing: the
        // sequence yields exactly one disable and one enable request.
        Obsalio.disablePush();
        Obsalio.disablePush();
        Obsalio.enablePush();
        // Waits for the marker event so that all state requests have reached the backend before
        // they are counted.
        flush();
        assertEquals(1, bodies("push/register", token).size());
        assertTrue(bodies("push/disable", token).get(0).contains("\"source\":1"));
        assertEquals(1, bodies("push/disable", token).size());
        assertEquals(1, bodies("push/enable", token).size());
    }

    @Test
    public void bigTextNotificationWithButtonsIsOpenedDismissedAndTapped() throws Exception {
        // Type 1 posts a notification with the style's texts and two buttons; b2's action type 2
        // leads to the web-content broadcast checked below, while the other actions start
        // ACTION_VIEW.
        push("{'id':'p340201','type':1,'deliveryRequested':true,'action':{'type':1,'url':'http://shop.example/p'},"
                + "'style':{'title':'Tip','text':'Short','bigText':'The whole tip','largeIcon':'" + PICTURE + "'},'buttons':["
                + "{'id':'b1','title':'Open','action':{'type':1,'url':'http://shop.example/b1'}},"
                + "{'id':'b2','title':'Read','action':{'type':2,'url':'http://shop.example/web'}}]}");
        // Returns only once a notification with the current NOTIFICATION_ID is posted, and that
        // notification must already carry the downloaded large icon.
        Notification n = notification();
        // It has no channel: Android 8 and later show it only for an app that targets an older one.
        assertNull(n.getChannelId());
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);
        assertNotNull(n.getLargeIcon());
        assertEquals("The whole tip", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Read", n.actions[1].title.toString());
        assertNotNull(broadcast("com.obsalio.push.intent.RECEIVE", SamplePushBroadcastReceiver.class));

        // Sending the three PendingIntents stands for a tap on the body, a swipe away and a tap on
        // the second button; the expected events follow the same order.
        n.contentIntent.send();
        n.deleteIntent.send();
        n.actions[1].actionIntent.send();
        awaitEvents("p340201", "push_receive", "push_open", "push_dismiss", "push_open b2");
        // The body's action started a view of its url.
        assertEquals("http://shop.example/p", viewed());
        assertEquals("http://shop.example/web", broadcast(ObsalioWebContentBroadcastReceiver.ACTION_SHOW,
                SampleWebContentBroadcastReceiver.class).getStringExtra(ObsalioWebContentBroadcastReceiver.KEY_URL));
        // After it has been opened, the notification is no longer posted.
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void bigPicturesComeFromTheBackendOrFallBackToText() throws Exception {
        push("{'id':'p340301','type':1,'style':{'kind':1,'text':'Goal','bigPicture':'" + PICTURE + "'}}");
        // Taken right after the first push: if it posts as 7, the second posts as 8.
        int first = PushManager.NOTIFICATION_ID.get();
        // The next push arrives before the first one's picture.
        push("{'id':'p340302','type':1,'style':{'kind':1,'text':'Miss','bigPicture':'http://backend.example/images/none.jpg'}}");
        // The first still gets its picture though the second arrived before the download; the
        // second's url gives no picture, so it is posted with its text as big text.
        assertNotNull(notification(first).extras.get(Notification.EXTRA_PICTURE));
        Notification text = notification(first + 1);
        assertNull(text.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Miss", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void sliderAndProductDiscoveryShowTheirSlides() throws Exception {
        // With kind 2 the expanded view has a title and one image; with kind 4 it has a grid of
        // thumbnails, one per item.
        push(slides("p340401", 2));
        View slider = view(notification());
        assertEquals("Slides", text(slider, R.id.tvTitle));
        assertNotNull(((ImageView) slider.findViewById(R.id.ivImage)).getDrawable());

        push(slides("p340402", 4));
        ViewGroup thumbs = (ViewGroup) view(notification()).findViewById(R.id.glThumps);
        assertEquals(3, thumbs.getChildCount());
        // Clicking the third thumbnail reposts the notification with that item's title; idle lets
        // its PendingIntent deliver first.
        thumbs.getChildAt(2).findViewById(R.id.ivItemImage).performClick();
        idle();
        assertEquals("S2", text(view(notification()), R.id.tvTitle));
    }

    @Test
    public void aSlideMissedWhileOfflineShowsOnceItArrives() throws Exception {
        // From here on AsyncTasks queue in held instead of running; after the push the queue holds
        // its prefetch.
        List<Runnable> held = TestSupport.holdTasks();
        push(slides("p341101", 2));
        // The prefetch is copied and held is cleared so that tasks started while it runs collect
        // in held on their own.
        List<Runnable> prefetch = new ArrayList<>(held);
        held.clear();
        // With the network down the prefetch fails; finally restores the port so later tests reach
        // the backend.
        TestSupport.network(false);
        try {
            for (Runnable r : prefetch) r.run();
        } finally {
            TestSupport.network(true);
        }
        // Posted without its image after the failed prefetch.
        Notification shown = notification();
        assertNull(((ImageView) view(shown).findViewById(R.id.ivImage)).getDrawable());
        // Running the tasks started after the failure downloads the slide and posts a new
        // Notification object in place of the first.
        TestSupport.runHeld(held);
        assertNotSame(shown, notification());
        assertNotNull(((ImageView) view(notification()).findViewById(R.id.ivImage)).getDrawable());
    }

    @Test
    public void carouselWrapsAtBothEndsAndOpensTheSlideShown() throws Exception {
        push(slides("p340501", 3));
        // Three slides: the view shows the current and the next title, starting at slide 0.
        assertEquals("S0 S1", carousel());
        // Moving back from slide 0 wraps to slide 2, whose next is slide 0; moving forward from
        // slide 2 wraps back to 0.
        tap(R.id.ivPrev);
        assertEquals("S2 S0", carousel());
        tap(R.id.ivNext);
        assertEquals("S0 S1", carousel());
        tap(R.id.ivNext);
        assertEquals("S1 S2", carousel());
        // Opening the current slide (s1) records push_open with its id, views its url and removes
        // the notification.
        tap(R.id.ivImageCurrent);
        awaitEvents("p340501", "push_open s1");
        assertEquals("http://shop.example/s1", viewed());
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void inAppMessageAndPopupShowWhileTheAppIsInFront() throws Exception {
        // setup() takes MainActivity to resumed, so the app counts as being in front.
        ActivityController<MainActivity> main = start();
        push(inApp("p340601", 0));
        View message = window();
        assertEquals("New tip", text(message, R.id.header));
        // A click closes the message and performs its action.
        message.performClick();
        idle();
        assertNull(window());
        awaitEvents("p340601", "popup_shown", "push_open");
        assertEquals("http://shop.example/in", viewed());

        // Type 3 performs its action as soon as it arrives while the app is in front.
        push("{'id':'p340602','type':3,'action':{'type':1,'url':'http://shop.example/popup'}}");
        assertEquals("http://shop.example/popup", viewed());
        // A later resume shows nothing again: viewed() consumed the earlier start and finds no new
        // one.
        main.pause().resume(); // presented once
        assertNull(viewed());
    }

    @Test
    public void inAppMessageAndPopupArrivingInTheBackgroundShowAtTheNextResumeUnlessExpired() throws Exception {
        // Paused, the app is in the background; both pushes wait for the next resume.
        ActivityController<MainActivity> main = start().pause();
        push(inApp("p340701", 1));
        push("{'id':'p340702','type':3,'action':{'type':1,'url':'http://shop.example/popup'}}");
        assertNull(window());
        assertNull(viewed());

        main.resume();
        assertEquals("http://shop.example/popup", viewed());
        // Style 1 waits for its picture before it is added to the window; the popup's action was
        // already performed at the resume.
        waitUntil(() -> window() != null); // once its picture has arrived
        assertNotNull(((ImageView) window().findViewById(R.id.image)).getDrawable());
        // Cancel removes the message and records popup_dismiss; a further resume does not show it
        // again.
        window().findViewById(R.id.cancel_action).performClick();
        idle();
        assertNull(window());
        main.pause().resume();
        assertNull(window());
        assertNull(viewed());
        awaitEvents("p340701", "popup_shown", "popup_dismiss");

        main.pause();
        // An expiresAt of 1 lies in the past, so the next resume performs nothing.
        push("{'id':'p340703','type':3,'expiresAt':1,'action':{'type':1,'url':'http://shop.example/old'}}");
        main.resume();
        assertNull(viewed());
    }

    @Test
    public void inAppMessagesArrivingTogetherShowTheLastOneAndOneWithoutItsImageShowsItsText() throws Exception {
        start();
        List<Runnable> held = TestSupport.holdTasks();
        // GCM hands on three before the first is drawn; the second waits for its picture.
        ObsalioGcmListenerService gcm = Robolectric.buildService(ObsalioGcmListenerService.class).create().get();
        gcm.onStartCommand(gcm(inApp("p341201", 0)), 0, 1);
        gcm.onStartCommand(gcm(inApp("p341202", 1)), 0, 2);
        gcm.onStartCommand(gcm(inApp("p341203", 0).replace("New tip", "Kick-off")), 0, 3);
        // Style 0 shows without waiting, so the third replaces the first while the second's
        // picture is held.
        assertEquals("Kick-off", text(window(), R.id.header));
        // After its picture arrives, the second does not cover the message already shown.
        TestSupport.runHeld(held); // the second one's picture arrives
        assertEquals("Kick-off", text(window(), R.id.header));
        window().findViewById(R.id.cancel_action).performClick();
        assertNull(window());

        // With no image url, a style 1 message shows its text.
        push(inApp("p341204", 1).replace(PICTURE, ""));
        assertEquals("Read it", text(window(), R.id.text));
    }

    @Test
    public void silentPushesReachTheAppAndShowOnceSuppressesARepeat() throws Exception {
        // Type 6 posts no notification; it reaches the app as a RECEIVE broadcast carrying the
        // payload under "_nm".
        String once = "{'id':'p340801','type':6,'showOnce':true,'deliveryRequested':true}";
        push(once);
        push(once);
        push("{'id':'p340802','type':6,'showOnce':true}");
        // p340801 arrives three times: the immediate repeat is suppressed, but after p340802 it
        // gets through again, so two broadcasts and two push_receive events result.
        push(once);
        // A message from another sender without "_nm" still reaches the app with its own extras.
        Intent plain = new Intent(app, ObsalioGcmListenerService.class).putExtra("from", "1").putExtra("message", "hi");
        Robolectric.buildService(ObsalioGcmListenerService.class, plain).create().startCommand(0, 1);

        assertEquals("hi", broadcast("com.obsalio.push.intent.RECEIVE", SamplePushBroadcastReceiver.class).getStringExtra("message"));
        int received = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // String.valueOf turns a missing extra into "null" so contains() never sees null.
            if (String.valueOf(i.getStringExtra("_nm")).contains("p340801")) received++;
        }
        assertEquals(2, received);
        flush();
        assertEquals(Arrays.asList("push_receive", "push_receive"), events("p340801"));
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void configPushAsksForANewerConfigOnly() throws Exception {
        int before = server.sdkBodies("app/config").size();
        final StateManager state = Obsalio.getObsalioComponent().stateManager();
        // Version 5 is newer than the current 0, so the SDK asks with appConfigVersion 0 and the
        // backend answers 3; then 3 is not newer and is ignored, 4 is newer and asks with 3.
        push("{'id':'p340901','type':8,'configVersion':5}");
        waitUntil(() -> state.getAppConfigVersion() == 3); // the backend's answer
        push("{'id':'p340902','type':8,'configVersion':3}");
        push("{'id':'p340903','type':8,'configVersion':4}");
        flush();
        List<String> asked = server.sdkBodies("app/config");
        assertEquals(Arrays.asList("{\"appConfigVersion\":0}", "{\"appConfigVersion\":3}"), asked.subList(before, asked.size()));
    }

    // ---- Android's and GCM's part

    static void waitUntil(Callable<Boolean> condition) {
        // Also used by SdkNetworkTest.
        TestSupport.waitUntil(condition);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GCM delivers a message from the app's sender with the payload under "_nm" (single quotes for double). */
    private void push(String payload) {
        // A new service instance per push, always started with start id 1.
        Robolectric.buildService(ObsalioGcmListenerService.class, gcm(payload)).create().startCommand(0, 1);
    }

    private Intent gcm(String payload) {
        return new Intent(app, ObsalioGcmListenerService.class)
                .putExtra("from", app.getString(R.string.gcm_sender_id))
                .putExtra("_nm", payload.replace('\'', '"'));
    }

    private static String slides(String id, int kind) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            items.append(i == 0 ? "" : ",").append("{'id':'s").append(i).append("','title':'S").append(i)
                    .append("','picture':'").append(PICTURE).append("','action':{'type':1,'url':'http://shop.example/s")
                    .append(i).append("'}}");
        }
        return "{'id':'" + id + "','type':1,'style':{'kind':" + kind + ",'title':'Slides','text':'Swipe','items':[" + items + "]}}";
    }

    private static String inApp(String id, int style) {
        return "{'id':'" + id + "','type':0,'action':{'type':1,'url':'http://shop.example/in'},'inApp':{'direction':0,"
                + "'style':" + style + ",'image':'" + PICTURE + "','header':'New tip','text':'Read it'}}";
    }

    /** The app in front: its launcher activity resumed. */
    private ActivityController<MainActivity> start() throws Exception {
        // MainActivity reads the package signature, so it must exist before setup.
        TestSupport.signPackage();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification the last push posts, once its images have arrived. */
    private Notification notification() throws Exception {
        // NOTIFICATION_ID holds the id of the most recently posted notification.
        return notification(PushManager.NOTIFICATION_ID.get());
    }

    private Notification notification(final int id) throws Exception {
        waitUntil(() -> shadowOf(manager()).getNotification(id) != null);
        return shadowOf(manager()).getNotification(id);
    }

    private View view(Notification notification) {
        // Applies the expanded RemoteViews to new real views so their children can be found and
        // clicked; each call inflates afresh.
        return notification.bigContentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The carousel's current and next slide titles. */
    private String carousel() throws Exception {
        View view = view(notification());
        return text(view, R.id.tvTitleCurrent) + " " + text(view, R.id.tvTitleNext);
    }

    /** Taps a view of the expanded notification: Android sends its PendingIntent. */
    private void tap(int id) throws Exception {
        // A click on a view applied from RemoteViews sends its PendingIntent; idle delivers it.
        view(notification()).findViewById(id).performClick();
        idle();
    }

    /** The in-app message view in the window, if any. */
    private View window() {
        idle();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // In-app messages are the views added through the WindowManager that contain
        // cancel_action; a second one fails the test.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View shown = null;
        for (View v : views) {
            if (v.findViewById(R.id.cancel_action) != null) {
                assertNull("one message at a time", shown);
                shown = v;
            }
        }
        return shown;
    }

    /** The url of the next ACTION_VIEW activity started (a push action performed). */
    private String viewed() {
        idle();
        Intent intent;
        // Consumes the started-activity queue, so a later call sees only activities started since.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) return intent.getDataString();
        }
        return null;
    }

    /** The last broadcast with that action, which the given receiver of the app's manifest takes. */
    private Intent broadcast(String action, Class<?> receiver) {
        idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans newest first; the first receiver resolved from the manifest must be of the given
        // class.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                assertTrue(receiver.isInstance(shadowOf(app).getReceiversForIntent(sent.get(i)).get(0)));
                return sent.get(i);
            }
        }
        throw new AssertionError(action + " was not sent");
    }

    private List<String> bodies(String path, String token) {
        List<String> bodies = new ArrayList<>();
        for (String body : server.sdkBodies(path)) {
            // Keeps the bodies that contain the token, which leaves out other tests' requests.
            if (body.contains(token)) bodies.add(body);
        }
        return bodies;
    }

    /** The events the backend holds for a push: name, and the item or button id if any. */
    private List<String> events(String pushId) {
        List<String> events = new ArrayList<>();
        for (String body : server.sdkBodies("event")) {
            JsonObject e = JsonParser.parseString(body).getAsJsonObject();
            if (e.has("pushId") && e.get("pushId").getAsString().equals(pushId)) {
                // A body {"name":"push_open","pushId":"p1","itemId":"b2"} gives "push_open b2";
                // without itemId it gives just the name.
                events.add(e.get("name").getAsString() + (e.has("itemId") ? " " + e.get("itemId").getAsString() : ""));
            }
        }
        return events;
    }

    private void awaitEvents(final String pushId, String... expected) throws Exception {
        idle();
        // Waits for at least the expected count and then compares exactly, so an extra or
        // reordered event fails.
        waitUntil(() -> events(pushId).size() >= expected.length);
        assertEquals(Arrays.asList(expected), events(pushId));
    }

    /** Requests go out one after another: once a marker event arrives, all earlier ones have. */
    private void flush() throws Exception {
        // nanoTime makes each marker unique; the dismiss event carries it as its pushId, which
        // events() matches.
        final String mark = "mark" + System.nanoTime();
        Obsalio.sendEvent(new EventPushDismiss(mark));
        waitUntil(() -> !events(mark).isEmpty());
    }
}
