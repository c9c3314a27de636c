/*
 * Shows the stored voice-changed recordings in a vertical list loaded from VoiceDao; a tap plays
 * an item, and a long press asks for confirmation and then deletes it. The root view is inflated
 * once and kept for reuse, and onActivityCreated must run setupView before initData because
 * initData fills the adapter created there. A confirmed delete removes the database row and the
 * audio file, then reloads the whole list. onResume and onPause bracket the visible period with
 * begin and end tracking events.
 */
package com.dalrera.haha.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.Const.ReportConst;
import com.dalrera.haha.R;
import com.dalrera.haha.adpter.ChangedVoicesAdapter;
import com.dalrera.haha.db.VoiceDao;
import com.dalrera.haha.entity.ChangedVoice;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.listener.OnPositiveClickListener;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.HomeUtil;
import com.dalrera.haha.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Properties;

public class ChangedVoiceListFragment extends Fragment {
    private View rootView;
    private final String TAG = "HomeActivity";
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private ConfirmDialog mConfirmDialog;
    private ChangedVoicesAdapter mAdapter;

    private Properties reportProp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflates only on the first call; later calls return the cached view, which onDestroy
        // detaches from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_voice_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "--onActivityCreated----");
        super.onActivityCreated(savedInstanceState);
        // Order matters: setupView creates mAdapter, and initData would throw a
        // NullPointerException on a null adapter if it ran first.
        setupView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        TencentReporManager.getInstance(getActivity()).trackVoiceListFragment(ReportConst.STATUS_BEGIN);

    }

    @Override
    public void onPause() {
        super.onPause();
        TencentReporManager.getInstance(getActivity()).trackVoiceListFragment(ReportConst.STATUS_END);
    }

    private void setupView() {

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_voice_list);
        String dialogContent = "您确定要删除该文件吗？";
        mConfirmDialog = new ConfirmDialog(getActivity(), dialogContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mAdapter = new ChangedVoicesAdapter(getActivity());

        mAdapter.setOnItemLongClickListener(new ChangedVoicesAdapter.RecyclerViewOnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, final int position) {
                // Each long press replaces the dialog's listener, so confirming deletes the item
                // at the position of the most recent long press.
                mConfirmDialog.setOnPositiveClickListener(new OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        // Both the row id and the file url are read from the adapter at position,
                        // so they must run before refresh replaces the adapter's data.
                        VoiceDao.getInstance(getActivity()).deleteVoice(mAdapter.getItem(position).getId());
                        FileUtil.deleteFile(mAdapter.getItem(position).getUrl());
                        refresh();
                    }
                });
                mConfirmDialog.show();
                return false;
            }
        });
        mAdapter.setRecyclerViewOnItemClickListener(new ChangedVoicesAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Stores the name in the shared PlayingBean before playback starts, so the bean
                // names the track being started.
                PlayingConst.playingBean.setName(mAdapter.getDatas().get(position).getName());
                //腾讯统计
                TencentReporManager.getInstance(getActivity())
                        .reportEventChangedVoicePlay(mAdapter.getDatas().get(position));
                // TYPE_FILE_CHANGES marks the url as a stored file rather than an asset;
                // ACTION_START asks for playback to begin.
                HomeUtil.playMedia(getActivity(),
                        mAdapter.getDatas().get(position).getImage(),
                        mAdapter.getDatas().get(position).getUrl(),
                        PlayingConst.ACTION_START, PlayingConst.TYPE_FILE_CHANGES);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initData() {
        mAdapter.setDatas(getDatas());
    }

    /**
     * Re-queries VoiceDao for the full list and replaces the adapter data instead of removing the
     * single item, so positions match the database again.
     */
    public void refresh() {
        mAdapter.setDatas(getDatas());
    }

    private ArrayList<ChangedVoice> getDatas() {
        return VoiceDao.getInstance(getActivity()).getVoices();
    }

    /**
     * Delegates to the adapter to clear the focus state of every item; it needs setupView to have
     * run first.
     */
    public void clearAllItemFocus() {
        mAdapter.clearAllFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the cached view from its parent so a later onCreateView can return it without it
        // already being attached.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

    }
}
