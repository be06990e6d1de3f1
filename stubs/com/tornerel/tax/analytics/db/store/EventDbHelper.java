// Stand-in for the Tornerel SDK's EventDbHelper (an ad service, not rebuilt here): stores events as rows of the
// event table and deletes the rows that were uploaded.
package com.tornerel.tax.analytics.db.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tornerel.tax.event.DatabaseManager;

import java.util.List;

public class EventDbHelper {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DATA = "data";

    public EventDbOpenHelper helper;
    public String tableName;

    public long insert(String data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, data);
        return helper.getWritableDatabase().insert(tableName, null, values);
    }

    public int deleteRecords(List<DatabaseManager.CacheRecord> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int deleted = 0;
        for (DatabaseManager.CacheRecord record : records) {
            deleted += db.delete(tableName, COLUMN_ID + " = ?", new String[]{String.valueOf(record.id)});
        }
        return deleted;
    }
}
