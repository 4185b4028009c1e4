/*
 * Builds a fixed list of 13 leagues, shows it in a ListView and, when a row is tapped, opens
 * Lig_activity with that league's id as the "lig_id" extra. onCreateView creates the adapter,
 * fills it through generateData, then attaches it and the click listener. The adapter must exist
 * before generateData runs, because generateData adds to it directly.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.LigContactAdapter;

public class LigFragment extends Fragment {
    LigContactAdapter ligContactAdapter;
    ListView listView;

    /**
     * Adds one LigContacts for each index from 0 to 12, in that order, so list position and id
     * match. The id is the index as a string, for example "6" for Turkish Super Lig. Lig_activity
     * later posts it to the server as the league.
     */
    public void generateData(){
        for (int i= 0;i<13;i++){
            LigContacts lig = new LigContacts();
            lig.setLig_id(String.valueOf(i));
            if(i == 0) {
                lig.setLig("NBA");
            }else if(i == 1){
                lig.setLig("English Premier League");
            }else if(i == 2){
                lig.setLig("Spanish Primera Division");
            }else if(i == 3){
                lig.setLig("German Bundesliga");
            }else if(i == 4){
                lig.setLig("Italian Serie A");
            }else if(i == 5){
                lig.setLig("French Ligue 1");
            }else if(i == 6){
                lig.setLig("Turkish Super Lig");
            }else if(i == 7){
                lig.setLig("Dutch Eredivisie");
            } else if(i == 8){
                lig.setLig("Portuguese Liga");
            }else if(i == 9){
                lig.setLig("Belgian Jupiler League");
            } else if(i == 10){
                lig.setLig("Russian Premier League");
            }else if(i == 11){
                lig.setLig("Scottish Premiership");
            }else if(i == 12){
                lig.setLig("Greek Super League");
            }else {
                lig.setLig("");
            }
            ligContactAdapter.add(lig);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lig_fragment, container, false);
        view.setTag("LigFragment");
        ligContactAdapter = new LigContactAdapter(view.getContext(),R.layout.lig_fragment);
        generateData();
        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(ligContactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext().getApplicationContext(), Lig_activity.class);
                // Position i is the i-th contact added, so this passes the same id that
                // generateData gave that row.
                intent.putExtra("lig_id",((LigContacts) ligContactAdapter.getItem(i)).getLig_id());
                getContext().startActivity(intent);
            }
        });
        return view;
    }

}
