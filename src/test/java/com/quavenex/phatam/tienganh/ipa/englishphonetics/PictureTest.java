/*
 * Robolectric tests of the picture features: copying the IPA through CopyActivity, saving a
 * picture of the words through ShareActivity, listing saved pictures, asking for read permission,
 * sharing a tapped picture and going back. Robolectric does not launch the activities the app
 * starts, so each test builds the started one itself from the intent it recorded. sharedFile()
 * reads the next chooser intent and returns the JPEG file it shares. openSavedPictures() can grant
 * read permission, then opens the saved-pictures screen from the side menu. NATIVE graphics mode
 * gives saved bitmaps real pixels, which the darkness check relies on.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.ImageDownloadedFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.IPAFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    private MainActivity activity;
    private View ipaRoot;

    @Before
    public void setUp() {
        activity = Launcher.launch();
        ipaRoot = Launcher.fragment(activity, IPAFragment.class).getView();
    }

    private File sharedFile() {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive saves or shares in order.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream extra's URI path is taken as a file path on disk.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    private ImageDownloadedFragment openSavedPictures(boolean permitted) {
        // Without the grant, the fragment has to ask for the permission, which the permission test
        // checks.
        if (permitted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        RecyclerView rclMenu = activity.findViewById(R.id.rclMenu);
        // Menu entry 3 opens the saved-pictures screen.
        rclMenu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Launcher.idle();
        return Launcher.fragment(activity, ImageDownloadedFragment.class);
    }

    private static File folder() {
        // Files placed here are the ones the saved-pictures list shows.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImageEnglishPhonetics/");
    }

    @Test
    public void copyPutsTheUkIpaOnTheClipboard() {
        Launcher.showIpa(activity, "hello world");
        ipaRoot.findViewById(R.id.btnCopy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the intent, so CopyActivity is built from it here.
        CopyActivity copyActivity = Robolectric.buildActivity(CopyActivity.class, intent).setup().get();
        Launcher.idle();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id plus the
        // index; index 0 is the first page.
        View page = copyActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        page.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) copyActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds each word's UK IPA followed by three spaces, in word order.
        assertEquals("həlˈəʊ   wˈɜːld   ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(copyActivity.getString(R.string.copied_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPicturesOfTheWordsListNewestFirst() throws Exception {
        Launcher.showIpa(activity, "hello world");
        // Reports the speech engine as ready before the screenshot is taken, as in the speak test.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ipaRoot.findViewById(R.id.btnFullScreenShot).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        Launcher.idle();
        shareActivity.findViewById(R.id.btnSave).performClick();
        File first = sharedFile();
        // The pause puts the two saves apart in time, so newest-first order can tell them apart.
        Thread.sleep(20);
        shareActivity.findViewById(R.id.btnSave).performClick();
        File second = sharedFile();

        // The picture shows the words: dark text on a white ground.
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(first)) {
            picture = BitmapFactory.decodeStream(in);
        }
        int dark = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Red below 100 counts as a dark pixel; the text must give more than 50 of them,
                // while pixel (1, 1) near the corner must be near white.
                if (Color.red(picture.getPixel(x, y)) < 100) dark++;
            }
        }
        assertTrue(dark > 50);
        assertTrue(Color.red(picture.getPixel(1, 1)) > 240);

        ImageDownloadedFragment fragment = openSavedPictures(true);
        List<Image> images = ReflectionHelpers.getField(fragment, "listImage");
        // The list is filled in the background, so the test waits for both pictures before
        // checking their order.
        Launcher.waitFor(() -> images.size() == 2);
        assertEquals(second.getName(), images.get(0).getFileName());
        assertEquals(first.getName(), images.get(1).getFileName());
        // The tip is hidden once there are pictures to show.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layoutTip).getVisibility());
    }

    @Test
    public void withoutPermissionItAsksAndAnEmptyFolderShowsTheTip() {
        ImageDownloadedFragment fragment = openSavedPictures(false);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer the permission request, so the test passes the grant
        // straight to the fragment's result callback.
        fragment.onRequestPermissionsResult(789, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted and no pictures in the folder, the tip appears.
        Launcher.waitFor(() -> fragment.getView().findViewById(R.id.layoutTip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingAPictureSharesItAndBackReturnsToTheTabs() throws Exception {
        folder().mkdirs();
        File saved = new File(folder(), "IPA_1.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A small JPEG is placed in the folder beforehand, so the list has exactly one entry
            // to tap.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageDownloadedFragment fragment = openSavedPictures(true);
        RecyclerView rclContent = fragment.getView().findViewById(R.id.rclContent);
        Launcher.waitFor(() -> rclContent.getChildCount() == 1);
        rclContent.getChildAt(0).performClick();
        // Tapping the picture shares the very file that was placed in the folder.
        assertEquals(saved.getPath(), sharedFile().getPath());

        fragment.getView().findViewById(R.id.btnBack).performClick();
        // Left before the list's scroll back to the top, due 100 ms after loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After Back, the container holds no fragment, so the tabs show again.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
