package app.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An object passed across a binder as an opaque handle.
 */
public interface ObjectWrapper extends IInterface {
    abstract class Stub extends Binder implements ObjectWrapper {
        /**
         * A null binder gives null; a local implementation is returned as is.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return local instanceof ObjectWrapper ? (ObjectWrapper) local : () -> binder;
        }
    }
}
