/*
 * An EditText that runs the default context-menu action and then, for paste only, notifies an
 * optional PasteEdit listener.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.classs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.PasteEdit;

/**
 * EditText that tells its PasteEdit listener of a paste, once the pasted text is in.
 */
public class CutCopyPasteEditText extends AppCompatEditText {
    private PasteEdit pasteEdit;

    public CutCopyPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasteEdit(PasteEdit pasteEdit) {
        this.pasteEdit = pasteEdit;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default paste runs first, so the listener sees the new text. The return value for
        // every id is passed through unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste && pasteEdit != null) {
            pasteEdit.onPasteEdit();
        }
        return consumed;
    }
}
