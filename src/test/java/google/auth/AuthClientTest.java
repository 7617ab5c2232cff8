/*
 * Checks that an auth client needs sign-in only when it has a non-empty account name and a
 * non-empty scope set under AuthApis.SIGN_IN. It also checks that the client resolves a binder to
 * the local proxy attached to it, to a new proxy that wraps it, or, for null, to null.
 */
package google.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import E1.ClientConfig;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import v1.AuthApis;

@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
  /**
   * Only the account name and scope map vary between clients; the last three arguments are always
   * null.
   */
  private static AuthClient newClient(String accountName, Map<?, ? extends Set<?>> scopes) {
    return new AuthClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
        new ClientConfig(accountName, scopes), null, null, null);
  }

  @Test
  public void signInIsRequiredOnlyWithAccountNameAndSignInScopes() {
    Map<AuthApis, Set<String>> signInScopes = Map.of(AuthApis.SIGN_IN, Set.of("email"));
    assertTrue(newClient("user@example.com", signInScopes).requiresSignIn());
    // An empty account name turns sign-in off even with sign-in scopes, and the next line shows an
    // empty scope set does the same.
    assertFalse(newClient("", signInScopes).requiresSignIn());
    assertFalse(newClient("user@example.com", Map.of(AuthApis.SIGN_IN, Set.of())).requiresSignIn());
  }

  @Test
  public void binderGivesItsLocalProxyOrANewProxyAndNullGivesNull() {
    AuthClient client = newClient("user@example.com", Map.of());
    AuthServiceProxy local = new AuthServiceProxy(new Binder());
    Binder binder = new Binder();
    binder.attachInterface(local, client.getServiceDescriptor());
    // The binder holds a local interface under the client's descriptor, so that object comes back
    // without a wrapper.
    assertSame(local, client.createServiceInterface(binder));

    Binder remote = new Binder();
    IInterface wrapped = client.createServiceInterface(remote);
    assertTrue(wrapped instanceof AuthServiceProxy);
    assertSame(remote, wrapped.asBinder());
    assertNull(client.createServiceInterface(null));
  }
}
