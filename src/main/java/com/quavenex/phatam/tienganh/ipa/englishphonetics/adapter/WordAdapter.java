/*
 * Lists words with their UK and US IPA transcriptions and reports the word text of a tapped row to
 * the ClickWord callback. Two flags set at construction decide whether each IPA line is shown or
 * hidden on every row. Each holder sets its click listener once, and the listener reads the
 * holder's position field, which bind updates. One listener therefore serves every item the holder
 * is recycled for.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.ClickWord;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ObjectData;

import java.util.ArrayList;

public class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private Context context;
    /**
     * The empty list assigned here is always replaced by the constructor's argument.
     */
    private ArrayList<ObjectData> objectDataArrayList = new ArrayList<>();
    private ClickWord clickWord;
    /**
     * Set only in the constructor, so showing or hiding either IPA line needs a new adapter.
     */
    private boolean isShowUK;
    private boolean isShowUS;

    public WordAdapter(Context context, ArrayList<ObjectData> objectDataArrayList, boolean isShowUK, boolean isShowUS, ClickWord clickWord) {
        this.context = context;
        this.objectDataArrayList = objectDataArrayList;
        this.isShowUS = isShowUS;
        this.isShowUK = isShowUK;
        this.clickWord = clickWord;
    }

    @Override
    public int getItemCount() {
        return objectDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            ObjectData objectDataSave = objectDataArrayList.get(position);
            int viewType = getItemViewType(position);
            if (viewType == TYPE_ITEM) {
                Holder holder = (Holder) viewHolder;
                holder.bind(objectDataSave, position);
            }
        } catch (Exception e) {
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
                viewHolder = new Holder(v1);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tvWord;
        private TextView tvIpa;
        private TextView tvIpaUs;
        /**
         * Index of the item last bound to this holder. The click listener reads it at tap time, so
         * bind must set it before any tap.
         */
        private int position;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.tvWord);
            tvIpa = itemView.findViewById(R.id.tvIpa);
            tvIpaUs = itemView.findViewById(R.id.tvIpaUs);
            // Looks up the word at tap time, so it returns whatever entry now sits at the stored
            // index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickWord.onClickWord(objectDataArrayList.get(position).getText());
                }
            });
        }

        public void bind(ObjectData objectData, int position) {
            this.position = position;
            // Visibility is set in both branches because recycled rows keep the state of their
            // previous item. The texts below are set even on hidden views.
            if (isShowUK) {
                tvIpa.setVisibility(View.VISIBLE);
            } else {
                tvIpa.setVisibility(View.GONE);
            }

            if (isShowUS) {
                tvIpaUs.setVisibility(View.VISIBLE);
            } else {
                tvIpaUs.setVisibility(View.GONE);
            }

            tvWord.setText(objectData.getText());
            tvIpa.setText(objectData.getIpaUK());
            tvIpaUs.setText(objectData.getIpaUs());
        }

    }
}
