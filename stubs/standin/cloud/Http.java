/*
 * Stand-in for the cloud server that the app talks to: the HTTP endpoints (GPS and sharing,
 * car dealer and service orders, car life, files and images, firmware, data flow), served the
 * same on ports 8099 and 8080. Answers are computed from State and the request.
 */
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import standin.cloud.State.Car;
import standin.cloud.State.Dev;
import standin.cloud.State.User;

import static standin.cloud.Rpc.m;

final class Http {

    /** A request's parameters (query, form or JSON body) and raw body. */
    static final class P {
        final Map<String, String> q = new HashMap<>();
        byte[] body;

        String s(String k) {
            return q.getOrDefault(k, "");
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        void parse(String pairs) {
            if (pairs == null) return;
            for (String kv : pairs.split("&")) { // "&&" from toHttpString gives empty pairs
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private final State s;
    private final Map<String, Function<P, Object>> routes = new HashMap<>();

    Http(State s) {
        this.s = s;
        car2hub();
        dealer();
        carlife();
        files();
    }

    void register(HttpServer h) {
        h.createContext("/", this::serve);
    }

    private void serve(HttpExchange ex) throws IOException {
        P p = new P();
        p.parse(ex.getRequestURI().getRawQuery());
        p.body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(p.body, StandardCharsets.UTF_8).trim();
        if (ct.contains("x-www-form-urlencoded")) p.parse(text);
        else if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) p.q.put(e.getKey(), e.getValue().getAsString());
            } catch (RuntimeException ignored) { // not JSON: a raw upload
            }
        }
        String path = ex.getRequestURI().getPath();
        Function<P, Object> r = routes.get(path);
        Object out;
        synchronized (s) {
            try {
                out = r != null ? r.apply(p) : path.startsWith("/suj/") ? s.files.get(path.substring(4)) : null;
            } catch (RuntimeException e) {
                System.err.println("[stand-in cloud] " + path + ": " + e);
                out = err("请求数据错误");
            }
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = "application/octet-stream";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = out == null ? new byte[0] : State.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void on(String path, Function<P, Object> f) {
        routes.put(path, f);
    }

    private static Map<String, Object> err(String e) {
        return m("status", 1, "error", e);
    }

    /** The car of a device that the user holds a key for, or null. */
    private Car held(int uid, int did) {
        Car c = s.carOfDev(did);
        return c != null && s.holds(c, uid) ? c : null;
    }

    private static String geom(Object[] p) {
        return "POINT(" + p[0] + " " + p[1] + ")";
    }

    private List<Object> dates(int did, String from, String to) {
        Set<String> d = new LinkedHashSet<>();
        for (Object[] p : s.points(did, from, to)) d.add(((String) p[2]).substring(0, 10));
        List<Object> l = new ArrayList<>();
        for (String x : d) l.add(m("date", x));
        return l;
    }

    private static <T> List<T> page(List<T> all, int num, int size) {
        size = size <= 0 ? 10 : size;
        int from = Math.min(Math.max(0, num - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    // ---- car2hub: owner and sharing flags, GPS, device parameters, firmware download

    private void car2hub() {
        String b = "/car2hub/api-get/";
        on(b + "check-car-owner.html", p -> {
            Car c = held(p.i("uid"), p.i("did"));
            return c == null ? err("车辆不存在") : m("status", 0, "is_owner", c.owner == p.i("uid") ? 1 : 0);
        });
        on(b + "check-device-share.html", p -> held(p.i("uid"), p.i("did")) == null ? err("车辆不存在")
                : m("status", 0, "is_share", s.shares.getOrDefault(p.i("uid") + ":" + p.i("did"), 0)));
        on(b + "update-device-share.html", p -> {
            if (held(p.i("uid"), p.i("did")) == null) return err("车辆不存在");
            s.shares.put(p.i("uid") + ":" + p.i("did"), p.i("is_share") == 1 ? 1 : 0);
            return m("status", 0, "is_share", p.i("is_share") == 1 ? 1 : 0);
        });
        on(b + "check-device-gps-by-date.html", p -> held(p.i("uid"), p.i("did")) == null ? err("车辆不存在")
                : m("status", 0, "dates", dates(p.i("did"), p.s("sTime"), p.s("eTime"))));
        on(b + "get-device-gps.html", p -> {
            if (held(p.i("uid"), p.i("did")) == null) return err("车辆不存在");
            List<Object[]> pts = s.points(p.i("did"), p.s("sTime"), p.s("eTime"));
            if (pts.isEmpty()) return err("没有位置信息");
            Object[] last = pts.get(pts.size() - 1);
            if (p.i("isNew") == 0)
                return m("status", 0, "id", pts.size(), "the_geom", geom(last), "the_positiointime", last[2],
                        "the_updatetime", System.currentTimeMillis(), "userid", p.i("uid"), "deviceid", p.i("did"));
            StringBuilder sb = new StringBuilder();
            for (Object[] x : pts) sb.append(sb.length() == 0 ? "" : ";").append(x[0]).append(',').append(x[1]);
            return m("status", 0, "data", sb.toString(), "stime", pts.get(0)[2], "etime", last[2]);
        });
        on(b + "check-after-login.html", p -> {
            Car c = held(p.i("userID"), p.i("devID"));
            if (c == null) return err("车辆不存在");
            List<Object[]> pts = s.points(c.did, "", "");
            Object[] last = pts.isEmpty() ? null : pts.get(pts.size() - 1);
            return m("status", 0, "isOwner", c.owner == p.i("userID") ? 1 : 0,
                    "isSharePos", s.shares.getOrDefault(p.i("userID") + ":" + c.did, 0), "isNewGPS", last == null ? 0 : 1,
                    "isHistoryGPS", pts.size() > 1 ? 1 : 0, "dates", dates(c.did, "", ""),
                    "newGPS", last == null ? null : m("deviceid", c.did, "status", 0, "the_geom", geom(last), "the_positiointime", last[2]));
        });
        on(b + "query-dev-parameter.html", p -> {
            Car c = s.cars.get(p.i("cid"));
            Dev d = c == null ? null : s.devs.get(c.did);
            if (d == null) return err("该车未绑定云控器");
            return m("status", 0, "ble", d.blename, "chassis", c.vin, "cid", c.cid, "ctrhw", d.ctrhw, "ctrid", d.did,
                    "ctrsw", d.ctrsw, "did", d.did, "enginetime", c.conf.get("enginetime"), "iccid", d.iccid, "sim", d.sim,
                    "title", c.license, "tranhw", d.tranhw, "transw", d.transw, "uid", c.owner, "username", s.name(c.owner),
                    "windowntime", c.conf.get("windowntime"), "winuptime", c.conf.get("winuptime"));
        });
        on(b + "update-package-download.html", p -> s.files.get(p.s("filePath")));
    }

    // ---- cardealer and carserviceorder: status logs, shops bound to a car, services, orders

    private Map<String, Object> shop(JsonObject o) {
        List<Object> imgs = new ArrayList<>();
        int n = 0;
        for (JsonElement i : o.getAsJsonArray("images")) imgs.add(m("id", ++n, "img", i.getAsString(), "type", 1));
        return m("id", o.get("id").getAsInt(), "mid", o.get("id").getAsInt(), "name", o.get("name").getAsString(),
                "address", o.get("address").getAsString(), "type", o.get("type").getAsInt(), "images", imgs,
                "img", o.getAsJsonArray("images").size() > 0 ? o.getAsJsonArray("images").get(0).getAsString() : "");
    }

    private Map<String, Object> shopPage(List<Object> all, int num, int size) {
        return m("status", 0, "data", m("list", page(all, num, size), "page", m("total", all.size(), "current", Math.max(1, num))));
    }

    private List<Object> services(String key, int v) {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : s.services)
            if (o.get(key).getAsInt() == v)
                l.add(m("icon", o.get("icon").getAsString(), "id", o.get("id").getAsInt(), "name", o.get("name").getAsString(),
                        "pid", o.get("pid").getAsInt(), "price", o.get("price").getAsString(), "status", 1));
        return l;
    }

    private Map<String, Object> carInfo(Car c) {
        User o = s.users.get(c.owner);
        return m("carBrand", c.brandName + " " + c.seriesName, "carChassis", c.vin, "carEngine", c.engine, "carId", c.cid,
                "carMileage", c.milestone, "carRoadTime", c.acttime, "carTitle", c.license, "carUser", o.nickname,
                "carYear", c.year, "phone", o.username);
    }

    private void dealer() {
        on("/cardealer/api-get/query-carstatuslogs.html", p -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : s.carMessages)
                if (((Number) e.get("cid")).intValue() == p.i("cid")) l.add(m("info", e.get("info"), "time", e.get("time")));
            return page(l, p.i("pageNum"), p.i("pageSize"));
        });
        on("/cardealer/api-get/query-merchants-cid.html", p -> {
            Car c = s.cars.get(p.i("cid"));
            if (c == null) return err("车辆不存在");
            List<Object> l = new ArrayList<>();
            for (int id : c.shops) {
                JsonObject o = s.shops.get(id);
                if (p.i("type") == 0 || o.get("type").getAsInt() == p.i("type")) l.add(shop(o));
            }
            return shopPage(l, 1, 100);
        });
        on("/cardealer/api-get/dosearch-except-cid.html", p -> {
            Car c = s.cars.get(p.i("cid"));
            if (c == null) return err("车辆不存在");
            List<Object> l = new ArrayList<>();
            for (JsonObject o : s.shops.values())
                if (!c.shops.contains(o.get("id").getAsInt()) && (p.i("type") == 0 || o.get("type").getAsInt() == p.i("type"))
                        && o.get("name").getAsString().contains(p.s("searchKey")))
                    l.add(shop(o));
            return shopPage(l, p.i("pageNum"), p.i("pageSize"));
        });
        on("/cardealer/api-get/query-addcustomerdept.html", p -> {
            Car c = s.cars.get(p.i("cid"));
            if (c == null) return err("车辆不存在");
            for (String id : p.s("sid").split(",")) {
                if (id.trim().isEmpty()) continue;
                int sid = Integer.parseInt(id.trim());
                if (!s.shops.containsKey(sid)) return err("商家不存在");
                if (!c.shops.contains(sid)) c.shops.add(sid);
            }
            return m("status", 0);
        });
        String b = "/carserviceorder/api-get/";
        on(b + "get-main-services.html", p -> {
            JsonObject o = s.shops.get(p.i("storeID"));
            if (o == null) return err("商家不存在");
            return m("status", 0, "carservice", m("uid", "store" + p.i("storeID"), "nickname", o.get("name").getAsString(),
                    "portrait", "", "storeid", "" + p.i("storeID"), "address", o.get("address").getAsString(), "isonline", "1"),
                    "serviceitems", services("storeId", p.i("storeID")));
        });
        on(b + "get-services-bypid.html", p -> m("status", 0, "serviceitems", services("pid", p.i("pid"))));
        on(b + "get-car-info.html", p -> {
            Car c = s.cars.get(p.i("carID"));
            return c == null ? err("车辆不存在") : m("status", 0, "carinfo", carInfo(c));
        });
        on(b + "add-order.html", p -> {
            Car c = s.cars.get(p.i("carID"));
            if (!s.users.containsKey(p.i("operateUID")) || c == null || !s.holds(c, p.i("operateUID"))) return err("车辆不存在");
            if (!s.shops.containsKey(p.i("storeID"))) return err("商家不存在");
            int id = s.newId();
            Map<String, Object> o = m("orderId", id, "state", 0, "userID", p.i("operateUID"), "carID", c.cid, "storeID", p.i("storeID"),
                    "carTitle", p.s("carTile"), "carBrand", p.s("carBrandType"), "carUser", p.s("carOwnerName"), "phone", p.s("phone"),
                    "serviceID", p.s("serviceID"), "serviceType", p.s("serviceType"), "serviceTime", p.s("serviceTime"),
                    "remark", p.s("remark"), "carEngine", p.s("carEngine"), "carMileage", p.s("carMileage"),
                    "carModelYear", p.s("carModelYear"), "carChassis", p.s("carChassis"), "carOnRoadTime", p.s("carOnRoadTime"),
                    "createTime", State.now());
            s.orders.put(id, o);
            return m("status", 0, "orderID", id);
        });
        on(b + "get-order-list.html", p -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : s.orders.values())
                if ((int) o.get("userID") == p.i("userID") && (p.i("carID") == 0 || (int) o.get("carID") == p.i("carID"))
                        && (p.i("storeID") == 0 || (int) o.get("storeID") == p.i("storeID")))
                    l.add(o);
            return m("status", 0, "orders", page(l, p.i("pageNum"), p.i("pageSize")));
        });
        on(b + "get-single-order.html", p -> {
            Map<String, Object> o = s.orders.get(p.i("orderID"));
            if (o == null || (int) o.get("userID") != p.i("userID")) return err("订单不存在");
            Map<String, Object> r = m("status", 0);
            r.putAll(o);
            return r;
        });
        on(b + "cancel-order.html", p -> {
            Map<String, Object> o = s.orders.get(p.i("orderID"));
            if (o == null || (int) o.get("userID") != p.i("userID")) return err("订单不存在");
            o.put("state", 7);
            return m("status", 0, "orderID", p.i("orderID"));
        });
    }

    // ---- carlife: nearby shops, comments, orders, promotions, home page lists

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    private List<Object> nearby(P p) {
        List<Object[]> found = new ArrayList<>();
        double lat = p.d("latitude", 0), lng = p.d("longitude", 0), radius = p.d("radius", 1e12) / 1000;
        for (JsonObject o : s.shops.values()) {
            double d = km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (d <= radius) found.add(new Object[]{d, o});
        }
        found.sort((x, y) -> Double.compare((double) x[0], (double) y[0]));
        List<Object> l = new ArrayList<>();
        for (Object[] f : found) {
            Map<String, Object> e = shop((JsonObject) f[1]);
            e.put("distance", String.format("%.1f", (double) f[0]));
            e.put("mpopularity", "" + s.orders.values().stream().filter(o -> o.get("storeID").equals(e.get("id"))).count());
            e.put("msatisfaction", "" + ((JsonObject) f[1]).getAsJsonArray("comments").size());
            l.add(e);
        }
        return l;
    }

    private void carlife() {
        String b = "/carlife/api-get/";
        on(b + "query-merchant.html", p -> {
            List<Object> all = nearby(p);
            int size = p.i("pageSize") <= 0 ? 10 : p.i("pageSize"), start = Math.min(p.i("startNum"), all.size());
            return m("status", 0, "data", m("list", all.subList(start, Math.min(start + size, all.size())),
                    "page", m("current", start / size + 1, "total", all.size(), "max", start + size >= all.size())));
        });
        on(b + "query-comments.html", p -> {
            JsonObject o = s.shops.get(p.i("id") != 0 ? p.i("id") : p.i("mid"));
            List<Object> l = new ArrayList<>();
            if (o != null) for (JsonElement c : o.getAsJsonArray("comments")) l.add(State.GSON.fromJson(c, Map.class));
            int size = p.i("pageSize") <= 0 ? 10 : p.i("pageSize"), start = Math.min(p.i("startNum"), l.size());
            return m("page", m("current", start / size + 1, "total", l.size(), "max", start + size >= l.size()),
                    "list", l.subList(start, Math.min(start + size, l.size())));
        });
        on(b + "query-orders.html", p -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> o : s.orders.values())
                if (p.i("id") == 0 || (int) o.get("storeID") == p.i("id"))
                    l.add(m("carowner", o.get("carUser"), "id", o.get("orderId"), "mid", o.get("storeID"),
                            "orderstate", o.get("state"), "paymode", 0, "remarks", o.get("remark"), "tel", o.get("phone"), "takecar", 0));
            return l;
        });
        on(b + "query-promotions.html", p -> {
            if (!p.s("longitude").isEmpty()) return m("list", nearby(p));
            return services("storeId", p.i("mid"));
        });
        on(b + "query-advertisement.html", p -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject o : s.shops.values())
                for (JsonElement i : o.getAsJsonArray("images"))
                    l.add(m("name", o.get("name").getAsString(), "url", i.getAsString()));
            return m("status", 0, "data", l);
        });
        on(b + "query-sysproject.html", p -> m("status", 0, "data", services("pid", 0)));
        on(b + "query-syspromotion.html", p -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject o : s.services) if (o.get("pid").getAsInt() != 0) l.add(m("name", o.get("name").getAsString(), "url", o.get("icon").getAsString()));
            return m("status", 0, "data", l);
        });
    }

    // ---- files: images, uploads, firmware lists and data flow

    private static String sha256(String t) {
        return hex("SHA-256", t.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void files() {
        on("/file/api-git/img.get", p -> s.files.get(p.s("fn")));
        on("/file/api-git/modify-icon.post", p -> {
            String name = p.s("imgName");
            if (name.isEmpty() || p.body.length == 0) return "fail";
            s.files.put(name, p.body);
            int id = p.i("uid"), type = p.i("type");
            if (type == 1 && s.users.containsKey(id)) s.users.get(id).portrait = name;
            else if (type == 1 && s.cars.containsKey(id)) s.cars.get(id).portrait = name;
            else if (type == 2 && s.sos.containsKey(id)) s.sos.get(id).put("icon", name);
            else if (type == 3 && s.drivers.containsKey(id)) s.drivers.get(id).put("icon", name);
            return "ok";
        });
        on("/suj/api/checkUserLogin.json", p -> {
            User u = s.userByName(p.s("username"));
            boolean ok = u != null && !u.pwd.isEmpty() && (u.pwd.equals(sha256(p.s("pwd"))) || u.pwd.equals(p.s("pwd")));
            return ok ? m("code", 0, "data", m("username", u.username)) : m("code", 1, "data", null);
        });
        on("/suj/api/getProFileByuuid.json", p -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("firmware")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("uuid").getAsString().equals(p.s("uuid"))) continue;
                byte[] f = s.files.get(o.get("filePath").getAsString());
                l.add(m("programName", o.get("fileName").getAsString(), "programVersionStr", "V" + o.get("version").getAsInt(),
                        "programMd5", hex("MD5", f).toUpperCase(), "programRealSize", "" + f.length, "programSize", "" + f.length, "updateTime", State.now(),
                        "programUrl", o.get("filePath").getAsString(), "programUpdateTitle", o.get("title").getAsString()));
            }
            return m("code", 0, "data", l);
        });
        on("/ykcharge/flowLog/find.htm", p -> {
            Car c = s.cars.get(p.i("cId"));
            if (c == null) return m("code", "1", "error", "车辆不存在");
            return m("code", "0", "error", "", "flowtotal", s.seed.get("flowTotal").getAsDouble(), "usedflow", c.commands * 0.05);
        });
        on("/ykcharge/remote/checkIccid.htm", p -> {
            for (Dev d : s.devs.values())
                if (d.iccid.equals(p.s("iccid"))) return m("code", "0", "message", "ok", "msisdn", d.sim, "monthToDateUsage", "0");
            return m("code", "1", "message", "ICCID不存在", "msisdn", "");
        });
        on("/ykcharge/order/flowIndex.htm", p -> {
            Car c = s.cars.get(p.i("cID"));
            return "<html><body>" + (c == null ? "车辆不存在" : c.license + " 已用流量 " + c.commands * 0.05 + "M / "
                    + s.seed.get("flowTotal").getAsDouble() + "M") + "</body></html>";
        });
    }
}
