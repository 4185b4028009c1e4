/*
 * Backs a list view of rows showing the money placed on away, home and draw for a match. getView
 * reuses cached row views and parses the three amounts to rank them, colouring the largest. It
 * then groups each amount's digits in threes with dots and shows it after a dollar sign, next to
 * the team names.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.MoneyContacts;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyContactAdapter extends ArrayAdapter {
    public List list;

    public MoneyContactAdapter(Context context, int resource) {
        super(context, resource);


        list= new ArrayList();
    }

    /**
     * Fills both ArrayAdapter's storage and list; getCount and getItem read only list.
     */
    public void add(MoneyContacts object){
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
            row = layoutInflater.inflate(R.layout.oran_para_layout,parent,false);
            contactHolder = new ContactHolder();
            contactHolder.home = (TextView)row.findViewById(R.id.Home);
            contactHolder.away = (TextView)row.findViewById(R.id.Away);
            contactHolder.moneyAway = (TextView)row.findViewById(R.id.moneyAway);
            contactHolder.moneyDraw = (TextView)row.findViewById(R.id.moneyDraw);
            contactHolder.moneyHome = (TextView)row.findViewById(R.id.moneyHome);
            row.setTag(contactHolder);
        }
        else
        {
            contactHolder = (ContactHolder) row.getTag();
        }
        MoneyContacts contacts = (MoneyContacts) this.getItem(position);


        int [] money=new int [3];
        // Integer.parseInt throws on text that is not a whole number or lies outside int range, so
        // each amount string must be plain digits within int.
        money[0]=Integer.parseInt(contacts.getMoneyAway());
        money[1]=Integer.parseInt(contacts.getMoneyHome());
        money[2]=Integer.parseInt(contacts.getMoneyDraw());


        // renk counts how many of the three amounts are strictly smaller, so it stays within 0 to
        // 2 and indexes color directly. Example: away 1200, home 800 and draw 300 give 2, 1 and 0,
        // so only away takes #51995a. With ties such as 500, 500 and 100, each 500 gets 1 and both
        // stay black.
        int renk=0;
        int [] color=new int[3];
        color [0]= Color.parseColor("#000000");
        color [1]= Color.parseColor("#000000");
        color [2]=Color.parseColor("#51995a");

        // Her değerin renk indeksi, kendisinden küçük değerlerin sayısıdır

        for(int i = 0 ; i < 3 ; i++){
            // Rengi sıfırlıyoruz
            renk=0;
            // Bu değerden küçük olanları sayıyoruz
            for (int j=0; j<3; j++) {
                if (money[i] > money[j]) renk++;
            }
            // Deplasman
            if(i==0){
                contactHolder.moneyAway.setTextColor(color[renk]);
            }
            // Ev sahibi
            else if(i==1)
            {
                contactHolder.moneyHome.setTextColor(color[renk]);
            }
            // Beraberlik
            else
                {
                contactHolder.moneyDraw.setTextColor(color[renk]);
            }
        }

        // Ev sahibi parası: üçlü basamaklar noktayla ayrılır
        String mmHome="";
        // Amounts of up to three characters need no separator and go unchanged through the else
        // branch.
        if(contacts.getMoneyHome().toCharArray().length>3) {
            char []Money=contacts.getMoneyHome().toCharArray();
            String MonHome="";
            int count=0;
            for(int i=Money.length-1; i>=0; i--)
            {
                count++;
                MonHome=MonHome+Money[i]+"";
                // Walks the digits right to left, adding a dot after every third digit unless it
                // is the last one. For 1234567 the reversed text becomes 765.432.1. The count <
                // length test stops a trailing dot, so 123456 ends as 123.456 rather than
                // .123.456.
                if(count%3==0&&count<Money.length)
                {
                    MonHome=MonHome+".";
                }

            }

            // Ters çevrilmiş metni tekrar düz sıraya getir
            char []myHome=MonHome.toCharArray();
            char []overHome=new char[myHome.length];

            // Reads the reversed text back from its end, so 765.432.1 turns into 1.234.567.
            for(int i=myHome.length-1; i>=0; i--)
            {
                overHome[(myHome.length-1)-i]=myHome[i];
                mmHome=mmHome+String.valueOf(overHome[(myHome.length-1)-i]);
            }
        }else
            {
                mmHome=contacts.getMoneyHome();
        }

        //Deplasman parası
        String mmAway="";
        // Same grouping as for the home amount.
        if(contacts.getMoneyAway().toCharArray().length>3) {
            char []Money=contacts.getMoneyAway().toCharArray();
            String MonAway="";
            int count=0;
            for(int i=Money.length-1; i>=0; i--)
            {
                count++;
                MonAway=MonAway+Money[i]+"";
                if(count%3==0&&count<Money.length)
                {
                    MonAway=MonAway+".";
                }

            }
            char []myAway=MonAway.toCharArray();
            char []overAway=new char[myAway.length];

            for(int i=myAway.length-1; i>=0; i--)
            {
                overAway[(myAway.length-1)-i]=myAway[i];
                mmAway=mmAway+String.valueOf(overAway[(myAway.length-1)-i]);
            }
            }else
                {
                mmAway=contacts.getMoneyAway();
        }

        //Beraberlik parası
        String mmDraw="";
        if(contacts.getMoneyDraw().toCharArray().length>3) {
            char []Money=contacts.getMoneyDraw().toCharArray();
            String MonDraw="";
            int count=0;
            for(int i=Money.length-1; i>=0; i--)
            {
                count++;
                MonDraw=MonDraw+Money[i]+"";
                if(count%3==0&&count<Money.length)
                {
                    MonDraw=MonDraw+".";
                }

            }

            char []myDraw=MonDraw.toCharArray();
            char []overDraw=new char[myDraw.length];

            for(int i=myDraw.length-1; i>=0; i--)
            {
                overDraw[(myDraw.length-1)-i]=myDraw[i];
                mmDraw=mmDraw+String.valueOf(overDraw[(myDraw.length-1)-i]);
            }
            }else
                {
                mmDraw=contacts.getMoneyDraw();
        }

        // Takım Adları Ekleniyor
        contactHolder.home.setText(contacts.getHomeTeam());
        contactHolder.away.setText(contacts.getAwayTeam());

        // Paralar Ekleniyor
        contactHolder.moneyAway.setText("$"+mmAway);
        // The dollar sign is added only after grouping, so it never counts toward a group of
        // three.
        contactHolder.moneyDraw.setText("$"+mmDraw);
        contactHolder.moneyHome.setText("$"+mmHome);

        return row;
    }
    static class ContactHolder{
        TextView home;
        TextView away;
        TextView moneyHome;
        TextView moneyDraw;
        TextView moneyAway;
    }

}
