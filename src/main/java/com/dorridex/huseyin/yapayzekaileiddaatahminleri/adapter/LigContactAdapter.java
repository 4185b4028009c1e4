/*
 * Backs a list view of league rows. add stores each LigContacts both in ArrayAdapter and in this
 * adapter's own list, which getCount and getItem read. getView inflates or recycles a row, caches
 * its views in a ContactHolder tag, sets the league text from getLig, and picks a round flag image
 * by the row's position.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.LigContacts;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LigContactAdapter extends ArrayAdapter {
    public List list;

    public LigContactAdapter(Context context, int resource) {
        super(context, resource);


        // Each instance gets its own list, filled only through add(LigContacts).
        list= new ArrayList();
    }

    public void add(LigContacts object){
        super.add(object);
        list.add(object);
    }

    public int getCount(){
        return list.size();
    }
    /**
     * getItemViewType returns pos % 2, so a recycled row only goes to a position of the same
     * parity; both types use the same layout.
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
        if(row==null)
        {

            row = layoutInflater.inflate(R.layout.lig_row_layout,parent,false);
            contactHolder = new ContactHolder();
            contactHolder.text=(TextView)row.findViewById(R.id.lig);
            contactHolder.ligBayrak=(CircleImageView)row.findViewById(R.id.im);
            row.setTag(contactHolder);
        }
        else
        {
            contactHolder = (ContactHolder) row.getTag();
        }
        LigContacts contacts = (LigContacts) this.getItem(position);


        // Rebuilt on every getView call, in a fixed order that has to match the order in which
        // leagues are added.
        Drawable[] myDrawable={
                this.getContext().getResources().getDrawable(R.drawable.flagabdm),
                this.getContext().getResources().getDrawable(R.drawable.flagingm),
                this.getContext().getResources().getDrawable(R.drawable.flagispm),
                this.getContext().getResources().getDrawable(R.drawable.flagalmm),
                this.getContext().getResources().getDrawable(R.drawable.flagitam),
                this.getContext().getResources().getDrawable(R.drawable.flagfram),
                this.getContext().getResources().getDrawable(R.drawable.flagturm),
                this.getContext().getResources().getDrawable(R.drawable.flagholm),
                this.getContext().getResources().getDrawable(R.drawable.flagporm),
                this.getContext().getResources().getDrawable(R.drawable.flagbelm),
                this.getContext().getResources().getDrawable(R.drawable.flagrusm),
                this.getContext().getResources().getDrawable(R.drawable.flagiskm),
                this.getContext().getResources().getDrawable(R.drawable.flagyunm),

        };



        contactHolder.text.setText(contacts.getLig());
        // The flag is chosen by position, not by league: the item at position n gets
        // myDrawable[n], and with thirteen entries only positions 0 to 12 have one.
        contactHolder.ligBayrak.setImageDrawable(myDrawable[position]);
        return row;
    }
    static class ContactHolder{
        TextView text;
        CircleImageView ligBayrak;
    }
}
