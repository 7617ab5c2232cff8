/*
 * Stand-in for the auth API's options; the auth client reads nothing from them.
 */
package v1;

public final class AuthOptions {
}
