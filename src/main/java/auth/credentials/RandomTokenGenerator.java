package auth.credentials;

import android.util.Base64;

import java.security.SecureRandom;

/** Utility for creating cryptographically random tokens. */
public abstract class RandomTokenGenerator {

  // Global generator object for securely creating tokens.
  private static final SecureRandom RANDOM = new SecureRandom();

  /**
   * 16 bytes encode to 22 base64url characters, with no padding and no line break.
   */
  public static String generateToken() {
    // 16 random bytes == 128 bit security
    byte[] tempByteArray = new byte[16];

    RANDOM.nextBytes(tempByteArray);

    // Encode as base64url
    return Base64.encodeToString(tempByteArray, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
