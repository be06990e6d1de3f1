// Stand-in for the Tornerel SDK's EventDbOpenHelper (an ad service, not rebuilt here): the SQLite database that
// holds events until they are uploaded, one table of (id, data) rows.
package com.tornerel.tax.analytics.db.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tornerel_events.db";

    public EventDbOpenHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    public static String getDbName() {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbNameProvider.getTableName()
                + " (" + EventDbHelper.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + EventDbHelper.COLUMN_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
