/*
 * Catalogue of push messages and their JSON rendering. Each YHPushMessage constant pairs a numeric
 * id with a type (status, data or negative) and a text. The fmt methods find each id by a linear
 * scan of the enum, turn it into a map of id, msg, type and, when set, value, and hand the list to
 * JsonUtils.list2json under the key "msgs". Ids absent from the enum become null entries in that
 * list, and when every input is null or empty the result is an empty string rather than JSON.
 */
package com.yh.apis.jxpkg.msg;

import com.yh.apis.jxpkg.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YHMessage {

    /**
     * Type codes stored in each constant and emitted as the map's type entry.
     */
    public static final int MSG_TYPE_STATUS = 1;
    public static final int MSG_TYPE_DATA = 2;
    public static final int MSG_TYPE_NEGATIVE = 3;


    /* 消息列表 */
    public enum YHPushMessage {

        /**
         * Status events sit in the 0xA1xx range and data messages in 0xB1xx and 0xC1xx, apart from
         * YHMSG_NEGATIVE; ids must stay unique because every lookup returns the first match.
         */
        YHMSG_Device_Linked(0xA101, MSG_TYPE_STATUS, "设备上线"),
        YHMSG_Device_Down(0xA102, MSG_TYPE_STATUS, "设备断线"),
        YHMSG_OIL_ERROR(0xA103, MSG_TYPE_STATUS, "油量数据错误"),
        YHMSG_OIL_LOW(0xA104, MSG_TYPE_STATUS, "油量过低"),
        YHMSG_VOL_ERROR(0xA105, MSG_TYPE_STATUS, "电压数据错误"),
        YHMSG_VOL_LOW(0xA106, MSG_TYPE_STATUS, "电压过低"),
        YHMSG_TP_ERROR(0xA107, MSG_TYPE_STATUS, "车内温度数据错误"),
        YHMSG_TP_LOW(0xA108, MSG_TYPE_STATUS, "车内温度过低"),
        YHMSG_TP_HIGH(0xA109, MSG_TYPE_STATUS, "车内温度过高"),
        YHMSG_SPEED_ERROR(0xA10A, MSG_TYPE_STATUS, "速度数据错误"),
        YHMSG_SPEED_HIGH(0xA10B, MSG_TYPE_STATUS, "速度过快"),

        YHMSG_DOOR_CHANGED_OPEN(0xA10C, MSG_TYPE_STATUS, "车门状态改变：开"),
        YHMSG_DOOR_CHANGED_CLOSE(0xA10D, MSG_TYPE_STATUS, "车门状态改变：关"),
        YHMSG_WINDOW_CHANGED_OPEN(0xA10E, MSG_TYPE_STATUS, "车窗状态改变：开"),
        YHMSG_WINDOW_CHANGED_CLOSE(0xA10F, MSG_TYPE_STATUS, "车窗状态改变：关"),
        YHMSG_TRUNK_CHANGED_OPEN(0xA110, MSG_TYPE_STATUS, "车后备箱状态改变：开"),
        YHMSG_TRUNK_CHANGED_CLOSE(0xA111, MSG_TYPE_STATUS, "车后备箱状态改变：关"),
        YHMSG_ENGINE_CHANGED_CLOSE(0xA112, MSG_TYPE_STATUS, "车引擎状态改变：关"),
        YHMSG_ENGINE_CHANGED_OPEN(0xA113, MSG_TYPE_STATUS, "车引擎状态改变：开"),
        YHMSG_HIJACK_OPEN(0xA114, MSG_TYPE_STATUS, "正处在反劫持状态"),
        YHMSG_GEARS(0xA115, MSG_TYPE_STATUS, "档位改变"),
        YHMSG_KICKED(0xA116, MSG_TYPE_STATUS, "账号在其他地方登录"),
        YHMSG_LOCK_CHANGED_OPEN(0xA117, MSG_TYPE_STATUS, "车锁状态改变：开"),
        YHMSG_LOCK_CHANGED_CLOSE(0xA118, MSG_TYPE_STATUS, "车锁状态改变：关"),

        YHMSG_GPS(0xB101, MSG_TYPE_DATA, ""),
        YHMSG_AES(0xB102, MSG_TYPE_DATA, ""),
        YHMSG_NEGATIVE(0xB103, MSG_TYPE_NEGATIVE, ""),
        YHMSG_ACK_CHANGED(0xB104, MSG_TYPE_DATA, ""),

        YHMSG_TEC_WAIT_COUNT(0xC101, MSG_TYPE_DATA, ""),
        YHMSG_TEC_WAIT_LIST(0xC102, MSG_TYPE_DATA, ""),
        YHMSG_TEC_WAIT_RESULT(0xC103, MSG_TYPE_DATA, ""),
        YHMSG_TEC_CONSULT_RESULT(0xC104, MSG_TYPE_DATA, ""),
        YHMSG_TEC_ONLINE_STATUS(0xC105, MSG_TYPE_DATA, ""),

        /**
         * Type 1 here is a literal equal to MSG_TYPE_STATUS; get_msg_msg(0) returns "OK".
         */
        YHMSG_NULL(0x0000, 1, "OK");

        private int id;
        private String msg;
        private int type;
        /**
         * Every constant declared here uses the three-argument constructor, so value stays null
         * and no map gets a value entry.
         */
        private Object value;

        YHPushMessage(int id, int type, String msg) {
            this.id = id;
            this.type = type;
            this.msg = msg;
            this.value = null;
        }

        YHPushMessage(int id, int type, String msg, Object value) {
            this.id = id;
            this.type = type;
            this.msg = msg;
            this.value = value;
        }

        public int id() {
            return id;
        }

        public int type() {
            return type;
        }

        public String msg() {
            return msg;
        }

        public Object value() {
            return value;
        }
    }

    public static String fmtYHPushMessage(final int msgId) {
        // Wraps the single id in a one-element list and delegates to the list form, so this form
        // never returns an empty string.
        return fmtYHPushMessage(new ArrayList<Integer>() {{
            add(msgId);
        }});
    }

    public static String fmtYHPushMessage(List<Integer> msgIds) {
        if (msgIds != null && !msgIds.isEmpty()) {
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (Integer msgId : msgIds) {
                msgs.add(get_map(msgId));
            }
            return fmtYHPushMsg(msgs);
        }
        return "";
    }

    /**
     * exMsg is used only when msgIds is null or empty.
     */
    public static String fmtYHPushMessage(List<Integer> msgIds, Map<String, Object> exMsg) {
        // With both given, for example ids [0xA101] plus an extra map, the output holds only the
        // 0xA101 entry.
        if ((msgIds != null && !msgIds.isEmpty()) || (exMsg != null && !exMsg.isEmpty())) {
            List<Map<String, Object>> msgs = new ArrayList<>();
            if (msgIds != null && !msgIds.isEmpty()) {
                for (Integer msgId : msgIds) {
                    msgs.add(get_map(msgId));
                }
            } else if (exMsg != null) {
                msgs.add(exMsg);
            }
            return fmtYHPushMsg(msgs);
        }
        return "";
    }

    public static String fmtYHPushMessage(List<Integer> msgIds, List<Map<String, Object>> exMsg) {
        // Unlike the single-map form, id entries and extra maps are combined, id entries first; a
        // null id list is skipped and an empty exMsg adds nothing.
        if ((msgIds != null && !msgIds.isEmpty()) || (exMsg != null && !exMsg.isEmpty())) {
            List<Map<String, Object>> msgs = new ArrayList<>();
            if (msgIds != null) {
                for (Integer msgId : msgIds) {
                    msgs.add(get_map(msgId));
                }
            }
            if (exMsg != null) {
                msgs.addAll(exMsg);
            }
            return fmtYHPushMsg(msgs);
        }
        return "";
    }

    /**
     * Same merge as above, but each id's map also carries cid; for example, id 0xA102 with cid 7
     * gives id, cid 7, msg and type.
     */
    public static String fmtPushMessage(List<Integer> msgIds, final int cid, List<Map<String, Object>> exMsg) {
        if ((msgIds != null && !msgIds.isEmpty()) || (exMsg != null && !exMsg.isEmpty())) {
            List<Map<String, Object>> msgs = new ArrayList<>();
            if (msgIds != null) {
                for (Integer msgId : msgIds) {
                    msgs.add(get_map2(msgId, cid));
                }
            }
            if (exMsg != null) {
                msgs.addAll(exMsg);
            }
            return fmtYHPushMsg(msgs);
        }
        return "";
    }


    private static String fmtYHPushMsg(List<Map<String, Object>> msgs) {
        return JsonUtils.list2json(msgs, "msgs");
    }

    /**
     * Returns null for an unknown id, and the callers add that null to the list as it is.
     */
    private static Map<String, Object> get_map(final int msgId) {
        final YHPushMessage msg = get_msg(msgId);
        if (msg != null) {
            // The map is an anonymous HashMap subclass filled in its initialiser, so its iteration
            // order is HashMap's, not the order of the put calls.
            return new HashMap<String, Object>() {
                {
                    put("id", msgId);
                    put("msg", msg.msg());
                    put("type", msg.type());
                    if (msg.value() != null) {
                        put("value", msg.value);
                    }
                }
            };
        }
        return null;
    }

    private static Map<String, Object> get_map2(final int msgId, final int cid) {
        final YHPushMessage msg = get_msg(msgId);
        if (msg != null) {
            return new HashMap<String, Object>() {
                {
                    put("id", msgId);
                    put("cid", cid);
                    put("msg", msg.msg());
                    put("type", msg.type());
                    if (msg.value() != null) {
                        put("value", msg.value);
                    }
                }
            };
        }
        return null;
    }


    /**
     * Each call scans a fresh values() array from the start; an unknown id returns null.
     */
    public static YHPushMessage get_msg(int msgId) {
        for (YHPushMessage msg : YHPushMessage.values()) {
            if (msg.id() == msgId) {
                return msg;
            }
        }
        return null;
    }

    public static String get_msg_msg(int msgId) {
        for (YHPushMessage msg : YHPushMessage.values()) {
            if (msg.id() == msgId) {
                return msg.msg();
            }
        }
        return null;
    }

    /**
     * Unknown ids give 0, which no constant uses as a type, so 0 marks a miss.
     */
    public static int get_msg_type(int msgId) {
        for (YHPushMessage msg : YHPushMessage.values()) {
            if (msg.id() == msgId) {
                return msg.type();
            }
        }
        return 0;
    }

    /**
     * Returns null for every declared constant, whether the id is found or not.
     */
    public static Object get_msg_value(int msgId) {
        for (YHPushMessage msg : YHPushMessage.values()) {
            if (msg.id() == msgId) {
                return msg.value;
            }
        }
        return null;
    }
}
