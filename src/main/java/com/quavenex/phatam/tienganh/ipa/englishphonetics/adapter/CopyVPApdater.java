package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentCopy;

/**
 * Pager of three FragmentCopy pages. Page 0 shows the UK IPA, page 1 the US IPA, and page 2 gets
 * no text.
 */
public class CopyVPApdater extends FragmentPagerAdapter {
    private Context context;
    private CharSequence ipaUK, ipaUS;

    public CopyVPApdater(FragmentManager fm, Context context, CharSequence ipaUK, CharSequence ipaUS) {
        super(fm);
        this.context = context;
        this.ipaUK = ipaUK;
        this.ipaUS = ipaUS;
    }

    public void SetOnSelectView(TabLayout tabLayout, int position) {
        // If the tab is missing or has no custom view, the NullPointerException is caught and
        // printed, and the colour stays unchanged.
        try {
            TextView tvIconTab = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvIconTab);
            tvIconTab.setTextColor(context.getResources().getColor(R.color.blue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SetUnSelectView(TabLayout tabLayout, int position) {
        try {
            TextView tvIconTab = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvIconTab);
            tvIconTab.setTextColor(context.getResources().getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each text is set once, at creation.
        FragmentCopy fragment = new FragmentCopy();
        if (position == 0) {
            fragment.setContent(ipaUK);
        } else if (position == 1) {
            fragment.setContent(ipaUS);
        }
        return fragment;
    }


}
