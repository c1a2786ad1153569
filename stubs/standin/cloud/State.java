/*
 * Stand-in for the cloud server that the app talks to: its in-memory state (users, codes,
 * cars, devices, keys, car status and configuration, logs, lists, GPS, notices, shops, orders,
 * files), a fresh one for every server start, seeded from stubs/standin/cloud/seed.json
 * (System property jx.seed).
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

    static final Gson GSON = new Gson();

    static class User {
        int id, sex = 1, state = 200, isSetPassword;
        String username, pwd = "", gesture = "", token = "", utoken = "", email = "", nickname = "",
                portrait = "", signature = "", secCode = "";
        final Map<Integer, String> answers = new LinkedHashMap<>();
    }

    static class Dev {
        int did, cid, ctrhw = 1, tranhw = 1, transw = 1;
        long ctrsw, uptime, bindingTime;
        String deviceNo, iccid, sim, bleaddress, blename, aes, ddns = "", way = "";
        boolean frozen;
    }

    static class Car {
        int cid, owner, did, brand, series, arctic, milestone, commands;
        String license = "", vin = "", storeid = "", brandName = "", seriesName = "", year = "", engine = "",
                logo = "", portrait = "", remarks = "", title = "", time;
        long acttime;
        final Map<String, Object> status = new LinkedHashMap<>();
        final Map<String, Object> conf = new LinkedHashMap<>();
        final List<Integer> shops = new ArrayList<>();
    }

    static class Key {
        int kid, cid, uid;
        String time;
    }

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Car> cars = new LinkedHashMap<>();
    final Map<Integer, Dev> devs = new LinkedHashMap<>();
    final Map<Integer, Key> keys = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Map<String, Object>> logs = new ArrayList<>();           // car manager logs
    final List<Map<String, Object>> carMessages = new ArrayList<>();    // {cid, info, time}
    final Map<Integer, Map<String, Object>> sos = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> drivers = new LinkedHashMap<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> sentAddresses = new ArrayList<>();
    final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Integer> shares = new HashMap<>();                // "uid:did" -> 0/1
    final Map<Integer, List<Object[]>> gps = new HashMap<>();          // did -> {lng, lat, time}
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>(), series = new LinkedHashMap<>(),
            years = new LinkedHashMap<>(), dcs = new LinkedHashMap<>(), shops = new LinkedHashMap<>();
    final List<JsonObject> services = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1000;

    State() {
        String path = System.getProperty("jx.seed", "stubs/standin/cloud/seed.json");
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data not found: " + path + " (set -Djx.seed)", e);
        }
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            JsonObject bo = b.getAsJsonObject();
            brands.put(bo.get("id").getAsInt(), bo);
            for (JsonElement s : bo.getAsJsonArray("series")) {
                JsonObject so = s.getAsJsonObject();
                so.addProperty("brandId", bo.get("id").getAsInt());
                series.put(so.get("id").getAsInt(), so);
                for (JsonElement y : so.getAsJsonArray("years")) {
                    JsonObject yo = y.getAsJsonObject();
                    yo.addProperty("seriesId", so.get("id").getAsInt());
                    years.put(yo.get("id").getAsInt(), yo);
                    for (JsonElement d : yo.getAsJsonArray("dc")) {
                        JsonObject dobj = d.getAsJsonObject();
                        dobj.addProperty("yearId", yo.get("id").getAsInt());
                        dcs.put(dobj.get("id").getAsInt(), dobj);
                    }
                }
            }
        }
        for (JsonElement a : seed.getAsJsonArray("areas")) {
            for (JsonElement s : a.getAsJsonObject().getAsJsonArray("shops")) {
                JsonObject so = s.getAsJsonObject();
                so.addProperty("areaId", a.getAsJsonObject().get("id").getAsInt());
                shops.put(so.get("id").getAsInt(), so);
                for (JsonElement v : so.getAsJsonArray("services")) {
                    v.getAsJsonObject().addProperty("storeId", so.get("id").getAsInt());
                    services.add(v.getAsJsonObject());
                }
            }
        }
        int did = 1;
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            JsonObject o = d.getAsJsonObject();
            Dev dev = new Dev();
            dev.did = did++;
            dev.deviceNo = o.get("deviceNo").getAsString();
            dev.iccid = o.get("iccid").getAsString();
            dev.sim = o.get("sim").getAsString();
            dev.bleaddress = o.get("bleaddress").getAsString();
            dev.blename = o.get("blename").getAsString();
            dev.aes = o.get("aes").getAsString();
            dev.ctrsw = o.get("ctrsw").getAsLong();
            dev.transw = o.get("version").getAsInt();
            devs.put(dev.did, dev);
            List<Object[]> pts = new ArrayList<>();
            for (JsonElement p : o.getAsJsonArray("gps")) {
                JsonArray pa = p.getAsJsonArray();
                pts.add(new Object[]{pa.get(0).getAsDouble(), pa.get(1).getAsDouble(), pa.get(2).getAsString()});
            }
            gps.put(dev.did, pts);
        }
        for (JsonElement f : seed.getAsJsonArray("firmware")) {
            JsonObject o = f.getAsJsonObject();
            byte[] image = o.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
            files.put(o.get("filePath").getAsString(), o.has("size") ? java.util.Arrays.copyOf(image, o.get("size").getAsInt()) : image);
        }
        int nid = 1;
        for (JsonElement n : seed.getAsJsonArray("notices")) {
            Map<String, Object> m = GSON.fromJson(n, LinkedHashMap.class);
            m.put("id", nid++);
            m.put("sendtime", now());
            notices.add(m);
        }
        for (JsonElement e : seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray()) {
            User u = GSON.fromJson(e, User.class); // accounts opened elsewhere (e.g. at the installer's)
            u.id = newId();
            users.put(u.id, u);
        }
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Issues a 6-digit code for a phone number or e-mail address and prints it. */
    synchronized String issueCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[stand-in cloud] code for " + to + ": " + code);
        return code;
    }

    synchronized String lastCode(String to) {
        return codes.get(to);
    }

    /** Checks and uses up a code. */
    boolean takeCode(String to, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(to))) return false;
        codes.remove(to);
        return true;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    User userByName(String name) {
        for (User u : users.values()) if (u.username.equals(name)) return u;
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.username = phone;
        u.nickname = phone;
        u.state = 10; // registration incomplete until the user sets a gesture
        users.put(u.id, u);
        return u;
    }

    Dev devByNo(String no) {
        for (Dev d : devs.values()) if (d.deviceNo.equals(no) || String.valueOf(d.did).equals(no)) return d;
        return null;
    }

    /** A controller's Bluetooth name, address and key (hex, as the server hands it out), for the car stand-in. */
    public synchronized String[] ble(String deviceNo) {
        Dev d = devByNo(deviceNo);
        return new String[]{d.blename, d.bleaddress, d.aes};
    }

    /** The key a user holds for a car, or null. */
    Key keyOf(int cid, int uid) {
        for (Key k : keys.values()) if (k.cid == cid && k.uid == uid) return k;
        return null;
    }

    boolean holds(Car c, int uid) {
        return c.owner == uid || keyOf(c.cid, uid) != null;
    }

    /** The users who hold a key for a car, owner first. */
    List<Integer> holders(Car c) {
        List<Integer> l = new ArrayList<>();
        l.add(c.owner);
        for (Key k : keys.values()) if (k.cid == c.cid) l.add(k.uid);
        return l;
    }

    Car carOfDev(int did) {
        for (Car c : cars.values()) if (c.did == did && did > 0) return c;
        return null;
    }

    String name(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.username;
    }

    /** A car manager log: type 11 bind, 12 delete, 21/22 (un)authorise, 31 transfer, 41/42 freeze/activate, 51 give up. */
    void log(Car c, int type, int uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("license", c.license);
        m.put("owner", name(c.owner));
        m.put("time", now());
        m.put("type", type);
        m.put("uid", uid);
        m.put("userName", name(uid));
        m.put("cid", c.cid);
        m.put("ownerId", c.owner);
        logs.add(0, m);
    }

    void carMessage(Car c, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", c.cid);
        m.put("info", info);
        m.put("time", now());
        carMessages.add(0, m);
    }

    Car newCar(int owner) {
        Car c = new Car();
        c.cid = newId();
        c.owner = owner;
        c.time = now();
        c.acttime = System.currentTimeMillis() / 1000;
        Object[] p = {"cid", c.cid, "position", 0, "updtime", c.time, "voltage", 12.6, "temperature", 25,
                "milestoneabort", 5000, "milestone", 0, "rev", 0, "flow", 0, "hijack", 0, "tickmode", 0,
                "doorstatus", 0, "lockstatus", 0, "sleep", 0, "gears", 0, "speed", 0, "authorized", 1,
                "winstatus", 0, "satellitenum", 0, "oilbox", 40, "longtitude", 0.0, "gps", 0, "latitude", 0.0,
                "cmd", 0, "trunkstatus", 0};
        for (int i = 0; i < p.length; i += 2) c.status.put((String) p[i], p[i + 1]);
        Object[] q = {"cid", c.cid, "info", "", "title", "", "sim", "", "ble", "", "type", 1, "winuptime", 3000,
                "windowntime", 3000, "enginetime", 10, "minvol", 11, "offvol", 10, "sleepvol", 11, "chargetime", 30,
                "milestone", 5000, "chargeselect", 0, "beepswitch", 15, "trunkmod", 0, "isremote", 1};
        for (int i = 0; i < q.length; i += 2) c.conf.put((String) q[i], q[i + 1]);
        cars.put(c.cid, c);
        return c;
    }

    /** Binds a device to a car (the device must be free). */
    void bind(Car c, Dev d) {
        c.did = d.did;
        d.cid = c.cid;
        d.frozen = false;
        d.bindingTime = System.currentTimeMillis();
        c.conf.put("sim", d.sim);
        c.conf.put("ble", d.blename);
    }

    List<Object[]> points(int did, String from, String to) {
        List<Object[]> l = new ArrayList<>();
        String t2 = to == null || to.isEmpty() ? "9" : (to.length() == 10 ? to + " 23:59:59" : to);
        String t1 = from == null ? "" : from;
        for (Object[] p : gps.getOrDefault(did, new ArrayList<>())) {
            String t = (String) p[2];
            if (t.compareTo(t1) >= 0 && t.compareTo(t2) <= 0) l.add(p);
        }
        return l;
    }
}
