// Stand-in for Animator's route server (the real one cannot be had here), its sign-in check included:
// the five scripts under /anim/rs/ that Analyser calls, with the routes kept in memory; the sign-in comes
// in a POST form, never in the URL. It also serves
// this folder's files on the same port, since the applet may connect only to the host and port it came from.
// It reads the request line itself: com.sun.net.httpserver refuses the '|' that Analyser sends in a route.
// Start in the project folder: java stubs/RouteServer.java PORT EVENTID:CODE EMAIL:PASSWORD ...
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteServer {
  static Set<String> events = new HashSet<>();
  static Set<String> accounts = new HashSet<>();
  // each route: event, class, competitor, points "x_y|x_y|..."; its id is its place in the list + 1
  static List<String[]> routes = new ArrayList<>();

  public static void main(String[] args) throws Exception {
    for (int i = 1; i < args.length; i++) (args[i].contains("@") ? accounts : events).add(args[i]);
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
    while (true) {
      Socket socket = server.accept();
      new Thread(() -> serve(socket)).start();
    }
  }

  static void serve(Socket socket) {
    try (socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), ISO_8859_1));
      String target = in.readLine().split(" ")[1];
      int length = 0;
      for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine())
        if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
      char[] form = new char[length];
      for (int read = 0; read < length; ) read += in.read(form, read, length - read);
      int q = target.indexOf('?');
      String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), UTF_8);
      String status = "200 OK";
      byte[] body;
      if (path.startsWith("/anim/rs/")) {
        body = answer(path.substring("/anim/rs/".length()), pairs(q < 0 ? "" : target.substring(q + 1)),
            pairs(new String(form))).getBytes(UTF_8);
      } else {
        Path file = Paths.get("." + path).normalize();
        if (Files.isRegularFile(file)) body = Files.readAllBytes(file);
        else { status = "404 Not Found"; body = new byte[0]; }
      }
      OutputStream out = socket.getOutputStream();
      out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length
          + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
      out.write(body);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static Map<String, String> pairs(String text) {
    Map<String, String> pairs = new HashMap<>();
    for (String pair : text.split("&")) {
      String[] kv = pair.split("=", 2);
      pairs.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
    }
    return pairs;
  }

  static synchronized String answer(String script, Map<String, String> q, Map<String, String> form) {
    String event = q.get("event_id");
    String category = q.get("categ_name");
    switch (script) {
      case "event_validate.php":
        return events.contains(event + ":" + q.get("code")) ? "OK" : "ERROR: unknown event";
      case "runner_validate.php":
        return accounts.contains(form.get("email") + ":" + form.get("password")) ? "OK" : "ERROR: unknown runner";
      case "route_insert.php":
        String[] route = null;
        for (String[] r : routes)
          if (r[0].equals(event) && r[1].equals(category) && r[2].equals(q.get("comp_id"))) route = r;
        if (q.get("append").equals("0")) {
          if (route == null) routes.add(route = new String[] {event, category, q.get("comp_id"), ""});
          route[3] = q.get("route");
        } else if (route == null) {
          return "ERROR: no route to append to";
        } else {
          route[3] += q.get("route");
        }
        return "OK";
      case "route_read_ids.php":
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < routes.size(); i++)
          if (routes.get(i)[0].equals(event) && routes.get(i)[1].equals(category)) ids.append(i + 1).append(',');
        return ids.toString();
      case "route_read.php":
        String[] r = routes.get(Integer.parseInt(q.get("route_id")) - 1);
        return r[2] + "^" + r[3];
      default:
        return "ERROR: no such script " + script;
    }
  }
}
