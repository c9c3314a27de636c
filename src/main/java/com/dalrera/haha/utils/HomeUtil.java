/*
 * Packs the file type, action and path into an intent and starts PlayingService with it. When an
 * image name is given, the icon is loaded from assets into the shared playing bean first. That
 * happens synchronously, before the service handles the command.
 */
package com.dalrera.haha.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.service.PlayingService;

public class HomeUtil {

    private static final String TAG = "HomeUtil";

    public static int currentPlayingIcon;

    public static void playMedia(Context context, String imgUrl, String filePath, String action, String type) {
        Log.i(TAG, "----imgUrl------" + imgUrl);
        Log.i(TAG, "----filePath------" + filePath);
        Log.i(TAG, "----action------" + action);
        Log.i(TAG, "----type------" + type);
        Intent intent = new Intent(context, PlayingService.class);
        intent.putExtra(PlayingConst.PARAM_FILE_TYPE, type);
        intent.putExtra(PlayingConst.PARAM_ACTION, action);
        intent.putExtra(PlayingConst.PARAM_FILE_PATH, filePath);
        // A null imgUrl leaves whatever icon the bean already holds.
        if (imgUrl != null) {
            PlayingConst.playingBean.setImgIcon(FileUtil.getImageFromAssets(context, imgUrl));
        }
        // If the service is already running, startService reuses that instance and delivers the
        // intent to its onStartCommand.
        context.startService(intent);
    }

}
