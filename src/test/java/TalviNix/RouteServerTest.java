/*
 * Runs the stub route server in its own process for the whole class, knowing event 1001 with code
 * 4242 and one account, and points the applet at it for the event files and the route scripts. A
 * saved route must come back when the class is read again.
 */
package TalviNix;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RouteServerTest extends AppletHost {
  static Process server;
  static String site;

  @BeforeClass
  public static void startServer() throws Exception {
    int port = freePort();
    // Java runs the source file directly, on a port found free beforehand.
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RouteServer.java",
        String.valueOf(port), "1001:4242", "runner@example.org:secret").inheritIO().start();
    site = "http://localhost:" + port + "/";
    // Polls README.md for up to 20 seconds until the server answers.
    for (int i = 0; i < 200; i++) {
      try { new URL(site + "README.md").openStream().close(); return; } catch (Exception e) { Thread.sleep(100); }
    }
  }

  @AfterClass
  public static void stopServer() {
    server.destroy();
  }

  @Test
  public void savesADrawnRouteAndReadsItBack() throws Exception {
    open("documentBase", site + "example/", "routeServer", site + "anim/rs/");
    selectCompetitor(1);
    click(an.btOwnRoute);
    drag(40, 40, 60, 100, 80, 125, 90, 120);
    click(an.btSaveRoute);
    // Saving asks for a sign-in first; only after submit does the label read ROUTE SAVED.
    assertEquals("LOG IN", an.lbSelCompTime.getText());
    an.edEmail.setText("runner@example.org");
    an.edPasword.setText("secret");
    click(an.btSubmit);
    assertEquals("ROUTE SAVED", an.lbSelCompTime.getText());
    Analyser.TLinie saved = an.gOwnRoute;

    // Choosing the class again reads its routes from the server, and the points must come back
    // within 0.011.
    chooseClass("H21");
    Analyser.TLinie read = an.gLin[an.gCom[2].Route];
    assertEquals(2, read.Competitor);
    assertEquals(saved.PointCount, read.PointCount);
    for (int i = 1; i <= saved.PointCount; i++) {
      assertEquals(saved.x[i], read.x[i], 0.011);
      assertEquals(saved.y[i], read.y[i], 0.011);
    }
    click(an.btSelectRoutes);
    assertEquals(2, an.lbCompRoutes.getItemCount());
  }

  @Test
  public void aRouteOfAnEventWithoutEventLineIsNotSaved() throws Exception {
    open("documentBase", eventWith("e 1001 4242", ""), "routeServer", site + "anim/rs/");
    click(an.btSaveRoute);
    assertEquals("EVENT NOT REGISTERED", an.lbSelCompTime.getText());
  }

  @Test
  public void aClassOpensWhileTheRouteServerCannotBeReached() throws Exception {
    // routeServer keeps open's default, a free port nobody listens on.
    open("documentBase", site + "example/");
    chooseClass("D21");
    assertEquals(3, an.list1.getItemCount());
    assertEquals("16.20 ILLEGAL", an.list1.getItem(0));
  }
}
