/*
 * Checks the painted map and course and the moves of the view: arrows, zoom, scrollbars and the
 * legend below the map. Points are given in map mm and turned into pixels by Analyser's own
 * ScreenX and ScreenY, so the checks follow any zoom or scroll.
 */
package TalviNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class MapTest extends AppletHost {
  @Test
  public void drawsTheMapAndTheCourse() throws Exception {
    open();
    BufferedImage image = paint();
    int[] away = screen(60, 140);
    Color map = new Color(image.getRGB(away[0], away[1]));
    // (60, 140) mm lies away from the course, so its pixel is the map's own pale colour.
    assertTrue(map.getRed() > 245 && map.getGreen() > 235 && map.getBlue() > 185 && map.getBlue() < 215);
    double toFirst = Math.atan2(120 - 40, 90 - 40);
    // The start at (40, 40) is drawn 4 mm out along the line to the first control at (90, 120).
    assertTrue(colourNear(image, Color.magenta, 40 + 4 * Math.cos(toFirst), 40 + 4 * Math.sin(toFirst)));
    // Control (90, 120) is a ring: magenta 2.75 mm from its centre and none at it; the finish at
    // (260, 30) has magenta 3.75 mm out.
    assertTrue(colourNear(image, Color.magenta, 90 + 2.75, 120));
    assertFalse(colourNear(image, Color.magenta, 90, 120));
    assertTrue(colourNear(image, Color.magenta, 260 + 3.75, 30));
    assertTrue(colourNear(image, Color.magenta, 130, 135));

    check(an.chbConnections, false);
    image = paint();
    // Magenta at (130, 135) goes once chbConnections is cleared.
    assertFalse(colourNear(image, Color.magenta, 130, 135));
    int[] first = screen(90 + 5, 120 + 5);
    // Some magenta stays in the 16-pixel box above and right of the point 5 mm beyond the control.
    assertTrue(pixels(image, Color.magenta, first[0], first[1] - 15, 16, 16) > 5);
  }

  @Test
  public void theMapIsDrawnWhereItIsWiderThanTheViewAndShorter() throws Exception {
    open();
    click(an.btZoomIn);
    click(an.btZoomOut);
    int[] away = screen(60, 140);
    // After zooming in and out the map pixel must be exactly (255, 245, 200).
    assertEquals(new Color(255, 245, 200).getRGB(), paint().getRGB(away[0], away[1]));
  }

  @Test
  public void arrowsScrollbarsAndZoomMoveTheMap() throws Exception {
    open();
    int x = an.xPosMM;
    int y = an.yPosMM;
    click(an.btRight);
    assertEquals(x + 10, an.xPosMM);
    click(an.btLeft);
    assertEquals(x, an.xPosMM);
    click(an.btUp);
    assertEquals(y - 10, an.yPosMM);
    click(an.btDown);
    assertEquals(y, an.yPosMM);

    double zoom = an.idZoom;
    click(an.btZoomIn);
    assertEquals(2 * zoom, an.idZoom, 1e-9);
    // Zooming in doubles idZoom and moves xPosMM by half the mm width the view loses, so its
    // centre stays: with ilAppWidth 800 and zoom 1, (800 − 400) / 2 = 200.
    assertEquals(x + (int) ((an.ilAppWidth / zoom - an.ilAppWidth / (2 * zoom)) / 2), an.xPosMM);
    click(an.btZoomOut);
    assertEquals(zoom, an.idZoom, 1e-9);
    assertEquals(x, an.xPosMM);

    click(an.btZoomIn);
    for (int value : new int[] {5, 20}) {
      an.hscrollbar.setValue(value);
      // setValue fires no adjustment event in AWT, so the listeners are called by hand; the final
      // 20 shows the scrollbars count in mm.
      an.hscrollbar.getAdjustmentListeners()[0].adjustmentValueChanged(null);
      an.vscrollbar.setValue(value);
      an.vscrollbar.getAdjustmentListeners()[0].adjustmentValueChanged(null);
    }
    assertEquals(20, an.xPosMM);
    assertEquals(20, an.yPosMM);
  }

  @Test
  public void theLegendShowsTheAnimatedCompetitorsUnderAShorterMap() throws Exception {
    open();
    check(an.chbLegend, true);
    // The legend takes 100 pixels at the bottom and the horizontal scrollbar 15 above it, leaving
    // 495 for the map.
    assertEquals(610 - 100 - 15, an.ilAppHeight);
    assertEquals(610 - 100 - 15, an.hscrollbar.getY());
    BufferedImage image = paint();
    int top = 610 - 100;
    // Legend entries sit 140 pixels apart in the slots' colours, with black text below them.
    assertEquals(Color.gray.getRGB(), image.getRGB(2, top + 2));
    assertEquals(Color.blue.getRGB(), image.getRGB(142, top + 2));
    assertEquals(Color.red.getRGB(), image.getRGB(282, top + 2));
    assertEquals(Color.black.getRGB(), image.getRGB(10, top + 15));
    assertTrue(pixels(image, Color.black, 140, 595, 60, 11) > 10);
  }
}
