package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.followContactAdapter;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The followers or the followings of the member the extra names: followerId / followingId for
 * one's own lists, memberFollowerId / memberFollowingId for another member's.
 */
public class followActivity extends AppCompatActivity {
    followContactAdapter adapter;
    ListView listView;
    String userId;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        Intent intent = getIntent();
        type = "follower";
        userId = intent.getStringExtra("followerId");
        if (userId == null) {
            userId = intent.getStringExtra("memberFollowerId");
        }
        if (userId == null) {
            type = "following";
            userId = intent.getStringExtra("followingId");
        }
        if (userId == null) {
            userId = intent.getStringExtra("memberFollowingId");
        }
        setTitle(type.equals("follower") ? R.string.title_followers : R.string.title_following);

        adapter = new followContactAdapter(this, R.layout.follow_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        new BackgroundTask().execute(userId, type);
    }

    public void parseJson(String json_String) {
        if (json_String != null) {
            try {
                JSONArray jsonArray = new JSONObject(json_String).getJSONArray("server_response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    adapter.add(new followContact(jo.getString("user_id"), jo.getString("name"),
                            jo.getString("image_url"), Integer.parseInt(jo.getString("takip"))));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class BackgroundTask extends AsyncTask<String, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://api.example/follow_list.php";
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return ServerRequest.post(json_url,
                        URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8") + "&" +
                        URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8") + "&" +
                        URLEncoder.encode("viewer_id", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            parseJson(result);
        }
    }
}
