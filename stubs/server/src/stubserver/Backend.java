// Stand-in for the app's backend (not the real one): the rules behind every endpoint of
// service.ApiService / UserService and the Yuntu position update, on in-memory state (db) seeded
// from the data file. Money in fen, times in milliseconds (as strings).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Backend {
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Endpoints sent without a token; every other one checks driverId (userId) and token. */
    private static final List<String> OPEN = Arrays.asList("driver/login", "driver/register", "common/getMobileCodeNew",
            "common/resetPwd", "driver/improveDriverInfo", "common/queryRegion", "common/queryCity", "common/queryAutoType",
            "driver/examInfo", "driver/examCommit", "driver/logout", "driver/grapOrderInfo", "common/querySysDict",
            "common/checkOpenCity", "alipay/orderString", "cashPay/cashPayImp");
    private static final String[] STATUS = {"", "待抢单", "已接单", "已接货", "运输中", "已送达", "已完成", "", "", "已取消"};
    private static final String[] TYPES = {"", "实时单", "预约单", "指派单"};
    final JsonObject db;
    int total;
    private final Random random = new Random();

    Backend(JsonObject db) {
        this.db = db;
        prepare(db, System.currentTimeMillis());
        for (JsonObject o : objs(arr(db, "orders"))) {
            JsonArray t = arr(o, "orderTrip");
            for (JsonElement n : arr(o, "trip")) {
                JsonArray pl = db.getAsJsonObject("places").getAsJsonArray(n.getAsString());
                t.add(obj("title", n.getAsString(), "address", pl.get(0).getAsString(), "lat", pl.get(1).getAsString(), "lon", pl.get(2).getAsString()));
            }
            o.remove("trip");
            o.addProperty("orderNo", "KY" + s(o, "orderId"));
            if (!o.has("consignorTel")) o.addProperty("consignorTel", s(o, "userTel"));
            if (!o.has("amount")) o.addProperty("amount", i(o, "actualAmt"));
        }
    }

    /** "xDaysAgo": n becomes "x": the time n days before now. */
    private static void prepare(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) prepare(x, now);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("DaysAgo")) o.addProperty(k.substring(0, k.length() - 7), "" + (now - (long) (o.remove(k).getAsDouble() * 86400000L)));
            else prepare(o.get(k), now);
        }
    }

    // ---- helpers ----
    static Fail fail(String msg) {
        return new Fail("9999", msg);
    }

    static <T> T must(T v, String msg) {
        if (v == null) throw fail(msg);
        return v;
    }

    static String p(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    static String need(Map<String, String> f, String k, String msg) {
        return must(p(f, k), msg);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static int num(String v, String msg) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            throw fail(msg);
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonObject o : objs(a)) if (v != null && v.equals(s(o, k))) return o;
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int j = 0; j < kv.length; j += 2) {
            Object v = kv[j + 1];
            if (v instanceof JsonElement) o.add((String) kv[j], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[j], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[j], (Boolean) v);
            else o.addProperty((String) kv[j], v == null ? null : v.toString());
        }
        return o;
    }

    static JsonPrimitive txt(String v) {
        return new JsonPrimitive(v);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return "" + System.currentTimeMillis();
    }

    static String day(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Newest first by the time field k, then the page asked for; total = all matches. */
    JsonArray page(Iterable<? extends JsonElement> src, Map<String, String> f, String k) {
        List<JsonElement> l = new ArrayList<>();
        src.forEach(l::add);
        l.sort((a, b) -> Long.compare(time(b, k), time(a, k)));
        total = l.size();
        int n = Math.max(1, num(p(f, "pageNum") == null ? "1" : p(f, "pageNum"), "页码错误"));
        int size = Math.max(1, num(p(f, "pageSize") == null ? "10" : p(f, "pageSize"), "页码错误"));
        JsonArray r = new JsonArray();
        for (int j = (n - 1) * size; j < Math.min(l.size(), n * size); j++) r.add(l.get(j));
        return r;
    }

    private static long time(JsonElement e, String k) {
        try {
            return Long.parseLong(s(e.getAsJsonObject(), k));
        } catch (Exception x) {
            return 0;
        }
    }

    JsonObject driver(Map<String, String> f, String key) {
        return must(find(arr(db, "drivers"), "driverId", p(f, key)), "司机不存在");
    }

    static String mobile(Map<String, String> f) {
        String m = p(f, "mobile");
        if (m == null || !m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    void checkCode(String mobile, String type, String code) {
        JsonObject codes = db.has("codes") ? db.getAsJsonObject("codes") : new JsonObject();
        JsonObject c = codes.getAsJsonObject(mobile + "|" + type);
        if (code == null || c == null || !code.equals(s(c, "code"))) throw fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(s(c, "time")) > 600000) throw fail("验证码已过期，请重新获取");
        codes.remove(mobile + "|" + type);
    }

    static JsonObject driverBean(JsonObject d) {
        return obj("driverId", i(d, "driverId"), "token", s(d, "token"), "mobile", s(d, "mobile"), "trueName", s(d, "trueName"),
                "photo", s(d, "photo"), "yunId", s(d, "yunId"), "ckStatus", i(d, "ckStatus"), "isPay", i(d, "isPay"));
    }

    JsonObject order(Map<String, String> f) {
        return must(find(arr(db, "orders"), "orderId", p(f, "orderId")), "订单不存在");
    }

    JsonObject own(JsonObject d, Map<String, String> f) {
        JsonObject o = order(f);
        if (i(o, "driverId") != i(d, "driverId")) throw fail("订单不存在");
        return o;
    }

    static int st(JsonObject o) {
        return Integer.parseInt(s(o, "status"));
    }

    /** The order that keeps the driver busy: grabbed and not yet delivered (a booking only once started). */
    JsonObject active(JsonObject d) {
        for (JsonObject o : objs(arr(db, "orders")))
            if (i(o, "driverId") == i(d, "driverId") && st(o) >= 2 && st(o) <= 4 && !(i(o, "orderType") == 2 && st(o) == 2)) return o;
        return null;
    }

    static void mayTakeOrders(JsonObject d) {
        if (i(d, "ckStatus") != 1) throw fail("您还未通过审核，暂不能接单");
        if (i(d, "isPay") != 1) throw fail("您还未缴纳保证金，请先缴纳保证金");
    }

    static JsonObject info(JsonObject o) {
        JsonObject r = o.deepCopy(), first = o.getAsJsonArray("orderTrip").get(0).getAsJsonObject();
        r.addProperty("orderTypeDesc", TYPES[i(o, "orderType")]);
        r.addProperty("statusDesc", STATUS[st(o)]);
        r.addProperty("lat", s(first, "lat"));
        r.addProperty("lon", s(first, "lon"));
        r.addProperty("baseServer", s(o, "extInfo"));
        return r;
    }

    static JsonObject listBean(JsonObject o) {
        JsonArray t = o.getAsJsonArray("orderTrip");
        return obj("orderId", i(o, "orderId"), "orderType", i(o, "orderType"), "orderTypeDesc", TYPES[i(o, "orderType")],
                "statusDesc", STATUS[st(o)], "createTime", s(o, "createTime"), "amount", i(o, "actualAmt"),
                "startTitle", s(t.get(0).getAsJsonObject(), "title"), "endTitle", s(t.get(t.size() - 1).getAsJsonObject(), "title"));
    }

    /** Distance in km from the driver's last position to the pick-up, else the order's own. */
    static String distance(JsonObject d, JsonObject o) {
        JsonObject pos = d.getAsJsonObject("position"), a = o.getAsJsonArray("orderTrip").get(0).getAsJsonObject();
        if (pos == null) return s(o, "distance");
        double lat = Double.parseDouble(s(pos, "lat")), dy = Double.parseDouble(s(a, "lat")) - lat;
        double dx = (Double.parseDouble(s(a, "lon")) - Double.parseDouble(s(pos, "lng"))) * Math.cos(Math.toRadians(lat));
        return String.format("%.1f", 111.2 * Math.sqrt(dx * dx + dy * dy));
    }

    static void record(JsonObject d, String list, Object... kv) {
        JsonObject e = obj(kv);
        e.addProperty(list.equals("messages") ? "createDate" : "createTime", now());
        arr(d, list).add(e);
    }

    static void points(JsonObject d, int delta, String note) {
        d.addProperty("point", Math.max(0, i(d, "point") + delta));
        record(d, "points", "type", delta >= 0 ? 1 : 2, "cost", Math.abs(delta), "note", note);
    }

    /** Order paid: status 6, an income bill (cash paid to the driver leaves the balance alone), points. */
    void settle(JsonObject o, int amount, boolean online) {
        JsonObject d = find(arr(db, "drivers"), "driverId", s(o, "driverId"));
        o.addProperty("status", "6");
        o.addProperty("payTime", now());
        String note = "订单编号：" + s(o, "orderNo");
        if (online) d.addProperty("balance", i(d, "balance") + amount);
        record(d, "bills", "operDesc", online ? "订单收入" : "现金收款", "note", note, "type", 1, "amount", amount, "cash", !online);
        points(d, i(db, "pointFinish"), "完成订单 " + note);
    }

    int deposit() {
        return Integer.parseInt(s(db.getAsJsonObject("dict").getAsJsonArray("baozhengjin").get(0).getAsJsonObject(), "value"));
    }

    /** The open city of a city or district code (same first four digits). */
    JsonObject city(String code) {
        for (JsonObject c : objs(arr(db, "cities")))
            if (code != null && code.length() >= 4 && s(c, "code").startsWith(code.substring(0, 4))) return c;
        return null;
    }

    // ---- endpoints (path relative to /kuaiyun/) ----
    JsonElement call(String path, Map<String, String> f) {
        JsonArray drivers = arr(db, "drivers");
        JsonObject o, d = null;
        if (!OPEN.contains(path) && path.matches("(driver|driverInfo|driverOrder|common)/\\w+")) {
            d = driver(f, f.containsKey("userId") ? "userId" : "driverId");
            if (p(f, "token") == null || !p(f, "token").equals(s(d, "token"))) throw new Fail("1001", "登录已失效，请重新登录");
        }
        switch (path) {
            case "driver/login":
                d = must(find(drivers, "mobile", mobile(f)), "该手机号未注册");
                if (!s(d, "password").equalsIgnoreCase(need(f, "password", "请输入密码"))) throw fail("密码错误");
                d.addProperty("token", token());
                return driverBean(d);
            case "driver/register": {
                String m = mobile(f), pw = need(f, "password", "请输入密码");
                if (find(drivers, "mobile", m) != null) throw fail("该手机号已注册");
                checkCode(m, "1", p(f, "checkCode"));
                int id = 1001;
                for (JsonObject x : objs(drivers)) id = Math.max(id, i(x, "driverId") + 1);
                d = obj("driverId", id, "mobile", m, "password", pw, "trueName", "", "photo", "", "yunId", "yun" + id, "ckStatus", 2,
                        "isPay", 0, "status", "0", "balance", 0, "point", 0, "token", token());
                drivers.add(d);
                return driverBean(d);
            }
            case "common/getMobileCodeNew": {
                String m = mobile(f), type = need(f, "type", "验证码类型错误");
                if (!md5(m + s(db, "signKey")).equalsIgnoreCase(String.valueOf(p(f, "sign")))) throw fail("签名错误");
                boolean known = find(drivers, "mobile", m) != null;
                if (known && (type.equals("1") || type.equals("4"))) throw fail("该手机号已注册");
                if (!known && (type.equals("2") || type.equals("5"))) throw fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                if (!db.has("codes")) db.add("codes", new JsonObject());
                db.getAsJsonObject("codes").add(m + "|" + type, obj("code", code, "time", now()));
                // The code is only printed to this server's console with the phone number, so no
                // text message reaches the phone; whoever tests reads it there or through
                // StubServer.code.
                System.out.println("[stubserver] SMS to " + m + " (type " + type + "): 验证码 " + code);
                return new JsonObject();
            }
            case "common/resetPwd": {
                String m = mobile(f), pw = need(f, "password", "请输入密码");
                d = must(find(drivers, "mobile", m), "该手机号未注册");
                checkCode(m, "2", p(f, "checkCode"));
                d.addProperty("password", pw);
                d.remove("token");
                return txt("密码重置成功");
            }
            case "driver/improveDriverInfo": {
                d = driver(f, "driverId");
                String name = need(f, "trueName", "请输入真实姓名");
                if (p(f, "cardNo") == null || !p(f, "cardNo").matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
                JsonObject c = must(find(arr(db, "cities"), "id", p(f, "cityId")), "请选择城市");
                need(f, "autoNum", "请输入车牌号");
                must(find(arr(db, "autoTypes"), "autoType", p(f, "autoType")), "请选择车型");
                if (s(d, "mobile").equals(p(f, "contactTel"))) throw fail("紧急联系人不能是本人");
                JsonObject pr = new JsonObject();
                for (Map.Entry<String, String> e : f.entrySet()) if (!e.getKey().equals("driverId")) pr.addProperty(e.getKey(), e.getValue());
                pr.addProperty("cityCode", s(c, "code"));
                d.add("profile", pr);
                d.addProperty("trueName", name);
                if (i(d, "ckStatus") == 2) d.addProperty("ckStatus", 3);
                return txt("资料提交成功");
            }
            case "common/queryRegion":
                return arr(must(find(arr(db, "cities"), "id", p(f, "cityId")), "城市不存在"), "regions");
            case "common/queryCity": {
                JsonObject r = new JsonObject();
                for (JsonObject c : objs(arr(db, "cities"))) arr(r, s(c, "initial")).add(obj("id", i(c, "id"), "name", s(c, "name"), "code", s(c, "code")));
                return r;
            }
            case "common/queryAutoType": {
                JsonArray r = new JsonArray();
                for (JsonObject t : objs(arr(db, "autoTypes")))
                    if (p(f, "autoTypeName") == null || s(t, "autoTypeName").contains(p(f, "autoTypeName"))) r.add(t);
                return r;
            }
            case "driver/examInfo": {
                driver(f, "driverId");
                JsonArray r = new JsonArray();
                for (JsonObject q : objs(arr(db, "questions"))) r.add(obj("subjectId", i(q, "subjectId"), "subject", s(q, "subject"),
                        "option1", s(q, "option1"), "option2", s(q, "option2"), "option3", s(q, "option3")));
                return r;
            }
            case "driver/examCommit": {
                d = driver(f, "driverId");
                if (i(d, "ckStatus") == 2) throw fail("请先完善司机资料");
                JsonArray qs = arr(db, "questions");
                int right = 0;
                for (String a : need(f, "contents", "请完成所有考题").split("\\|")) {
                    String[] x = a.split(",");
                    JsonObject q = find(qs, "subjectId", x[0]);
                    if (q != null && x.length > 1 && s(q, "answer").equals(x[1])) right++;
                }
                int score = qs.size() == 0 ? 0 : right * 100 / qs.size();
                boolean pass = score >= i(db, "passMark");
                if (pass && i(d, "ckStatus") == 3) d.addProperty("ckStatus", 1);
                return obj("score", score, "isPass", pass ? 1 : 0, "isMargin", i(d, "isPay") == 1 ? 0 : 1);
            }
            case "driver/logout":
                driver(f, "driverId").remove("token");
                return txt("退出成功");
            case "driver/myInfo":
                return driverBean(d);
            case "driver/updateMyInfo":
                if (p(f, "mobile") != null && !p(f, "mobile").equals(s(d, "mobile"))) {
                    String m = mobile(f);
                    if (find(drivers, "mobile", m) != null) throw fail("该手机号已注册");
                    checkCode(m, "4", p(f, "checkCode"));
                    d.addProperty("mobile", m);
                }
                if (p(f, "photo") != null) d.addProperty("photo", p(f, "photo"));
                if (p(f, "trueName") != null) d.addProperty("trueName", p(f, "trueName"));
                return driverBean(d);
            case "driver/driverStatus": {
                o = active(d);
                int ck = i(d, "ckStatus");
                return obj("status", o != null ? s(o, "status") : s(d, "status"), "orderId", o != null ? i(o, "orderId") : 0,
                        "checkStatus", ck == 2 ? 3 : ck == 3 ? 2 : ck, "isPay", i(d, "isPay"));
            }
            case "driver/driverStatusSwitch": {
                boolean on = need(f, "status", "状态错误").equals("1");
                if (on) mayTakeOrders(d);
                else if (active(d) != null) throw fail("您有进行中的订单，暂不能下班");
                d.addProperty("status", on ? "1" : "0");
                if (p(f, "lon") != null && p(f, "lat") != null) d.add("position", obj("lng", p(f, "lon"), "lat", p(f, "lat"), "time", now()));
                return txt(on ? "已上班" : "已下班");
            }
            case "driver/grapOrderInfo": {
                d = driver(f, "driverId");
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject x : objs(arr(db, "orders"))) {
                    if (!s(x, "status").equals("1") || (i(x, "orderType") == 3 && i(x, "assignedTo") != i(d, "driverId"))
                            || arr(x, "rejectedBy").contains(new JsonPrimitive(i(d, "driverId")))) continue;
                    JsonObject g = info(x);
                    g.addProperty("distance", distance(d, x));
                    l.add(g);
                }
                return page(l, f, "createTime");
            }
            case "driverOrder/orderOperate": {
                o = order(f);
                String op = need(f, "operType", "操作类型错误");
                if (op.equals("1")) {
                    mayTakeOrders(d);
                    if (!s(d, "status").equals("1")) throw fail("请先上班再抢单");
                    if (!s(o, "status").equals("1") || (i(o, "orderType") == 3 && i(o, "assignedTo") != i(d, "driverId")))
                        throw fail("您操作慢了，下次快点哦");
                    if (i(o, "orderType") != 2 && active(d) != null) throw fail("您有进行中的订单，请先完成");
                    o.addProperty("driverId", i(d, "driverId"));
                    o.addProperty("status", "2");
                    o.addProperty("grabTime", now());
                    return txt("抢单成功");
                }
                if (!op.equals("2") || i(o, "orderType") != 3 || i(o, "assignedTo") != i(d, "driverId") || !s(o, "status").equals("1"))
                    throw fail("该订单不能拒绝");
                arr(o, "rejectedBy").add(i(d, "driverId"));
                o.remove("assignedTo");
                o.addProperty("orderType", 1);
                return txt("已拒绝");
            }
            case "driverOrder/orderStatusSwitch": {
                o = own(d, f);
                int cur = st(o), n = num(need(f, "status", "状态错误"), "状态错误");
                if (!(n == cur + 1 && n >= 3 && n <= 5) && !(n == 4 && cur == 4)) throw fail("订单状态不正确");
                o.addProperty("status", "" + n);
                o.addProperty("time" + n, p(f, "dateTime") != null ? p(f, "dateTime") : now());
                return txt(STATUS[n]);
            }
            case "driverOrder/cancelOrder":
                o = own(d, f);
                if (st(o) < 2 || st(o) > 4) throw fail("该订单不能取消");
                o.addProperty("status", "9");
                o.addProperty("cancelTime", now());
                points(d, -i(db, "pointCancel"), "取消订单扣除积分 订单编号：" + s(o, "orderNo"));
                return txt("取消成功");
            case "driverOrder/endOrder":
                o = own(d, f);
                if (st(o) != 5) throw fail("订单尚未送达");
                settle(o, i(o, "actualAmt"), true);
                return txt("订单已完成");
            case "cashPay/cashPayImp":
                o = order(f);
                if (st(o) != 5) throw fail("订单尚未送达");
                settle(o, p(f, "amount") == null ? i(o, "actualAmt") : num(p(f, "amount"), "金额格式错误"), false);
                return txt("收款成功");
            case "driverInfo/myOrderInfo": {
                String want = need(f, "orderStatus", "订单状态错误");
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject x : objs(arr(db, "orders"))) {
                    int s = st(x), g = s >= 2 && s <= 4 ? 1 : s == 5 || s == 6 ? 2 : s == 9 ? 3 : 0;
                    if (i(x, "driverId") == i(d, "driverId") && want.equals("" + g)) l.add(listBean(x));
                }
                return page(l, f, "createTime");
            }
            case "driverInfo/orderInfoDetail":
                o = order(f);
                if (i(o, "driverId") != i(d, "driverId") && !s(o, "status").equals("1")) throw fail("订单不存在");
                return info(o);
            case "driverInfo/myBalance":
            case "driverInfo/myEwalletInfo": {
                int all = 0, month = 0;
                for (JsonObject x : objs(arr(d, "bills"))) {
                    if (i(x, "type") != 1) continue;
                    all += i(x, "amount");
                    if (day(s(x, "createTime")).startsWith(day(now()).substring(0, 7))) month += i(x, "amount");
                }
                return obj("totalIncome", all, "monthIncome", month, "balance", i(d, "balance"), "isPay", i(d, "isPay"),
                        "isPayDesc", i(d, "isPay") == 1 ? "已缴纳" : "未缴纳", "point", i(d, "point"));
            }
            case "driverInfo/myBalanceInfo": {
                List<JsonObject> l = objs(arr(d, "bills"));
                l.removeIf(x -> x.has("cash") && x.get("cash").getAsBoolean());
                return page(l, f, "createTime");
            }
            case "driverInfo/myInOutCome": {
                String type = need(f, "type", "类型错误"), date = p(f, "queryDate") != null ? p(f, "queryDate") : day(now()).substring(0, 7);
                List<JsonElement> l = new ArrayList<>();
                int sum = 0;
                for (JsonObject x : objs(arr(d, "bills"))) {
                    if (!type.equals(s(x, "type")) || !day(s(x, "createTime")).startsWith(date)) continue;
                    l.add(x);
                    sum += i(x, "amount");
                }
                return obj("commentList", page(l, f, "createTime"), "total", sum);
            }
            case "driverInfo/myPoint":
                return obj("costList", page(arr(d, "points"), f, "createTime"), "point", i(d, "point"));
            case "driverInfo/myComment": {
                JsonArray cs = arr(d, "comments");
                double sum = 0;
                for (JsonObject x : objs(cs)) sum += i(x, "starLevel");
                double avg = cs.size() == 0 ? 5 : Math.round(sum * 10 / cs.size()) / 10.0;
                return obj("commentList", page(cs, f, "createTime"), "average", avg,
                        "desc", avg >= 4.5 ? "服务优秀，继续保持" : avg >= 3.5 ? "服务良好" : "服务有待提高");
            }
            case "driverInfo/mySkillInfo": {
                JsonArray r = new JsonArray();
                for (JsonObject x : objs(arr(db, "skills")))
                    r.add(obj("skillId", i(x, "skillId"), "skillName", s(x, "skillName"), "checked", ("," + s(d, "skillSet") + ",").contains("," + s(x, "skillId") + ",")));
                return r;
            }
            case "driverInfo/mySkillImprove":
                d.addProperty("skillSet", need(f, "skillSet", "请选择技能"));
                return txt("提交成功");
            case "driverInfo/carCheckOut": {
                JsonObject pr = must(d.getAsJsonObject("profile"), "请先完善车辆信息");
                if (p(f, "carCheckStatus") != null) d.addProperty("carCheckStatus", num(p(f, "carCheckStatus"), "状态错误"));
                JsonObject t = find(arr(db, "autoTypes"), "autoType", s(pr, "autoType"));
                return obj("autoNum", s(pr, "autoNum"), "autoType", i(pr, "autoType"), "autoTypeDesc", t == null ? "" : s(t, "autoTypeName"),
                        "special", s(pr, "special"), "carCheckStatus", i(d, "carCheckStatus"));
            }
            case "driverInfo/withdraw": {
                String m = need(f, "mobile", "请输入手机号"), acc = need(f, "payAcc", "请输入账号");
                if (!m.equals(s(d, "mobile"))) throw fail("手机号与账户不一致");
                int amount = num(need(f, "amount", "请输入金额"), "金额格式错误");
                if (amount < i(db, "minWithdraw")) throw fail("提现金额不能少于" + i(db, "minWithdraw") / 100 + "元");
                if (amount > i(d, "balance")) throw fail("余额不足");
                checkCode(m, "5", p(f, "checkCode"));
                d.addProperty("balance", i(d, "balance") - amount);
                String to = "提现到" + ("2".equals(p(f, "payType")) ? "支付宝" : "微信") + "账户：" + acc;
                record(d, "bills", "operDesc", "提现", "note", to, "type", 2, "amount", amount);
                return txt("提现申请已提交");
            }
            case "driverInfo/refund": {
                if (i(d, "isPay") != 1) throw fail("您还未缴纳保证金");
                if (active(d) != null) throw fail("您有进行中的订单，暂不能退还保证金");
                String acc = need(f, "payAcc", "请输入账号");
                d.addProperty("isPay", 0);
                d.addProperty("status", "0");
                record(d, "messages", "title", "保证金退还", "contents", "您的保证金退还申请已提交，将退至账户 " + acc);
                return obj("amount", deposit(), "payType", p(f, "payType"), "payAcc", acc);
            }
            case "driverInfo/messageInfo":
                return page(arr(d, "messages"), f, "createDate");
            case "driverInfo/eventInfo":
                return page(arr(db, "events"), f, "id");
            case "common/querySysDict": {
                JsonObject dict = db.getAsJsonObject("dict");
                String type = need(f, "type", "类型错误");
                return dict.has(type) ? dict.get(type) : new JsonArray();
            }
            case "common/queryChargeStandard": {
                String code = p(f, "cityCode") != null ? p(f, "cityCode") : d.has("profile") ? s(d.getAsJsonObject("profile"), "cityCode") : null;
                JsonObject c = must(city(code), "该城市暂未开通服务");
                String type = p(f, "autoType") != null ? p(f, "autoType") : s(arr(db, "autoTypes").get(0).getAsJsonObject(), "autoType");
                for (JsonObject x : objs(arr(db, "charges")))
                    if (s(x, "cityCode").equals(s(c, "code")) && s(x, "autoType").equals(type)) return x;
                throw fail("该城市暂未开通此车型");
            }
            case "common/checkOpenCity":
                return txt(s(must(city(p(f, "cityCode")), "当前城市暂未开通服务"), "name"));
            case "common/queryQuestionList": {
                JsonArray r = new JsonArray();
                for (JsonObject x : objs(arr(db, "faqs"))) r.add(obj("id", i(x, "id"), "title", s(x, "title")));
                return r;
            }
            case "common/queryQuestionDetail":
                return must(find(arr(db, "faqs"), "id", p(f, "questionId")), "问题不存在");
            case "common/feedBack":
                arr(db, "feedbacks").add(obj("userId", i(d, "driverId"), "userType", p(f, "userType"), "telephone", p(f, "telephone"),
                        "contents", need(f, "contents", "请输入反馈内容"), "createTime", now()));
                return txt("感谢您的反馈");
            case "alipay/orderString": {
                d = driver(f, "targetId");
                if (!"2".equals(p(f, "type"))) throw fail("不支持的支付类型");
                if (i(d, "isPay") == 1) throw fail("您已缴纳保证金");
                // app_id and sign are the fixed text stub, unlike an order string signed for
                // Alipay's alipay.trade.app.pay, so the Alipay SDK cannot complete a real payment
                // with it.
                return obj("orderString", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=BZ" + now() + i(d, "driverId") + "&total_amount="
                        + String.format("%.2f", deposit() / 100.0) + "&subject=保证金&sign=stub");
            }
            default:
                throw new Fail("404", "接口不存在：" + path);
        }
    }

    /** Yuntu datamanage/data/update: stores the position of the driver whose yunId is data._id. */
    String yuntu(Map<String, String> f) {
        JsonObject y = db.getAsJsonObject("yuntu"), data = null, d = null;
        if (!s(y, "key").equals(p(f, "key")) || !s(y, "tableid").equals(p(f, "tableid"))) return "{\"status\":0,\"info\":\"INVALID_USER_KEY\"}";
        try {
            data = JsonParser.parseString(p(f, "data")).getAsJsonObject();
            d = find(arr(db, "drivers"), "yunId", s(data, "_id"));
        } catch (Exception ignored) {
        }
        if (d == null || !s(data, "_location").contains(",")) return "{\"status\":0,\"info\":\"DATA_NOT_EXIST\"}";
        String[] ll = s(data, "_location").split(",");
        // AMap Yuntu's update edits the row with this _id in a cloud table; this stub keeps no
        // table and only replaces the in-memory position of the driver whose yunId equals _id.
        d.add("position", obj("lng", ll[0], "lat", ll[1], "address", s(data, "_address"), "time", now()));
        return "{\"status\":1,\"info\":\"OK\"}";
    }
}
