/*
 * Wraps the factory of each named component from a Firebase registrar, so that building the
 * component is recorded as a FirebaseTrace section under its name. Unnamed components pass through
 * unchanged, and the returned list keeps the registrar's order.
 */
package component.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
    List updated = new ArrayList();
    for (final Component component : componentRegistrar.getComponents()) {
      String name = component.getName();
      Component result = component;
      // A null name leaves the component as it is, untraced.
      if (name != null) {
        // Wrap the factory so that creating the component is traced under its name
        result = component.withFactory(container -> {
          try {
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
          } finally {
            // Popping in finally keeps pushes and pops paired even when the factory throws.
            FirebaseTrace.popTrace();
          }
        });
      }
      updated.add(result);
    }
    return updated;
  }
}
