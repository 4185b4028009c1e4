/*
 * Backs a list view of over/under odds rows. getView reuses a row's cached views and parses the
 * first and last odds for over and under. It compares only the over pair: a lower last over odds
 * highlights the over side with a drop icon, and anything else highlights the under side. The odds
 * text is then set from the original strings.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.UOContacts;

import java.util.ArrayList;
import java.util.List;

public class UOContactAdapter extends ArrayAdapter {
    public List list;

    public UOContactAdapter(Context context, int resource) {
        super(context, resource);

        // Each instance gets its own list, filled only through add(UOContacts).
        list= new ArrayList();
    }

    public void add(UOContacts object){
        super.add(object);
        list.add(object);
    }

    public int getCount(){
        return list.size();
    }
    public int getViewTypeCount() {
        return 2;
    }
    public int getItemViewType(int pos)
    {
        return pos%2;
    }
    public Object getItem(int pos){
        return list.get(pos);
    }
    @Override
    public View getView(int position, View ConvertView, ViewGroup parent) {
        ContactHolder contactHolder;
        View row = ConvertView;
        LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(row==null)
        {
            row = layoutInflater.inflate(R.layout.oran_alt_ust_layout,parent,false);
            contactHolder = new ContactHolder();
            contactHolder.home = (TextView)row.findViewById(R.id.Home);
            contactHolder.away = (TextView)row.findViewById(R.id.Away);
            contactHolder.firstU = (TextView)row.findViewById(R.id.FirstU);
            contactHolder.firstO = (TextView)row.findViewById(R.id.FirtO);
            contactHolder.lastO = (TextView)row.findViewById(R.id.LastO);
            contactHolder.lastU = (TextView)row.findViewById(R.id.LastU);
            contactHolder.dropOver = (ImageView)row.findViewById(R.id.dropOver);
            contactHolder.dropUnder = (ImageView)row.findViewById(R.id.dropUnder);
            row.setTag(contactHolder);
        }
        else
        {
            contactHolder = (ContactHolder) row.getTag();
        }
        UOContacts contacts = (UOContacts) this.getItem(position);


        // color[0] draws the plain side and color[2] the highlighted one.
        int [] color=new int[3];
        color [0]= Color.parseColor("#000000");
        color [1]= Color.parseColor("#fc794d");
        color [2]=Color.parseColor("#51995a");

        // Float.parseFloat throws on non-numeric text, so all four odds strings must be numbers
        // before the row can be drawn.
        float sO1=Float.parseFloat(contacts.getFirstO());
        float sO2=Float.parseFloat(contacts.getLastO());
        float sU1=Float.parseFloat(contacts.getFirstU());
        float sU2=Float.parseFloat(contacts.getLastU());

        // Example: a first over odds of 1.90 and a last of 1.75 give -0.15, so over goes bold in
        // color[2] with its icon at alpha 1, and under is plain.
        if((sO2-sO1)<0) //Üst oranı düştüyse üst yeşil
        {
            contactHolder.firstO.setTextColor(color[2]);
            contactHolder.lastO.setTextColor(color[2]);
            contactHolder.firstU.setTextColor(color[0]);
            contactHolder.lastU.setTextColor(color[0]);
            contactHolder.firstO.setTypeface(Typeface.DEFAULT_BOLD);
            contactHolder.lastO.setTypeface(Typeface.DEFAULT_BOLD);
            contactHolder.firstU.setTypeface(Typeface.DEFAULT);
            contactHolder.lastU.setTypeface(Typeface.DEFAULT);
            contactHolder.dropOver.setImageResource(R.drawable.drop5m);
            contactHolder.dropOver.setAlpha((float)1.0);
            contactHolder.dropUnder.setAlpha((float)0);
        }else{
            // Reached when the last over odds equal or exceed the first, so 1.90 to 1.90 still
            // highlights under. Both branches set every colour, typeface and alpha, so a recycled
            // row keeps nothing from its last position. Each icon's image is set only in its own
            // branch, and the other icon is hidden by alpha 0.
            contactHolder.firstO.setTextColor(color[0]);
            contactHolder.lastO.setTextColor(color[0]);
            contactHolder.firstU.setTextColor(color[2]);
            contactHolder.lastU.setTextColor(color[2]);
            contactHolder.firstO.setTypeface(Typeface.DEFAULT);
            contactHolder.lastO.setTypeface(Typeface.DEFAULT);
            contactHolder.firstU.setTypeface(Typeface.DEFAULT_BOLD);
            contactHolder.lastU.setTypeface(Typeface.DEFAULT_BOLD);
            contactHolder.dropUnder.setImageResource(R.drawable.drop5m);
            contactHolder.dropOver.setAlpha((float)0);
            contactHolder.dropUnder.setAlpha((float)1.0);
        }

        contactHolder.home.setText(contacts.getHomeTeam());
        contactHolder.away.setText(contacts.getAwayTeam());
        contactHolder.firstO.setText(contacts.getFirstO());
        contactHolder.firstU.setText(contacts.getFirstU());
        contactHolder.lastO.setText(contacts.getLastO());
        contactHolder.lastU.setText(contacts.getLastU());
        return row;
    }
    static class ContactHolder{
        TextView home;
        TextView away;
        TextView firstO;
        TextView firstU;
        TextView lastO;
        TextView lastU;
        ImageView dropOver;
        ImageView dropUnder;
    }

}
