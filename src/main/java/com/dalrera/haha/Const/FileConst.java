/*
 * Holds the local audio paths for recorded and voice-changed files; both file paths are built by
 * appending a file name to TARGET_PATH.
 */
package com.dalrera.haha.Const;

public class FileConst {
    //本地目录：存放变声音频文件
    public static final String TARGET_PATH = "/voices/audio/";
    //临时文件
    public static final String TEMP_CHANGE_NAME = "voice_changed";
    /**
     * Evaluates to "/voices/audio/myrecord.wav".
     */
    public static final String RECORD_SOURCE_FILE = TARGET_PATH + "myrecord.wav";
    public static final String RECORD_CACHE_FILE = TARGET_PATH + "快手变音.mp3";
}
