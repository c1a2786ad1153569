/*
 * An entity for a car key, holding the key's settings plus lazily resolved links to a Car and a
 * CarAllocation through a DaoSession. Once __setDaoSession attaches the entity, getCar loads by
 * cid and getCarAllocation loads by did, and each reloads only when its key differs from the one
 * last resolved. delete, update and refresh forward to the CarKeyDao taken from that session and
 * throw DaoException while the entity is detached. The relation setters write the related entity's
 * id back into cid or did, so the cached key keeps matching.
 */
package de.greenrobot.entity;

import de.greenrobot.dao.CarAllocationDao;
import de.greenrobot.dao.CarDao;
import de.greenrobot.dao.CarKeyDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.DaoSession;

/**
 * 车钥匙表
 */
public class CarKey {
    /**
     * Null for a key built with the no-arg constructor; it also serves as the lookup key for
     * getCarAllocation.
     */
    private Long did;           //钥匙ID
    private Long cid = 0l;           //车ID
    private Integer windowntime = 0;  //开关窗按压时长(ms)
    private Integer winuptime = 0;    //升窗时长(ms)
    private String blename = "";  //蓝牙名称
    private Integer enginetime = 0;   //发动机延迟熄火(s)
    private Integer gpspermit = 0;     //位置信息授权(1授权-0关闭)
    private Integer authorized = 0;   //授权状态(1授权-0正在授权)
    private Long uptime = 0l;           //更新时间
    private String aes = "";          //密钥
    private Long userId = 0l;        //授权用户ID
    private Car car;
    private CarAllocation carAllocation;

    /**
     * The key the cached car was loaded with; null means not yet resolved, so the first getCar
     * call always goes to the DAO.
     */
    private Long car__resolvedKey;
    private Long carAllocation__resolvedKey;

    /**
     * Marked transient, so Java serialization leaves out the session and DAO and a deserialized
     * entity comes back detached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CarKeyDao myDao;

    public CarKey(Long did, Long cid, Integer windowntime, Integer winuptime, String blename, Integer enginetime,
            Integer gpspermit, Integer authorized, Long uptime, String aes, Long userId) {
        this.did = did;
        this.cid = cid;
        this.windowntime = windowntime;
        this.winuptime = winuptime;
        this.blename = blename;
        this.enginetime = enginetime;
        this.gpspermit = gpspermit;
        this.authorized = authorized;
        this.uptime = uptime;
        this.aes = aes;
        this.userId = userId;
    }

    public CarKey() {
    }



    public CarKey(Long did) {
        this.did = did;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getCarKeyDao() : null;
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public Long getCid() {
        return this.cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Integer getWindowntime() {
        return this.windowntime;
    }

    public void setWindowntime(Integer windowntime) {
        this.windowntime = windowntime;
    }

    public Integer getWinuptime() {
        return this.winuptime;
    }

    public void setWinuptime(Integer winuptime) {
        this.winuptime = winuptime;
    }

    public String getBlename() {
        return this.blename;
    }

    public void setBlename(String blename) {
        this.blename = blename;
    }

    public Integer getEnginetime() {
        return this.enginetime;
    }

    public void setEnginetime(Integer enginetime) {
        this.enginetime = enginetime;
    }

    public Integer getGpspermit() {
        return this.gpspermit;
    }

    public void setGpspermit(Integer gpspermit) {
        this.gpspermit = gpspermit;
    }

    public Integer getAuthorized() {
        return this.authorized;
    }

    public void setAuthorized(Integer authorized) {
        this.authorized = authorized;
    }

    public Long getUptime() {
        return this.uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    public String getAes() {
        return this.aes;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** To-one relationship, resolved on first access. */
    public Car getCar() {
        Long __key = this.cid;
        // Reloads when nothing is cached or cid has changed since the last load; for example,
        // setCid(7) after a load for 5 forces a new load. The DAO call runs outside the lock, and
        // only storing the result with its key is synchronized.
        if (car__resolvedKey == null || !car__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CarDao targetDao = daoSession.getCarDao();
            // Whatever load returns, including null when no row matches, is cached against this
            // key, so later calls skip the DAO until cid changes.
            Car carNew = targetDao.load(__key);
            synchronized (this) {
                car = carNew;
                car__resolvedKey = __key;
            }
        }
        return car;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCar(Car car) {
        synchronized (this) {
            this.car = car;
            // Passing null sets both cid and the resolved key to null, so the next getCar goes
            // back to the DAO.
            cid = car == null ? null : car.getCid();
            car__resolvedKey = cid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CarAllocation getCarAllocation() {
        // Looks up the allocation by this key's did, not by cid; the caching otherwise works as in
        // getCar.
        Long __key = this.did;
        if (carAllocation__resolvedKey == null || !carAllocation__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CarAllocationDao targetDao = daoSession.getCarAllocationDao();
            CarAllocation carAllocationNew = targetDao.load(__key);
            synchronized (this) {
                carAllocation = carAllocationNew;
                carAllocation__resolvedKey = __key;
            }
        }
        return carAllocation;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCarAllocation(CarAllocation carAllocation) {
        synchronized (this) {
            this.carAllocation = carAllocation;
            // did is overwritten with the allocation's cid, keeping it equal to the key
            // getCarAllocation loads by; passing null clears did.
            did = carAllocation == null ? null : carAllocation.getCid();
            carAllocation__resolvedKey = did;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only __setDaoSession sets myDao, so calling this on an entity that was only constructed
        // throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
