package TalviNix;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RouteServerTest extends AppletHost {
  static Process server;
  static String site;

  @BeforeClass
  public static void startServer() throws Exception {
    int port = freePort();
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RouteServer.java",
        String.valueOf(port), "1001:4242", "runner@example.org:secret").inheritIO().start();
    site = "http://localhost:" + port + "/";
    for (int i = 0; i < 200; i++) {
      try (Socket s = new Socket("localhost", port)) { return; } catch (Exception e) { Thread.sleep(100); }
    }
  }

  @AfterClass
  public static void stopServer() {
    server.destroy();
  }

  static void mouse(Analyser an, int id, int x, int y) {
    MouseEvent e = new MouseEvent(an, id, 0, InputEvent.BUTTON1_MASK, x, y, 1, false);
    if (id == MouseEvent.MOUSE_DRAGGED) an.getMouseMotionListeners()[0].mouseDragged(e);
    else if (id == MouseEvent.MOUSE_PRESSED) an.getMouseListeners()[0].mousePressed(e);
    else an.getMouseListeners()[0].mouseReleased(e);
  }

  @Test
  public void savesADrawnRouteAndReadsItBack() throws Exception {
    open("documentBase", site + "example/", "routeServer", site + "anim/rs/");
    an.list1.select(1);
    an.list1.getMouseListeners()[0].mouseClicked(null);
    an.btOwnRoute.getActionListeners()[0].actionPerformed(null);
    mouse(an, MouseEvent.MOUSE_PRESSED, 100, 300);
    mouse(an, MouseEvent.MOUSE_DRAGGED, 150, 250);
    mouse(an, MouseEvent.MOUSE_DRAGGED, 180, 200);
    mouse(an, MouseEvent.MOUSE_RELEASED, 200, 150);
    an.isUserEmail = "runner@example.org";
    an.isUserPassword = "secret";
    an.ibValidUser = true;
    an.btSaveRoute.getActionListeners()[0].actionPerformed(null);
    assertEquals("ROUTE SAVED", an.lbSelCompTime.getText());
    Analyser.TLinie saved = an.gOwnRoute;

    an.choice1.getItemListeners()[0].itemStateChanged(null);
    Analyser.TLinie read = an.gLin[an.gCom[2].Route];
    assertEquals(2, read.Competitor);
    assertEquals(saved.PointCount, read.PointCount);
    for (int i = 1; i <= saved.PointCount; i++) {
      assertEquals(saved.x[i], read.x[i], 0.011);
      assertEquals(saved.y[i], read.y[i], 0.011);
    }
    an.btSelectRoutes.getActionListeners()[0].actionPerformed(null);
    assertEquals(2, an.lbCompRoutes.getItemCount());
  }

  @Test
  public void aRouteOfAnEventWithoutEventLineIsNotSaved() throws Exception {
    Path event = Files.createTempDirectory("event");
    Files.write(event.resolve("Animator.dat"), Files.readString(Path.of("example/Animator.dat"))
        .replace("e 1001 4242", "").getBytes());
    Files.copy(Path.of("example/class_H21.dat"), event.resolve("class_H21.dat"));
    Files.copy(Path.of("example/examplemap.jpg"), event.resolve("examplemap.jpg"));
    open("documentBase", event.toUri().toString(), "routeServer", site + "anim/rs/");
    an.btSaveRoute.getActionListeners()[0].actionPerformed(null);
    assertEquals("EVENT NOT REGISTERED", an.lbSelCompTime.getText());
  }

  @Test
  public void aClassOpensWhileTheRouteServerCannotBeReached() throws Exception {
    open("documentBase", site + "example/");
    an.choice1.select("D21");
    an.choice1.getItemListeners()[0].itemStateChanged(null);
    assertEquals(3, an.list1.getItemCount());
    assertEquals("16.20 ILLEGAL", an.list1.getItem(0));
  }
}
