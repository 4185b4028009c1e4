/*
 * Feeds a list with two kinds of rows built from Item objects: rows whose kuponMu is 1 show a
 * user's coupon image with like, comment, share and owner-only delete controls, and rows whose
 * kuponMu is 0 show a single match tip with teams, rate, date and a frame colored by result.
 * getView inflates the layout for the row's type, caches its view lookups in an ItemViewHolder
 * kept as the row tag, then binds the Item's fields and attaches click listeners that change the
 * Item in place or open other activities. Liking, unliking and deleting a coupon are posted to a
 * backend by three AsyncTask subclasses as form-encoded POST bodies, and their results are
 * ignored. The signed-in user is read throughout from static fields of UserProfil.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database.Database;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.FullScreenImage;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Item;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.Kupon_Message;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.SendNotificationClass;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.TipMessage;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.UserProfil;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.member_activity;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio.LikeEvent;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.obsalio.MyShareEvent;
import com.obsalio.Obsalio;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows come from its own public list rather than the storage inherited from
 * ArrayAdapter; both are filled by add(Item), but only list is read when rows are counted, typed
 * and bound.
 */
public class TahminItemAdapter extends ArrayAdapter {
    /**
     * Backing store for getCount, getItem and getItemViewType, so an Item appears only if it is in
     * this list, and removing an entry here changes what the list shows once the adapter is
     * notified.
     */
    public ArrayList<Item> list = new ArrayList<>();

    public TahminItemAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Appends to the inherited storage as well as to list; the inherited add also notifies
     * observers when ArrayAdapter's notify-on-change setting is on, which is its default.
     */
    public void add(Item object) {
        super.add(object);
        list.add(object);
    }

    /**
     * Row count comes from list alone, so it tracks removals made directly on list, as the delete
     * menu does.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Two view types match the kuponMu values 0 and 1; the framework hands getView a recycled row
     * only from the same type, so the holder found in a recycled row's tag always has the fields
     * that type needs.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type is the Item's kuponMu as is; the framework requires it to lie in 0 to
     * getViewTypeCount() - 1, so any kuponMu other than 0 or 1 is outside the allowed range.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).kuponMu;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Builds or reuses a row, then binds it: the first half creates a holder only when no recycled
     * row is given, the second half sets every field and listener on each call, since a recycled
     * row still carries the text, images and listeners of the Item it showed before.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        final ItemViewHolder holder;
        // Fetched on every call even though it is only used when a new row has to be inflated.
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only when nothing is recycled; the findViewById lookups below then
        // happen once per row view rather than once per bind.
        if (row == null) {
            if (getItemViewType(position) == 1) {
                // Coupon layout; its holder leaves the tip-only fields such as tahmin, rate and
                // frameLayout null.
                row = layoutInflater.inflate(R.layout.item_card_view3, parent, false);
                holder = new ItemViewHolder();
                holder.circleImageView = row.findViewById(R.id.profile_image);
                holder.kupon = row.findViewById(R.id.kupon);
                holder.isim = row.findViewById(R.id.kullaniciAdi);
                holder.aciklama = row.findViewById(R.id.aciklama);
                holder.numberOfLike = row.findViewById(R.id.numberOfLike);
                holder.numberOfMessage = row.findViewById(R.id.numberOfMessage);
                holder.shareButton = row.findViewById(R.id.share);
                holder.likeButton = row.findViewById(R.id.likeButton);
                holder.message = row.findViewById(R.id.message);
                holder.tuttu = row.findViewById(R.id.tuttu);
                holder.zaman = row.findViewById(R.id.zaman);
                holder.silMenu = row.findViewById(R.id.silmenu);

            } else if (getItemViewType(position) == 0) {
                // Tip layout; its holder leaves the coupon-only fields such as kupon, tuttu, zaman
                // and silMenu null.
                row = layoutInflater.inflate(R.layout.item_card_view, parent, false);
                holder = new ItemViewHolder();
                holder.ımageView = row.findViewById(R.id.im);
                holder.evDepTakım = row.findViewById(R.id.evDepTakim);
                holder.rate = row.findViewById(R.id.rate);
                holder.message = row.findViewById(R.id.message);
                holder.aciklama = row.findViewById(R.id.aciklamaText);
                holder.time = row.findViewById(R.id.time);
                holder.date = row.findViewById(R.id.date);
                holder.tahmin = row.findViewById(R.id.tahmin);
                holder.shareButton = row.findViewById(R.id.share);
                holder.likeButton = row.findViewById(R.id.likeButton);
                holder.sport_type = row.findViewById(R.id.sport_type);
                holder.circleImageView = row.findViewById(R.id.profile_image);
                holder.numberOfLike = row.findViewById(R.id.numberOfLike);
                holder.numberOfMessage = row.findViewById(R.id.numberOfMessage);
                holder.frameLayout = row.findViewById(R.id.frameLayout);
            } else {
                holder = null;
            }
            // Storing the holder as the tag is what lets the else branch below recover the same
            // lookups when this row view is recycled.
            row.setTag(holder);
        } else
            holder = (ItemViewHolder) row.getTag();

        // Coupon branch: binds the coupon card and wires delete, like, comment, share, profile and
        // full-screen image actions.
        if (getItemViewType(position) == 1) {
            final Item item = (Item) this.getItem(position);
            // A final copy of the holder is needed because the anonymous listeners below can only
            // capture final or effectively final locals.
            final ItemViewHolder holderForMenu = holder;
            // The delete menu is shown only when the coupon's owner id equals the signed-in user's
            // id; INVISIBLE keeps its space in the layout so the card does not shift between
            // owners.
            if (item.uye_id.equals(UserProfil.id)) {
                holder.silMenu.setVisibility(View.VISIBLE);
            } else {
                holder.silMenu.setVisibility(View.INVISIBLE);
            }
            // Set again on every bind so a recycled row never keeps a listener that still points
            // at the position of its previous Item.
            holder.silMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(v.getContext(), holderForMenu.silMenu);
                    popup.getMenuInflater().inflate(R.menu.delete, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // The tapped menu entry is recognised by comparing its title with the
                            // deleteCoupon string resource, so the menu title and that string must
                            // keep the same text.
                            if (item.getTitle().toString().equals(v.getContext().getResources().getString(R.string.deleteCoupon))) {
                                // Sends the coupon id, the signed-in user's id and the coupon
                                // image name; the row is removed right away without waiting for
                                // the server's answer.
                                new BackgroundTaskDCoupon().execute(((Item) getItem(position)).id + "", UserProfil.id, ((Item) getItem(position)).kuponName);
                                notifyDataSetChanged();
                                // position is the value captured when this row was bound, so the
                                // entry removed is the one that was at that index then.
                                list.remove(position);
                                notifyDataSetChanged();

                            }


                            return true;
                        }
                    });
                    popup.show();
                }
            });

            holder.zaman.setText(item.zaman);
            holder.isim.setText(item.profile_name);
            holder.aciklama.setText(item.aciklama);
            // A result of 1 shows the tuttu overlay fully opaque and dims the coupon slightly to
            // 0.95; any other result hides the overlay and shows the coupon at full opacity.
            if (item.result == 1) {
                holder.tuttu.setAlpha(1f);
                holder.kupon.setAlpha(0.95f);
            } else {
                holder.tuttu.setAlpha(0f);
                holder.kupon.setAlpha(1f);
            }
            // Coupon image address built from kuponName; the same string is loaded into the card
            // below and passed to shareIt.
            String kupon_url = "http://backend.example/images/" + item.kuponName;

            // like is a numeric string; counts above 1 take the plural label, so "0" and "1" use
            // begeni while "2" uses begeniler.
            if (Integer.parseInt(item.like) > 1) {
                holder.numberOfLike.setText(item.like + " " + getContext().getString(R.string.begeniler));
            } else {
                holder.numberOfLike.setText(item.like + " " + getContext().getString(R.string.begeni));
            }


            // Same plural rule for the comment count: "1 " plus yorum, "3 " plus yorumlar.
            if (Integer.parseInt(item.message) > 1) {
                holder.numberOfMessage.setText(item.message + " " + getContext().getString(R.string.yorumlar));
            } else {
                holder.numberOfMessage.setText(item.message + " " + getContext().getString(R.string.yorum));
            }


            // tahminLike 0 means the signed-in user has not liked this coupon, so the plain icon
            // is shown; any other value shows the highlighted icon.
            if(item.tahminLike == 0){
                holder.likeButton.setImageResource(R.drawable.moneyiconm);
            }else
                holder.likeButton.setImageResource(R.drawable.moneyiconbluem);


            final ItemViewHolder  holderForLike = holder;
            // Toggles the like state held in the Item itself, so the new state survives rebinding
            // of this row without a reload.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.tahminLike == 0) {
                        item.tahminLike = 1;

                        // The count is kept as text, so it is parsed, incremented and turned back
                        // into a string: "4" becomes "5", which then takes the plural label.
                        item.like = (Integer.parseInt(item.like) + 1) + "";

                        if (Integer.parseInt(item.like) > 1) {
                            item.likeText = item.like + " " + getContext().getString(R.string.begeniler);
                        } else {
                            item.likeText = item.like + " " + getContext().getString(R.string.begeni);
                        }

                        holderForLike.numberOfLike.setText(item.likeText);

                        // A local Database on the application context records likes made from this
                        // device, keyed by coupon id.
                        Database database =  new Database(view.getContext().getApplicationContext());

                        database.addLike(item.id+"");

                        // notify the coupon owner only on the first like from this device
                        if(database.getLike(item.id+"") <=1){
                            // Addressed by the "UserId" key with the coupon owner's id as its
                            // value; the message carries two texts built from the signed-in user's
                            // name.
                            SendNotificationClass.sendNotification(UserProfil.name + " likes your coupon", UserProfil.name + " Kuponunuzu beğendi","UserId",item.uye_id+"");

                        }



                        holderForLike.likeButton.setImageResource(R.drawable.moneyiconbluem);

                        // Posts the like to the backend with the coupon id, user id and user name;
                        // the screen is already updated by this point.
                        new BackgroundTaskAddLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id), UserProfil.name);

                        // The same like is reported twice, once as a LikeEvent through Obsalio and
                        // once as a custom Answers event carrying the same user fields plus the
                        // coupon id.
                        LikeEvent likeEvent = new LikeEvent();
                        likeEvent.setUserImage(UserProfil.image_URL);
                        likeEvent.setUserName(UserProfil.name);
                        likeEvent.setUserEmail(UserProfil.email);
                        likeEvent.setKuponId(item.id);
                        Obsalio.sendEvent(likeEvent);

                        Answers.getInstance().logCustom(new CustomEvent("Like Event")
                                .putCustomAttribute("User Name", UserProfil.name)
                                .putCustomAttribute("User Email", UserProfil.email)
                                .putCustomAttribute("User Image", UserProfil.image_URL)
                                .putCustomAttribute("Coupon Id", item.id));

                    } else {
                        // Unlike path: decrements the count, for example "1" to "0" with the
                        // singular label, and posts the removal; unlike the like path it leaves
                        // the local Database untouched and sends no notification or analytics
                        // event.
                        item.tahminLike = 0;

                        item.like = (Integer.parseInt(item.like) - 1) + "";

                        if (Integer.parseInt(item.like) > 1) {
                            item.likeText = item.like + " " + getContext().getString(R.string.begeniler);
                        } else {
                            item.likeText = item.like + " " + getContext().getString(R.string.begeni);
                        }

                        holderForLike.numberOfLike.setText(item.likeText);

                        holderForLike.likeButton.setImageResource(R.drawable.moneyiconm);
                        new BackgroundTaskDeleteLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id));
                    }
                }
            });

            // Sharing a coupon passes its image address to shareIt, which lets the user pick the
            // target app.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareIt(view, kupon_url);
                }
            });

            // Before opening Kupon_Message the Item's profile fields are overwritten with the
            // signed-in user's name, id and image, and these changes stay in the Item held by
            // list, so later binds of this row use the values set here.
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.profile_name = UserProfil.name;
                    item.profile_user_id = UserProfil.id;
                    item.image_url = UserProfil.image_URL;
                    // The comment screen opens only when a user is signed in; the field
                    // assignments above run either way.
                    if (UserProfil.id != null) {
                        Intent intent = new Intent(view.getContext().getApplicationContext(), Kupon_Message.class);
                        intent.putExtra("item", item);
                        view.getContext().startActivity(intent);
                    }

                }
            });

            // Tapping the comment count does exactly what tapping the comment icon does.
            holder.numberOfMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.profile_name = UserProfil.name;
                    item.profile_user_id = UserProfil.id;
                    item.image_url = UserProfil.image_URL;
                    if (UserProfil.id != null) {
                        Intent intent = new Intent(view.getContext().getApplicationContext(), Kupon_Message.class);
                        intent.putExtra("item", item);
                        view.getContext().startActivity(intent);
                    }

                }
            });

            // Avatar loaded by Picasso and scaled to fit the circular view.
            Picasso.with(getContext()).load(item.image_url).fit().into(holder.circleImageView);
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the poster's member page only for a signed-in user looking at someone
                    // else's coupon; tapping one's own avatar does nothing.
                    if (UserProfil.id != null && !UserProfil.id.equals(item.uye_id)) {
                        Intent member = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                        member.putExtra("item3", item.uye_id);
                        v.getContext().startActivity(member);
                    }
                }
            });


            // The progress placeholder stays in the image view until Picasso finishes loading the
            // coupon image.
            Picasso.with(getContext()).load(kupon_url).fit().placeholder(R.drawable.progress_animation).into(holder.kupon);
            final ItemViewHolder holderForKupon = holder;
            holder.kupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext().getApplicationContext(), FullScreenImage.class);


                        // Takes the bitmap currently shown, compresses it to JPEG at quality 90
                        // and passes the bytes under "BMP"; if the view holds something other than
                        // a BitmapDrawable, such as the placeholder, the cast throws and the catch
                        // ends the tap without any effect.
                        Bitmap image = ((BitmapDrawable) holderForKupon.kupon.getDrawable()).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] byte_arr = stream.toByteArray();
                        intent.putExtra("BMP", byte_arr);
                        v.getContext().startActivity(intent);

                    } catch (Exception e) {

                    }


                }
            });


        } else if (getItemViewType(position) == 0) {
            // Tip branch: binds a single match prediction, its like state and its comment and
            // share actions.
            Item item = (Item) this.getItem(position);

            // Frame color chosen by result: one color for 0, another for 1, and a third for any
            // other value.
            if (item.result == 0) {
                holder.frameLayout.setBackgroundColor(Color.parseColor("#e84c3d"));
            } else if (item.result == 1) {
                holder.frameLayout.setBackgroundColor(Color.parseColor("#51995a"));
            } else {
                holder.frameLayout.setBackgroundColor(Color.parseColor("#d7b517"));
            }


            holder.tahmin.setText(item.Tahmin);
            // Here the counts are shown as bare numbers without labels, which the like listeners
            // below depend on when they parse the text back.
            holder.numberOfMessage.setText(item.message);
            holder.numberOfLike.setText(item.like);
            holder.rate.setText(item.rate);
            holder.evDepTakım.setText(item.evTakım + " - " + item.depTakım);
            holder.date.setText(item.Date);
            holder.time.setText(item.Time);

            // The description is cut to its first 18 characters and always followed by "...": a
            // 30-character text shows 18 characters plus "...", a 5-character text shows all 5
            // plus "...". When aciklama is null, setText is skipped and the view keeps whatever it
            // held.
            if (item.aciklama != null)
                holder.aciklama.setText(item.aciklama.substring(0, Math.min(18, item.aciklama.length())) + "...");



            Picasso.with(getContext()).load(item.image_url).fit().into(holder.circleImageView);
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (UserProfil.id != null && !UserProfil.id.equals(item.uye_id)) {
                        Intent member = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                        member.putExtra("item3", item.uye_id);
                        v.getContext().startActivity(member);
                    }
                }
            });

            // sport_type is used directly as an index into these four icons, so it must be between
            // 0 and 3.
            int[] logos = {R.drawable.ballm, R.drawable.basketm, R.drawable.tennisballm, R.drawable.volleyballm};
            holder.sport_type.setImageResource(logos[item.sport_type]);

            // Icon and count color both follow tahminLike, and the listeners below switch the same
            // pair so the two stay consistent.
            if (item.tahminLike == 0) {
                holder.likeButton.setImageResource(R.drawable.buttonlike3m);
                holder.numberOfLike.setTextColor(Color.parseColor("#8a8887"));

            } else {
                holder.likeButton.setImageResource(R.drawable.buttonlike5m);
                holder.numberOfLike.setTextColor(Color.parseColor("#118492"));

            }



            final ItemViewHolder  holderForLike = holder;
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.tahminLike == 0) {
                        item.tahminLike = 1;
                        // The current count is read back from the TextView rather than from
                        // item.like; this works because the text is a bare number, for example
                        // "7", which the like turns into "8".
                        int l = Integer.parseInt((String) (holderForLike.numberOfLike.getText()));
                        item.like = String.valueOf((1+l));
                        holderForLike.numberOfLike.setText(item.like);
                        holderForLike.numberOfLike.setTextColor(Color.parseColor("#118492"));
                        holderForLike.likeButton.setImageResource(R.drawable.buttonlike5m);

                        // Same backend call as the coupon like, but this path sends no
                        // notification and logs no analytics event.
                        new BackgroundTaskAddLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id), UserProfil.name);

                    } else {
                        item.tahminLike = 0;
                        int l = Integer.parseInt((String) (holderForLike.numberOfLike.getText()));
                        item.like = String.valueOf((l-1));
                        holderForLike.numberOfLike.setText(item.like);
                        holderForLike.numberOfLike.setTextColor(Color.parseColor("#8a8887"));
                        holderForLike.likeButton.setImageResource(R.drawable.buttonlike3m);


                        new BackgroundTaskDeleteLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id));
                    }
                }
            });

            // Tapping the like count toggles the like exactly as tapping the like button does.
            holder.numberOfLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.tahminLike == 0) {
                        item.tahminLike = 1;
                        int l = Integer.parseInt((String) (holderForLike.numberOfLike.getText()));
                        item.like = String.valueOf((1+l));
                        holderForLike.numberOfLike.setText(item.like);
                        holderForLike.numberOfLike.setTextColor(Color.parseColor("#118492"));
                        holderForLike.likeButton.setImageResource(R.drawable.buttonlike5m);

                        new BackgroundTaskAddLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id), UserProfil.name);

                    } else {
                        item.tahminLike = 0;
                        int l = Integer.parseInt((String) (holderForLike.numberOfLike.getText()));
                        item.like = String.valueOf((l-1));
                        holderForLike.numberOfLike.setText(item.like);
                        holderForLike.numberOfLike.setTextColor(Color.parseColor("#8a8887"));
                        holderForLike.likeButton.setImageResource(R.drawable.buttonlike3m);


                        new BackgroundTaskDeleteLike().execute(String.valueOf(item.id), String.valueOf(UserProfil.id));
                    }
                }
            });
            // Tapping the shortened description opens TipMessage, after the same overwrite of the
            // Item's profile fields with the signed-in user's data.
            holder.aciklama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    item.profile_name = UserProfil.name;
                    item.profile_user_id = UserProfil.id;
                    item.image_url = UserProfil.image_URL;
                    if (UserProfil.id != null) {
                        Intent intent = new Intent(v.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item", item);
                        v.getContext().startActivity(intent);
                    }
                }
            });

            // The comment icon and, below, the comment count open the same TipMessage screen as
            // the description.
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    item.profile_name = UserProfil.name;
                    item.profile_user_id = UserProfil.id;
                    item.image_url = UserProfil.image_URL;
                    if (UserProfil.id != null) {
                        Intent intent = new Intent(view.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item", item);
                        view.getContext().startActivity(intent);
                    }
                }
            });

            holder.numberOfMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    item.profile_name = UserProfil.name;
                    item.profile_user_id = UserProfil.id;
                    item.image_url = UserProfil.image_URL;
                    if (UserProfil.id != null) {
                        Intent intent = new Intent(view.getContext().getApplicationContext(), TipMessage.class);
                        intent.putExtra("item", item);
                        view.getContext().startActivity(intent);
                    }

                }
            });

            // Tip sharing sends one fixed text, the same for every tip, through the system chooser
            // rather than through shareIt.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=com.dorridex.huseyin.yapayzekaileiddaatahminleri";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            });


        }


        return row;
    }

    /**
     * Builds its own share picker: it asks the package manager which activities accept a
     * plain-text SEND, lists their labels in a dialog, and on selection logs share analytics and
     * starts the intent limited to the chosen app's package.
     */
    public void shareIt(View view, final String kupon_url) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, kupon_url);
        // Needed because the intent is started from the application context below, which is not an
        // Activity and cannot start one without a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // activities, appNames and namePackage are filled in the same order, so the index the
        // dialog reports picks the matching entry in each.
        final List<ResolveInfo> activities = view.getContext().getPackageManager().queryIntentActivities(i, 0);
        final List<String> namePackage = new ArrayList<>();
        final List<String> appNames = new ArrayList<String>();
        for (ResolveInfo ri : activities) {
            appNames.add(ri.loadLabel(view.getContext().getPackageManager()).toString());
            namePackage.add(ri.activityInfo.packageName);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Complete Action using...");
        builder.setItems(appNames.toArray(new CharSequence[appNames.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                ResolveInfo info = activities.get(item);

                // Logs the share once for each listed entry whose package equals the chosen one,
                // so an app that offers two share targets is logged twice.
                for (int m = 0; m < appNames.size(); m++) {
                    if (info.activityInfo.packageName.equals(namePackage.get(m))) {
                        MyShareEvent myShareEvent = new MyShareEvent(appNames.get(m), kupon_url);
                        myShareEvent.setUserEmail(UserProfil.email);
                        myShareEvent.setUserName(UserProfil.name);
                        myShareEvent.setUserImage(UserProfil.image_URL);
                        Obsalio.sendEvent(myShareEvent);

                        Answers.getInstance().logCustom(new CustomEvent("Share Event")
                                .putCustomAttribute("User Name", UserProfil.name)
                                .putCustomAttribute("User Email", UserProfil.email)
                                .putCustomAttribute("User Image", UserProfil.image_URL)

                        );

                    }
                }

                // Restricts the intent to the chosen app's package, so the system does not show
                // its own chooser again.
                i.setPackage(info.activityInfo.packageName);


                view.getContext().getApplicationContext().startActivity(i);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shared holder for both layouts; each layout fills only its own subset of these fields, and
     * the fields of the other layout stay null.
     */
    static class ItemViewHolder {
        public ImageView ımageView;
        public TextView isim;
        public TextView evDepTakım;
        public TextView rate;
        public TextView aciklama;
        public TextView date;
        public TextView time;
        public TextView tahmin;
        public ImageView message;
        public ImageView sport_type;
        public ImageView shareButton;
        public TextView numberOfLike;
        public TextView numberOfMessage;
        public TextView zaman;

        public CircleImageView circleImageView;
        public ImageView kupon;
        public ImageView likeButton;
        public ImageView silMenu;
        public ImageView tuttu;
        public FrameLayout frameLayout;

    }

    /**
     * Posts an unlike for a tip or coupon, taking the item id and the user id as its two arguments
     * in that order.
     */
    class BackgroundTaskDeleteLike extends AsyncTask<String, Void, String> {
        String add_info_url;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the address is always set before the
            // request is made.
            add_info_url = "http://backend.example/delete_like.php";

        }

        @Override
        protected String doInBackground(String... args) {
            String tahmin_id, user_id;
            tahmin_id = args[0];
            user_id = args[1];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Form-encoded body: for arguments "12" and "34" it is tahmin_id=12&user_id=34,
                // with each name and value URL-encoded as UTF-8.
                String data_string = URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(tahmin_id, "UTF-8") + "&"
                        + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8");


                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // Asking for the response stream makes the connection send the written body and
                // wait for the reply; the reply itself is closed without being read.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                // This fixed text on success, or null after an IOException, goes to onPostExecute,
                // which does nothing with it.
                return "One Row of Data Inserted";

            } catch (IOException e) {
                // Failures are only printed; the list has already changed its count and icon, and
                // nothing reverts that.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Posts a like, taking the item id, the user id and the user's name as its three arguments in
     * that order.
     */
    class BackgroundTaskAddLike extends AsyncTask<String, Void, String> {
        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://backend.example/add_like.php";

        }

        @Override
        protected String doInBackground(String... args) {
            String tahmin_id, user_id, name;
            tahmin_id = args[0];
            user_id = args[1];
            name = args[2];

            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Body example: for "12", "34" and "Ali" it is tahmin_id=12&user_id=34&name=Ali,
                // each part URL-encoded as UTF-8.
                String data_string = URLEncoder.encode("tahmin_id", "UTF-8") + "=" + URLEncoder.encode(tahmin_id, "UTF-8") + "&"
                        + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8") + "&"
                        + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");


                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // As in the unlike task, requesting the input stream is what completes the
                // exchange; the reply content is discarded.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                return "One Row of Data Inserted";

            } catch (IOException e) {
                // Errors are printed and null is returned; the caller never learns whether the
                // like was stored.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Posts a coupon deletion, taking the coupon id, the signed-in user's id and the coupon image
     * name as its three arguments in that order.
     */
    class BackgroundTaskDCoupon extends AsyncTask<String, Void, String> {
        String add_info_url;

        @Override
        protected void onPreExecute() {
            add_info_url = "http://backend.example/4s54d54_coupon_delete_545a45ad.php";
        }

        @Override
        protected String doInBackground(String... args) {
            String id, uyeid, name;
            id = args[0];
            uyeid = args[1];
            name = args[2];


            try {
                URL url = new URL(add_info_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Body fields are id, uyeid and name; for "5", "34" and "a.jpg" it is
                // id=5&uyeid=34&name=a.jpg, with each part URL-encoded.
                String data_string = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id, "UTF-8") + "&"
                        + URLEncoder.encode("uyeid", "UTF-8") + "=" + URLEncoder.encode(uyeid, "UTF-8") + "&"
                        + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");


                bufferedWriter.write(data_string);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // The server's reply is requested only to complete the POST and is closed without
                // being read.
                InputStream inputStream = httpURLConnection.getInputStream();
                inputStream.close();
                httpURLConnection.disconnect();
                return "One Row of Data Inserted";

            } catch (IOException e) {
                // A failed deletion is only printed; the coupon has already been removed from list
                // by the menu handler.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

}
