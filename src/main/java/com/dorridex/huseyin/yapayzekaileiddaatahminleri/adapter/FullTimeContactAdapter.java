/*
 * Backs a list view of full-time odds rows: add puts each FullTimeContacts into a static list,
 * getCount and getItem read that list, and getView inflates or recycles a row, styles it and fills
 * its text. The signs of getDrop1 and getDrop2 decide whether the first and second odds pairs show
 * bold in #51995a with a drop icon or in plain black. The fall or rise of the draw odds styles the
 * draw pair the same way, but without an icon.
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

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.FullTimeContacts;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;

import java.util.ArrayList;
import java.util.List;

public class FullTimeContactAdapter extends ArrayAdapter {
    /**
     * Static, so every instance of this adapter appends to and reads from the same list; an item
     * added through one instance shows in all of them.
     */
    public static List list = new ArrayList();

    public FullTimeContactAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Overloads ArrayAdapter.add rather than overriding it, so only a FullTimeContacts argument
     * lands here; the item goes into ArrayAdapter's own storage and into list, which is what
     * getCount and getItem read.
     */
    public void add(FullTimeContacts object){
        super.add(object);
        list.add(object);
    }

    public int getCount(){
        return list.size();
    }
    /**
     * With getItemViewType returning pos % 2, even rows are type 0 and odd rows type 1, so the
     * list only hands a recycled row to a position of the same parity; both types inflate the same
     * layout.
     */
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
        // A null convertView means there is nothing to reuse: inflate the layout and cache its
        // child views in a ContactHolder set as the tag; a reused row gets that holder back from
        // its tag instead.
        if(row==null)
        {
            row = layoutInflater.inflate(R.layout.oran_full_time_layout,parent,false);
            contactHolder = new ContactHolder();
            contactHolder.home = (TextView)row.findViewById(R.id.Home);
            contactHolder.away = (TextView)row.findViewById(R.id.Away);
            contactHolder.first1 = (TextView)row.findViewById(R.id.First1);
            contactHolder.first2 = (TextView)row.findViewById(R.id.First2);
            contactHolder.last1 = (TextView)row.findViewById(R.id.Last1);
            contactHolder.last2 = (TextView)row.findViewById(R.id.Last2);
            contactHolder.firstX = (TextView)row.findViewById(R.id.FirstX);
            contactHolder.lastX = (TextView)row.findViewById(R.id.LastX);
            contactHolder.drop1 = (ImageView)row.findViewById(R.id.drop1);
            contactHolder.drop2 = (ImageView)row.findViewById(R.id.drop2);
            row.setTag(contactHolder);
        }
        else
        {
            contactHolder = (ContactHolder) row.getTag();
        }
        FullTimeContacts contacts = (FullTimeContacts) this.getItem(position);

        // color[0] and color[1] parse the same string, so both are black; color[2] is the
        // highlight for dropped odds.
        int [] color=new int[3];
        color [0]= Color.parseColor("#000000");
        color [1]= Color.parseColor("#000000");
        color [2]=Color.parseColor("#51995a");


        // Sayısal değerleri al
        float sF11=Float.parseFloat(contacts.getFirst1());
        // Float.parseFloat throws NumberFormatException on text that is not a number, so each odds
        // string must be numeric before the row can be drawn.
        float sF12=Float.parseFloat(contacts.getFirst2());
        float sE11=Float.parseFloat(contacts.getLast1());
        float sE12=Float.parseFloat(contacts.getLast2());
        float sFX=Float.parseFloat(contacts.getFirstX());
        float sEX=Float.parseFloat(contacts.getLastX());

            // 1. oran düşmüşse yeşil ve kalın gösterilir
            if(contacts.getDrop1()<0)
            {

                    // A recycled row keeps the styles its last position left, so every field must
                    // be set again on each call. Taken together, the blocks below leave side 1
                    // styled only by the sign of getDrop1 and side 2 only by getDrop2. A negative
                    // value gives bold #51995a with the icon at alpha 1; zero or positive gives
                    // plain black with the icon at alpha 0.
                    contactHolder.drop1.setImageResource(R.drawable.drop5m);
                    contactHolder.first1.setTextColor(color[2]);
                    contactHolder.first1.setTypeface(Typeface.DEFAULT_BOLD);
                    contactHolder.last1.setTypeface(Typeface.DEFAULT_BOLD);
                    contactHolder.last1.setTextColor(color[2]);
                    contactHolder.drop1.setAlpha((float)1.0);


                // 2. oran artmışsa düşüş işareti gizlenir
                if(contacts.getDrop2()>0)
                {
                    // Side 2's typeface is not reset here; the getDrop2 > 0 block further down
                    // sets it.
                    contactHolder.first2.setTextColor(color[1]);
                    contactHolder.last2.setTextColor(color[1]);
                    contactHolder.drop2.setAlpha((float)0);
                }
        }


            // 2. oran düşmüşse (1. oran da düşmüş olabilir)
            if(contacts.getDrop2()<0)
            {
                    // With getDrop1 = -1 and getDrop2 = -1, both this block and the one above run,
                    // so both pairs end highlighted.
                    contactHolder.first2.setTextColor(color[2]);
                    contactHolder.last2.setTextColor(color[2]);
                    contactHolder.first2.setTypeface(Typeface.DEFAULT_BOLD);
                    contactHolder.last2.setTypeface(Typeface.DEFAULT_BOLD);
                    contactHolder.drop2.setImageResource(R.drawable.drop5m);
                    contactHolder.drop2.setAlpha((float)1.0);

                // 1. oran artmışsa düşüş işareti gizlenir
                if(contacts.getDrop1()>0)
                {
                    contactHolder.first1.setTextColor(color[1]);
                    contactHolder.last1.setTextColor(color[1]);
                    contactHolder.first1.setTypeface(Typeface.DEFAULT);
                    contactHolder.last1.setTypeface(Typeface.DEFAULT);
                    contactHolder.drop1.setAlpha((float)0);
                }
        }

            // 2. oran düşmemiş demektir
            else
                {
                    // İkisi de artmışsa düşüş işaretleri gizlenir
                    if(contacts.getDrop1()>0&&contacts.getDrop2()>0)
                    {
                        // Reached only when getDrop2 is zero or positive; the blocks that follow
                        // set these same fields again with the same values.
                        contactHolder.first1.setTextColor(color[1]);
                        contactHolder.last1.setTextColor(color[1]);
                        contactHolder.first1.setTypeface(Typeface.DEFAULT);
                        contactHolder.last1.setTypeface(Typeface.DEFAULT);
                        contactHolder.drop1.setAlpha((float)0);
                        contactHolder.first2.setTextColor(color[1]);
                        contactHolder.last2.setTextColor(color[1]);
                        contactHolder.first2.setTypeface(Typeface.DEFAULT);
                        contactHolder.last2.setTypeface(Typeface.DEFAULT);
                        contactHolder.drop2.setAlpha((float)0);
                    }
        }


        // 2. oran artmışsa normal yazı, düşüş işareti gizli
        if(contacts.getDrop2()>0)
        {
            // Runs whatever getDrop1 is, so a positive getDrop2 always ends with side 2 plain,
            // typeface included.
            contactHolder.first2.setTextColor(color[1]);
            contactHolder.last2.setTextColor(color[1]);
            contactHolder.first2.setTypeface(Typeface.DEFAULT);
            contactHolder.last2.setTypeface(Typeface.DEFAULT);
            contactHolder.drop2.setAlpha((float)0);
        }


        // 1. oran aynıysa siyah olsun
        if(contacts.getDrop1()==0)
        {
            // Zero is the one side 1 case that none of the blocks above reset, so it is made plain
            // black here with its icon hidden.
            contactHolder.first1.setTextColor(color[0]);
            contactHolder.last1.setTextColor(color[0]);
            contactHolder.first1.setTypeface(Typeface.DEFAULT);
            contactHolder.last1.setTypeface(Typeface.DEFAULT);
            contactHolder.drop1.setAlpha((float)0);
            // Eğer 2. oran artmışsa
            if(contacts.getDrop2()>0)
            {
                contactHolder.first2.setTextColor(color[1]);
                contactHolder.last2.setTextColor(color[1]);
                contactHolder.first2.setTypeface(Typeface.DEFAULT);
                contactHolder.last2.setTypeface(Typeface.DEFAULT);
                contactHolder.drop2.setAlpha((float)0);
            }
        }

        // 2. oran aynıysa siyah olsun
        if(contacts.getDrop2()==0)
        {
            // Likewise, a zero getDrop2 is not caught by the < 0 or > 0 blocks, so side 2 is reset
            // here.
            contactHolder.first2.setTextColor(color[0]);
            contactHolder.last2.setTextColor(color[0]);
            contactHolder.first2.setTypeface(Typeface.DEFAULT);
            contactHolder.last2.setTypeface(Typeface.DEFAULT);
            contactHolder.drop2.setAlpha((float)0);
            // Eğer 1. oran artmışsa
            if(contacts.getDrop1()>0)
            {
                contactHolder.first1.setTextColor(color[1]);
                contactHolder.last1.setTextColor(color[1]);
                contactHolder.first1.setTypeface(Typeface.DEFAULT);
                contactHolder.last1.setTypeface(Typeface.DEFAULT);
                contactHolder.drop1.setAlpha((float)0);
            }
        }



        // Beraberlik
        if((sFX-sEX)>0)
        {
            // Example: a first draw odds of 3.20 and a last of 2.90 give 0.30 > 0, so the draw
            // odds fell and both draw values go bold in #51995a.
            contactHolder.firstX.setTextColor(color[2]);
            contactHolder.lastX.setTextColor(color[2]);
            contactHolder.firstX.setTypeface(Typeface.DEFAULT_BOLD);
            contactHolder.lastX.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else if((sFX-sEX)<0)
        {
            // A rise uses color[1] and an equal pair uses color[0]; both are black, so the two
            // cases look the same.
            contactHolder.firstX.setTextColor(color[1]);
            contactHolder.lastX.setTextColor(color[1]);
            contactHolder.firstX.setTypeface(Typeface.DEFAULT);
            contactHolder.lastX.setTypeface(Typeface.DEFAULT);
        }else
        {
            contactHolder.firstX.setTextColor(color[0]);
            contactHolder.lastX.setTextColor(color[0]);
            contactHolder.firstX.setTypeface(Typeface.DEFAULT);
            contactHolder.lastX.setTypeface(Typeface.DEFAULT);
        }

        // Text goes in after styling and shows the odds strings as supplied, not the parsed
        // floats.
        contactHolder.home.setText(contacts.getHome());
        contactHolder.away.setText(contacts.getAway());
        contactHolder.first1.setText(contacts.getFirst1());
        contactHolder.first2.setText(contacts.getFirst2());
        contactHolder.last1.setText(contacts.getLast1());
        contactHolder.last2.setText(contacts.getLast2());
        contactHolder.lastX.setText(contacts.getLastX());
        contactHolder.firstX.setText(contacts.getFirstX());

        return row;
    }
    static class ContactHolder{
        TextView home;
        TextView away;
        TextView first1;
        TextView first2;
        TextView last1;
        TextView last2;
        TextView firstX;
        TextView lastX;
        ImageView drop1;
        ImageView drop2;
    }

}
