/*
 * Shows a list of follow entries, each row with a circular avatar, a name and a follow button, and
 * lets the current user open another member's profile or toggle following them. getView binds a
 * followContact to a recycled or newly inflated row through a ContactHolder and wires its click
 * listeners. Follow and unfollow change the button text and the entry's takip flag at once, then
 * post the change to the server on an AsyncTask whose result is ignored. Following also records
 * the id in the local Database and may send a notification. The static UserProfil.id identifies
 * the current user throughout.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.SendNotificationClass;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.UserProfil;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.followContact;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.member_activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class followContactAdapter extends ArrayAdapter {

    /**
     * Backing store read by getCount and getItem. Only entries added through add(followContact)
     * land here, so anything added through other ArrayAdapter methods is kept by the superclass
     * but never counted or shown.
     */
    public List list = new ArrayList();

    public followContactAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Adds to both the superclass storage and list, keeping the two in step for callers that use
     * this overload.
     */
    public void add(followContact object) {
        super.add(object);
        list.add(object);

    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ContactHolder {
        CircleImageView circleImageView;
        TextView name;
        Button takip;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Even positions report type 0 and odd ones type 1, so a recycled convertView comes only from
     * a row of the same parity. Both types inflate the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row;

        row = convertView;
        ContactHolder contactHolder;
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // With no view to reuse, follow_layout is inflated and given a new holder. Otherwise the
        // holder stored by setTag on an earlier call is reused.
        if (row == null) {

            row = layoutInflater.inflate(R.layout.follow_layout, parent, false);

            contactHolder = new ContactHolder();

            contactHolder.circleImageView = row.findViewById(R.id.profile_image);
            contactHolder.name = row.findViewById(R.id.name);
            contactHolder.takip = row.findViewById(R.id.btnfollow);

            row.setTag(contactHolder);
        } else {
            contactHolder = (ContactHolder) row.getTag();
        }

        // Positions index list in the order add was called.
        final followContact Contact = (followContact) this.getItem(position);

        contactHolder.name.setText(Contact.getName());
        // Picasso throws IllegalArgumentException for some image paths, such as an empty one. The
        // exception is logged and the row is still returned, with no new image loaded.
        try {
            Picasso.with(getContext()).load(Contact.getImage_url()).fit().into(contactHolder.circleImageView);
        } catch (IllegalArgumentException e) {
            Log.d("asdas", e.toString());
        }

        // Tapping the name or the avatar opens member_activity with the entry's id under the key
        // item3, except on the current user's own entry.
        contactHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserProfil.id.equals(Contact.getId())) {
                    Intent member = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                    member.putExtra("item3", Contact.getId());
                    member.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(member);
                }

            }
        });
        contactHolder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserProfil.id.equals(Contact.getId())) {
                    Intent member = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                    member.putExtra("item3", Contact.getId());
                    member.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(member);
                }

            }
        });


        // On the current user's own entry the button is set INVISIBLE, which keeps its space in
        // the layout, and it gets no click listener below.
        if (Contact.getId().equals(UserProfil.id)) {
            contactHolder.takip.setVisibility(View.INVISIBLE);
        } else {
            contactHolder.takip.setVisibility(View.VISIBLE);
        }
        // A takip of 1 means the entry is already followed, so the button offers unfollow; 0
        // offers follow. Any other value leaves the text from the recycled row.
        if (Contact.getTakip() == 1)
            contactHolder.takip.setText(getContext().getString(R.string.takipCık));
        else if (Contact.getTakip() == 0) {
            contactHolder.takip.setText(getContext().getString(R.string.takipEt));
        }

        if (!Contact.getId().equals(UserProfil.id)) {

            // The anonymous listener needs a final copy to reach this row's holder.
            final ContactHolder holder = contactHolder;
            contactHolder.takip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label and the takip flag switch before the request runs and are not
                    // reverted if the request fails, since both tasks' onPostExecute does nothing.
                    if (Contact.getTakip() == 1) {

                        // The unfollow task takes the follower id and then the followed id as its
                        // two arguments.
                        new BackgroundTaskUnFollow().execute(UserProfil.id, Contact.getId());

                        holder.takip.setText(getContext().getString(R.string.takipEt));
                        Contact.setTakip(0);
                    } else if (Contact.getTakip() == 0) {

                        // The follow task takes only the followed id and reads UserProfil.id
                        // itself on the background thread.
                        new BackgroundTaskFollow().execute(Contact.getId());
                        holder.takip.setText(getContext().getString(R.string.takipCık));
                        Contact.setTakip(1);

                        Database database = new Database(v.getContext().getApplicationContext());
                        database.addFollow(Contact.getId());

                        // Only notify the followed user the first time they are followed
                        if (database.getFollow(Contact.getId()) <= 1) {

                            SendNotificationClass.sendNotification(UserProfil.name + " followed you",
                                    UserProfil.name + " Seni takip etmeye başladı",
                                    "UserId", Contact.getId());
                        }
                    }
                }
            });
        }


        return row;
    }

    class BackgroundTaskUnFollow extends AsyncTask<String, Void, String> {

        /**
         * Set in onPreExecute, which runs on the UI thread before doInBackground, so the URL is
         * ready when the request is built.
         */
        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://api.example/unfollow_delete_15.php";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        /**
         * Sends a form-encoded POST with followingUserId and followedUserId, and args must hold at
         * least two ids or the indexing throws. HttpURLConnection throws IOException when the
         * response stream is opened on an error status. The result is therefore the fixed success
         * string only for a non-error answer, and null after the stack trace is printed otherwise.
         */
        @Override
        protected String doInBackground(String... args) {
            String result = null;
            String followingUserId, followedUserId;
            followingUserId = args[0];
            followedUserId = args[1];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // For ids 12 and 34 the body is followingUserId=12&followedUserId=34. URLEncoder
                // escapes characters such as spaces or ampersands inside the ids.
                String data_string = URLEncoder.encode("followingUserId", "UTF-8") + "=" + URLEncoder.encode(followingUserId, "UTF-8") + "&"
                        + URLEncoder.encode("followedUserId", "UTF-8") + "=" + URLEncoder.encode(followedUserId, "UTF-8");

                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // The response is closed unread. Opening the stream is what completes the exchange
                // and surfaces an error status.
                InputStream inInputStream = httpURLConnection.getInputStream();
                inInputStream.close();
                httpURLConnection.disconnect();
                result = "One Row of Data Inserted";

                return result;

            } catch (IOException e) {
                e.printStackTrace();
            }


            return result;
        }
    }

    /**
     * Makes the same POST as BackgroundTaskUnFollow against its own endpoint, but the follower id
     * comes from UserProfil.id rather than from the arguments.
     */
    class BackgroundTaskFollow extends AsyncTask<String, Void, String> {

        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://api.example/add_follower.php";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        /**
         * Only id[0] is used. UserProfil.id is read when the request body is built, so the request
         * carries whatever value it holds at that moment.
         */
        @Override
        protected String doInBackground(String... id) {
            String result = null;
            String followedUserId;
            followedUserId = id[0];


            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String data_string = URLEncoder.encode("followingUserId", "UTF-8") + "=" + URLEncoder.encode(UserProfil.id, "UTF-8") + "&"
                        + URLEncoder.encode("followedUserId", "UTF-8") + "=" + URLEncoder.encode(followedUserId, "UTF-8");

                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inInputStream = httpURLConnection.getInputStream();
                inInputStream.close();
                httpURLConnection.disconnect();
                result = "One Row of Data Inserted";
                return result;

            } catch (IOException e) {
                e.printStackTrace();
            }


            return result;
        }
    }


}
