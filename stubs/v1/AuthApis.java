/*
 * Stand-in for the auth APIs a client config can hold scopes for.
 */
package v1;

public enum AuthApis {
  SIGN_IN
}
