// Stand-in for the app's server: the state and business rules behind StubServer's endpoints
// (not the real server; written from this project's call sites). Loaded from seed.json, kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Users, sessions, tasks, uploads and seed lookups. Callers hold the lock (StubServer synchronizes on it). */
class Store {

    /** A business failure: sent as a non-"200" envelope with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    static final Gson GSON = new Gson();
    final JsonObject seed;
    final String base;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();   // token -> login
    final Map<String, String> latestToken = new LinkedHashMap<>(); // login -> newest token
    final Map<String, String> smsCodes = new LinkedHashMap<>();    // token -> code sent
    final Map<String, JsonObject> projects = new LinkedHashMap<>();
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();   // id -> task; "_recv", "_state" are internal
    final Map<String, JsonObject> tzzTasks = new LinkedHashMap<>();
    final Map<String, JsonObject> regions = new LinkedHashMap<>(); // code -> region node with "_parent", "box"
    final Map<String, byte[]> files = new LinkedHashMap<>();       // attachment id / avatar key / apk name -> bytes
    final JsonArray uploads = new JsonArray();
    final JsonArray messages = new JsonArray();
    final JsonObject online = new JsonObject();
    private int seq;

    Store(JsonObject seed, String base) {
        this.seed = JsonParser.parseString(seed.toString().replace("{base}", base)).getAsJsonObject();
        this.base = base;
        for (JsonElement u : arr(this.seed, "users")) {
            JsonObject o = u.getAsJsonObject();
            o.addProperty("pwdMd5", md5(s(o, "password")));
            users.put(s(o, "loginName"), o);
        }
        for (JsonElement p : arr(this.seed, "projects")) projects.put(s(p.getAsJsonObject(), "projId"), p.getAsJsonObject());
        for (JsonElement t : arr(this.seed, "tasks")) {
            JsonObject o = t.getAsJsonObject();
            o.add("geometry", geoJson(o.remove("box").getAsJsonArray()));
            JsonArray zp = new JsonArray();
            int n = o.has("photos") ? o.remove("photos").getAsInt() : 0;
            for (int i = 1; i <= n; i++) zp.add(attachment(s(o, "id"), s(o, "id") + "-p" + i + ".png", image(s(o, "id") + i), null));
            if (n > 0) o.add("zpfjList", zp);
            // The list of tasks to receive shows the first photo as the row's thumbnail; "" means none.
            o.addProperty("zpfjId", n > 0 ? s(zp.get(0).getAsJsonObject(), "id") : "");
            // Reference images (otherPicList): JPEGs of the task's earlier survey, downloaded on receiving.
            JsonArray ref = new JsonArray();
            int r = o.has("refPhotos") ? o.remove("refPhotos").getAsInt() : 0;
            for (int i = 1; i <= r; i++) ref.add(attachment(s(o, "id"), s(o, "id") + "-ref" + i + ".jpg", photo(s(o, "id") + "ref" + i, 1024 >> 2 * (i - 1), 768 >> 2 * (i - 1)), null));
            if (r > 0) o.add("otherPicList", ref);
            tasks.put(s(o, "id"), o);
        }
        for (JsonElement t : arr(this.seed, "tzzTasks")) tzzTasks.put(s(t.getAsJsonObject(), "id"), t.getAsJsonObject());
        indexRegions(arr(this.seed, "regions"), null, 1);
        for (JsonElement m : arr(this.seed, "messages")) messages.add(m);
    }

    // ---- sessions ----

    JsonObject login(JsonObject req) {
        JsonObject u = users.get(s(req, "loginName"));
        if (u == null || !pwdMatches(u, s(req, "password"))) throw new Fail("用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "loginName"));
        latestToken.put(s(u, "loginName"), token);
        JsonObject info = pick(u, "userLoginName:loginName", "userRealName:realName", "mobile", "orgName", "xzqdm", "xzqmc", "level");
        info.addProperty("avatar", "");
        JsonObject tree = new JsonObject();
        JsonArray menus = new JsonArray();
        for (JsonElement m : arr(u, "menus")) menus.add(obj("name", m.getAsString(), "childList", null));
        tree.add("menuTreeList", jarr(obj("name", "App", "childList", menus)));
        JsonObject perm = new JsonObject();
        perm.add("systemMenuModuleOperationAPIInfo", tree);
        perm.add("mapServiceInfoList", seed.get("mapServices").deepCopy());
        JsonObject ext = obj("redisFileKey", u.get("avatarKey"), "lastUpdateTime", u.get("avatarTime"));
        JsonObject sms = u.has("sms") ? u.getAsJsonObject("sms").deepCopy() : null;
        return obj("userInfo", info, "tokenInfo", obj("token", token), "userExtensionInfo", ext, "userPermissionInfo", perm,
                "loginMobileMessage", sms);
    }

    /** The login name behind a token, or null when the token is unknown (login timeout). */
    String userOf(String token) { return token == null ? null : sessions.get(token); }

    boolean pwdMatches(JsonObject u, String given) {
        return given != null && (given.equalsIgnoreCase(s(u, "pwdMd5")) || md5(given).equals(s(u, "pwdMd5")));
    }

    JsonObject modifyPassword(String user, JsonObject req) {
        JsonObject u = users.get(user);
        if (!user.equals(s(req, "UserLoginName"))) throw new Fail("只能修改当前用户的密码");
        if (!pwdMatches(u, s(req, "OldPassword"))) throw new Fail("原密码错误");
        String np = s(req, "NewPassword");
        if (np == null || np.isEmpty()) throw new Fail("新密码不能为空");
        u.addProperty("pwdMd5", np.matches("[0-9A-Fa-f]{32}") ? np.toUpperCase() : md5(np));
        return null;
    }

    JsonObject otherLogin(String user, String token) {
        boolean other = !token.equals(latestToken.get(user));
        return obj("isLogined", other, "msg", other ? "账号已在其他设备登录" : "");
    }

    String sendSms(String user, String token) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        smsCodes.put(token, code);
        System.out.println("[stub-server] SMS code for " + user + " (" + s(users.get(user), "mobile") + "): " + code);
        return code;
    }

    Object confirmMobile(String user, String mobile) {
        if (!s(users.get(user), "mobile").equals(mobile)) throw new Fail("手机号与账号绑定的手机号不一致");
        return null;
    }

    Object verifySms(String token, String code) {
        if (code == null || !code.equals(smsCodes.get(token))) throw new Fail("验证码错误");
        smsCodes.remove(token);
        return null;
    }

    // ---- config, dictionaries, regions, version ----

    JsonObject config(String classification, String keys) {
        JsonObject group = seed.getAsJsonObject("config").getAsJsonObject(classification);
        JsonObject out = new JsonObject();
        if (group == null || keys == null) return out;
        for (String k : keys.split(",")) {
            JsonElement v = group.get(k.trim());
            if (v == null) continue;
            String str = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            out.addProperty(k.trim(), str);
            out.addProperty(Character.toLowerCase(k.trim().charAt(0)) + k.trim().substring(1), str);
        }
        return out;
    }

    JsonObject dicCatalog() {
        JsonArray list = new JsonArray();
        for (JsonElement d : arr(seed, "dictionaries")) {
            JsonObject o = d.getAsJsonObject();
            list.add(obj("dicCode", s(o, "code"), "dicName", s(o, "name"), "dicType", "1", "dicVersion", s(o, "version")));
        }
        return obj("totalCount", list.size(), "result", list);
    }

    JsonArray dicItems(String codes) {
        JsonArray out = new JsonArray();
        List<String> wanted = List.of(codes == null ? new String[0] : codes.split(","));
        int i = 0;
        for (JsonElement d : arr(seed, "dictionaries")) {
            JsonObject o = d.getAsJsonObject();
            String code = s(o, "code");
            i++;
            if (!wanted.contains(code)) continue;
            JsonArray items = new JsonArray();
            int j = 0;
            for (JsonElement it : arr(o, "items")) {
                JsonArray p = it.getAsJsonArray();
                // A third entry names the parent item's key (tree dictionaries); the parent is given by its ITEM_ID.
                String parent = "";
                int k = 0;
                if (p.size() > 2) for (JsonElement q : arr(o, "items")) {
                    k++;
                    if (q.getAsJsonArray().get(0).equals(p.get(2))) parent = code + "-" + k;
                }
                // The app keeps ITEM_NAME as an item's key (the code stored in a task) and ITEM_VALUE as its shown value.
                items.add(obj("ITEM_ID", code + "-" + (++j), "DIC_CODE", code, "ITEM_NAME", p.get(0).getAsString(),
                        "ITEM_VALUE", p.get(1).getAsString(), "ITEM_NOTE", "", "ITEM_SORTNUM", j, "ITEM_PARENTID", parent, "ITEM_TYPE", ""));
            }
            out.add(obj("id", code, "DIC_CODE", code, "DIC_NAME", s(o, "name"), "DIC_TYPE", "1", "DIC_SYSNAME", "", "DIC_SORTNUM", i,
                    "DIC_STATE", "1", "DIC_NOTE", "", "DIC_PARENTCODE", "", "DIC_VERSION", s(o, "version"), "DIC_TABLENAME", "", "dicItemList", items));
        }
        return out;
    }

    private int indexRegions(JsonArray list, JsonObject parent, int level) {
        int total = 0;
        if (list == null) return 0;
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("Id", s(r, "Code"));
            r.addProperty("Level", level);
            r.addProperty("ParentCode", parent == null ? "" : s(parent, "Code"));
            r.addProperty("ParentId", parent == null ? "" : s(parent, "Code"));
            r.addProperty("IsZxs", false);
            int n = indexRegions(r.has("ChildList") ? r.getAsJsonArray("ChildList") : null, r, level + 1);
            r.addProperty("HasChild", n > 0);
            r.addProperty("TotalChildCount", n);
            regions.put(s(r, "Code"), r);
            total += 1 + n;
        }
        return total;
    }

    JsonObject regionTree(String code) {
        JsonObject r = regions.get(code);
        if (r == null) throw new Fail("行政区代码不存在：" + code);
        return strip(r, "box");
    }

    JsonObject sameLevel(String code) {
        JsonObject r = regions.get(code);
        if (r == null) throw new Fail("行政区代码不存在：" + code);
        JsonArray out = new JsonArray();
        for (JsonObject o : regions.values())
            if (s(o, "ParentCode").equals(s(r, "ParentCode")) && o.get("Level").equals(r.get("Level")))
                out.add(obj("XZXZQDM", s(o, "Code"), "XZXZQMC", s(o, "Name")));
        return obj("result", out);
    }

    /** ArcGIS-style query for the login's region range: layer n holds regions of level n + 1. */
    JsonObject xzqQuery(int layer, String where) {
        JsonArray features = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'").matcher(where == null ? "" : where);
        while (m.find()) {
            JsonObject r = regions.get(m.group(1));
            if (r == null || r.get("Level").getAsInt() != layer + 1) continue;
            JsonArray ring = geoJson(r.getAsJsonArray("box")).getAsJsonArray("coordinates");
            features.add(obj("attributes", obj("xzqdm", s(r, "Code"), "xzqmc", s(r, "Name")),
                    "geometry", obj("rings", ring, "spatialReference", obj("wkid", 4490))));
        }
        return obj("geometryType", "esriGeometryPolygon", "features", features);
    }

    JsonObject version(String name) {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        if (v.has("Name") && name != null && !name.equals(s(v, "Name")))
            return obj("PageSize", 1, "PageIndex", 1, "TotalCount", 0, "Result", null);
        String file = "app-" + s(v, "Version") + ".apk";
        byte[] apk = files.computeIfAbsent(file, k -> zip(Map.of("README.txt",
                "Placeholder download of the stand-in server; not an installable package.\n".getBytes(StandardCharsets.UTF_8))));
        v.addProperty("FileFullName", file);
        v.addProperty("DownloadFileName", file);
        v.addProperty("DownloadUrl", base + "files/" + file);
        v.addProperty("FileSize", Math.round(apk.length / 1048576.0 * 1e6) / 1e6);
        v.addProperty("md5", md5(apk).toLowerCase());
        return obj("PageSize", 1, "PageIndex", 1, "TotalCount", 1, "Result", v);
    }

    // ---- project configuration and forms ----

    private JsonObject page(JsonObject p, String kind) {
        return obj("pageId", s(p, "projId") + "-" + kind, "pageVersion", s(p, "version"));
    }

    JsonObject baseDataVersion() {
        JsonArray list = new JsonArray();
        for (JsonObject p : projects.values())
            list.add(obj("projId", s(p, "projId"), "projName", s(p, "projName"), "projAttributeFormVer", page(p, "attrs"),
                    "projSearchFormVer", page(p, "search"), "projListFormVer", page(p, "list")));
        return obj("projDataVerList", list, "commonDataVerList", obj("xzqh", s(seed, "regionVersion")));
    }

    JsonArray projCfg() {
        JsonArray out = new JsonArray();
        for (JsonObject p : projects.values())
            out.add(obj("projId", s(p, "projId"), "projName", s(p, "projName"), "projPhotoConf", p.get("photoConf"), "projOtherSetting", p.get("otherSetting")));
        return out;
    }

    /** Body: [{projId, <list of page ids>}]; only the asked pages are filled. */
    JsonArray forms(JsonArray req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req) {
            JsonObject r = e.getAsJsonObject();
            JsonObject p = projects.get(s(r, "projId"));
            if (p == null) continue;
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, JsonElement> f : r.entrySet())
                if (f.getValue().isJsonArray()) for (JsonElement id : f.getValue().getAsJsonArray()) ids.add(id.getAsString());
            JsonObject res = obj("projId", s(p, "projId"), "projName", s(p, "projName"));
            String[][] kinds = {{"attrs", "projAttributeForm"}, {"search", "projSearchForm"}, {"list", "projListForm"}};
            for (String[] k : kinds) {
                JsonObject pg = page(p, k[0]);
                if (ids.contains(s(pg, "pageId")))
                    res.add(k[1], obj("page", obj("pageId", s(pg, "pageId"), "version", s(p, "version"), "script", script(p, k[0]).toString())));
            }
            out.add(res);
        }
        return out;
    }

    private JsonArray script(JsonObject p, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(p, kind)) {
            JsonArray a = e.getAsJsonArray();
            String alias = a.get(0).getAsString(), field = a.get(1).getAsString();
            JsonElement third = a.get(2);
            if (kind.equals("attrs")) {
                // The fields under "调查信息" are the ones the user fills in (isCheckType); a fifth entry adds or
                // overrides field properties (e.g. fieldCheck).
                JsonObject f = obj("aliasName", alias, "fieldName", field, "dicName", third, "dictionariesType", third.isJsonNull() ? null : "通用字典",
                        "isEditable", !field.equals("rwbh"), "isGone", false, "isCheckType", "调查信息".equals(a.get(3).getAsString()), "isMustFill", false,
                        "isTreeDictionariesShowAll", false, "isTreeDictionariesOnlySelectLast", false, "titleType", a.get(3), "fieldDataType", 0);
                if (a.size() > 4) for (Map.Entry<String, JsonElement> x : a.get(4).getAsJsonObject().entrySet()) f.add(x.getKey(), x.getValue());
                out.add(f);
            } else if (kind.equals("search")) {
                // A fourth entry names a dictionary: the condition is a multiple choice of its codes.
                JsonElement dic = a.size() > 3 ? a.get(3) : null;
                out.add(obj("aliasName", alias, "fieldName", field, "searchType", third, "hintText", "请输入" + alias, "isManySelect", dic != null,
                        "dicName", dic, "dicNameShowType", dic == null ? null : "键", "value", ""));
            } else {
                out.add(obj("aliasName", alias, "fieldName", field, "taskListType", third));
            }
        }
        return out;
    }

    // ---- tasks (api/xtjg) ----

    private boolean open(JsonObject t) { return !t.has("_recv") && !t.has("_state"); }

    private boolean mine(JsonObject t, String user) { return user.equals(s(t, "_recv")) && !t.has("_state"); }

    /** A task as the app sees it: internal keys dropped, project name added. */
    JsonObject view(JsonObject t) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        o.addProperty("projName", s(projects.get(s(t, "projId")), "projName"));
        return o;
    }

    private JsonObject page(List<JsonObject> list, JsonObject req) {
        int size = Math.max(1, num(req, "pageSize", 50)), index = Math.max(1, num(req, "pageIndex", 1));
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) rows.add(view(list.get(i)));
        return obj("totalCount", list.size(), "pageIndex", index, "pageSize", size, "result", rows);
    }

    private List<JsonObject> find(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks.values()) if (p.test(t)) out.add(t);
        return out;
    }

    JsonObject notReceived(JsonObject req) {
        String proj = s(req, "projId"), rwbh = s(req, "queryRwbh"), xzq = prefix(s(req, "queryXzqdm"));
        int state = num(req, "queryState", 0);
        return page(find(t -> open(t) && s(t, "projId").equals(proj)
                && (rwbh.isEmpty() || s(t, "rwbh").contains(rwbh))
                && s(t, "xzqdm").startsWith(xzq)
                && (state != 2 || !s(t, "sjczly").isEmpty())
                && matchesSearch(t, arr(req, "search"))), req);
    }

    private boolean matchesSearch(JsonObject t, JsonArray search) {
        for (JsonElement e : search) {
            JsonObject c = e.getAsJsonObject();
            String v = s(c, "value"), f = s(t, s(c, "fieldName"));
            if (v.isEmpty()) continue;
            // A time condition is "start,end"; several choices are joined by "|%|" (any one matches).
            if ("time".equals(s(c, "searchType"))) {
                String[] r = v.split(",");
                if (f.isEmpty() || f.compareTo(r[0]) < 0 || f.compareTo(r[r.length - 1]) > 0) return false;
            } else if (java.util.Arrays.stream(v.split("\\|%\\|")).noneMatch(f::contains)) return false;
        }
        return true;
    }

    /** Region filter: a code's meaningful prefix (trailing zero groups dropped). */
    private static String prefix(String code) {
        while (code.length() > 6 && code.endsWith("000")) code = code.substring(0, code.length() - 3);
        while (code.length() > 2 && code.endsWith("00")) code = code.substring(0, code.length() - 2);
        return code;
    }

    JsonObject selfReceived(String user, JsonObject req, boolean withReported) {
        String proj = s(req, "projId").isEmpty() ? s(req, "projectId") : s(req, "projId");
        return page(find(t -> user.equals(s(t, "_recv")) && s(t, "projId").equals(proj)
                && (!t.has("_state") || withReported && "reported".equals(s(t, "_state")))), req);
    }

    JsonArray relations(JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(req, "ids")) {
            JsonObject t = tasks.get(id.getAsString());
            if (t == null) continue;
            JsonArray rel = new JsonArray();
            for (JsonObject o : related(t)) if (o != t) rel.add(obj("id", s(o, "id"), "rwbh", s(o, "rwbh"), "projId", s(o, "projId"),
                    "projName", s(projects.get(s(o, "projId")), "projName"), "relationNo", s(o, "relationNo"), "received", o.has("_recv")));
            out.add(obj("id", s(t, "id"), "rwbh", s(t, "rwbh"), "projId", s(t, "projId"), "relationNo", s(t, "relationNo"), "relationList", rel));
        }
        return out;
    }

    private List<JsonObject> related(JsonObject t) {
        String no = s(t, "relationNo");
        return no.isEmpty() ? List.of(t) : find(o -> no.equals(s(o, "relationNo")));
    }

    /** Receives the ids of a project (and, when batch, every task sharing their relation number). */
    JsonArray receive(String user, JsonObject req, boolean batch) {
        String proj = s(req, "projId");
        List<JsonObject> want = new ArrayList<>();
        for (JsonElement id : arr(req, "ids")) {
            JsonObject t = tasks.get(id.getAsString());
            if (t == null || !batch && !s(t, "projId").equals(proj)) continue;
            for (JsonObject o : batch ? related(t) : List.of(t)) if (!want.contains(o)) want.add(o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : want) {
            if (open(t)) t.addProperty("_recv", user);
            if (mine(t, user)) out.add(view(t));
        }
        if (out.size() == 0) throw new Fail("任务已被他人领取或不存在，请刷新列表");
        return out;
    }

    private JsonObject cancelOne(String user, String id) {
        JsonObject t = tasks.get(id);
        String msg = t == null ? "任务不存在" : !user.equals(s(t, "_recv")) ? "任务未被当前用户领取"
                : t.has("_state") ? "任务已上报，不能退回" : null;
        for (JsonObject o : t == null ? List.<JsonObject>of() : related(t))
            if (msg == null && "reported".equals(s(o, "_state"))) msg = "存在已上报的关联任务";
        if (msg == null) {
            t.remove("_recv");
            t.addProperty("sjczly", "退回");
        }
        return obj("id", id, "success", msg == null, "msg", msg);
    }

    JsonArray cancel(String user, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement id : req.has("geoIds") ? arr(req, "geoIds") : arr(req, "ids")) out.add(cancelOne(user, id.getAsString()));
        return out;
    }

    JsonArray cancelBatch(String user, JsonArray req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req) out.add(obj("projId", s(e.getAsJsonObject(), "projId"), "cancelResult", cancel(user, e.getAsJsonObject())));
        return out;
    }

    JsonArray cancelRelation(String user, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(req, "ids")) {
            JsonObject t = tasks.get(e.getAsString());
            String msg = t == null ? "任务不存在" : !mine(t, user) ? "任务未被当前用户领取或已上报" : s(t, "relationNo").isEmpty() ? "任务没有关联" : null;
            if (msg == null) {
                t.addProperty("relationNo", "");
                t.addProperty("isrelation", "0");
            }
            out.add(obj("id", e.getAsString(), "success", msg == null, "msg", msg));
        }
        return out;
    }

    JsonArray totalCount(String user, String isReceive) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projects.values()) {
            String id = s(p, "projId");
            int n = find(t -> s(t, "projId").equals(id) && ("1".equals(isReceive) ? mine(t, user) : open(t))).size();
            out.add(obj("projId", id, "projName", s(p, "projName"), "count", n, "success", true, "msg", null));
        }
        return out;
    }

    /** A task result zip: one folder per task with info.json and its photos. kind = "result", "cut" or "merge". */
    JsonObject report(String user, byte[] zip, String kind) {
        Map<String, Map<String, byte[]>> dirs = unzip(zip);
        JsonArray res = new JsonArray();
        for (Map.Entry<String, Map<String, byte[]>> d : dirs.entrySet()) {
            byte[] infoBytes = d.getValue().remove("info.json");
            if (infoBytes == null) continue;
            JsonObject info = JsonParser.parseString(new String(infoBytes, StandardCharsets.UTF_8)).getAsJsonObject();
            String id = s(info, "id").isEmpty() ? s(info, "geoId") : s(info, "id");
            String proj = first(info, "projId", "projectName", "tableName");
            JsonObject t = tasks.get(id);
            String msg = id.isEmpty() ? "缺少任务id" : t == null && !projects.containsKey(proj) ? "项目不存在：" + proj
                    : t != null && !user.equals(s(t, "_recv")) ? "任务未被当前用户领取" : null;
            if (msg != null) {
                res.add(obj("id", id, "taskNumber", t == null ? "" : s(t, "rwbh"), "success", false, "msg", msg, "code", 1));
                continue;
            }
            if (t == null) {
                t = obj("projId", proj, "id", id, "_recv", user, "isAppCreate", "true");
                tasks.put(id, t);
            }
            JsonObject attrs = objOf(info, "attribute", "attributes", "senderMap");
            for (Map.Entry<String, JsonElement> a : attrs.entrySet()) if (!a.getKey().equals("id")) t.add(a.getKey(), a.getValue());
            if (info.has("geometry") && !info.get("geometry").isJsonNull()) t.add("geometry", info.get("geometry"));
            if (s(t, "rwbh").isEmpty()) t.addProperty("rwbh", "RW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq));
            t.addProperty("_state", "reported");
            t.addProperty("_kind", kind);
            JsonArray source = info.has("sourceIds") ? arr(info, "sourceIds") : arr(info, "geoIds");
            for (JsonElement sid : source) {
                JsonObject o = tasks.get(sid.getAsString());
                if (o != null && o != t && mine(o, user)) o.addProperty("_state", kind + " into " + id);
            }
            JsonArray zp = t.has("zpfjList") ? t.getAsJsonArray("zpfjList") : new JsonArray();
            for (Map.Entry<String, byte[]> f : d.getValue().entrySet()) zp.add(attachment(id, f.getKey(), f.getValue(), users.get(user)));
            t.add("zpfjList", zp);
            res.add(obj("id", id, "taskNumber", s(t, "rwbh"), "success", true, "msg", null, "code", 0));
        }
        record(user, "report-" + kind, zip.length, res);
        return obj("totalCount", res.size(), "result", res);
    }

    private JsonObject attachment(String ywid, String name, byte[] bytes, JsonObject by) {
        String id = "fj" + (++seq);
        files.put(id, bytes);
        String n = name.toLowerCase();
        int type = n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") ? 2 : 1;
        return obj("id", id, "zpfjid", id, "filename", name, "ywid", ywid, "fjlx", type, "ywlx", 0, "pzzplx", 1,
                "createtime", now(), "creatorrealname", by == null ? "" : s(by, "realName"));
    }

    // ---- daily patrol (tzzapi) ----

    JsonObject tzzTaskList(String state, int index, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tzzTasks.values()) if (state == null || state.equals(s(t, "rwstate"))) list.add(t);
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(1, index) - 1) * size; i < Math.min(list.size(), index * size); i++) rows.add(strip(list.get(i), "_recv", "_tb"));
        return obj("totalCount", list.size(), "data", rows);
    }

    JsonArray tzzTake(String user, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(req, "ids")) {
            JsonObject t = tzzTasks.get(id.getAsString());
            if (t == null || !"1".equals(s(t, "rwstate"))) continue;
            t.addProperty("rwstate", "2");
            t.addProperty("rwsjkssj", now());
            t.addProperty("_recv", user);
            out.add(strip(t, "_recv", "_tb"));
        }
        if (out.size() == 0) throw new Fail("任务已被领取或不存在");
        return out;
    }

    /** Patrol upload: folder task-<id> holds the task, other folders one problem record (tid) each. */
    JsonObject tzzReport(String user, byte[] zip) {
        Map<String, Map<String, byte[]>> dirs = unzip(zip);
        JsonObject task = null;
        for (String dir : dirs.keySet()) {
            String n = dir.replaceAll(".*/", "");
            if (n.startsWith("task-")) task = tzzTasks.get(n.substring(5));
        }
        if (task == null || !user.equals(s(task, "_recv"))) throw new Fail("巡查任务不存在或未被当前用户领取");
        JsonArray res = new JsonArray();
        JsonObject tbs = task.has("_tb") ? task.getAsJsonObject("_tb") : new JsonObject();
        for (Map.Entry<String, Map<String, byte[]>> d : dirs.entrySet()) {
            byte[] infoBytes = d.getValue().remove("info.json");
            if (infoBytes == null) continue;
            JsonObject info = JsonParser.parseString(new String(infoBytes, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject attr = objOf(info, "attribute");
            if (d.getKey().replaceAll(".*/", "").startsWith("task-")) {
                for (String k : new String[]{"xcjl", "xcsj", "points", "rwsjjssj", "wytbrxm"}) if (attr.has(k)) task.add(k, attr.get(k));
                task.addProperty("rwstate", "3");
                continue;
            }
            String id = s(info, "id");
            JsonObject tb = tbs.has(id) ? tbs.getAsJsonObject(id) : obj("taskNumber", "XC" + String.format("%06d", ++seq));
            tb.add("attribute", attr);
            tb.add("geometry", info.get("geometry"));
            JsonArray zp = new JsonArray();
            for (Map.Entry<String, byte[]> f : d.getValue().entrySet()) zp.add(attachment(id, f.getKey(), f.getValue(), users.get(user)));
            tb.add("zpfjList", zp);
            tbs.add(id, tb);
            res.add(obj("id", id, "taskNumber", s(tb, "taskNumber"), "success", true, "msg", null, "code", 0));
        }
        task.add("_tb", tbs);
        record(user, "patrol-report", zip.length, res);
        return obj("totalCount", res.size(), "result", res);
    }

    JsonArray zrqList() {
        return strip(seed.getAsJsonArray("zrq"), "box", "users");
    }

    JsonObject zrqDetail(String orgId) {
        JsonObject z = findZrq(arr(seed, "zrq"), orgId);
        if (z == null) throw new Fail("责任区不存在：" + orgId);
        JsonArray geoms = new JsonArray();
        collectZrq(z, geoms);
        return obj("responsibilityname", s(z, "zrqmc"), "users", z.has("users") ? z.get("users") : new JsonArray(), "geometrys", geoms);
    }

    private JsonObject findZrq(JsonArray list, String orgId) {
        for (JsonElement e : list) {
            JsonObject z = e.getAsJsonObject();
            JsonObject hit = orgId.equals(s(z, "orgId")) ? z : findZrq(arr(z, "childList"), orgId);
            if (hit != null) return hit;
        }
        return null;
    }

    private void collectZrq(JsonObject z, JsonArray out) {
        out.add(obj("zrqmc", s(z, "zrqmc"), "ywid", s(z, "orgId"), "geometry", geoJson(z.getAsJsonArray("box")).toString(),
                "oid", String.valueOf(out.size() + 1), "type", arr(z, "childList").size() > 0 ? "1" : "2"));
        for (JsonElement c : arr(z, "childList")) collectZrq(c.getAsJsonObject(), out);
    }

    JsonArray healthCodes() {
        JsonArray out = new JsonArray();
        int oid = 0;
        for (JsonElement e : arr(seed, "jkm")) {
            JsonObject j = e.getAsJsonObject();
            JsonArray geoms = new JsonArray();
            for (JsonElement p : arr(j, "parcels")) {
                JsonObject g = strip(p.getAsJsonObject(), "box");
                g.addProperty("geometry", geoJson(p.getAsJsonObject().getAsJsonArray("box")).toString());
                g.addProperty("jkmzt", s(j, "healthcode"));
                g.addProperty("jkmztname", s(j, "desc"));
                g.addProperty("oid", String.valueOf(++oid));
                geoms.add(g);
            }
            out.add(obj("healthcode", s(j, "healthcode"), "desc", s(j, "desc"), "count", geoms.size(), "geometrys", geoms));
        }
        return out;
    }

    // ---- cameras, avatar, logs, tracks, messages ----

    JsonObject cameras(String user) {
        JsonArray out = new JsonArray();
        for (JsonElement c : arr(seed, "cameras"))
            if (arr(c.getAsJsonObject(), "users").contains(new JsonPrimitive(user)))
                out.add(strip(c.getAsJsonObject(), "users", "canControl", "firm", "model"));
        return obj("result", out);
    }

    JsonObject camera(String id) {
        for (JsonElement e : arr(seed, "cameras")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && id.equals(s(c, "CameraId")))
                return obj("result", obj("appVideoUrl", "", "canControl", c.get("canControl"), "code", s(c, "CameraCode"), "firm", s(c, "firm"),
                        "isOnline", c.get("IsOnline"), "loginName", "", "model", s(c, "model"), "name", s(c, "CameraName"), "type", c.get("CameraType")));
        }
        throw new Fail("摄像头不存在：" + id);
    }

    // ---- analysis ----

    JsonObject analysisLayers() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(seed, "analysisLayers")) out.add(strip(e.getAsJsonObject(), "parcels"));
        return obj("PageIndex", 1, "PageSize", out.size(), "Result", out, "TotalCount", out.size());
    }

    /** Spot analysis: per requested layer, its seed parcels (boxes) clipped to the spot's bounding box; areas in m². */
    JsonObject tbAnalysis(JsonObject req) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        bbox(JsonParser.parseString(s(req, "geometry")), b);
        double tb = area(b);
        JsonArray results = new JsonArray();
        for (JsonElement e : arr(seed, "analysisLayers")) {
            JsonObject l = e.getAsJsonObject();
            if (!arr(req, "layerNames").contains(l.get("LayerName"))) continue;
            JsonArray recs = new JsonArray();
            for (JsonElement f : arr(l, "parcels")) {
                JsonArray bx = f.getAsJsonObject().getAsJsonArray("box");
                double x = bx.get(0).getAsDouble(), y = bx.get(1).getAsDouble(), d = bx.get(2).getAsDouble();
                double[] c = {Math.max(b[0], x), Math.max(b[1], y), Math.min(b[2], x + d), Math.min(b[3], y + d)};
                if (c[0] >= c[2] || c[1] >= c[3]) continue;
                JsonArray ring = JsonParser.parseString("[[" + c[0] + "," + c[1] + "],[" + c[2] + "," + c[1] + "],[" + c[2] + "," + c[3]
                        + "],[" + c[0] + "," + c[3] + "],[" + c[0] + "," + c[1] + "]]").getAsJsonArray();
                JsonArray rings = new JsonArray();
                rings.add(ring);
                JsonArray details = new JsonArray();
                details.add(obj("FieldAliasName", "地类名称", "FieldName", "DLMC", "FieldValue", s(f.getAsJsonObject(), "dlmc"), "IsNameShowField", true));
                double mj = area(c);
                recs.add(obj("R", 230, "G", 80, "B", 60, "Geometry", obj("coordinates", rings, "type", "Polygon", "wkid", 4490),
                        "MJ", mj, "MJPercent", tb > 0 ? mj * 100 / tb : 0, "RecordDetails", details));
            }
            results.add(obj("LayAliasName", s(l, "LayAliasName"), "LayerName", s(l, "LayerName"), "Msg", "", "Records", recs, "Success", true));
        }
        return obj("Result", results, "TBMJ", tb, "TbAnalysisType", 1);
    }

    private static void bbox(JsonElement e, double[] b) {
        if (!e.isJsonArray()) {
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) bbox(m.getValue(), b);
            return;
        }
        JsonArray a = e.getAsJsonArray();
        if (a.size() >= 2 && a.get(0).isJsonPrimitive() && a.get(0).getAsJsonPrimitive().isNumber()) {
            double x = a.get(0).getAsDouble(), y = a.get(1).getAsDouble();
            b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y); b[2] = Math.max(b[2], x); b[3] = Math.max(b[3], y);
        } else for (JsonElement c : a) bbox(c, b);
    }

    private static double area(double[] b) {
        return b[2] <= b[0] ? 0 : (b[2] - b[0]) * 111320 * Math.cos(Math.toRadians((b[1] + b[3]) / 2)) * (b[3] - b[1]) * 110540;
    }

    JsonObject avatar(String user, byte[] bytes) {
        JsonObject u = users.get(user);
        String key = "avatar-" + user + "-" + (++seq);
        files.put(key, bytes);
        u.addProperty("avatarKey", key);
        u.addProperty("avatarTime", now());
        record(user, "avatar", bytes.length, new JsonArray());
        return obj("fileKey", key, "redisFileKey", key, "lastUpdateTime", now(), "avatar", base + "api/Common/getUserAvatar?key=" + key);
    }

    void record(String user, String kind, int size, JsonElement detail) {
        uploads.add(obj("user", user, "kind", kind, "size", size, "time", now(), "detail", detail));
    }

    String track(String user, JsonObject req) {
        JsonArray pts = arr(req, "TrajectoryList");
        JsonObject tracks = online.has("tracks") ? online.getAsJsonObject("tracks") : new JsonObject();
        JsonArray mine = tracks.has(user) ? tracks.getAsJsonArray(user) : new JsonArray();
        mine.addAll(pts);
        tracks.add(user, mine);
        online.add("tracks", tracks);
        return String.valueOf(mine.size());
    }

    /** Messages for a user not yet delivered over the socket; marks them delivered. */
    List<String> takeMessages(String user) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (user.equals(s(m, "user")) && !m.has("_sent")) {
                m.addProperty("_sent", now());
                JsonObject v = strip(m, "user", "_sent");
                v.addProperty("PushTime", now());
                out.add(v.toString());
            }
        }
        return out;
    }

    /** A socket message from the app; returns the reply to send, or null. */
    String onSocket(String user, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return obj("eventName", "Error", "success", false, "msg", "无法解析的消息").toString();
        }
        String event = first(m, "eventName", "EventName", "event");
        if (event.equals("CameraEvent")) {
            JsonObject c = m.has("content") && m.get("content").isJsonObject() ? m.getAsJsonObject("content") : new JsonObject();
            String cam = first(c, "cameraId", "CameraId");
            boolean ok = false;
            for (JsonElement e : arr(seed, "cameras")) {
                JsonObject o = e.getAsJsonObject();
                if (cam.equals(s(o, "CameraId"))) ok = o.get("IsOnline").getAsBoolean() && o.get("canControl").getAsInt() == 1;
            }
            record(user, "camera", 0, m);
            return obj("eventName", "CameraEvent", "success", ok, "msg", ok ? "控制指令已下发" : "摄像头离线或不可控制：" + cam).toString();
        }
        online.add(user, m);
        return null;
    }

    JsonObject state() {
        JsonArray t = new JsonArray();
        for (JsonObject o : tasks.values()) t.add(strip(o, "zpfjList"));
        JsonArray z = new JsonArray();
        for (JsonObject o : tzzTasks.values()) z.add(o);
        return obj("tasks", t, "tzzTasks", z, "uploads", uploads, "online", online, "messages", messages, "files", files.size());
    }

    // ---- helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    static JsonObject objOf(JsonObject o, String... keys) {
        for (String k : keys) if (o.get(k) != null && o.get(k).isJsonObject()) return o.getAsJsonObject(k);
        return new JsonObject();
    }

    static int num(JsonObject o, String k, int def) {
        try {
            return s(o, k).isEmpty() ? def : (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Builds an object from key/value pairs; values are converted with Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray jarr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** Copies chosen keys; "to:from" renames. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] p = k.split(":");
            JsonElement v = src.get(p[p.length - 1]);
            if (v != null) o.add(p[0], v);
        }
        return o;
    }

    /** A deep copy without the given keys (at every depth). */
    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T strip(T e, String... keys) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strip(x, keys));
            return (T) a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            if (!List.of(keys).contains(x.getKey())) o.add(x.getKey(), strip(x.getValue(), keys));
        return (T) o;
    }

    /** GeoJSON polygon for box [minLon, minLat, size]. */
    static JsonObject geoJson(JsonArray box) {
        double x = box.get(0).getAsDouble(), y = box.get(1).getAsDouble(), d = box.get(2).getAsDouble();
        double[][] pts = {{x, y}, {x + d, y}, {x + d, y + d}, {x, y + d}, {x, y}};
        JsonArray ring = new JsonArray();
        for (double[] p : pts) ring.add(jarr(new JsonPrimitive(Math.round(p[0] * 1e6) / 1e6), new JsonPrimitive(Math.round(p[1] * 1e6) / 1e6)));
        return obj("type", "Polygon", "coordinates", jarr(ring));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        return s == null ? "" : md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Zip entries grouped by folder (file name -> bytes). Encrypted zips are refused. */
    static Map<String, Map<String, byte[]>> unzip(byte[] zip) {
        for (Charset cs : new Charset[]{StandardCharsets.UTF_8, Charset.forName("GBK")}) {
            Map<String, Map<String, byte[]>> dirs = new LinkedHashMap<>();
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip), cs)) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    String n = e.getName().replace('\\', '/');
                    int cut = n.lastIndexOf('/');
                    dirs.computeIfAbsent(cut < 0 ? "" : n.substring(0, cut), k -> new LinkedHashMap<>()).put(n.substring(cut + 1), in.readAllBytes());
                }
                if (dirs.isEmpty()) throw new Fail("上报文件不是有效的zip或为空");
                return dirs;
            } catch (IllegalArgumentException e) {
                // entry name not in this charset: try the next
            } catch (java.io.IOException e) {
                throw new Fail(String.valueOf(e.getMessage()).contains("encrypted")
                        ? "上报包已加密，替身服务器无法读取（请使用空密码）" : "上报文件无法解压：" + e.getMessage());
            }
        }
        throw new Fail("上报文件名编码无法识别");
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bo)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    /** A small PNG whose colour follows the seed text (seed photos and map tiles). */
    static byte[] image(String text) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(text.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return encode(img, "png");
    }

    /** A w x h JPEG (grain over a colour following the seed text; 1024x768 is some hundred KB) for reference images. */
    static byte[] photo(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random grain = new Random(text.hashCode());
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, text.hashCode() & 0xFFFFFF ^ grain.nextInt(0x40) * 0x010101);
        return encode(img, "jpg");
    }

    static byte[] encode(BufferedImage img, String format) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, bo);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }
}
