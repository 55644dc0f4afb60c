// Stand-in for the custom tabs callback AIDL interface (asBinder is the member called).
package aidl;

import android.os.IInterface;

public interface CallbackBinder extends IInterface {
}
