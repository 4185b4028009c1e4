/*
 * Shows a list of basketball games, each row giving the home and away team and a money amount for
 * each side. Items live in the public list field, which getCount and getItem read, so a row
 * appears only if it was added through add(BasketballMoneyContacts). getView reuses rows through a
 * ContactHolder stored as the row's tag. It shows the larger amount in bold green and prints both
 * amounts with a "$" prefix and dots between groups of three digits.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.BasketballMoneyContacts;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;

import java.util.ArrayList;
import java.util.List;

public class BasketballMoneyContactAdapter extends ArrayAdapter {

    public List list = new ArrayList();

    public BasketballMoneyContactAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void add(BasketballMoneyContacts object) {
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
     * There are two view types that use the same layout, and the type alternates 0, 1, 0 by
     * position, so ListView only recycles a row from another row with the same parity.
     */
    @Override
    public int getItemViewType(int position) {
        return position%2;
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

            row = layoutInflater.inflate(R.layout.basketball_money_layout, parent, false);
            contactHolder = new ContactHolder();
            contactHolder.home = (TextView) row.findViewById(R.id.Home);
            contactHolder.away = (TextView) row.findViewById(R.id.Away);
            contactHolder.moneyAway = (TextView) row.findViewById(R.id.moneyAway);
            contactHolder.moneyHome = (TextView) row.findViewById(R.id.moneyHome);
            row.setTag(contactHolder);


        }else{
            contactHolder=(ContactHolder)row.getTag();
        }
        final BasketballMoneyContacts basketballMoneyContacts = (BasketballMoneyContacts) this.getItem(position);


        int black = Color.parseColor("#000000");
        int orange = Color.parseColor("#fc794d");
        int green = Color.parseColor("#51995a");


        // The code below uses index 0 for black text and index 2 for green text.
        final int[] colors = {black,orange,green};

            // Both amounts must parse as floats, or parseFloat throws NumberFormatException. Equal
            // amounts go to the else branch, so the home amount is highlighted. Each branch sets
            // both the colour and the typeface on both views, so a recycled row keeps none of its
            // earlier styling.
            if(Float.parseFloat(basketballMoneyContacts.getMoneyAway())>Float.parseFloat(basketballMoneyContacts.getMoneyHome())){
                contactHolder.moneyAway.setTextColor(colors[2]);
                contactHolder.moneyAway.setTypeface(Typeface.DEFAULT_BOLD);

                contactHolder.moneyHome.setTypeface(Typeface.DEFAULT);
                contactHolder.moneyHome.setTextColor(colors[0]);
            }else{
                contactHolder.moneyAway.setTextColor(colors[0]);
                contactHolder.moneyHome.setTextColor(colors[2]);

                contactHolder.moneyAway.setTypeface(Typeface.DEFAULT);
                contactHolder.moneyHome.setTypeface(Typeface.DEFAULT_BOLD);
            }






        String homeMoney="";
        char[] winChars;
        char digits[],reversed[];
        String homeWin="";
        String awayWin="";



        // group digits in threes with '.' by walking backwards, then reverse the result
        if(basketballMoneyContacts.getMoneyHome().toCharArray().length>3) {
            digits = basketballMoneyContacts.getMoneyHome().toCharArray();


            int k = 0;
            // Walks back from the last character, appending each one to homeWin and adding a dot
            // after every third character unless the first character has been reached. For
            // "1234567" homeWin becomes "765.432.1"; for "123456" the k < length check skips the
            // dot at k = 6, which gives "654.321".
            for (int i = digits.length - 1; i >= 0; i--) {
                k++;
                homeWin += digits[i];
                if (k % 3 == 0) {
                    if (k < digits.length)
                        homeWin += ".";

                }
            }
            homeMoney="";
            winChars = homeWin.toCharArray();
            reversed = new char[winChars.length];
            // Reverses homeWin back into reading order, so "765.432.1" becomes "1.234.567".
            // Strings of three or fewer characters skip all of this and are shown as they are.
            for (int i = winChars.length - 1; i >= 0; i--) {

                reversed[winChars.length - 1 - i] = winChars[i];
                homeMoney += String.valueOf(reversed[winChars.length - 1 - i]);
            }
        }else
            homeMoney=basketballMoneyContacts.getMoneyHome();

        String awayMoney="";
        // Applies the same grouping to the away amount; for example "12345" goes to "543.21" and
        // comes back as "12.345".
        if(basketballMoneyContacts.getMoneyAway().toCharArray().length>3) {
            digits = basketballMoneyContacts.getMoneyAway().toCharArray();

            int k = 0;
            for (int i = digits.length - 1; i >= 0; i--) {
                k++;
                awayWin += digits[i];
                if (k % 3 == 0) {
                    if (k < digits.length)
                        awayWin += ".";

                }
            }
            awayMoney="";
            winChars = awayWin.toCharArray();
            reversed = new char[winChars.length];
            for (int i = winChars.length - 1; i >= 0; i--) {

                reversed[winChars.length - 1 - i] = winChars[i];
                awayMoney += String.valueOf(reversed[winChars.length - 1 - i]);
            }
        }else
            awayMoney=basketballMoneyContacts.getMoneyAway();


        contactHolder.home.setText(basketballMoneyContacts.getHome());
        contactHolder.away.setText(basketballMoneyContacts.getAway());

        // The dollar sign goes before the grouped text, for example "$1.234.567".
        contactHolder.moneyAway.setText("$"+awayMoney);
        contactHolder.moneyHome.setText("$"+homeMoney);

        return row;
    }



    /**
     * Holds the row's four TextViews so that a recycled row skips the findViewById lookups.
     */
    static class ContactHolder{
        TextView home,away,moneyHome,moneyAway;

    }

}
