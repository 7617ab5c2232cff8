/*
 * Stand-in for the component framework's registrar: it lists the components it offers.
 */
package com.google.firebase.components;

import java.util.List;

import p2.ComponentDefinition;

public interface ComponentRegistrar {
  List<ComponentDefinition> getComponents();
}
