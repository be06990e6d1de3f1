// Stand-in for the Tornerel SDK's AdServiceConnection (an ad service, not rebuilt here): waits for the bound
// service's binder.
package com.tornerel.tax.util.advertising;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AdServiceConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        queue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder getBinder() throws InterruptedException, TimeoutException {
        IBinder binder = queue.poll(10, TimeUnit.SECONDS);
        if (binder == null) {
            throw new TimeoutException("service not connected");
        }
        return binder;
    }
}
