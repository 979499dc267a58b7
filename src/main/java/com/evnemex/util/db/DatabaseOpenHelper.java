/*
 * Creates the LU_DB.db database at version 1 and defines its single LogEvent table.
 */
package com.evnemex.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "LU_DB.db";
    private static final int DB_VERSION = 1;
    public DatabaseOpenHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.i("LOG_", "DB onCreate!!");

        // Runs only when the database file is first created; log_time defaults to the device's
        // local time at insert, so callers never set it.
        db.execSQL("CREATE TABLE LogEvent(log_id INTEGER PRIMARY KEY AUTOINCREMENT, log_type TEXT, log_content TEXT," +
                "  log_time DATETIME DEFAULT (datetime('now','localtime')));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
