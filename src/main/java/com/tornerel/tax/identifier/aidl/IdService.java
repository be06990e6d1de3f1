/*
 * Minimal binder interface: Stub.asInterface returns a same-process IdService when the binder's
 * local interface matches, and otherwise wraps the binder in Proxy, whose only role is to expose
 * the remote IBinder so callers can transact on it directly.
 */
package com.tornerel.tax.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tornerel.tax.StringCrypto;

public interface IdService extends IInterface {

  abstract class Stub extends Binder implements IdService {
    @SuppressWarnings("unused")
    public static IdService asInterface(IBinder obj) {
      try {
        IInterface iin = obj.queryLocalInterface(
            StringCrypto.decrypt(new byte[]{},
                new byte[]{}));
        if (iin != null && iin instanceof IdService) {
          return (IdService) iin;
        }
        return new Stub.Proxy(obj);
      } catch (Throwable t) {
        t.printStackTrace();
        return null;
      }
    }

    public static class Proxy implements IdService {
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  }
}
