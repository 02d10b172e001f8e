/*
 * Defines a Binder IPC contract with one call, connect, which takes a device address string. On
 * the service side, Stub turns incoming transactions into calls to connect. On the client side,
 * Proxy writes the address into a Parcel and sends it through transact. asInterface hands back the
 * local Stub in the same process and a Proxy otherwise. Both sides must agree on DESCRIPTOR and
 * TRANSACTION_connect.
 */
package com.samsung.dockingaudio;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface for passing a device address to connect to.
 */
public interface IConnectionProvider extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements
            com.samsung.dockingaudio.IConnectionProvider {
        /**
         * The proxy writes this interface token and enforceInterface checks it; if they differ,
         * the stub throws SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "com.samsung.dockingaudio.IConnectionProvider";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.samsung.dockingaudio.IConnectionProvider interface,
         * generating a proxy if needed.
         */
        public static com.samsung.dockingaudio.IConnectionProvider asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in this process returns the stub itself, so calls skip parceling. A remote
            // binder returns null and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IConnectionProvider))) {
                return ((com.samsung.dockingaudio.IConnectionProvider) iin);
            }
            return new com.samsung.dockingaudio.IConnectionProvider.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connect: {
                    // Reads the Parcel in the order the proxy wrote it: first the token, then the
                    // address string.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.connect(_arg0);
                    // Writes a reply marker, so readException on the proxy side reports success.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two above fall through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.samsung.dockingaudio.IConnectionProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void connect(java.lang.String deviceAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    // Flags 0 make the call synchronous, so the calling thread blocks until the
                    // stub has replied.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    // Rethrows on the client any exception the stub recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both pooled Parcels go back in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Dispatch key shared by Proxy and onTransact; it is the first user transaction code.
         */
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void connect(java.lang.String deviceAddress) throws RemoteException;
}
