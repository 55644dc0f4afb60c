/*
 * Checks under Robolectric that a BinderStub of either kind, 0 or 1, reaches dispatchTransaction
 * only when the parcel's interface token matches the descriptor it was built with. The inner
 * Service counts dispatches and records the code and first int it reads, while call() builds each
 * parcel as a token followed by an int.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderStubTest {

    private static final class Service extends BinderStub {
        int calls;
        int lastCode;
        int lastValue;

        Service(int kind) {
            super("test.IService", kind);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            calls++;
            lastCode = code;
            // Reading 42 here works only if onTransact has already read the token ahead of it.
            lastValue = data.readInt();
            return true;
        }
    }

    private static Parcel call(String token, int value) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeInt(value);
        // Rewinding lets the reader start at the token; without it, reads would begin after the
        // written data.
        data.setDataPosition(0);
        return data;
    }

    // onTransact is called as Binder.transact would call it (Robolectric's transact writes
    // exceptions into the reply instead of throwing them).
    @Test
    public void transactionReachesDispatchOnlyWithTheRightToken() throws Exception {
        for (int kind : new int[] {0, 1}) {
            Service service = new Service(kind);
            Parcel reply = Parcel.obtain();
            assertTrue(service.onTransact(5, call("test.IService", 42), reply, 0));
            assertEquals(1, service.calls);
            assertEquals(5, service.lastCode);
            assertEquals(42, service.lastValue);

            assertThrows(SecurityException.class,
                    () -> service.onTransact(5, call("other.IService", 7), reply, 0));
            // Still 1: the SecurityException came before any dispatch.
            assertEquals(1, service.calls);
        }
    }
}
