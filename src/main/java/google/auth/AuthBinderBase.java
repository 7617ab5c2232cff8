/*
 * Base for binder-backed interfaces: it stores an IBinder and a descriptor, and asBinder hands
 * back that stored binder.
 */
package google.auth;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthBinderBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AuthBinderBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
