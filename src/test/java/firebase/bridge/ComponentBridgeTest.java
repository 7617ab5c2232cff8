/*
 * Checks that ComponentBridge.processRegistrar wraps each named component so that its factory runs
 * inside a trace section with the component's name. The section is ended even when the factory
 * throws, and the original exception comes through. Unnamed components are returned as the same
 * objects, in their original order. Robolectric's ShadowTrace supplies the open and finished
 * sections.
 */
package firebase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class ComponentBridgeTest {
  /**
   * The container answers every call with null; the tests need it only as an object whose identity
   * reaches the factory unchanged.
   */
  private final ComponentContainer container = (ComponentContainer) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {ComponentContainer.class}, (p, m, a) -> null);

  private static Component<Object> component(String name, ComponentFactory<Object> factory) {
    // A null name builds an unnamed component, which the last test uses.
    return Component.builder(Object.class).name(name).factory(factory).build();
  }

  private static List process(Component<?>... components) {
    // The registrar is a lambda that returns the given components in the given order.
    return new ComponentBridge().processRegistrar(() -> List.of(components));
  }

  @Test
  public void namedFactoryRunsInsideItsTraceSection() {
    Component<?> named = component("store", c -> {
      assertSame(container, c);
      // The factory returns a copy of the sections open while it runs, so the result shows which
      // sections were open during creation.
      return new ArrayList<>(ShadowTrace.getCurrentSections());
    });
    Component<?> wrapped = (Component<?>) process(named).get(0);
    assertEquals("store", wrapped.getName());
    // Only "store" was open while the factory ran, and the next check shows nothing is left open
    // afterwards.
    assertEquals(List.of("store"), wrapped.getFactory().create(container));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
  }

  @Test
  public void sectionIsEndedWhenTheFactoryThrows() {
    IllegalStateException failure = new IllegalStateException("factory failed");
    Component<?> named = component("broken", c -> {
      throw failure;
    });
    Component<?> wrapped = (Component<?>) process(named).get(0);
    assertSame(failure,
        assertThrows(IllegalStateException.class, () -> wrapped.getFactory().create(container)));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    // The section counts as finished and moves to the previous sections even though the factory
    // threw.
    assertEquals(List.of("broken"), new ArrayList<>(ShadowTrace.getPreviousSections()));
  }

  @Test
  public void unnamedComponentsPassThroughAndOrderIsKept() {
    Component<?> first = component(null, c -> "first");
    Component<?> named = component("second", c -> "second");
    Component<?> last = component(null, c -> "last");
    List out = process(first, named, last);
    assertEquals(3, out.size());
    // Unnamed components come back as the very same objects; the named one comes back as a new
    // component with the same name.
    assertSame(first, out.get(0));
    assertEquals("second", ((Component<?>) out.get(1)).getName());
    assertSame(last, out.get(2));
  }
}
