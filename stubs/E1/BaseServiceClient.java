/*
 * Stand-in for the services' base class of a client bound to a remote service. It keeps the client
 * config; subclasses name the service and turn its binder into an interface.
 */
package E1;

import C1.ConnectionFailureListener;
import C1.ConnectionListener;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class BaseServiceClient {
  private final ClientConfig config;

  /**
   * This stub keeps only the config and ignores the context, looper, service id and both
   * listeners, so it never binds or reports a connection as a real service client does.
   */
  protected BaseServiceClient(
      Context context,
      Looper looper,
      int serviceId,
      ClientConfig config,
      ConnectionListener connectionListener,
      ConnectionFailureListener failureListener) {
    this.config = config;
  }

  protected final ClientConfig getClientConfig() {
    return this.config;
  }

  protected abstract Bundle getServiceRequestExtras();

  protected abstract String getServiceDescriptor();

  protected abstract String getStartServiceAction();

  public abstract int getMinServiceVersion();

  protected abstract IInterface createServiceInterface(IBinder binder);

  /** A client that does not say otherwise makes no claim of support. */
  public boolean isSupported() {
    return false;
  }

  /** A client that does not say otherwise connects without sign-in. */
  public boolean requiresSignIn() {
    return false;
  }
}
