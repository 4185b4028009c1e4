/*
 * Shows a list of Item records in a RecyclerView using three card layouts, picked for each item
 * from its layout_type field. getItemViewType turns layout_type into one of three view-type
 * constants, onCreateViewHolder inflates the matching layout into the matching holder class, and
 * onBindViewHolder fills that holder and attaches its click handlers. The first two card kinds
 * show a match with like, message and share controls; a like tap changes the Item in place,
 * updates the counter and starts a background POST that adds or deletes the like on the server.
 * The third kind shows a name, a profile picture and a remote image loaded with Picasso. The Item
 * objects in myItemList are shared state that the click handlers modify directly.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type constants returned by getItemViewType and matched again in onCreateViewHolder;
     * each one selects one layout file and one holder class, so the two methods must agree on
     * these values.
     */
    final int View_1 = 1;
    final int View_2 = 2;
    final int View_3 = 3;
    /**
     * Used only for Picasso loads; the click handlers take their context from the clicked view
     * instead.
     */
    private Context myContext;
    /**
     * Kept by reference, not copied, so changes made here to like, tahminLike, profile_name,
     * profile_user_id and image_url are visible to whoever owns the list.
     */
    private ArrayList<Item> myItemList;

    /**
     * Holder for the first card layout; it looks up each child view once per inflated view so that
     * binding does not search the view tree again.
     */
    static class ItemViewHolder1 extends RecyclerView.ViewHolder{

        public TextView time;
        public TextView date;
        public TextView tahmin;
        public TextView evDepTakım;
        public ImageView message;
        public ImageView shareButton;
        public ImageView sport_type;
        public ImageView likeButton;
        public TextView rate;
        public ImageView ımageView;
        public TextView aciklama;
        public Typeface typeface;
        public ImageView lig;
        public CardView cardView;
        public CircleImageView circleImageView;
        public TextView numberOfLike;
        public TextView numberOfMessage;

        /**
         * Every id looked up here must exist in item_card_view, because onBindViewHolder calls
         * methods on these fields without null checks.
         */
        public ItemViewHolder1(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            ımageView = itemView.findViewById(R.id.im);
            evDepTakım = itemView.findViewById(R.id.evDepTakim);
            rate = itemView.findViewById(R.id.rate);
            message = itemView.findViewById(R.id.message);
            aciklama = itemView.findViewById(R.id.aciklamaText);
            time = itemView.findViewById(R.id.time);
            date = itemView.findViewById(R.id.date);
            tahmin = itemView.findViewById(R.id.tahmin);
            shareButton = itemView.findViewById(R.id.share);
            likeButton = itemView.findViewById(R.id.likeButton);
            sport_type = itemView.findViewById(R.id.sport_type);
            circleImageView = itemView.findViewById(R.id.profile_image);
            numberOfLike = itemView.findViewById(R.id.numberOfLike);
            numberOfMessage = itemView.findViewById(R.id.numberOfMessage);

        }

    }
    /**
     * Holder for the second card layout: the same match, like, message and share views as the
     * first holder, but with no description text and no profile picture, so the bind code for this
     * kind sets neither.
     */
    static class ItemViewHolder2 extends RecyclerView.ViewHolder{

        public TextView time;
        public TextView date;
        public TextView tahmin;
        public TextView evDepTakım;
        public ImageView message;
        public ImageView shareButton;
        public TextView rate;
        public ImageView ımageView;
        public Typeface typeface;
        public CardView cardView;
        public TextView numberOfLike;
        public TextView numberOfMessage;
        public ImageView sport_type;
        public ImageView likeButton;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            ımageView = itemView.findViewById(R.id.im);
            evDepTakım = itemView.findViewById(R.id.evDepTakim);
            rate = itemView.findViewById(R.id.rate);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
            date = itemView.findViewById(R.id.date);
            tahmin = itemView.findViewById(R.id.tahmin);
            shareButton = itemView.findViewById(R.id.share);
            likeButton = itemView.findViewById(R.id.likeButton);
            sport_type = itemView.findViewById(R.id.sport_type);
            numberOfLike = itemView.findViewById(R.id.numberOfLike);
            numberOfMessage = itemView.findViewById(R.id.numberOfMessage);
        }
    }

    /**
     * Holder for the third layout, which carries only a remote image, a profile picture, a name
     * and a description view.
     */
    static class ItemViewHolder3 extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView kupon;
        public TextView aciklama;
        public CircleImageView circleImageView;
        public TextView isim;

        public ItemViewHolder3(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            kupon = itemView.findViewById(R.id.kupon);
            circleImageView = itemView.findViewById(R.id.profile_image);
            isim = itemView.findViewById(R.id.kullaniciAdi);
            aciklama = itemView.findViewById(R.id.aciklama);
        }
    }


    /**
     * A null list is accepted here; getItemCount then reports 0, so no other method reads it.
     */
    public ItemAdapter(ArrayList<Item> myItemList,Context context) {
        myContext = context;
        this.myItemList = myItemList;
    }

    /**
     * layout_type 1 gives View_1 and 2 gives View_2; any other value, for example 0 or 7, falls
     * through to View_3, so every item gets one of the three layouts.
     */
    @Override
    public int getItemViewType(int position) {

        Item currentItem = myItemList.get(position);
        int viewtype;

        if(currentItem.layout_type == 1)
            viewtype = View_1;
        else if(currentItem.layout_type == 2)
            viewtype = View_2;
        else
            viewtype = View_3;

        return viewtype;

    }

    /**
     * Passes attachToRoot false because RecyclerView attaches the item view itself. The null start
     * value is returned only for a viewType outside the three constants, which getItemViewType
     * never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Takes the inflater from the parent's context so that the inflated cards use that
        // context's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == View_1){
            view = inflater.inflate(R.layout.item_card_view, parent, false);
            viewHolder = new ItemViewHolder1(view);
        }
        else if (viewType == View_2)
        {
            view = inflater.inflate(R.layout.item_card_view2,parent,false);
            viewHolder = new ItemViewHolder2(view);
        }

        else if( viewType == View_3 )
        {
            view = inflater.inflate(R.layout.item_card_view3,parent,false);
            viewHolder = new ItemViewHolder3(view);
        }

        return viewHolder;
    }

    /**
     * Picks a branch by the holder's runtime class, fills its views and sets new click listeners
     * on every bind, replacing the ones a recycled holder had. The listeners capture this position
     * and call myItemList.get(position) again when clicked, so they act on whatever item sits at
     * that index at click time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genHolder, final int position) {

        final Item item = myItemList.get(position);    //Girilen İlgili İtem nesnesini elde eder

        if (genHolder instanceof ItemViewHolder1) {

            final ItemViewHolder1 holder1 = (ItemViewHolder1) genHolder;

            // like and message are shown as strings straight from the item; the like handler later
            // parses the numberOfLike text back into an int, so like must hold a plain integer
            // string such as "4".
            holder1.tahmin.setText(item.Tahmin);
            holder1.numberOfMessage.setText(item.message);
            holder1.numberOfLike.setText(item.like);
            holder1.rate.setText(myItemList.get(position).rate);
            holder1.evDepTakım.setText(item.evTakım + " - " + item.depTakım);
            holder1.date.setText(myItemList.get(position).Date);
            holder1.time.setText(myItemList.get(position).Time);

            // Shows the first 18 characters followed by "...": a 30-character text shows 18
            // characters plus the dots, while a 5-character text shows all 5 plus the dots because
            // Math.min caps the end at the length. A null description skips this update.
            if(myItemList.get(position).aciklama != null) {
                String aciklama = myItemList.get(position).aciklama;
                holder1.aciklama.setText(aciklama.substring(0, Math.min(18, aciklama.length())) + "...");
            }
            // fit() makes Picasso wait until the view is measured and then scales the image to its
            // size.
            Picasso.with(myContext).load(myItemList.get(position).image_url).fit().into(holder1.circleImageView);

            // Opens member_activity for the item's uye_id, passed under the key "item3"; nothing
            // happens when uye_id is null or equals the current Facebook profile id, so tapping
            // your own picture stays on this screen.
            holder1.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myItemList.get(position).uye_id != null && !Profile.getCurrentProfile().getId().equals(myItemList.get(position).uye_id)){
                        Intent intent = new Intent(v.getContext().getApplicationContext(),member_activity.class);
                        intent.putExtra("item3",myItemList.get(position).uye_id);
                        v.getContext().startActivity(intent);
                    }
                }
            });

            // Index order maps sport_type 0 to ballm, 1 to basketm, 2 to tennisballm and 3 to
            // volleyballm; sport_type must stay within 0 to 3, since any other value makes the
            // array access throw ArrayIndexOutOfBoundsException.
            int[] myDrawable = {R.drawable.ballm,R.drawable.basketm,R.drawable.tennisballm,R.drawable.volleyballm};
            int x = myItemList.get(position).sport_type;           //sporun türünün gerekli olan rasmını ayarlıyoruz
            holder1.sport_type.setImageResource(myDrawable[x]);

            // tahminLike 0 means the current user has not liked this item; any other value shows
            // the filled icon and the highlight color on the counter.
            if(myItemList.get(position).tahminLike == 0)
                holder1.likeButton.setImageResource(R.drawable.buttonlike3m);
            else{
                holder1.likeButton.setImageResource(R.drawable.buttonlike5m);
                holder1.numberOfLike.setTextColor(Color.parseColor("#118492"));
            }

            // Toggles the like, but only with a logged-in Facebook profile; otherwise it returns
            // without change. The screen is updated before the request is sent. Example: an
            // unliked item showing "4" becomes tahminLike 1, shows "5" in #118492 with the filled
            // icon, and BackgroundTaskAddLike receives the item id, profile id and profile name; a
            // second tap goes back to "4" in #8a8887 and starts BackgroundTaskDeleteLike.
            holder1.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Profile profile = Profile.getCurrentProfile();
                    int number_of_Like;
                    if (profile == null) {
                        return;
                    }

                    if(myItemList.get(position).tahminLike == 0){

                        myItemList.get(position).tahminLike = 1;
                        // The new count is derived from the displayed text, not from item.like, so
                        // the two must match; the cast needs the TextView to hold a String, and
                        // parseInt throws NumberFormatException on empty or non-numeric text.
                        number_of_Like = Integer.parseInt((String) holder1.numberOfLike.getText());
                        myItemList.get(position).like = String.valueOf(number_of_Like+1);
                        holder1.numberOfLike.setText(myItemList.get(position).like);
                        holder1.numberOfLike.setTextColor(Color.parseColor("#118492"));
                        holder1.likeButton.setImageResource(R.drawable.buttonlike5m);

                        // onPostExecute of the task does nothing with the result, so the screen
                        // keeps the new count whatever the server answers.
                        new ItemAdapter.BackgroundTaskAddLike().execute(String.valueOf(myItemList.get(position).id),String.valueOf(profile.getId()),profile.getName());
                    }else{

                        myItemList.get(position).tahminLike = 0;
                        number_of_Like = Integer.parseInt((String) holder1.numberOfLike.getText());
                        myItemList.get(position).like = String.valueOf(number_of_Like-1);
                        holder1.numberOfLike.setText(myItemList.get(position).like);
                        holder1.numberOfLike.setTextColor(Color.parseColor("#8a8887"));
                        holder1.likeButton.setImageResource(R.drawable.buttonlike3m);

                        new ItemAdapter.BackgroundTaskDeleteLike().execute(String.valueOf(myItemList.get(position).id),String.valueOf(profile.getId()));
                    }
                }
            });

            holder1.numberOfLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Before opening TipMessage, writes the current user's name, id and a 200x200 picture
            // URL into the item, so the Item passed on carries the viewer's profile data. Because
            // image_url is also what this bind loads into the round picture, a later rebind of
            // this row shows the viewer's picture.
            holder1.aciklama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        item.profile_name = profile.getName();
                        item.profile_user_id = profile.getId();
                        item.image_url = profile.getProfilePictureUri(200,200).toString();
                        Intent intent = new Intent(v.getContext().getApplicationContext(), TipMessage.class);
                        // putExtra with an Item compiles only if Item is Serializable or
                        // Parcelable; TipMessage reads it back under the key "item".
                        intent.putExtra("item",myItemList.get(position));
                        v.getContext().startActivity(intent);
                    }
                }
            });

            // The message icon runs the same steps as the description tap: it fills in the profile
            // fields and opens TipMessage with the item.
            holder1.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        item.profile_name = profile.getName();
                        item.profile_user_id = profile.getId();
                        item.image_url = profile.getProfilePictureUri(200,200).toString();
                        Intent intent = new Intent(view.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item",myItemList.get(position));
                        view.getContext().startActivity(intent);
                    }
                }
            });

            // Tapping the message counter has the same effect as tapping the message icon.
            holder1.numberOfMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        item.profile_name = profile.getName();
                        item.profile_user_id = profile.getId();
                        item.image_url = profile.getProfilePictureUri(200,200).toString();
                        Intent intent = new Intent(view.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item",myItemList.get(position));
                        view.getContext().startActivity(intent);
                    }

                }
            });

            // Shares through the Facebook ShareDialog: the title is the item's Tahmin text and the
            // description is evTakım and depTakım joined by " - ". The cast requires the item
            // view's context to be an Activity, and when canShow is false the tap does nothing.
            holder1.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String teams = myItemList.get(position).evTakım + " - " + myItemList.get(position).depTakım;
                    ShareDialog shareDialog = new ShareDialog((Activity)holder1.itemView.getContext());
                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                .setContentTitle(myItemList.get(position).Tahmin)
                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.predictions"))
                                .setContentDescription(teams)
                                .build();

                        shareDialog.show(shareLinkContent);
                    }


                }
            });
        }

        else if(genHolder instanceof ItemViewHolder2){

            // Binds the second layout the same way as the first, without a description, profile
            // picture or member link.
            final ItemViewHolder2 holder2 = (ItemViewHolder2) genHolder;
            holder2.tahmin.setText(item.Tahmin);
            holder2.numberOfMessage.setText(item.message);
            holder2.numberOfLike.setText(item.like);
            holder2.rate.setText(myItemList.get(position).rate);
            holder2.evDepTakım.setText(item.evTakım + " - " + item.depTakım);
            holder2.date.setText(myItemList.get(position).Date);
            holder2.time.setText(myItemList.get(position).Time);
            int[] myDrawable = {R.drawable.ballm,R.drawable.basketm,R.drawable.tennisballm,R.drawable.volleyballm};
            int x = myItemList.get(position).sport_type;           //sporun türünün gerekli olan rasmını ayarlıyoruz
            holder2.sport_type.setImageResource(myDrawable[x]);

            // This layout uses buttonlike3 for the unliked state, both here and in the toggle
            // below, and buttonlike5m for the liked state.
            if(myItemList.get(position).tahminLike == 0)
                holder2.likeButton.setImageResource(R.drawable.buttonlike3);
            else{
                holder2.likeButton.setImageResource(R.drawable.buttonlike5m);
                holder2.numberOfLike.setTextColor(Color.parseColor("#118492"));
            }

            // The same like toggle as in the first layout, including the profile check, the
            // counter parse and the background request.
            holder2.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Profile profile = Profile.getCurrentProfile();
                    int number_of_Like;
                    if (profile == null) {
                        return;
                    }

                    if(myItemList.get(position).tahminLike == 0){

                        myItemList.get(position).tahminLike = 1;
                        number_of_Like = Integer.parseInt((String) holder2.numberOfLike.getText());
                        myItemList.get(position).like = String.valueOf(number_of_Like+1);
                        holder2.numberOfLike.setText(myItemList.get(position).like);
                        holder2.numberOfLike.setTextColor(Color.parseColor("#118492"));
                        holder2.likeButton.setImageResource(R.drawable.buttonlike5m);

                        new ItemAdapter.BackgroundTaskAddLike().execute(String.valueOf(myItemList.get(position).id),String.valueOf(profile.getId()),profile.getName());

                    }else{

                        myItemList.get(position).tahminLike = 0;
                        number_of_Like = Integer.parseInt((String) holder2.numberOfLike.getText());
                        myItemList.get(position).like = String.valueOf(number_of_Like-1);
                        holder2.numberOfLike.setText(myItemList.get(position).like);
                        holder2.numberOfLike.setTextColor(Color.parseColor("#8a8887"));
                        holder2.likeButton.setImageResource(R.drawable.buttonlike3);

                        new ItemAdapter.BackgroundTaskDeleteLike().execute(String.valueOf(myItemList.get(position).id),String.valueOf(profile.getId()));

                    }
                }
            });

            holder2.numberOfLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


            // Opens TipMessage only with a logged-in profile, after copying that profile's name,
            // id and picture URL into the item.
            holder2.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Profile profile = Profile.getCurrentProfile();
                    if(profile != null)
                    {
                        item.profile_name = profile.getName();
                        item.profile_user_id = profile.getId();
                        item.image_url = profile.getProfilePictureUri(200,200).toString();
                        Intent intent = new Intent(view.getContext().getApplicationContext(),TipMessage.class);
                        intent.putExtra("item",myItemList.get(position));
                        view.getContext().startActivity(intent);
                    }
                }
            });

            // Tapping the counter has the same effect as tapping the message icon above.
            holder2.numberOfMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        item.profile_name = profile.getName();
                        item.profile_user_id = profile.getId();
                        item.image_url = profile.getProfilePictureUri(200,200).toString();
                        Intent intent = new Intent(view.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item",myItemList.get(position));
                        view.getContext().startActivity(intent);
                    }

                }
            });

            // Shares the same title and " - " joined description as the first layout; nothing is
            // shown when the dialog cannot display link content.
            holder2.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String teams = myItemList.get(position).evTakım + " - " + myItemList.get(position).depTakım;

                    ShareDialog shareDialog = new ShareDialog((Activity)holder2.itemView.getContext());
                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                .setContentTitle(myItemList.get(position).Tahmin)
                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.predictions"))
                                .setContentDescription(teams)
                                .build();

                        shareDialog.show(shareLinkContent);
                    }

                }
            });


        }

        else if (genHolder instanceof  ItemViewHolder3){

            // The third layout shows the item's profile_name as the name and loads two images.
            final ItemViewHolder3 holder3 = (ItemViewHolder3) genHolder;
            holder3.isim.setText(item.profile_name);

            // kupon is appended as is to a fixed server path, so it must already be a file name
            // that is valid inside a URL.
            String kupon_url = "http://tips-server.example/images/" + item.kupon;
            Picasso.with(myContext).load(myItemList.get(position).image_url).fit().into(holder3.circleImageView);
            // The progress_animation drawable is shown until Picasso finishes loading the remote
            // image.
            Picasso.with(myContext).load(kupon_url).fit().placeholder(R.drawable.progress_animation).into(holder3.kupon);
        }
    }

    /**
     * Returns 0 for a null list, so a RecyclerView given a null list shows no rows.
     */
    @Override
    public int getItemCount() {
        if(myItemList != null)
            return  myItemList.size();
        else
            return 0;
   }

    /**
     * Sends the request that removes one like: args[0] is the item id and args[1] the user id,
     * both sent as a form-encoded POST body.
     */
    class BackgroundTaskDeleteLike extends AsyncTask<String,Void,String> {

        String add_info_url;

        BackgroundTaskDeleteLike(){
        }

        @Override
        protected void onPreExecute() {
            // Set in onPreExecute, which runs on the UI thread before doInBackground reads the
            // field on the worker thread.
            add_info_url = "http://tips-server.example/delete_like.php";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays null when an IOException is caught; otherwise it becomes a fixed marker
            // string.
            String result = null;
            String tahmin_id,user_id;

            tahmin_id = args[0];
            user_id = args[1];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                // Builds a form body; with item id 12 and user id 345 it reads
                // tahmin_id=12&user_id=345.
                String data = URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(tahmin_id, "UTF-8")+"&"+
                        URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                // Closing the writer sends the whole body before the response is requested below.
                bufferedWriter.close();
                outputStream.close();

                // getInputStream waits for the server's response; the body is closed unread, and
                // an error status makes it throw an IOException that the catch below handles.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                result = "One Row of Data Inserted";

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Sends the request that adds one like, with the same steps as BackgroundTaskDeleteLike plus
     * the user's name as args[2].
     */
    class BackgroundTaskAddLike extends AsyncTask<String,Void,String>{

        String add_info_url;

        BackgroundTaskAddLike(){
         }

        @Override
        protected void onPreExecute() {
            // Assigned on the UI thread before doInBackground runs, the same way as in
            // BackgroundTaskDeleteLike.
            add_info_url = "http://tips-server.example/add_like.php";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... args) {

            // Stays null when an IOException is caught; onPostExecute ignores the value either
            // way.
            String result = null;
            String tahmin_id,user_id,name;

            tahmin_id = args[0];
            user_id = args[1];
            name = args[2];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                // Each value is URL-encoded, so a name "Jo Ko" is sent as name=Jo+Ko; with item 12
                // and user 345 the body is tahmin_id=12&user_id=345&name=Jo+Ko.
                String data = URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(tahmin_id, "UTF-8")+"&"+
                        URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8") +"&" +
                        URLEncoder.encode("name","UTF-8") + "=" + URLEncoder.encode(name,"UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                // Reading the input stream waits for the server's reply, which is discarded; an
                // error status ends in the catch below.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                result = "One Row of Data Inserted";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
