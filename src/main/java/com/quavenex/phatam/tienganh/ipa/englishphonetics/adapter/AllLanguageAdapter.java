/*
 * Shows a list of language names, one per row, and marks each row whose code equals the current
 * language with blue text and a visible tick. The adapter holds two parallel arrays. The names set
 * the row count and the labels, and the codes at the same index are compared with the current code
 * while binding. Tapping a row passes its index to the ClickItemLanguage callback, which decides
 * what to do with the choice.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;

public class AllLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private ClickItemLanguage clickItemLanguage;
    private Context context;
    private String[] allLanguage;
    /**
     * Indexed in step with allLanguage, so it must hold at least as many entries. Each entry is
     * compared with equals, so none may be null.
     */
    private String[] allLanguageCode;
    /**
     * Code of the current language, set only in the constructor, so a changed choice shows only in
     * a new adapter.
     */
    private String lang;
    public AllLanguageAdapter(Context context, String[] allLanguage,String[] allLanguageCode, String lang, ClickItemLanguage clickItemLanguage) {
        this.context = context;
        this.allLanguage = allLanguage;
        this.lang = lang;
        this.clickItemLanguage = clickItemLanguage;
        this.allLanguageCode = allLanguageCode;
    }

    @Override
    public int getItemCount() {
        return allLanguage.length;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            String languageName = allLanguage[position];
            int viewType = getItemViewType(position);
            if (viewType == TYPE_ITEM) {
                Holder holder = (Holder) viewHolder;
                holder.bind(languageName, position);
            }
        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ITEM, so the default branch that would leave this
        // null is not reached.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
                viewHolder = new Holder(v1);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tvWord;
        private LinearLayout layoutRoot;
        private ImageView imgTick;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.tvHistory);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            imgTick = itemView.findViewById(R.id.imgTick);
        }

        /**
         * Both branches set the text color and the tick visibility because a recycled holder keeps
         * the look of the row it showed before. Example: codes {"en", "vi"} with lang "vi" show
         * row 1 in blue with the tick, and row 0 in black with the tick gone.
         */
        public void bind(String languageName, int position) {
            tvWord.setText(languageName);
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position given at this bind, not a language code, so the
                    // receiver looks up the arrays itself.
                    clickItemLanguage.onClickItemLanguage(position);
                }
            });
            if (allLanguageCode[position].equals(lang)) {
                tvWord.setTextColor(ContextCompat.getColor(context, R.color.blue));
                imgTick.setVisibility(View.VISIBLE);
            } else {
                imgTick.setVisibility(View.GONE);
                tvWord.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }

    }

    public interface ClickItemLanguage {
        void onClickItemLanguage(int position);
    }
}
