/*
 * Supplies the three pages of the main pager: an IPA page, a history page and a translate page,
 * creating a new fragment each time the pager asks for one. Two helpers recolor a tab's custom
 * label, blue for selected and black for unselected. They expect a TabLayout whose tabs carry a
 * custom view holding tvIconTab.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.HistoryFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.IPAFragment;

public class MainVPApdater extends FragmentPagerAdapter {
    private Context context;
    public MainVPApdater(FragmentManager fm, Context context){
        super(fm);
        this.context = context;
    }
    /**
     * Throws if the tab has no custom view or the view lacks tvIconTab, because nothing here
     * guards those lookups.
     */
    public void SetOnSelectView(TabLayout tabLayout,int position){
        TextView tvIconTab=tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvIconTab);
        tvIconTab.setTextColor(context.getResources().getColor(R.color.blue));
    }

    public void SetUnSelectView(TabLayout tabLayout,int position){
        TextView tvIconTab=tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvIconTab);
        tvIconTab.setTextColor(context.getResources().getColor(R.color.black));
    }



    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position==0){
            return new IPAFragment();
        }else if (position==1){
            return new HistoryFragment();
        }else {
            return new FragmentTranslate();
        }
    }
}
