/*
 * Shows the signed-in user's profile: a header with counts, name, about text and pictures sits
 * above a list of the user's predictions, which a server sends one page at a time. Three
 * AsyncTasks POST the id from UserProfil and keep their raw replies in the json_String fields. One
 * reply fills tahminid with the ids of liked predictions, one becomes a page of Item rows through
 * parseJson that likeid then marks as liked, and one fills the header numbers. The static counters
 * tahminSayisi and tahminGrup hold the paging position between requests. The first load and swipe
 * refresh reset them and start all three tasks, while scrolling to the end starts only the first
 * two.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class profilFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Number and label views inside the list header; follower and following and their text labels
     * also act as tap targets.
     */
    TextView predictions, follower, followerText, followingText, following, profil_name, about;
    CircleImageView circleImageView;
    ImageView arkaplan;
    Button editProfileButton;
    JSONObject jsonObject;
    JSONArray jsonArray;
    /**
     * Ids of predictions the user has liked, rebuilt from scratch by each parseJsonLike call;
     * likeid reads it, so the like reply must have been parsed before a page of predictions is
     * marked.
     */
    ArrayList<Integer> tahminid;
    /**
     * Holds only the Items of the most recently parsed page, because parseJson replaces the list
     * on every call; earlier pages live only in the adapter.
     */
    static ArrayList<Item> arrayList;
    ListView listView;
    private RelativeLayout relativeLayout;
    FloatingActionButton floatingActionButton;
    /**
     * Paging state sent with every tips request: tahminSayisi counts the items received so far and
     * tahminGrup is the next page number, starting at 1. Being static, both outlive the fragment
     * instance, which is why onCreateView and refreshList set them back.
     */
    static int tahminSayisi = 0,tahminGrup = 1;
    boolean pageLoading = false; // a page is on its way: scrolling to the end asks for no other
    TahminItemAdapter tahminItemAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Swipe gesture callback; the spinner is set explicitly so it also shows when refreshList's
     * reset runs from here.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    /**
     * Puts the list back to its first page: the counters return to offset 0 and page 1, the
     * adapter rows are dropped, and the likes, first page and header numbers are requested again.
     */
    void refreshList(){
        tahminSayisi = 0;
        tahminGrup = 1;
        tahminItemAdapter.list.clear();
        tahminItemAdapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.smoothScrollToPosition(0);

        new BackgroundTask().execute("5");
        new BackgroundTaskTips().execute();
        new BackgroundTaskInfo().execute(UserProfil.id);


        // The spinner stops as soon as the tasks are started, not when their replies arrive,
        // because execute returns at once and the work continues in the background.
        swipeRefreshLayout.setRefreshing(false);
    }

    public profilFragment() {
    }

    /**
     * Raw server replies, one per task, each handed to its matching parse method; a null value
     * means the request failed and the parser then does nothing.
     */
    String json_String, json_String_like, json_String_info;

    /**
     * Builds the list, wires the scroll and tap handlers, adds the profile header and starts the
     * first round of requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profil, container, false);
        view.setTag("profil");

        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // These static counters may still hold the paging state of an earlier instance, so the
        // first request must start again from offset 0, page 1.
        tahminSayisi = 0;
        tahminGrup = 1;
        tahminItemAdapter = new TahminItemAdapter(view.getContext(), R.layout.fragment_profil);


        listView = view.findViewById(R.id.listView);
        listView.setAdapter(tahminItemAdapter);
        listView.smoothScrollToPosition(0);
        tahminItemAdapter.list.clear();
        tahminItemAdapter.notifyDataSetChanged();
        listView.invalidateViews();

        // add + button
        floatingActionButton = view.findViewById(R.id.adding_tip);
        floatingActionButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent Adding = new Intent(view.getContext(), Adding_photo.class);
                view.getContext().startActivity(Adding);
            }});


        // One listener handles two jobs: loading more rows at the bottom and allowing
        // pull-to-refresh only at the top.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the header view, so with one header and 10 items count is 11
                // and the load fires once the last visible position reaches 10, the final item.
                final int threshold = 1;int count = listView.getCount();
                // load the next page when scrolling stops at the end of the list
                if (i == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() >= count - threshold && !pageLoading) {
                    new BackgroundTask().execute("5");
                    new BackgroundTaskTips().execute();

                }
            }
            // Turns the swipe-to-refresh gesture off whenever the list is not at its very top, so
            // pulling down in the middle of the list scrolls it instead of starting a refresh.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                 boolean enable = false;
                    // The child count check keeps getChildAt(0) from returning null while the list
                    // has no laid-out rows yet.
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

        // The header is added as a non-selectable row, so it takes position 0 and the prediction
        // rows start at position 1.
        ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header, listView,false);
        listView.addHeaderView(header, null, false);

        predictions = header.findViewById(R.id.predictions);
        follower = header.findViewById(R.id.follewer_number);
        followerText = header.findViewById(R.id.follower);
        followingText = header.findViewById(R.id.following);
        following = header.findViewById(R.id.following_number);

        arkaplan = header.findViewById(R.id.arkaplan);

        // The count and its label open the same screen; the extra's key, followerId here and
        // followingId for the following views, is what tells that screen which list to show, while
        // the value is the same user id in both.
        follower.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext().getApplicationContext(), followActivity.class);
                intent.putExtra("followerId", UserProfil.id);
                v.getContext().startActivity(intent);
            }
        });
        followerText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext().getApplicationContext(), followActivity.class);
                intent.putExtra("followerId", UserProfil.id);
                v.getContext().startActivity(intent);
            }
        });


        following.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext().getApplicationContext(), followActivity.class);
                intent.putExtra("followingId", UserProfil.id);
                v.getContext().startActivity(intent);
            }
        });

        followingText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext().getApplicationContext(), followActivity.class);
                intent.putExtra("followingId", UserProfil.id);
                v.getContext().startActivity(intent);
            }
        });

        profil_name = header.findViewById(R.id.profil_name);
        about = header.findViewById(R.id.about);
        circleImageView = (CircleImageView) header.findViewById(R.id.profile_image);
        relativeLayout = header.findViewById(R.id.rela);

        // getUser runs before UserProfil.image_URL is read below for the two picture loads.
        Database database =new Database(getContext().getApplicationContext());
        database.getUser();
        Picasso.with(getContext().getApplicationContext()).load(UserProfil.image_URL).into(circleImageView);


        // The same picture is fitted to the header background and drawn at 70 percent opacity
        // under the header contents.
        Picasso.with(getContext().getApplicationContext()).load(UserProfil.image_URL).fit().into(arkaplan);
        arkaplan.setAlpha((float) 0.7);

        editProfileButton = header.findViewById(R.id.edit_profil);


        listView.smoothScrollToPosition(0);

        editProfileButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent Editprofile = new Intent(v.getContext().getApplicationContext(), editProfile.class);
                v.getContext().startActivity(Editprofile);
            }
        });


        // The first page, the like ids and the header numbers are requested in parallel; each task
        // applies its own result when it finishes.
        new BackgroundTask().execute("5");
        new BackgroundTaskTips().execute();
        new BackgroundTaskInfo().execute(UserProfil.id);



        return view;
    }



    /**
     * Sets tahminLike to 1 on every Item of the latest page whose id appears in tahminid. For
     * example, liked ids 4 and 9 against a page with ids 9 and 12 mark only item 9. arrayList
     * holds the same Item objects that were added to the adapter, so the marks reach the visible
     * rows. The nested loops compare each liked id with each page item.
     */
    public void likeid(){
        if(tahminid.size() == 0){
        }else {
            for (int i = 0; i < tahminid.size(); i++) {
                for (int j = 0; j < arrayList.size(); j++) {
                    if (arrayList.get(j).id == tahminid.get(i)) {
                        arrayList.get(j).tahminLike = 1;
                    }
                }
            }
        }
    }
    /**
     * Turns one page reply into Items, adds each to the adapter and to arrayList, and advances the
     * paging counters. A null reply leaves the counters alone and arrayList empty, so the same
     * page is asked for again on the next scroll.
     */
    public void parseJson(){
        arrayList = new ArrayList<Item>();
        if (json_String == null) {

        } else {
            try {
                jsonObject = new JSONObject(json_String);
                jsonArray = jsonObject.getJSONArray("server_response");
                // The page number moves on once per parsed reply, even when the array is empty,
                // while tahminSayisi grows by one per item; after a first page of 5 items the next
                // request sends offset 5 and page 2.
                tahminGrup++;
                for (int count = 0; count < jsonArray.length(); count++) {
                    tahminSayisi++;
                    Item item = new Item();
                    JSONObject jo = jsonArray.getJSONObject(count);

                    item.id = Integer.parseInt(jo.getString("id"));
                    item.uye_id = jo.getString("uyeid");
                    item.sport_type = Integer.parseInt(jo.getString("sporTip"));
                    item.evTakım = jo.getString("evsahibi");
                    item.depTakım = jo.getString("deplasman");
                    item.Tahmin = jo.getString("Tahmin");
                    item.like = jo.getString("BegeniToplam");
                    item.message = jo.getString("YorumToplam");
                    item.rate = jo.getString("oran");
                    item.aciklama = jo.getString("aciklama");
                    item.image_url = jo.getString("image_url");
                    String datee = jo.getString("macTarih");
                    item.kuponMu = Integer.parseInt(jo.getString("kuponMu"));
                    item.kuponName = jo.getString("kuponName");
                    item.result = Integer.parseInt(jo.getString("result"));
                    item.profile_name = jo.getString("uye_name");
                    String uyeTahminDate = jo.getString("uyeTahminDate");


                    // dakika is an age in minutes, turned into the largest whole unit with
                    // singular or plural wording: under 60 gives minutes with 0 shown as 1, under
                    // 1440 gives hours, under 43200 (30 days) gives days, under 518400 (360 days)
                    // gives months, anything above gives years. For example, 150 becomes 150/60 =
                    // 2 with the plural hours text, and 1500 becomes 1 with the singular day text.
                    String zaman = jo.getString("dakika");
                    if(Integer.parseInt(zaman) < 60){
                        if(Integer.parseInt(zaman) == 0)zaman = "1";
                        if(Integer.parseInt(zaman) > 1){
                            zaman = zaman + " " + getString(R.string.Zminutes);
                        } else {
                            zaman = zaman + " " + getString(R.string.Zminute);
                        }
                    }
                    else if(Integer.parseInt(zaman) >= 60 && Integer.parseInt(zaman) < 1440){
                        if(Integer.parseInt(zaman)/60 > 1){
                            zaman = Integer.parseInt(zaman)/60 + " " + getString(R.string.Zhours);
                        } else {
                            zaman = (Integer.parseInt(zaman)/60) + " " + getString(R.string.Zhour);
                        }
                    }
                    else if(Integer.parseInt(zaman) >= 1440 && Integer.parseInt(zaman) < 43200){
                        if(Integer.parseInt(zaman)/1440 > 1){
                            zaman = (Integer.parseInt(zaman)/1440) + " " + getString(R.string.Zdays);
                        } else {
                            zaman = Integer.parseInt(zaman)/1440 + " " + getString(R.string.Zday);
                        }
                    }
                    else if(Integer.parseInt(zaman) >= 43200 && Integer.parseInt(zaman) < 518400){
                        if(Integer.parseInt(zaman)/43200 > 1){
                            zaman = (Integer.parseInt(zaman)/43200) + " " + getString(R.string.Zmonths);
                        } else {
                            zaman = (Integer.parseInt(zaman)/43200) + " " + getString(R.string.Zmonth);
                        }
                    }
                    else if(Integer.parseInt(zaman) >= 518400){
                        if(Integer.parseInt(zaman)/518400 > 1){
                            zaman = (Integer.parseInt(zaman)/518400) + " " + getString(R.string.Zyears);
                        } else {
                            zaman = (Integer.parseInt(zaman)/518400) + " " + getString(R.string.Zyear);
                        }
                    }

                    /*tahmin time*/
                    item.zaman = zaman;


                    /* likes text*/
                    if(Integer.parseInt(item.like)>1)item.likeText = item.like+" "+getContext().getString(R.string.begeniler);
                    else item.likeText = item.like+" "+getContext().getString(R.string.begeni);

                    /* messages text */
                    if(Integer.parseInt(item.message)>1){
                        item.messageText = item.message + " " + getContext().getString(R.string.yorumlar);
                    } else {
                        item.messageText = item.message + " " + getContext().getString(R.string.yorum);
                    }

                    // One try covers both dates, so if the match date fails to parse, neither date
                    // is shifted and both keep their server text.
                    try {
                        // shift server times (UTC+3) to the device's time zone
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dateFormat.parse(datee));
                        TimeZone tz = TimeZone.getDefault();
                        // The device offset is split into whole hours minus the server's 3 plus
                        // the leftover minutes. For a device at UTC+5:30 the offset is 19800000
                        // ms: 19800000/60000 = 330 and 330 % 60 = 30 minutes, 19800000/3600000 = 5
                        // and 5 - 3 = 2 hours, so the time moves forward 2:30. A device at UTC+3
                        // gets no change.
                        int offset = tz.getOffset(cal.getTimeInMillis());
                        cal.add(Calendar.MINUTE, ((offset/60000) %60));
                        cal.add(Calendar.HOUR, ((offset/3600000) - 3));
                        datee = dateFormat.format(cal.getTime());
                        cal.setTime(dateFormat.parse(uyeTahminDate));
                        offset = tz.getOffset(cal.getTimeInMillis());
                        cal.add(Calendar.MINUTE, ((offset/60000) %60));
                        cal.add(Calendar.HOUR, ((offset/3600000) - 3));
                        uyeTahminDate = dateFormat.format(cal.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // "yyyy-MM-dd HH:mm" -> date "dd-MM-yyyy" and time "HH:mm"
                    if (datee != "null") {
                        char tire = '-';
                        char tstring[] = datee.toCharArray();
                        char tarih[] = datee.toCharArray();
                        char def[] = "20-02-2012".toCharArray();
                        char def1[]= "19:22".toCharArray();
                        tarih[0] = tstring[8];//day
                        tarih[1] = tstring[9];
                        for (int i = 6; i < 10; i++) {//year
                            tarih[i] = tstring[i - 6];
                        }
                        tarih[2] = tire;
                        tarih[3] = tstring[5];//month
                        tarih[4] = tstring[6];
                        tarih[5] = tire;
                        for (int i = 0; i < 10; i++) {
                            def[i] = tarih[i];
                        }
                        for( int i=11;i<16;i++){
                            def1[i-11] = tarih[i];
                        }
                        datee = String.copyValueOf(def);
                        item.Time = String.copyValueOf(def1);
                    }
                    item.Date = datee;

                    // Same reshaping for the date the member made the prediction; the result goes
                    // through the datee variable into uyeTahminDate, and the time into
                    // uyeTahminTime.
                    if (uyeTahminDate != "null") {
                        char tire = '-';
                        char tstring[] = uyeTahminDate.toCharArray();
                        char tarih[] = uyeTahminDate.toCharArray();
                        char def[] = "20-02-2012".toCharArray();
                        char def1[]= "19:22".toCharArray();
                        tarih[0] = tstring[8];//day
                        tarih[1] = tstring[9];
                        for (int i = 6; i < 10; i++) {//year
                            tarih[i] = tstring[i - 6];
                        }
                        tarih[2] = tire;
                        tarih[3] = tstring[5];//month
                        tarih[4] = tstring[6];
                        tarih[5] = tire;
                        for (int i = 0; i < 10; i++) {
                            def[i] = tarih[i];
                        }
                        for( int i=11;i<16;i++){
                            def1[i-11] = tarih[i];
                        }
                        datee = String.copyValueOf(def);
                        item.uyeTahminTime = String.copyValueOf(def1);
                    }
                    item.uyeTahminDate = datee;

                    tahminItemAdapter.notifyDataSetChanged();
                    tahminItemAdapter.add(item);
                    tahminItemAdapter.notifyDataSetChanged();

                    // arrayList receives the same Item object the adapter holds, which lets likeid
                    // change adapter rows through it.
                    arrayList.add(item);
                }


            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds tahminid from the like reply. A null reply leaves it empty, so likeid then marks
     * nothing.
     */
    public void parseJsonLike(){
        tahminid = new ArrayList<Integer>();
        if (json_String_like == null) {
        } else {
            try {
                // jsonObject and jsonArray are shared by all three parsers; they only run from
                // onPostExecute on the main thread, so one parse finishes before another starts.
                jsonObject = new JSONObject(json_String_like);
                jsonArray = jsonObject.getJSONArray("server_response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    tahminid.add(Integer.parseInt(jo.getString("id")));
                }


            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Writes each element of the reply into the header views and stores the returned name and
     * picture address in the local Database; if several elements come back, the last one's values
     * stay on screen.
     */
    public void parseJsonInfo(){
        if (json_String_info == null) {
        } else {
            try {
                jsonObject = new JSONObject(json_String_info);
                jsonArray = jsonObject.getJSONArray("server_response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    predictions.setText(jo.getString("predictions"));
                    following.setText(jo.getString("following"));
                    follower.setText(jo.getString("follower"));
                    profil_name.setText(jo.getString("name"));
                    about.setText(jo.getString("about"));
                    String image_url = jo.getString("image_url");

                    Database dt = new Database(getContext().getApplicationContext());
                    dt.updateUserName(jo.getString("name"));
                    dt.updateUserImage(image_url);

                }


            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches one page of the user's predictions, posting the user id with the current offset and
     * page number, and hands the reply to parseJson and then likeid.
     */
    class BackgroundTaskTips extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            // Set on the main thread before the request starts, so the scroll listener sees it at
            // once and starts no second page while this one is pending.
            pageLoading = true;
            json_url = "http://tipsite.example/get_profil_tips.php";
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Form-encoded body; after a first page of 5 items it reads
                // uyeid=<id>&tahminSayisi=5&tahminGrup=2.
                String data_string = URLEncoder.encode("uyeid", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8")
                        + "&" + URLEncoder.encode("tahminSayisi", "UTF-8") + "=" + URLEncoder.encode("" + tahminSayisi, "UTF-8")
                        + "&" + URLEncoder.encode("tahminGrup", "UTF-8") + "=" + URLEncoder.encode("" + tahminGrup, "UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined with newlines and the result trimmed, so the parser receives
                // the whole reply as one string.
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
            // The flag is cleared before the screen check so a reply that arrives after leaving
            // the screen does not leave paging blocked.
            pageLoading = false;
            if (getActivity() == null) {
                return; // the screen was left
            }
           json_String = result;
            // parseJson must run first because likeid scans the arrayList it rebuilds for this
            // page.
            parseJson();
            likeid();

        }
    }
    /**
     * Fetches the ids of predictions the user liked, posting user_id, and stores them through
     * parseJsonLike. That parser touches no view or context, so this task has no check for a left
     * screen.
     */
    class BackgroundTask extends AsyncTask<String, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://tipsite.example/get_uyeTahmin_tip_like.php";
        }

        @Override
        protected String doInBackground(String... args) {
            String id = args[0];


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String data_string = URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8");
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
            json_String_like = result;
            parseJsonLike();
        }
    }


    /**
     * Fetches the follower, following and prediction counts plus name, about text and picture
     * address for the header, posting the user's id.
     */
    class BackgroundTaskInfo extends AsyncTask<String, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = "http://tipsite.example/follow_information.php";
        }

        @Override
        protected String doInBackground(String... args) {
            String uyeid = args[0];


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String data_string = URLEncoder.encode("uyeid", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8");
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
            // parseJsonInfo needs getContext for the Database, so a reply arriving after the
            // screen is gone is dropped.
            if (getActivity() == null) {
                return; // the screen was left
            }
            json_String_info = result;
            parseJsonInfo();
        }
    }

}
