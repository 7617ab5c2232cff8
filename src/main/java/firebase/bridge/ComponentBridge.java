/*
 * Processes a Firebase component registrar so that each named component is created inside a trace
 * section. processRegistrar wraps each such component's factory so creation goes through
 * runTraced, which calls the original factory between begin and end. Components whose name is null
 * are added unchanged, and the list keeps the registrar's order.
 */
package firebase.bridge;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComponentBridge implements ComponentRegistrarProcessor {
   // Creates the component inside a trace section named after it
   private static Object runTraced(String name, Component component, ComponentContainer container) {
      Object result;
      try {
         TraceSection.begin(name);
         result = component.getFactory().create(container);
      } finally {
         TraceSection.end();
      }

      return result;
   }

   @Override
   public List processRegistrar(ComponentRegistrar registrar) {
      ArrayList list = new ArrayList();
      Iterator iterator = registrar.getComponents().iterator();

      while(iterator.hasNext()) {
         Component component = (Component)iterator.next();
         String name = component.getName();
         Object result = component;
         if (name != null) {
            result = component.withFactory(container -> runTraced(name, component, container));
         }

         list.add(result);
      }

      return list;
   }
}
