/*
 * Keeps one process-wide handle to the LogEvent SQLite table and runs its insert and newest-first
 * read. getInstance builds the single instance around a DatabaseOpenHelper, and open() stores a
 * writable SQLiteDatabase in a field that insertLogEvent and getLogEvents share. close() closes
 * that handle, and callers such as DatabaseAccessBo wrap each operation in open() and close().
 */
package com.evnemex.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnemex.util.model.LogEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton around one SQLiteOpenHelper. Callers must call open() before
 * insertLogEvent or getLogEvents, since both use the database field directly.
 */
public class DatabaseAccess
{

    private static DatabaseAccess instance;
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;


    private DatabaseAccess(Context context)
    {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context)
    {
        // Only the first call creates the instance, so the helper keeps the context given then and
        // contexts passed later are ignored.
        if (instance == null)
        {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open()
    {
        // The field is reassigned on every call, so opening again after close() gives a fresh
        // usable handle.
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) { this.database.close(); }
    }

    public void insertLogEvent(LogEvent logEvent)
    {
        ContentValues  values  = new ContentValues();
        values.put("log_type", logEvent.getlog_type());
        values.put("log_content", logEvent.getlog_content());
        // Only type and content are written; log_id and log_time come from the table's
        // AUTOINCREMENT key and its local-time default.
        database.insert("LogEvent", null,values);
    }

    public List<LogEvent> getLogEvents()
    {
        List<LogEvent> logEvents = new ArrayList<>();
        // Columns are read by position below, so they rely on the CREATE TABLE order log_id,
        // log_type, log_content, log_time; an empty table leaves the cursor after the last row at
        // once and returns an empty list.
        Cursor cursor = database.rawQuery("SELECT * FROM LogEvent order by log_id desc", null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            LogEvent logEvent = new LogEvent();

            logEvent.setlog_id(cursor.getInt(0));
            logEvent.setlog_type(cursor.getString(1));
            logEvent.setlog_content(cursor.getString(2));
            logEvent.setlog_time(cursor.getString(3));

            logEvents.add(logEvent);
            cursor.moveToNext();
        }
        cursor.close();
        return logEvents;
    }

}
