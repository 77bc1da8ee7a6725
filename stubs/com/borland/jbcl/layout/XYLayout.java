// Stand-in for Borland JBuilder's XYLayout (no registry serves JBuilder's jbcl):
// an absolute layout that puts each component at its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  int width;
  int height;
  Map<Component, XYConstraints> constraints = new HashMap<>();

  public void setWidth(int width) { this.width = width; }

  public void setHeight(int height) { this.height = height; }

  public void addLayoutComponent(Component comp, Object constr) {
    constraints.put(comp, (XYConstraints) constr);
  }

  public void addLayoutComponent(String name, Component comp) { }

  public void removeLayoutComponent(Component comp) { constraints.remove(comp); }

  public Dimension preferredLayoutSize(Container parent) { return new Dimension(width, height); }

  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) { return 0.5f; }

  public float getLayoutAlignmentY(Container target) { return 0.5f; }

  public void invalidateLayout(Container target) { }

  public void layoutContainer(Container parent) {
    for (Component comp : parent.getComponents()) {
      XYConstraints c = constraints.get(comp);
      if (c == null) continue;
      Dimension pref = comp.getPreferredSize();
      comp.setBounds(c.x, c.y, c.width < 0 ? pref.width : c.width, c.height < 0 ? pref.height : c.height);
    }
  }
}
