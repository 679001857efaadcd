/*
 * Robolectric tests of the IPA tab, driven through its views. They cover turning typed text into
 * one row per word, the UK/US choice, words found in the dictionary or fetched from the online
 * service, sentence and word speech, the clear confirmation and the note dialog. setUp launches
 * the app and keeps the IPA fragment and its root view. Conversions go through Launcher.showIpa,
 * which types the text, taps Show IPA and waits for a new adapter whose rows are all laid out.
 * text() returns null for a hidden view, so assertNull means a field is not shown at all.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.IPAFragment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IPAFragmentTest {
    private MainActivity activity;
    private IPAFragment ipaFragment;
    private View root;

    @Before
    public void setUp() {
        activity = Launcher.launch();
        ipaFragment = Launcher.fragment(activity, IPAFragment.class);
        root = ipaFragment.getView();
    }

    private static String text(View row, int id) {
        TextView textView = row.findViewById(id);
        // Null for a hidden view lets a test tell a hidden IPA field from one that is shown but
        // empty.
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : null;
    }

    private static View row(RecyclerView output, int position) {
        // Only safe after showIpa, whose wait ensures every position has a laid-out view.
        return output.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showIpaGivesEachWordItsIpaFromTheDictionary() {
        // The full stop is dropped: "Hello world." yields two rows, "Hello" and "world", and the
        // word keeps its capital.
        RecyclerView output = Launcher.showIpa(activity, "Hello world.");
        assertEquals(2, output.getAdapter().getItemCount());
        assertEquals("Hello", text(row(output, 0), R.id.tvWord));
        assertEquals("həlˈəʊ", text(row(output, 0), R.id.tvIpa));
        // Only the UK box is ticked at launch, so the US field stays hidden.
        assertNull(text(row(output, 0), R.id.tvIpaUs));
        assertEquals("wˈɜːld", text(row(output, 1), R.id.tvIpa));
        // The first adapter and speech engine are kept so the test can check later that a new run
        // leaves them behind.
        RecyclerView.Adapter<?> firstAdapter = output.getAdapter();
        TextToSpeech firstEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // Unticking UK ticks US, as one of them always stays on.
        ((CheckBox) root.findViewById(R.id.checkbox1)).setChecked(false);
        assertTrue(((CheckBox) root.findViewById(R.id.checkbox2)).isChecked());
        output = Launcher.showIpa(activity, "Hello.");
        assertNull(text(row(output, 0), R.id.tvIpa));
        // The expected US text starts with a space; the test compares it exactly.
        assertEquals(" həlˈoʊ", text(row(output, 0), R.id.tvIpaUs));
        // The new run filled a list of its own, leaving the one shown until then alone, and the
        // previous speech engine is shut down.
        assertEquals(2, firstAdapter.getItemCount());
        assertTrue(shadowOf(firstEngine).isShutdown());
    }

    @Test
    public void emptyBoxAsksForASentenceAndConvertsNothing() {
        root.findViewById(R.id.btnShowIPA).performClick();
        Launcher.idle();
        assertEquals(activity.getString(R.string.please_enter_a_sentence_in_the_box_above), ShadowToast.getTextOfLatestToast());
        // No adapter was ever set, which shows no conversion ran for the empty box.
        assertNull(((RecyclerView) root.findViewById(R.id.rclOutput)).getAdapter());
    }

    @Test
    public void apostropheAndHyphenWordsAreLookedUpAsTheDictionaryStoresThem() {
        // Tokens keep their apostrophe and hyphen, so the word column shows them unchanged.
        RecyclerView output = Launcher.showIpa(activity, "don't well-known");
        assertEquals("don't", text(row(output, 0), R.id.tvWord));
        assertEquals("dˈəʊnt", text(row(output, 0), R.id.tvIpa));
        // "well-known" is not a key: its parts are looked up and joined.
        assertEquals("well-known", text(row(output, 1), R.id.tvWord));
        // The UK IPA of "well" and "known" is joined with no separator.
        assertEquals("wˈɛlnˈəʊn", text(row(output, 1), R.id.tvIpa));
    }

    @Test
    public void wordTheDictionaryLacksGetsItsIpaFromTheService() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // "zorblax" is not in the dictionary, so the answer has to come from this queued
            // reply, which carries both the UK and US IPA.
            server.enqueue(new MockResponse().setBody("{\"ipa\":\"zˈɔːblaks\",\"ipa_us\":\"zˈɔːrblæks\"}"));
            server.start();
            // The property points the app's IPA requests at the local server. The finally block
            // clears it so later tests are not sent to a closed server.
            System.setProperty("ipa.service.url", server.url("/public/").toString());
            RecyclerView output = Launcher.showIpa(activity, "zorblax");
            // takeRequest blocks until the app's request arrives: a POST to the base URL plus
            // getIPA, with the word as the form field text.
            RecordedRequest request = server.takeRequest();
            assertEquals("/public/getIPA", request.getPath());
            assertEquals("text=zorblax", request.getBody().readUtf8());
            // The row is filled in after the reply comes back, so the test polls the looper until
            // the UK field shows the served value.
            Launcher.waitFor(() -> "zˈɔːblaks".equals(text(row(output, 0), R.id.tvIpa)));
        } finally {
            System.clearProperty("ipa.service.url");
        }
    }

    @Test
    public void speakReadsTheBoxWithTheChosenRateAndPitchAndATappedWordIsSpoken() {
        RecyclerView output = Launcher.showIpa(activity, "hello world");
        TextToSpeech sentenceEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the engine's init callback with SUCCESS by hand; only after that is the
        // Speak button shown.
        shadowOf(sentenceEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnSpeak).getVisibility());

        ((SeekBar) root.findViewById(R.id.seekBar)).setProgress(2);
        ((RadioButton) root.findViewById(R.id.rbMale)).setChecked(true);
        // mParams is the engine's private parameter bundle, read by reflection. Seek bar progress
        // 2 should give rate 200, and choosing male should give pitch 10.
        Bundle params = ReflectionHelpers.getField(sentenceEngine, "mParams");
        assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(10, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));

        root.findViewById(R.id.btnSpeak).performClick();
        // Speak reads the box text as typed, not the converted rows.
        assertEquals("hello world", shadowOf(sentenceEngine).getLastSpokenText());

        // Tapping row 1 speaks "world" on a second engine, held in the field textToSpeechForWord,
        // separate from the sentence engine.
        row(output, 1).performClick();
        TextToSpeech wordEngine = ReflectionHelpers.getField(ipaFragment, "textToSpeechForWord");
        assertEquals("world", shadowOf(wordEngine).getLastSpokenText());
    }

    @Test
    public void clearAsksUntilDontAskAgainIsTicked() {
        EditText edt = root.findViewById(R.id.edt);
        edt.setText("hello");
        root.findViewById(R.id.btnClear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows first, and the text stays until it is answered.
        assertEquals("hello", edt.getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // Yes clears the box and, with the checkbox ticked, turns off future prompts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertEquals("", edt.getText().toString());

        edt.setText("world");
        root.findViewById(R.id.btnClear).performClick();
        // The second clear takes effect at once, and no new dialog appears: the latest one is
        // still the first.
        assertEquals("", edt.getText().toString());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noteOpensTheNoteDialog() {
        root.findViewById(R.id.layoutNote).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The note dialog's message is the app's note string resource.
        assertEquals(activity.getString(R.string.note), shadowOf(dialog).getMessage().toString());
    }
}
