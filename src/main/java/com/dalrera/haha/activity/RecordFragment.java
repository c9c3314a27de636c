/*
 * Implements a press-and-hold recorder. Touching down on the record button prepares and starts the
 * shared recorder, which writes to a fixed buffer file under the app's root path, and starts two
 * timers. Lifting or cancelling the touch stops and releases the recorder. The one-second timer
 * drives the elapsed-time label, and the faster one polls the recorder's peak amplitude and turns
 * it into a decibel level for the wave view. A recording that counted at least one tick opens the
 * edit screen for a result that MainActivity handles, while a shorter press only shows a toast.
 */
package com.dalrera.haha.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.Const.ReportConst;
import com.dalrera.haha.R;
import com.dalrera.haha.entity.AudioRecorderManager;
import com.dalrera.haha.entity.MyActivityTimer;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.listener.OnTimerTaskListener;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.IntentUtil;
import com.dalrera.haha.utils.TimeUtil;
import com.dalrera.haha.utils.ToastUtil;
import com.dalrera.haha.widget.VoiceLineView;

public class RecordFragment extends Fragment {
    private ImageButton btnRecord;
    private VoiceLineView voiceLineView;
    private View rootView;
    private MainActivity mConext;
    private static final String TAG = "Fragment";
    private AudioRecorderManager mAudioRecorder;
    private TextView txtTime;
    private MyActivityTimer secTimer, lineTimer;


    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The inflated root view is kept and returned again on later view creations. onDestroy
        // detaches it from its old parent so it can be reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recording, container, false);
        }
        // The host is assumed to be MainActivity. The timers are built with it, and the edit
        // screen is launched from it, so the result goes to MainActivity.onActivityResult.
        mConext = (MainActivity) getActivity();
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupView reads views through getView(), so it must run after onCreateView has returned
        // the root view, which onActivityCreated guarantees.
        setupView();
        initData();

    }

    @Override public void onResume() {
        super.onResume();
        TencentReporManager.getInstance(getActivity()).trackRecordFragment(ReportConst.STATUS_BEGIN);
        // The label is reset on every resume because onPause stops the timers.
        txtTime.setText("00 : 00 : 00");
    }

    @Override public void onPause() {
        super.onPause();
        TencentReporManager.getInstance(getActivity()).trackRecordFragment(ReportConst.STATUS_END);
        closeTimers();
        // A press still held here gets no up event, so its recording stops now; the next press
        // obtains a new recorder.
        if (mAudioRecorder != null && mAudioRecorder.isRecording()) {
            mAudioRecorder.stop();
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
    }

    private void setupView() {
        btnRecord = (ImageButton) getView().findViewById(R.id.btn_voice_record);
        voiceLineView = (VoiceLineView) getView().findViewById(R.id.voicLine);
        txtTime = (TextView) getView().findViewById(R.id.txt_voice_record_time);
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            // Down starts recording and up stops it, as does cancel when a parent such as the pager
            // takes over the gesture. Returning false leaves the button's normal touch handling in
            // place.
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.btn_voice_record) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        stopRecord();
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startRecord();

                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        // The recorder is obtained here and again in startRecord whenever stopRecord or onPause
        // has released it and set it to null.
        mAudioRecorder = AudioRecorderManager.getInstance(false);
        secTimer = new MyActivityTimer(mConext, 1000, 1000);
        lineTimer = new MyActivityTimer(mConext, 0, 200);
        secTimer.setOnTimerTaskListner(new OnTimerTaskListener() {
            @Override public void onRun(int curTime) {
                txtTime.setText(TimeUtil.getSecTimerString(curTime, true));
            }

            @Override public void onStop() {
            }
        });
        lineTimer.setOnTimerTaskListner(new OnTimerTaskListener() {
            @Override public void onRun(int curTime) {
                if (mAudioRecorder != null) {
                    // The peak amplitude is divided by 100 to give a ratio, and 20·log10 converts
                    // that ratio to decibels. For example, an amplitude of 10000 gives a ratio of
                    // 100 and 40 dB. An amplitude of 100 or less leaves the ratio at 1 or below,
                    // so the volume stays 0 and no logarithm of zero is taken.
                    double myRatio = mAudioRecorder.getMaxAmplitude() / 100.0;
                    double myDB = 0;

                    if (myRatio > 1) {
                        myDB = 20 * Math.log10(myRatio);
                        //分贝
                    }
                    voiceLineView.setVolume((int) myDB);
                    Log.i(TAG, "----db-------" + myDB);
                }
            }

            @Override public void onStop() {
            }
        });


    }

    private void startRecord() {
        if (mAudioRecorder == null) {
            mAudioRecorder = AudioRecorderManager.getInstance(false);
        }
        // Every recording overwrites the same file, which the edit screen then reads.
        mAudioRecorder.setOutputFile(FileUtil.getRootPath() + FileConst.RECORD_SOURCE_FILE);//此路径作为录音文件的缓冲区
        mAudioRecorder.prepare();//准备
        mAudioRecorder.start();
        TencentReporManager.getInstance(getActivity()).reportEventVoiceRecord(ReportConst.STATUS_BEGIN);
        startTimers();

    }

    private void stopRecord() {
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        TencentReporManager.getInstance(getActivity()).reportEventVoiceRecord(ReportConst.STATUS_END);
        // Only a press during which the seconds timer counted at least one tick is kept. The count
        // is read before closeTimers runs.
        if (secTimer.getmCount() > 0) {
            // Request code 0 is the code that MainActivity.onActivityResult checks.
            IntentUtil.startActivityForResult(mConext, VoiceEditActivity.class, null, 0);
        } else {
            ToastUtil.showShort("录音时间太短！");
        }

        closeTimers();
    }

    private void startTimers() {
        secTimer.start();
        lineTimer.start();
    }

    /**
     * Also called from onPause, so neither timer keeps running while the fragment is in the
     * background.
     */
    private void closeTimers() {
        secTimer.stop();
        lineTimer.stop();
    }


    @Override public void onDetach() {
        super.onDetach();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {    //根视图会被复用，
            //再次创建Fragment时，若视图已被添加到某个容器中，需要先从其父容器中移除此视图，不然会报错
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
