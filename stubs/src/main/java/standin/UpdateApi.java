/*
 * Stand-in for the ServerMods files API that HideHub's Updater asks, on 127.0.0.1 only:
 * GET /servermods/files?projectIds=ID lists the given files (oldest first) as a JSON array of
 * {"name", "downloadUrl"} for the given project id, and /download/N serves the N-th file.
 * Run it as: java -cp stubs.jar standin.UpdateApi PORT PROJECT_ID "NAME=FILE" ...
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
    private final HttpServer server;

    /** Starts serving; port 0 takes a free one. files maps each listed name to its file. */
    @SuppressWarnings("unchecked")
    public UpdateApi(int port, final int projectId, Map<String, File> files) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final JSONArray list = new JSONArray();
        final File[] served = files.values().toArray(new File[0]);
        int n = 0;
        for (Map.Entry<String, File> e : files.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("name", e.getKey());
            entry.put("fileName", e.getValue().getName());
            entry.put("downloadUrl", base + "/download/" + n++);
            list.add(entry);
        }
        server.createContext("/servermods/files", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String query = ex.getRequestURI().getQuery();
                boolean ours = query != null && query.equals("projectIds=" + projectId);
                send(ex, 200, (ours ? list.toJSONString() : "[]").getBytes("UTF-8"));
            }
        });
        server.createContext("/download/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                try {
                    send(ex, 200, Files.readAllBytes(served[Integer.parseInt(path.substring("/download/".length()))].toPath()));
                } catch (RuntimeException e) {
                    send(ex, 404, new byte[0]);
                }
            }
        });
        server.start();
    }

    /** The address to give the Updater, e.g. http://127.0.0.1:8123/servermods/. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/servermods/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java -cp stubs.jar standin.UpdateApi PORT PROJECT_ID \"NAME=FILE\" ...");
            System.exit(2);
        }
        Map<String, File> files = new LinkedHashMap<String, File>();
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].lastIndexOf('=');
            files.put(args[i].substring(0, eq), new File(args[i].substring(eq + 1)));
        }
        UpdateApi api = new UpdateApi(Integer.parseInt(args[0]), Integer.parseInt(args[1]), files);
        System.out.println("Update API stand-in at " + api.getAddress() + " listing " + files.keySet());
    }
}
