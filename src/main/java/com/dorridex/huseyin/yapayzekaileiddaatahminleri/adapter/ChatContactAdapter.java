/*
 * Shows chat messages in a list, using one of two row layouts chosen by each message's getLayout
 * value. Messages live in the public list field, which drives getCount, getItem and
 * getItemViewType, so a message appears only if it was added through add(ChatContacts). getView
 * recycles rows through a ContactHolder tag and fills in the name, date, text and a circular
 * avatar loaded by Picasso. It also makes the avatar and the name open member_activity for that
 * message's sender.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.ChatContacts;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.UserProfil;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.member_activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatContactAdapter extends  ArrayAdapter {

    public List list = new ArrayList();

    public ChatContactAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void add(ChatContacts object) {
        super.add(object);
        list.add(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The view type is the message's layout value, and with a type count of 2 it has to be 0 or 1.
     * ListView then only hands back a recycled row that was built from the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ChatContacts)list.get(position)).getLayout();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row ;
        row=convertView;
        final ContactHolder contactHolder;
        LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(row==null) {
            // Type 1 uses chat_row_layout2, and any other value uses chat_row_layout.
            if(getItemViewType(position) !=1) {
                row = layoutInflater.inflate(R.layout.chat_row_layout, parent, false);
            }else{
                row = layoutInflater.inflate(R.layout.chat_row_layout2, parent, false);
            }
            contactHolder = new ContactHolder();
            contactHolder.name = (TextView) row.findViewById(R.id.name);
            contactHolder.text = (TextView) row.findViewById(R.id.message);
            contactHolder.circleImageView = (CircleImageView) row.findViewById(R.id.profile_image);
            contactHolder.date = (TextView) row.findViewById(R.id.date);
            row.setTag(contactHolder);

        }else {
            contactHolder = (ContactHolder)row.getTag();
        }
        final ChatContacts chatContacts = (ChatContacts) this.getItem(position);



        // Listeners are set on every call, not only when the row is created, so a recycled row
        // opens the message it now shows rather than an earlier one. UserProfil.id must be
        // non-null by the time of a click, and tapping a message whose id matches it does nothing.
        contactHolder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserProfil.id.equals(chatContacts.getId())) {
                Intent intent = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                // The whole message is passed under the key "item2" for member_activity to read.
                intent.putExtra("item2", chatContacts);
                v.getContext().startActivity(intent);
                }
            }
        });
        contactHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserProfil.id.equals(chatContacts.getId())) {
                    Intent intent = new Intent(v.getContext().getApplicationContext(), member_activity.class);
                    intent.putExtra("item2", chatContacts);
                    v.getContext().startActivity(intent);
                }
            }
        });

        // Layout 0 fills the separate date view; the other layout puts the date before the name,
        // joined by " -  ".
        if(chatContacts.getLayout()==0) {
            contactHolder.name.setText(chatContacts.getName());
            contactHolder.date.setText(chatContacts.getDate());
        }else{
            contactHolder.name.setText(chatContacts.getDate() + " -  " + chatContacts.getName());
        }
        contactHolder.text.setText(chatContacts.getText());

        // fit() scales the image to the avatar view's bounds, and Picasso loads it into the view
        // asynchronously.
        Picasso.with(this.getContext()).load(chatContacts.getImage())
                .fit()
                .into(contactHolder.circleImageView);
        return row;
    }

    static class ContactHolder{
        TextView name,text,date;
        CircleImageView circleImageView;
    }

}
