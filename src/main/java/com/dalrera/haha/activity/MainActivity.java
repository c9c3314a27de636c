/*
 * Hosts a two-page pager, with a recording page and a voice-list page, kept in step both ways with
 * a radio group, plus a playback panel that mirrors playback events from the application-wide
 * listener. Playback events arrive through onPlay and are posted to the UI thread, where they show
 * the panel, set its labels and drive a timer whose ticks update the current-time label. On
 * creation it logs in if the network is available, and a successful login response starts the
 * version check, whose result may open a forced or optional update dialog. The timer listener is
 * attached in onResume and removed in onPause, where playback is also paused.
 */
package com.dalrera.haha.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.R;
import com.dalrera.haha.adpter.MyFragmentAdapter;
import com.dalrera.haha.application.HahaApplication;
import com.dalrera.haha.entity.MyActivityTimer;
import com.dalrera.haha.entity.MyVersionUpdateDialog;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.http.bean.ClientHttpManager;
import com.dalrera.haha.http.bean.HttpResultCallback;
import com.dalrera.haha.http.bean.LoginBean;
import com.dalrera.haha.http.bean.VersionUpdate;
import com.dalrera.haha.http.response.BaseResponse;
import com.dalrera.haha.listener.OnPlayingStartListener;
import com.dalrera.haha.listener.OnTimerTaskListener;
import com.dalrera.haha.listener.OnVersionUpdateListener;
import com.dalrera.haha.utils.HomeUtil;
import com.dalrera.haha.utils.IntentUtil;
import com.dalrera.haha.utils.NetWorkUtils;
import com.dalrera.haha.utils.TimeUtil;
import com.dalrera.haha.utils.ToastUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnPlayingStartListener {
    private static final String TAG = "MainActivity";
    private RecordFragment recordFragment;
    private ChangedVoiceListFragment voiceListFragment;
    private FragmentManager mFragmentManager;
    private ViewPager fragmentViewPager;
    private FragmentPagerAdapter fragmentAdapter;

    private ArrayList<Fragment> fragmentList;
    private ImageButton btnFeedback;
    private RadioGroup rgMenu;
    private Toolbar homeToolBar;


    /**
     * Built in initData and attached to playTimer only between onResume and onPause, so the
     * panel's current-time label is updated only while the activity is in the foreground.
     */
    private OnTimerTaskListener timerTaskListener;
    /**
     * Started on STATUS_START, paused and resumed with the panel, reset to the playing position on
     * STATUS_RESUME, and stopped on completion or when the panel is closed.
     */
    private MyActivityTimer playTimer;
    private MyVersionUpdateDialog versionUpdateDialog;
    private LinearLayout framePlayingPannel;
    private TextView txtPannleName, txtPannleDuration, txtPannleCurTime;
    private ImageButton btnPannelDelete;
    private ImageView imgPannelIcon, imgPannelPlayOrPause;
    /**
     * Kept as a field rather than a local so the Runnable posted to the UI thread can read the
     * parsed response; it is replaced on every version check.
     */
    private BaseResponse<VersionUpdate> mVersionUpdateResponser;


    /**
     * The order matters: initData sets the adapter on the pager that initView looks up, and the
     * login started last may open versionUpdateDialog, which initData creates through
     * initHttpData.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
        loginQuyin();
    }

    @Override protected void onResume() {
        super.onResume();
        playTimer.setOnTimerTaskListner(timerTaskListener);
    }

    @Override protected void onPause() {
        super.onPause();
        // Sends the pause action and shows the delete button before detaching the tick listener,
        // so playback does not continue while the activity is in the background.
        pannelPause();
        playTimer.removeTimeTaskListner();
    }

    public void initView() {
        homeToolBar = (Toolbar) this.findViewById(R.id.toolbar_home);
        btnFeedback = (ImageButton) findViewById(R.id.btn_bar_feedback);
        rgMenu = (RadioGroup) findViewById(R.id.rg_meau);
        rgMenu.check(R.id.btn_radio_recording);
        fragmentViewPager = (ViewPager) findViewById(R.id.viewpage_fragments);
        // There are only two pages, so a limit of 2 keeps both fragments and their views alive
        // while the user moves between them.
        fragmentViewPager.setOffscreenPageLimit(2);
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the radio group in step when the user swipes. Clicks on the radio buttons move
            // the pager, which calls back here and checks the same button again.
            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rgMenu.check(R.id.btn_radio_recording);
                        // Returning to the recording page pauses the panel's playback. Selecting
                        // the list page changes nothing but the radio group.
                        pannelPause();

                        break;
                    case 1:
                        rgMenu.check(R.id.btn_radio_voice_list);

                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        framePlayingPannel = (LinearLayout) findViewById(R.id.frame_pannel_playing_father);
        btnPannelDelete = (ImageButton) findViewById(R.id.btn_pannel_delte);
        imgPannelPlayOrPause = (ImageView) findViewById(R.id.img_pannel_playing_control);
        imgPannelIcon = (ImageView) findViewById(R.id.img_pannel_icon);
        txtPannleName = (TextView) findViewById(R.id.txt_pannel_name);
        txtPannleCurTime = (TextView) findViewById(R.id.txt_pannel_current);
        txtPannleDuration = (TextView) findViewById(R.id.txt_pannel_duration);
        // The panel stays hidden until the first STATUS_START event.
        framePlayingPannel.setVisibility(View.GONE);

    }

    private void initData() {
        initHttpData();
        mFragmentManager = getSupportFragmentManager();
        recordFragment = new RecordFragment();
        voiceListFragment = new ChangedVoiceListFragment();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(recordFragment);
        fragmentList.add(voiceListFragment);
        // The list order fixes the page indices: 0 is the recorder and 1 is the voice list. The
        // switch in onPageSelected, doClick and onActivityResult all rely on these indices.
        fragmentAdapter = new MyFragmentAdapter(mFragmentManager, fragmentList);
        fragmentViewPager.setAdapter(fragmentAdapter);
        // Registers this activity for playback events. onDestroy removes it again.
        HahaApplication.getInstance().setOnplayingStartListener(this);//播放监听
        playTimer = new MyActivityTimer(this, 1000, 1000);
        timerTaskListener = new OnTimerTaskListener() {
            @Override public void onRun(int curTime) {
                // Passes false to getSecTimerString. RecordFragment passes true for its own label.
                txtPannleCurTime.setText(TimeUtil.getSecTimerString(curTime, false));
            }

            @Override public void onStop() {
                txtPannleCurTime.setText("00:00:00");
            }
        };
    }

    /**
     * 主界面事件监听
     */
    public void doClick(View v) {
        // Page switches are made without smooth scrolling, because the second argument is false.
        // onPageSelected still fires and updates the radio group.
        switch (v.getId()) {
            case R.id.btn_radio_recording:
                fragmentViewPager.setCurrentItem(0, false);
                break;
            case R.id.btn_radio_voice_list:
                fragmentViewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_bar_feedback:
                IntentUtil.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.btn_pannel_delte:  //关闭播放面板
                framePlayingPannel.setVisibility(View.GONE);
                if (fragmentViewPager.getCurrentItem() == 1) {//移除文件播放时对Item点中状态
                    voiceListFragment.clearAllItemFocus();
                }
                playTimer.stop();
                break;
            case R.id.frame_pannel_playing_control:
                Log.i(TAG, "---isPlaying---" + PlayingConst.playingBean.isPlaying());
                // Chooses pause or resume from the shared playingBean state rather than from the
                // icon shown on the panel.
                if (PlayingConst.playingBean.isPlaying()) {
                    pannelPause();
                } else {
                    pannelResume();
                }
                break;
        }

    }

    /**
     * Runs the panel updates on the UI thread because the caller's thread is not guaranteed. The
     * cases handle start, resume, pause and completion, and any other status is ignored.
     */
    @Override public void onPlay(final int playStatus) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                switch (playStatus) {
                    case PlayingConst.STATUS_START:
                        framePlayingPannel.setVisibility(View.VISIBLE);
                        playTimer.start();
                        imgPannelIcon.setImageDrawable(PlayingConst.playingBean.getImgIcon());
                        txtPannleName.setText(PlayingConst.playingBean.getName());
                        txtPannleCurTime.setText("00:00:00");
                        // The "/" prefix makes the duration read as current/duration next to the
                        // current-time label.
                        txtPannleDuration.setText("/" + PlayingConst.playingBean.getDuration());
                        imgPannelPlayOrPause.setImageResource(R.drawable.btn_pannel_playing_pause);
                        // The close button is shown only while paused; pannelPause makes it
                        // visible again.
                        btnPannelDelete.setVisibility(View.GONE);

                        break;
                    case PlayingConst.STATUS_RESUME://恢复播放
                        // The tick count is set to the bean's current position before resuming, so
                        // the label continues from where playback actually is.
                        playTimer.setmCount(PlayingConst.playingBean.getCurrentTime());
                        playTimer.resume();
                        break;
                    case PlayingConst.STATUS_PAUSE:
                        playTimer.pause();
                        break;

                    case PlayingConst.STATUS_COMPLETED:
                        framePlayingPannel.setVisibility(View.GONE);
                        if (fragmentViewPager.getCurrentItem() == 1 && voiceListFragment != null) {
                            voiceListFragment.clearAllItemFocus();
                        }
                        playTimer.stop();
                        break;
                }
            }
        });

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the edit screen that RecordFragment launches through this
        // activity. Result 2 shows the list page and refreshes it, result 1 returns to the
        // recorder, and any other result is ignored.
        if (requestCode == 0 && resultCode == 2) {
            fragmentViewPager.setCurrentItem(1, false);
            voiceListFragment.refresh();
        } else if (requestCode == 0 && resultCode == 1) {
            fragmentViewPager.setCurrentItem(0, false);
        }
    }

    @Override protected String getMyTAG() {
        return TAG;
    }

    /**
     * Pauses in three places at once: the panel timer, the play/pause icon and the media playback,
     * by sending ACTION_PAUSE with null for the other arguments. It then shows the close button.
     */
    private void pannelPause() {
        playTimer.pause();
        imgPannelPlayOrPause.setImageResource(R.drawable.btn_pannel_playing_play);
        HomeUtil.playMedia(this, null, null, PlayingConst.ACTION_PAUSE, null);
        btnPannelDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors pannelPause: it resumes the timer and playback and hides the close button again.
     */
    private void pannelResume() {
        playTimer.resume();
        imgPannelPlayOrPause.setImageResource(R.drawable.btn_pannel_playing_pause);
        HomeUtil.playMedia(this, null, null, PlayingConst.ACTION_RESUME, null);
        btnPannelDelete.setVisibility(View.GONE);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        HahaApplication.getInstance().removeOnplayingStartListener(this);
    }


    /**
     * 网络可用时登录
     */
    private void loginQuyin() {
        // Login is attempted only once, at creation. With no network there is no login and no
        // version check until a new MainActivity is created.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            login();
        }

    }

    private void initHttpData() {
        versionUpdateDialog = new MyVersionUpdateDialog(this);
        // A failed or impossible download starts a fresh MainActivity and finishes this one. That
        // repeats login and the version check. "Next time" only closes the dialog.
        versionUpdateDialog.setOnVersionUpdateListener(new OnVersionUpdateListener() {
            @Override public void onNextTime() {
            }

            @Override public void onFailure() {
                ToastUtil.showShort("下载更新apk失败");
                IntentUtil.startActivityAndFinish(MainActivity.this, MainActivity.class);
            }

            @Override public void onStorageUnwriteable() {//内存不可用
                ToastUtil.showShort("内存不可用，不能下载更新apk");
                IntentUtil.startActivityAndFinish(MainActivity.this, MainActivity.class);
            }
        });

    }

    private void login() {
        ClientHttpManager.getInstance().login(new HttpResultCallback<String>() {
            @Override public void onError(com.squareup.okhttp.Request request, Exception e) {
                Log.i(TAG, "接口请求失败：--" + e.toString());
                TencentReporManager.getInstance(MainActivity.this).reportError(e.toString());
            }

            @Override public void onResponse(String response) {
                Log.i(TAG, "-login-response---" + response);
                // The version check is chained to a successful login response, so it never runs
                // after a login error.
                checkVersionUpdate();
                TencentReporManager.getInstance(MainActivity.this).reportEventLogin();//腾讯埋点，登录信息
                BaseResponse<LoginBean> mResponser = new BaseResponse<>();
                // The user id is read from the parsed login result and stored application-wide.
                String userId = mResponser.fromJson(response, LoginBean.class).getResult().getUserId();
                HahaApplication.getInstance().setUserID(userId);
            }
        });
    }

    /**
     * 检查版本升级
     */
    private void checkVersionUpdate() {
        ClientHttpManager.getInstance().checkVersionUpdate(new HttpResultCallback<String>() {
            @Override public void onError(com.squareup.okhttp.Request request, Exception e) {
                Log.i(TAG, "接口请求失败：--" + e.toString());
                TencentReporManager.getInstance(MainActivity.this).reportError(e.toString());
            }

            @Override public void onResponse(String response) {
                Log.i(TAG, "----versionUpdate-response---" + response);
                mVersionUpdateResponser = new BaseResponse<>();
                mVersionUpdateResponser = mVersionUpdateResponser.fromJson(response, VersionUpdate.class);
                // Parsing happens in the callback, but showing the dialog is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Only status 1 leads to reporting and a dialog. Any other status does
                        // nothing.
                        if (mVersionUpdateResponser.getStatus() == 1) {
                            TencentReporManager.getInstance(MainActivity.this).reportEventVersionUpdate(mVersionUpdateResponser.getResult());//腾讯埋点，更新信息
                            // Only "2" selects the optional dialog, and every other value shows
                            // the forced one.
                            if (mVersionUpdateResponser.getResult().getIsForced().equals("2")) {
                                Log.i(TAG, "-----非强制------");
                                versionUpdateDialog.showUnForceDialog(mVersionUpdateResponser.getResult());
                            } else {
                                Log.i(TAG, "-----强制------");
                                versionUpdateDialog.showForceDialog(mVersionUpdateResponser.getResult());
                            }
                        }
                    }
                });

            }
        });
    }
}
