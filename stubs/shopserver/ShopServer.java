// Stand-in for the shop's server, which can't be had here: a local HTTP server that the JVM's proxy
// setting points the app's unchanged address at. It answers each endpoint (inlet) from
// stubs/shopserver/data/<inlet>.json (or the folder named by -Dshop.data), or with an answer a test set,
// prints each request and records its parameters for tests to read.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    private static final String PREFIX = "/index.php/interfaces/";
    private static HttpServer server;
    private static final Map<String, String> answers = new HashMap<>();
    private static final List<String> inlets = new ArrayList<>();
    private static final List<Map<String, String>> params = new ArrayList<>();

    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/", ShopServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static synchronized void answer(String inlet, String json) {
        answers.put(inlet, json);
    }

    public static synchronized void reset() {
        answers.clear();
        inlets.clear();
        params.clear();
    }

    /** The parameters of each request to this inlet, oldest first. */
    public static synchronized List<Map<String, String>> requests(String inlet) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < inlets.size(); i++) {
            if (inlets.get(i).equals(inlet)) {
                list.add(params.get(i));
            }
        }
        return list;
    }

    /** The inlets requested so far, in order. */
    public static synchronized List<String> inlets() {
        return new ArrayList<>(inlets);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String inlet = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            Map<String, String> map = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), map);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, map);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1), map);
            }
            String json;
            synchronized (ShopServer.class) {
                inlets.add(inlet);
                params.add(map);
                json = answers.get(inlet);
            }
            System.out.println("shop: " + inlet + " " + map);
            byte[] out;
            if (json != null) {
                out = json.getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(System.getProperty("shop.data", "stubs/shopserver/data"), inlet + ".json");
                out = file.isFile() ? Files.readAllBytes(file.toPath())
                        : ("{\"code\":404,\"message\":\"" + inlet.replace("\\", "\\\\").replace("\"", "\\\"")
                        + " 暂无数据\"}").getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(path.startsWith(PREFIX) ? 200 : 404, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> map) throws UnsupportedEncodingException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            put(map, key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // Parts are split in ISO-8859-1 (one char per byte), then text is turned back into UTF-8.
    private static void parseMultipart(byte[] body, String type, Map<String, String> map) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String file = attribute(head, "filename");
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            put(map, utf8(name), file != null ? utf8(file) : utf8(value));
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void put(Map<String, String> map, String key, String value) {
        String old = map.get(key);
        map.put(key, old == null ? value : old + "," + value);
    }
}
