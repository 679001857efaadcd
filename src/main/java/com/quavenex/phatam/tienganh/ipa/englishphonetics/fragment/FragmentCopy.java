package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.base.BaseFragment;

/**
 * Shows a text and copies it to the clipboard on request.
 */
public class FragmentCopy extends BaseFragment {
    private TextView btnCopy, tvContent;
    private CharSequence content;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_copy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnCopy = rootView.findViewById(R.id.btnCopy);
        tvContent = rootView.findViewById(R.id.tvContent);
        // The text is read once, when the view is built. A later setContent does not change what
        // is shown.
        tvContent.setText(content);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Copied text" is only the clip label. The copied value is content as it stands
                // when the button is clicked.
                ClipData clip = ClipData.newPlainText("Copied text", content);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.copied_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setContent(CharSequence content) {
        this.content = content;

    }
}
