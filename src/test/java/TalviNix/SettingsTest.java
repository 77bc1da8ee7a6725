/*
 * Each test changes one field of the event's settings line and checks what it turns on: the fourth
 * number a ski layout, the fifth one route for all, the sixth an hours-minutes-seconds clock.
 */
package TalviNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest extends AppletHost {
  static final String SETTINGS = "x 2.23 Animator 1 1 0 0 0 0 1.5";

  @Test
  public void skiLayout() throws Exception {
    open("documentBase", eventWith(SETTINGS, "x 2.23 Animator 1 1 0 1 0 0 1.5"));
    assertEquals("Software pro Sport", an.label3.getText());
    assertFalse(an.chbConnections.getState());
    // The ski layout hides the route buttons and shows the second time label.
    assertFalse(an.btSelectRoutes.isVisible());
    assertFalse(an.btSaveRoute.isVisible());
    assertTrue(an.lbSelCompTime2.isVisible());
    assertEquals("4.10 +0.00", an.lbSelCompTime2.getText());
  }

  @Test
  public void hoursMinutesSecondsClock() throws Exception {
    open("documentBase", eventWith(SETTINGS, "x 2.23 Animator 1 1 0 0 0 1 1.5"));
    assertEquals("0:17:40 ILLEGAL", an.list1.getItem(0));
    assertEquals("0:04:05 ILLEGAL", an.lbSplitTimes.getItem(0));
  }

  @Test
  public void oneRouteForAll() throws Exception {
    open("documentBase", eventWith(SETTINGS, "x 2.23 Animator 1 1 0 0 1 0 1.5"));
    Analyser.TCompetitor petr = an.gCom[2];
    // Competitor 2 follows the shared route: 9 points, with 4.45 and 10.00 at points 3 and 5.
    assertEquals(9, petr.LineCount);
    assertEquals(60, petr.LineX[2], 1e-9);
    assertEquals(4.45, petr.LineTimes[3], 1e-6);
    assertEquals(10.00, petr.LineTimes[5], 1e-6);
  }
}
