/*
 * Holds one car row with its device link, ownership flags and descriptive strings, and lazily
 * loads two related rows through an attached DaoSession. getCarStatus looks up a CarStatus by this
 * car's cid, and getCarKey looks up a CarKey by did. Each getter caches its result together with
 * the key it used, and reloads only when that key changes. __setDaoSession must be called before
 * either getter, otherwise they throw DaoException. No method here writes to storage.
 */
package de.greenrobot.entity;

import de.greenrobot.dao.CarKeyDao;
import de.greenrobot.dao.CarStatusDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.DaoSession;

/**
 * 车辆表
 */
public class Car {
    private Long cid;  //车ID
    /**
     * These defaults apply only to the no-arg and id-only constructors; the full constructor
     * assigns every argument as given, so it can leave any of these fields null.
     */
    private Long did = 0l;  //设备ID
    private Long userId = 0l;  //用户ID,0为未绑定用户
    private Integer owner = 0;  //车主ID
    private Boolean isOwner = false;  //是否车主
    private Integer state = 0;  //状态(110未绑定,200正常)
    private Integer integrity = 0;  //资料完整度
    private String license = "";  //车牌
    private String series = "";  //车系
    private String type = "";  //车型
    private String year = "";  //年款
    private String engine = "";  //发动机号
    private String logo = "";  //品牌图标
    private String portrait = "";  //车辆图片
    private String nickName = "";  //车辆昵称
    private String time = "";  //添加时间
    private String deviceId = "";  //设备编号
    private CarStatus carStatus;
    private CarKey carKey;

    /**
     * Key the cached carStatus was loaded for; null means nothing is cached yet, so a null cid
     * never hits the cache and reloads on each call.
     */
    private Long carStatus__resolvedKey;
    /**
     * Same role for carKey, compared against did instead of cid.
     */
    private Long carKey__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Car() {
    }

    public Car(Long cid) {
        this.cid = cid;
    }

    public Car(Long cid, Long did, Long userId, Integer owner, Boolean isOwner, Integer state, Integer integrity, String license, String series, String type, String year, String engine, String logo, String portrait, String nickName, String time, String deviceId) {
        this.cid = cid;
        this.did = did;
        this.userId = userId;
        this.owner = owner;
        this.isOwner = isOwner;
        this.state = state;
        this.integrity = integrity;
        this.license = license;
        this.series = series;
        this.type = type;
        this.year = year;
        this.engine = engine;
        this.logo = logo;
        this.portrait = portrait;
        this.nickName = nickName;
        this.time = time;
        this.deviceId = deviceId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both relation getters need this; passing null detaches the entity again.
        this.daoSession = daoSession;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Long getDid() {
        return did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public Boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getIntegrity() {
        return integrity;
    }

    public void setIntegrity(Integer integrity) {
        this.integrity = integrity;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    /** To-one relationship (by cid), resolved on first access. */
    public CarStatus getCarStatus() {
        // Example: with cid 5 and nothing cached, the first call loads row 5 and records 5; a
        // second call returns the cached object, even a null one, without a query; after setCid(6)
        // the keys differ and row 6 is loaded.
        Long __key = this.cid;
        if (carStatus__resolvedKey == null || !carStatus__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CarStatusDao targetDao = daoSession.getCarStatusDao();
            CarStatus carStatusNew = targetDao.load(__key);
            // Only the two assignments are locked and the load runs outside the lock, so two
            // threads may both query and the later assignment wins, while object and key always
            // change together.
            synchronized (this) {
                carStatus = carStatusNew;
                carStatus__resolvedKey = __key;
            }
        }
        return carStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCarStatus(CarStatus carStatus) {
        synchronized (this) {
            this.carStatus = carStatus;
            // Besides caching, this rewrites this car's own cid to the status's cid (null for a
            // null status) and records it as resolved, so the next getCarStatus returns this
            // object without a query.
            cid = carStatus == null ? null : carStatus.getCid();
            carStatus__resolvedKey = cid;
        }
    }

    /** To-one relationship (by did), resolved on first access. */
    public CarKey getCarKey() {
        // Keyed by did, not cid; did starts at 0 for cars built with the short constructors, so
        // their first call loads the CarKey with id 0.
        Long __key = this.did;
        if (carKey__resolvedKey == null || !carKey__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CarKeyDao targetDao = daoSession.getCarKeyDao();
            CarKey carKeyNew = targetDao.load(__key);
            synchronized (this) {
                carKey = carKeyNew;
                carKey__resolvedKey = __key;
            }
        }
        return carKey;
    }

}
