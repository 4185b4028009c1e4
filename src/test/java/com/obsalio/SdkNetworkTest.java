/*
 * Checks that an SDK event which fails to send is kept in the SDK's SQLite request table and sent
 * again, after the next request that succeeds. The test points the proxy at a port with no
 * listener, waits until one request is kept, restores the port, sends a second event and then
 * expects the backend's last two event bodies in the order second, first, with the table empty.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;

import backend.BackendServer;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.TestSupport;

/** The SDK's requests to its backend survive a failure. */
@RunWith(RobolectricTestRunner.class)
public class SdkNetworkTest {

    @Test
    public void failedRequestIsKeptAndSentAgainAfterTheNextSuccess() throws Exception {
        final BackendServer server = TestSupport.server();
        // Saved so the finally block can restore the backend's port for later tests.
        String port = System.getProperty("http.proxyPort");
        int unused;
        // The socket closes at once, so nothing listens on that port and requests sent through it
        // fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            unused = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(unused));
        try {
            Obsalio.sendEvent(new EventPushDismiss("n340001"));
            // The failed request is kept as one row.
            PushTest.waitUntil(() -> kept() == 1);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // This one goes out first; the kept one follows.
        Obsalio.sendEvent(new EventPushDismiss("n340002"));
        PushTest.waitUntil(() -> server.sdkBodies("event").toString().contains("n340001"));
        List<String> events = server.sdkBodies("event");
        // The last two bodies: n340002 must come before n340001.
        String sent = events.subList(events.size() - 2, events.size()).toString();
        assertTrue(sent, sent.indexOf("n340002") < sent.indexOf("n340001"));
        assertEquals(0, kept());
    }

    /** The requests kept in the SDK's SQLite database (none before it is made). */
    private static long kept() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("obsalio.db").getPath();
        // Opening read-only throws SQLiteException when the file does not exist yet, which counts
        // as 0.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "requests");
        } catch (SQLiteException e) {
            return 0;
        }
    }
}
