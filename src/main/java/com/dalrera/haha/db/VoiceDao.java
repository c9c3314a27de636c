/*
 * Stores ChangedVoice records in the voice table of the quyin.db SQLite database through one
 * process-wide VoiceDao instance. Each record maps to a row with the columns id, type, image,
 * name, duration, tempo, pitch and url. putValues builds that row for both inserts and updates.
 * getVoices reads every row and reverses the list, so it comes out in the opposite order to the
 * query's row order. Updates and deletes match rows by the id column.
 */
package com.dalrera.haha.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalrera.haha.entity.ChangedVoice;

import java.util.ArrayList;

public class VoiceDao {

    private static final String TAG = "VoiceDao";

    private static VoiceDao instance;
    private VoiceDBHelper dbHelper;

    private final String DATABASE_NAME= "quyin.db";
    private final String TABLE_NAME= "voice";

    private Context mContext;
    private VoiceDao(Context context){
        mContext = context;
        dbHelper = new VoiceDBHelper(context, DATABASE_NAME, null, 1); // 创建数据库
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context from the
     * first call is kept for the life of the process, and contexts passed later are ignored.
     */
    public static synchronized VoiceDao getInstance(Context context){
        if(instance == null){
            instance = new VoiceDao(context);
        }
        return instance;
    }

    //通过 query 方法查询
    public ArrayList<ChangedVoice> getVoices(){
        ArrayList<ChangedVoice> allVoices = new ArrayList<>();
        // 获得数据库实例
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No selection or ordering arguments are passed, so every row comes back in the database's
        // own order.
        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
        if(cursor != null || cursor.getCount()!=0){
            while(cursor.moveToNext()){
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                int tempo = cursor.getInt(cursor.getColumnIndex("tempo"));
                int pitch = cursor.getInt(cursor.getColumnIndex("pitch"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                // The constructor takes type before image, while the columns are read with image
                // before type.
                ChangedVoice bean = new ChangedVoice(id, type, image, name, duration, tempo, pitch, url);
                //向datas添加查询数据
                allVoices.add(bean);
            }
            cursor.close();
            // Reverses the list, so if rows come back in insertion order, the most recently added
            // voice comes first.
            allVoices = reverse(allVoices);
        }else {
            Log.i(TAG, "----getVoices-没查到什么---"+cursor.getCount());
        }
        return allVoices;
    }

    //insert() 方法用于添加数据
    public void addVoice(ChangedVoice voice){
        // 获得数据库实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(TABLE_NAME,null,putValues(voice));
        Log.i(TAG, "----addVoice-插入成功---");
    }

    //delete（）方法用于删除数据
    public void deleteVoice(String id){
        // 获得数据库实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, "id = ?", new String[] { id });
    }

    //update() 方法按id更新数据
    public void updateVoice(ChangedVoice voice){

        // 获得数据库实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rewrites every column from the voice, including id. If no row has that id, nothing
        // changes and nothing is inserted.
        db.update(TABLE_NAME, putValues(voice), " id = ?", new String[] { voice.getId() });
    }


    private ContentValues putValues(ChangedVoice voice){
        ContentValues values = new ContentValues();
        //组装数据
        values.put("id",voice.getId());
        values.put("type", voice.getType());
        values.put("image", voice.getImage());
        values.put("name", voice.getName());
        values.put("duration", voice.getDuration());
        values.put("tempo", voice.getTempo());
        values.put("pitch", voice.getPitch());
        values.put("url", voice.getUrl());
        return values;
    }

    /*
	 * 反转一个list
	 * @param datas
	 * @return
	 */
    private ArrayList<ChangedVoice> reverse(ArrayList<ChangedVoice> datas){
        ArrayList<ChangedVoice> voices = new ArrayList<ChangedVoice>();
        // Walks from the last element back to the first: for size 3, i = 1, 2, 3 reads indices 2,
        // 1, 0.
        for(int i = 1; i <= datas.size(); i ++){
            ChangedVoice child = datas.get(datas.size()-i);
            voices.add(child);
        }
        return voices;

    }
}
