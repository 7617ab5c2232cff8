/*
 * Pairs a recording stub with a minimal proxy over an in-process binder to test the shared binder
 * base classes. The proxy writes the interface token, and the stub checks it for user codes before
 * handing the call to dispatchTransaction. The tests cover token checks up to
 * LAST_CALL_TRANSACTION, the INTERFACE_TRANSACTION reply, unchecked codes above that range, parcel
 * recycling and the rethrowing of an exception written into the reply.
 */
package auth.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceBinderTest {
  private static final String DESCRIPTOR = "test.IService";
  private static final int FAIL = 2;

  /** Records each dispatched code and the parcels; code FAIL reports a failure in the reply. */
  private static final class Stub extends InterfaceStub {
    /**
     * The parcels are kept after the call so the tests can compare them with parcels that
     * Parcel.obtain hands out later.
     */
    final List<Integer> codes = new ArrayList<>();
    Parcel request;
    Parcel reply;

    Stub() {
      super(DESCRIPTOR);
    }

    @Override
    protected boolean dispatchTransaction(int txId, Parcel request, Parcel reply, int flags) {
      codes.add(txId);
      this.request = request;
      this.reply = reply;
      if (txId == FAIL) {
        reply.writeException(new IllegalStateException("remote failed"));
      } else {
        reply.writeNoException();
      }
      return true;
    }
  }

  private static final class Proxy extends BaseServiceProxy {
    Proxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
    }

    void call(int txId) throws RemoteException {
      transactAndRead(txId, obtainRequestParcel());
    }
  }

  @Test
  public void interfaceTokenIsEnforcedUpToTheLastUserCode() throws Exception {
    Stub stub = new Stub();
    // The matching descriptor passes the check; the call with the other descriptor throws
    // SecurityException before dispatch, so only one code is recorded.
    new Proxy(stub, DESCRIPTOR).call(IBinder.LAST_CALL_TRANSACTION);
    assertThrows(SecurityException.class,
        () -> new Proxy(stub, "other.IService").call(IBinder.LAST_CALL_TRANSACTION));
    assertEquals(List.of(IBinder.LAST_CALL_TRANSACTION), stub.codes);
  }

  @Test
  public void higherCodesGoToBinderFirstThenToDispatchUnchecked() throws Exception {
    Stub stub = new Stub();
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // The binder answers INTERFACE_TRANSACTION with the descriptor on its own, and the codes list
    // below shows that dispatchTransaction never saw it.
    assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, request, reply, 0));
    assertEquals(DESCRIPTOR, reply.readString());
    request.recycle();
    reply.recycle();
    // A code above LAST_CALL_TRANSACTION reaches dispatch even with the wrong descriptor, because
    // the token is not checked outside the user range.
    new Proxy(stub, "other.IService").call(IBinder.LAST_CALL_TRANSACTION + 1);
    assertEquals(List.of(IBinder.LAST_CALL_TRANSACTION + 1), stub.codes);
  }

  @Test
  public void callRecyclesRequestAndReply() throws Exception {
    Stub stub = new Stub();
    new Proxy(stub, DESCRIPTOR).call(1);
    // This equality holds only if the request and reply were recycled and Parcel.obtain then
    // handed out the same two objects.
    assertEquals(Set.of(stub.request, stub.reply), Set.of(Parcel.obtain(), Parcel.obtain()));
  }

  @Test
  public void remoteFailureIsRethrownAndParcelsRecycled() {
    Stub stub = new Stub();
    IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> new Proxy(stub, DESCRIPTOR).call(FAIL));
    assertEquals("remote failed", e.getMessage());
    assertEquals(Set.of(stub.request, stub.reply), Set.of(Parcel.obtain(), Parcel.obtain()));
  }
}
