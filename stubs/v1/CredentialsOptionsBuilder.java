/*
 * Stand-in for the builder of the credentials API's request options: it keeps a token.
 */
package v1;

public final class CredentialsOptionsBuilder {
  String token;

  CredentialsOptionsBuilder() {}

  public CredentialsOptionsBuilder(CredentialsOptions options) {
    this.token = options.token;
  }

  public CredentialsOptionsBuilder setToken(String token) {
    this.token = token;
    return this;
  }
}
