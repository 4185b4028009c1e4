package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Plays Android's part for the tests: the backend, the package signature, waiting for work. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** One backend for the whole run; the JVM's proxy settings point the app's URLs at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /** The signature an installed app has; MainActivity logs its key hash. */
    public static void signPackage() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.example.predictions");
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    /** A member who signed in before: the local user row the app keeps. */
    static void storeUser(String id, String name) {
        new Database(RuntimeEnvironment.getApplication())
                .addUser(id, id + "@mail.example", name, "http://predictions.example/images/app_image/profil_image.jpg");
    }

    /** The app started by a member who signed in before: MainActivity opens the main screen. */
    static Main2Activity startSignedIn(String id, String name) {
        drain();
        server();
        signPackage();
        storeUser(id, name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, Main2Activity.class);
    }

    /**
     * Lets the app's background work that an earlier test left behind finish and deliver: an empty
     * task queued behind it on the AsyncTask executor.
     */
    public static void drain() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        waitUntil(() -> done[0]);
    }

    /**
     * Runs each of the app's AsyncTasks on the main thread as it starts; its result arrives at the
     * next idle. A request a screen sends before then goes out with what the screen knew at the
     * first, as on a slow network.
     */
    static void runTasksInOrder() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Holds the app's AsyncTasks: none starts until the test runs it. */
    public static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held tasks and delivers their results, then those that these start. */
    public static void runHeld(List<Runnable> held) {
        while (!held.isEmpty()) {
            held.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The phone's network: while it is down, the app's requests reach no server. */
    public static void network(boolean up) {
        System.setProperty("http.proxyPort", up ? String.valueOf(server().port()) : "1");
    }

    /** Posts a form to one of the backend's pages, as other members' phones would. */
    static String post(String page, String... kv) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + page).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Runs the main looper while background work finishes, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the given type that the activity started, passing over others (a permission request). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Starts the activity of the given type that the activity started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
