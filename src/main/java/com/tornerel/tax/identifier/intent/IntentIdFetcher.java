/*
 * Obtains an identifier and a limit flag from a service reached by an implicit intent restricted
 * to one package. fetchId refuses the main thread and uses hasServiceInstalled to check that the
 * package exists and has a matching service. It then binds, waits up to five seconds for the
 * binder that the connection callback places in binderQueue, and calls getIdentifier and isLimited
 * on it before unbinding. A non-empty identifier becomes an IdResult carrying both values; every
 * other outcome returns null.
 */
package com.tornerel.tax.identifier.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.core.identifier.IdFetcher;
import com.tornerel.tax.core.identifier.IdResult;
import com.tornerel.tax.log.LogUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class IntentIdFetcher extends IdFetcher {
  /**
   * Capacity 1: the connection callback's offer never blocks, and the fetchId thread takes the
   * binder with a timed poll.
   */
  public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

  public IntentIdFetcher(Context context) {
    super(context);
  }

  @Override
  public IdResult fetchId() {
    LogUtil.d(StringCrypto.decrypt(new byte[]{},
        new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{}));
    // can't run on the main thread, because an ANR occurs when waiting for service up.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}));
      return null;
    }

    // Checking up front avoids a bind and a five-second wait when nothing can answer.
    if (!hasServiceInstalled()) {
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{}
          , new byte[]{}));
      return null;
    }

    try {
      // The returned package info is not used; if the lookup throws, the stack trace is printed
      // and binding still goes ahead.
      context.getPackageManager().getPackageInfo(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

    ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.d(StringCrypto.decrypt(new byte[]{},
            new byte[]{}), StringCrypto.decrypt(new byte[]{},
            new byte[]{}));
        try {
          binderQueue.offer(service);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        LogUtil.d(StringCrypto.decrypt(new byte[]{},
            new byte[]{(byte) 0x8F, (byte) 0x5E}), StringCrypto.decrypt(new byte[]{},
            new byte[]{(byte) 0xD2, (byte) 0x71}));
      }
    };

    boolean bound = false;
    String id = null;
    // Stays false unless the service answers, and is reported only when an identifier was also
    // obtained.
    boolean isLat = false;
    try {
      Intent intent = new Intent(StringCrypto.decrypt(new byte[]{},
          new byte[]{}));
      intent.setPackage(StringCrypto.decrypt(new byte[]{},
          new byte[]{}));
      bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}),
          StringCrypto.decrypt(new byte[]{},
              new byte[]{})
              + bound);
      if (bound) {
        // Waits until onServiceConnected offers the binder or five seconds pass; on timeout poll
        // returns null and id stays null.
        IBinder binder = binderQueue.poll(5, TimeUnit.SECONDS);
        if (binder != null) {
          IntentIdService idService = IntentIdService.Stub.asInterface(binder);
          // asInterface may return null, in which case id and isLat keep their defaults and the
          // method returns null.
          if (idService != null) {
            // Both calls go over the same connection and run before the unbind below.
            id = idService.getIdentifier();
            isLat = idService.isLimited();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}) + e);
    }
    // Unbinds on every path where bindService succeeded, including timeout and a failed call;
    // errors from unbinding are ignored.
    if (bound) {
      try {
        context.unbindService(connection);
      } catch (Exception ignored) {
      }
    }

    // isEmpty rejects both null and an empty string, so only a real identifier produces a result.
    if (!TextUtils.isEmpty(id)) {
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}) + id + StringCrypto.decrypt(new byte[]{},
          new byte[]{}) + isLat);
      return new IdResult(id, isLat);
    }
    LogUtil.d(StringCrypto.decrypt(new byte[]{},
        new byte[]{}), StringCrypto.decrypt(new byte[]{},
        new byte[]{}));
    return null;
  }

  public boolean hasServiceInstalled() {
    try {
      PackageManager packageManager = context.getPackageManager();
      // getPackageInfo throws when the package isn't installed, and the catch turns that into
      // false.
      packageManager.getPackageInfo(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), 0);
      Intent intent = new Intent(StringCrypto.decrypt(new byte[]{},
          new byte[]{}));
      intent.setPackage(StringCrypto.decrypt(new byte[]{}
          , new byte[]{(byte) 0xF1, (byte) 0x3B}));
      // Having the package present is not enough; it must also declare a service that matches the
      // action.
      List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, 0);
      // A null or empty list means no matching service, so the method falls through to false.
      if (resolveInfo != null && resolveInfo.size() > 0) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
