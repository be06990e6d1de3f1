package com.tornerel.tax.event;

import android.util.Log;

import com.tornerel.tax.StringCrypto;

/**
 * 异步写入事件
 */
public class EventSendTask implements Runnable {

    public final DatabaseManager dispatcher;
    public final String message;

    public EventSendTask(DatabaseManager dispatcher, String message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = new byte[]{};
            Log.d(
                    dispatcher.tag,
                    StringCrypto.decrypt(bytes, new byte[]{}) + message
            );
            dispatcher.dbHelper.insert(message);

            bytes = new byte[]{};
            Log.d(
                    dispatcher.tag,
                    StringCrypto.decrypt(bytes, new byte[]{}) + dispatcher.pendingCount.incrementAndGet()
            );
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
