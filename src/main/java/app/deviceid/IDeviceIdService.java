/*
 * Binder contract for a remote service that returns a device id string through a single
 * transaction. asInterface returns the in-process implementation when the binder has one
 * registered under the descriptor. Otherwise it wraps the binder in Proxy, which marshals
 * getDeviceId into a Parcel transaction and reads the string reply.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    abstract class Stub extends Binder implements IDeviceIdService {
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the interface token written in getDeviceId, or the service
            // side rejects the call.
            IInterface localInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            return localInterface != null && localInterface instanceof IDeviceIdService ? (IDeviceIdService) localInterface : new Proxy(binder);
        }

        public static class Proxy implements IDeviceIdService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String deviceId;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Transaction code 1 with flags 0 is a synchronous call that blocks until the
                    // service replies.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception reported by the service before the result string is
                    // read.
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return deviceId;
            }
        }
    }

    String getDeviceId() throws RemoteException;
}
