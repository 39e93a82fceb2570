// Stand-in for the app's backend server: a small working replacement, not the real backend's
// code. An HTTP server on 127.0.0.1 over an in-memory Store.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The paths mirror com.dorrivik.heyou.http.Url (not read from it, so that starting the server
 * does not fix Url's address before the caller sets "heyou.server"):
 * POST /app/api (JSON cmds, see Dispatcher); POST /app/uploadimage, /app/uploadvideo,
 * /app/uploadaudio (multipart "file" parts) answering the stored files' URLs; GET /upload/NAME
 * (a stored file); GET /page/czgz.html, yhxy, ysbhxy, fwxy (rules and agreements) and
 * /share.html?id=DID (a shared post). GameHandlers adds /boxgame/ (placeholder pictures),
 * /index.php (the Steam sign-in stand-in) and /review (the review of game bindings and profile changes).
 */
public final class BackendServer {

    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with an empty store; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        // Requests run one at a time on the server's own thread, each server with its own store.
        final Store store = new Store();
        final Dispatcher dispatcher = new Dispatcher(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/api", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String answer = dispatcher.answer(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app/uploadimage", ex -> upload(ex, store, true));
        server.createContext("/app/uploadvideo", ex -> upload(ex, store, false));
        server.createContext("/app/uploadaudio", ex -> upload(ex, store, false));
        server.createContext("/upload/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/upload/".length());
            byte[] bytes = store.files.get(name);
            if (bytes == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, contentType(name), bytes);
            }
        });
        server.createContext("/page/", ex -> page(ex, ex.getRequestURI().getPath().substring("/page/".length())));
        server.createContext("/share.html", ex -> share(ex, store));
        new GameHandlers(store).pages(server);
        server.setExecutor(null);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server on the port of system property "heyou.port" (default 8765) until killed. */
    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("heyou.port", 8765));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port);
    }

    /** Stores each "file" part; images answer the list of URLs, video and audio the first URL. */
    private static void upload(HttpExchange ex, Store store, boolean images) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        List<String> urls = new ArrayList<>();
        if (at >= 0) {
            String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/upload/";
            for (Part part : parts(read(ex.getRequestBody()), boundary)) {
                if ("file".equals(part.name) && part.filename != null) {
                    String name = store.newId() + extension(part.filename);
                    store.files.put(name, part.data);
                    urls.add(base + name);
                }
            }
        }
        Map<String, Object> answer = urls.isEmpty()
                ? Dispatcher.row("result", "1", "resultNote", "请选择要上传的文件")
                : images ? Dispatcher.ok("上传成功", "dataobject", urls, "imgUrl", urls)
                : Dispatcher.ok("上传成功", "dataobject", urls.get(0));
        send(ex, 200, "application/json; charset=utf-8",
                new com.google.gson.Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersFrom);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersFrom);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headersFrom, headersEnd - headersFrom, StandardCharsets.UTF_8);
            part.name = attribute(headers, "name");
            part.filename = attribute(headers, "filename");
            int dataFrom = headersEnd + 4;
            int dataEnd = Math.max(dataFrom, next - 2);
            part.data = new byte[dataEnd - dataFrom];
            System.arraycopy(body, dataFrom, part.data, 0, part.data.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String extension(String filename) {
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : "";
    }

    private static String contentType(String name) {
        String ext = extension(name);
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".mp3":
                return "audio/mpeg";
            case ".aac":
            case ".m4a":
                return "audio/aac";
            case ".amr":
                return "audio/amr";
            case ".wav":
                return "audio/wav";
            case ".html":
                return "text/html; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    private static void page(HttpExchange ex, String name) throws IOException {
        String title;
        String text;
        switch (name) {
            case "czgz.html":
                title = "充值规则";
                text = "1元可兑换10个盒币。盒币用于赠送礼物，充值后不可退换。";
                break;
            case "yhxy.html":
                title = "用户协议";
                text = "使用本应用即表示您同意遵守法律法规，不发布违法、侵权或骚扰他人的内容。";
                break;
            case "ysbhxy.html":
                title = "隐私保护协议";
                text = "我们仅为提供服务收集您的手机号、资料和位置，不会向第三方出售您的个人信息。";
                break;
            case "fwxy.html":
                title = "服务协议";
                text = "本应用提供社交、匹配、赛事与圈子服务，违反协议的账号可能被限制使用。";
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        html(ex, title, text);
    }

    /** The share page of a post: its author and text. */
    private static void share(HttpExchange ex, Store store) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String id = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), "UTF-8");
            }
        }
        Store.Dynamic dynamic = id == null ? null : store.dynamics.get(id);
        if (dynamic == null) {
            html(ex, "动态不存在", "这条动态已被删除。");
        } else {
            Store.User user = store.user(dynamic.userid);
            html(ex, (user == null ? "" : user.nickname) + "的动态", dynamic.content == null ? "" : dynamic.content);
        }
    }

    private static void html(HttpExchange ex, String title, String text) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(text) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
