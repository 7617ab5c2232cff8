/*
 * Implements w1.ApiOptions with no members, so it carries no option values.
 */
package google.auth;

public final class AuthApiImpl implements w1.ApiOptions {
}
