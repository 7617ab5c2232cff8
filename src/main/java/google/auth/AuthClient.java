/*
 * Configures a BaseServiceClient for a Google auth service. It names the service's start action
 * and interface descriptor and supplies an extras Bundle for service requests. It also turns the
 * binder received on connection into an AuthServiceProxy, reusing a local object when the binder
 * offers one.
 */
package google.auth;

import C1.ConnectionFailureListener;
import C1.ConnectionListener;

import E1.BaseServiceClient;
import E1.ClientConfig;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import v1.AuthApis;
import v1.AuthOptions;

public final class AuthClient extends BaseServiceClient {
    private final Bundle extras;

    public AuthClient(Context context, Looper looper, ClientConfig config, AuthOptions options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        super(context, looper, 16, config, connectionListener, failureListener);
        // One Bundle is made here and left empty in this class, and the same instance is returned
        // for every request.
        this.extras = new Bundle();
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return this.extras;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final int getMinServiceVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        ClientConfig config = this.getClientConfig();
        // True only with a non-empty account name and at least one scope for SIGN_IN.
        return !TextUtils.isEmpty(config.getAccountName()) && !config.getScopesFor(AuthApis.SIGN_IN).isEmpty();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        AuthServiceProxy proxy;
        // A null binder yields null. A binder in the same process may return its local interface,
        // which is reused if it is already an AuthServiceProxy; otherwise a new proxy wraps the
        // binder.
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
            if (localInterface instanceof AuthServiceProxy) {
                proxy = (AuthServiceProxy)localInterface;
            } else {
                proxy = new AuthServiceProxy(iBinder);
            }
        }

        return proxy;
    }
}
