/*
 * Shows a chat list downloaded from a server as JSON and lets the user post a new message.
 * BackgroundTask fetches the whole message set off the main thread and hands the text to
 * parseJson, which empties the adapter's list, formats each row's age and fills the list again.
 * BackgroundTaskAdd posts one form-encoded message and, when the post fails, writes the unsent
 * text back into the input. The list is reloaded when the view is built, on pull-to-refresh and on
 * every press of the send button, and the scroll listener allows pull-to-refresh only while the
 * list sits at its top. The sender's name, id and image come from the static fields of UserProfil.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.ChatContactAdapter;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ChatContactAdapter chatContactAdapter;
    Button gonderbutton;
    EditText editText;

    /**
     * Copied from UserProfil and the input on each send press; text is read back by
     * BackgroundTaskAdd.onPostExecute to restore a message whose post failed.
     */
    String name,user_id,image_url,text;
    JSONObject jsonObject;
    JSONArray jsonArray;
    /**
     * Raw body of the latest fetch, or null when it failed; parseJson reads it.
     */
    String json_String;
    ListView listView;

    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public void onRefresh() {

        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    void refreshList() {
        new BackgroundTask().execute();
        // execute returns at once, so the indicator is switched off as soon as the download
        // starts, not after parseJson has run.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens; onCreateView sets the
        // same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Expects an object whose server_response array holds items with user_id, name, image_url,
     * date and text; getString throws JSONException for a missing key, which ends the whole parse.
     * When json_String is null nothing happens, so a failed fetch leaves the current rows.
     */
    public void parseJson(){
        if (json_String!=null){
            try {
                jsonObject = new JSONObject(json_String);
                jsonArray =  jsonObject.getJSONArray("server_response");

                int count  = 0;
                // Emptied before the loop so each parse replaces rather than appends; a
                // JSONException partway leaves only the rows added so far, not reversed.
                chatContactAdapter.list.clear();
                while (count < jsonArray.length()){

                    JSONObject jo = jsonArray.getJSONObject(count);
                    String user_id   =   jo.getString("user_id");
                    String name      =   jo.getString("name");
                    String image_url =   jo.getString("image_url");
                    String date      =   jo.getString("date");
                    String text      =   jo.getString("text");

                    // Layout 1 marks rows whose user_id equals the signed-in UserProfil.id and 0
                    // all others; the value is passed on to ChatContacts.
                    int layout = 0;
                    if(user_id.equals(UserProfil.id)){
                        layout = 1;
                    }
                    // The thresholds equal the minutes in an hour (60), a day (1440), 30 days
                    // (43200) and 360 days (518400); the value is divided by the matching one and
                    // the matching string resource appended. For example 150 gives 150/60 = 2 plus
                    // the hour string, 3000 gives 3000/1440 = 2 plus the day string, and 0 is
                    // turned into 1 before the minute string is added. Negative values fall into
                    // this first branch unchanged.
                    if(Integer.parseInt(date) < 60 ){
                        if(Integer.parseInt(date) == 0){
                            date = "1";
                        }
                        date = date + getString(R.string.minute);
                    }else if(Integer.parseInt(date) >= 60 && Integer.parseInt(date) < 1440){
                        date = Integer.parseInt(date)/60 + getString(R.string.hour);
                    }else if(Integer.parseInt(date) >= 1440 && Integer.parseInt(date) < 43200){
                        date = Integer.parseInt(date)/1440 + getString(R.string.day);
                    }else if(Integer.parseInt(date) >= 43200 && Integer.parseInt(date) < 518400){
                        date = Integer.parseInt(date)/43200 + getString(R.string.month);
                    }else if(Integer.parseInt(date) >= 518400){
                        date = Integer.parseInt(date)/518400 + getString(R.string.year);
                    }
                    // Rows with a name or text of one character or less, a user_id of four or
                    // fewer characters or an image_url of five or fewer are skipped.
                    if(name.length() > 1 && text.length() > 1 && user_id.length() > 4 && image_url.length()> 5) {
                        ChatContacts chatContacts = new ChatContacts(user_id, name, image_url, date, text, layout);
                        chatContactAdapter.add(chatContacts);
                    }
                    count++;
                }
                // Reverses the adapter's list in place, so rows appear in the opposite of server
                // order.
                Collections.reverse(chatContactAdapter.list);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chat_fragment,container,false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        view.setTag("ChatFragment");

        // Started before chatContactAdapter is assigned below; this works because onPostExecute is
        // delivered on the main thread, which cannot run it until onCreateView has returned.
        new BackgroundTask().execute();

        gonderbutton = view.findViewById(R.id.button);
        gonderbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = UserProfil.name;
                user_id = UserProfil.id;
                image_url = UserProfil.image_URL;
                text = editText.getText().toString();
                // The input is emptied before posting; the field text keeps the message so a
                // failed post can put it back.
                editText.setText("");
                // A message is posted only with a sender name over one character, an id over two
                // characters and non-empty text; the list is cleared and reloaded either way.
                if(name.length() > 1 && user_id.length() > 2 && text.length() > 0){
                    new BackgroundTaskAdd().execute(name,user_id,image_url,text);
                }
                chatContactAdapter.list.clear();
                // On API 11 and later execute runs tasks one at a time in submission order, so
                // this fetch starts after the post above has finished. Until it completes the list
                // stays empty.
                new BackgroundTask().execute();
            }
        });

        chatContactAdapter = new ChatContactAdapter(view.getContext(), R.layout.chat_fragment);
        chatContactAdapter.list.clear();
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(chatContactAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // Pull-to-refresh is enabled only when the first row is shown with its top edge at
                // the list's top; with no rows on screen it stays disabled.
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
        editText = view.findViewById(R.id.editText);
        // Focuses the input and forces the keyboard up as soon as the view is built.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Takes name, user_id, image_url and text, in that order, as execute arguments.
     */
    class BackgroundTaskAdd extends AsyncTask<String ,Void,String> {//arkaplanda server ile online baglanti
        String add_info_url;//sunucuda mesaj eklemek icin kullanilan php
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the address is set
            // before it is used.
            add_info_url = "http://chat-service.example/add_chat_message_98752.php";
        }

        @Override
        protected void onPostExecute(String result) {//arkaplanda gerekli islemler yapildiktan sonra yapılacaklar burada yaziyor.
            // A null result means doInBackground caught an IOException; the getActivity check
            // skips the restore once the fragment is detached.
            if (result == null && getActivity() != null) {
                editText.setText(text);//gonderilemeyen mesaj tekrar gonderilmek uzere geri yaziliyor
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... args) {//arkaplanda yapilan islemler burada yapiliyor


            String name, user_id, image_url, text;
            name = args[0];
            user_id = args[1];
            image_url = args[2];
            text = args[3];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Date date = new Date();
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                // Form-encoded body; user_id is read from UserProfil.id here, not from args[1],
                // and date is the device's current time in the default time zone, formatted
                // yyyy/MM/dd HH:mm:ss.
                String data_string = URLEncoder.encode("name","UTF-8")+"="+URLEncoder.encode(name,"UTF-8")+"&"+
                                     URLEncoder.encode("user_id","UTF-8")+"="+URLEncoder.encode(UserProfil.id,"UTF-8")+"&"+
                                     URLEncoder.encode("image_url","UTF-8")+"="+URLEncoder.encode(image_url,"UTF-8")+"&"+
                                     URLEncoder.encode("text","UTF-8")+"="+URLEncoder.encode(text,"UTF-8")+"&"+
                                     URLEncoder.encode("date","UTF-8")+"="+URLEncoder.encode(dateFormat.format(date),"UTF-8");

                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                // The response body is never read; getInputStream throws IOException for a status
                // of 400 or more, so reaching the return means the server accepted the request.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                return "One Row of Data Inserted";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }
    }
    /**
     * Downloads the full message set as one string for parseJson.
     */
    class BackgroundTask extends AsyncTask<Void,Void,String> {//arkaplanda server ile online baglanti

        String json_url;//mesajları tekrar çekmek için kullaniyor

        @Override
        protected void onPreExecute() {
            json_url = "http://chat-service.example/json_get_data.php";

        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                // No charset is given, so the platform default is used to decode the body.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine strips line ends, so a newline is added back per line; trim later
                // removes the trailing one.
                while ((line = bufferedReader.readLine())!=null){
                    stringBuilder.append(line+"\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return  stringBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException; onPostExecute then passes null on, and parseJson
            // ignores it.
            return null;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment may have been detached while the download ran; getString and the
            // adapter are not touched then.
            if (getActivity() == null) {
                return;//ekrandan cikilmis
            }
            json_String = result;//gelen cevap json_String'e yazildi
            parseJson();//json_string bilgileri chat mesajlarını içeriyor
        }
    }


}
