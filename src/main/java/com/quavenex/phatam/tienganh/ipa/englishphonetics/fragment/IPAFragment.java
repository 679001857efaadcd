/*
 * Converts a typed English sentence into UK and US IPA for each word, shows them as a wrapping
 * list of word chips, and reads the sentence or a tapped word aloud. Show IPA runs showIpa, which
 * splits the input in a background task and looks each token up in the local dictionary, parsing
 * the first "wpron" element of the stored HTML with Jsoup. Tokens with an apostrophe or hyphen go
 * through getIpaOfWordOrParts or getIpaOfParts, and plain words with no usable entry get a
 * placeholder plus a Retrofit call that patches the item later. Two TextToSpeech engines are kept:
 * one for the sentence, rebuilt on each Show IPA from the checkbox, speed and pitch state, and one
 * for single words, built once. initData uses the views found by initView, so initView has to run
 * first, and the EventBus registration made in onCreate is released in onDestroy.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.loopj.android.http.SyncHttpClient;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.App;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.CopyActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.MainActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.ShareActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.WordAdapter;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.base.BaseFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.classs.CutCopyPasteEditText;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.db.DatabaseOpenHelper;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.ClickWord;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.PasteEdit;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.DataSave;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.IPAResponse;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ObjectData;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.Word;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ChangeData;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ClickHistory;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.service.BaseService;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.util.PhoneticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the PasteEdit listener of its own edit text, so a paste hides the soft keyboard.
 */
public class IPAFragment extends BaseFragment implements PasteEdit {
    private CutCopyPasteEditText editText;
    private TextView btnShowIPA;
    private TextView btnClear;
    private TextView btnSpeak;
    private TextView btnStop;
    private TextView btnCopy;
    private TextView btnFullScreenShot;
    private WordAdapter wordAdapter;
    private RecyclerView rclOutput;
    /**
     * The list behind the adapter currently shown. onPostExecute replaces the reference with each
     * run's new list, and the copy and full-screen buttons read whatever it holds when they are
     * tapped.
     */
    private ArrayList<ObjectData> objectDatasMain = new ArrayList<>();
    private CheckBox checkbox1, checkbox2;
    /**
     * The checkbox listeners keep at least one box checked, because unchecking either one checks
     * the other. The flags are handed to WordAdapter only when a new adapter is built, so a change
     * after a run shows in the list only on the next Show IPA, while the full-screen button passes
     * the values current at tap time.
     */
    private boolean isShowUK = true, isShowUS = false;
    /**
     * Opened in initData and queried from the background thread of showIpa as well as from the
     * helper lookups.
     */
    public DatabaseOpenHelper databaseAccess;
    private TextToSpeech textToSpeech;
    private TextToSpeech textToSpeechForWord;
    private ProgressDialog progressdialog;
    private LinearLayout speedLayout;
    private LinearLayout speedMaleOrFeeMale;
    private SeekBar seekBar;
    private RadioGroup rbGroup;
    private LinearLayout layoutNote;
    /**
     * Utterance IDs come from Random().nextInt() % 9999999, so they range from -9999998 to
     * 9999998, because Java's % keeps the sign of the dividend.
     */
    private String mostRecentUtteranceID;
    private String mostRecentUtteranceIDForWord;
    /**
     * Each map carries its engine's utterance ID into speak, so the progress listener receives
     * that ID with each callback.
     */
    private HashMap<String, String> param, paramWord;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ipa;
    }

    /**
     * Wires every control of the screen and builds the word engine, and opens the dictionary
     * before any lookup can run.
     */
    @Override
    public void initData() {
        // Flexbox wraps the word chips onto new lines the way running text wraps.
        rclOutput.setLayoutManager(new FlexboxLayoutManager(mActivity));
        databaseAccess = new DatabaseOpenHelper(mActivity);
        databaseAccess.openDataBase();

        btnShowIPA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (editText.getText().toString().isEmpty()) {
                        Toast.makeText(mActivity, getString(R.string.please_enter_a_sentence_in_the_box_above), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ((MainActivity) mActivity).addSearchIPA(editText.getText().toString());

                    // showIpa only starts the background work and returns, after which initTTS
                    // rebuilds the sentence engine, and the speech controls become visible once
                    // that engine reports success.
                    showIpa();
                    initTTS();
                } catch (Exception e) {

                }
            }
        });
        // An empty box returns at once. Otherwise the confirmation dialog is skipped once the
        // "NeverShow" preference holds any non-empty value.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (editText.getText().toString().isEmpty()) {
                        return;
                    }
                } catch (Exception e) {

                }
                if (!PhoneticsUtil.getStringData(mActivity, "NeverShow", "").isEmpty()) {
                    editText.setText("");
                    return;
                }

                View checkBoxView = View.inflate(mActivity, R.layout.checkbox, null);
                CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                // The listener does nothing, because the box is read only when the positive button
                // is pressed.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setView(checkBoxView);
                builder.setTitle(mActivity.getResources().getString(R.string.clear_text_message));
                builder.setMessage(mActivity.getResources().getString(R.string.do_you_want_to_clear_all_text_in_above_text_box));
                builder.setPositiveButton(mActivity.getResources().getString(R.string.yes_i_do), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editText.setText("");
                        if (checkBox.isChecked()) {
                            // Storing "ok" makes the non-empty check above skip the dialog on
                            // every later clear.
                            PhoneticsUtil.insertStringData(mActivity, "NeverShow", "ok");
                        }
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
                builder.show();
            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (editText.getText().toString().isEmpty()) {
                        Toast.makeText(mActivity, getString(R.string.please_enter_a_sentence_in_the_box_above), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new sentence is refused while one is being spoken rather than replacing
                    // it.
                    if (!textToSpeech.isSpeaking()) {
                        // QUEUE_FLUSH drops anything still queued, and param supplies the
                        // utterance ID that onError in initTTS receives.
                        textToSpeech.speak(editText.getText().toString(), TextToSpeech.QUEUE_FLUSH, param);
                    } else {
                        Toast.makeText(mActivity, R.string.in_reading, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        // If checkbox1 is unchecked, both flags are set and checkbox2 is forced on. checkbox2's
        // listener then fires with isChecked true, which leaves isShowUS true.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowUK = true;
                } else {
                    isShowUK = false;
                    isShowUS = true;
                    checkbox2.setChecked(true);
                }
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowUS = true;
                } else {
                    isShowUS = false;
                    isShowUK = true;
                    checkbox1.setChecked(true);
                }
            }
        });

        // Stops the sentence engine only. A word spoken by textToSpeechForWord is not affected.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
            }
        });
        // Both IPA strings are built from every item regardless of the UK and US flags, each
        // followed by three spaces. For example, items with IPA "a" and "b" give "a   b   ".
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder ipaUK = new StringBuilder();
                for (int i = 0; i < objectDatasMain.size(); i++) {
                    ipaUK.append(objectDatasMain.get(i).getIpaUK() + "   ");
                }
                StringBuilder ipaUS = new StringBuilder();
                for (int i = 0; i < objectDatasMain.size(); i++) {
                    ipaUS.append(objectDatasMain.get(i).getIpaUs() + "   ");
                }

                Intent intent = new Intent(mActivity, CopyActivity.class);
                // The casts select the CharSequence overload of putExtra for the two builders.
                intent.putExtra("ipaUK", (CharSequence) ipaUK);
                intent.putExtra("ipaUS", (CharSequence) ipaUS);
                startActivity(intent);

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0, 1 and 2 map to rates 0.5, 1 and 2, and any other value keeps the
                // previous speed. The field also feeds the next engine that initTTS builds.
                switch (progress) {
                    case 0:
                        speed = 0.5f;
                        break;
                    case 1:
                        speed = 1;
                        break;
                    case 2:
                        speed = 2;
                        break;
                }

                // Before the first Show IPA there is no sentence engine, so only the field changes
                // and a toast is shown.
                if (textToSpeech != null) {
                    textToSpeech.setSpeechRate(speed);
                } else
                    Toast.makeText(mActivity, R.string.speak_error, Toast.LENGTH_SHORT).show();

                // Current speech is stopped so that the new rate takes effect on the next speak.
                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The rbFeeMale button gives pitch 1, and any other id gives 0.10, which includes
                // -1 when the group is cleared. As with speed, current speech is stopped and the
                // value is kept for the next rebuilt engine.
                if (i == R.id.rbFeeMale) {
                    pitch = 1;
                } else {
                    pitch = 0.10f;
                }
                if (textToSpeech != null) {
                    textToSpeech.setPitch(pitch);
                } else
                    Toast.makeText(mActivity, R.string.speak_error, Toast.LENGTH_SHORT).show();

                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
            }
        });
        layoutNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNoteDialog();
            }
        });
        btnFullScreenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens before the first run fills the list. The list travels as a
                // Serializable extra, so ObjectData has to stay serializable.
                if (objectDatasMain != null && objectDatasMain.size() > 0) {
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra("data", objectDatasMain);
                    intent.putExtra("isShowUK", isShowUK);
                    intent.putExtra("isShowUS", isShowUS);
                    startActivity(intent);
                }
            }
        });

        // The word engine is created once per view setup, unlike the sentence engine, and is left
        // alone by the speed and pitch controls.
        initTTSForWord();

    }

    @Override
    public void initView() {
        editText = rootView.findViewById(R.id.edt);
        // Registering this fragment routes pastes into onPasteEdit.
        editText.setPasteEdit(this);
        btnStop = rootView.findViewById(R.id.btnStop);
        // Stop, speak, speed, voice and full-screen stay hidden until initTTS's engine initializes
        // without error, and copy stays hidden until the first onPostExecute.
        btnStop.setVisibility(View.GONE);
        checkbox1 = rootView.findViewById(R.id.checkbox1);
        checkbox2 = rootView.findViewById(R.id.checkbox2);
        btnClear = rootView.findViewById(R.id.btnClear);
        btnSpeak = rootView.findViewById(R.id.btnSpeak);
        btnSpeak.setVisibility(View.GONE);
        rclOutput = rootView.findViewById(R.id.rclOutput);
        btnShowIPA = rootView.findViewById(R.id.btnShowIPA);
        // One dialog is reused for all runs. showIpa shows it and onPostExecute hides it.
        progressdialog = new ProgressDialog(mActivity);
        progressdialog.setMessage(mActivity.getResources().getString(R.string.please_wait));
        btnCopy = rootView.findViewById(R.id.btnCopy);
        seekBar = rootView.findViewById(R.id.seekBar);
        speedLayout = rootView.findViewById(R.id.speedLayout);
        speedMaleOrFeeMale = rootView.findViewById(R.id.speedMaleOrFeeMale);
        rbGroup = rootView.findViewById(R.id.rbGroup);
        layoutNote = rootView.findViewById(R.id.layoutNote);
        btnFullScreenShot = rootView.findViewById(R.id.btnFullScreenShot);
        btnFullScreenShot.setVisibility(View.GONE);
        speedLayout.setVisibility(View.GONE);
        btnCopy.setVisibility(View.GONE);
        speedMaleOrFeeMale.setVisibility(View.GONE);
    }

    /**
     * Shows the note text as a plain message, and both buttons only dismiss it.
     */
    private void createNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(getResources().getString(R.string.note));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onPasteEdit() {
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickHistory(ClickHistory clickHistory) {
        editText.setText(clickHistory.getData());
        btnShowIPA.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's lifetime.
        EventBus.getDefault().register(this);
    }

    private void initTTS() {
        // A fresh ID and map are made for each engine, so param always matches the engine being
        // built.
        mostRecentUtteranceID = (new Random().nextInt() % 9999999) + "";
        param = new HashMap<>();
        param.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);
        // A new engine is built on every Show IPA tap, and the previous one is shut down. Its
        // language follows checkbox1 at that moment: UK when checked, US otherwise.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // The constructor returns before onInit runs, so setLanguage and the visibility changes
        // happen later on the init callback. Because the language follows checkbox1 only at that
        // moment, toggling it afterwards changes the voice only after the next Show IPA.
        textToSpeech = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    // Any status other than ERROR is treated as success.
                    if (status != TextToSpeech.ERROR) {
                        if (checkbox1.isChecked()) {
                            textToSpeech.setLanguage(Locale.UK);
                        } else {
                            textToSpeech.setLanguage(Locale.US);
                        }
                        btnSpeak.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.VISIBLE);
                        speedLayout.setVisibility(View.VISIBLE);
                        speedMaleOrFeeMale.setVisibility(View.VISIBLE);
                        btnFullScreenShot.setVisibility(View.VISIBLE);
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                            }

                            @Override
                            public void onDone(String s) {
                            }

                            @Override
                            public void onError(String s) {
                                try {
                                    // This handler only covers text too long for the engine. Any
                                    // other error, or an empty box, is ignored.
                                    if (editText.getText().toString().isEmpty()) {
                                        return;
                                    }
                                    // With the engine idle and the text at least
                                    // getMaxSpeechInputLength() characters long, the failure is
                                    // taken to be the length. The offer then reads a prefix 100
                                    // characters shorter than the limit, so a limit of 4000 reads
                                    // characters 0 to 3899.
                                    if (!textToSpeech.isSpeaking() && editText.getText().toString().length() >= TextToSpeech.getMaxSpeechInputLength()) {
                                        try {
                                            // onError arrives off the UI thread, so the dialog is
                                            // built through runOnUiThread. The Thread object
                                            // serves only as the Runnable and is never started.
                                            mActivity.runOnUiThread(new Thread(new Runnable() {
                                                public void run() {
                                                    try {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                                        builder.setMessage(mActivity.getResources().getString(R.string.text_too_long));
                                                        builder.setPositiveButton(mActivity.getResources().getString(R.string.yes_i_do), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                textToSpeech.speak(editText.getText().toString().substring(0, TextToSpeech.getMaxSpeechInputLength() - 100), TextToSpeech.QUEUE_FLUSH, param);
                                                            }
                                                        });
                                                        builder.setNegativeButton(mActivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        });
                                                        builder.create();
                                                        builder.show();
                                                    } catch (Exception e) {
                                                        // If the dialog cannot be built, the shortened
                                                        // prefix is spoken without asking.
                                                        textToSpeech.speak(editText.getText().toString().substring(0, TextToSpeech.getMaxSpeechInputLength() - 100), TextToSpeech.QUEUE_FLUSH, param);
                                                    }
                                                }

                                            }));

                                        } catch (Exception e) {
                                            textToSpeech.speak(editText.getText().toString().substring(0, TextToSpeech.getMaxSpeechInputLength() - 100), TextToSpeech.QUEUE_FLUSH, param);
                                        }

                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else
                        Toast.makeText(mActivity, "lỗi", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
        // Applying the stored fields here means a rebuilt engine keeps the speed and voice chosen
        // earlier with the seek bar and radio group.
        textToSpeech.setPitch(pitch);
        textToSpeech.setSpeechRate(speed);
    }

    /**
     * Default to normal pitch and normal rate. The radio group and seek bar write them, and
     * initTTS reads them.
     */
    private float pitch = 1;
    private float speed = 1;

    private void initTTSForWord() {
        // Uses the same ID scheme as initTTS, but through its own map and field.
        mostRecentUtteranceIDForWord = (new Random().nextInt() % 9999999) + "";
        paramWord = new HashMap<>();
        paramWord.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceIDForWord);
        textToSpeechForWord = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    // Always UK with pitch 1, whatever the checkboxes, seek bar or radio group
                    // say. The init status is not checked.
                    textToSpeechForWord.setLanguage(Locale.UK);
                    textToSpeechForWord.setPitch(1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Speech stops when the fragment leaves the foreground. The sentence engine is shut down
        // only when a new one replaces it and in onDestroy.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both engines are released and the bus subscription made in onCreate is dropped. The null
        // checks cover a fragment destroyed before initTTS ever ran.
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (textToSpeechForWord != null) {
            textToSpeechForWord.shutdown();
        }
        EventBus.getDefault().unregister(this);

    }

    // só kí tự nằm giữ 2 đoạn text;

    private ObjectData getIpaOfWordOrParts(String word, String subWord, String character) {
        // Looks up word, the key after punctuation is stripped and the text lowercased, and falls
        // back to parts only when there is no entry with meaning HTML. For an apostrophe word,
        // showIpa passes the apostrophe doubled, as in "don''t", while subWord keeps the displayed
        // form. The IPA comes from the own text of the first "wpron" element with its first and
        // last characters dropped. The UK value is the text before the first ";", and the US value
        // is the text after "[us]", or the UK value again when no "[us]" is present. For example,
        // "/a; [us]b/" gives the inner text "a; [us]b", so UK is "a" and US is "b".
        ObjectData objectData = new ObjectData();
        Word entry = databaseAccess.searchKeyWord(word.replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").
                replaceAll("!", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("\"", "").toLowerCase());
        if (entry != null && entry.getWordMean() != null && !entry.getWordMean().isEmpty()) {
            Document document = Jsoup.parse(entry.getWordMean());
            Elements elements = document.getElementsByClass("wpron");
            if (elements.get(0).ownText() != null && !elements.get(0).ownText().isEmpty()) {
                String ipa = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                String ipaus;
                try {
                    ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split("\\[us]")[1];
                } catch (Exception e) {
                    ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                }
                ObjectData objectData1 = new ObjectData();
                objectData1.setText(subWord);
                objectData1.setIpaUK(ipa);
                objectData1.setIpaUs(ipaus);
                return objectData1;
            } else {
                // An entry whose wpron text is empty shows the word itself as both IPA strings.
                ObjectData objectData1 = new ObjectData();
                objectData1.setText(subWord);
                objectData1.setIpaUK(subWord);
                objectData1.setIpaUs(subWord);
                return objectData1;
            }
        } else {
            ArrayList<ObjectData> list = new ArrayList<>();
            // character is used as a regex, and both "'" and "-" match themselves literally.
            String[] textInputArray = subWord.split(character);
            for (int i = 0; i < textInputArray.length; i++) {
                // Each part is tried first as a prefixed key, "''" plus the part for apostrophe
                // words or "-" plus the part for hyphen words, and then as the plain part. The
                // prefix is applied to the first part too, so "well-known" tries "-well" before
                // "well".
                Word prefixedEntry = databaseAccess.searchKeyWord((character.equals("'") ? "''" : "-") + textInputArray[i].replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").
                        replaceAll("!", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("\"", "").toLowerCase());
                if (prefixedEntry != null && prefixedEntry.getWordMean() != null && !prefixedEntry.getWordMean().isEmpty()) {
                    Document document = Jsoup.parse(prefixedEntry.getWordMean());
                    Elements elements = document.getElementsByClass("wpron");
                    if (elements.get(0).ownText() != null && !elements.get(0).ownText().isEmpty()) {
                        String ipa = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                        String ipaus;
                        try {
                            ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split("\\[us]")[1];
                        } catch (Exception e) {
                            ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                        }
                        ObjectData objectData1 = new ObjectData();
                        objectData1.setText(textInputArray[i]);
                        objectData1.setIpaUK(ipa);
                        objectData1.setIpaUs(ipaus);
                        list.add(objectData1);
                    } else {
                        ObjectData objectData1 = new ObjectData();
                        objectData1.setText(textInputArray[i]);
                        objectData1.setIpaUK(textInputArray[i]);
                        objectData1.setIpaUs(textInputArray[i]);
                        list.add(objectData1);
                    }
                } else {
                    Word partEntry = databaseAccess.searchKeyWord(textInputArray[i].replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").
                            replaceAll("!", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("\"", "").toLowerCase());
                    if (partEntry != null && partEntry.getWordMean() != null && !partEntry.getWordMean().isEmpty()) {
                        Document document = Jsoup.parse(partEntry.getWordMean());
                        Elements elements = document.getElementsByClass("wpron");
                        if (elements.get(0).ownText() != null && !elements.get(0).ownText().isEmpty()) {
                            String ipa = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                            String ipaus;
                            try {
                                ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split("\\[us]")[1];
                            } catch (Exception e) {
                                ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                            }
                            ObjectData objectData1 = new ObjectData();
                            objectData1.setText(textInputArray[i]);
                            objectData1.setIpaUK(ipa);
                            objectData1.setIpaUs(ipaus);
                            list.add(objectData1);
                        } else {
                            ObjectData objectData1 = new ObjectData();
                            objectData1.setText(textInputArray[i]);
                            objectData1.setIpaUK(textInputArray[i]);
                            objectData1.setIpaUs(textInputArray[i]);
                            list.add(objectData1);
                        }
                    } else {
                        // Parts found under neither key show their own text as IPA. This path
                        // makes no network call.
                        ObjectData objectData1 = new ObjectData();
                        objectData1.setText(textInputArray[i]);
                        objectData1.setIpaUK(textInputArray[i]);
                        objectData1.setIpaUs(textInputArray[i]);
                        list.add(objectData1);
                    }
                }
            }
            // Text is rejoined with the separator and the leading copy is dropped by substring(1),
            // while the IPA pieces are joined with nothing between them. "well" and "known" give
            // "well-known" and the two IPA strings back to back.
            String text = "", ipaUk = "", ipaUs = "";
            for (int i = 0; i < list.size(); i++) {
                text += character + list.get(i).getText();
                ipaUk += list.get(i).getIpaUK();
                ipaUs += list.get(i).getIpaUs();
            }
            objectData.setText(text.substring(1));
            objectData.setIpaUK(ipaUk);
            objectData.setIpaUs(ipaUs);
            return objectData;
        }

    }

    // Xử lý ký tự là ' hoặc -
    private ArrayList<ObjectData> getIpaOfParts(String text, String character) {

        // Splits text on character and returns one item per part, looked up directly by the
        // stripped, lowercased part, with no whole-word or prefixed attempt and no network
        // fallback. Callers join the items themselves.
        ArrayList<ObjectData> list = new ArrayList<>();
        String[] textInputArray = text.split(character);
        for (int i = 0; i < textInputArray.length; i++) {
            Word entry = databaseAccess.searchKeyWord(textInputArray[i].replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").
                    replaceAll("!", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("\"", "").toLowerCase());
            if (entry != null && entry.getWordMean() != null && !entry.getWordMean().isEmpty()) {
                Document document = Jsoup.parse(entry.getWordMean());
                Elements elements = document.getElementsByClass("wpron");
                if (elements.get(0).ownText() != null && !elements.get(0).ownText().isEmpty()) {
                    String ipa = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                    String ipaus;
                    try {
                        ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split("\\[us]")[1];
                    } catch (Exception e) {
                        ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                    }
                    ObjectData objectData1 = new ObjectData();
                    objectData1.setText(textInputArray[i]);
                    objectData1.setIpaUK(ipa);
                    objectData1.setIpaUs(ipaus);
                    list.add(objectData1);
                } else {
                    ObjectData objectData1 = new ObjectData();
                    objectData1.setText(textInputArray[i]);
                    objectData1.setIpaUK(textInputArray[i]);
                    objectData1.setIpaUs(textInputArray[i]);
                    list.add(objectData1);
                }
            } else {
                ObjectData objectData1 = new ObjectData();
                objectData1.setText(textInputArray[i]);
                objectData1.setIpaUK(textInputArray[i]);
                objectData1.setIpaUs(textInputArray[i]);
                list.add(objectData1);
            }
        }
        return list;

    }

    private void showIpa() {
        // Pending lookups from the previous run are cancelled before the list is rebuilt. Each one
        // writes by index into the list of its own run, so none overwrites an item of the new input.
        for (int i = 0; i < callArrayList.size(); i++) {
            callArrayList.get(i).cancel();
        }
        callArrayList.clear();
        // The keyboard is hidden and the dialog shown on the UI thread before the work starts.
        hideKeyboard();
        progressdialog.show();
        // The text is read here on the UI thread, because the background step must not touch the
        // view.
        final String input = editText.getText().toString();
        // Each run fills a new list, shown from onPostExecute on, so the list under the shown
        // adapter never changes from the background thread.
        final ArrayList<ObjectData> objectDatas = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Leading whitespace yields an empty first token, which then takes the plain-word
                // path.
                String[] textInputArray = input.split("\\s+");
                for (int i = 0; i < textInputArray.length; i++) {
                    // The apostrophe check comes first, so a token holding both "'" and "-" is
                    // handled only as an apostrophe word.
                    if (textInputArray[i].contains("'") || textInputArray[i].contains("-")) {
                        if (textInputArray[i].contains("'")) {
                            // Exactly two parts, as in "don't", which splits into "don" and "t"
                            // and is looked up as "don''t" while it still shows as "don't".
                            if (textInputArray[i].split("'").length == 2) {
                                String[] arr = textInputArray[i].split("'");
                                String value = arr[0] + "''" + arr[1];
                                ObjectData objectData1 = getIpaOfWordOrParts(value, textInputArray[i], "'");
                                objectDatas.add(objectData1);
                                continue;
                            } else if (textInputArray[i].split("'").length == 0) {
                                ObjectData objectData1 = new ObjectData();
                                objectData1.setText("");
                                objectData1.setIpaUK("");
                                objectData1.setIpaUs("");
                                objectDatas.add(objectData1);
                                continue;
                            }
                            // This covers one part, as in "it'", which shows as "it" because the
                            // trailing apostrophe is lost in split, and three or more parts, as in
                            // "rock'n'roll". The joining mirrors the end of getIpaOfWordOrParts.
                            ArrayList<ObjectData> list = getIpaOfParts(textInputArray[i], "'");
                            String text = "", ipaUk = "", ipaUs = "";
                            for (int j = 0; j < list.size(); j++) {
                                text += "'" + list.get(j).getText();
                                ipaUk += list.get(j).getIpaUK();
                                ipaUs += list.get(j).getIpaUs();
                            }
                            ObjectData objectData = new ObjectData();
                            objectData.setText(text.substring(1));
                            objectData.setIpaUK(ipaUk);
                            objectData.setIpaUs(ipaUs);
                            objectDatas.add(objectData);
                            continue;
                        }
                        if (textInputArray[i].contains("-")) {
                            // For a hyphenated pair like "well-known" the whole word is tried
                            // first. getIpaOfWordOrParts falls back to the parts only when it has
                            // no entry.
                            if (textInputArray[i].split("-").length == 2) {
                                ObjectData objectData1 = getIpaOfWordOrParts(textInputArray[i], textInputArray[i], "-");
                                objectDatas.add(objectData1);
                                continue;
                            } else if (textInputArray[i].split("-").length == 0) {
                                ObjectData objectData1 = new ObjectData();
                                objectData1.setText("");
                                objectData1.setIpaUK("");
                                objectData1.setIpaUs("");
                                objectDatas.add(objectData1);
                                continue;
                            }
                            // One part, as in "well-", or three or more parts, as in
                            // "mother-in-law", skips the whole-word lookup. The parts are joined
                            // back with "-" and their IPA is concatenated.
                            ArrayList<ObjectData> list = getIpaOfParts(textInputArray[i], "-");
                            String text = "", ipaUk = "", ipaUs = "";
                            for (int j = 0; j < list.size(); j++) {
                                text += "-" + list.get(j).getText();
                                ipaUk += list.get(j).getIpaUK();
                                ipaUs += list.get(j).getIpaUs();
                            }
                            ObjectData objectData = new ObjectData();
                            objectData.setText(text.substring(1));
                            objectData.setIpaUK(ipaUk);
                            objectData.setIpaUs(ipaUs);
                            objectDatas.add(objectData);
                            continue;
                        }
                        if (textInputArray[i].contains("\\\u2019")) {
                            ArrayList<ObjectData> list = getIpaOfParts(textInputArray[i], "\\\u2019");
                            String text = "", ipaUk = "";
                            for (int j = 0; j < list.size(); j++) {
                                text += "'" + list.get(j).getText();
                                ipaUk += list.get(j).getIpaUK();
                            }
                            ObjectData objectData = new ObjectData();
                            objectData.setText(text.substring(1));
                            objectData.setIpaUK(ipaUk);
                            objectDatas.add(objectData);
                        }
                    } else {

                        // The stripped and lowercased form is the dictionary key, so "Hello," is
                        // looked up as "hello".
                        Word entry = databaseAccess.searchKeyWord(textInputArray[i].replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").
                                replaceAll("!", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("\"", "").toLowerCase());
                        if (entry != null && entry.getWordMean() != null && !entry.getWordMean().isEmpty()) {
                            Document document = Jsoup.parse(entry.getWordMean());
                            Elements elements = document.getElementsByClass("wpron");
                            if (elements.get(0).ownText() != null && !elements.get(0).ownText().isEmpty()) {
                                String ipa = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                                String ipaus;
                                try {
                                    ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split("\\[us]")[1];
                                } catch (Exception e) {
                                    ipaus = elements.get(0).ownText().substring(1, elements.get(0).ownText().length() - 1).split(";")[0];
                                }
                                ObjectData objectData = new ObjectData();
                                objectData.setText(textInputArray[i]);
                                objectData.setIpaUK(ipa);
                                objectData.setIpaUs(ipaus);
                                objectDatas.add(objectData);
                            } else {
                                ObjectData objectData = new ObjectData();
                                objectData.setText(textInputArray[i]);
                                objectData.setIpaUK(textInputArray[i]);
                                objectData.setIpaUs(textInputArray[i]);
                                objectDatas.add(objectData);
                                // The placeholder shows the raw token until the service answers.
                                // size() - 1 is its index, which stays correct because items are
                                // only appended. The raw token, with its case and punctuation, is
                                // what gets sent.
                                getIpaFromService(textInputArray[i], objectDatas, objectDatas.size() - 1);
                            }
                        } else {
                            ObjectData objectData = new ObjectData();
                            objectData.setText(textInputArray[i]);
                            objectData.setIpaUK(textInputArray[i]);
                            objectData.setIpaUs(textInputArray[i]);
                            objectDatas.add(objectData);
                            getIpaFromService(textInputArray[i], objectDatas, objectDatas.size() - 1);
                        }

                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressdialog.hide();
                objectDatasMain = objectDatas;

                // The adapter is built with the UK and US flags as they stand now. A tapped chip
                // is spoken by the word engine, which flushes any word still playing.
                wordAdapter = new WordAdapter(mActivity, objectDatasMain, isShowUK, isShowUS, new ClickWord() {
                    @Override
                    public void onClickWord(String word) {
                        try {
                            textToSpeechForWord.speak(word, TextToSpeech.QUEUE_FLUSH, paramWord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                rclOutput.setAdapter(wordAdapter);
                // Saves the box's current text, which can differ from the input that was looked up
                // if it was edited during the run.
                App.get().getDatabase().historyDao().insert(new DataSave(editText.getText().toString()));
                // Posted after the history row is written, so a subscriber that reloads history
                // sees the new entry.
                EventBus.getDefault().post(new ChangeData());
                btnCopy.setVisibility(View.VISIBLE);
            }
        }.execute();

    }

    // getIpaFromService adds from the background thread while showIpa cancels and clears on the UI
    // thread.
    private List<Call<IPAResponse>> callArrayList = Collections.synchronizedList(new ArrayList<>());
    private SyncHttpClient client = new SyncHttpClient();

    /**
     * The index is the position of the placeholder item in objectDatas, the list of the run that
     * asks. A non-empty answer replaces both IPA strings of that item and refreshes only that row.
     * The call is kept so the next showIpa can cancel it.
     */
    private void getIpaFromService(final String data, final ArrayList<ObjectData> objectDatas, final int index) {
        // The system property "ipa.service.url", when set, replaces the default base URL.
        String urlHost = System.getProperty("ipa.service.url", "https://ipa-service.example/EnglishPhonetics/Project/public/");
        Call<IPAResponse> callback = BaseService.getService(urlHost).getIPA(data);
        callback.enqueue(new Callback<IPAResponse>() {
            @Override
            public void onResponse(Call<IPAResponse> call, Response<IPAResponse> response) {
                try {
                    // Retrofit gives a null body for non-success responses, and the resulting
                    // exception is swallowed here, leaving the placeholder. An empty IPA also
                    // leaves the placeholder.
                    if (!response.body().getIpa().isEmpty()) {
                        // The item is changed in the list before notifyItemChanged. An answer that
                        // lands before onPostExecute installs this run's adapter is therefore
                        // still shown once that adapter is built.
                        ObjectData objectData = objectDatas.get(index);
                        objectData.setIpaUK(response.body().getIpa());
                        objectData.setIpaUs(response.body().getIpa_us());
                        objectDatas.set(index, objectData);
                        wordAdapter.notifyItemChanged(index);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<IPAResponse> call, Throwable t) {
            }
        });

        // Added after enqueue so that the next showIpa can cancel the call even while it is still
        // in flight.
        callArrayList.add(callback);
    }

    @Override
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Uses the fragment root's window token. Once the view is gone, getView() returns null
            // and the catch makes the call a no-op.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }
}
