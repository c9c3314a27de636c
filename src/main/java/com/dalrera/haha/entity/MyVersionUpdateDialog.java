/*
 * Builds an upgrade prompt for a VersionUpdate. The forced form shows only an upgrade button; the
 * optional form adds a "later" button that reports onNextTime. Tapping upgrade shows a
 * non-cancelable progress dialog and, if storage is writable, downloads the APK with xUtils
 * HttpUtils to FileUtil.getLocalAPkUrl(); otherwise it reports onStorageUnwriteable. On success it
 * opens the package installer on the file and kills its own process; on failure it reports
 * onFailure. Results reach the caller through the OnVersionUpdateListener set beforehand.
 */
package com.dalrera.haha.entity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dalrera.haha.http.bean.VersionUpdate;
import com.dalrera.haha.listener.OnVersionUpdateListener;
import com.dalrera.haha.utils.FileUtil;

import java.io.File;

public class MyVersionUpdateDialog extends AlertDialog.Builder{
	private Context mContext;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private final String TAG = "MyVersionUpdateDialog";
	private ProgressDialog downloadProgress;
	private OnVersionUpdateListener listener;
	
	public MyVersionUpdateDialog(Context context) {
		super(context);
		mContext = context;
		initData();
	}

	public void setOnVersionUpdateListener(OnVersionUpdateListener listener){
		this.listener = listener;
	}
	public void showForceDialog(VersionUpdate versionUpdate){
		// A new listener is built on each call, so it captures this update's URL.
		setPositiveButton("立刻升级", getPositiveListener(versionUpdate.getUrl()));
		setMessage(versionUpdate.getMemo());
		show();
	}
	
	public void showUnForceDialog(VersionUpdate versionUpdate){
		setPositiveButton("立刻升级", getPositiveListener(versionUpdate.getUrl()));
		setNegativeButton("下次再说", getNegativeListener());
		setMessage(versionUpdate.getMemo());
		show();
	}
	
	private void initData(){
		downloadProgress = new ProgressDialog(mContext);
		downloadProgress.setTitle("拼命下载中...");
		downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadProgress.setCancelable(false);
		// The back key cannot close the prompt, so the forced form can only be left through the
		// upgrade button.
		setCancelable(false);
		setTitle("升级提醒:");
	}
	
	private DialogInterface.OnClickListener getPositiveListener(final String apkUrl){
		positiveListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadProgress.show();
				if(FileUtil.isStorageWriteable()){
					downloadAPk(apkUrl);
					
				}else{
					listener.onStorageUnwriteable();
					downloadProgress.dismiss();
				}
			}
		};
		return positiveListener;
	}
	
	private DialogInterface.OnClickListener getNegativeListener(){
		negativeListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onNextTime();
			}
		};
		return negativeListener;
	}
	
	private void downloadAPk(String url){
		HttpUtils http = new HttpUtils();
		http.download(url, FileUtil.getLocalAPkUrl(), new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				downloadProgress.setCanceledOnTouchOutside(false);
				// Progress is shown in whole megabytes: a total of 5,242,880 bytes gives 5, and
				// files under 1 MB show 0 of 0.
				downloadProgress.setMax((int)total/1024/1024);
				downloadProgress.setProgress((int)current/1024/1024);
				downloadProgress.setProgressNumberFormat("%1d Mb/%2d Mb");
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onFailure();
				downloadProgress.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<File> fileinfo) {
				downloadProgress.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setDataAndType(Uri.fromFile(fileinfo.result), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}});
	}
}
