/*
 * Collects the fields of a car edit request and turns them into an ordered argument list for the
 * call. Setters fill the fields, and getKeyValueMap then emits exactly twelve values in a fixed
 * order, with an empty buffer, an empty string or 0 in place of each unset field. cid has
 * accessors but is not among the twelve values.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.request;

import com.framework.util.JXUtils;
import com.framework.util.StringUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AmendCarReq {

    //照片的字节流
    private byte[] img;
    //车辆昵称
    private String name;
    private String title;
    //车辆型号ID
    private int cid;
    //车驾号
    private String info;
    //行驶里程
    private int milestone = -1;
    //ICCID号
    private String iccid;
    //电话号码
    private String sim;
    //蓝牙名称
    private String blename;
    //上牌日期
    private long date = 0;
    //车辆类型
    private int type;
    //系列
    private int series;
    //北斗认证
    private int arctic;

    /**
     * 修改车辆请求的参数列表，空值以默认值占位
     */
    public List<Object> getKeyValueMap() {

        // Despite its name this is an ordered list; every branch below adds exactly one entry, so
        // it always ends with twelve values whatever is set, and moving a block shifts which slot
        // each value lands in.
        List<Object> map = new ArrayList<>();

        // A null or zero-length image both become an empty ByteBuffer, so slot 0 is never null; a
        // set image is wrapped rather than copied, so later changes to the array show through.
        if (img != null && img.length > 0) {
            map.add(ByteBuffer.wrap(img));
        } else {
            map.add(ByteBuffer.wrap(new byte[]{}));
        }

        // Strings that StringUtil.isEmpty reports empty go in as "" so the slot keeps its place in
        // the list.
        if (!StringUtil.isEmpty(name)) {
            map.add(name);
        } else {
            map.add("");
        }

        if (!StringUtil.isEmpty(title)) {
            map.add(title);
        } else {
            map.add("");
        }
        // type, series and arctic fill slots 3 to 5 as boxed Integers, each falling back to 0 when
        // JXUtils.isIntegerEmpty reports it empty.
        if (!JXUtils.isIntegerEmpty(type)) {
            map.add(type);
        } else {
            map.add(0);
        }
        if (!JXUtils.isIntegerEmpty(series)) {
            map.add(series);
        } else {
            map.add(0);
        }
        if (!JXUtils.isIntegerEmpty(arctic)) {
            map.add(arctic);
        } else {
            map.add(0);
        }


        if (!StringUtil.isEmpty(info)) {
            map.add(info);
        } else {
            map.add("");
        }


        if (!StringUtil.isEmpty(iccid)) {
            map.add(iccid);
        } else {
            map.add("");
        }

        if (!StringUtil.isEmpty(sim)) {
            map.add(sim);
        } else {
            map.add("");
        }

        if (!StringUtil.isEmpty(blename)) {
            map.add(blename);
        } else {
            map.add("");
        }

        // Slot 10; an untouched milestone holds -1, so what is sent then depends on how
        // JXUtils.isIntegerEmpty treats -1.
        if (!JXUtils.isIntegerEmpty(milestone)) {
            map.add(milestone);
        } else {
            map.add(0);
        }

        // The last slot mixes types: a set date goes in as a boxed Long and an unset one as an
        // empty String, so the receiver has to accept both.
        if (date != 0) {
            map.add(date);
        } else {
            map.add("");
        }


        return map;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setArctic(int arctic) {
        this.arctic = arctic;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setBlename(String blename) {
        this.blename = blename;
    }

    public String getTitle() {
        return title;
    }

    public int getSeries() {
        return series;
    }

    public int getArctic() {
        return arctic;
    }

    public String getSim() {
        return sim;
    }

    public String getIccid() {
        return iccid;
    }

    public String getBlename() {
        return blename;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getMilestone() {
        return milestone;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }


}
