// Stand-in for the custom tabs callback stub (a Binder that is its own CallbackBinder). It carries
// none of the game's logic.
package app.billing;

import aidl.CallbackBinder;

import android.os.Binder;
import android.os.IBinder;

public class ConnectionCallback extends Binder implements CallbackBinder {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
