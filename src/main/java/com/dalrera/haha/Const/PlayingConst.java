/*
 * Shared keys, values and status codes for play requests, plus one mutable static PlayingBean that
 * holds the track being played across screens. Callers put a PARAM_ key with an ACTION_ value or a
 * TYPE_ value into a request, as the voice list does when it starts a stored changed file.
 */
package com.dalrera.haha.Const;

import com.dalrera.haha.entity.PlayingBean;

public class PlayingConst {
    public static String PARAM_ACTION = "play_action";
    public static String PARAM_FILE_TYPE = "play_type";
    public static String PARAM_FILE_PATH = "file_path";

    public static String PARAM_FILE_DURATION = "file_duration";

    public static String TYPE_FILE_SOUNDS = "file_assets";
    /**
     * Marks a file read from storage; the voice list passes this for its changed recordings, while
     * TYPE_FILE_SOUNDS names bundled asset files.
     */
    public static String TYPE_FILE_CHANGES = "file_storge";

    public static String ACTION_START = "player_start";
    public static String ACTION_RESUME = "player_resume";
    public static String ACTION_PAUSE = "player_pause";
    public static String ACTION_STOP = "player_stop";
    public static String ACTION_COMPLETE = "player_complete";

    public static final int STATUS_START = 11;
    public static final int STATUS_RESUME = 12;
    public static final int STATUS_PAUSE = 13;
    public static final int STATUS_COMPLETED = 14;

    /**
     * One instance shared by every caller; the voice list writes the tapped item's name here just
     * before starting playback, so it always reflects the last track started there.
     */
    public static PlayingBean playingBean = new PlayingBean();

}
