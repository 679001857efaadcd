/*
 * Hosts the three pages of MainVPApdater in a ViewPager with matching tabs, and a drawer menu
 * built from MenuType. Picking IPA, History or Translate in the menu jumps the pager to the page
 * at that type's ordinal. Picking IMAGE stacks an ImageDownloadedFragment over the container.
 * Fragments reach back through changeTab, changeTranslateTab, addSearchIPA and addError, plus the
 * public language arrays. The static setTabViews is shared with CopyActivity to give any linked
 * TabLayout custom title views.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.MainVPApdater;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.MenuAdapter;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.ImageDownloadedFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel.ItemMenu;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel.MenuType;

import java.util.ArrayList;
import java.util.function.ObjIntConsumer;

/**
 * The IPA, History and Translate tabs, with a side menu that also opens the saved pictures.
 */
public class MainActivity extends AppCompatActivity implements MenuAdapter.ClickItemMenu {
    /**
     * Both arrays are filled from resources in onCreate and are null before it runs.
     */
    public String[] allLang;
    public String[] allLangCode;
    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        allLang = getResources().getStringArray(R.array.all_lang);
        allLangCode = getResources().getStringArray(R.array.all_lang_code);

        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        MainVPApdater mainVPApdater = new MainVPApdater(getSupportFragmentManager(), this);
        viewPager.setAdapter(mainVPApdater);
        // All three tabs stay alive, so a history row can hand its text to a Translate tab that
        // was never opened.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        setTabViews(tabLayout, R.array.main_tabs, mainVPApdater::SetOnSelectView, mainVPApdater::SetUnSelectView);

        drawerLayout = findViewById(R.id.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Requires the activity's theme to supply an action bar, since the result is used without
        // a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is added so the toggle icon matches the drawer's current open
        // or closed state.
        drawerToggle.syncState();

        String[] menuNames = getResources().getStringArray(R.array.menu_names);
        // Indexed by MenuType ordinal, so this array and R.array.menu_names must list one entry
        // per constant in MenuType's declaration order. A shorter array throws
        // ArrayIndexOutOfBoundsException in the loop below.
        int[] icons = {R.drawable.ic_menu_ipa, R.drawable.ic_menu_history, R.drawable.ic_menu_translate, R.drawable.ic_menu_image};
        ArrayList<ItemMenu> itemMenus = new ArrayList<>();
        for (MenuType type : MenuType.values()) {
            // The third argument is true only for MenuType.IPA.
            itemMenus.add(new ItemMenu(icons[type.ordinal()], menuNames[type.ordinal()], type == MenuType.IPA, true, type));
        }
        RecyclerView rclMenu = findViewById(R.id.rclMenu);
        rclMenu.setAdapter(new MenuAdapter(this, itemMenus, this));
    }

    /**
     * Gives each tab a tvIconTab view titled from the array titles, coloured by onSelect and
     * onUnselect as the selection changes.
     */
    public static void setTabViews(TabLayout tabLayout, int titles, ObjIntConsumer<TabLayout> onSelect, ObjIntConsumer<TabLayout> onUnselect) {
        // Each name at index i is paired with tab i, so titles must not have more entries than the
        // layout has tabs.
        String[] names = tabLayout.getResources().getStringArray(titles);
        for (int i = 0; i < names.length; i++) {
            TextView tvIconTab = (TextView) LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.item_tab, tabLayout, false);
            tvIconTab.setText(names[i]);
            // getTabAt returns null for an index past the last tab, which would throw here.
            tabLayout.getTabAt(i).setCustomView(tvIconTab);
        }
        // The listener below fires only on later changes, so the tab selected at setup is styled
        // directly. If no tab is selected, the position passed is -1.
        onSelect.accept(tabLayout, tabLayout.getSelectedTabPosition());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSelect.accept(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                onUnselect.accept(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer and returns true.
        // Only other items fall through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickItemMenu(MenuType type) {
        drawerLayout.closeDrawers();
        // Any menu choice leaves the saved pictures first.
        getSupportFragmentManager().popBackStack();
        if (type == MenuType.IMAGE) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ImageDownloadedFragment())
                    .addToBackStack(null)
                    .commit();
        } else {
            // IPA, HISTORY and TRANSLATE are in the order of MainVPApdater's pages.
            viewPager.setCurrentItem(type.ordinal());
        }
    }

    /**
     * Page 0 is the IPA page in MainVPApdater's order.
     */
    public void changeTab() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Page 2 is the Translate page. It is always created, given the offscreen limit set in
     * onCreate.
     */
    public void changeTranslateTab() {
        viewPager.setCurrentItem(2);
    }

    public void addSearchIPA(String text) {
        Log.d("IPA", text);
    }

    /**
     * Logged under the tag "Translate", which FragmentTranslateTest counts after a failed request.
     */
    public void addError(String error) {
        Log.e("Translate", error);
    }
}
