/*
 * SQLite helper whose onCreate builds the single voice table the first time the database is
 * opened; onUpgrade does nothing, so raising the version number leaves the existing table as it
 * is.
 */
package com.dalrera.haha.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 变声文件数据库，表 voice 的列与 VoiceDao 读写的一致
 */
public class VoiceDBHelper extends SQLiteOpenHelper {

    /**
     * id is the text primary key, so inserting a second row with the same id fails; tempo and
     * pitch are the only integer columns.
     */
    private static final String CREATE_VOICE = "create table voice ("
            + "id text primary key, type text, image text, name text, duration text, "
            + "tempo integer, pitch integer, url text)";

    public VoiceDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_VOICE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //只有第一版
    }
}
