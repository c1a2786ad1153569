/*
 * Stand-in for the cloud server that the app talks to: the RPC commands. One handler per command
 * id (the ids of com.yh.apis.jxpkg.constan.Command); each computes its reply from State and the
 * request. A reply has the request's cmd, status 0 and JSON, or status 1 and {"error": ...}
 * ({"type": "<mode>", "error": ...} for CMD_UC_LOGIN_CODE). Car-status pushes (0xA1001C) go to
 * every connected user who holds a key for the car, after the reply; so does a firmware upgrade's
 * progress (0xA1006A) to the user who started it.
 */
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.cloud.CloudServer.Conn;
import standin.cloud.CloudServer.Frame;
import standin.cloud.State.Car;
import standin.cloud.State.Dev;
import standin.cloud.State.Key;
import standin.cloud.State.User;

final class Rpc {

    static final int LOGIN = 0xA20043, PUSH_STATUS = 0xA1001C;

    interface H {
        Object run(Conn c, Frame f) throws Fail;
    }

    static final class Fail extends Exception {
        final String type;

        Fail(String msg) {
            this(null, msg);
        }

        Fail(String type, String msg) {
            super(msg);
            this.type = type;
        }
    }

    private final CloudServer server;
    private final State s;
    private final Map<Integer, H> table = new HashMap<>();
    /** Pushes queued while a request is handled, sent after its reply. */
    private final List<Object[]> pushes = new ArrayList<>();
    /** The connection whose request is being handled. */
    private Conn conn;

    Rpc(CloudServer server) {
        this.server = server;
        this.s = server.state;
        users();
        control();
        manage();
        map();
    }

    void handle(Conn c, Frame f) {
        if (f.cmd == PUSH_STATUS) return; // the phone's ack of a push: never answered
        boolean ok = true;
        String json;
        List<Object[]> out;
        synchronized (s) {
            pushes.clear();
            conn = c;
            try {
                H h = table.get(f.cmd);
                if (h == null) throw new Fail("不支持的命令");
                Object r = h.run(c, f);
                json = r instanceof String ? (String) r : State.GSON.toJson(r);
            } catch (Fail | RuntimeException e) {
                if (!(e instanceof Fail)) System.err.println("[stand-in cloud] cmd " + f.cmd + ": " + e);
                String type = e instanceof Fail ? ((Fail) e).type : null;
                String error = e instanceof Fail ? e.getMessage() : "请求数据错误";
                ok = false;
                json = State.GSON.toJson(f.cmd == LOGIN
                        ? m("type", type == null ? String.valueOf(f.i(0)) : type, "error", error)
                        : m("error", error));
                pushes.clear();
            }
            out = new ArrayList<>(pushes);
        }
        c.send(CloudServer.encode(f.cmd, f.src, f.dst, ok, json));
        for (Object[] p : out) ((Conn) p[0]).send((byte[]) p[1]);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void on(int cmd, H h) {
        table.put(cmd, h);
    }

    // ---- lookups that fail with the client's error text

    private User user(int id) throws Fail {
        User u = s.users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private User user(String name) throws Fail {
        User u = s.userByName(name);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Car car(int cid) throws Fail {
        Car c = s.cars.get(cid);
        if (c == null) throw new Fail("车辆不存在");
        return c;
    }

    /** A user's car and controller requests are answered only on a connection where that user logged in. */
    private void loggedIn(Frame f) throws Fail {
        if (conn.uid == 0 || conn.uid != f.src) throw new Fail("请先登录");
    }

    private Car held(Frame f, int cid) throws Fail {
        loggedIn(f);
        Car c = car(cid);
        if (!s.holds(c, f.src)) throw new Fail("您没有该车辆的钥匙");
        return c;
    }

    private Car owned(Frame f, int cid) throws Fail {
        loggedIn(f);
        Car c = car(cid);
        if (c.owner != f.src) throw new Fail("只有车主可以进行此操作");
        return c;
    }

    private Dev dev(int did) throws Fail {
        Dev d = s.devs.get(did);
        if (d == null) throw new Fail("云控器不存在");
        return d;
    }

    /** The car a control command (dstId = did) addresses; the user must hold a key, the device must not be frozen. */
    private Car ctrl(Frame f) throws Fail {
        loggedIn(f);
        Dev d = dev(f.dst);
        Car c = s.carOfDev(d.did);
        if (c == null) throw new Fail("车辆不存在");
        if (!s.holds(c, f.src)) throw new Fail("您没有该车辆的钥匙");
        if (d.frozen) throw new Fail("云控器已冻结");
        return c;
    }

    /** Owner-only actions confirm with the security code, or the login password while none is set. */
    private void checkSecret(User u, String sha) throws Fail {
        String want = u.secCode.isEmpty() ? u.pwd : u.secCode;
        if (want.isEmpty() || !want.equals(sha)) throw new Fail("密码错误");
    }

    private Map<String, Object> loginResp(User u, int type) {
        return m("type", type, "isSetPassword", u.isSetPassword, "userid", u.id, "userName", u.username,
                "token", u.token, "utoken", u.utoken, "gesture", u.gesture, "email", u.email, "state", u.state,
                "questionId", String.join(",", qids(u)));
    }

    private static List<String> qids(User u) {
        List<String> l = new ArrayList<>();
        for (Integer q : u.answers.keySet()) l.add(String.valueOf(q));
        return l;
    }

    /** Binds the connection to the user; an earlier connection of the same user is told it was logged in elsewhere. */
    private void session(Conn c, User u) {
        Conn old = server.connOf(u.id);
        if (old != null && old != c) {
            old.uid = 0;
            pushes.add(new Object[]{old, CloudServer.encode(LOGIN, 0, 0, false,
                    State.GSON.toJson(m("type", "8", "error", "您的账号已在其他地方登录")))});
        }
        c.uid = u.id;
    }

    // ---- users: codes, login, passwords, gestures, questions, e-mail, profile

    private void users() {
        on(0xA20042, (c, f) -> { // CMD_UC_SEND_PHONE_VERCODE
            if (f.str(0).isEmpty()) throw new Fail("请输入手机号");
            s.issueCode(f.str(0));
            return m();
        });
        on(0xA50057, (c, f) -> { // new phone number's code
            if (s.userByName(f.str(0)) != null) throw new Fail("该手机号已注册");
            s.issueCode(f.str(0));
            return m();
        });
        on(LOGIN, (c, f) -> { // CMD_UC_LOGIN_CODE: 1 password, 2 token, 4 SMS code
            int mode = f.i(0);
            User u = s.userByName(f.str(1));
            if (mode == 1) {
                if (u == null || u.pwd.isEmpty() || !u.pwd.equals(f.str(2))) throw new Fail("1", "用户名或密码错误");
                u.token = s.token();
            } else if (mode == 2) {
                if (u == null || u.token.isEmpty() || !u.token.equals(f.str(2))) throw new Fail("2", "登录已失效，请重新登录");
            } else if (mode == 4) {
                if (!s.takeCode(f.str(1), f.str(2))) throw new Fail("4", "验证码错误");
                if (u == null) u = s.newUser(f.str(1));
                u.token = s.token();
            } else {
                throw new Fail("不支持的登录方式");
            }
            u.utoken = String.format("%08x", u.token.hashCode()); // whole bytes: the car link sends it as the device id
            session(c, u);
            return loginResp(u, mode);
        });
        on(0xA50048, (c, f) -> { // CMD_UC_PHONE_VERIFICATION (forgotten password)
            if (!s.takeCode(f.str(1), f.str(2))) throw new Fail("验证码错误");
            User u = user(f.str(1));
            u.token = s.token();
            session(c, u);
            Map<String, Object> r = loginResp(u, 4);
            r.put("temptoken", u.token); // the client sets the new password with it
            return r;
        });
        on(0xA50049, (c, f) -> { // CMD_UC_MODIFY_USER_SECURITY: 1 password, 4 phone, 5 gesture
            if (f.raw(1).length == 8) { // i 1, l uid, str user, str sha
                User u = user((int) f.num(1));
                u.pwd = f.str(3);
                u.isSetPassword = 1;
                return "";
            }
            User u = user(f.i(0));
            // a new user (state 10) sets the first gesture before the app keeps any token
            if ((f.i(1) != 5 || u.state != 10) && (u.token.isEmpty() || !u.token.equals(f.str(2)))) throw new Fail("登录已失效，请重新登录");
            switch (f.i(1)) {
                case 1:
                    if (f.n() >= 5 && !u.pwd.equals(f.str(4))) throw new Fail("原密码错误");
                    u.pwd = f.str(3);
                    u.isSetPassword = 1;
                    return ""; // the client completes on a body that is no LoginResp
                case 4:
                    if (!s.takeCode(f.str(3), f.str(4))) throw new Fail("验证码错误");
                    User o = s.userByName(f.str(3));
                    if (o != null && o != u) throw new Fail("该手机号已注册");
                    u.username = f.str(3);
                    return "";
                case 5:
                    u.gesture = f.str(3);
                    if (u.state == 10) u.state = 200;
                    return loginResp(u, 5);
                default:
                    throw new Fail("不支持的操作");
            }
        });
        on(0xA20046, (c, f) -> { // CMD_UC_SEND_EMAILCODE: user, email
            user(f.str(0));
            if (!f.str(1).contains("@")) throw new Fail("邮箱格式错误");
            s.issueCode(f.str(1));
            return m();
        });
        on(0xA20044, (c, f) -> { // CMD_UC_CHECK_LOGIN: 2 e-mail, 3 security questions
            int sel = f.i(0);
            User u = user(f.str(1));
            if (sel == 2) {
                if (!s.takeCode(f.str(2), f.str(3))) throw new Fail("验证码错误");
                u.email = f.str(2);
                return m("validationType", 2, "email", u.email);
            }
            if (sel == 3) {
                u.answers.clear();
                for (int i = 2; i + 1 < f.n(); i += 2) u.answers.put(f.i(i), f.str(i + 1));
                return m("validationType", 3, "result", String.join(",", qids(u)));
            }
            throw new Fail("不支持的验证方式");
        });
        on(0xA20050, (c, f) -> { // CMD_UC_CHANGE_GESTURES
            User u = user(f.str(0));
            u.gesture = f.str(1);
            return m("gesture", u.gesture);
        });
        on(0xA50044, (c, f) -> { // reset gesture: password check
            User u = user(f.i(0));
            if (u.pwd.isEmpty() || !u.pwd.equals(f.str(1))) throw new Fail("密码错误");
            if (u.token.isEmpty()) u.token = s.token(); // the token the next step (new phone) sends
            return loginResp(u, 1);
        });
        on(0xA50047, (c, f) -> { // CMD_UC_QUESTION_VERIFICATION
            User u = user(f.str(0));
            for (int i = 1; i + 1 < f.n(); i += 2) {
                if (!f.str(i + 1).equals(u.answers.get(f.i(i)))) throw new Fail("密保答案错误");
            }
            return m();
        });
        on(0xA50045, (c, f) -> { // CMD_UC_EMAIL_VERIFICATION
            User u = user(f.str(0));
            if (u.email.isEmpty()) throw new Fail("未绑定邮箱");
            if (!s.takeCode(u.email, f.str(1))) throw new Fail("验证码错误");
            return m();
        });
        on(0xA20003, (c, f) -> { // CMD_UC_LOGOUT
            User u = user(f.src);
            if (!u.token.equals(f.str(0))) throw new Fail("登录已失效");
            u.token = "";
            c.uid = 0;
            return m();
        });
        on(0xA20051, (c, f) -> { // CMD_UC_CHANGE_STATE
            user(f.str(0)).state = f.i(1);
            return m();
        });
        on(0xA50041, (c, f) -> { // CMD_UC_QUERY_USERINFO
            User u = user(f.str(0));
            return m("id", u.id, "jx", u.username, "mobile", u.username, "nickname", u.nickname,
                    "portrait", u.portrait, "sex", u.sex, "signature", u.signature);
        });
        on(0xA50058, (c, f) -> { // verify the login password
            User u = user(f.i(0));
            if (u.pwd.isEmpty() || !u.pwd.equals(f.str(1))) throw new Fail("密码错误");
            return m();
        });
        on(0xA50046, (c, f) -> { // CMD_UC_GESTURE_VERIFICATION: (user) or (uid, sha)
            if (f.n() < 2) return loginResp(user(f.str(0)), 1);
            User u = user(f.i(0));
            if (u.gesture.isEmpty() || !u.gesture.equals(f.str(1))) throw new Fail("手势密码错误");
            if (u.token.isEmpty()) u.token = s.token(); // the token the next step (new password) sends
            return loginResp(u, 1);
        });
        on(0xA50052, (c, f) -> { // CMD_UC_ADD_FEEDBACK_SECURITY
            s.feedback.add(m("user", f.str(0), "phone", f.str(1), "license", f.str(2), "question", f.str(3), "time", State.now()));
            return m();
        });
        on(0xA50025, (c, f) -> m("time", State.now())); // heartbeat
        on(0xA20005, (c, f) -> { // CMD_UC_MODIFY_USER: key, value
            User u = user(f.src);
            String v = f.str(1);
            switch (f.str(0)) {
                case "nickname": u.nickname = v; break;
                case "sex": u.sex = Integer.parseInt(v.trim()); break;
                case "signature": u.signature = v; break;
                case "portrait": u.portrait = v; break;
                default: throw new Fail("不支持的资料项");
            }
            return m();
        });
        on(0xA20059, (c, f) -> { // CMD_UC_CHECK_PHONE_ONLINE: JSON array of phone numbers
            List<Object> l = new ArrayList<>();
            for (JsonElement e : com.google.gson.JsonParser.parseString(f.str(0)).getAsJsonArray()) {
                User u = s.userByName(e.getAsString());
                l.add(m("isonline", u != null && server.connOf(u.id) != null, "overtime", 0, "phone", e.getAsString()));
            }
            return l;
        });
    }

    // ---- car control, status, configuration, keys, lists

    /** Applies 15/0/8 (8 toggles) to one part; returns the new value, or -1 for a command that is none of them. */
    private int apply(Car c, String part, int cmd) {
        int cur = ((Number) c.status.get(part)).intValue() != 0 ? 15 : 0;
        int v = cmd == 8 ? 15 - cur : cmd;
        if (v != 15 && v != 0) return -1;
        boolean on = v == 15;
        String what;
        int id;
        float value = v;
        switch (part) {
            case "rev":
                c.status.put("rev", on ? 800 : 0);
                id = on ? 0xA113 : 0xA112;
                value = on ? 800 : 0;
                what = on ? "引擎已启动" : "引擎已熄火";
                break;
            case "lockstatus":
                c.status.put("lockstatus", v);
                c.status.put("doorstatus", v);
                id = on ? 0xA117 : 0xA118;
                what = on ? "车锁已打开" : "车锁已关闭";
                break;
            case "winstatus":
                c.status.put("winstatus", v);
                id = on ? 0xA10E : 0xA10F;
                what = on ? "车窗已打开" : "车窗已关闭";
                break;
            default:
                c.status.put("trunkstatus", v);
                id = on ? 0xA110 : 0xA111;
                what = on ? "后备箱已打开" : "后备箱已关闭";
        }
        c.status.put("cmd", v);
        c.status.put("updtime", State.now());
        c.commands++;
        s.carMessage(c, what);
        Map<String, Object> msg = m("msgs", List.of(m("id", id, "cid", c.cid, "type", 1, "msg", what, "value", value)));
        for (int uid : new LinkedHashSet<>(s.holders(c))) {
            Conn k = server.connOf(uid);
            if (k != null) pushes.add(new Object[]{k, CloudServer.encode(PUSH_STATUS, uid, c.did, true, State.GSON.toJson(msg))});
        }
        return v;
    }

    /** The status a host put to sleep (CMD_JX_SLEEP, until a restart) answers a car command with: Command.JX.Secure.STATUS_SLEEP. */
    private static final int ASLEEP = 0xf0;

    private static boolean asleep(Car c) {
        return ((Number) c.status.get("sleep")).intValue() != 0;
    }

    private int single(Car c, String part, int cmd) throws Fail {
        int v = apply(c, part, cmd);
        if (v < 0) throw new Fail("无效的控制指令");
        return v;
    }

    private Map<String, Object> carEntry(Car c, int uid) {
        Dev d = s.devs.get(c.did);
        User o = s.users.get(c.owner);
        int filled = 0;
        for (String x : new String[]{c.license, c.vin, c.engine, c.year, c.seriesName, c.brandName}) if (!x.isEmpty()) filled++;
        Map<String, Object> m = m("cid", c.cid, "did", c.did, "userId", uid, "owner", c.owner, "isOwner", c.owner == uid,
                "state", d != null && d.frozen ? 110 : 200, "integrity", filled * 50 / 6, "license", c.license,
                "series", c.seriesName, "year", c.year, "engine", c.engine, "type", c.brandName, "logo", c.logo,
                "portrait", c.portrait, "nickName", o == null ? "" : o.nickname, "time", c.time,
                "deviceId", d == null ? "" : d.deviceNo);
        m.putAll(m("windowntime", c.conf.get("windowntime"), "winuptime", c.conf.get("winuptime"),
                "enginetime", c.conf.get("enginetime"), "blename", d == null ? "" : d.blename,
                "gpspermit", s.shares.getOrDefault(uid + ":" + c.did, 0), "authorized", 1,
                "uptime", d == null ? 0 : d.uptime, "aes", d == null ? "" : d.aes));
        return m;
    }

    private List<Object> namedList(Map<Integer, Map<String, Object>> all, int uid) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> e : all.values()) if (((Number) e.get("userId")).intValue() == uid) l.add(e);
        return l;
    }

    private Map<String, Object> addNamed(Map<Integer, Map<String, Object>> all, int uid, String name, String phone) throws Fail {
        user(uid);
        if (name.isEmpty() || phone.isEmpty()) throw new Fail("请输入姓名和电话");
        int id = s.newId();
        all.put(id, m("id", id, "userId", uid, "name", name, "phone", phone, "icon", ""));
        return m("id", String.valueOf(id));
    }

    private void control() {
        on(0xA10050, (c, f) -> { // CMD_JX_PHONE_QUERY_KEYS
            loggedIn(f);
            List<Object> l = new ArrayList<>();
            for (Car car : s.cars.values()) if (s.holds(car, f.src) && car.did > 0) l.add(carEntry(car, f.src));
            return m("keys", l);
        });
        on(0xA50006, (c, f) -> { // CMD_DIM_LIST_CAR: CarKey and Car keys in one array
            loggedIn(f);
            List<Object> l = new ArrayList<>();
            for (Car car : s.cars.values()) if (s.holds(car, f.src)) l.add(carEntry(car, f.src));
            return l;
        });
        on(0xA10020, (c, f) -> { // CMD_JX_QUERY_SECKEY
            Dev d = s.devs.get(ctrl(f).did);
            return m("aes", d.aes, "uptime", d.uptime, "nowtime", System.currentTimeMillis());
        });
        on(0xA10065, (c, f) -> { // CMD_JX_SYN_SEC_KEYS: key bytes, expiry
            Dev d = s.devs.get(ctrl(f).did);
            d.aes = java.util.HexFormat.of().withUpperCase().formatHex(f.raw(0)); // kept as hex, as the seed has it and CMD_JX_QUERY_SECKEY hands it out
            d.uptime = f.num(1);
            return m();
        });
        on(0xA10066, (c, f) -> held(f, f.i(0)).conf); // CMD_JX_QUERY_CONF
        on(0xA10067, (c, f) -> { // CMD_JX_SET_CONF: cid, did, 2n, n x (key, value)
            Car car = owned(f, f.i(0));
            for (int i = 3; i + 1 < f.n(); i += 2) {
                String v = f.str(i + 1);
                car.conf.put(f.str(i), v.matches("-?\\d+") ? (Object) Long.parseLong(v) : v);
            }
            return m();
        });
        on(0xA50003, (c, f) -> { // CMD_DIM_MODIFY_CAR (14 fields: maintenance mileage; 13: car details)
            Car car = owned(f, f.i(0));
            if (f.n() >= 14) {
                car.conf.put("milestone", f.num(13));
                car.status.put("milestoneabort", f.num(13));
                return m();
            }
            if (f.raw(1).length > 0) {
                String name = f.str(2).isEmpty() ? "car_" + car.cid + ".jpg" : f.str(2);
                s.files.put(name, f.raw(1));
                car.portrait = name;
            } else if (!f.str(2).isEmpty()) {
                car.portrait = f.str(2);
            }
            if (!f.str(3).isEmpty()) car.license = f.str(3);
            if (f.i(4) != 0 || f.i(5) != 0 || f.i(6) != 0) model(car, f.i(4), f.i(5), f.i(6));
            if (!f.str(7).isEmpty()) car.remarks = f.str(7); // info: the owner's note
            Dev d = s.devs.get(car.did);
            if (d != null && !f.str(8).isEmpty()) d.iccid = f.str(8);
            if (d != null && !f.str(9).isEmpty()) d.sim = f.str(9);
            if (d != null && !f.str(10).isEmpty()) d.blename = f.str(10);
            if (f.i(11) > 0) {
                car.milestone = f.i(11);
                car.status.put("milestone", car.milestone);
            }
            if (f.raw(12).length == 8) car.acttime = f.num(12);
            return m();
        });
        on(0xA10021, (c, f) -> ctrl(f).status); // CMD_JX_QUERY_STATUS
        on(0xA1000A, (c, f) -> { // CMD_JX_ENGINE
            Car car = ctrl(f);
            if (asleep(car)) return m("cmd", f.i(0), "status", ASLEEP);
            int v = single(car, "rev", f.i(0));
            return m("cmd", v, "status", 1, "rev", car.status.get("rev"));
        });
        on(0xA1000B, (c, f) -> { // CMD_JX_DOOR
            Car car = ctrl(f);
            if (asleep(car)) return m("cmd", f.i(0), "status", ASLEEP);
            int v = single(car, "lockstatus", f.i(0));
            return m("cmd", v, "status", 1, "lock", v, "state", v);
        });
        on(0xA1000C, (c, f) -> { // CMD_JX_WINDOW
            Car car = ctrl(f);
            if (asleep(car)) return m("cmd", f.i(0), "status", ASLEEP);
            int v = single(car, "winstatus", f.i(0));
            return m("cmd", v, "status", 1, "state", v);
        });
        on(0xA1000D, (c, f) -> { // CMD_JX_TRUNK
            Car car = ctrl(f);
            if (asleep(car)) return m("cmd", f.i(0), "status", ASLEEP);
            int v = single(car, "trunkstatus", f.i(0));
            return m("cmd", v, "status", 1, "state", v);
        });
        on(0xA10019, (c, f) -> { // CMD_JX_COMBINE: engine, dur, window, dur, door, trunk
            Car car = ctrl(f);
            if (asleep(car)) return m("cmd", 0, "status", new int[]{ASLEEP, ASLEEP, ASLEEP, ASLEEP});
            String[] parts = {"rev", "winstatus", "lockstatus", "trunkstatus"};
            int[] at = {0, 2, 4, 5};
            int[] st = new int[4];
            boolean any = false;
            for (int i = 0; i < 4; i++) {
                st[i] = apply(car, parts[i], f.i(at[i])) >= 0 ? 1 : 0;
                any |= st[i] == 1;
            }
            if (!any) throw new Fail("无效的控制指令");
            return m("cmd", 0, "status", st, "winstate", car.status.get("winstatus"),
                    "lockstate", car.status.get("lockstatus"), "trunkstate", car.status.get("trunkstatus"),
                    "engine_rev", car.status.get("rev"));
        });
        on(0xA1001E, (c, f) -> { // CMD_JX_RESET
            Car car = ctrl(f);
            car.status.put("sleep", 0);
            s.carMessage(car, "云控器已重启");
            return m("status", 1);
        });
        on(0xA10024, (c, f) -> { // CMD_JX_SLEEP
            Car car = ctrl(f);
            car.status.put("sleep", f.i(0));
            s.carMessage(car, "云控器已关机");
            return m("cmd", f.i(0), "status", 1);
        });
        on(0xA10017, (c, f) -> { // CMD_JX_KLINE
            ctrl(f);
            return m("cmd", f.i(0), "status", 1);
        });
        on(0xA10022, (c, f) -> { // CMD_JX_ANTI_HIJACK
            Car car = ctrl(f);
            car.status.put("hijack", f.i(0));
            return m("cmd", f.i(0), "status", 1);
        });
        on(0xA1001D, (c, f) -> { // CMD_JX_MATCH_DATA
            ctrl(f);
            return m("cmd", f.i(0), "status", 1);
        });
        on(0xA1000E, (c, f) -> { // CMD_JX_ALARM (find the car)
            Car car = ctrl(f);
            if (f.i(0) == 0) throw new Fail("无效的控制指令");
            s.carMessage(car, "寻车鸣笛");
            return m("cmd", f.i(0), "status", 1);
        });
        on(0xA1006E, (c, f) -> { // ddns
            s.devs.get(ctrl(f).did).ddns = f.str(0);
            return m();
        });
        on(0xA50020, (c, f) -> namedList(s.sos, f.i(0))); // CMD_DIM_LIST_RESCUE
        on(0xA50023, (c, f) -> addNamed(s.sos, f.i(0), f.str(1), f.str(2))); // CMD_DIM_ADD_RESCUE
        on(0xA50054, (c, f) -> { // delete SOS
            if (s.sos.remove(f.i(0)) == null) throw new Fail("救援电话不存在");
            return m();
        });
        on(0xA50022, (c, f) -> namedList(s.drivers, f.i(0))); // CMD_DIM_LIST_DESIGNATED
        on(0xA50024, (c, f) -> addNamed(s.drivers, f.i(0), f.str(2), f.str(3))); // CMD_DIM_ADD_DESIGNATED
        on(0xA50056, (c, f) -> { // delete designated driver
            if (s.drivers.remove(f.i(0)) == null) throw new Fail("代驾电话不存在");
            return m();
        });
        on(0xA50021, (c, f) -> s.seed.get("insurers")); // CMD_DIM_LIST_INSURER
    }

    // ---- cars, devices, authorisations, logs, catalogue, notices

    private void model(Car car, int brand, int series, int arctic) throws Fail {
        JsonObject b = s.brands.get(brand), se = s.series.get(series), dc = s.dcs.get(arctic);
        if (b == null || se == null || dc == null) throw new Fail("车型不存在");
        car.brand = brand;
        car.series = series;
        car.arctic = arctic;
        car.brandName = b.get("itemname").getAsString();
        car.logo = b.get("logoPic").getAsString();
        car.seriesName = se.get("brand").getAsString();
        car.year = s.years.get(dc.get("yearId").getAsInt()).get("year").getAsString();
        car.engine = dc.get("itemname").getAsString();
    }

    private Dev freeDev(String no) throws Fail {
        Dev d = s.devByNo(no);
        if (d == null) throw new Fail("云控器不存在");
        if (d.cid != 0) throw new Fail("云控器已被绑定");
        return d;
    }

    private static List<Object> catalogue(Iterable<JsonObject> all, String parentKey, int parent, String... keys) {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : all) {
            if (parentKey != null && o.get(parentKey).getAsInt() != parent) continue;
            Map<String, Object> e = new LinkedHashMap<>();
            for (String k : keys) e.put(k, o.get(k));
            l.add(e);
        }
        return l;
    }

    private Map<String, Object> yearItem(JsonObject o, JsonObject year) {
        return m("brand", s.series.get(year.get("seriesId").getAsInt()).get("brand").getAsString(), "id", o.get("id").getAsInt(),
                "issupport", o.get("issupport").getAsInt(), "itemname", o.get("itemname").getAsString(),
                "year", year.get("year").getAsString());
    }

    private void manage() {
        on(0xA50037, (c, f) -> { // CMD_MYCAE_ADD_DEVICE: cid, deviceNo, iccid, sim, way or storeid
            Car car = owned(f, f.i(0));
            if (car.did != 0) throw new Fail("该车已绑定云控器");
            Dev d = freeDev(f.str(1));
            if (!f.str(2).isEmpty()) d.iccid = f.str(2);
            if (!f.str(3).isEmpty()) d.sim = f.str(3);
            d.way = f.str(4);
            s.bind(car, d);
            s.log(car, 11, f.src);
            return m();
        });
        on(0xA50002, (c, f) -> { // CMD_DIM_ADD_CAR
            user(f.src);
            Dev d = f.str(7).isEmpty() ? null : freeDev(f.str(7));
            Car car = new Car();
            model(car, f.i(4), f.i(5), f.i(6));
            Car n = s.newCar(f.src);
            n.brand = car.brand; n.series = car.series; n.arctic = car.arctic; n.brandName = car.brandName;
            n.logo = car.logo; n.seriesName = car.seriesName; n.year = car.year; n.engine = car.engine;
            n.license = f.str(2);
            n.storeid = f.str(9);
            n.vin = f.str(10);
            if (d != null) {
                if (!f.str(1).isEmpty()) d.sim = f.str(1);
                if (!f.str(8).isEmpty()) d.iccid = f.str(8);
                s.bind(n, d);
            }
            s.log(n, 11, f.src);
            return m("cid", n.cid);
        });
        on(0xA50016, (c, f) -> { // CMD_DIM_DEL_CARS (a key holder's delete gives up the key)
            Car car = held(f, f.i(0));
            if (car.owner != f.src) {
                s.keys.remove(s.keyOf(car.cid, f.src).kid);
                s.log(car, 51, f.src);
                return m("cid", car.cid);
            }
            Dev d = s.devs.get(car.did);
            if (d != null) d.cid = 0;
            s.keys.values().removeIf(k -> k.cid == car.cid);
            s.cars.remove(car.cid);
            s.log(car, 12, f.src);
            return m("cid", car.cid);
        });
        on(0xA50004, (c, f) -> { // CMD_DIM_FREEZE_DEV: did, sha
            Dev d = dev(f.i(0));
            Car car = owned(f, d.cid);
            checkSecret(user(f.src), f.str(1));
            d.frozen = true;
            s.log(car, 41, f.src);
            return m("cid", car.cid);
        });
        on(0xA50012, (c, f) -> { // CMD_DIM_ACTIVE_DEV
            Dev d = dev(f.i(0));
            Car car = owned(f, d.cid);
            d.frozen = false;
            s.log(car, 42, f.src);
            return m("cid", car.cid);
        });
        on(0xA50040, (c, f) -> { // CMD_MYCAE_DELETE_DEVICE
            Dev d = dev(f.i(0));
            Car car = owned(f, d.cid);
            d.cid = 0;
            car.did = 0;
            return m("cid", car.cid);
        });
        on(0xA50005, (c, f) -> { // CMD_DIM_TANSFER_CAR: cid, to user, sha
            Car car = owned(f, f.i(0));
            checkSecret(user(f.src), f.str(2));
            User to = user(f.str(1));
            if (to.id == car.owner) throw new Fail("不能转让给自己");
            s.keys.values().removeIf(k -> k.cid == car.cid && k.uid == to.id);
            s.log(car, 31, to.id); // logged under the giving owner, so both sides see it
            car.owner = to.id;
            return m("cid", car.cid);
        });
        on(0xA50008, (c, f) -> { // CMD_DIM_SET_SECURITY_CODE
            user(f.src).secCode = f.str(0);
            return m();
        });
        on(0xA50034, (c, f) -> { // CMD_MYCAE_QUERY_CARINFO: type, cid
            Car car = car(f.i(1));
            return m("acttime", car.acttime, "brand", car.brandName, "carid", car.cid, "engine", car.engine,
                    "milestone", car.milestone, "protrait", car.portrait, "remarks", car.remarks, "year", car.year,
                    "license", car.license, "series", car.seriesName);
        });
        on(0xA50035, (c, f) -> { // CMD_MYCAE_QUERY_DEVICEINFO
            Car car = car(f.i(0));
            Dev d = s.devs.get(car.did);
            if (d == null) throw new Fail("该车未绑定云控器");
            return m("chassis", car.vin, "id", d.did, "jx", s.name(car.owner), "author", s.holders(car).size() - 1,
                    "state", d.frozen ? 110 : 0, "iccid", d.iccid, "authorTime", car.time, "did", String.valueOf(d.did),
                    "bleaddress", d.bleaddress, "sim", d.sim, "blename", d.blename,
                    "bindingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.bindingTime)));
        });
        on(0xA50036, (c, f) -> { // CMD_MYCAE_CHECK_DEVICE
            Dev d = freeDev(f.str(0));
            if (!f.str(1).isEmpty() && !f.str(1).equals(d.iccid)) throw new Fail("ICCID与云控器不符");
            return m();
        });
        on(0xA50009, (c, f) -> { // CMD_DIM_AUTHORIZE_CAR: cid, to user, sha
            Car car = owned(f, f.i(0));
            checkSecret(user(f.src), f.str(2));
            User to = user(f.str(1));
            if (s.holds(car, to.id)) throw new Fail("该用户已有此车的钥匙");
            Key k = new Key();
            k.kid = s.newId();
            k.cid = car.cid;
            k.uid = to.id;
            k.time = State.now();
            s.keys.put(k.kid, k);
            s.log(car, 21, to.id);
            return m("success", 1);
        });
        on(0xA50010, (c, f) -> { // CMD_DIM_LIST_AUTHORIZE
            Car car = owned(f, f.i(0));
            List<Object> l = new ArrayList<>();
            for (Key k : s.keys.values()) {
                if (k.cid != car.cid) continue;
                User u = s.users.get(k.uid);
                l.add(m("AuthTime", k.time, "NickName", u.nickname, "Portrait", u.portrait, "UserName", u.username, "kid", k.kid));
            }
            return m("code", 0, "info", "", "klist", l);
        });
        on(0xA50011, (c, f) -> { // CMD_DIM_REMOVE_AUTHORIZE: kid (owner removes, holder gives up)
            Key k = s.keys.get(f.i(0));
            if (k == null) throw new Fail("授权不存在");
            Car car = car(k.cid);
            if (f.src != car.owner && f.src != k.uid) throw new Fail("只有车主可以进行此操作");
            s.keys.remove(k.kid);
            s.log(car, f.src == car.owner ? 22 : 51, k.uid);
            return m("cid", car.cid, "kid", k.kid);
        });
        on(0xA50015, (c, f) -> { // CMD_DIM_LIST_FRIENDS: every other user
            user(f.src);
            List<Object> l = new ArrayList<>();
            for (User u : s.users.values())
                if (u.id != f.src) l.add(m("id", u.id, "username", u.username, "nickname", u.nickname, "portrait", u.portrait));
            return m("friends", l);
        });
        on(0xA50014, (c, f) -> { // CMD_DIM_LIST_CAR_LOG: type (0 all, else a log type's tens), "", "week" or "month", page from 1
            int type = f.i(0);
            String since = "";
            if (!f.str(1).isEmpty())
                since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()
                        - ("week".equals(f.str(1)) ? 7L : 30L) * 86400000L));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : s.logs) {
                boolean mine = ((Number) e.get("ownerId")).intValue() == f.src || ((Number) e.get("uid")).intValue() == f.src;
                if (mine && (type == 0 || ((Number) e.get("type")).intValue() / 10 == type) && ((String) e.get("time")).compareTo(since) >= 0)
                    l.add(e);
            }
            int from = Math.max(0, f.i(2) - 1) * 10;
            return l.subList(Math.min(from, l.size()), Math.min(from + 10, l.size()));
        });
        on(0xA50031, (c, f) -> m("brand", catalogue(s.brands.values(), null, 0, "id", "itemname", "logoPic"), "type", 1));
        on(0xA50038, (c, f) -> { // CMD_MYCAE_QUERY_BRAND: brand id, name
            if (!s.brands.containsKey(f.i(0))) throw new Fail("品牌不存在");
            return catalogue(s.series.values(), "brandId", f.i(0), "id", "brand", "parent");
        });
        on(0xA50033, (c, f) -> { // CMD_MYCAE_QUERY_YEAR: series id; one row per engine, with its year
            List<Object> l = new ArrayList<>();
            for (JsonObject d : s.dcs.values()) {
                JsonObject y = s.years.get(d.get("yearId").getAsInt());
                if (y.get("seriesId").getAsInt() == f.i(0)) l.add(yearItem(d, y));
            }
            return m("year", l);
        });
        on(0xA50032, (c, f) -> { // CMD_MYCAE_QUERY_DC: year id, or series id and year
            List<Object> l = new ArrayList<>();
            for (JsonObject d : s.dcs.values()) {
                JsonObject y = s.years.get(d.get("yearId").getAsInt());
                if (y.get("id").getAsInt() == f.i(0) || (y.get("seriesId").getAsInt() == f.i(0) && y.get("year").getAsString().equals(f.str(1))))
                    l.add(yearItem(d, y));
            }
            return m("dc", l);
        });
        on(0xA50042, (c, f) -> { // CMD_CAELIFE_QUERY_CUSTOMERDATADICTIONARY: shops of an area
            List<Object> l = new ArrayList<>();
            for (JsonObject o : s.shops.values())
                if (o.get("areaId").getAsInt() == f.i(0))
                    l.add(m("id", o.get("id").getAsInt(), "name", o.get("name").getAsString(), "address", o.get("address").getAsString()));
            return l;
        });
        on(0xA7000C, (c, f) -> { // notice list: uid, page from 1, page size
            int size = Math.max(1, f.i(2)), page = Math.max(1, f.i(1));
            List<Map<String, Object>> all = s.notices;
            int from = Math.min((page - 1) * size, all.size());
            return m("total", all.size(), "page", page, "pagesize", size, "rows", all.subList(from, Math.min(from + size, all.size())));
        });
        on(0xA7000B, (c, f) -> { // notice by id
            for (Map<String, Object> n : s.notices) if (((Number) n.get("id")).intValue() == f.i(0)) return n;
            throw new Fail("消息不存在");
        });
    }

    // ---- GPS, sending an address, firmware, moving a controller

    private Map<String, Object> firmware() {
        JsonObject fw = s.seed.getAsJsonArray("firmware").get(0).getAsJsonObject();
        return State.GSON.fromJson(fw, LinkedHashMap.class);
    }

    private void map() {
        on(0xA10029, (c, f) -> { // CMD_JX_QUERY_GPS: from, to, accuracy, limit
            Car car = held(f, dev(f.dst).cid);
            List<Object[]> pts = s.points(car.did, f.str(0), f.str(1));
            if (f.i(3) > 0 && pts.size() > f.i(3)) pts = pts.subList(pts.size() - f.i(3), pts.size());
            if (pts.isEmpty()) throw new Fail("没有位置信息");
            Object[] last = pts.get(pts.size() - 1);
            StringBuilder sb = new StringBuilder();
            for (Object[] p : pts) sb.append(sb.length() == 0 ? "" : ";").append(p[0]).append(',').append(p[1]);
            return m("status", 0, "id", pts.size(), "the_geom", "POINT(" + last[0] + " " + last[1] + ")",
                    "the_positiointime", last[2], "the_updatetime", System.currentTimeMillis(), "userid", f.src,
                    "deviceid", car.did, "data", sb.toString(), "stime", pts.get(0)[2], "etime", last[2]);
        });
        on(0xA10030, (c, f) -> { // CMD_JX_CHECK_GPS: dates that have points
            Car car = held(f, dev(f.dst).cid);
            Set<String> dates = new LinkedHashSet<>();
            for (Object[] p : s.points(car.did, f.str(0), f.str(1))) dates.add(((String) p[2]).substring(0, 10));
            List<Object> l = new ArrayList<>();
            for (String d : dates) l.add(m("date", d));
            return l;
        });
        on(0xA10027, (c, f) -> { // CMD_JX_POST_OTHER: phone, address
            if (f.str(0).isEmpty() || f.str(1).isEmpty()) throw new Fail("请输入手机号和地址");
            s.sentAddresses.add(m("from", f.src, "phone", f.str(0), "address", f.str(1), "time", State.now()));
            return m();
        });
        on(0xA1006D, (c, f) -> { // check for a firmware update: cid
            Car car = held(f, f.i(0));
            Dev d = dev(car.did);
            Map<String, Object> fw = firmware();
            return m("fileName", fw.get("fileName"), "filePath", fw.get("filePath"),
                    "fileSize", s.files.get((String) fw.get("filePath")).length, "isDevOnline", 1,
                    "newVerNumber", ((Number) fw.get("version")).intValue(), "newVerType", fw.get("type"), "oldVerNumber", d.transw);
        });
        on(0xA1006A, (c, f) -> { // CMD_JX_DEVICE_UPDATE2: cid, 1 start / 0 cancel, [path]
            Car car = held(f, f.i(0));
            Dev d = dev(car.did);
            if (f.i(1) == 0) return m("updateReady", 0, "updateCancel", 1, "progress", 0, "deviceOnline", 1);
            if (f.n() > 2 && !s.files.containsKey(f.str(2))) throw new Fail("升级文件不存在");
            // without a path the device takes its newest firmware; its progress (a fraction, to 1)
            // follows in frames of this cmd
            for (int i = 1; i <= 4; i++)
                pushes.add(new Object[]{c, CloudServer.encode(f.cmd, f.src, f.dst, true,
                        State.GSON.toJson(m("updateReady", 0, "updateCancel", 0, "progress", i / 4f, "deviceOnline", 1)))});
            d.transw = ((Number) firmware().get("version")).intValue();
            return m("updateReady", 1, "updateCancel", 0, "progress", 0, "deviceOnline", 1);
        });
        on(0xA10070, (c, f) -> { // move a controller's data: deviceNo, 1, sha
            Dev d = s.devByNo(f.str(0));
            if (d == null) throw new Fail("云控器不存在");
            Car car = owned(f, d.cid);
            checkSecret(user(f.src), f.str(2));
            List<Object> keys = new ArrayList<>();
            User owner = user(car.owner); // the owner's own key: his id and token, as his Bluetooth link uses them
            keys.add(m("cid", "" + car.cid, "id", "" + owner.id, "keyuuid", owner.utoken, "root_uid", "" + owner.id, "uid", "" + owner.id));
            for (Key k : s.keys.values())
                if (k.cid == car.cid)
                    keys.add(m("cid", "" + k.cid, "id", "" + k.kid, "keyuuid", "" + k.kid, "root_uid", "" + car.owner, "uid", "" + k.uid));
            return m("code", 0, "data", List.of(m("bleaddress", d.bleaddress, "blename", d.blename, "carbrand", car.brandName,
                    "cartitle", car.license, "chassis", car.vin, "cid", "" + car.cid, "ctrhw", "" + d.ctrhw, "ctrid", d.deviceNo,
                    "ctrsw", "" + d.ctrsw, "did", "" + d.did, "iccid", d.iccid, "keylist", keys, "sim", d.sim,
                    "tranhw", "" + d.tranhw, "transw", "" + d.transw, "uid", "" + car.owner, "username", s.name(car.owner))));
        });
    }
}
