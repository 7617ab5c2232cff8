/*
 * Stand-in for the services' marker type of an API's options.
 */
package w1;

public interface ApiOptions {
}
