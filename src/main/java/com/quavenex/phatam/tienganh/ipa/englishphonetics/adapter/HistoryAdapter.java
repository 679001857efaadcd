/*
 * Lists saved history entries, showing each entry's input text with three actions per row: tapping
 * the row, a translate button and a delete button. Row taps and translate taps pass the entry's
 * text straight to the ClickItemHistory callback. Delete first asks for confirmation in an
 * AlertDialog, and only the positive button passes the row position to ClickDeleteHistory. The
 * adapter never removes entries itself; that is left to whoever handles the delete callback.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.ClickDeleteHistory;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.DataSave;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    /**
     * Held by reference, not copied. The row count and binding read it directly, so any change to
     * the list must be followed by a notify call before the next layout.
     */
    private ArrayList<DataSave> dataSaves;
    private ClickItemHistory clickItemHistory;
    private ClickDeleteHistory clickDeleteHistory;
    private Context context;

    public HistoryAdapter(Context context, ArrayList<DataSave> dataSaves, ClickItemHistory clickItemHistory, ClickDeleteHistory clickDeleteHistory) {
        this.context = context;
        this.dataSaves = dataSaves;
        this.clickItemHistory = clickItemHistory;
        this.clickDeleteHistory = clickDeleteHistory;
    }

    @Override
    public int getItemCount() {
        return dataSaves.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            DataSave objectDataSave = dataSaves.get(position);
            int viewType = getItemViewType(position);
            if (viewType == TYPE_ITEM) {
                HistoryAdapter.Holder holder = (HistoryAdapter.Holder) viewHolder;
                holder.bind(objectDataSave, position);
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
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
                viewHolder = new HistoryAdapter.Holder(v1);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tvWord;
        private LinearLayout btnDeleteRecentSearch;
        private LinearLayout btnTranslate;
        private LinearLayout rootV;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.tvHistory);
            btnDeleteRecentSearch = itemView.findViewById(R.id.btnDeleteRecentSearch);
            btnTranslate = itemView.findViewById(R.id.btnTranslate);
            rootV = itemView.findViewById(R.id.rootView);
        }

        /**
         * All three listeners are replaced on every bind, so a recycled holder never acts on the
         * entry it showed before.
         */
        public void bind(DataSave objectData, int position) {
            tvWord.setText(objectData.getInputText());

            rootV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItemHistory.onClickItem(objectData.getInputText());
                }
            });

            btnDeleteRecentSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog is built on each tap and needs a context that can show windows,
                    // such as an Activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.wnat_delete));
                    builder.setPositiveButton(context.getResources().getString(R.string.yes_i_do),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Only the positive button reaches the delete callback, and it
                                    // receives the row position rather than the entry itself.
                                    clickDeleteHistory.onClickDeleteHistory(position);
                                }
                            });
                    // The negative button does nothing extra, because AlertDialog already closes
                    // itself after any button click.
                    builder.setNegativeButton(context.getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.create();
                    builder.show();

                }
            });

            btnTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the same text as the row tap, but to the separate translate callback.
                    clickItemHistory.onClickTranslate(objectData.getInputText());
                }
            });
        }

    }


    public interface ClickItemHistory {
        void onClickItem(String text);
        void onClickTranslate(String text);
    }
}
