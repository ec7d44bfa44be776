// Stand-in for the app's backend: one JDK HTTP server answering the app's endpoints from the Store.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.cos.xml.CosXmlSimpleService;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes are matched on the ending segments of the request path ("loginV2", "web/vercodeSendV2",
 * "modules/test/roomTestState"), longest match first, so any base address prefix works.
 * Every handler runs while holding the Store's lock.
 */
public class StubServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static final ObjectMapper M = new ObjectMapper();
    /** Written in seed.json picture/video URLs; replaced in each answer by "http://" + the request's Host. */
    public static final String HOST = "{host}";

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(Store store) {
        this.store = store;
        registerDomains();
    }

    private void registerDomains() {
        AccountApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
        ExamApi.register(this);
        LiveApi.register(this);
        MasterApi.register(this);
        OrderApi.register(this);
        ClassCourseApi.register(this);
    }

    /** Registers a handler for a path ending, e.g. "loginV2" or "circleCourse/courseNewSectionDetails". */
    public void route(String pathSuffix, Handler h) {
        routes.put(pathSuffix.replaceAll("^/+|/+$", ""), h);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(Store.load());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newFixedThreadPool(8);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last made for this phone (null if none is pending). */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    /** The right slide x of the captcha pending for this userKey (phone), for tests; null if none. */
    public Integer captchaX(String userKey) {
        return store.captchaX(userKey);
    }

    /**
     * Test hook standing in for the payment provider's notification: marks the UNPAID order with this
     * orderNo (the app's mainOrderCode) PAID, with the channel last asked for at pay/app. False when
     * there is no such unpaid order.
     */
    public boolean markOrderPaid(String orderNo) {
        synchronized (store) {
            return OrderApi.markPaid(store, orderNo);
        }
    }

    /**
     * Test hook standing in for the user's check on the Fujian supervision side: settles a pending
     * supervise point (from a heartbeat's data.pointId) as passed or failed. False when the point
     * is unknown, already settled or timed out.
     */
    public boolean passSupervisePoint(String pointId, boolean passed) {
        synchronized (store) {
            return ClassCourseApi.answerPoint(store, pointId, passed);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = start(port);
        System.out.println("stub server at http://127.0.0.1:" + s.port() + "/");
    }

    // ---- dispatch ----

    private Handler find(String path) {
        String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
        for (int k = Math.min(seg.length, 4); k >= 1; k--) {
            Handler h = routes.get(String.join("/", List.of(seg).subList(seg.length - k, seg.length)));
            if (h != null) return h;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.contains("/files/")) {
                sendFile(ex, path);
                return;
            }
            if (path.startsWith("/images/")) {
                sendObject(ex, path.substring(1));
                return;
            }
            Handler h = find(path);
            Object result;
            int status = 200;
            if (h == null) {
                status = 404;
                result = fail("404", "no such endpoint: " + path);
            } else {
                Req r = new Req(ex);
                synchronized (store) {
                    result = h.handle(r);
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String json = M.writeValueAsString(result).replace(HOST, "http://" + (host == null ? "127.0.0.1:" + port() : host));
            send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            byte[] b = M.writeValueAsBytes(fail("500", "server error: " + e));
            send(ex, 500, "application/json;charset=UTF-8", b);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** An object uploaded through the COS stand-in, found by its key in any of its buckets. */
    private static void sendObject(HttpExchange ex, String key) throws IOException {
        File[] buckets = key.contains("..") ? null : CosXmlSimpleService.STORAGE_ROOT.listFiles(File::isDirectory);
        for (File bucket : buckets == null ? new File[0] : buckets) {
            File f = new File(bucket, key);
            if (f.isFile()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Pictures named in the seed (…/files/….png) are drawn on the fly: a tile coloured from the name. */
    private static void sendFile(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".apk")) { // an app package (appUpdateInfo): its name's bytes
            send(ex, 200, "application/vnd.android.package-archive", ("stub package " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.drawString(path.substring(path.lastIndexOf('/') + 1), 4, 52);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---- result shapes ----

    /** Main server success: {"returnCode":"0","returnMsg":..,"returnData":data}. */
    public static ObjectNode ok(Object data) {
        return obj("returnCode", "0", "returnMsg", "success", "returnData", data);
    }

    public static ObjectNode okMsg(String msg, Object data) {
        return obj("returnCode", "0", "returnMsg", msg, "returnData", data);
    }

    /** Main server failure with returnCode "-1". */
    public static ObjectNode fail(String msg) {
        return fail("-1", msg);
    }

    public static ObjectNode fail(String code, String msg) {
        return obj("returnCode", code, "returnMsg", msg);
    }

    /** "10200" makes the app's checkToken log the user out. */
    public static ObjectNode loginExpired() {
        return fail("10200", "登录状态已失效，请重新登录");
    }

    /** Exam server success: {"code":0,"msg":..,"data":data}. */
    public static ObjectNode examOk(Object data) {
        return obj("code", 0, "msg", "success", "data", data);
    }

    public static ObjectNode examFail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    /** One page of items: list, total, pages (and the same as PageBase names them). */
    public static ObjectNode page(List<? extends JsonNode> all, int pageNo, int pageSize) {
        int size = Math.max(pageSize, 1);
        int no = Math.max(pageNo, 1);
        ArrayNode list = M.createArrayNode();
        long from = (long) (no - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) list.add(all.get((int) i));
        int pages = (int) ((all.size() + (long) size - 1) / size);
        return obj("list", list, "total", all.size(), "pages", pages, "pageNo", no, "pageSize", size,
                "currentPageNum", no, "maxPage", pages);
    }

    /** Builds an object from key/value pairs; values go through Jackson (String, Number, Boolean, JsonNode, null). */
    public static ObjectNode obj(Object... kv) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : M.valueToTree(kv[i + 1]));
        }
        return o;
    }
}
