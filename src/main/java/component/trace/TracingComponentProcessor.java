package component.trace;

import com.google.firebase.components.ComponentRegistrar;

import i7.c_2;
import i7.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each named component's factory in an opening and closing call; components with a null name
 * are passed through unchanged.
 */
public class TracingComponentProcessor implements j_2 {
  @Override
  public List a(ComponentRegistrar componentRegistrar) {
    List updated = new ArrayList();
    for (final c_2 component : componentRegistrar.getComponents()) {
      String name = component.i();
      c_2 result = component;
      if (name != null) {
        // Wrap the factory so that creating the component is traced under its name
        result = component.r(container -> {
          try {
            c8.c_2.b(name);
            return component.h().a(container);
          } finally {
            c8.c_2.a();
          }
        });
      }
      updated.add(result);
    }
    return updated;
  }
}
