/*
 * Robolectric tests of the History tab: each conversion made on the IPA tab becomes a history row,
 * and the row's buttons send the word back to the IPA or Translate tab or delete it. setUp
 * launches the app and converts "hello", then "world", so every test starts with two rows: "world"
 * at position 0 and "hello" at position 1. rows() and row() both go through history(), which waits
 * until every adapter item has a laid-out view. That wait lets them read view holders by adapter
 * position without getting null.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.HistoryFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.IPAFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.room.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Launcher.launch();
        Launcher.showIpa(activity, "hello");
        Launcher.showIpa(activity, "world");
    }

    private RecyclerView history() {
        RecyclerView rclHistory = Launcher.fragment(activity, HistoryFragment.class).getView().findViewById(R.id.rclHistory);
        // findViewHolderForAdapterPosition returns null for items not yet laid out, so this polls
        // the main looper until there is a child view for each item.
        Launcher.waitFor(() -> rclHistory.getChildCount() == rclHistory.getAdapter().getItemCount());
        return rclHistory;
    }

    private List<String> rows() {
        RecyclerView rclHistory = history();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rclHistory.getAdapter().getItemCount(); i++) {
            // Reading by adapter position makes the returned list follow the adapter's order,
            // newest first.
            rows.add(((TextView) rclHistory.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvHistory)).getText().toString());
        }
        return rows;
    }

    private View row(int position, int id) {
        // With setUp's two conversions, position 0 is "world" and position 1 is "hello".
        return history().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void inputsListNewestFirstOnceEachAndOutliveTheActivity() {
        assertEquals(List.of("world", "hello"), rows());
        // Converting "hello" again moves it to the top instead of adding a third row, so the list
        // stays at two entries.
        Launcher.showIpa(activity, "hello");
        assertEquals(List.of("hello", "world"), rows());

        // Launcher.launch drops the cached AppDatabase and builds a new activity, so rows still
        // present here were read back from storage rather than kept by the old activity.
        activity = Launcher.launch();
        assertEquals(List.of("hello", "world"), rows());
        // The app keeps one history database: asking again hands out the same one.
        assertSame(App.get().getDatabase(), AppDatabase.getDatabase(activity));
    }

    @Test
    public void tappingARowConvertsItOnTheIpaTab() {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Page 1 is History, so the test starts away from the IPA tab and can see the tap switch
        // back to page 0.
        viewPager.setCurrentItem(1);
        RecyclerView output = Launcher.fragment(activity, IPAFragment.class).getView().findViewById(R.id.rclOutput);
        // Each conversion installs a new adapter, so waiting for a different one proves this tap
        // started a new run.
        RecyclerView.Adapter<?> before = output.getAdapter();
        row(1, R.id.rootView).performClick();
        assertEquals(0, viewPager.getCurrentItem());
        // The run has a single row because "hello" is one word.
        Launcher.waitFor(() -> output.getAdapter() != before && output.getChildCount() == 1);
        assertEquals("hello", ((TextView) output.getChildAt(0).findViewById(R.id.tvWord)).getText().toString());
    }

    @Test
    public void translateButtonFillsTheTranslateTab() {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Row 1 holds "hello"; page 2 is the Translate tab.
        row(1, R.id.btnTranslate).performClick();
        Launcher.idle();
        assertEquals(2, viewPager.getCurrentItem());
        EditText edtInput = Launcher.fragment(activity, FragmentTranslate.class).getView().findViewById(R.id.edtInput);
        assertEquals("hello", edtInput.getText().toString());
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesThatRow() {
        row(0, R.id.btnDeleteRecentSearch).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.wnat_delete), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Answering no closes the dialog and must leave both rows in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launcher.idle();
        assertEquals(List.of("world", "hello"), rows());

        row(0, R.id.btnDeleteRecentSearch).performClick();
        // Yes removes "world", the row that was tapped, and leaves "hello".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertEquals(List.of("hello"), rows());
        // The database check shows the row was deleted from storage and not only from the adapter.
        assertEquals(1, App.get().getDatabase().historyDao().findAllData().size());
    }
}
