// Stand-in for the app's server: the REST endpoints of ApiService and TzzApi plus the message
// WebSocket, on MockWebServer bound to 127.0.0.1 (not the real server; written from this project's
// call sites). State lives in Store, seeded from stubs/server/seed.json (or -Dstub.seed=<file>).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Every answer is the app's Result envelope: stateCode "200" with businessCode "0" on success; a
 * business failure has stateCode "400"; an unknown token has businessCode "200001" (login timeout).
 */
public class StubServer implements AutoCloseable {

    /** One request: its user (after the token check), query, body and multipart parts. */
    static final class Ctx {
        final RecordedRequest req;
        final byte[] body;
        String user;
        String token;

        Ctx(RecordedRequest req) {
            this.req = req;
            this.body = req.getBody().readByteArray();
        }

        String q(String name) {
            HttpUrl u = req.getRequestUrl();
            for (String n : u.queryParameterNames()) if (n.equalsIgnoreCase(name)) return u.queryParameter(n);
            return null;
        }

        JsonElement json() {
            return JsonParser.parseString(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        String form(String name) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8).equals(name))
                    return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        /** The first file part of a multipart body. */
        byte[] file() {
            String ct = String.valueOf(req.getHeader("Content-Type"));
            int b = ct.indexOf("boundary=");
            if (b < 0) throw new Store.Fail("需要multipart上传");
            byte[] delim = ("--" + ct.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> at = new ArrayList<>();
            for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) at.add(i);
            for (int k = 0; k + 1 < at.size(); k++) {
                int start = at.get(k) + delim.length + 2, end = at.get(k + 1) - 2;
                int h = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (h < 0 || h > end) continue;
                String head = new String(body, start, h - start, StandardCharsets.UTF_8);
                if (head.contains("filename=")) return java.util.Arrays.copyOfRange(body, h + 4, end);
            }
            throw new Store.Fail("上传内容中没有文件");
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> open = new HashMap<>();
    private Store store;

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.store = new Store(JsonParser.parseString(Files.readString(seedFile().toPath())).getAsJsonObject(), s.baseUrl());
        s.routes();
        return s;
    }

    /** The base URL the app's address dialog takes; ends with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The last SMS code sent for a token (the stand-in's "phone"). */
    public String smsCode(String token) {
        synchronized (store) {
            return store.smsCodes.get(token);
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 && !args[0].isBlank() ? Integer.parseInt(args[0].trim()) : 18080);
        System.out.println("Stand-in server (not the real server) at " + s.baseUrl() + " ; test user test/test123");
        Thread.currentThread().join();
    }

    private static File seedFile() {
        String p = System.getProperty("stub.seed");
        if (p != null && !p.isEmpty()) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) return f;
            if (new File(d, "seed.json").isFile() && d.getName().equals("server")) return new File(d, "seed.json");
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstub.seed=<file>");
    }

    private void routes() {
        Store st = store;
        open.put("api/user/applogingd", c -> st.login(c.obj()));
        open.put("api/platform/getcurrentappversioninfo_redis", c -> st.version(c.q("name")));
        open.put("api/common/getuseravatar", c -> bytes(st.files.get(c.q("key")), "image/png"));
        open.put("arcgis/xzq/mapserver", c -> raw(st.xzqQuery(Integer.parseInt(c.req.getRequestUrl().pathSegments().get(3)), c.q("where"))));
        open.put("files", c -> bytes(st.files.get(c.req.getRequestUrl().pathSegments().get(1)), "application/vnd.android.package-archive"));
        open.put("tiles", c -> bytes(Store.image(c.req.getRequestUrl().encodedPath()), "image/png"));
        // A cached ArcGIS map service: its description (Web Mercator tiling, levels 0..18), and its tiles at tile/z/y/x.
        open.put("arcgis/img/mapserver", c -> c.req.getRequestUrl().pathSize() > 3 ? bytes(Store.image(c.req.getRequestUrl().encodedPath()), "image/png")
                : raw(Store.obj("mapName", "img", "spatialReference", Store.obj("wkid", 3857), "tileInfo", Store.obj("rows", 256, "cols", 256, "lods", lods(19)))));
        open.put("stub/state", c -> raw(st.state()));
        open.put("stub/push", c -> {
            JsonObject m = c.obj();
            synchronized (st) {
                st.messages.add(m);
                WebSocket ws = sockets.get(Store.s(m, "user"));
                if (ws != null) for (String t : st.takeMessages(Store.s(m, "user"))) ws.send(t);
            }
            return raw(Store.obj("delivered", m.has("_sent")));
        });

        routes.put("api/user/modifypassword", c -> st.modifyPassword(c.user, c.obj()));
        routes.put("api/user/checkisotherapplogined", c -> st.otherLogin(c.user, c.token));
        routes.put("api/user/confirmusermobile", c -> st.confirmMobile(c.user, c.q("mobile")));
        routes.put("api/platform/sendloginmobilemessagegd", c -> {
            st.sendSms(c.user, c.token);
            return null;
        });
        routes.put("api/user/verifyuserloginmobileverificationcode", c -> st.verifySms(c.token, c.q("verificationCode")));
        routes.put("api/user/uploadavatar", c -> st.avatar(c.user, c.file()));
        routes.put("api/common/getwebsocketaddress", c -> Store.obj("webSocketAddressApp", baseUrl().replaceFirst("^http", "ws") + "ws"));
        routes.put("api/config/getconfiginfosredis", c -> st.config(c.q("classification"), c.q("keys")));
        routes.put("api/dictionary/getdictionarycataloginfolist_redis", c -> st.dicCatalog());
        routes.put("api/dictionary/getdictionaryitembydiccodes", c -> st.dicItems(c.form("dicCodes")));
        routes.put("api/dictionary/getsamelevelxzqinfolist", c -> st.sameLevel(c.q("xzqdm")));
        routes.put("api/dictionary/getregionandallchildinfolist_redis", c -> st.regionTree(c.q("xzqdm")));
        routes.put("api/platform/appuploadloginfo", c -> {
            byte[] f = c.file();
            String id = "log-" + st.files.size();
            st.files.put(id, f);
            st.record(c.user, "log", f.length, Store.obj("file", id, "eventType", c.q("eventType"), "appName", c.q("appName"),
                    "version", c.q("version"), "brand", c.q("brand"), "model", c.q("model"), "systemVersion", c.q("systemVersion")));
            return id;
        });
        routes.put("webapi/api/track/trackupload", c -> st.track(c.user, c.obj()));
        routes.put("webapi/api/camera/getcamerauserrellistbyuserloginname_redis", c -> st.cameras(c.user));
        routes.put("webapi/api/camera/getcamerainfo_redis", c -> st.camera(c.q("cameraId")));
        routes.put("webapi/api/analysis/getanalysislayerinfolist", c -> st.analysisLayers());
        routes.put("webapi/api/analysis/tbanalysis", c -> st.tbAnalysis(c.obj()));
        Handler attachment = c -> bytes(st.files.get(c.q("fjid")), "image/png");
        routes.put("api/xtjg/attachment/getattachmentbytes", attachment);
        routes.put("webapi/api/attachmentinfo/getattachmentbytes", attachment);

        routes.put("api/xtjg/app/getappbasedataversioninfo", c -> st.baseDataVersion());
        routes.put("api/xtjg/app/getappprojcfginfolist", c -> st.projCfg());
        routes.put("api/xtjg/bpm/getgeoiosformpagesbypageids", c -> st.forms(c.json().getAsJsonArray()));
        routes.put("api/xtjg/app/appgetnotreceivedtasklist", c -> st.notReceived(c.obj()));
        routes.put("api/xtjg/app/appgettaskrelationlist", c -> st.relations(c.obj()));
        routes.put("api/xtjg/app/appgetselfreceivedtaskdetail", c -> st.selfReceived(c.user, c.obj(), false));
        routes.put("api/xtjg/app/appgetselfreceivedtasklist", c -> st.selfReceived(c.user, c.obj(), true));
        routes.put("api/xtjg/app/appreceivetask", c -> st.receive(c.user, c.obj(), false));
        routes.put("api/xtjg/app/appbatchprojreceivetask", c -> st.receive(c.user, c.obj(), true));
        routes.put("api/xtjg/app/appaskforupload", c -> Store.obj("canUpload", true, "msg", null));
        routes.put("api/xtjg/app/appcanceltask", c -> st.cancel(c.user, c.obj()));
        routes.put("api/xtjg/app/appbatchprojcanceltask", c -> st.cancelBatch(c.user, c.json().getAsJsonArray()));
        routes.put("api/xtjg/app/appcanceltaskrelation", c -> st.cancelRelation(c.user, c.obj()));
        routes.put("api/xtjg/app/appbatchreporttaskresult", c -> st.report(c.user, c.file(), "result"));
        routes.put("api/xtjg/app/appbatchreportcuttb", c -> st.report(c.user, c.file(), "cut"));
        routes.put("api/xtjg/app/appbatchreportmergetb", c -> st.report(c.user, c.file(), "merge"));
        routes.put("tzzapi/app/getprojtasktotalcount", c -> st.totalCount(c.user, c.q("isReceive")));

        routes.put("tzzapi/app/getresponsibilityarea", c -> st.zrqList());
        routes.put("tzzapi/app/getresponsibilityinfo", c -> st.zrqDetail(Store.s(c.obj(), "orgId")));
        routes.put("tzzapi/app/gethealthcode", c -> st.healthCodes());
        routes.put("tzzapi/app/gettasklist", c -> st.tzzTaskList(c.q("rwstate"), num(c.q("pageIndex"), 1), num(c.q("pageSize"), 50)));
        routes.put("tzzapi/app/appreceivetask", c -> st.tzzTake(c.user, c.obj()));
        routes.put("tzzapi/app/appbatchreporttaskresult", c -> st.tzzReport(c.user, c.file()));
    }

    /** ArcGIS levels of detail 0..n-1 of the Web Mercator tiling. */
    private static com.google.gson.JsonArray lods(int n) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (int i = 0; i < n; i++) a.add(Store.obj("level", i, "resolution", 2 * 20037508.342789244 / 256 / Math.pow(2, i)));
        return a;
    }

    private static int num(String v, int def) {
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private MockResponse dispatch(RecordedRequest request) {
        drain();
        List<String> seg = request.getRequestUrl().pathSegments();
        String path = String.join("/", seg).toLowerCase();
        try {
            synchronized (store) {
                if (path.equals("ws")) return socket(request);
                Handler h = open.get(path);
                for (int n = seg.size(); h == null && n > 0; n--) h = open.get(String.join("/", seg.subList(0, n)).toLowerCase());
                Ctx c = new Ctx(request);
                if (h == null) {
                    h = routes.get(path);
                    if (h == null) return json(404, Store.obj("stateCode", "404", "businessCode", "404", "message", "接口不存在：" + path, "result", null));
                    c.token = request.getHeader("Token") != null ? request.getHeader("Token") : c.q("Token");
                    c.user = store.userOf(c.token);
                    if (c.user == null) return json(200, Store.obj("stateCode", "401", "businessCode", "200001", "message", "登录超时，请重新登录！", "result", null));
                }
                Object r = h.handle(c);
                if (r instanceof MockResponse) return (MockResponse) r;
                return json(200, Store.obj("stateCode", "200", "businessCode", "0", "message", "操作成功", "result", r));
            }
        } catch (Store.Fail e) {
            return json(200, Store.obj("stateCode", "400", "businessCode", "1", "message", e.getMessage(), "result", null));
        } catch (Exception e) {
            return json(200, Store.obj("stateCode", "500", "businessCode", "500", "message", "请求无法处理：" + e, "result", null));
        }
    }

    /** MockWebServer keeps every request (with its body) for takeRequest; drop them. */
    private void drain() {
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) ;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static MockResponse json(int code, JsonObject body) {
        return raw(body).setResponseCode(code);
    }

    private static MockResponse raw(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse bytes(byte[] b, String type) {
        if (b == null) return new MockResponse().setResponseCode(404).setBody("not found");
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(b));
    }

    /** The open socket of each user, for messages pushed through stub/push. */
    private final Map<String, WebSocket> sockets = new java.util.concurrent.ConcurrentHashMap<>();

    /** ws?token=...: queued messages on open, replies to camera control, presence from UserEvent. */
    private MockResponse socket(RecordedRequest request) {
        String user = store.userOf(request.getRequestUrl().queryParameter("token"));
        if (user == null) return new MockResponse().setResponseCode(401).setBody("login timeout");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (store) {
                    sockets.put(user, ws);
                    for (String m : store.takeMessages(user)) ws.send(m);
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (store) {
                    String reply = store.onSocket(user, text);
                    if (reply != null) ws.send(reply);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                sockets.remove(user, ws);
                ws.close(1000, null);
            }
        });
    }
}
