/*
 * Screen for choosing a voice effect, previewing it and saving it under a name; it shows the
 * layout, an ad banner and two seek arcs for tempo and pitch. Each preset button or the custom
 * button calls changeVoiceAndPlay, which plays the source recording, reuses a converted file from
 * currentTask or queues a conversion on the single worker thread. Saving and file deletion run on
 * that same worker, so they always run after any conversion queued before them. Leaving sets
 * result 1 on discard or 2 on save, clears the converted files and finishes.
 */
package com.dalrera.haha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.Const.TecentAdsConst;
import com.dalrera.haha.R;
import com.dalrera.haha.db.VoiceDao;
import com.dalrera.haha.entity.ChangedVoice;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.entity.VoiceChangeManager;
import com.dalrera.haha.listener.OnPositiveClickListener;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.HomeUtil;
import com.dalrera.haha.utils.TimeUtil;
import com.dalrera.haha.utils.ToastUtil;
import com.dalrera.haha.widget.ConfirmDialog;
import com.dalrera.haha.widget.FileSaveDialog;
import com.dalrera.haha.widget.SeekArc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceEditActivity extends BaseActivity {

	private static final String TAG = "VoiceEditActivity";

	private TextView txtPitch, txtTempo, txtTitle;
	private SeekArc pitchSeekArc, tempoSeekArc;
	private FileSaveDialog fileDialog;
	private ConfirmDialog confirmDialog;
	/**
	 * Indices 0 to 4 hold the common, man, woman, quick and slow buttons, the same order
	 * selectImageButton uses.
	 */
	private ImageButton[] imageBtns = new ImageButton[5];

	private ExecutorService mExecutorService;
	/**
	 * Cache of finished conversions, looked up only by tempo and pitch. It is synchronized because
	 * the UI thread reads it while the worker adds to it and clears it.
	 */
	private List<ChangedVoice> currentTask;
	/**
	 * Volatile because the worker thread compares its own voice against this field to tell whether
	 * a newer choice has replaced it.
	 */
	private volatile ChangedVoice currentVoice;

	private AlertDialog processDialog;
	private DialogInterface.OnKeyListener processListener;

	private boolean isDefault; // seekarc的相关操作
	private boolean needChangeVoice;
	/**
	 * A seek arc's progress is the offset plus its base, so a tempo of -70 is shown as progress 20
	 * and a pitch of -8 as progress 12.
	 */
	private int TEMPO_BASE = 90, PITCH_BASE = 20;

	private int resultCode;
	private BannerView bannerView;
	private ViewGroup bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_edit);
		refreshBanner();
		setupView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops whenever the screen leaves the foreground.
		HomeUtil.playMedia(this, null,null,PlayingConst.ACTION_STOP,null);
	}

	private void setupView() {
		txtTitle = (TextView) findViewById(R.id.txt_boolbar_title);
		txtTitle.setText("编辑变声");

		imageBtns[0] = (ImageButton) findViewById(R.id.btn_comon);
		imageBtns[1] = (ImageButton) findViewById(R.id.btn_man);
		imageBtns[2] = (ImageButton) findViewById(R.id.btn_woman);
		imageBtns[3] = (ImageButton) findViewById(R.id.btn_quick);
		imageBtns[4] = (ImageButton) findViewById(R.id.btn_slow);

		txtPitch = (TextView) findViewById(R.id.txt_value_pitch);
		txtTempo = (TextView) findViewById(R.id.txt_value_tempo);

		// These show -20 and -90 until updateSeekArcProgress(0, 0) in initData moves both arcs to
		// their bases.
		txtPitch.setText(String.valueOf(0 - PITCH_BASE));
		txtTempo.setText(String.valueOf(0 - TEMPO_BASE));

		pitchSeekArc = (SeekArc) findViewById(R.id.seekArc_pitch);
		tempoSeekArc = (SeekArc) findViewById(R.id.seekArc_tempo);

		pitchSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
				txtPitch.setText(String.valueOf(progress - PITCH_BASE));
				// After a preset has been picked, the next arc change clears every button, since
				// index 5 matches none of them.
				if (isDefault) {
					selectImageButton(5);
					isDefault = false;
				}
			}
		});

		tempoSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
				txtTempo.setText(String.valueOf(progress - TEMPO_BASE));
				if (isDefault) {
					selectImageButton(5);
					isDefault = false;
				}
			}
		});

	}

	private void initData() {
		updateSeekArcProgress(0, 0);
		// A single thread keeps conversion, saving and deletion in the order they were submitted.
		mExecutorService = Executors.newSingleThreadExecutor();

		fileDialog = new FileSaveDialog(this);
		fileDialog.setOnPositiveClickListener(new OnPositiveClickListener() {
			@Override
			public void onClick() {
				String fileName = fileDialog.getTextString();
				// A null or all-blank name is refused and the dialog stays open.
				if (fileName == null || "".equals(fileName.trim())) {
					ToastUtil.showShort("请输入名字后再保存");
				} else {
					saveChangedVoice(fileName);
					fileDialog.dismiss();
				}
			}
		});

		confirmDialog = new ConfirmDialog(this, "您确定要放弃这次变声吗？");
		confirmDialog.setOnPositiveClickListener(new OnPositiveClickListener() {

			@Override
			public void onClick() {
				// Result 1 means the edit was discarded, 2 that it was saved.
				resultCode = 1;
				setResult(resultCode);
				resetTask();
				finish();
			}
		});

		currentVoice = new ChangedVoice();
		currentTask = Collections.synchronizedList(new ArrayList<ChangedVoice>());

		processListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the search and home keys while the progress dialog is
				// up; every other key gets default handling.
				return (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_HOME);
			}
		};
		processDialog = new AlertDialog.Builder(this, R.style.processDialog).create();
		processDialog.setOnKeyListener(processListener);

	}


	@Override
	public void onBackPressed() {
		confirmDialog.show();
	}

	public void doClick(View view) {
		switch (view.getId()) {
		// Each preset passes a fixed tempo and pitch and moves the arcs to them; only the common
		// preset has both set to zero, so it plays the source file without converting.
		case R.id.btn_comon:
			changeVoiceAndPlay("原声", "common_unchecked.png", 0, 0, true);
			updateSeekArcProgress(0, 0);
			selectImageButton(0);
			break;
		case R.id.btn_man:
			changeVoiceAndPlay("男声", "man_unchecked.png", 0, -8, true);
			selectImageButton(1);
			break;
		case R.id.btn_woman:
			changeVoiceAndPlay("女声", "woman_unchecked.png", 0, 9, true);
			selectImageButton(2);
			break;
		case R.id.btn_quick:
			changeVoiceAndPlay("快速", "quick_unchecked.png", 90, 0, true);
			selectImageButton(3);
			break;
		case R.id.btn_slow:
			changeVoiceAndPlay("慢速", "slow_unchecked.png", -70, 0, true);
			selectImageButton(4);
			break;
		case R.id.btn_voice_change:
			// The custom button reads the current arc values back as offsets and leaves the arcs
			// and button selection as they are.
			changeVoiceAndPlay("自定义", "voice_change_unfocused.png", (tempoSeekArc.getProgress() - TEMPO_BASE), (pitchSeekArc.getProgress() - PITCH_BASE), false);
			break;
		case R.id.btn_voice_save:
			// The image stays null until a mode has set one, so saving is refused before any mode
			// is chosen.
			if (currentVoice.getImage() == null) {
				ToastUtil.showShort("请先选择一个模式编辑");
				break;
			}
			if (PlayingConst.playingBean.isPlaying()){
				HomeUtil.playMedia(this, null,null,PlayingConst.ACTION_PAUSE,null);
			}
			fileDialog.show();
			break;
		case R.id.btn_toolbar_back:
			confirmDialog.show();
			break;
		}
	}

	/**
	 * A pos outside 0 to 4 deselects every button and leaves isDefault unchanged.
	 */
	private void selectImageButton(int pos) {
		for (int i = 0; i < 5; i++) {
			if (i == pos) {
				imageBtns[pos].setSelected(true);
				isDefault = true;
			} else
				imageBtns[i].setSelected(false);
		}
	}

	private void changeVoiceAndPlay(final String type, final String resUrl, final int tempo, final int pitch, boolean needUpdateProgress) {
		//第一步更改进度条progress,然后执行变声
		if (needUpdateProgress)
			updateSeekArcProgress(tempo, pitch);
		needChangeVoice = true;
		//如果要进行变声
		if (tempo != 0 || pitch != 0) {
			// On a match the cached entry is copied, so a custom choice with a preset's numbers
			// reuses that preset's type and image.
			int currentTaskLen = currentTask.size();
			for (int i = 0; i < currentTaskLen; i++) {
				ChangedVoice temp = currentTask.get(i);
				if (tempo == temp.getTempo() && pitch == temp.getPitch()) {
					needChangeVoice = false;
					currentVoice = new ChangedVoice(temp);
					HomeUtil.playMedia(this,resUrl, currentVoice.getUrl(), PlayingConst.ACTION_START,PlayingConst.TYPE_FILE_CHANGES);
					break;
				}
			}
		} else {
			// With both values zero, the unconverted source recording is played directly.
			currentVoice = new ChangedVoice();
			currentVoice.setType(type);
			currentVoice.setImage(resUrl);
			currentVoice.setTempo(tempo);
			currentVoice.setPitch(pitch);
			currentVoice.setUrl(FileUtil.getRootPath() + FileConst.RECORD_SOURCE_FILE);
			needChangeVoice = false;
			HomeUtil.playMedia(this,resUrl, currentVoice.getUrl(), PlayingConst.ACTION_START,PlayingConst.TYPE_FILE_CHANGES);
		}

		// Only reached when no cached result matched, so the work runs off the UI thread. The job
		// fills its own voice, and a mode chosen before it ends replaces that as currentVoice.
		if (needChangeVoice) {
			// A fresh object gives this job an identity that a later choice can replace.
			final ChangedVoice voice = currentVoice = new ChangedVoice(currentVoice);
			mExecutorService.submit(new Runnable() {
				public void run() {
					if (voice != currentVoice)
						return;
					//线程执行变声, 先暂停正在播放的声音
					if (PlayingConst.playingBean.isPlaying()) {
						HomeUtil.playMedia(VoiceEditActivity.this, null,null,PlayingConst.ACTION_PAUSE,null);
					}
					showProcessDialog();
					Log.i(TAG, "------开始变音------");
					voice.setType(type);
					voice.setImage(resUrl);
					voice.setTempo(tempo);
					voice.setPitch(pitch);

					// The call blocks the worker until the conversion returns the path of the new
					// file.
					String voiceUrl = VoiceChangeManager.getInstance().changeVoice(tempo, pitch, 0.0F);
					voice.setUrl(voiceUrl);
					// A copy goes into the cache so later changes to voice, such as those made by
					// saving, do not alter the cached entry.
					currentTask.add(new ChangedVoice(voice));
					dismissProcessDialog();
					//变声后播放一次
					if (voice == currentVoice)
						HomeUtil.playMedia(VoiceEditActivity.this, resUrl, voice.getUrl(), PlayingConst.ACTION_START,PlayingConst.TYPE_FILE_CHANGES);
				}
			});
		}
	}

	/**
	 * For example, (0, -8) sets tempo progress 90 and pitch progress 12.
	 */
	private void updateSeekArcProgress(int tempo, int pitch) {
		tempo += TEMPO_BASE;
		pitch += PITCH_BASE;
		tempoSeekArc.setProgress(tempo);
		pitchSeekArc.setProgress(pitch);
	}

	private void saveChangedVoice(final String name) {
		// The save is queued behind any pending conversion, so currentVoice already has its
		// converted URL when it runs.
		mExecutorService.submit(new Runnable() {
			public void run() {
				showProcessDialog();
				String voiceUrl = VoiceChangeManager.getInstance().saveChangedVoice(currentVoice.getUrl(), name);
				dismissProcessDialog();
				currentVoice.setId(TimeUtil.getNowTime());
				currentVoice.setName(name);
				currentVoice.setUrl(voiceUrl);
				// The duration is taken from the player's state, not from the saved file.
				currentVoice.setDuration(PlayingConst.playingBean.getDuration());
				Log.i(TAG, "-----currentVoice----"+currentVoice.toString());
				VoiceDao.getInstance(VoiceEditActivity.this).addVoice(currentVoice);
				TencentReporManager.getInstance(VoiceEditActivity.this).reportEventVoiceChangeSave(currentVoice);
				// After the record is stored, the result is set and the temporary files are queued
				// for deletion before the activity finishes.
				resultCode = 2;
				setResult(resultCode);
				resetTask();
				finish();
			}
		});
	}

	//判断该声音模块是否已经变声过
	private boolean isChanged(ChangedVoice current) {
		boolean changed = false;
		for (ChangedVoice temp : currentTask) {
			if (current.getPitch() == temp.getPitch() && current.getTempo() == temp.getTempo()) {
				changed = true;
				break;
			}
		}
		return changed;
	}
	//重置变声任务，清除所有的变声文件
	private void resetTask() {
		// The count is reset at once. File deletion is queued behind any pending change job, so
		// its file is deleted too.
		VoiceChangeManager.getInstance().setChangCount(0);
		mExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				// This clears the whole cache, which frees every converted file made on this
				// screen.
				if (currentTask != null) {
					int len = currentTask.size();
					for (int i = 0; i < len; i++) {
						FileUtil.deleteFile(currentTask.get(i).getUrl());
					}
					currentTask.clear();
				}
			}
		});
	}

	private void showProcessDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The custom layout is set after show(), because AlertDialog installs its own
				// content when it is first shown and would replace earlier content.
				processDialog.show();
				processDialog.setContentView(R.layout.dialog_progress_loading);
			}
		});
	}

	private void dismissProcessDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (processDialog != null)
					processDialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued jobs, the file deletion among them, still run before the worker ends.
		mExecutorService.shutdown();
		closeBanner();
	}
	
	/**
	 * The container and banner are created only once; later calls just load a new ad.
	 */
	private void refreshBanner(){
		if (this.bannerContainer == null) {
			this.bannerContainer = (ViewGroup) findViewById(R.id.ads_bannerContainer);
		}
		if (this.bannerView == null) {
			this.bannerView = new BannerView(this, ADSize.BANNER, TecentAdsConst.APPID, "YOUR_POS_ID");
			this.bannerView.setRefresh(5);
			this.bannerView.setADListener(new AbstractBannerADListener() {
				@Override
				public void onNoAD(AdError error) {
					Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", 
							error.getErrorCode(), error.getErrorMsg()));
				}

				@Override
				public void onADReceiv() {
					Log.i("AD_DEMO", "ONBannerReceive");
				}
			});
			this.bannerContainer.removeAllViews();
			this.bannerContainer.addView(this.bannerView);
		}
		this.bannerView.loadAD();
	}
	
	/**
	 * The banner is destroyed and both references are dropped, so a later refreshBanner would
	 * build them again.
	 */
	private void closeBanner() {
		if (this.bannerContainer != null) {
			this.bannerContainer.removeAllViews();
			this.bannerContainer = null;
		}
		if (this.bannerView != null) {
			this.bannerView.destroy();
		}
		this.bannerView = null;
	}
	@Override
	public String getMyTAG() {
		return TAG;
	}
}
