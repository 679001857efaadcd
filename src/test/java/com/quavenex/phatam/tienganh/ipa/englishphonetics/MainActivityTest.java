/*
 * Launches the app the way Android does and checks that its tab bar holds three tabs titled IPA,
 * History and Translate. It then draws the launched window into a bitmap and writes it to
 * target/main-screen.png. NATIVE graphics mode makes Robolectric draw real pixels, so the saved
 * image is not blank.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Also the README's start: it saves the launched screen as target/main-screen.png. */
    @Test
    public void launchedAppShowsItsThreeTabs() throws Exception {
        MainActivity activity = Launcher.launch();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabLayout.getTabCount());
        String[] titles = {"IPA", "History", "Translate"};
        for (int i = 0; i < 3; i++) {
            // Titles are read from each tab's custom view, since the tabs use a custom layout with
            // its own text view.
            TextView tvIconTab = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvIconTab);
            assertEquals(titles[i], tvIconTab.getText().toString());
        }

        // The decor view already has its size after setup, so the bitmap matches the whole window.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
