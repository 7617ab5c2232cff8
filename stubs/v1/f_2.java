/*
 * Stand-in for the builder of the credentials API's request options: it keeps a token.
 */
package v1;

public final class f_2 {
  String token;

  f_2() {}

  public f_2(g_2 options) {
    this.token = options.token;
  }

  public f_2 a(String token) {
    this.token = token;
    return this;
  }
}
