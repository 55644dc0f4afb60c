/*
 * Serves as a base Binder that is its own IInterface: the constructor attaches this object under
 * the given descriptor. onTransact sends codes above LAST_CALL_TRANSACTION to Binder's own
 * handling first. Other codes go to dispatchTransaction after the caller's interface token is
 * checked, and its default handles nothing.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    /**
     * Selects the switch branch in onTransact, but both branches route the same way.
     */
    public final int kind;

    public BinderStub(String descriptor, int kind) {
        this.kind = kind;
        this.attachInterface(this, descriptor);
    }
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (this.kind) {
            case 0:
                // codes above the user range are system transactions handled by Binder
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags))
                        return true;
                } else {
                    // Throws SecurityException when the parcel's interface token does not match
                    // this descriptor.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchTransaction(code, data, reply);
            default:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags))
                        return true;
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchTransaction(code, data, reply);
        }
    }

}
