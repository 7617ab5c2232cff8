/*
 * Stand-in for the component framework's container a factory takes its dependencies from.
 */
package p2;

public interface DependencyContainer {
}
