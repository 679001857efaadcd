/*
 * Runs a text-translation screen: the user types or pastes text, picks origin and destination
 * languages, and gets the result back through TranslateViewModel, whose LiveData observers fill
 * the result view or show a warning. The language codes and display names live in four fields that
 * initData loads from stored preferences, that the switch button and onClickChooseLang change, and
 * that translate saves back before each request. initView must run before initData, because the
 * click handlers in initData use views that initView looks up. The fragment also stays registered
 * on EventBus from onCreate to onDestroy, so text sent from the history list lands in the input
 * box.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.App;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.MainActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.base.BaseFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.classs.CutCopyPasteEditText;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.PasteEdit;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ErrorResponse;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ClickTranslate;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.network.APIService;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.util.PhoneticsUtil;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.viewmodel.TranslateViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import retrofit2.Retrofit;

public class FragmentTranslate extends BaseFragment implements PasteEdit, FragmentAllLanguage.ClickChooseLang {
    private NestedScrollView scrollView;
    private LinearLayout btnSwitch;
    private LinearLayout layoutOrigin;
    private LinearLayout layoutDestination;
    private TextView tvResult;
    private CutCopyPasteEditText edtInput;
    private TextView btnCopyText;
    private TextView btnTranslate;
    private TranslateViewModel translateViewModel;
    private TextView tvOrigin;
    private TextView tvDestination;
    private String originLangName;
    private String destinationLangName;
    private String KEY_ORIGIN_CODE = "origin code";
    private String KEY_DESTINATION_CODE = "destination code";
    private String KEY_ORIGIN = "origin";
    private String KEY_DESTINATION = "destination";
    private ProgressDialog progressdialog;
    private TextView btnClear;
    private TextView btnWarning;

    /**
     * These defaults are replaced in initData, whose own fallbacks are "en" and "vi", so on a
     * first run the screen opens as English to Vietnamese.
     */
    private String origin = "auto";
    private String destination = "en";
    /**
     * This is built once from the field defaults at construction, so it does not follow later
     * changes to origin or destination until getUrl runs.
     */
    private String api = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=" + origin + "&tl=" + destination + "&dt=t&q=";

    /**
     * Rebuilds api from the current origin and destination codes; translate calls it before each
     * request, so the string matches the pair being sent.
     */
    private void getUrl() {
        api = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=" +
                origin + "&tl=" + destination + "&dt=t&q=";
    }

    @Inject
    Retrofit retrofit;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_translate;
    }

    @Override
    public void hideKeyboard() {
        // If the fragment has no view, getView() returns null and the exception that follows is
        // swallowed, so callers can call this at any time.
        try {
            InputMethodManager imm =
                    (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {
        origin = PhoneticsUtil.getStringData(mActivity, KEY_ORIGIN_CODE, "en");
        // An "auto" origin cannot be swapped into the destination, so the switch button is dimmed
        // to show it is inactive.
        if (origin.equals("auto"))
            btnSwitch.setAlpha(0.3f);
        destination = PhoneticsUtil.getStringData(mActivity, KEY_DESTINATION_CODE, "vi");

        originLangName = PhoneticsUtil.getStringData(mActivity, KEY_ORIGIN, "English");
        destinationLangName = PhoneticsUtil.getStringData(mActivity, KEY_DESTINATION, "Vietnamese");
        tvOrigin.setText(originLangName);
        tvDestination.setText(destinationLangName);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable while dimmed; an "auto" origin makes the click a
                // no-op instead of swapping. Each click re-checks the alpha, because origin may
                // have changed since the last click.
                if (origin.equals("auto")) {
                    btnSwitch.setAlpha(0.3f);
                    return;
                } else {
                    btnSwitch.setAlpha(1);

                }
                // The codes and names are swapped together so the labels keep matching the codes.
                // For example, en/English to vi/Vietnamese becomes vi/Vietnamese to en/English.
                // Nothing is saved until translate runs.
                String tempCode = origin;
                origin = destination;
                destination = tempCode;

                String tempName = originLangName;
                originLangName = destinationLangName;
                destinationLangName = tempName;

                tvOrigin.setText(originLangName);
                tvDestination.setText(destinationLangName);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty input there is nothing to clear, so no dialog is shown.
                if (edtInput.getText().toString().isEmpty()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getResources().getString(R.string.clear_text_message));
                builder.setMessage(mActivity.getResources().getString(R.string.do_you_want_to_clear_all_text_in_above_text_box));

                // add the buttons
                builder.setPositiveButton(mActivity.getResources().getString(R.string.yes_i_do), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the input also clears the result, so no stale translation is
                        // left next to an empty box.
                        edtInput.setText("");
                        tvResult.setText("");
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });

                // create and show the alert dialog
                builder.create();
                builder.show();
            }
        });
        btnCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result is not copied, which leaves the clipboard unchanged.
                if (tvResult.getText().toString().isEmpty()) return;
                ClipboardManager clipboard = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData
                        .newPlainText("Copied text", tvResult.getText().toString());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.copied_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        // Injection must come first; it sets the retrofit field that the next line uses to build
        // the API service.
        App.get().getApplicationComponent().inject(this);
        translateViewModel = new TranslateViewModel(retrofit.create(APIService.class));

        // The observers read progressdialog and the views only when a value arrives. A value can
        // only be requested through translate, which needs the views assigned below.
        setObserver();

        progressdialog = new ProgressDialog(mActivity);
        progressdialog.setMessage(mActivity.getResources().getString(R.string.please_wait));
        btnClear = rootView.findViewById(R.id.btnClear);
        btnWarning = rootView.findViewById(R.id.btnWarning);
        tvOrigin = rootView.findViewById(R.id.tvOrigin);
        tvDestination = rootView.findViewById(R.id.tvDestination);
        scrollView = rootView.findViewById(R.id.scrollView);
        btnCopyText = rootView.findViewById(R.id.btnCopyText);
        btnTranslate = rootView.findViewById(R.id.btnTranslate);
        edtInput = rootView.findViewById(R.id.edtInput);
        // Registering this fragment makes a paste into the input call onPasteEdit, which
        // translates at once.
        edtInput.setPasteEdit(this);
        tvResult = rootView.findViewById(R.id.tvResult);
        btnSwitch = rootView.findViewById(R.id.btnSwitch);
        layoutOrigin = rootView.findViewById(R.id.layoutOrigin);
        layoutDestination = rootView.findViewById(R.id.layoutDestination);
        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden even when the input is empty and no request follows.
                hideKeyboard();
                if (edtInput.getText().toString().isEmpty()) return;

                translate();
            }
        });

        layoutOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentAllLanguage dialog = new FragmentAllLanguage();
                // The second argument is echoed back as the position in onClickChooseLang: 0 means
                // origin, 1 means destination.
                dialog.setData(origin, 0, FragmentTranslate.this);
                dialog.show(mActivity.getSupportFragmentManager(), "dialog lang");
            }
        });

        layoutDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentAllLanguage dialog = new FragmentAllLanguage();
                dialog.setData(destination, 1, FragmentTranslate.this);
                dialog.show(mActivity.getSupportFragmentManager(), "dialog lang");
            }
        });
    }

    private void setObserver() {

        // Each response is read as a nested array: the translated text of segment i sits at index
        // 0 of element i of the first inner array. If two segments hold "A" and "B" at index 0,
        // the result shows "A\nB".
        translateViewModel.getTranslation().observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList list) {
                progressdialog.dismiss();
                // The result is cleared first, so a parse failure leaves it empty instead of
                // showing the previous translation.
                tvResult.setText("");
                try {
                    JSONArray mainArray = new JSONArray(list);
                    JSONArray secondArray = mainArray.getJSONArray(0);
                    for (int i = 0; i < secondArray.length(); i++) {
                        JSONArray threeArray = secondArray.getJSONArray(i);
                        if (i == 0)
                            tvResult.setText(threeArray.getString(0));
                        else
                            tvResult.setText(tvResult.getText().toString() + "\n" + threeArray.getString(0));
                    }
                    // The scroll is posted so it runs after the new text has been laid out;
                    // scrolling at once would use the old height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    });
                    // The warning is hidden only when parsing succeeds.
                    btnWarning.setVisibility(View.GONE);
                } catch (Exception e) {
                    // The parse error is reported to MainActivity only when the exception carries
                    // a message.
                    if (e.getMessage() != null)
                        ((MainActivity) mActivity).addError(e.getMessage() + "");
                }
            }
        });


        translateViewModel.getError().observe(this, new Observer<ErrorResponse>() {
            @Override
            public void onChanged(ErrorResponse errorResponse) {
                // Both observers dismiss the progress dialog that translate shows, so it closes on
                // either a result or an error.
                progressdialog.dismiss();
                btnWarning.setVisibility(View.VISIBLE);
                // Any exception while reporting, such as from a null response, is swallowed; the
                // warning is already visible by then.
                try {
                    ((MainActivity) mActivity).addError(errorResponse.getMessage() + "");
                } catch (Exception e) {

                }
            }
        });
    }

    private void setTextForTextView(String value, TextView tv) {
        // Only the code "en" maps to English; every other code is shown as Vietnamese.
        if (value.equals("en")) tv.setText("English");
        else tv.setText("Vietnamese");
    }

    private void translate() {
        // The pair is saved before the request, so initData restores the last pair used, including
        // any swap or choice made since the last save.
        PhoneticsUtil.insertStringData(mActivity, KEY_ORIGIN_CODE, origin);
        PhoneticsUtil.insertStringData(mActivity, KEY_DESTINATION_CODE, destination);

        PhoneticsUtil.insertStringData(mActivity, KEY_ORIGIN, originLangName);
        PhoneticsUtil.insertStringData(mActivity, KEY_DESTINATION, destinationLangName);
        getUrl();
        progressdialog.show();
        // The text is read as it is now; later edits do not change a request that has already been
        // sent.
        translateViewModel.fetchTranslation(origin, destination, edtInput.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts for the whole fragment lifetime, not just while the view exists,
        // so events may arrive when there is no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(ClickTranslate data) {
        try {
            // Before initView runs, edtInput is null and the exception is caught. The text is only
            // placed in the box; it is not translated until the user acts.
            edtInput.setText(data.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickChooseLang(int position, int indexLang) {
        // indexLang 1000 is the "auto" choice and is handled only for the origin. Any other value
        // indexes allLangCode and allLang, which must stay parallel.
        if (position == 0) {
            if (indexLang == 1000) {
                origin = "auto";
                tvOrigin.setText("Automatically");
                btnSwitch.setAlpha(0.3f);
            } else {
                btnSwitch.setAlpha(1);
                origin = ((MainActivity) mActivity).allLangCode[indexLang];
                tvOrigin.setText(((MainActivity) mActivity).allLang[indexLang]);
            }
        } else {
            destination = ((MainActivity) mActivity).allLangCode[indexLang];
            tvDestination.setText(((MainActivity) mActivity).allLang[indexLang]);
        }
        // The names are read back from the labels, so after an "auto" origin the stored name
        // becomes "Automatically".
        originLangName = tvOrigin.getText().toString();
        destinationLangName = tvDestination.getText().toString();
    }

    @Override
    public void onPasteEdit() {
        hideKeyboard();
        // This uses the same empty-input check as the translate button, so pasting nothing sends
        // no request.
        if (edtInput.getText().toString().isEmpty()) return;

        translate();
    }
}
