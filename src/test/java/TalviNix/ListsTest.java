/*
 * Checks the lists that follow the selections: competitors, animated competitors, legs and split
 * times for a class, a leg and the routes filter, and the routes panel with its buttons. A drawn
 * leg is checked through the times its route points get.
 */
package TalviNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ListsTest extends AppletHost {
  /**
   * The split-time rows of the chosen leg, top to bottom.
   */
  List<String> splitTimes() {
    return Arrays.asList(an.lbSplitTimes.getItems());
  }

  @Test
  public void choosingAClassListsItsCompetitorsLegsAndFirstSplits() throws Exception {
    open();
    chooseClass("D21");
    // D21 has three runners, all of them animated at first, and three legs; the splits shown are
    // those of the first leg.
    assertEquals(Arrays.asList("16.20 ILLEGAL", "18.45 ILLEGAL", "20.10 ILLEGAL"), Arrays.asList(an.list1.getItems()));
    assertEquals(3, an.list2.getItemCount());
    assertEquals(3, an.cbLeg.getItemCount());
    assertEquals("3", an.cbLeg.getItem(2));
    assertEquals(Arrays.asList("4.00 ILLEGAL", "4.30 ILLEGAL", "4.50 ILLEGAL"), splitTimes());
  }

  @Test
  public void splitTimesOfALeg() throws Exception {
    open();
    selectCompetitor(1);
    chooseLeg(1);
    // the third competitor has no punch at control 32
    assertEquals(Arrays.asList("5.15 ILLEGAL", "5.20 ILLEGAL", "5.50 ILLEGAL", "6.05 ILLEGAL"), splitTimes());
    // with the licence refused every name reads ILLEGAL: time and gap are of the last such row, total is right
    assertTrue(an.lbSelCompTime.getText(), an.lbSelCompTime.getText().endsWith("  10.00 +0.30"));
    check(an.chbRoutes, true);
    // With chbRoutes checked only one of the four rows is left.
    assertEquals(Arrays.asList("5.20 ILLEGAL"), splitTimes());

    // a split of ten minutes or more keeps its last digit
    open("documentBase", eventWith("Cerny XXX xxx 16.00", "Cerny XXX xxx 10.00"));
    assertEquals("10.05 ILLEGAL", an.lbSplitTimes.getItem(4));
  }

  @Test
  public void theRoutesPanelShowsAndHidesRoutes() throws Exception {
    open();
    click(an.btSelectRoutes);
    assertTrue(an.pnCompRoutes.isVisible());
    assertFalse(an.btSelectRoutes.isEnabled());
    assertEquals(1, an.lbCompRoutes.getItemCount());
    an.lbCompRoutes.select(0);
    // select fires no item event in AWT, so the test calls the listener itself; the chosen route
    // is then drawn in black at (50, 60) mm.
    an.lbCompRoutes.getItemListeners()[0].itemStateChanged(null);
    assertTrue(an.gCom[1].RouteOn);
    assertTrue(colourNear(paint(), Color.black, 50, 60));
    click(an.btDeselectAllRoutes);
    assertFalse(an.gCom[1].RouteOn);
    assertFalse(colourNear(paint(), Color.black, 50, 60));
    click(an.btSelectAllRoutes);
    assertTrue(an.gCom[1].RouteOn);
    click(an.btHide);
    assertFalse(an.pnCompRoutes.isVisible());
    assertTrue(an.btSelectRoutes.isEnabled());
  }

  @Test
  public void aDrawnLegReplacesThatLegOfTheRoute() throws Exception {
    open();
    // List row 1 is competitor 2, and the drag draws his second leg.
    selectCompetitor(1);
    chooseLeg(1);
    click(an.btOwnRoute);
    assertTrue(an.lbDrawRoute.isVisible());
    drag(90, 120, 110, 160, 140, 170, 170, 150);
    Analyser.TCompetitor petr = an.gCom[2];
    assertTrue(petr.OwnRoute && petr.RouteOn);
    assertEquals(2, an.lbCompRoutes.getItemCount());
    double[] timeAt = new double[3];
    double[][] places = {{90, 120}, {140, 170}, {170, 150}};
    // For each place the loop takes the time of the route point within 1 mm of it.
    for (int p = 0; p < 3; p++)
      for (int i = 1; i <= petr.LineCount; i++)
        if (Math.hypot(petr.LineX[i] - places[p][0], petr.LineY[i] - places[p][1]) < 1) timeAt[p] = petr.LineTimes[i];
    // The drawn leg starts at 4.45 and ends at 10.00, points between get times between, and the
    // finish stays at 19.05.
    assertEquals(4.45, timeAt[0], 1e-6);
    assertTrue(timeAt[1] > 4.45 && timeAt[1] < 10);
    assertEquals(10.00, timeAt[2], 1e-6);
    assertEquals(19.05, petr.LineTimes[petr.LineCount], 1e-6);
  }
}
