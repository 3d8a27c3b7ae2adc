/*
 * Binder proxy for the interface named in the constructor. createSignInButton writes the wrapped
 * context and the zax attributes into a request parcel, sends transaction code 2, reads the
 * returned binder as an ObjectWrapper, and recycles the reply.
 */
package app.gms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BaseBinderProxy;
import app.binder.ParcelWriter;
import app.dynamic.ObjectWrapper;

import com.google.android.gms.common.internal.zax;

public final class SignInButtonCreatorProxy extends BaseBinderProxy {
  public SignInButtonCreatorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
  }

  public final ObjectWrapper createSignInButton(ObjectWrapper context, zax attrs) throws RemoteException {
    Parcel data = obtainRequest();
    ParcelWriter.writeStrongInterface(data, context);
    ParcelWriter.writeParcelable(data, attrs);
    Parcel reply = transactAndReadReply(2, data);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
