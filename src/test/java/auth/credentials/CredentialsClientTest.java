/*
 * Tests that a credentials client adds a 22-character token to its service request extras, keeps
 * that token for every later request, and generates a new token even when the options supply one.
 * It also checks that the client resolves a binder to the local proxy attached to it, to a new
 * proxy that wraps it, or, for null, to null.
 */
package auth.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import E1.ClientConfig;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CredentialsClientTest {
  /**
   * Every client gets the same account name and empty scope map, with null for the last two
   * arguments; the options may be null, as the first test passes.
   */
  private static CredentialsClient newClient(v1.CredentialsOptions options) {
    return new CredentialsClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
        new ClientConfig("user@example.com", Map.of()), options, null, null);
  }

  /**
   * Reads the extras afresh on each call, so calling it twice on one client compares the tokens of
   * two separate requests.
   */
  private static String token(CredentialsClient client) {
    return client.getServiceRequestExtras().getString(v1.CredentialsOptions.TOKEN_KEY);
  }

  @Test
  public void requestCarriesAFreshTokenKeptForTheClientsLife() {
    CredentialsClient client = newClient(null);
    String token = token(client);
    assertEquals(22, token.length());
    assertEquals(token, token(client));
    // The options ask for the five-character token "given", so a 22-character result that differs
    // from the first client's token shows the client makes its own token.
    String other = token(newClient(new v1.CredentialsOptions(
        new v1.CredentialsOptionsBuilder(v1.CredentialsOptions.DEFAULT).setToken("given"))));
    assertEquals(22, other.length());
    assertNotEquals(token, other);
    assertEquals("com.google.android.gms.auth.api.credentials.service.START",
        client.getStartServiceAction());
    assertEquals(12800000, client.getMinServiceVersion());
  }

  @Test
  public void binderGivesItsLocalProxyOrANewProxyAndNullGivesNull() {
    CredentialsClient client = newClient(null);
    CredentialsServiceProxy local = new CredentialsServiceProxy(new Binder());
    Binder binder = new Binder();
    binder.attachInterface(local, client.getServiceDescriptor());
    // Because the binder holds a local interface under the client's own descriptor, that same
    // object comes back instead of a wrapper.
    assertSame(local, client.createServiceInterface(binder));

    Binder remote = new Binder();
    IInterface wrapped = client.createServiceInterface(remote);
    assertTrue(wrapped instanceof CredentialsServiceProxy);
    assertSame(remote, wrapped.asBinder());
    assertNull(client.createServiceInterface(null));
  }
}
