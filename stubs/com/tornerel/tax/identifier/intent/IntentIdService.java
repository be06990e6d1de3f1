// Stand-in for the Tornerel SDK's IntentIdService (an ad service, not rebuilt here): the remote id service's
// interface, read through its binder (transaction 1: the id, 2: the limit flag) like identifier.aidl.IdService.
package com.tornerel.tax.identifier.intent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IntentIdService extends IInterface {

    String getIdentifier() throws RemoteException;

    boolean isLimited() throws RemoteException;

    abstract class Stub extends Binder implements IntentIdService {

        public static IntentIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            try {
                String descriptor = obj.getInterfaceDescriptor();
                IInterface iin = descriptor == null ? null : obj.queryLocalInterface(descriptor);
                if (iin instanceof IntentIdService) {
                    return (IntentIdService) iin;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IntentIdService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(remote.getInterfaceDescriptor());
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(remote.getInterfaceDescriptor());
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
