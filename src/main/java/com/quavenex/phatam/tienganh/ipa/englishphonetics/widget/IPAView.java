/*
 * Compound view that shows one word with two pronunciation strings and lets the caller hide either
 * pronunciation line. Every constructor routes through initView, which inflates R.layout.item into
 * this LinearLayout and caches its three TextViews. setData relies on those cached views, so it
 * works on any constructed instance and can be called again to rebind another ObjectData.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ObjectData;

public class IPAView extends LinearLayout {
    private Context mContext;
    private TextView tvWord;
    private TextView tvIPA;
    private TextView tvIpaUS;

    public IPAView(Context context) {
        super(context);
        initView(context, null);
    }

    public IPAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public IPAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public IPAView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // With attachToRoot set to true, inflate returns this view itself, so the findViewById
        // lookups below search the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item, this, true);
        tvWord = view.findViewById(R.id.tvWord);
        tvIPA = view.findViewById(R.id.tvIpa);
        tvIpaUS = view.findViewById(R.id.tvIpaUs);
    }

    public void setData(ObjectData objectData, boolean showIPA, boolean showIPAUS) {
        tvWord.setText(objectData.getText());
        tvIPA.setText(objectData.getIpaUK());
        tvIpaUS.setText(objectData.getIpaUs());
        // GONE frees the layout space, whereas INVISIBLE would keep it. Each text is set before
        // the visibility check, so a hidden line still holds the current data.
        if (showIPA)
            tvIPA.setVisibility(VISIBLE);
        else
            tvIPA.setVisibility(GONE);

        if (showIPAUS)
            tvIpaUS.setVisibility(VISIBLE);
        else
            tvIpaUS.setVisibility(GONE);

    }
}
