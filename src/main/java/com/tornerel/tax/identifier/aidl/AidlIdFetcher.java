/*
 * Obtains an identifier from a separate bound service. fetchId binds with an explicit component
 * and action, then waits up to five seconds for onServiceConnected to hand the binder over through
 * binderQueue. queryIdentifier then sends this app's package name, a hex digest of its first
 * signing certificate and a source id in one raw transaction, and reads back a string. The binding
 * is released once the query finishes or fails, and a non-empty reply becomes an IdResult; any
 * other outcome returns null.
 */
package com.tornerel.tax.identifier.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.core.identifier.IdFetcher;
import com.tornerel.tax.core.identifier.IdResult;
import com.tornerel.tax.log.LogUtil;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AidlIdFetcher extends IdFetcher {
  /**
   * Hands the binder from the connection callback to the waiting fetchId thread; with capacity 1,
   * offer never blocks, and a binder arriving while one is already queued is dropped.
   */
  public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

  public AidlIdFetcher(Context context) {
    super(context);
  }

  @Override
  public IdResult fetchId() {
    // can't run on the main thread, because an ANR occurs when waiting for service up.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}));
      return null;
    }

    LogUtil.d(StringCrypto.decrypt(new byte[]{},
        new byte[]{}), StringCrypto.decrypt(new byte[]{},
        new byte[]{}));
    ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.d(StringCrypto.decrypt(new byte[]{},
            new byte[]{}), StringCrypto.decrypt(new byte[]{},
            new byte[]{(byte) 0xA5, (byte) 0x1E}));
        try {
          binderQueue.offer(service);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        LogUtil.d(StringCrypto.decrypt(new byte[]{},
            new byte[]{(byte) 0xD5, (byte) 0x63}), StringCrypto.decrypt(new byte[]{}, new byte[]{}));
      }
    };

    boolean bound = false;
    String identifier = null;
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(StringCrypto.decrypt(new byte[]{
              }, new byte[]{}),
          StringCrypto.decrypt(new byte[]{
          }, new byte[]{}
              )));
      intent.setAction(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
      // BIND_AUTO_CREATE starts the service if needed; false means nothing could be bound, so both
      // the wait and the unbind are skipped.
      bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}),
          StringCrypto.decrypt(new byte[]{},
              new byte[]{})
              + bound);
      if (bound) {
        // Blocks this worker thread until onServiceConnected offers the binder or five seconds
        // pass; on timeout poll returns null and identifier stays null.
        IBinder binder = binderQueue.poll(5, TimeUnit.SECONDS);
        if (binder != null) {
          IdService idService = IdService.Stub.asInterface(binder);
          identifier = queryIdentifier(idService,
              StringCrypto.decrypt(new byte[]{},
                  new byte[]{}));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}) + e);
    }
    // Unbinds on every path where bindService succeeded, including timeout and query failure; an
    // exception from unbinding is ignored so a result can still be returned.
    if (bound) {
      try {
        context.unbindService(connection);
      } catch (Exception ignored) {
      }
    }

    // isEmpty treats both a null and an empty reply as failure, so fetchId returns null rather
    // than an IdResult with no identifier.
    if (!TextUtils.isEmpty(identifier)) {
      LogUtil.d(StringCrypto.decrypt(new byte[]{},
          new byte[]{}), StringCrypto.decrypt(new byte[]{},
          new byte[]{}) + identifier);
      // The second IdResult argument is always false on this path, while IntentIdFetcher passes
      // the service's isLimited answer.
      return new IdResult(identifier, false);
    }
    LogUtil.d(StringCrypto.decrypt(new byte[]{},
        new byte[]{}), StringCrypto.decrypt(new byte[]{},
        new byte[]{}));
    return null;
  }

  public final String queryIdentifier(IdService service, String adSrcId) {
    String reply = null;
    String pkgName = context.getPackageName();
    String sign = null;
    Signature[] signatureArray = null;
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
      signatureArray = packageInfo.signatures;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // hex-encoded digest of this app's first signature
    if (signatureArray != null && signatureArray.length > 0) {
      // Only the first signature is hashed; if package info can't be read or has no signatures,
      // sign stays null and null is written in its place.
      byte[] data = signatureArray[0].toByteArray();
      try {
        MessageDigest mdg = MessageDigest.getInstance(StringCrypto.decrypt(new byte[]{},
            new byte[]{}));
        if (mdg != null) {
          byte[] digest = mdg.digest(data);
          StringBuilder sb = new StringBuilder();
          for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero, e.g.
            // byte 0x0A gives 0x10A, "10a", "0a", and byte 0xF3 gives 0x1F3, "1f3", "f3".
            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
          }
          sign = sb.toString();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The call goes straight through the proxy's remote binder, since IdService.Proxy declares no
    // query method of its own.
    IdService.Stub.Proxy proxy = (IdService.Stub.Proxy) service;
    Parcel data = Parcel.obtain();
    Parcel replyParcel = Parcel.obtain();
    try {
      data.writeInterfaceToken(StringCrypto.decrypt(new byte[]{},
          new byte[]{(byte) 0xCE, (byte) 0xED}));
      data.writeString(pkgName);
      data.writeString(sign);
      data.writeString(adSrcId);
      // Transaction code 1 with flags 0 is a synchronous two-way call; the request carries the
      // interface token, package name, signature digest and adSrcId in that order.
      proxy.remote.transact(1, data, replyParcel, 0);
      // readException throws if the service reported an exception, in which case the catch leaves
      // reply null.
      replyParcel.readException();
      reply = replyParcel.readString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Both parcels go back to the pool whether or not the transaction succeeded.
      data.recycle();
      replyParcel.recycle();
    }
    return reply;
  }
}
