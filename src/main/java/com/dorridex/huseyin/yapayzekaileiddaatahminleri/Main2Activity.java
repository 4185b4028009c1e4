package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.ViewPagerAdapter;

/**
 * The main screen: tabs for the coupon feed, the leagues, the chat and the own profile; the
 * under/over odds from the menu.
 */
public class Main2Activity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new TahminFragment(), getString(R.string.tab_coupons));
        viewPagerAdapter.addFragment(new LigFragment(), getString(R.string.tab_leagues));
        viewPagerAdapter.addFragment(new ChatFragment(), getString(R.string.tab_chat));
        viewPagerAdapter.addFragment(new profilFragment(), getString(R.string.tab_profile));

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.under_over) {
            startActivity(new Intent(this, underOver.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
