/*
 * Shows the language list in a bottom sheet, reports the user's pick back through ClickChooseLang
 * and then dismisses. positionClick, stored by setData, picks the mode: 1 hides the automatic row
 * and shows the "translate to" title, while any other value shows that row with the "translate
 * from" title. The same positionClick is sent back with each choice, so the caller can tell which
 * side changed. A list pick reports the adapter's index and the automatic row reports its own
 * code.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.MainActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.AllLanguageAdapter;

/**
 * Bottom sheet for picking the source or target language. setData must run before onCreateView,
 * and the host must be MainActivity. A sheet that the system restores without setData closes.
 */
public class FragmentAllLanguage extends BottomSheetDialogFragment implements AllLanguageAdapter.ClickItemLanguage {

    /**
     * Set in onAttach and cast to MainActivity in initData to read its allLang and allLangCode
     * lists.
     */
    private Context context;
    private ImageView imgTick;
    private TextView tvTitle;
    private LinearLayout btnClose, tvAuto;
    private RecyclerView rclLanguage;
    private AllLanguageAdapter allLanguageAdapter;
    /**
     * Code of the current language. It is also passed to the adapter.
     */
    private String lang;
    private View rootView;
    private ClickChooseLang clickChooseLang;
    private int positionClick;
    private void initData() {
        rclLanguage.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this fragment as its click listener, so taps come back through
        // onClickItemLanguage.
        allLanguageAdapter = new AllLanguageAdapter(context,((MainActivity)context).allLang,((MainActivity)context).allLangCode,lang,this);
        rclLanguage.setAdapter(allLanguageAdapter);
        // With nested scrolling off, the list does not pass its scroll events to an enclosing
        // nested-scrolling parent.
        rclLanguage.setNestedScrollingEnabled(false);


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 1000 marks the automatic language detection choice
        tvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChooseLang.onClickChooseLang(positionClick,1000);
                dismiss();
            }
        });

        // Only the exact, case-sensitive string "auto" shows the tick; any other code hides it.
        if (lang.equals("auto")) {
            imgTick.setVisibility(View.VISIBLE);
        } else {
            imgTick.setVisibility(View.GONE);
        }

        if (positionClick==1) {
            tvAuto.setVisibility(View.GONE);
            tvTitle.setText(context.getResources().getString(R.string.translate_to));
        } else {
            tvTitle.setText(context.getResources().getString(R.string.translate_from));
            tvAuto.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        btnClose = rootView.findViewById(R.id.btnClose);
        rclLanguage = rootView.findViewById(R.id.rclLanguage);
        tvAuto = rootView.findViewById(R.id.tvAuto);
        imgTick = rootView.findViewById(R.id.imgTick);
        tvTitle = rootView.findViewById(R.id.tvTitle);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClickItemLanguage(int index) {
        clickChooseLang.onClickChooseLang(positionClick,index);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives the dialog no content view. initView and initData are skipped, so
        // no null listener is reached.
        if (clickChooseLang == null) {
            dismiss();
            return null;
        }
        rootView = inflater.inflate(R.layout.frament_all_language, container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * initData reads lang and positionClick once, but the click handlers read positionClick and
     * clickChooseLang when tapped. A later call therefore changes the callbacks but not the title,
     * tick or automatic row.
     */
    public void setData(String lang,int positionClick,ClickChooseLang clickChooseLang) {
        this.lang = lang;
        this.positionClick = positionClick;
        this.clickChooseLang = clickChooseLang;
    }
    /**
     * position is the positionClick given to setData; indexLang is an adapter index or the
     * automatic code.
     */
    interface ClickChooseLang {
        void onClickChooseLang(int position, int indexLang);
    }
}
