/*
 * Pairs a binder with the credentials service descriptor through BaseServiceProxy; the constructor
 * is package-private, so only this package creates instances.
 */
package auth.credentials;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a binder for the credentials service under its interface descriptor.
 */
public final class CredentialsServiceProxy extends BaseServiceProxy implements IInterface {
  CredentialsServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
  }
}
