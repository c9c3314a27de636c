/*
 * Wraps the StatService and StatConfig statistics calls: it configures reporting, starts the
 * service with the app key and channel read from manifest meta-data, and forwards lifecycle, page,
 * key-value and timed events. Every tracking method first runs calledBeforeStat, which reapplies
 * the release settings unless setDebug(true) has switched to the settings of
 * debugCalledBeforeStat. All tracking calls share one StatSpecifyReportedInfo, and startService is
 * the only place that fills in its key and channel.
 */
package com.dalrera.third.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.StatLogger;
import com.dalrera.haha.utils.FileUtil;

import java.util.Properties;

public class MTAReporter
{

	// 日志输出器
	public static StatLogger logger = new StatLogger("QUYIN");

	private final String TAG = "MTAReporter";

	private Context context = null;
	/**
	 * Passed with every tracking call; its app key and install channel are assigned only in
	 * startService.
	 */
	private StatSpecifyReportedInfo mtaReportInfo = new StatSpecifyReportedInfo();

	public MTAReporter(Context ctx)
	{
		// Keeps the application context, so the reporter holds no reference to an Activity or
		// other context passed in.
		context = ctx.getApplicationContext();
		StatConfig.setAutoExceptionCaught(true);
		initData();
	}

	// 从配置中心读取switch情况
	private void initData()
	{
		// Reads the custom property "switch" from StatConfig with "off" as the default, then logs
		// it.
		String onOrOff = StatConfig.getCustomProperty("switch", "off");
		logger.debug(TAG + onOrOff);
		if (onOrOff.equalsIgnoreCase("on"))
		{
		}
	}

	/**
	 * 读取appkey和渠道并开启mta服务
	 */
	public void startService()
	{

		try {
			// GET_META_DATA is needed for info.metaData to be filled from the manifest's meta-data
			// entries.
			ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
			String appKey = info.metaData.getString("TA_APPKEY");
			String channelName = info.metaData.getString("AUI49A1QTG6D");
			//设置appkey和渠道
			mtaReportInfo.setAppKey(appKey);
			mtaReportInfo.setInstallChannel(channelName);
			//初始化appkey并开启mta服务
			StatService.startStatService(context,
					appKey, "3.1.4");
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        } catch (MtaSDkException e){
			Log.e("DEBUG", "MTA init Failed.");
		}
	}

	public void onResume(Activity activity)
	{
		// Every tracking call reapplies the release settings first, unless in debug mode.
		calledBeforeStat();
		StatServiceImpl.onResume(activity,mtaReportInfo);
	}

	public void onPause(Activity activity)
	{
		calledBeforeStat();
		StatServiceImpl.onPause(activity,mtaReportInfo);
	}

	/**
	 * 上报键值对事件
	 */
	public void reportKVEvent(String eventId, Properties keyvalues)
	{
		calledBeforeStat();
		StatServiceImpl.trackCustomKVEvent(context, eventId, keyvalues, mtaReportInfo);
	}

	public void reportBeginKVEvent(String eventId, Properties keyvalues)
	{
		calledBeforeStat();
		StatServiceImpl.trackCustomBeginKVEvent(context, eventId, keyvalues, mtaReportInfo);
	}

	public void reportEndKVEvent(String eventId, Properties keyvalues)
	{
		calledBeforeStat();
		StatServiceImpl.trackCustomEndKVEvent(context, eventId, keyvalues, mtaReportInfo);
	}

	/**
	 * 设置debug模式
	 *
	 * @param enableDebug
	 */
	public void enableDebug(boolean enableDebug)
	{
		StatConfig.setDebugEnable(enableDebug);
	}

	/**
	 * debug模式下的上报配置
	 */
	public void debugCalledBeforeStat()
	{
		Log.i(TAG, "--------开启debug模式-----------");
		StatConfig.setEnableSmartReporting(false);
		// Replaces the process-wide default handler: any uncaught exception is logged and the
		// process exits with status 0.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {

            @Override
            public void uncaughtException(Thread thread, Throwable ex)
            {
                logger.error("setDefaultUncaughtExceptionHandler1");
                ex.printStackTrace();
                System.exit(0);
                Log.i(TAG, "---------setDefaultUncaughtExceptionHandler1----"+ex.getMessage());
            }
        });
		StatConfig.setEnableSmartReporting(false);
		StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);

		// Debug mode sends on a 1-minute period, against 10 minutes in calledBeforeStat, so events
		// are sent sooner.
		StatConfig.setSendPeriodMinutes(1);
	}

	/**
	 * 正式模式下的上报配置
	 */
	public void calledBeforeStat()
	{
		// Debug mode keeps the settings that setDebug applied.
		if (isDebug)
			return;
		// Release mode uses smart reporting with periodic sending every 10 minutes; native crash
		// reporting is given FileUtil.getRootPath() as its path.
		StatConfig.setEnableSmartReporting(true);
		StatConfig.setAutoExceptionCaught(true);
		StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
		StatConfig.setSendPeriodMinutes(10);
		StatConfig.setEnableConcurrentProcess(true);
		StatConfig.initNativeCrashReport(context, FileUtil.getRootPath());

	}

	public void setMTAUin(String uin){
		calledBeforeStat();
		// Sets the id as the custom user id and also reports it through reportQQ with the shared
		// report info.
		StatConfig.setCustomUserId(context, uin);
		StatServiceImpl.reportQQ(context, uin, mtaReportInfo);
	}

	public void reportTimeKVEvent(String eventId, Properties keyvalues,int intervalSeconds)
	{
		calledBeforeStat();
		StatServiceImpl.trackCustomKVTimeIntervalEvent(context, eventId, keyvalues,intervalSeconds, mtaReportInfo);
	}

	public void trackBeginPage(String pageName)
	{
		calledBeforeStat();
		StatServiceImpl.trackBeginPage(context, pageName, mtaReportInfo);
	}

	public void trackEndPage(String pageName)
	{
		calledBeforeStat();
		StatServiceImpl.trackEndPage(context, pageName, mtaReportInfo);
	}

	public void reportException(Throwable err)
	{
		// Unlike the tracking methods, reportException and reportError skip calledBeforeStat and
		// go straight to StatService.
		StatService.reportException(context, err);
	}

	public void reportError(String errStr)
	{
		StatService.reportError(context, errStr);
	}

	/**
	 * Defaults to false, so until setDebug(true) runs, calledBeforeStat applies the release
	 * settings.
	 */
	private boolean isDebug;
	public boolean isDebug(){
		return isDebug;
	}
	/**
	 * The flag is stored before the matching settings are applied, which calledBeforeStat reads.
	 * isDebug reflects just the last call here.
	 */
	public void setDebug(boolean debug){
		this.isDebug = debug;
		StatConfig.setDebugEnable(debug);
		// For false the else branch runs; because the flag was already cleared above,
		// calledBeforeStat does not return early.
		if(debug){
			debugCalledBeforeStat();
		}else{
			calledBeforeStat();
		}
	}
}
