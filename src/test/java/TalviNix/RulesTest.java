/*
 * Calls Analyser's private rules by reflection on hand-worked values: time arithmetic in minutes
 * and seconds, Cislo, a runner's position at a time, matching controls to route points, and
 * translation.
 */
package TalviNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest extends AppletHost {
  double time(String rule, double... args) throws Exception {
    // Takes one or two double arguments and unboxes the result as a Double.
    return (Double) (args.length == 1 ? call(rule, args[0]) : call(rule, args[0], args[1]));
  }

  @Test
  public void timeArithmetic() throws Exception {
    open();
    // Preved60Na100 reads 4.30 as 4 min 30 s, 4.5 min, and Preved100Na60 turns it back;
    // OdectiMSTime subtracts such times, 19.30 − 14.10 = 5.20, and gives NicCasM when that is the
    // second time.
    assertEquals(4.5, time("Preved60Na100", 4.30), 1e-9);
    assertEquals(4.30, time("Preved100Na60", 4.5), 1e-9);
    assertEquals(5.20, time("OdectiMSTime", 19.30, 14.10), 1e-9);
    assertEquals(-0.05, time("OdectiMSTime", 4.05, 4.10), 1e-9);
    assertEquals(an.NicCasM, time("OdectiMSTime", 19.30, an.NicCasM), 0);
    // CasMMMSS drops digits past the seconds, 4.123 giving 4.12, shows 4.6 as 4.59, and with
    // ibHHMMSS prints hours, 75.3 as 1:15:30.
    assertEquals("4.30", call("CasMMMSS", 4.3));
    assertEquals("4.12", call("CasMMMSS", 4.123));
    assertEquals("4.59", call("CasMMMSS", 4.6));
    an.ibHHMMSS = true;
    assertEquals("1:15:30", call("CasMMMSS", 75.3));
    assertEquals("-0:00:05", call("CasMMMSS", -0.05));
  }

  @Test
  public void cisloDecodesStoredNumbers() throws Exception {
    open();
    assertEquals(14.10, an.Cislo(108.10, 21), 1e-9);
    assertEquals(40, an.Cislo(52, 37), 1e-9);
    assertEquals(0, an.Cislo(4 * 22, 22), 1e-9);
  }

  @Test
  public void positionOnARouteAtATime() throws Exception {
    open();
    Analyser.TCompetitor jan = an.gCom[1];
    // Before the start the position is the start, after the finish the finish, and at 4.10 the
    // control at (90, 120), route point 3.
    call("GetCoorXYByTime", -1.0, 1);
    assertEquals(40, an.CoorX, 1e-9);
    call("GetCoorXYByTime", 30.0, 1);
    assertEquals(260, an.CoorX, 1e-9);
    assertEquals(30, an.CoorY, 1e-9);
    call("GetCoorXYByTime", 4.10, 1);
    assertEquals(90, an.CoorX, 1e-6);
    assertEquals(120, an.CoorY, 1e-6);
    assertEquals(3, jan.LastPoint);
    // Halfway in time between points 3 and 4 lies halfway along their line, at (110, 130).
    double halfway = time("Preved100Na60",
        (time("Preved60Na100", jan.LineTimes[3]) + time("Preved60Na100", jan.LineTimes[4])) / 2);
    call("GetCoorXYByTime", halfway, 1);
    assertEquals(110, an.CoorX, 0.5);
    assertEquals(130, an.CoorY, 0.5);
  }

  @Test
  public void controlsAreMatchedToRoutePoints() throws Exception {
    open();
    int[] points = new int[5];
    call("NaplnPointsControl", points, 1, an.gLin[1]);
    // Controls 1 to 5 fall on route points 1, 3, 5, 7 and 9; moving point 5 to x 174 keeps that
    // match.
    assertArrayEquals(new int[] {1, 3, 5, 7, 9}, points);
    an.gLin[1].x[5] = 174;
    call("NaplnPointsControl", points, 1, an.gLin[1]);
    assertArrayEquals(new int[] {1, 3, 5, 7, 9}, points);
  }

  @Test
  public void translateFallsBackToTheExpression() throws Exception {
    open();
    assertEquals("Hraj", call("Translate", "Play"));
    assertEquals("Priblizit", call("Translate", "Zoom in"));
    // With no translation the phrase comes back as given.
    assertEquals("Focus leg", call("Translate", "Focus leg"));
  }
}
