/*
 * Stand-in for the component framework's component: an optional name and a factory.
 */
package p2;

public final class ComponentDefinition {
  private final String name;
  private final ComponentFactory factory;

  public ComponentDefinition(String name, ComponentFactory factory) {
    this.name = name;
    this.factory = factory;
  }

  public String getName() {
    return this.name;
  }

  public ComponentFactory getFactory() {
    return this.factory;
  }

  /** The same component with another factory. */
  public ComponentDefinition withFactory(ComponentFactory factory) {
    return new ComponentDefinition(this.name, factory);
  }
}
