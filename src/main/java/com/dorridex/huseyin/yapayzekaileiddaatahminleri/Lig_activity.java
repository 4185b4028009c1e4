/*
 * Shows the predictions for one league, loads them from the server and marks the ones the current
 * user has liked. onCreate reads the league id from the "lig_id" extra, attaches an adapter and
 * starts two AsyncTasks. BackgroundTask posts the user id and fills tahminid through
 * parseJsonLike. BackgroundTaskTips posts the league id, turns the reply into Item objects through
 * parseJson, flags liked ones with likeid and swaps in a new adapter. Both tasks hand their
 * results back on the UI thread and reuse the jsonObject and jsonArray fields while parsing.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.facebook.Profile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lig_activity extends AppCompatActivity{
    String lig = "";
    ArrayList<Item> arrayList;
    JSONObject jsonObject;
    JSONArray jsonArray;
    String json_String;
    String json_String_like;
    RecyclerView recyclerView;
    ItemAdapter adapter;
    /**
     * Holds the ids of liked predictions as Integer values. likeid compares them to item ids by
     * their string form.
     */
    ArrayList tahminid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lig);
        Intent intent = getIntent();
        lig = intent.getStringExtra("lig_id");

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // arrayList is still unset at this point. BackgroundTaskTips later replaces this adapter
        // with one built on the parsed list.
        adapter = new ItemAdapter(arrayList, getApplicationContext());
        recyclerView.setAdapter(adapter);

        // "5" is the user id sent when no Facebook profile is present; otherwise doInBackground
        // uses the profile id instead.
        new Lig_activity.BackgroundTask().execute("5");
        new BackgroundTaskTips().execute(lig);


    }


    /**
     * Checks every item against every id in tahminid, comparing both as strings, and sets
     * tahminLike to 1 on each match. Items with no match keep their current value. It expects
     * parseJsonLike to have set tahminid already.
     */
    public void likeid() {
        if (tahminid.size() != 0) {
            for (int i = 0; i < tahminid.size(); i++) {
                for (int j = 0; j < arrayList.size(); j++) {
                    if (String.valueOf(arrayList.get(j).id).equals(tahminid.get(i).toString())) {
                        arrayList.get(j).tahminLike = 1;
                    }
                }
            }
        }
    }


    /**
     * Replaces arrayList with a fresh list and adds one Item for each element of the
     * "server_response" array. A null reply leaves the list empty. A JSONException stops the loop
     * but keeps the items already added.
     */
    public void parseJson() {
        arrayList = new ArrayList<Item>();
        if (json_String != null) {
            try {
                jsonObject = new JSONObject(json_String);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count = 0;
                while (count < jsonArray.length()) {
                    Item generalItem = new Item();
                    JSONObject jo = jsonArray.getJSONObject(count);
                    generalItem.id = Integer.parseInt(jo.getString("id"));
                    generalItem.lig_id = Integer.valueOf(jo.getString("lig_id"));
                    generalItem.evTakım = jo.getString("home");
                    generalItem.depTakım = jo.getString("away");
                    generalItem.Tahmin = jo.getString("tip");
                    generalItem.like = jo.getString("like");
                    generalItem.message = jo.getString("message");
                    generalItem.rate = jo.getString("rate");
                    generalItem.sport_type = Integer.parseInt(jo.getString("spor_id"));
                    String datee = jo.getString("date");

                    int offset = 0;

                    try {

                        // The server date is read as "yyyy-MM-dd HH:mm". If it fails to parse, for
                        // example when it is the text "null", datee keeps the raw string.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(formatter.parse(datee));

                        // shift the server time (UTC+3) to the device's time zone
                        TimeZone tz = TimeZone.getDefault();
                        offset = tz.getOffset(cal.getTimeInMillis());
                        // The offset is in milliseconds. For a device at UTC+5:30 it is
                        // 19,800,000, so dakika = 330 % 60 = 30 and saat = 5 - 3 = 2, and a server
                        // time of 20:00 becomes 22:30. At UTC+1 the hour step is -2, so 20:00
                        // becomes 18:00.
                        int dakika = (offset / 60000) % 60;
                        cal.add(Calendar.MINUTE, dakika);
                        int saat = ((offset / 1000) / 3600) - 3;
                        cal.add(Calendar.HOUR, saat);
                        datee = formatter.format(cal.getTime());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    if (!datee.equals("null")) {
                        // split "yyyy-MM-dd HH:mm" into "dd-MM-yyyy" and "HH:mm"
                        char[] dateChar = datee.toCharArray();
                        // dateChar is rewritten in place, so the digits are read from this
                        // untouched copy. Reading from dateChar would lose the first two year
                        // digits, which are overwritten with the day before the loop copies the
                        // year to positions 6 to 9.
                        char[] dateChar2 = datee.toCharArray();
                        // These literals only fix the lengths at 10 and 5 characters, and every
                        // position is overwritten below. The copying expects datee to be at least
                        // 16 characters long.
                        char[] date3 = "20-02-2012".toCharArray();
                        char[] ctime = "19:22".toCharArray();
                        dateChar[0] = dateChar2[8];
                        dateChar[1] = dateChar2[9];
                        for (int k = 6; k < 10; k++) {
                            dateChar[k] = dateChar2[k - 6];
                        }
                        dateChar[2] = '-';
                        dateChar[3] = dateChar2[5];
                        dateChar[4] = dateChar2[6];
                        dateChar[5] = '-';

                        for (int i = 0; i < 10; i++) {
                            date3[i] = dateChar[i];
                        }
                        for (int i = 11; i < 16; i++) {
                            ctime[i - 11] = dateChar[i];
                        }
                        datee = String.copyValueOf(date3);
                        generalItem.Time = String.copyValueOf(ctime);
                    }
                    // When the date was "null", Date stays "null" and Time is left unset.
                    generalItem.Date = datee;
                    generalItem.layout_type = 1;
                    arrayList.add(generalItem);
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills tahminid with the "id" of each element of the "server_response" array. A null reply
     * leaves it empty, and a JSONException keeps the ids read so far.
     */
    public void parseJsonLike() {
        tahminid = new ArrayList<Integer>();
        if (json_String_like != null) {
            try {
                jsonObject = new JSONObject(json_String_like);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count = 0;
                while (count < jsonArray.length()) {
                    JSONObject jo = jsonArray.getJSONObject(count);
                    int id = Integer.parseInt(jo.getString("id"));
                    tahminid.add(id);
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the liked prediction ids for a user. It posts user_id as a UTF-8 form field and
     * returns the trimmed reply, or null on an IOException.
     */
    class BackgroundTask extends AsyncTask<String, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so json_url is set by the
            // time the connection opens.
            json_url = "http://predictions.example/get_like.php";
        }

        @Override
        protected String doInBackground(String... id) {
            String user_id = id[0];
            Profile profile = Profile.getCurrentProfile();
            // A current Facebook profile, such as the one MainActivity sets for a stored member,
            // overrides the id passed to execute.
            if (profile != null) {
                Log.d("sadasdasdasdasdasdsa", profile.getName());
                user_id = profile.getId();
            }

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String data_string = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. The ids are only stored here, and likeid applies them when
            // the league list arrives.
            json_String_like = result;
            parseJsonLike();
        }
    }

    /**
     * Fetches one league's predictions by posting the league id as the "lig" form field. It
     * returns the trimmed reply, or null on an IOException.
     */
    class BackgroundTaskTips extends AsyncTask<String, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://predictions.example/get_lig.php";
        }

        @Override
        protected String doInBackground(String... ids) {
            String lig_id = ids[0];

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String data_string = URLEncoder.encode("lig", "UTF-8") + "=" + URLEncoder.encode(lig_id, "UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            // The order matters: parseJson builds a new arrayList and likeid flags it. A new
            // adapter is needed because the one made in onCreate still holds the earlier arrayList
            // reference.
            json_String = result;
            parseJson();
            likeid();
            adapter = new ItemAdapter(arrayList, getApplicationContext());
            recyclerView.setAdapter(adapter);
        }
    }
}
