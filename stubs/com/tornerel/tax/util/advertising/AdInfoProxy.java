// Stand-in for the Tornerel SDK's AdInfoProxy (an ad service, not rebuilt here): reads the advertising id and the
// limit-tracking flag from the bound service's binder (transactions 1 and 2, under the binder's own descriptor).
package com.tornerel.tax.util.advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdInfoProxy {
    public final IBinder binder;

    public AdInfoProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public boolean isLimitTrackingEnabled(boolean paramBoolean) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            data.writeInt(paramBoolean ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
