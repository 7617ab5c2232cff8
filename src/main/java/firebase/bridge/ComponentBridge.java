package firebase.bridge;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p2.ComponentDefinition;
import p2.DependencyContainer;
import p2.RegistrarProcessor;

public class ComponentBridge implements RegistrarProcessor {
   // Creates the component inside a trace section named after it
   private static Object runTraced(String name, ComponentDefinition component, DependencyContainer container) {
      Object result;
      try {
         TraceSection.begin(name);
         result = component.getFactory().create(container);
      } finally {
         // The section is ended in finally, so a factory that throws still closes it.
         TraceSection.end();
      }

      return result;
   }

   @Override
   public List processRegistrar(ComponentRegistrar registrar) {
      ArrayList list = new ArrayList();
      Iterator iterator = registrar.getComponents().iterator();

      while(iterator.hasNext()) {
         ComponentDefinition component = (ComponentDefinition)iterator.next();
         String name = component.getName();
         Object result = component;
         // Components without a name keep their own factory and are not traced. Named ones are
         // wrapped so creation runs inside a section of that name. Output order matches registrar
         // order.
         if (name != null) {
            result = component.withFactory(container -> runTraced(name, component, container));
         }

         list.add(result);
      }

      return list;
   }
}
