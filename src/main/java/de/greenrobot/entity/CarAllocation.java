/*
 * Holds one vehicle module's configuration, keyed by a car id. reset() loads a fixed set of
 * defaults, and getMap() turns the current values into string key/value pairs. getMap checks each
 * field against its own allowed range or value set, so only in-range settings reach the map;
 * out-of-range values are dropped without any error. reset leaves info, title, sim, ble, type and
 * trunkmod untouched.
 */
package de.greenrobot.entity;

import android.support.v4.util.ArrayMap;

import com.framework.util.StringUtil;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class CarAllocation {
    @Getter @Setter private long cid;
    @Getter @Setter private String info = "";                 //配置信息
    @Getter @Setter private String title = "";                //标题名称
    @Getter @Setter private String sim = "";                  //sim卡号SIMCARD
    @Getter @Setter private String ble = "";                  //蓝牙地址BLUETOOTH
    @Getter @Setter private Integer type = 0;                  //模块类型(型号)
    @Getter @Setter private Integer winuptime = 0;             //升窗时间(ms)
    @Getter @Setter private Integer windowntime = 0;           //降窗时间(ms)
    @Getter @Setter private Integer enginetime = 0;            //发动机启动关闭时间(s)
    @Getter @Setter private Double minvol = 0d;                //最低电压阀值(V)
    @Getter @Setter private Integer offvol = 0;                //常电静态功耗切断电压阀值(V)
    @Getter @Setter private Integer sleepvol = 0;              //静止电压阀值(V)
    @Getter @Setter private Integer chargetime = 0;            //未检测到充电状态在多长的时间内,发送情况说明(min)
    @Getter @Setter private Integer milestone = 0;             //里程阀值(m)
    @Getter @Setter private Integer chargeselect = 0;          //充电宝使能开关(0-禁用,15-启用)
    @Getter @Setter private Integer beepswitch = 0;            //蜂鸣器使能开关(0-禁用,15-启用)
    @Getter @Setter private Integer trunkmod = 0;

    /**
     * Public and, unlike the other fields, given no initial value, so it stays null until reset()
     * runs or code assigns it; no constructor sets it.
     */
    public Integer isremote;    //遥控器认证



    public CarAllocation() {}

    /**
     * Copies every Lombok-backed field but leaves isremote null.
     */
    public CarAllocation(long cid,String info,String title,String sim,String ble,Integer type,Integer winuptime,
                         Integer windowntime,Integer enginetime,Double minvol,Integer offvol,Integer sleepvol,Integer chargetime,Integer milestone,
                         Integer chargeselect,
                         Integer beepswitch,
                         Integer trunkmod) {
        this.cid = cid;
        this.info = info;
        this.title = title;
        this.sim = sim;
        this.ble = ble;
        this.type = type;
        this.winuptime = winuptime;
        this.windowntime = windowntime;
        this.enginetime = enginetime;
        this.minvol = minvol;
        this.offvol = offvol;
        this.sleepvol = sleepvol;
        this.chargetime = chargetime;
        this.milestone = milestone;

        this.chargeselect =  chargeselect;
        this.beepswitch =  beepswitch;
        this.trunkmod =  trunkmod;

    }
    public CarAllocation(long cid) {
        this.cid = cid;
    }


    /**
     * 重置
     */
    public void reset(){
        // Every default here lies inside the range getMap accepts for that field, so a map built
        // right after reset contains all of them; for example, milestone 5000 passes the check of
        // at least 5000 and below 15000.
        minvol = 11.5d;
        winuptime = 5000;
        windowntime = 5000;
        enginetime = 10;
        offvol = 110;
        sleepvol = 117;
        chargetime = 5;
        milestone = 5000;
        chargeselect = 0;
        beepswitch = 15;

        // Setting 1 here lets isremote pass the 0-or-1 check in getMap.
        isremote = 1;
    }


    /**
     * 只包含取值在有效范围内的配置项
     */
    public Map<String,String> getMap()
    {
        // Keys are the field names as plain strings and values come from toString, so minvol 11.5
        // becomes "11.5".
        ArrayMap<String ,String> map = new ArrayMap<String ,String>();

        // info is included whenever StringUtil.isEmpty reports it is not empty; title, sim, ble
        // and trunkmod never go into the map.
        if (! StringUtil.isEmpty(info))
            map.put("info", info.toString());

        if (type != null && ( type == 1 || type == 2 || type == 3))
            map.put("type", type.toString());


        // Bounds differ by field: winuptime, windowntime, enginetime, offvol and minvol include
        // their upper bound, while sleepvol, chargetime and milestone exclude it, so offvol 140 is
        // kept but sleepvol 140 is dropped; winuptime 1500 falls below 2000 and is omitted.
        if (winuptime != null && winuptime>=2000 && winuptime<=30000)
            map.put("winuptime", winuptime.toString());

        if (windowntime != null && windowntime>=2000 && windowntime<=30000)
            map.put("windowntime", windowntime.toString());

        if (enginetime != null && enginetime>=1 && enginetime<=30)
            map.put("enginetime", enginetime.toString());

        if (offvol != null && offvol>=100 && offvol<=140)
            map.put("offvol", offvol.toString());

        if (sleepvol != null && sleepvol>=110 && sleepvol<140)
            map.put("sleepvol", sleepvol.toString());

        if (chargetime != null && chargetime>=5 && chargetime<20)
            map.put("chargetime", chargetime.toString());

        if (milestone != null && milestone>=5000 && milestone<15000)
            map.put("milestone", milestone.toString());

        // The switch-style fields accept only their listed values, so chargeselect 7 is left out
        // of the map.
        if (chargeselect != null && ( chargeselect == 0|| chargeselect == 15))
            map.put("chargeselect", chargeselect.toString());

        if (minvol != null && minvol>=11 && minvol<=13.5)
            map.put("minvol", minvol.toString());

        if (beepswitch != null && ( beepswitch == 0|| beepswitch == 15))
            map.put("beepswitch", beepswitch.toString());


        // isremote is omitted while it is null, which is its state until reset runs or it is
        // assigned.
        if (isremote != null && ( isremote == 0|| isremote == 1))
            map.put("isremote", isremote.toString());



        return map;
    }
}
