/*
 * Stand-in for the component framework's factory that creates a component's instance.
 */
package p2;

public interface ComponentFactory {
  Object create(DependencyContainer container);
}
