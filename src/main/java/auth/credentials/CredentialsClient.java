package auth.credentials;

import E1.BaseServiceClient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialsClient extends BaseServiceClient {

  // The settings for this client instance. Set in constructor, never null.
  private final v1.CredentialsOptions settings;

  public CredentialsClient(
      Context context,
      Looper looper,
      E1.ClientConfig clientSettings,
      v1.CredentialsOptions requestOptions,
      C1.ConnectionListener connectedListener,
      C1.ConnectionFailureListener
          connectionFailedListener) {
    super(context, looper, 68, clientSettings, connectedListener, connectionFailedListener);

    // A null requestOptions falls back to v1.CredentialsOptions.DEFAULT, so the builder never
    // starts from null.
    v1.CredentialsOptionsBuilder builder = new v1.CredentialsOptionsBuilder(
        requestOptions == null ? v1.CredentialsOptions.DEFAULT : requestOptions);

    // Settings include a freshly generated random token.
    builder.setToken(RandomTokenGenerator.generateToken());

    // The settings are built once, so getServiceRequestExtras() hands out the same token for the
    // whole life of this client. Each new client gets a different token.
    this.settings = new v1.CredentialsOptions(builder);
  }

  @Override
  protected final Bundle getServiceRequestExtras() {
    return this.settings.toBundle();
  }

  @Override
  protected final String getServiceDescriptor() {
    // This string must stay identical to the one passed to queryLocalInterface in
    // createServiceInterface(); otherwise a same-process instance is never found.
    return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.auth.api.credentials.service.START";
  }

  @Override
  public final int getMinServiceVersion() {
    return 12800000;
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {
    CredentialsServiceProxy proxy;
    // A null binder yields a null proxy. A local CredentialsServiceProxy is reused; any other
    // binder is wrapped in a new proxy.
    if (binder == null) {
      proxy = null;
    } else {
      IInterface localInterface =
          binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
      proxy =
          (localInterface instanceof CredentialsServiceProxy)
              ? (CredentialsServiceProxy) localInterface
              : new CredentialsServiceProxy(binder);
    }
    return proxy;
  }
}
