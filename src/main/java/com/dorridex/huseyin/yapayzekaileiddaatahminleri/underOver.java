/*
 * Shows over/under odds for matches in a list that the user can refresh by swiping down. Each load
 * runs BackgroundTask, which reads a JSON document over HTTP off the main thread and then passes
 * the text to parseJson on the main thread through the shared json_String field. parseJson reads
 * the "UO" array and adds one UOContacts per entry to the adapter, replacing the rows from the
 * previous load. The scroll listener turns the swipe gesture on only while the list is scrolled to
 * its very top.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.UOContactAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class underOver extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    JSONObject jsonObject;
    JSONArray jsonArray;
    String json_String;
    UOContactAdapter uoContactAdapter;
    ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    void refreshList(){

        new BackgroundTask().execute();
        // The spinner is cleared as soon as the task starts, so it is not shown while the download
        // runs.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_over);



        // Starting the task before the adapter exists works because onPostExecute is posted to the
        // main thread, so it cannot run until onCreate has returned and uoContactAdapter has been
        // set.
        new BackgroundTask().execute();

        uoContactAdapter = new UOContactAdapter(getApplicationContext(), R.layout.oran_alt_ust_layout);

        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(uoContactAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child views, for example while the list is still empty, enable stays
                // false and the swipe gesture stays off.
                boolean enable=false;
                if(listView != null && listView.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
    }

    class BackgroundTask extends AsyncTask<Void,Void,String> {

        String json_url;
        @Override
        protected void onPreExecute() {
            json_url="http://api.example/read_file_json_under_over.php";

        }
        @Override
        protected String doInBackground(Void... params) {

            try {

                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                // A read blocks for at most 10 seconds. A timeout or any other IOException makes
                // the task return null, which parseJson skips, so the rows already shown stay in
                // place.
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.connect();


                InputStream is = httpURLConnection.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder stringBuilder = new StringBuilder();

                // Each line is read into the task's own variable; onPostExecute puts the whole body
                // in the screen's json_String.
                String line;
                while ((line = bufferedReader.readLine()) != null) {

                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                is.close();
                httpURLConnection.disconnect();
                // Lines are joined again with newlines and trimmed, and JSONObject accepts that
                // extra whitespace.
                return stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return  null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            json_String  = s;
            parseJson();
        }
    }

    public void parseJson(){
        if(json_String!=null){
            try{
                jsonObject = new JSONObject(json_String);
                jsonArray = jsonObject.getJSONArray("UO");
                int count = 0;
                // The list is emptied before the loop so that a refresh replaces rows instead of
                // adding to them. If the response has no "UO" array, getJSONArray throws before
                // this point and the old rows stay.
                uoContactAdapter.list.clear();
                while(count < jsonArray.length()){

                    // Each entry needs all six keys, because getString throws JSONException on a
                    // missing one; that ends the loop, and the entries before it stay added.
                    JSONObject jo = jsonArray.getJSONObject(count);
                    String home = jo.getString("home");
                    String away = jo.getString("away");

                    String firstO = jo.getString("firstO");
                    String firstU = jo.getString("firstU");

                    String lastO = jo.getString("lastO");
                    String lastU = jo.getString("lastU");

                    // The constructor takes the under values before the over ones (firstU, lastU,
                    // then firstO, lastO), which is not the order they are read above.
                    UOContacts uoContacts = new UOContacts(home,away,firstU,lastU,firstO,lastO);
                    uoContactAdapter.add(uoContacts);
                    count++;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
