// Stand-in for the app's course server (Constant.BASE_URL): answers /wxapi/ from data.json with codes,
// tokens, orders and progress in memory, and serves placeholder /img/ and /page/ on loopback.
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer implements HttpHandler {
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private JsonObject data;
    private HttpServer server;
    private String root;

    public static ApiServer start() {
        ApiServer s = new ApiServer();
        try {
            s.data = s.gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), UTF_8), JsonObject.class);
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s);
        s.server.start();
        s.root = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/";
        return s;
    }

    public String baseUrl() {
        return root + "wxapi/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the phone (the SMS). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Pays the order: its user owns the course and has it in their courses. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId), u = o.getAsJsonObject("user");
        String cid = str(o, "course_id");
        o.addProperty("status", "1");
        if (!owns(u, cid)) u.getAsJsonArray("owned").add(cid);
        if (!u.getAsJsonObject("learn").has(cid)) u.getAsJsonObject("learn").addProperty(cid, "0");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.startsWith("/img/")) {
            body = png(name.hashCode());
            type = "image/png";
        } else if (path.startsWith("/page/")) {
            body = ("<meta charset=\"utf-8\"><h2>" + name + "</h2>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            JsonObject res;
            try {
                res = api(path.startsWith("/wxapi/") ? name : path, form(ex), tokens.get(ex.getRequestHeaders().getFirst("token")));
            } catch (Exception e) {
                res = err("参数错误");
            }
            // Relative image, video and page paths in the data point at this server
            body = gson.toJson(res).replaceAll("\"(img|video|page)/", "\"" + root + "$1/").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject api(String ep, Map<String, String> p, JsonObject user) throws Exception {
        if (user == null && ep.matches("getMyJoinCourse|createOrder|getLesson|apppay")) {
            return result("500", "登陆已过期", null);
        }
        String phone = p.get("phone");
        int start = Integer.parseInt(p.getOrDefault("start", "0")), num = Integer.parseInt(p.getOrDefault("num", "0"));
        JsonObject c = course(p.get("course_id"));
        List<JsonObject> list = new ArrayList<>();
        if (ep.equals("sendCode")) {
            if (phone == null || !phone.matches("\\d{11}")) return err("手机号格式不正确");
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            System.out.println("code for " + phone + ": " + code);
            return ok(null);
        }
        if (ep.matches("appLogin|confirmAppLogin")) {
            if (phone == null || !codes.getOrDefault(phone, "-").equals(p.get("code"))) return err("验证码错误");
            for (JsonElement e : arr("accounts")) {
                if (phone.equals(str(e, "phone"))) list.add(e.getAsJsonObject());
            }
            if (list.isEmpty()) {
                JsonObject a = gson.fromJson("{owned: [], learn: {}}", JsonObject.class);
                a.addProperty("phone", phone);
                a.addProperty("open_id", phone);
                arr("accounts").add(a);
                list.add(a);
            }
            // type 0: the phone account (open_id is the phone), 1: the mini-program one
            if (ep.startsWith("confirm")) list.removeIf(a -> !p.get("type").equals(phone.equals(str(a, "open_id")) ? "0" : "1"));
            if (list.isEmpty()) return err("账号不存在");
            if (list.size() > 1) return result("201", "请选择登陆的账号", null);
            JsonObject account = list.get(0);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, account);
            JsonObject u = new JsonObject();
            u.add("open_id", account.get("open_id"));
            u.addProperty("token", token);
            return ok(u);
        }
        if (ep.equals("home")) {
            JsonObject h = new JsonObject();
            h.add("banner", arr("slides"));
            h.add("section", arr("sections"));
            h.add("recommend_course", slice(courses("join_num"), 0, num, true));
            h.add("new_course", slice(courses("id"), 0, num, true));
            h.add("refund", data.get("refund"));
            h.add("kefu", data.get("kefu"));
            return ok(h);
        }
        if (ep.equals("getAllCourse")) {
            return ok(slice(courses(p.get("order").equals("1") ? "join_num" : "id"), start, num, true));
        }
        if (ep.matches("getCourseBySection|searchCourse")) {
            String sid = p.get("section_id"), key = p.get("keyword");
            boolean bySection = ep.endsWith("Section"), known = false;
            for (JsonElement e : arr("sections")) known |= str(e, "id").equals(sid);
            if (bySection ? !known : key == null) return err(bySection ? "课程分类不存在" : "请输入关键词");
            for (JsonObject o : courses("id")) {
                if (bySection ? str(o, "section").equals(sid) : str(o, "name").contains(key)) list.add(o);
            }
            return ok(slice(list, 0, list.size(), true));
        }
        if (ep.equals("getArticle")) {
            for (JsonElement e : arr("articles")) list.add(e.getAsJsonObject());
            list.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
            return ok(slice(list, start, num, false));
        }
        if (ep.equals("getCourseInfo")) {
            if (c == null) return err("课程不存在");
            JsonObject o = c.deepCopy();
            o.remove("section");
            for (JsonElement l : o.getAsJsonArray("lessons")) l.getAsJsonObject().remove("video");
            o.addProperty("bought", user != null && owns(user, str(c, "id")) ? "1" : "0");
            return ok(o);
        }
        if (ep.equals("getMyJoinCourse")) {
            // Most recently learned first
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("learn").entrySet()) {
                JsonObject o = brief(course(e.getKey()));
                o.add("learn_index", e.getValue());
                list.add(0, o);
            }
            return ok(slice(list, start, num, false));
        }
        if (ep.equals("createOrder")) {
            if (c == null) return err("课程不存在");
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.format("%d%04d", System.currentTimeMillis() / 1000, orders.size() + 1));
            o.addProperty("status", owns(user, str(c, "id")) ? "1" : "0");
            JsonObject rec = o.deepCopy();
            rec.add("course_id", c.get("id"));
            rec.add("user", user);
            orders.put(str(o, "order_id"), rec);
            return ok(o);
        }
        if (ep.equals("getLesson")) {
            for (JsonElement ce : arr("courses")) {
                for (JsonElement l : ce.getAsJsonObject().getAsJsonArray("lessons")) {
                    if (!str(l, "id").equals(p.get("lesson_id"))) continue;
                    String cid = str(ce, "id");
                    if (Double.parseDouble(str(ce, "price")) > 0 && !owns(user, cid) && !str(l, "free").equals("1")) {
                        return err("请先购买课程");
                    }
                    JsonObject learn = user.getAsJsonObject("learn");
                    learn.remove(cid);
                    learn.addProperty(cid, "" + Integer.parseInt(p.get("learn_index")));
                    return ok(l.getAsJsonObject().get("video"));
                }
            }
            return err("课时不存在");
        }
        if (ep.equals("apppay")) {
            JsonObject o = orders.get(p.get("order_id"));
            if (o == null || o.get("user") != user || !str(o, "status").equals("0")) return err("订单不存在或已支付");
            // WeChat app pay parameters: MD5 of sorted k=v pairs plus the merchant key
            Map<String, String> m = new TreeMap<>();
            m.put("appid", str(data, "appid"));
            m.put("partnerid", str(data, "partnerid"));
            m.put("prepayid", "wx" + str(o, "order_id"));
            m.put("package", "Sign=WXPay");
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String s = "";
            for (Map.Entry<String, String> e : m.entrySet()) s += e.getKey() + "=" + e.getValue() + "&";
            byte[] md5 = MessageDigest.getInstance("MD5").digest((s + "key=" + str(data, "paykey")).getBytes(UTF_8));
            m.put("sign", String.format("%032X", new BigInteger(1, md5)));
            return ok(gson.toJsonTree(m));
        }
        return result("404", "接口不存在", null);
    }

    private static JsonObject ok(JsonElement data) {
        return result("200", "ok", data);
    }

    private static JsonObject err(String msg) {
        return result("400", msg, null);
    }

    private static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String s = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return p;
    }

    private static boolean owns(JsonObject user, String courseId) {
        return user.getAsJsonArray("owned").contains(new JsonPrimitive(courseId));
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private JsonObject course(String id) {
        for (JsonElement e : arr("courses")) {
            if (str(e, "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Courses by key, highest first: "id" newest, "join_num" most joined. */
    private List<JsonObject> courses(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("courses")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingDouble((JsonObject o) -> -Double.parseDouble(str(o, key))));
        return list;
    }

    private JsonObject brief(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"section", "lessons", "detail", "attachment"}) o.remove(k);
        return o;
    }

    private JsonArray slice(List<JsonObject> list, int start, int num, boolean brief) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(start, 0); i < list.size() && i < start + num; i++) a.add(brief ? brief(list.get(i)) : list.get(i));
        return a;
    }

    /** A 160x90 PNG in one colour from the hash. */
    private static byte[] png(int hash) throws IOException {
        int rgb = (hash & 0x7f7f7f) + 0x404040;
        ByteArrayOutputStream z = new ByteArrayOutputStream(), bytes = new ByteArrayOutputStream();
        try (OutputStream d = new DeflaterOutputStream(z)) {
            for (int i = 0; i < 90 * 481; i++) d.write(i % 481 == 0 ? 0 : rgb >> (16 - (i % 481 - 1) % 3 * 8));
        }
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) 160, 0, 0, 0, 90, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] b) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(b);
        out.writeInt(b.length);
        out.writeBytes(type);
        out.write(b);
        out.writeInt((int) crc.getValue());
    }
}
