/*
 * Stand-in for the component framework's step that turns a registrar's components into others.
 */
package p2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
  List processRegistrar(ComponentRegistrar registrar);
}
