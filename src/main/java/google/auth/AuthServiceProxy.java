/*
 * Wraps a binder for the auth service interface, passing its descriptor to BaseServiceProxy; only
 * google.auth code can construct it.
 */
package google.auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends auth.credentials.BaseServiceProxy implements IInterface {
    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
