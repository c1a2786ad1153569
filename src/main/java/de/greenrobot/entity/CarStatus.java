/*
 * Snapshot of a car's live state for one car id: battery, temperature, mileage, engine, fuel and
 * speed readings, door, lock, window and trunk states, GPS fix and the command channel state.
 * Lombok generates the accessors. Every boxed field starts at zero or an empty string, so a status
 * built from just an id reads as all zeros rather than nulls.
 */
package de.greenrobot.entity;

import lombok.Getter;
import lombok.Setter;

public class CarStatus {
    @Getter @Setter private long cid;

    @Getter @Setter private Integer position = 0;
    @Getter @Setter private String updtime = ""; //当前车状态刷新时间
    @Getter @Setter private Double voltage = 0d;          //电瓶电压
    @Getter @Setter private Double temperature = 0d;      //评估箱温度
    @Getter @Setter private Double milestoneabort = 0d;   //观察里程
    @Getter @Setter private Double milestone = 0d;         //总里程
    @Getter @Setter private Integer rev = 0;                //车辆转速
    @Getter @Setter private Double flow = 0d;             //实时流量
    @Getter @Setter private Integer hijack = 0;            //被盗状态
    @Getter @Setter private Integer tickmode = 0;          //滴答模式
    @Getter @Setter private Integer doorstatus = 0;        //车门状态
    @Getter @Setter private Integer lockstatus = 0;        //车锁定状态
    @Getter @Setter private Integer sleep = 0;             //休眠状态
    @Getter @Setter private Integer gears = 0;             //档位
    @Getter @Setter private Integer speed = 0;             //速度
    @Getter @Setter private Integer authorized = 0;        //配对授权状态,0未授权，1已授权
    @Getter @Setter private Integer winstatus = 0;         //升窗状态
    @Getter @Setter private Integer satellitenum = 0;      //卫星个数
    @Getter @Setter private Double oilbox = 0d;           //油箱校正剩余 (正负)
    @Getter @Setter private Double longtitude = 0d;       //经度
    @Getter @Setter private Integer gps = 0;               //0星为无效定位
    @Getter @Setter private Double latitude = 0d;         //纬度
    @Getter @Setter private Integer cmd = 0;               //收发指令状况,0出错，1正常，2发送，3接收
    @Getter @Setter private Integer trunkstatus = 0;

    public CarStatus() {
    }

    /**
     * Leaves every other field at its zero or empty default.
     */
    public CarStatus(long cid) {
        this.cid = cid;
    }

    /**
     * The parameter order differs from the field order: milestone comes after speed, and
     * trunkstatus, authorized and flow come last, so callers must follow this signature rather
     * than the field list. Boxed arguments are stored as given, so passing null replaces a zero
     * default with null.
     */
    public CarStatus(long cid, Integer position, String updtime, Double voltage, Double temperature,
            Double milestoneabort, Integer rev, Integer hijack, Integer tickmode, Integer doorstatus,
            Integer lockstatus, Integer sleep, Integer gears, Integer speed, Double milestone, Integer cmd,
            Integer winstatus, Integer satellitenum, Double oilbox, Double longtitude, Integer gps, Double latitude,
            Integer trunkstatus, Integer authorized, Double flow) {
        this.cid = cid;
        this.position = position;
        this.updtime = updtime;
        this.voltage = voltage;
        this.temperature = temperature;
        this.milestoneabort = milestoneabort;
        this.rev = rev;
        this.hijack = hijack;
        this.tickmode = tickmode;
        this.doorstatus = doorstatus;
        this.lockstatus = lockstatus;
        this.sleep = sleep;
        this.gears = gears;
        this.speed = speed;
        this.milestone = milestone;
        this.cmd = cmd;
        this.winstatus = winstatus;
        this.satellitenum = satellitenum;
        this.oilbox = oilbox;
        this.longtitude = longtitude;
        this.gps = gps;
        this.latitude = latitude;
        this.trunkstatus = trunkstatus;
        this.authorized = authorized;
        this.flow = flow;
    }

}
