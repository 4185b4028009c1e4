package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.util.Log;

import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a push through OneSignal to the members whose tag tagKey holds tagValue (MainActivity sets
 * the tags, e.g. "UserId").
 */
public class SendNotificationClass {

    public static void sendNotification(String heading, String content, String tagKey, String tagValue) {
        try {
            JSONObject filter = new JSONObject()
                    .put("field", "tag")
                    .put("key", tagKey)
                    .put("relation", "=")
                    .put("value", tagValue);
            JSONObject notification = new JSONObject()
                    .put("contents", new JSONObject().put("en", content))
                    .put("headings", new JSONObject().put("en", heading))
                    .put("filters", new JSONArray().put(filter));
            OneSignal.postNotification(notification, new OneSignal.PostNotificationResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("SendNotification", "sent: " + response);
                }

                @Override
                public void onFailure(JSONObject response) {
                    Log.e("SendNotification", "failed: " + response);
                }
            });
        } catch (JSONException e) {
            Log.e("SendNotification", e.toString());
        }
    }
}
