/*
 * Shows one member's profile: a header with counts, name, about text and images, a follow or
 * unfollow button, and a list of that member's items that loads more rows as the user scrolls. The
 * member id comes from the intent, either as "item3" or as the id of a ChatContacts passed as
 * "item2". Each AsyncTask POSTs form data over HttpURLConnection and returns the trimmed body. Its
 * onPostExecute then stores the body in a field and calls a parse method that updates views. The
 * page counters, pageLoading and tahminid are shared by the page task, refreshList and the scroll
 * listener.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.TahminItemAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Implements OnRefreshListener so that the SwipeRefreshLayout can call onRefresh. The activity
 * registers itself as the listener in onCreate.
 */
public class member_activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Holds only the Items from the most recently parsed page, because parseJson replaces the list
     * on every call. likeid scans it.
     */
    ArrayList<Item> arrayList;
    /**
     * Scratch values shared by all four parse methods. Each call overwrites them, so their
     * contents mean something only inside the method that just set them.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    ListView listView;
    /**
     * Raw body of the last page response. Like json_String_like, json_String_info and
     * json_String_followButton, it is null when the request threw an IOException, and the matching
     * parse method then does nothing.
     */
    String json_String;
    TextView profil_name;
    String json_String_like;
    String json_String_info;
    String json_String_followButton;
    TextView follower;
    TextView followerText;
    TextView following;
    TextView followingText;
    TextView about;
    ImageView arkaplan;
    Button takipEt;
    Button takipCik;
    TextView predictions;
    CircleImageView circleImageView;
    /**
     * Id of the member being shown. Listeners and requests read this field when they run, so the
     * override from chatContacts in onCreate reaches all of them.
     */
    String uyeid;
    /**
     * Ids from the like request, refilled by parseJsonLike. It stays null until the first like
     * response has been parsed.
     */
    ArrayList<Integer> tahminid;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Length of the follow_button response array. Any value above zero shows takipCik and hides
     * takipEt.
     */
    int followButton = 0;
    TahminItemAdapter tahminItemAdapter;
    /**
     * Sent with every page request. tahminSayisi counts the items parsed since the last reset, and
     * tahminGrup starts at 1 and goes up once per parsed page response.
     */
    int tahminSayisi = 0;
    int tahminGrup = 1;
    boolean pageLoading = false; // a page is on its way: scrolling to the end asks for no other
    /**
     * Set only when the intent carries "item2"; otherwise it stays null.
     */
    ChatContacts chatContacts = null;

    @Override
    public void onRefresh() {
        // Shows the spinner while refreshList starts its requests. refreshList hides it again as
        // soon as they are started, not when they finish.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();

    }
    void refreshList(){
        // Resetting both counters makes the next page request start from the beginning, matching
        // the adapter that is emptied below.
        tahminSayisi = 0;
        tahminGrup = 1;
        // The adapter's backing list is cleared directly, so notifyDataSetChanged is needed before
        // the ListView drops the old rows.
        tahminItemAdapter.list.clear();
        tahminItemAdapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.smoothScrollToPosition(0);
        // Restarts the same four requests as onCreate. With the default AsyncTask.execute they run
        // one after another on a single background thread, so the like ids are parsed before the
        // first page.
        new BackgroundTaskFollowButton().execute(UserProfil.id,uyeid);
        new BackgroundTask().execute(uyeid);
        new BackgroundTaskTips().execute(uyeid);
        new BackgroundTaskInfo().execute(uyeid);
        swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_activity);


        LayoutInflater li = getLayoutInflater();
        // Row layout for the adapter. Other methods clear its list field directly.
        tahminItemAdapter = new TahminItemAdapter(this,R.layout.fragment_profil);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(tahminItemAdapter);
        listView.smoothScrollToPosition(0);
        tahminItemAdapter.list.clear();
        tahminItemAdapter.notifyDataSetChanged();
        listView.invalidateViews();
        // Inflated against listView for layout params but not attached. addHeaderView with
        // isSelectable false makes it row 0: it cannot be clicked but is counted by getCount.
        ViewGroup header = (ViewGroup) li.inflate(R.layout.memberheader, listView, false);
        listView.addHeaderView(header, null, false);
        circleImageView = (CircleImageView) header.findViewById(R.id.profile_image);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        takipEt = (Button)header.findViewById(R.id.butonTakip);
        takipCik = (Button)header.findViewById(R.id.butonTakipCik);
        // Both follow buttons stay hidden until parseJsonFollowButton knows the follow state, so
        // neither can be pressed before the answer arrives.
        takipCik.setVisibility(View.INVISIBLE);
        takipEt.setVisibility(View.INVISIBLE);
        predictions = (TextView)header.findViewById(R.id.predictions);
        follower = (TextView)header.findViewById(R.id.follewer_number);
        followerText = (TextView)header.findViewById(R.id.follower);
        followingText = (TextView)header.findViewById(R.id.following);
        following = (TextView)header.findViewById(R.id.following_number);
        profil_name = (TextView)header.findViewById(R.id.profil_name);
        about = (TextView)header.findViewById(R.id.about);
        arkaplan = (ImageView) header.findViewById(R.id.arkaplan);
        tahminSayisi = 0;
        tahminGrup = 1;
        // "item2" is read as a serialized ChatContacts and "item3" as a plain id string. When both
        // are present, the ChatContacts id replaces the other a few lines below.
        chatContacts = (ChatContacts) getIntent().getSerializableExtra("item2");
        uyeid = getIntent().getStringExtra("item3");
        // The follower count and its label open followActivity with "memberFollowerId". The
        // following views below pass "memberFollowingId" instead. All of them read uyeid at click
        // time.
        follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(view.getContext().getApplicationContext(),followActivity.class);
                    intent.putExtra("memberFollowerId",uyeid);
                    view.getContext().startActivity(intent);
            }
        });
        followerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext().getApplicationContext(),followActivity.class);
                intent.putExtra("memberFollowerId",uyeid);
                view.getContext().startActivity(intent);
            }
        });
        following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext().getApplicationContext(),followActivity.class);
                intent.putExtra("memberFollowingId",uyeid);
                view.getContext().startActivity(intent);
            }
        });
        followingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext().getApplicationContext(),followActivity.class);
                intent.putExtra("memberFollowingId",uyeid);
                view.getContext().startActivity(intent);
            }
        });
        // Runs after the click listeners are built but before any request starts. Because the
        // listeners read the field when clicked, they use this id too.
        if (chatContacts != null)
            uyeid = chatContacts.getId();
        takipEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under the default serial executor, this follow POST finishes before the
                // follow-state request that refreshList queues, so the button shows the new state.
                new BackgroundTaskFollow().execute(uyeid);
                Database database = new Database(view.getContext().getApplicationContext());
                // Stores the follow in the local Database. The notification is sent only while
                // getFollow returns 1 or less after this add.
                database.addFollow(uyeid);
                if(database.getFollow(uyeid)<=1) {
                    SendNotificationClass.sendNotification(UserProfil.name+" followed you", UserProfil.name + " Seni takip etmeye başladı", "UserId", uyeid + "");
                }
                refreshList();
            }
        });
        takipCik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes both ids explicitly. BackgroundTaskFollow takes the follower id from
                // UserProfil.id on its own.
                new BackgroundTaskUnFollow().execute(UserProfil.id,uyeid);
                refreshList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header row. With threshold 1, the next page is requested
                // once the last row is visible: with a header and 10 items, count is 11, and
                // loading starts when getLastVisiblePosition reaches 10.
                int threshold = 1;
                int count = listView.getCount();

                // Only an idle state triggers a check, so a single fling asks once.
                // BackgroundTaskTips.onPreExecute runs synchronously inside execute on the UI
                // thread and sets pageLoading, which blocks further triggers until its
                // onPostExecute runs.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() >= count - threshold && !pageLoading) {
                        // The like ids are fetched again with each page, so that likeid, which
                        // runs after the page is parsed, can mark the new items.
                        new BackgroundTask().execute(uyeid);
                        new BackgroundTaskTips().execute(uyeid);
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to the very top
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // Child 0 is the first row on screen; when the list is at the top, that is the
                    // header. A top of 0 means it is not partly scrolled out of view.
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });

        // Initial load: the follow state, like ids, first page and header info, queued in that
        // order.
        new BackgroundTaskFollowButton().execute(UserProfil.id,uyeid);
        new BackgroundTask().execute(uyeid);
        new BackgroundTaskTips().execute(uyeid);
        new BackgroundTaskInfo().execute(uyeid);

    }

    /**
     * Compares every id in tahminid against every Item of the last parsed page and sets tahminLike
     * to 1 on each match; it never sets the flag back to 0. The adapter holds these same Item
     * objects, so the flags show on the next redraw. It is called from the page task's
     * onPostExecute.
     */
    public void likeid() {
        if(tahminid.size()!= 0){
            for ( int i = 0 ; i < tahminid.size()  ; i++){
                for ( int j = 0 ; j < arrayList.size() ; j++){
                    if(arrayList.get(j).id == tahminid.get(i))
                        arrayList.get(j).tahminLike = 1;
                }
            }
        }
    }

    /**
     * args[0] is the follower id and args[1] the followed id, the same order that
     * BackgroundTaskFollowButton uses.
     */
    class BackgroundTaskUnFollow extends AsyncTask<String,Void,String> {
        String add_info_url;
        @Override
        protected void onPreExecute() {
            // Set on the UI thread in onPreExecute, so it is ready before doInBackground runs.
            add_info_url = "http://api.example/unfollow_delete_15.php";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... args) {
            String followingUserId = args[0];
            String followedUserId = args[1];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                // Form-encoded body: each name and value is URL-encoded in UTF-8, joined by "=",
                // and the pairs are joined by "&".
                String data_string = URLEncoder.encode("followingUserId","UTF-8")+"="+URLEncoder.encode(followingUserId,"UTF-8")+"&"+
                        URLEncoder.encode("followedUserId","UTF-8")+"="+URLEncoder.encode(followedUserId,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // Opening the input stream makes the request complete; the body is discarded.
                // HttpURLConnection throws an IOException here for error statuses, which leads to
                // the null return.
                InputStream inInputStream = httpURLConnection.getInputStream();
                inInputStream.close();
                httpURLConnection.disconnect();
                // A fixed string. onPostExecute ignores the result, so a success and a failure
                // look the same to the activity.
                return "One Row of Data Inserted";

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class BackgroundTaskTips extends AsyncTask<String,Void,String> {

        String json_url;

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the request starts; the scroll listener checks this
            // flag.
            pageLoading = true;
            json_url = "http://api.example/get_profil_tips.php";
        }

        @Override
        protected String doInBackground(String... args) {
            String memberid = args[0];

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // tahminSayisi and tahminGrup are read here, on the background thread, when the
                // request actually runs. After a first page of 10 items, the next request sends 10
                // and 2.
                String post_data = URLEncoder.encode("uyeid", "UTF-8") + "=" + URLEncoder.encode(memberid, "UTF-8") + "&" +
                        URLEncoder.encode("tahminSayisi", "UTF-8") + "=" + URLEncoder.encode(tahminSayisi+"", "UTF-8") + "&" +
                        URLEncoder.encode("tahminGrup", "UTF-8") + "=" + URLEncoder.encode(tahminGrup + "", "UTF-8");
                bufferedWriter.write(post_data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Each line gets a newline appended, and trim then removes the trailing one along
                // with any outer whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                inputStream.close();
                httpURLConnection.disconnect();
                // Trimmed body, or null below when any IOException occurs, including an error HTTP
                // status.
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
            // Cleared before parsing even when result is null, so a failed page does not stop
            // later scroll loads.
            pageLoading = false;
            json_String = result;
            parseJson();
            // Must run after parseJson, because it marks the Items that parseJson just put in
            // arrayList.
            likeid();
        }
    }

    class BackgroundTaskFollowButton extends AsyncTask<String,Void,String>
    {

        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://api.example/follow_button.php";
        }

        @Override
        protected String doInBackground(String... args) {
            // Same argument order as the unfollow task: follower id first, then followed id.
            String followingUserId = args[0];
            String followedUserId = args[1];

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                String data_string = URLEncoder.encode("followingUserId","UTF-8")+"="+URLEncoder.encode(followingUserId,"UTF-8")+"&"+
                        URLEncoder.encode("followedUserId","UTF-8")+"="+URLEncoder.encode(followedUserId,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine())!=null)
                {
                    stringBuilder.append(line+"\n");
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
            // A null result leaves the buttons as they are, which means both stay hidden after a
            // failed first load.
            json_String_followButton = result;
            parseJsonFollowButton();
        }
    }

    class BackgroundTaskInfo extends AsyncTask<String,Void,String>
    {

        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://api.example/follow_information.php";
        }

        @Override
        protected String doInBackground(String... args) {
            // Receives uyeid, so the header counts describe the member being shown.
            String userid = args[0];

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                String data_string = URLEncoder.encode("uyeid","UTF-8")+"="+URLEncoder.encode(userid,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine())!=null)
                {
                    stringBuilder.append(line+"\n");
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
            // Triggers parseJsonInfo, which fills the header views.
            json_String_info = result;
            parseJsonInfo();
        }
    }

    class BackgroundTaskFollow extends AsyncTask<String,Void,String> {
        String add_info_url;
        @Override
        protected void onPreExecute() {
            add_info_url = "http://api.example/add_follower.php";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... args) {
            // Only the followed id is passed in; the follower id is taken from UserProfil.id when
            // the body is built.
            String followedUserId = args[0];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                String data_string = URLEncoder.encode("followingUserId","UTF-8")+"="+URLEncoder.encode(UserProfil.id,"UTF-8")+"&"+
                        URLEncoder.encode("followedUserId","UTF-8")+"="+URLEncoder.encode(followedUserId,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inInputStream = httpURLConnection.getInputStream();
                inInputStream.close();
                httpURLConnection.disconnect();
                return "One Row of Data Inserted";

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class BackgroundTask extends AsyncTask<String,Void,String> {
        String json_url;
        @Override
        protected void onPreExecute() {
            json_url = "http://api.example/get_uyeTahmin_tip_like.php";
        }
        @Override
        protected String doInBackground(String... args) {
            String user_id = args[0];

            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Posts UserProfil.id as user_id. The ids in the response go to tahminid through
                // parseJsonLike.
                String post_data = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8");
                bufferedWriter.write(post_data);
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

            // Replaces tahminid with the ids from this response.
            json_String_like = result;
            parseJsonLike();
        }
    }

    /**
     * Appends one Item per server_response element to both the adapter and a new arrayList. On a
     * null response, arrayList ends up empty and neither counter changes.
     */
    public void parseJson(){
        arrayList = new ArrayList<Item>();
        if (json_String != null)
        {

            try {
                jsonObject = new JSONObject(json_String);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count = 0;
                // Advances once per response that has a server_response array, even an empty one,
                // so the next request asks for the following group.
                tahminGrup++;
                while (count<jsonArray.length())
                {
                    // Counts every parsed element across pages since the last reset.
                    tahminSayisi++;
                    Item item = new Item();
                    JSONObject jo = jsonArray.getJSONObject(count);
                    // A NumberFormatException from any parseInt here is not caught by this method.
                    // A JSONException for a missing key ends the loop, and the items already added
                    // from this page stay in the list.
                    item.id = Integer.parseInt(jo.getString("id"));
                    item.uye_id = jo.getString("uyeid");
                    item.sport_type = Integer.parseInt(jo.getString("sporTip"));
                    item.evTakım =jo.getString("evsahibi");
                    item.depTakım =jo.getString("deplasman");
                    item.Tahmin = jo.getString("Tahmin");
                    item.like = jo.getString("BegeniToplam");
                    item.message = jo.getString("YorumToplam");
                    item.rate = jo.getString("oran");
                    item.aciklama = jo.getString("aciklama");
                    item.result = Integer.parseInt(jo.getString("result"));
                    item.image_url = jo.getString("image_url");
                    String datee = jo.getString("macTarih");
                    String uyeTahminDate = jo.getString("uyeTahminDate");
                    item.kuponMu = Integer.parseInt(jo.getString("kuponMu"));
                    item.kuponName = jo.getString("kuponName");
                    item.profile_name = jo.getString("uye_name");
                    String zaman = jo.getString("dakika");

                    // zaman is a number of minutes, bucketed at 60, 1440 (60×24), 43200 (30×1440)
                    // and 518400 (12×43200), with truncating integer division. For example, 0
                    // becomes "1" with Zminute, 59 uses Zminutes, 90 gives 1 with Zhour and 3000
                    // gives 2 with Zdays.
                    if ( Integer.parseInt(zaman) < 60 ) {
                        if ( Integer.parseInt(zaman) == 0 ) {
                            zaman = "1";
                        }
                        if (Integer.parseInt(zaman) > 1 ) {
                            zaman = zaman + " " + getString(R.string.Zminutes);
                        }
                        else {
                            zaman = zaman + " " + getString(R.string.Zminute);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 60 && Integer.parseInt(zaman) < 1440) {
                        if (Integer.parseInt(zaman)/60 > 1) {
                            zaman = Integer.parseInt(zaman)/60+ " " + getString(R.string.Zhours);
                        }
                        else {
                            zaman = Integer.parseInt(zaman)/60 + " " +getString(R.string.Zhour);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 1440 && Integer.parseInt(zaman) < 43200) {
                        if (Integer.parseInt(zaman)/1440 > 1) {
                            zaman = Integer.parseInt(zaman)/1440 + " " +getString(R.string.Zdays);
                        }
                        else {
                            zaman = Integer.parseInt(zaman)/1440 + " " + getString(R.string.Zday);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 43200 && Integer.parseInt(zaman) < 518400) {
                        if (Integer.parseInt(zaman) / 43200 > 1) {
                            zaman = Integer.parseInt(zaman) / 43200 + " " + getString(R.string.Zmonths);
                        }
                        else {
                            zaman = Integer.parseInt(zaman) / 43200 + " " + getString(R.string.Zmonth);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 518400) {
                        if (Integer.parseInt(zaman) / 518400 > 1) {
                            zaman = Integer.parseInt(zaman) / 518400 + " " +getString(R.string.Zyears);
                        }
                        else
                        {
                            zaman = Integer.parseInt(zaman) / 518400 + " " + getString(R.string.Zyear);
                        }
                    }
                    item.zaman = zaman;
                    // Counts above 1 take the plural string; 0 and 1 take the singular. The same
                    // rule applies to the message count below.
                    if (Integer.parseInt(item.like) > 1)
                        item.likeText = item.like +" "+ getString(R.string.begeniler);
                    else
                        item.likeText = item.like +" "+ getString(R.string.begeni);

                    if (Integer.parseInt(item.message) > 1)
                        item.messageText = item.message + " " + getString(R.string.yorumlar);
                    else
                        item.messageText = item.message + " " + getString(R.string.yorum);
                    try {

                        // Uses the default locale and the same pattern to parse and format. Both
                        // conversions share one try block, so if datee fails to parse,
                        // uyeTahminDate is left unconverted as well.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(format1.parse(datee));

                        // Move the dates from UTC+3 to the device's time zone offset
                        TimeZone tz = TimeZone.getDefault();
                        int offset = tz.getOffset(cal.getTimeInMillis());
                        // Worked example for a device at UTC+5:30: the offset is 19800000 ms,
                        // which gives 330 minutes, and 330 % 60 adds 30 minutes; 19800000 /
                        // 3600000 is 5, so 5 − 3 adds 2 hours. The total shift is +2:30.
                        cal.add(Calendar.MINUTE, (offset / 60000) % 60);
                        cal.add(Calendar.HOUR, offset / 3600000 - 3);
                        datee = format1.format(cal.getTime());
                        cal.setTime(format1.parse(uyeTahminDate));
                        offset = tz.getOffset(cal.getTimeInMillis());
                        cal.add(Calendar.MINUTE, (offset / 60000) % 60);
                        cal.add(Calendar.HOUR, offset / 3600000 - 3);
                        uyeTahminDate = format1.format(cal.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Split "yyyy-MM-dd HH:mm" into "dd-MM-yyyy" and "HH:mm"
                if ( !"null".equals(datee)) {
                        // s2 is an untouched copy, so reading from it stays correct while s is
                        // overwritten. Characters 8–9 move to 0–1, 5–6 to 3–4, 0–3 to 6–9, and
                        // 11–15 are the time. s3 and s4 serve only to give arrays of 10 and 5
                        // characters, and every character in them is overwritten. A string shorter
                        // than 16 characters would throw ArrayIndexOutOfBoundsException.
                        char[] s = datee.toCharArray();
                        char[] s2 = datee.toCharArray();
                        char[] s3 = "20-02-2012".toCharArray();
                        char[] s4 = "19:22".toCharArray();
                        s[0] = s2[8];
                        s[1] = s2[9];
                        for (int i = 6; i < 10; i++) {
                            s[i] = s2[i - 6];
                        }
                        s[2] = '-';
                        s[3] = s2[5];
                        s[4] = s2[6];
                        s[5] = '-';

                        for (int j = 0; j < 10; j++) {
                            s3[j] = s[j];
                        }
                        for (int j = 11; j < 16; j++) {
                            s4[j - 11] = s[j];
                        }
                        datee = String.copyValueOf(s3);
                        item.Time = String.copyValueOf(s4);
                    }
                    // Holds the text "null" when the server sent no date; item.Time is then left
                    // unset.
                    item.Date = datee;
                    // The same reshaping as above, applied to uyeTahminDate. The result passes
                    // through datee and is stored in item.uyeTahminDate below.
                    if ( !"null".equals(uyeTahminDate)) {
                        char[] s = uyeTahminDate.toCharArray();
                        char[] s2 = uyeTahminDate.toCharArray();
                        char[] s3 = "20-02-2012".toCharArray();
                        char[] s4 = "19:22".toCharArray();
                        s[0] = s2[8];
                        s[1] = s2[9];
                        for (int i = 6; i < 10; i++) {
                            s[i] = s2[i - 6];
                        }
                        s[2] = '-';
                        s[3] = s2[5];
                        s[4] = s2[6];
                        s[5] = '-';

                        for (int j = 0; j < 10; j++) {
                            s3[j] = s[j];
                        }
                        for (int j = 11; j < 16; j++) {
                            s4[j - 11] = s[j];
                        }
                        datee = String.copyValueOf(s3);
                        item.uyeTahminTime = String.copyValueOf(s4);
                    }
                    item.uyeTahminDate = datee;

                    tahminItemAdapter.notifyDataSetChanged();
                    // The same Item object goes into the adapter and into arrayList, so likeid's
                    // changes show in the list.
                    tahminItemAdapter.add(item);
                    tahminItemAdapter.notifyDataSetChanged();

                    arrayList.add(item);

                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new list on each call, so a null response leaves tahminid empty rather than null.
     */
    public void parseJsonLike(){

        tahminid = new ArrayList<Integer>();
        if (json_String_like != null)
        {
            try {
                jsonObject = new JSONObject(json_String_like);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count = 0;
                while (count<jsonArray.length())
                {
                    JSONObject jo = jsonArray.getJSONObject(count);
                    tahminid.add(Integer.parseInt(jo.getString("id")));
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each element overwrites the header views, so the last element of server_response decides
     * what is shown.
     */
    public void parseJsonInfo() {

        if (json_String_info != null) {
            try {
                jsonObject = new JSONObject(json_String_info);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count = 0;
                while (count < jsonArray.length()) {
                    JSONObject jo = jsonArray.getJSONObject(count);
                    predictions.setText(jo.getString("predictions"));
                    following.setText(jo.getString("following"));
                    follower.setText(jo.getString("follower"));
                    profil_name.setText(jo.getString("name"));
                    about.setText(jo.getString("about"));
                    // The same image URL is loaded into the round profile view and the background
                    // view. The background is then set to 0.7 alpha.
                    Picasso.with(getApplicationContext()).load(jo.get("image_url").toString()).fit().into(circleImageView);
                    Picasso.with(getApplicationContext()).load(jo.get("image_url").toString()).fit().into(arkaplan);
                    arkaplan.setAlpha((float) 0.7);
                    setTitle(jo.getString("name"));
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The follow state depends only on the length of server_response: any element at all counts as
     * following.
     */
    public void parseJsonFollowButton() {

        if (json_String_followButton != null) {
            try {
                jsonObject = new JSONObject(json_String_followButton);
                jsonArray = jsonObject.getJSONArray("server_response");
                followButton = jsonArray.length();
                if(followButton >  0 ) {
                    takipEt.setVisibility(View.INVISIBLE);
                    takipCik.setVisibility(View.VISIBLE);
                }
                else {
                    takipEt.setVisibility(View.VISIBLE);
                    takipCik.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
