/*
 * Checks that a generated token is 22 characters of letters, digits, underscore or hyphen, and
 * that the next call gives a different token.
 */
package auth.credentials;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomTokenGeneratorTest {
  @Test
  public void tokensAre22UrlSafeCharactersAndFresh() {
    String token = RandomTokenGenerator.generateToken();
    // The token is also the assertion message, so a failing value appears in the report.
    assertTrue(token, token.matches("[A-Za-z0-9_-]{22}"));
    assertNotEquals(token, RandomTokenGenerator.generateToken());
  }
}
