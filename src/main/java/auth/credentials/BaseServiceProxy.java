/*
 * Base for Binder client proxies. A subclass gets a request parcel already stamped with the
 * interface token, writes its arguments, and passes it to transactAndRead, which makes the remote
 * call.
 */
package auth.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Abstract base classes/interfaces for service client proxy implementations. */
public abstract class BaseServiceProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BaseServiceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  public final IBinder asBinder() {
    return this.remote;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.descriptor);
    return parcel;
  }

  /**
   * Flag 0 makes a blocking call, and readException rethrows any exception the service wrote. The
   * reply body is then thrown away, and the request is recycled here, so callers must not use it
   * afterwards.
   */
  protected final void transactAndRead(int txId, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      this.remote.transact(txId, request, reply, 0);
      reply.readException();
    } finally {
      request.recycle();
      reply.recycle();
    }
  }
}
