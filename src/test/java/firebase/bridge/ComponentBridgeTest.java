package firebase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;
import p2.ComponentDefinition;
import p2.DependencyContainer;

@RunWith(RobolectricTestRunner.class)
public class ComponentBridgeTest {
  private final DependencyContainer container = new DependencyContainer() {};

  private static List process(ComponentDefinition... components) {
    return new ComponentBridge().processRegistrar(() -> List.of(components));
  }

  @Test
  public void namedFactoryRunsInsideItsTraceSection() {
    ComponentDefinition named = new ComponentDefinition("store", c -> {
      assertSame(container, c);
      return new ArrayList<>(ShadowTrace.getCurrentSections());
    });
    ComponentDefinition wrapped = (ComponentDefinition) process(named).get(0);
    assertEquals("store", wrapped.getName());
    assertEquals(List.of("store"), wrapped.getFactory().create(container));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
  }

  @Test
  public void sectionIsEndedWhenTheFactoryThrows() {
    IllegalStateException failure = new IllegalStateException("factory failed");
    ComponentDefinition named = new ComponentDefinition("broken", c -> {
      throw failure;
    });
    ComponentDefinition wrapped = (ComponentDefinition) process(named).get(0);
    assertSame(failure,
        assertThrows(IllegalStateException.class, () -> wrapped.getFactory().create(container)));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    assertEquals(List.of("broken"), new ArrayList<>(ShadowTrace.getPreviousSections()));
  }

  @Test
  public void unnamedComponentsPassThroughAndOrderIsKept() {
    ComponentDefinition first = new ComponentDefinition(null, c -> "first");
    ComponentDefinition named = new ComponentDefinition("second", c -> "second");
    ComponentDefinition last = new ComponentDefinition(null, c -> "last");
    List out = process(first, named, last);
    assertEquals(3, out.size());
    assertSame(first, out.get(0));
    assertEquals("second", ((ComponentDefinition) out.get(1)).getName());
    assertSame(last, out.get(2));
  }
}
