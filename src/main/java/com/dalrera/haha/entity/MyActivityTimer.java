/*
 * Counts ticks of a java.util.Timer and delivers each new count to an OnTimerTaskListener on the
 * activity's UI thread. start resets the count to zero and schedules ticks after mDelay and then
 * every mPeriod milliseconds. pause and resume only toggle a flag, so the timer keeps firing but
 * ticks are skipped while paused. stop cancels the timer and calls onStop.
 */
package com.dalrera.haha.entity;

import android.app.Activity;
import android.util.Log;

import com.dalrera.haha.listener.OnTimerTaskListener;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 计时器
 */
public class MyActivityTimer {

	private Timer mTimer;
	private TimerTask mTimerTask;
	private Activity mActivity; 
	private OnTimerTaskListener mListener;
	private long mDelay;
	private long mPeriod;
	private int mCount;
	private boolean isTimeing = false;
	private final static String TAG = "MyActivityTimer";
	
	public MyActivityTimer(Activity activity, long delay, long period){
		mActivity = activity;
		mDelay    = delay;
		mPeriod   = period;
	}
	
	public void setOnTimerTaskListner(OnTimerTaskListener listener){
		mListener = listener;
	}
	
	public void removeTimeTaskListner(){
		mListener = null;
	}
	
	public void start(){
		// Cancels any running timer first, so calling start twice leaves only one schedule.
		reset();
		mTimer     = new Timer();
		mTimerTask = new TimerTask(){
			
			@Override
			public void run() {
					updateCount();
			}
			
		};
		mTimer.schedule(mTimerTask, mDelay, mPeriod);
	}
	
	public void stop(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if(mListener != null){
			mListener.onStop();
		}
		isTimeing = false;
	}
	
	private void reset(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		isTimeing = true;
		mCount    = 0;
	}
	
	public void resume(){
		isTimeing = true;
	}
	
	public void pause(){
		isTimeing = false;
	}
	
	private void updateCount(){
		mActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// The count only advances while timing is on and a listener is set, so ticks that
				// arrive during a pause are lost, not queued.
				if(isTimeing){
					if(mListener != null){
						mCount++;
						mListener.onRun(mCount);
						Log.i(TAG,"--------mCount---"+mCount);
					}
				}
			}});
		
	}

	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}
	
}
