/*
 * Static helpers that show toasts using the application context, all gated by the isShow flag. The
 * two showShort variants and showLong(CharSequence) center the toast and keep it in the shared
 * toast field. showLong(int) and both show overloads use the default position and do not store the
 * toast.
 */
package com.dalrera.haha.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.dalrera.haha.application.HahaApplication;

/**
 * Toast统一管理类
 */
public class ToastUtil {

	/**
	 * Setting this to false makes every method here do nothing.
	 */
	public static boolean isShow = true;

	/**
	 * Holds the latest toast made by the three centered variants.
	 */
	private static Toast toast;

	/**
	 * 短时间显示Toast
	 *
	 * @param message
	 */
	public static void showShort(CharSequence message) {
		if (isShow) {
			// The application context lets this run without an activity; Toast.makeText still
			// needs a thread with a Looper, normally the main thread.
			toast = Toast.makeText(HahaApplication.getInstance(), message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 短时间显示Toast
	 *
	 * @param message
	 */
	public static void showShort(int message) {
		if (isShow) {
			// The int is a string resource id, which Toast.makeText resolves.
			toast = Toast.makeText(HahaApplication.getInstance(), message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 长时间显示Toast
	 *
	 * @param message
	 */
	public static void showLong(CharSequence message) {
		if (isShow) {
			toast = Toast.makeText(HahaApplication.getInstance(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 长时间显示Toast
	 *
	 * @param message
	 */
	public static void showLong(int message) {
		if (isShow) Toast.makeText(HahaApplication.getInstance(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 自定义显示Toast时间
	 *
	 * @param message
	 * @param duration
	 */
	public static void show(CharSequence message, int duration) {
		// The duration goes straight to Toast, which expects Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		if (isShow) Toast.makeText(HahaApplication.getInstance(), message, duration).show();
	}

	/**
	 * 自定义显示Toast时间
	 *
	 * @param message
	 * @param duration
	 */
	public static void show(int message, int duration) {
		if (isShow) Toast.makeText(HahaApplication.getInstance(), message, duration).show();
	}
}
