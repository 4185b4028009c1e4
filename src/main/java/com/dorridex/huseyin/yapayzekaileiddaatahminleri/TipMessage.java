package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.ChatContactAdapter;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments of the tip passed as "item", oldest first, shown in chat rows; the caller puts the
 * commenting user in the item's profile_user_id, profile_name and image_url.
 */
public class TipMessage extends AppCompatActivity {
    Item item;
    ChatContactAdapter adapter;
    ListView listView;
    EditText editText;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setTitle(R.string.title_tip_comments);

        item = (Item) getIntent().getSerializableExtra("item");
        adapter = new ChatContactAdapter(this, R.layout.activity_comments);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        editText = (EditText) findViewById(R.id.editText);
        button = (Button) findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (text.length() > 0) {
                    editText.setText("");
                    new BackgroundTaskAdd().execute(text);
                }
            }
        });

        new BackgroundTask().execute();
    }

    public void parseJson(String json_String) {
        if (json_String != null) {
            try {
                JSONArray jsonArray = new JSONObject(json_String).getJSONArray("server_response");
                // server times are UTC+3; shown in the device's time zone as "dd-MM-yyyy HH:mm"
                SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                server.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
                SimpleDateFormat local = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                adapter.list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String user_id = jo.getString("uye_id");
                    String date = jo.getString("date");
                    try {
                        date = local.format(server.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    adapter.add(new ChatContacts(user_id, jo.getString("name"), jo.getString("image_url"),
                            date, jo.getString("text"), user_id.equals(UserProfil.id) ? 1 : 0));
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class BackgroundTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                return ServerRequest.post("http://api.example/get_comments.php",
                        URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(item.id + "", "UTF-8"));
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

    class BackgroundTaskAdd extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                return ServerRequest.post("http://api.example/add_comment.php",
                        URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(item.id + "", "UTF-8") + "&" +
                        URLEncoder.encode("uye_id", "UTF-8") + "=" + URLEncoder.encode(item.profile_user_id, "UTF-8") + "&" +
                        URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(item.profile_name, "UTF-8") + "&" +
                        URLEncoder.encode("image_url", "UTF-8") + "=" + URLEncoder.encode(item.image_url, "UTF-8") + "&" +
                        URLEncoder.encode("text", "UTF-8") + "=" + URLEncoder.encode(args[0], "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            new BackgroundTask().execute();
        }
    }
}
