/*
 * Stand-in for the services' listener told when a client fails to connect.
 */
package C1;

public interface ConnectionFailureListener {
}
