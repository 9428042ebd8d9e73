/*
 * A Binder interface for the two bitmap decoding calls, with Stub as the service side and Proxy as
 * the client side. A Proxy call writes the descriptor token and the arguments into a Parcel and
 * transacts with the method's code. Stub.onTransact checks the token, reads the arguments in the
 * same order and calls the implementation. It replies with a no-exception marker, a presence flag
 * and, when the flag is 1, the bitmap; Proxy reads these back in that order. asInterface skips all
 * this marshalling when the binder lives in the caller's process.
 */
package com.dordatec.mellera.v3.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IBitmapService extends IInterface {

    public Bitmap decodeScaled(String pathName, int width, int height) throws RemoteException;

    public Bitmap decodeSampled(String pathName, int reqWidth) throws RemoteException;

    public static abstract class Stub extends Binder implements IBitmapService {
        /**
         * Proxy writes this as the interface token and Stub checks it, so both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.dordatec.mellera.v3.service.IBitmapService";
        /**
         * Both sides choose the handler by these codes, so the caller and the service must agree
         * on the numbering.
         */
        static final int TRANSACTION_decodeSampled = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_decodeScaled = (FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBitmapService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the implementation itself is returned and calls run directly
            // without parcels; otherwise the remote binder is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IBitmapService))) {
                return ((IBitmapService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_decodeSampled: {
                    // enforceInterface throws a SecurityException when the token written by the
                    // caller does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String pathName = data.readString();
                    int reqWidth = data.readInt();
                    Bitmap result = this.decodeSampled(pathName, reqWidth);
                    reply.writeNoException();
                    // The 1 or 0 flag lets the Proxy tell a null result from a bitmap without
                    // reading past the end of the reply.
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decodeScaled: {
                    data.enforceInterface(DESCRIPTOR);
                    String pathName = data.readString();
                    int width = data.readInt();
                    int height = data.readInt();
                    Bitmap result = this.decodeScaled(pathName, width, height);
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBitmapService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bitmap decodeSampled(String pathName, int reqWidth) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bitmap result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pathName);
                    data.writeInt(reqWidth);
                    // Flags of 0 make this a blocking call that returns after the service has
                    // filled the reply.
                    remote.transact(Stub.TRANSACTION_decodeSampled, data, reply, 0);
                    // Rethrows any exception reported by the service before a result is read.
                    reply.readException();
                    if (0 != reply.readInt()) {
                        result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    // Both parcels go back to the pool in finally, whether the call returned or
                    // threw.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public Bitmap decodeScaled(String pathName, int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bitmap result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pathName);
                    data.writeInt(width);
                    // Width goes before height, the order in which onTransact reads them.
                    data.writeInt(height);
                    remote.transact(Stub.TRANSACTION_decodeScaled, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
