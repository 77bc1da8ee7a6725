package TalviNix;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.After;

/** The host's side of the applet, as javaws gives it: document base, parameters, images. */
abstract class AppletHost {
  Analyser an;
  BufferedImage screen;

  /**
   * The socket is closed on return, so the port is free but nothing listens on it.
   */
  static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  /** init() and start() on the example event; params override the example's jnlp parameters. */
  Analyser open(String... params) throws Exception {
    // Stops an applet left from an earlier open, so one test may open twice.
    leave();
    Map<String, String> p = new HashMap<>();
    p.put("width", "800");
    p.put("height", "610");
    p.put("category", "H21");
    // Without an override every route request goes to a port with no server.
    p.put("routeServer", "http://localhost:" + freePort() + "/anim/rs/");
    p.put("documentBase", new File("example").toURI().toString());
    // Params come in name, value pairs and override the defaults above. An odd count throws.
    for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
    URL base = new URL(p.get("documentBase"));
    AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletContext.class},
        (o, m, a) -> m.getName().equals("getImage") ? ImageIO.read((URL) a[0]) : null);
    AppletStub stub = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class}, (o, m, a) -> {
          switch (m.getName()) {
            case "getDocumentBase": case "getCodeBase": return base;
            case "getParameter": return p.get(a[0]);
            case "getAppletContext": return context;
            case "isActive": return true;
            default: return null;
          }
        });
    // Same size as the width and height parameters; paint() draws into this image.
    screen = new BufferedImage(800, 610, BufferedImage.TYPE_INT_RGB);
    an = new Analyser();
    an.setStub(stub);
    an.init();
    an.start();
    // Waits at most 100 × 50 ms for iiCount to reach 7. It returns even if that never happens, and
    // later asserts then fail.
    for (int i = 0; i < 100 && an.iiCount < 7; i++) Thread.sleep(50);
    return an;
  }

  @After
  public void leave() {
    if (an != null) an.stop();
  }

  /** A copy of the example event whose .dat files have the text {@code line} replaced. */
  static String eventWith(String line, String replacement) throws Exception {
    // Only the map and the three .dat files are copied. The text is replaced wherever it occurs in
    // each .dat file.
    Path event = Files.createTempDirectory("event");
    Files.copy(Path.of("example/examplemap.jpg"), event.resolve("examplemap.jpg"));
    for (String f : new String[] {"Animator.dat", "class_H21.dat", "class_D21.dat"})
      Files.writeString(event.resolve(f), Files.readString(Path.of("example", f)).replace(line, replacement));
    return event.toUri().toString();
  }

  void click(Button b) {
    // Calls the first listener directly with a null event. The effect is done on return, and a
    // listener that reads its event would throw.
    b.getActionListeners()[0].actionPerformed(null);
  }

  void check(Checkbox c, boolean state) {
    c.setState(state);
    c.getItemListeners()[0].itemStateChanged(null);
  }

  void chooseLeg(int index) {
    an.cbLeg.select(index);
    an.cbLeg.getItemListeners()[0].itemStateChanged(null);
  }

  void chooseClass(String name) {
    an.choice1.select(name);
    an.choice1.getItemListeners()[0].itemStateChanged(null);
  }

  void selectCompetitor(int index) {
    an.list1.select(index);
    an.list1.getMouseListeners()[0].mouseClicked(null);
  }

  /** Where a point of the map, in mm, stands on the screen, by Analyser's own ScreenX and ScreenY. */
  int[] screen(double xmm, double ymm) throws Exception {
    // Goes through Analyser's own conversion, so points follow the current zoom and scroll.
    return new int[] {(Integer) call("ScreenX", xmm), (Integer) call("ScreenY", ymm)};
  }

  /** A drag with the left button on the map, through points given in mm. */
  void drag(double... mm) throws Exception {
    for (int i = 0; i < mm.length; i += 2) {
      int[] at = screen(mm[i], mm[i + 1]);
      // The first point presses, the last releases and the ones between drag. With a single point
      // there is only a press.
      MouseEvent e = new MouseEvent(an, 0, 0, InputEvent.BUTTON1_MASK, at[0], at[1], 1, false);
      if (i == 0) an.getMouseListeners()[0].mousePressed(e);
      else if (i == mm.length - 2) an.getMouseListeners()[0].mouseReleased(e);
      else an.getMouseMotionListeners()[0].mouseDragged(e);
    }
  }

  BufferedImage paint() {
    an.paint(screen.getGraphics());
    return screen;
  }

  /** How many pixels of the box from (x, y) have the colour. */
  static int pixels(BufferedImage image, Color colour, int x, int y, int width, int height) {
    int count = 0;
    // The box must lie inside the image, or getRGB throws.
    for (int i = x; i < x + width; i++)
      for (int j = y; j < y + height; j++)
        if (image.getRGB(i, j) == colour.getRGB()) count++;
    return count;
  }

  /** Whether a pixel within 2 pixels of the point (in mm on the map) has the colour. */
  boolean colourNear(BufferedImage image, Color colour, double xmm, double ymm) throws Exception {
    int[] at = screen(xmm, ymm);
    // Checks a 5 × 5 box centred on the point.
    return pixels(image, colour, at[0] - 2, at[1] - 2, 5, 5) > 0;
  }

  /** Calls one of Analyser's private rules. */
  Object call(String name, Object... args) throws Exception {
    // Takes the first declared method of that name, so overloads are not told apart.
    for (Method m : Analyser.class.getDeclaredMethods())
      if (m.getName().equals(name)) {
        m.setAccessible(true);
        return m.invoke(an, args);
      }
    throw new NoSuchMethodException(name);
  }
}
