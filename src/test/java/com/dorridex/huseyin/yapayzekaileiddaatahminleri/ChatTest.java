/*
 * ChatTest runs the chat tab of Main2Activity under Robolectric against the backend that
 * TestSupport starts. Another member's messages are posted straight over HTTP by postAs. openChat
 * then switches to the chat page and waits until its list has rows. The tests cover sending,
 * pull-to-refresh, a send that fails offline, how minutes become relative times, and the row
 * layouts for one's own and others' messages. Each test posts a message before opening the chat,
 * because openChat waits for at least one row.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import de.hdodenhof.circleimageview.CircleImageView;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Sent as the author image with every posted message and written into each JSON row the
     * relative-time test builds.
     */
    private static final String IMAGE = "http://predictions.example/images/app_image/profil_image.jpg";

    /** Another member writes in the chat from their own phone. */
    private static void postAs(String id, String name, String text) throws Exception {
        // The body is form encoded; name, image and text go through URLEncoder, but the id is
        // inserted as is, so callers pass plain digits.
        HttpURLConnection c = (HttpURLConnection) new URL("http://chat-service.example/add_chat_message_98752.php").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&user_id=" + id + "&image_url="
                + URLEncoder.encode(IMAGE, "UTF-8") + "&text=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
        out.close();
        // Reading the response makes HttpURLConnection complete the request, so the message is on
        // the server before the chat is opened.
        c.getInputStream().close();
    }

    /** The chat tab, once its list has come from the server. */
    private static ChatFragment openChat(Main2Activity main) {
        // Page index 2 is the chat tab; getItem(2) is expected to return the fragment that page
        // shows.
        main.viewPager.setCurrentItem(2);
        final ChatFragment chat = (ChatFragment) main.viewPagerAdapter.getItem(2);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return chat.chatContactAdapter != null && chat.chatContactAdapter.getCount() > 0; }
        });
        return chat;
    }

    private static ChatContacts last(ChatFragment chat) {
        // The newest message sits at the end, since the list shows messages newest last.
        return (ChatContacts) chat.chatContactAdapter.getItem(chat.chatContactAdapter.getCount() - 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSendsRefreshesAndOpensAnAuthor() throws Exception {
        // The message sent below is expected on the server under this id and name.
        Main2Activity main = TestSupport.startSignedIn("320101", "Deniz Ak");
        postAs("320102", "Selin Oz", "Who plays tonight?");
        final ChatFragment chat = openChat(main);
        assertEquals("Who plays tonight?", last(chat).getText());

        chat.editText.setText("Galatasaray, over 2.5");
        chat.gonderbutton.performClick();
        // The send is asynchronous; the wait ends only when the list's last row is the new text.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return chat.chatContactAdapter.getCount() > 0 && last(chat).getText().equals("Galatasaray, over 2.5"); }
        });
        List<BackendServer.ChatMessage> held = TestSupport.server().chat();
        // The server stores the sender as the signed-in member, not as anything typed in the box.
        assertEquals("320101", held.get(held.size() - 1).userId);
        assertEquals("Deniz Ak", held.get(held.size() - 1).name);
        // A message just sent is 0 minutes old, which the list shows as "1 min ago", the same rule
        // the relative-time test checks.
        assertEquals("1 min ago", last(chat).getDate());

        // Pull to refresh brings the reply, newest last.
        postAs("320102", "Selin Oz", "Thanks!");
        // Called directly, as the swipe gesture would call it.
        chat.onRefresh();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return last(chat).getText().equals("Thanks!"); }
        });

        int n = chat.chatContactAdapter.getCount();
        // Passing null as the recycled view makes the adapter build a fresh row for the last
        // position.
        View reply = chat.chatContactAdapter.getView(n - 1, null, chat.listView);
        reply.findViewById(R.id.name).performClick();
        // Tapping another member's name starts member_activity with that row's ChatContacts under
        // "item2".
        ChatContacts author = (ChatContacts) TestSupport.started(main, member_activity.class).getSerializableExtra("item2");
        assertEquals("320102", author.getId());
    }

    @Test
    public void aMessageThatCannotBeSentReturnsToTheBox() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("320121", "Ece Su");
        postAs("320122", "Naz Bal", "Hello");
        final ChatFragment chat = openChat(main);
        chat.editText.setText("Anyone here?");
        // The network is cut so the send fails; the finally block turns it back on so later tests
        // are not affected.
        TestSupport.network(false);
        try {
            chat.gonderbutton.performClick();
            // The box is emptied at once on the click, before the send's outcome is known.
            assertEquals("", chat.editText.getText().toString());
            // After the failure the unsent text is put back in the box.
            TestSupport.waitUntil(() -> chat.editText.getText().toString().equals("Anyone here?"));
        } finally {
            TestSupport.network(true);
        }
        // No message from this member reached the server.
        for (BackendServer.ChatMessage m : TestSupport.server().chat()) assertTrue(!"320121".equals(m.userId));
    }

    @Test
    public void relativeTimesAndOwnRows() throws Exception {
        Main2Activity main = TestSupport.startSignedIn("320111", "Umut Er");
        postAs("320112", "Naz Bal", "First message");
        ChatFragment chat = openChat(main);

        // The boundaries show whole units with truncation: 1439/60 is 23 hours, 43199/1440 is 29
        // days, and 43200 minutes (30 days) is 1 month. 518400 minutes (12 such months) is 1 year
        // and 1036800 is 2 years; 0 minutes still reads as 1 minute.
        int[] minutes = {0, 59, 60, 1439, 1440, 43199, 43200, 518399, 518400, 1036800};
        String[] shown = {"1 min ago", "59 min ago", "1 hr ago", "23 hr ago", "1 d ago", "29 d ago",
                "1 mo ago", "11 mo ago", "1 yr ago", "2 yr ago"};
        StringBuilder json = new StringBuilder("{\"server_response\":[");
        for (int i = 0; i < minutes.length; i++) {
            // Only the first row, the newest, belongs to the signed-in member, so it alone gets
            // the own-message layout.
            String id = i == 0 ? "320111" : "320112";
            json.append("{\"user_id\":\"").append(id).append("\",\"name\":\"Naz Bal\",\"image_url\":\"").append(IMAGE)
                    .append("\",\"date\":\"").append(minutes[i]).append("\",\"text\":\"m").append(i).append("\"},");
        }
        // Drops the trailing comma before closing the array.
        chat.json_String = json.substring(0, json.length() - 1) + "]}";
        // parseJson reads json_String directly, so the rows are shown without a network call.
        chat.parseJson();

        // The server sends newest first; the list shows it newest last.
        assertEquals(minutes.length, chat.chatContactAdapter.getCount());
        for (int i = 0; i < minutes.length; i++) {
            // The server's row i lands at position length-1-i: its 0-minute row is last, its
            // 2-year row is at position 0.
            assertEquals(shown[i], ((ChatContacts) chat.chatContactAdapter.getItem(minutes.length - 1 - i)).getDate());
        }

        // Own message: the other row layout, the time before the name, and no profile to open.
        View own = chat.chatContactAdapter.getView(minutes.length - 1, null, chat.listView);
        // On an own row the name field carries the time first, then " - " and the name, giving the
        // double space.
        assertEquals("1 min ago -  Naz Bal", text(own, R.id.name));
        // The profile image is the second child on an own row but the first child on another
        // member's row.
        assertTrue(((ViewGroup) own).getChildAt(1) instanceof CircleImageView);
        // Empties the queue of started activities so the check below sees only what these two
        // clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for before
        }
        own.findViewById(R.id.name).performClick();
        own.findViewById(R.id.profile_image).performClick();
        // Neither the name nor the image of an own message opens a profile.
        assertNull(shadowOf(main).getNextStartedActivity());

        View other = chat.chatContactAdapter.getView(0, null, chat.listView);
        assertEquals("Naz Bal", text(other, R.id.name));
        // Position 0 holds the oldest message, so its date field shows the 2-year value.
        assertEquals("2 yr ago", text(other, R.id.date));
        assertTrue(((ViewGroup) other).getChildAt(0) instanceof CircleImageView);
        other.findViewById(R.id.profile_image).performClick();
        // Tapping the image of another member's row opens their profile, with the row's
        // ChatContacts under "item2".
        assertEquals("320112", ((ChatContacts) TestSupport.started(main, member_activity.class).getSerializableExtra("item2")).getId());
    }
}
