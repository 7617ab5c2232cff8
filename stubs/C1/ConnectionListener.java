/*
 * Stand-in for the services' listener told when a client connects.
 */
package C1;

public interface ConnectionListener {
}
