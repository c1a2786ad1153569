/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.Places (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The small place and bus-line list behind the search stand-ins, and their main-thread delivery. */
public final class Places {
    public static final class Place {
        public final String uid, name, city, district, address;
        public final LatLng location;
        public final PoiInfo.POITYPE type;

        Place(String uid, String name, String city, String district, String address, double lat, double lng, PoiInfo.POITYPE type) {
            this.uid = uid;
            this.name = name;
            this.city = city;
            this.district = district;
            this.address = address;
            this.location = new LatLng(lat, lng);
            this.type = type;
        }

        public PoiInfo toPoi() {
            PoiInfo poi = new PoiInfo();
            poi.uid = uid;
            poi.name = name;
            poi.city = city;
            poi.address = address;
            poi.location = location;
            poi.type = type;
            return poi;
        }
    }

    public static final class Line {
        public final String uid, name, city;
        public final List<String> stationUids;

        Line(String uid, String name, String city, String... stationUids) {
            this.uid = uid;
            this.name = name;
            this.city = city;
            this.stationUids = Arrays.asList(stationUids);
        }
    }

    private static final PoiInfo.POITYPE P = PoiInfo.POITYPE.POINT;
    private static final PoiInfo.POITYPE S = PoiInfo.POITYPE.BUS_STATION;

    public static final List<Place> PLACES = Arrays.asList(
            new Place("bj01", "天安门", "北京市", "东城区", "东长安街", 39.9087, 116.3975, P),
            new Place("bj02", "北京站", "北京市", "东城区", "毛家湾胡同甲13号", 39.9029, 116.4270, S),
            new Place("bj03", "北京西站", "北京市", "丰台区", "莲花池东路118号", 39.8949, 116.3214, S),
            new Place("bj04", "王府井", "北京市", "东城区", "王府井大街", 39.9149, 116.4108, S),
            new Place("bj05", "中关村", "北京市", "海淀区", "中关村大街", 39.9831, 116.3160, P),
            new Place("bj06", "首都国际机场", "北京市", "顺义区", "机场路", 40.0799, 116.6031, P),
            new Place("bj07", "1路", "北京市", "", "北京西站—北京站", 39.9050, 116.3700, PoiInfo.POITYPE.BUS_LINE),
            new Place("sh01", "外滩", "上海市", "黄浦区", "中山东一路", 31.2400, 121.4900, P),
            new Place("sh02", "人民广场", "上海市", "黄浦区", "人民大道", 31.2317, 121.4726, S),
            new Place("sh03", "上海火车站", "上海市", "静安区", "秣陵路303号", 31.2496, 121.4554, S),
            new Place("sh04", "陆家嘴", "上海市", "浦东新区", "陆家嘴环路", 31.2397, 121.4998, S),
            new Place("sh05", "地铁2号线", "上海市", "", "徐泾东—浦东国际机场", 31.2350, 121.4800, PoiInfo.POITYPE.SUBWAY_LINE),
            new Place("gz01", "广州塔", "广州市", "海珠区", "阅江西路222号", 23.1066, 113.3245, P),
            new Place("gz02", "广州火车站", "广州市", "越秀区", "环市西路159号", 23.1490, 113.2577, P),
            new Place("sz01", "深圳北站", "深圳市", "龙华区", "致远中路28号", 22.6096, 114.0293, P),
            new Place("sz02", "世界之窗", "深圳市", "南山区", "深南大道9037号", 22.5348, 113.9739, P));

    public static final List<Line> LINES = Arrays.asList(
            new Line("bj07", "1路(北京西站-北京站)", "北京市", "bj03", "bj04", "bj02"),
            new Line("sh05", "地铁2号线(徐泾东-浦东国际机场)", "上海市", "sh03", "sh02", "sh04"));

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Places() {
    }

    public static void deliver(Runnable r) {
        MAIN.post(r);
    }

    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) return true;
        return a.startsWith(b) || b.startsWith(a) || a.replace("市", "").equals(b.replace("市", ""));
    }

    public static boolean matches(Place p, String keyword) {
        return keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword) || keyword.contains(p.name);
    }

    public static Place byUid(String uid) {
        for (Place p : PLACES) if (p.uid.equals(uid)) return p;
        return null;
    }

    public static Place nearest(LatLng l) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = DistanceUtil.getDistance(l, p.location);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public static <T> List<T> page(List<T> all, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * pageCapacity;
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + pageCapacity, all.size())));
    }
}
