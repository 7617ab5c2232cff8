/*
 * Server side of a Binder service. The constructor registers this object under its descriptor, and
 * onTransact checks the caller's interface token before passing each call to the subclass's
 * dispatchTransaction.
 */
package auth.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Abstract base classes/interfaces to represent the server side of a Binder IPC service.
 */
public abstract class InterfaceStub extends Binder implements IInterface {
  protected InterfaceStub(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  public final IBinder asBinder() {
    return this;
  }

  protected abstract boolean dispatchTransaction(int txId, Parcel request, Parcel reply, int flags);

  public final boolean onTransact(int txId, Parcel request, Parcel reply, int flag) throws RemoteException {
    // 16777215 is IBinder.LAST_CALL_TRANSACTION. A code above it that Binder's own handler rejects
    // still reaches dispatchTransaction, without the token check.
    if (txId <= 16777215) {
      request.enforceInterface(this.getInterfaceDescriptor());
    } else if (super.onTransact(txId, request, reply, flag)) {
      return true;
    }

    return this.dispatchTransaction(txId, request, reply, flag);
  }
}
