/*
 * Robolectric tests of the Translate tab inside a freshly launched MainActivity. A MockWebServer
 * started once for the class serves as the translation service. Each test queues a response,
 * drives the tab through its views, then takes the recorded request to check its path and the q,
 * sl and tl query parameters, and checks the views, clipboard, toasts, dialogs and logs. The
 * server is shared, so its request count carries over between tests.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FragmentTranslateTest {
    /**
     * Two segments, each a pair of translated text and source text. The tab is expected to join
     * the translated parts with a newline, giving "[vi] Hello.\n[vi] How are you?".
     */
    private static final String TWO_SEGMENTS = "[[[\"[vi] Hello.\",\"Hello.\"],[\"[vi] How are you?\",\"How are you?\"]],null,\"en\"]";
    private static MockWebServer server;
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // Read by App when it builds NetworkModule, before each test's activity starts.
        System.setProperty("translate.service.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("translate.service.url");
        server.shutdown();
    }

    @Before
    public void setUp() {
        // Each test gets a new activity, and the Translate fragment is found by its class.
        activity = Launcher.launch();
        root = Launcher.fragment(activity, FragmentTranslate.class).getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The response is queued before the click so it waits for the request. takeRequest returns
     * null after 10 seconds, making getRequestUrl throw. The wait then ends on either a filled
     * result or a visible warning, so both success and failure paths return.
     */
    private HttpUrl translate(String input, MockResponse response) throws InterruptedException {
        server.enqueue(response);
        ((EditText) root.findViewById(R.id.edtInput)).setText(input);
        root.findViewById(R.id.btnTranslate).performClick();
        HttpUrl url = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        Launcher.waitFor(() -> !text(R.id.tvResult).isEmpty() || root.findViewById(R.id.btnWarning).getVisibility() == View.VISIBLE);
        return url;
    }

    /**
     * A negative row taps the Automatically entry. Any other row taps that adapter position in the
     * sheet tagged "dialog lang", after waiting until the RecyclerView has bound it.
     */
    private void pickLanguage(int layout, int row) {
        root.findViewById(layout).performClick();
        Launcher.idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog lang").getView();
        if (row < 0) {
            sheet.findViewById(R.id.tvAuto).performClick();
        } else {
            RecyclerView rclLanguage = sheet.findViewById(R.id.rclLanguage);
            Launcher.waitFor(() -> rclLanguage.findViewHolderForAdapterPosition(row) != null);
            rclLanguage.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        Launcher.idle();
    }

    @Test
    public void translationShowsOneLinePerSegment() throws Exception {
        HttpUrl url = translate("Hello. How are you?", new MockResponse().setBody(TWO_SEGMENTS));
        // The request goes to this path, with the whole input as q.
        assertEquals("/translate_a/single", url.encodedPath());
        assertEquals("Hello. How are you?", url.queryParameter("q"));
        assertEquals("[vi] Hello.\n[vi] How are you?", text(R.id.tvResult));
    }

    @Test
    public void emptyBoxSendsNothingAndAPasteTranslatesAtOnce() throws Exception {
        // Pressing translate with an empty box must send nothing. The current count is taken as a
        // baseline because earlier tests share this server.
        root.findViewById(R.id.btnTranslate).performClick();
        int sent = server.getRequestCount();

        server.enqueue(new MockResponse().setBody(TWO_SEGMENTS));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Hello. How are you?"));
        ((EditText) root.findViewById(R.id.edtInput)).onTextContextMenuItem(android.R.id.paste);
        assertEquals("Hello. How are you?", server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl().queryParameter("q"));
        // Exactly one new request, the paste's, proves the empty-box click sent none.
        assertEquals(sent + 1, server.getRequestCount());
    }

    @Test
    public void failedRequestShowsTheWarning() throws Exception {
        // A 500 response must show the warning, leave the result empty and write one log under
        // "Translate".
        translate("Hello.", new MockResponse().setResponseCode(500));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnWarning).getVisibility());
        assertEquals("", text(R.id.tvResult));
        assertEquals(1, ShadowLog.getLogsForTag("Translate").size());
    }

    @Test
    public void pickedLanguagePairIsSentAndKept() throws Exception {
        // Rows 3 and 4 of the language list are French and German, which go out as fr and de.
        pickLanguage(R.id.layoutOrigin, 3);
        pickLanguage(R.id.layoutDestination, 4);
        assertEquals("French", text(R.id.tvOrigin));
        assertEquals("German", text(R.id.tvDestination));
        HttpUrl url = translate("Bonjour.", new MockResponse().setBody(TWO_SEGMENTS));
        assertEquals("fr", url.queryParameter("sl"));
        assertEquals("de", url.queryParameter("tl"));

        // A second launch must restore the picked pair and send it again.
        activity = Launcher.launch();
        root = Launcher.fragment(activity, FragmentTranslate.class).getView();
        assertEquals("French", text(R.id.tvOrigin));
        assertEquals("German", text(R.id.tvDestination));
        url = translate("Bonjour.", new MockResponse().setBody(TWO_SEGMENTS));
        assertEquals("fr", url.queryParameter("sl"));
    }

    @Test
    public void languageSheetOpenWhenTheScreenIsRebuiltClosesItself() {
        root.findViewById(R.id.layoutOrigin).performClick();
        Launcher.idle();
        // Robolectric's controller is read by reflection so the activity can be rebuilt while the
        // sheet is open. No sheet may remain afterwards.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        Launcher.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog lang"));
    }

    @Test
    public void switchSwapsThePairButNotUnderAutomatically() {
        // The default pair, English to Vietnamese, is swapped.
        root.findViewById(R.id.btnSwitch).performClick();
        assertEquals("Vietnamese", text(R.id.tvOrigin));
        assertEquals("English", text(R.id.tvDestination));

        // Once the origin is Automatically, switching leaves both sides unchanged.
        pickLanguage(R.id.layoutOrigin, -1);
        assertEquals("Automatically", text(R.id.tvOrigin));
        root.findViewById(R.id.btnSwitch).performClick();
        assertEquals("Automatically", text(R.id.tvOrigin));
        assertEquals("English", text(R.id.tvDestination));
    }

    @Test
    public void copyPutsTheResultOnTheClipboardAndClearEmptiesBoth() throws Exception {
        translate("Hello. How are you?", new MockResponse().setBody(TWO_SEGMENTS));
        // Copy must put the joined result on the clipboard and show the copied toast.
        root.findViewById(R.id.btnCopyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[vi] Hello.\n[vi] How are you?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_text), ShadowToast.getTextOfLatestToast());

        // Clear asks first, and only the positive button empties both the input and the result.
        root.findViewById(R.id.btnClear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertEquals("", text(R.id.edtInput));
        assertEquals("", text(R.id.tvResult));
    }
}
