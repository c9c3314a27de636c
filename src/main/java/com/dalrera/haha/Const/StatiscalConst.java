/*
 * Statistics page IDs for each activity, the name of the event log file and the integer type codes
 * that classify log entries.
 */
package com.dalrera.haha.Const;

public class StatiscalConst {
    //PBV4uWZysD -- 蓝牙连接
    //PDPiNbYSJJ -- 问题反馈
    //UDYzVdAtwC -- 首页
    //OivSsxYZqv -- 启动
    public static final String PAGE_ID_ACTIVITY_WELCOME = "OivSsxYZqv";
    public static final String PAGE_ID_ACTIVITY_HOME = "UDYzVdAtwC";
    public static final String PAGE_ID_ACTIVITY_CONNPHONE = "PBV4uWZysD";
    public static final String PAGE_ID_ACTIVITY_FEEDBACK = "PDPiNbYSJJ";

    //日志文件名称
    public static final String LOG_FILE_NAME = "event.txt";
    //日志type
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_SOUND = 3;
    public static final int TYPE_LOGIN = 4;

}
