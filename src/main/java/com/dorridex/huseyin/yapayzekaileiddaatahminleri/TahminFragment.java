/*
 * Shows a paged list of match predictions in two tabs (settled ones and pending ones), with an
 * optional header suggesting three members to follow. Each tab switch, pull-to-refresh or scroll
 * to the bottom starts a page fetch (BackgroundTaskKupon) and a liked-ids fetch (BackgroundTask).
 * parseJson turns each page into adapter rows, and likeid then marks the rows whose ids are in
 * tahminid. The static counters tahminSayisi and tahminGrup tell the server which page comes next:
 * parseJson advances them, and every tab change or refresh resets them to 0 and 1.
 * BackgroundTaskTakip loads the follow suggestions that parseJsonTakip turns into the list header,
 * and BackgroundTaskFollow posts one follow.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Fragment that owns the list, its adapter and the network tasks; it listens for pull-to-refresh
 * itself, so onRefresh is its entry point for that gesture.
 */
public class TahminFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener{
    /**
     * Raw, trimmed response bodies: json_String comes from the page task, json_String_like from
     * the liked-ids task and json_String_takip from the follow-suggestion task; any of them is
     * null when its request failed.
     */
    String json_String, json_String_like, json_String_takip;
    /**
     * Scratch parse state that parseJson, parseJsonLike and parseJsonTakip all overwrite, so
     * neither field means anything between calls.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    TahminItemAdapter tahminItemAdapter;
    ListView listView;
    /**
     * Ids of the predictions the current user has liked, filled by parseJsonLike and read by
     * likeid; parseJsonTakip also replaces it with a new empty list.
     */
    ArrayList<Integer> tahminid;
    /**
     * frag selects the tab: 0 is the settled tab (page requests send sonuc 1) and 2 is the pending
     * tab (sonuc 2); it starts at 2 to match the pending tab highlighted in onCreateView.
     */
    int frag = 2, prevFrag = 2;
    boolean pageLoading = false; // a page is on its way: scrolling to the end asks for no other
    Button buye1, buye2, buye3;
    /**
     * Member ids for the three header slots, by position 0 to 2; the follow buttons and avatar
     * clicks read them, so they must be filled before those clicks mean anything.
     */
    static String [] uyeid = new String[3];
    ViewGroup header;
    TextView [] tuye = new TextView[3];
    CircleImageView [] cuye = new CircleImageView[3];
    RelativeLayout won, waiting;
    /**
     * Number of predictions received so far, sent as a paging parameter; it is static, so every
     * instance shares it, and onCreateView resets it.
     */
    static int tahminSayisi = 0;
    /**
     * Page counter sent with each page request: it starts at 1 and parseJson adds one per parsed
     * response, so the first request asks for group 1 and the next for group 2.
     */
    static int tahminGrup = 1;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Items from the most recent page only, because parseJson replaces the list on every call; the
     * adapter keeps the rows of all earlier pages.
     */
    static ArrayList<Item> arrayList;
    @Override
    public void onRefresh() {
        // The spinner is switched on here and refreshList switches it off at its end, before any
        // results arrive.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();

    }

    /**
     * Restarts the current tab from its first page: the paging counters go back to 0 and 1, the
     * rows are cleared and both fetches start again. The clear is done on the UI thread, so it
     * always lands before the results, which are delivered later on that same thread.
     */
    void refreshList(){
        // The settled tab requests sonuc 1 and the pending tab sonuc 2, the same values the tab
        // click handlers use.
        if (frag == 0){
            tahminSayisi = 0;
            tahminGrup = 1;
            tahminItemAdapter.list.clear();
            new BackgroundTask().execute("5");
            new BackgroundTaskKupon().execute(1);
            listView.smoothScrollToPosition(0);
        }
        else if (frag == 2){
            tahminSayisi = 0;
            tahminGrup = 1;
            new BackgroundTask().execute("5");
            new BackgroundTaskKupon().execute(2);
            tahminItemAdapter.list.clear();
            tahminItemAdapter.notifyDataSetChanged();
            listView.invalidateViews();
            listView.smoothScrollToPosition(0);
        }
        // Runs as soon as the tasks are started, so the spinner does not wait for the network.
        swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tahmin_fragment,container,false);
        // The counters are static, so they can still hold values from an earlier instance;
        // resetting them makes the first request ask for group 1.
        tahminSayisi = 0;
        tahminGrup = 1;
        waiting = (RelativeLayout) view.findViewById(R.id.bekleyenLayout);
        won = (RelativeLayout) view.findViewById(R.id.wonlayout);
        // The pending tab is shown as selected on start, which matches the initial frag of 2 and
        // the sonuc 2 of the first page request.
        waiting.setBackgroundColor(getResources().getColor(R.color.on));
        won.setBackgroundColor(getResources().getColor(R.color.off));
        tahminItemAdapter = new TahminItemAdapter(view.getContext(), R.layout.tahmin_fragment);

        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(tahminItemAdapter);
        listView.smoothScrollToPosition(0);
        tahminItemAdapter.notifyDataSetChanged();
        listView.invalidateViews();
        // Switching to the settled tab resets paging, records the old tab, swaps the highlight
        // colours and empties the list before the sonuc 1 page arrives.
        won.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tahminSayisi = 0;
                tahminGrup = 1;
                new BackgroundTask().execute("5");
                new BackgroundTaskKupon().execute(1);
                waiting.setBackgroundColor(getResources().getColor(R.color.off));
                won.setBackgroundColor(getResources().getColor(R.color.on));
                prevFrag = frag;
                frag = 0;
                tahminItemAdapter.list.clear();
                tahminItemAdapter.notifyDataSetChanged();
                listView.invalidateViews();
                listView.smoothScrollToPosition(0);
            }
        });
        // Switching back to the pending tab does the same with frag 2 and sonuc 2.
        waiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tahminSayisi = 0;
                tahminGrup = 1;
                prevFrag = frag;
                frag = 2;
                new BackgroundTask().execute("5");
                new BackgroundTaskKupon().execute(2);
                waiting.setBackgroundColor(getResources().getColor(R.color.on));
                won.setBackgroundColor(getResources().getColor(R.color.off));
                tahminItemAdapter.list.clear();
                tahminItemAdapter.notifyDataSetChanged();
                listView.invalidateViews();
                listView.smoothScrollToPosition(0);
            }
        });
        // Loads the next page when the user stops scrolling at the bottom of the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = listView.getCount();
                if (scrollState == SCROLL_STATE_IDLE) {
                    // With threshold 1 and 10 rows counted (a header included), the fetch starts
                    // once position 9 is visible; pageLoading stops a second page request while
                    // one is still on its way.
                    if (listView.getLastVisiblePosition() >= count - threshold && !pageLoading) {
                        if (frag == 0) {
                            new BackgroundTask().execute("5");
                            new BackgroundTaskKupon().execute(1);
                        }
                        if (frag == 2) {
                            new BackgroundTask().execute("5");
                            new BackgroundTaskKupon().execute(2);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        view.setTag("TahminFragment");
        // The first page of the pending tab, the user's liked ids and the follow suggestions are
        // all requested at once, and their results may arrive in any order.
        new BackgroundTask().execute("5");
        new BackgroundTaskKupon().execute(2);
        new BackgroundTaskTakip().execute();
        return view;
    }

    /**
     * Sets tahminLike to 1 on each item of the latest page whose id appears in tahminid. Only ids
     * already parsed when it runs are marked, and a null or empty tahminid leaves every item
     * unchanged.
     */
    public void likeid(){
        if (tahminid!=null) {
            if (tahminid.size() != 0) {
                for (int i = 0; i < tahminid.size(); i++) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).id == tahminid.get(i))
                            arrayList.get(j).tahminLike = 1;
                    }
                }
            }
        }
    }

    /**
     * Turns one page response into items, formats the age, counts and dates of each item for
     * display, and appends each item to both the adapter and arrayList. With a null response,
     * arrayList ends up empty and nothing is added; a JSON error stops at the failing entry, and
     * the items already added stay.
     */
    public void parseJson(int typee) {
        // A new list for each call, so arrayList only ever holds this page.
        arrayList= new ArrayList<Item>();
        if ( json_String!= null){
            try {
                jsonObject = new JSONObject(json_String);
                jsonArray = jsonObject.getJSONArray("server_response");
                // Advanced once per successfully parsed page, before the items are read, so the
                // next request asks for the following group.
                tahminGrup++;
                for ( int i=0; i<jsonArray.length(); i++){
                    // Counts every item received, across pages, for the next request.
                    tahminSayisi++;
                    Item item = new Item();
                    JSONObject jo = jsonArray.getJSONObject(i);
                    item.id = Integer.parseInt(jo.getString("id"));
                    item.evTakım = jo.getString("home");
                    item.depTakım = jo.getString("away");
                    item.Tahmin = jo.getString("tip");
                    item.like = jo.getString("like");
                    item.message = jo.getString("message");
                    // dakika is an age in minutes, shown in the largest unit that fits: below 60
                    // as minutes, below 1440 as hours, below 43200 as days, below 518400 as
                    // months, and as years above that. Integer division rounds down, so 125
                    // becomes "2" with the plural hours label and 90 becomes "1" with the singular
                    // hour label.
                    String zaman = jo.getString("dakika");
                    if (Integer.parseInt(zaman) < 60){
                        // An age of 0 is shown as 1 minute.
                        if (Integer.parseInt(zaman) == 0 )
                        {
                            zaman = "1";
                        }
                        if (Integer.parseInt(zaman) > 1){
                            zaman =  zaman + " " + getString(R.string.Zminutes);
                        }
                        else{
                            zaman =  zaman + " " + getString(R.string.Zminute);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 60 && Integer.parseInt(zaman) < 1440 ){
                        // Only a whole count above 1 takes the plural label, so 60 to 119 minutes
                        // reads as 1 hour.
                        if (Integer.parseInt(zaman) / 60 > 1){
                            zaman =  (Integer.parseInt(zaman) / 60) + " "+getString(R.string.Zhours);
                        }
                        else{
                            zaman =   (Integer.parseInt(zaman) / 60) + " "+getString(R.string.Zhour);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 1440 && Integer.parseInt(zaman) < 43200 ){
                        // 1440 minutes is one day, so 2880 or more gives a plural count of days.
                        if (Integer.parseInt(zaman) / 1440 > 1){
                            zaman =  (Integer.parseInt(zaman) / 1440) + " "+getString(R.string.Zdays);
                        }
                        else{
                            zaman =   (Integer.parseInt(zaman) / 1440) + " "+getString(R.string.Zday);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 43200 && Integer.parseInt(zaman) < 518400 ){
                        // A month here is 43200 minutes, which is 30 days.
                        if (Integer.parseInt(zaman) / 43200 > 1){
                            zaman =  (Integer.parseInt(zaman) / 43200) + " "+getString(R.string.Zmonths);
                        }
                        else{
                            zaman =   (Integer.parseInt(zaman) / 43200) + " " + getString(R.string.Zmonth);
                        }
                    }
                    else if (Integer.parseInt(zaman) >= 518400){
                        // A year here is 518400 minutes, which is 12 of those 30-day months.
                        if (Integer.parseInt(zaman) / 518400 > 1){
                            zaman =  (Integer.parseInt(zaman) / 518400) + " "+getString(R.string.Zyears);
                        }
                        else{
                            zaman =   (Integer.parseInt(zaman) / 518400) + " "+getString(R.string.Zyear);
                        }
                    }
                    item.zaman = zaman;
                    // Counts of 0 and 1 both take the singular label; only values above 1 take the
                    // plural. The same rule applies to the message count below.
                    if (Integer.parseInt(item.like) > 1) {
                        item.likeText = item.like + " " +getContext().getString(R.string.begeniler);
                    } else {
                        item.likeText = item.like + " " +getContext().getString(R.string.begeni);
                    }
                    if (Integer.parseInt(item.message) > 1) {
                        item.messageText = item.message + " "+getContext().getString(R.string.yorumlar);
                    } else {
                        item.messageText = item.message + " "+getContext().getString(R.string.yorum);
                    }
                    item.result = Integer.parseInt(jo.getString("result"));
                    item.rate = jo.getString("rate");
                    item.uye_id=jo.getString("uyeid");
                    item.aciklama=jo.getString("aciklama");
                    item.image_url = jo.getString("uye_image_url");
                    item.sport_type = Integer.parseInt(jo.getString("spor_id"));
                    item.kuponMu = Integer.parseInt(jo.getString("kuponMu"));
                    item.kuponName = jo.getString("kuponName");
                    item.profile_name = jo.getString("uye_name");
                    String datee = jo.getString("uyeTahminMacTarihi");
                    String uyeTahminDate = jo.getString("uyeTahminDate");
                    // Coupon items (kuponMu 1) keep the server's time as it is; the others are
                    // shifted into the device's time zone.
                    if (item.kuponMu != 1) {
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Calendar gmtCal = Calendar.getInstance();
                            gmtCal.setTime(df.parse(datee));
                            TimeZone tz = TimeZone.getDefault();
                            // The device's offset from UTC in milliseconds, for the instant that
                            // was parsed.
                            int offset = tz.getOffset(gmtCal.getTimeInMillis());
                            // The sub-hour part of the offset is added as minutes and the whole
                            // hours less 3 as hours, so the server time is treated as UTC+3. A
                            // device at UTC+5:30 has an offset of 19800000 ms, which adds 30
                            // minutes and 2 hours; a device at UTC+1 moves the time back 2 hours.
                            gmtCal.add(Calendar.MINUTE, (offset / (60 * 1000)) % 60);
                            gmtCal.add(Calendar.HOUR, (offset / (60 * 60 * 1000)) - 3);
                            datee = df.format(gmtCal.getTime());
                            // The same shift is applied to the time of the prediction, with the
                            // offset looked up again for that instant.
                            gmtCal.setTime(df.parse(uyeTahminDate));
                            offset = tz.getOffset(gmtCal.getTimeInMillis());
                            gmtCal.add(Calendar.MINUTE, (offset / (60 * 1000)) % 60);
                            gmtCal.add(Calendar.HOUR, (offset / (60 * 60 * 1000)) - 3);
                            uyeTahminDate = df.format(gmtCal.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Rearranges a "yyyy-MM-dd HH:mm" string by character position: the day, month
                    // and year become a "dd-MM-yyyy" date and characters 11 to 15 become the
                    // "HH:mm" time. It needs at least 16 characters; a shorter string throws an
                    // exception that nothing here catches.
                    if (datee != "null") {
                        char[] dateString = datee.toCharArray();
                        char[] anotherstr = datee.toCharArray();
                        char[] dtst = "20-02-2012".toCharArray();
                        char[] ctime = "19:22".toCharArray();
                        // The day comes from characters 8 and 9 and the year from 0 to 3;
                        // anotherstr is an untouched copy, so these reads never see the digits
                        // already moved.
                        dateString[0] = anotherstr[8];
                        dateString[1] = anotherstr[9];
                        for (int ir = 6; ir < 10; ir++) {
                            dateString[ir] = anotherstr[ir - 6];
                        }
                        dateString[2] = '-';
                        dateString[3] = anotherstr[5];
                        dateString[4] = anotherstr[6];
                        dateString[5] = '-';
                        // The first 10 characters of the rearranged array become the date.
                        for (int ir = 0; ir < 10; ir++) {
                            dtst[ir] = dateString[ir];
                        }
                        // Characters 11 to 15 hold the hours, colon and minutes.
                        for (int ir = 11; ir < 16; ir++) {
                            ctime[ir - 11] = dateString[ir];
                        }
                        datee = String.copyValueOf(dtst);
                        item.Time = String.copyValueOf(ctime);
                    }
                    item.Date = datee;
                    // The same rearrangement for the prediction's own timestamp; its date result
                    // is stored back through datee.
                    if (uyeTahminDate != "null") {
                        char[] dateString = uyeTahminDate.toCharArray();
                        char[] anotherstr = uyeTahminDate.toCharArray();
                        char[] dtst = "20-02-2012".toCharArray();
                        char[] ctime = "19:22".toCharArray();
                        dateString[0] = anotherstr[8];
                        dateString[1] = anotherstr[9];
                        for (int ir = 6; ir < 10; ir++) {
                            dateString[ir] = anotherstr[ir - 6];
                        }
                        dateString[2] = '-';
                        dateString[3] = anotherstr[5];
                        dateString[4] = anotherstr[6];
                        dateString[5] = '-';
                        for (int ir = 0; ir < 10; ir++) {
                            dtst[ir] = dateString[ir];
                        }
                        for (int ir = 11; ir < 16; ir++) {
                            ctime[ir - 11] = dateString[ir];
                        }
                        datee = String.copyValueOf(dtst);
                        item.uyeTahminTime = String.copyValueOf(ctime);
                    }
                    item.uyeTahminDate = datee;
                    // Rows go straight into the adapter, so each page is appended below the
                    // previous ones until a tab change or refresh clears the list.
                    tahminItemAdapter.notifyDataSetChanged();
                    tahminItemAdapter.add(item);
                    tahminItemAdapter.notifyDataSetChanged();
                    arrayList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds tahminid from the liked-ids response, one integer per entry; a null response leaves
     * it empty, and a JSON error keeps the ids read before the failure.
     */
    public void parseJsonLike() {
        tahminid = new  ArrayList<Integer>();
        if ( json_String_like!= null){
            try {
                jsonObject = new JSONObject(json_String_like);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count=0;
                while (count < jsonArray.length()){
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
     * Shows the follow-suggestion header, but only when the response has exactly three members;
     * any other count removes the header. A null response changes nothing on the screen.
     */
    public void parseJsonTakip() {
        // tahminid is replaced with an empty list here as well, before the response is checked.
        tahminid = new  ArrayList<Integer>();
        if ( json_String_takip!= null){
            try {
                jsonObject = new JSONObject(json_String_takip);
                jsonArray = jsonObject.getJSONArray("server_response");
                int count=0;
                if (jsonArray.length() == 3) {
                    // Any earlier header is removed first, so reloading the suggestions (after
                    // each follow click) never stacks a second header.
                    if(listView.getHeaderViewsCount() > 0) {
                        listView.removeHeaderView(header);
                    }
                    header = (ViewGroup) ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uyetakipheader, listView, false);
                    // Added as not selectable, so taps on the header row itself are not list item
                    // clicks.
                    listView.addHeaderView(header, null, false);
                    buye1 = (Button) header.findViewById(R.id.buye1);
                    buye2 = (Button) header.findViewById(R.id.buye2);
                    buye3 = (Button) header.findViewById(R.id.buye3);

                    buye1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only while the button still shows the follow label: it posts
                            // the follow, changes the label so a second tap does nothing, then
                            // reloads the suggestions.
                            if (getString(R.string.takipEt).equals(buye1.getText().toString())) {
                                new BackgroundTaskFollow().execute(uyeid[0]);
                                buye1.setText(getString(R.string.takipCık));
                                new BackgroundTaskTakip().execute();
                            }
                        }
                    });
                    buye2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getString(R.string.takipEt).equals(buye2.getText().toString())) {
                                new BackgroundTaskFollow().execute(uyeid[1]);
                                buye2.setText(getString(R.string.takipCık));
                                new BackgroundTaskTakip().execute();
                            }
                        }
                    });
                    buye3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getString(R.string.takipEt).equals(buye3.getText().toString())) {
                                new BackgroundTaskFollow().execute(uyeid[2]);
                                buye3.setText(getString(R.string.takipCık));
                                new BackgroundTaskTakip().execute();
                            }
                        }
                    });
                    tuye[0] = (TextView) header.findViewById(R.id.tuye1);
                    tuye[1] = (TextView) header.findViewById(R.id.tuye2);
                    tuye[2] = (TextView) header.findViewById(R.id.tuye3);
                    cuye[0] = (CircleImageView) header.findViewById(R.id.cuye1);
                    cuye[1] = (CircleImageView) header.findViewById(R.id.cuye2);
                    cuye[2] = (CircleImageView) header.findViewById(R.id.cuye3);
                    cuye[0].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user's own avatar opens nothing; any other member opens
                            // member_activity with that id under "item3".
                            if (!UserProfil.id.equals(uyeid[0])) {
                                Intent newActivity = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                                newActivity.putExtra("item3", uyeid[0]);
                                v.getContext().startActivity(newActivity);
                            }
                        }
                    });
                    cuye[1].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserProfil.id.equals(uyeid[1])) {
                                Intent newActivity = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                                newActivity.putExtra("item3", uyeid[1]);
                                v.getContext().startActivity(newActivity);
                            }
                        }
                    });
                    cuye[2].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserProfil.id.equals(uyeid[2])) {
                                Intent newActivity = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                                newActivity.putExtra("item3", uyeid[2]);
                                v.getContext().startActivity(newActivity);
                            }
                        }
                    });
                    // Fills slots 0 to 2 in response order, so uyeid, tuye and cuye share the same
                    // index for each member.
                    while (count < jsonArray.length()) {
                        JSONObject jo = jsonArray.getJSONObject(count);
                        uyeid[count] = jo.getString("uye_id");
                        // Names longer than 18 characters are cut to their first 18.
                        if (jo.getString("uye_name").length() > 18) {
                            tuye[count].setText(jo.getString("uye_name").substring(0, 18));
                        } else {
                            tuye[count].setText(jo.getString("uye_name"));
                        }
                        Picasso.with(getContext().getApplicationContext()).load(jo.getString("uye_image_url"))
                                .into(cuye[count]);
                        count++;
                    }
                }
                else {
                    // Not exactly three members, so no header is shown.
                    listView.removeHeaderView(header);
                }
            } catch (JSONException e) {
            e.printStackTrace();
            }
    }
    }

    /**
     * Posts one follow: the current user as follower and the given member id as the one followed.
     */
    class BackgroundTaskFollow extends AsyncTask<String,Void,String> {
        String add_info_url;
        @Override
        protected void onPreExecute() {
            add_info_url = "http://tips-api.example/add_follower.php";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... id) {
            // The member id comes from the first execute argument; calling execute with no
            // argument throws here.
            String followedUserId = id[0];
            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream OS = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS,"UTF-8"));
                // Sent form-encoded, with each key and value URL-encoded in UTF-8.
                String data_string = URLEncoder.encode("followingUserId", "UTF-8")+"="+URLEncoder.encode(UserProfil.id,"UTF-8")+"&"+
                        URLEncoder.encode("followedUserId","UTF-8")+"="+URLEncoder.encode(followedUserId,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                // Opening the input stream sends the request and waits for the reply; the body is
                // closed unread.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                // A fixed text when the request went through, and null after an IOException;
                // onPostExecute ignores both.
                return "One Row of Data Inserted";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends the current user's id, image URL and name, and receives the follow suggestions that
     * parseJsonTakip turns into the header.
     */
    class BackgroundTaskTakip extends AsyncTask<Void,Void,String > {
        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://tips-api.example/adding_member_963.php";
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream OS = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS,"UTF-8"));
                String data_string = URLEncoder.encode("f_id", "UTF-8")+"="+URLEncoder.encode(UserProfil.id,"UTF-8")+"&"+
                        URLEncoder.encode("image_url","UTF-8")+"="+URLEncoder.encode(UserProfil.image_URL,"UTF-8")+"&"+
                        URLEncoder.encode("f_name","UTF-8")+"="+URLEncoder.encode(UserProfil.name,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null){
                    stringBuilder.append(line+"\n");
                }
                bufferedReader.close();
                inputStream.close();
                inputStream.close();
                httpURLConnection.disconnect();
                // Lines are joined with newlines and trimmed, so an empty body gives an empty
                // string, which then fails JSON parsing and is logged.
                return stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // parseJsonTakip needs a context and inflates views, so nothing runs once the fragment
            // has no activity.
            if (getActivity() == null) {
                return; // the screen was left
            }
            json_String_takip=result;
            parseJsonTakip();
        }
    }
    /**
     * Fetches one page of predictions for the current tab, using the shared counters as its paging
     * position.
     */
    class BackgroundTaskKupon extends AsyncTask<Integer,Void,String > {
        String json_url;
        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the request, so the scroll listener ignores the bottom
            // of the list until this page is done.
            pageLoading = true;

        }

        @Override
        protected String doInBackground(Integer... val) {
            // The tab code passed to execute: 1 for the settled tab, 2 for the pending tab.
            int sonuc = val[0];
            Log.d("sadasdasd",""+sonuc);
            json_url = "http://tips-api.example/get_kupon_json.php";
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream OS = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS,"UTF-8"));
                // The counters are read on the background thread when the request is built, so it
                // uses whatever values they hold at that moment.
                String data_string = URLEncoder.encode("tahminSayisi", "UTF-8")+"="+URLEncoder.encode(""+tahminSayisi,"UTF-8")+"&"+
                        URLEncoder.encode("tahminGrup","UTF-8")+"="+URLEncoder.encode(""+tahminGrup,"UTF-8")+"&"+
                        URLEncoder.encode("sonuc","UTF-8")+"="+URLEncoder.encode(String.valueOf(sonuc),"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream IS = httpURLConnection.getInputStream();
                BufferedReader bR = new BufferedReader(new InputStreamReader(IS));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bR.readLine()) != null){

                    stringBuilder.append(line+"\n");
                }
                bR.close();
                IS.close();
                IS.close();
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
            // Cleared before the activity check, so paging is unlocked even when the result is
            // discarded.
            pageLoading = false;
            if (getActivity() == null) {
                return; // the screen was left
            }
            json_String=result;
            // A null result (failed request) reaches parseJson as null, which adds no rows but
            // still replaces arrayList.
            parseJson(1);
            // Runs after the page is parsed, so only the new page's items can be marked as liked.
            likeid();
        }

    }
    /**
     * Fetches the ids of the predictions the current user liked; the execute argument is never
     * read.
     */
    class BackgroundTask extends AsyncTask<String,Void,String > {
        String json_url;
        @Override
        protected void onPreExecute() {
            json_url = "http://tips-api.example/get_uyeTahmin_tip_like.php";

        }

        @Override
        protected String doInBackground(String... id) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream OS = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS,"UTF-8"));
                // Only the user id is sent, so the reply does not depend on the tab or the page.
                String data_string = URLEncoder.encode("user_id", "UTF-8")+"="+URLEncoder.encode(UserProfil.id,"UTF-8");
                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                InputStream IS = httpURLConnection.getInputStream();
                BufferedReader bR = new BufferedReader(new InputStreamReader(IS));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bR.readLine()) != null){

                    stringBuilder.append(line+"\n");
                }
                bR.close();
                IS.close();
                IS.close();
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
            // Stored and parsed without an activity check, since parseJsonLike touches no views or
            // resources.
            json_String_like=result;
            parseJsonLike();
        }
    }


}
