/*
 * Runnable that writes one event string through the database helper off the caller's thread,
 * logging before the insert and logging the new pending count after it.
 */
package com.tornerel.tax.event;

import android.util.Log;

import com.tornerel.tax.StringCrypto;

/**
 * 异步写入事件
 */
public class EventSendTask implements Runnable {

    public final DatabaseManager databaseManager;
    public final String message;

    public EventSendTask(DatabaseManager databaseManager, String message) {
        this.databaseManager = databaseManager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = new byte[]{};
            Log.d(
                    databaseManager.tag,
                    StringCrypto.decrypt(bytes, new byte[]{}) + message
            );
            // pendingCount goes up only after insert returns, so a failed insert leaves the count
            // unchanged. Any Exception or Error is printed and swallowed.
            databaseManager.dbHelper.insert(message);

            bytes = new byte[]{};
            Log.d(
                    databaseManager.tag,
                    StringCrypto.decrypt(bytes, new byte[]{}) + databaseManager.pendingCount.incrementAndGet()
            );
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
