/*
 * Reads the ipaUK and ipaUS extras from the starting intent and passes them to a CopyVPApdater.
 * That adapter backs a ViewPager linked to a TabLayout. MainActivity.setTabViews titles the tabs
 * from R.array.copy_tabs and calls the adapter's select and unselect methods to restyle them.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.CopyVPApdater;

/**
 * Pages through the UK and the US IPA that IPAFragment hands over, each with its own copy button.
 */
public class CopyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        CopyVPApdater copyVPApdater = new CopyVPApdater(getSupportFragmentManager(), this,
                getIntent().getCharSequenceExtra("ipaUK"), getIntent().getCharSequenceExtra("ipaUS"));
        viewPager.setAdapter(copyVPApdater);
        tabLayout.setupWithViewPager(viewPager);
        // This must follow setupWithViewPager, because setTabViews fetches tabs by index and those
        // tabs exist only once the pager is linked.
        MainActivity.setTabViews(tabLayout, R.array.copy_tabs, copyVPApdater::SetOnSelectView, copyVPApdater::SetUnSelectView);
    }
}
