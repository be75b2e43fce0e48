// Replacement for the app's backend, for tests and local runs: HTTP(S) plumbing, the token check, the
// {code,msg,status,data} envelope and the files under /files/. Endpoints are in Api, data in State.
// Start: `mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args="8808"` or, in-process,
// `Server s = Server.start(0); ... s.port() ... s.state() ... s.stop();`
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import javax.imageio.ImageIO;
import javax.sound.sampled.*;
import javax.net.ssl.*;

public final class Server {
    /** One endpoint: returns the envelope's data (Raw for bare bytes), or throws Fail. */
    public interface Handler { Object handle(Call c) throws Exception; }

    public static final class Fail extends RuntimeException {
        final int code;
        public Fail(String msg) { this(500, msg); }
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public static final class Raw {
        final String type; final byte[] bytes;
        public Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    /** One request: its parameters (the inner "data" object), the signed-in teacher, its base URLs. */
    public static final class Call {
        public final JsonObject p; public final State.Teacher teacher; public final String token, base, path;
        public final Headers headers; public final byte[] body; final Server server;
        Call(Server server, String path, JsonObject p, State.Teacher teacher, String token, String base, Headers h, byte[] body) {
            this.server = server; this.path = path; this.p = p; this.teacher = teacher; this.token = token;
            this.base = base; this.headers = h; this.body = body;
        }
        /** The first present key's value as text ("" if none). */
        public String s(String... keys) {
            for (String k : keys) {
                JsonElement e = p.get(k);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return "";
        }
        public JsonArray a(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
        /** The teacher id sent, or the signed-in one. */
        public String teacherId() { String t = s("teacherId"); return t.isEmpty() && teacher != null ? teacher.id : t; }
        /** URL of a file served by this server, e.g. http://host:port/files/x.png */
        public String file(String name) { return base + "files/" + name; }
        /** The same without the scheme, as the app's material items want it. */
        public String bare(String name) { return file(name).replaceFirst("^https?://", ""); }
        /** The https URL of a file when the HTTPS listener runs, else the http one. */
        public String secure(String name) {
            if (server.https == null) return file(name);
            String host = base.replaceFirst("^https?://", "").replaceFirst("(:\\d+)?/$", "");
            return "https://" + host + ":" + server.httpsPort() + "/files/" + name;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Called before sign-in: no token needed. */
    static final Set<String> OPEN = Set.of("mobileTerminalGeneratesToken", "settingsUserAgreement", "settingsPrivacyPolicy",
            "settingsThirdSdk", "app-update/json.json", "api/v1/third/api/client/version/getVersionByType", "api/v1/third/api/resource/fun/getLoginedByClientNo");

    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    private HttpServer http;
    private HttpsServer https;

    private Server(State state) { this.state = state; Api.register(routes); }

    public static Server start(int port) throws IOException { return start(port, -1, State.defaultSeed()); }

    /** httpsPort -1 = no HTTPS listener, 0 = a free port. */
    public static Server start(int port, int httpsPort, Path seed) throws IOException {
        Server s = new Server(State.load(seed));
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(s.pool);
        s.http.start();
        if (httpsPort >= 0) {
            s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
            s.https.createContext("/", s::exchange);
            s.https.setExecutor(s.pool);
            s.https.start();
        }
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public int httpsPort() { return https == null ? -1 : https.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public State state() { return state; }
    /** A valid token for the teacher, as if that teacher had signed in (for tests). */
    public String login(String teacherId) {
        synchronized (state) { String t = UUID.randomUUID().toString().replace("-", ""); state.tokens.put(t, teacherId); return t; }
    }
    public void stop() { http.stop(0); if (https != null) https.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Server s;
        try { s = start(port, httpsPort, State.defaultSeed()); }
        catch (Exception e) { if (httpsPort < 0) throw e; System.out.println("no https: " + e); s = start(port, -1, State.defaultSeed()); }
        System.out.println("listening on " + s.baseUrl());
        if (s.https != null) System.out.println("https on https://127.0.0.1:" + s.httpsPort() + "/");
        Thread.currentThread().join();
    }

    // ---- one exchange ----
    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("app/v1/")) path = path.substring(7);
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + host + "/";
            if (path.startsWith("files/")) { serveFile(ex, path.substring(6)); return; }
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler h = routes.get(path);
            if (h == null) { send(ex, 404, envelope(404, "no such endpoint: " + path, null)); return; }
            Object out;
            synchronized (state) {
                String token = Optional.ofNullable(ex.getRequestHeaders().getFirst("token")).orElse("");
                State.Teacher teacher = state.teacher(state.tokens.getOrDefault(token, ""));
                if (teacher == null && !OPEN.contains(path)) { send(ex, 200, envelope(0, null, null)); return; }
                try {
                    JsonObject p = params(ex, body);
                    out = h.handle(new Call(this, path, p, teacher, token, base, ex.getRequestHeaders(), body));
                } catch (Fail f) {
                    send(ex, 200, envelope(f.code, f.getMessage(), null)); return;
                } catch (Exception e) {
                    send(ex, 200, envelope(500, String.valueOf(e), null)); return;
                }
            }
            if (out instanceof Raw) {
                Raw r = (Raw) out; ex.getResponseHeaders().set("Content-Type", r.type); send(ex, 200, r.bytes);
            } else send(ex, 200, envelope(200, "success", out));
        } finally { ex.close(); }
    }

    static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("status", code == 0 ? null : code == 200 ? "success" : "error"); m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** {"paramsJson":"{\"data\":{..}}"}, {"data":{..}} or bare {..}; plus the query string. */
    static JsonObject params(HttpExchange ex, byte[] body) {
        JsonObject p = new JsonObject();
        String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!ct.startsWith("multipart/") && !text.isEmpty()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject() && e.getAsJsonObject().has("paramsJson")) e = JsonParser.parseString(e.getAsJsonObject().get("paramsJson").getAsString());
            if (e.isJsonObject() && e.getAsJsonObject().get("data") instanceof JsonObject) e = e.getAsJsonObject().get("data");
            if (e.isJsonObject()) p = e.getAsJsonObject();
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            String[] a = kv.split("=", 2);
            p.addProperty(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    // ---- files ----
    private void serveFile(HttpExchange ex, String name) throws IOException {
        name = URLDecoder.decode(name, StandardCharsets.UTF_8);
        byte[] bytes;
        synchronized (state) {
            bytes = state.files.get(name);
            String page = state.pages.get(name.replaceFirst("\\.html$", ""));
            if (bytes == null && name.endsWith(".html") && page != null)
                bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (bytes == null && name.endsWith(".png")) bytes = png(name, 320, 240);
        if (bytes == null && name.endsWith(".wav")) bytes = wav(name);
        if (bytes == null && name.endsWith(".apk")) bytes = zip(Map.of("version.txt", name.getBytes(StandardCharsets.UTF_8)));
        if (bytes == null) { send(ex, 404, envelope(404, "no such file: " + name, null)); return; }
        ex.getResponseHeaders().set("Content-Type", type(name));
        send(ex, 200, bytes);
    }

    static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "wav", "audio/wav",
            "html", "text/html; charset=utf-8", "zip", "application/zip", "apk", "application/vnd.android.package-archive");
    static String type(String name) { return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT), "application/octet-stream"); }

    /** 3x5 pixel digits, one row of 3 bits per line. */
    private static final int[] DIGITS = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    /** A PNG: a colour from the name's hash; digits in the name (or a code) drawn in white pixels. */
    static byte[] png(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (text.hashCode() & 0x7f7f7f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        String digits = text.replaceAll("\\D", "");
        int cell = Math.max(1, Math.min(h / 7, w / Math.max(1, digits.length() * 4 + 1)));
        for (int i = 0; i < digits.length(); i++) {
            int bits = DIGITS[digits.charAt(i) - '0'];
            for (int r = 0; r < 5; r++) for (int c = 0; c < 3; c++)
                if ((bits >> ((4 - r) * 3 + (2 - c)) & 1) != 0)
                    for (int y = 0; y < cell; y++) for (int x = 0; x < cell; x++) {
                        int px = (1 + i * 4 + c) * cell + x, py = (1 + r) * cell + y;
                        if (px < w && py < h) img.setRGB(px, py, 0xffffff);
                    }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    /** One second of a tone (pitch from the name), 8 kHz 8-bit mono WAV. */
    static byte[] wav(String name) {
        byte[] pcm = new byte[8000]; double f = 220 + Math.abs(name.hashCode() % 440);
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (60 * Math.sin(2 * Math.PI * f * i / 8000));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try { AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000, 8, 1, true, false), pcm.length), AudioFileFormat.Type.WAVE, o); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        return o.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) { z.putNextEntry(new ZipEntry(e.getKey())); z.write(e.getValue()); z.closeEntry(); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return o.toByteArray();
    }

    /** A self-signed certificate for 127.0.0.1/localhost, made by the JDK's keytool in a temp dir. */
    static SSLContext selfSigned() throws IOException {
        try {
            Path dir = Files.createTempDirectory("stub-server"), ks = dir.resolve("ks.p12");
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", ks.toString(), "-storetype", "PKCS12",
                    "-storepass", "changeit", "-keypass", "changeit", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "365", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore k = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) { k.load(in, "changeit".toCharArray()); }
            Files.delete(ks); Files.delete(dir);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(k, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) { throw e; } catch (Exception e) { throw new IOException(e); }
    }
}
