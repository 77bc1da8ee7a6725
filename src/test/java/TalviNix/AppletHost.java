package TalviNix;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.After;

/** The host's side of the applet, as javaws gives it: document base, parameters, images. */
abstract class AppletHost {
  Analyser an;

  static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  /** init() and start() on the example event; params override the example's jnlp parameters. */
  Analyser open(String... params) throws Exception {
    Map<String, String> p = new HashMap<>();
    p.put("width", "800");
    p.put("height", "610");
    p.put("category", "H21");
    p.put("routeServer", "http://localhost:" + freePort() + "/anim/rs/");
    p.put("documentBase", new File("example").toURI().toString());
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
    an = new Analyser();
    an.setStub(stub);
    an.init();
    an.start();
    while (an.iiCount < 7) Thread.sleep(50);
    return an;
  }

  @After
  public void leave() {
    if (an != null) an.stop();
  }
}
