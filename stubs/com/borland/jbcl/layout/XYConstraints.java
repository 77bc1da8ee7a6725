// Stand-in for Borland JBuilder's XYConstraints (no registry serves JBuilder's jbcl):
// a component's place in an XYLayout; a width or height of -1 takes the component's preferred size.
package com.borland.jbcl.layout;

public class XYConstraints {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
