/*
 * Shows saved history rows in reverse of the order the DAO returns them. It reloads after a
 * ChangeData event or after a deletion, and passes item clicks to other tabs as EventBus events.
 * initView must run before initData, because initData attaches the adapter to the RecyclerView
 * that initView finds. The EventBus registration spans onCreate to onDestroy.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.App;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.MainActivity;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.HistoryAdapter;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.base.BaseFragment;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.listener.ClickDeleteHistory;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.DataSave;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ChangeData;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ClickHistory;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event.ClickTranslate;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment implements HistoryAdapter.ClickItemHistory, ClickDeleteHistory {
    private RecyclerView rclHistory;
    private HistoryAdapter historyAdapter;
    private ArrayList<DataSave> dataSaves;

    @Override
    public int getLayoutRes() {
        return R.layout.history_fragment;
    }

    @Override
    public void initData() {
        try {
            // If anything here throws, dataSaves and historyAdapter stay null, and later reloads
            // fail inside their own try blocks.
            dataSaves = (ArrayList<DataSave>) App.get().getDatabase().historyDao().findAllData();
            // Reversing puts the last row returned by the DAO at the top. Every reload reverses
            // again, so adapter positions always follow this order.
            Collections.reverse(dataSaves);
            historyAdapter = new HistoryAdapter(mActivity, dataSaves,this,this);
            rclHistory.setAdapter(historyAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        rclHistory = rootView.findViewById(R.id.rclHistory);
        rclHistory.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(ChangeData data) {
        try{
            // The same list object is refilled instead of replaced, and then reversed again to
            // keep the order used in initData.
            dataSaves.clear();
            dataSaves.addAll(App.get().getDatabase().historyDao().findAllData());
            Collections.reverse(dataSaves);
            historyAdapter.notifyDataSetChanged();
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public void onClickDeleteHistory(int position) {
        // The position counts in the reversed order. For example, if the DAO returns A, B, C, the
        // list shows C, B, A, and position 0 deletes C.
        App.get().getDatabase().historyDao().delete(dataSaves.get(position));
        dataSaves.clear();
        dataSaves.addAll(App.get().getDatabase().historyDao().findAllData());
        Collections.reverse(dataSaves);
        historyAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClickItem(String text) {
        ((MainActivity) mActivity).changeTab();
        // The tab is changed before the post. A plain EventBus post reaches only subscribers that
        // are already registered.
        ClickHistory clickHistory = new ClickHistory();
        clickHistory.setData(text);
        EventBus.getDefault().post(clickHistory);
    }

    @Override
    public void onClickTranslate(String text) {
        ((MainActivity) mActivity).changeTranslateTab();
        // FragmentTranslate receives this event and puts the text into its input box without
        // starting a translation.
        ClickTranslate clickTranslate = new ClickTranslate();
        clickTranslate.setData(text);
        EventBus.getDefault().post(clickTranslate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
