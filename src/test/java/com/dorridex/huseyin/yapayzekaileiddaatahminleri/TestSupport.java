package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;

import org.robolectric.Robolectric;

import java.io.IOException;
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
        server();
        signPackage();
        storeUser(id, name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, Main2Activity.class);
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
