// Stand-in for the app's web API (index.php?m=mlhl_api&f=…&a=…), for local runs and tests.
// A small in-memory server on 127.0.0.1: it loads stubs/server/data.json, keeps its state in memory,
// answers the API calls (see Api.java) and serves uploaded files under http://127.0.0.1:PORT/meilin/.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ApiServer {
    static final Path SEED = Paths.get("stubs/server/data.json");
    static final Path SEED_FILES = Paths.get("stubs/server/files");
    static final String PREFIX = "/meilin/";

    /** A file part of a multipart request. */
    static final class Upload {
        final String name, filename;
        final byte[] data;
        Upload(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
    }

    private final HttpServer http;
    private Path uploadRoot;
    final Api api = new Api(this);

    public ApiServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        reset();
    }

    public void start() { http.start(); }

    public void stop() {
        http.stop(0);
        deleteTree(uploadRoot);
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** Reloads the seed data and forgets sessions, SMS codes and uploaded files. */
    public synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8));
            api.load(resolveTimes(seed));
            deleteTree(uploadRoot);
            uploadRoot = Files.createTempDirectory("apiserver-uploads");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed data " + SEED.toAbsolutePath(), e);
        }
    }

    /** The last code "sent" to that phone, or null. */
    public synchronized String smsCode(String mobilePhone) { return api.sentCodes.get(mobilePhone); }

    public static void main(String[] args) {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        String base = "http://127.0.0.1:" + s.getPort() + PREFIX;
        System.out.println("API stand-in running. Base address: " + base);
        System.out.println("  RESPONSE  = " + base + "index.php?");
        System.out.println("  RESPONSE2 = " + base);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(PREFIX + "index.php")) {
                Map<String, String> p = new HashMap<>();
                List<Upload> files = new ArrayList<>();
                if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), p);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    parseMultipart(body, boundary(type), p, files);
                } else if (body.length > 0) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + PREFIX;
                JSONObject answer = api.call(p, files, base);
                System.out.println("[api] " + p.get("f") + "/" + p.get("a") + " -> " + answer.optString("state"));
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String rel = path.substring(PREFIX.length());
                Path f = existing(uploadRoot, rel);
                if (f == null) f = existing(SEED_FILES, rel);
                if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String t = URLConnection.guessContentTypeFromName(f.getFileName().toString());
                    send(ex, 200, t != null ? t : "application/octet-stream", Files.readAllBytes(f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static Path existing(Path root, String rel) {
        if (root == null || rel.isEmpty()) return null;
        Path r = root.toAbsolutePath().normalize(), f = r.resolve(rel).normalize();
        return f.startsWith(r) && Files.isRegularFile(f) ? f : null;
    }

    static void parseForm(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String type) {
        Matcher m = Pattern.compile("boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(type);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    static void parseMultipart(byte[] b, String boundary, Map<String, String> p, List<Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start), headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(headers, "[;\\s]name"), filename = attr(headers, "filename");
            if (name != null) {
                if (filename == null) p.put(name, new String(data, StandardCharsets.UTF_8));
                else if (data.length > 0) files.add(new Upload(name, filename, data));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- files and seed

    /** Stores an uploaded file and returns its path relative to the base address. */
    String save(Upload u, String folder) {
        folder = folder == null ? "" : folder.replaceAll("[^A-Za-z0-9_-]", "");
        if (folder.isEmpty()) folder = "file";
        String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.') + 1) : "";
        ext = ext.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (ext.isEmpty() || ext.length() > 5) ext = "jpg";
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new java.util.Date());
        String rel = "uploads/" + folder + "/" + day + "/" + Api.randomHex(12) + "." + ext;
        try {
            Path f = uploadRoot.resolve(rel);
            Files.createDirectories(f.getParent());
            Files.write(f, u.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rel;
    }

    private static void deleteTree(Path root) {
        if (root == null || !Files.exists(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    private static final Pattern REL_TIME = Pattern.compile("@(\\d+) (\\d\\d:\\d\\d:\\d\\d)");

    /** Seed times written "@N HH:mm:ss" mean N days before today at that time. */
    private static JSONObject resolveTimes(JSONObject seed) throws JSONException {
        for (Iterator<String> t = seed.keys(); t.hasNext(); ) {
            JSONArray rows = seed.optJSONArray(t.next());
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row == null) continue;
                for (String k : Api.keys(row)) {
                    Matcher m = REL_TIME.matcher(row.optString(k));
                    if (!m.matches()) continue;
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(1)));
                    row.put(k, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " " + m.group(2));
                }
            }
        }
        return seed;
    }
}
