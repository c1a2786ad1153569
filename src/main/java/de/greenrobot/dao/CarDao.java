package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.Car;

/** 
 * DAO for table "CarTable".
 */
public class CarDao extends AbstractDao<Car, Long> {

    public static final String TABLENAME = "CarTable";

    /**
     * Properties of entity Car.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Cid = new Property(0, Long.class, "cid", true, "CID");
        public final static Property Did = new Property(1, Long.class, "did", false, "DID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Owner = new Property(3, Integer.class, "owner", false, "OWNER");
        public final static Property IsOwner = new Property(4, Boolean.class, "isOwner", false, "IS_OWNER");
        public final static Property State = new Property(5, Integer.class, "state", false, "STATE");
        public final static Property Integrity = new Property(6, Integer.class, "integrity", false, "INTEGRITY");
        public final static Property License = new Property(7, String.class, "license", false, "LICENSE");
        public final static Property Series = new Property(8, String.class, "series", false, "SERIES");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Year = new Property(10, String.class, "year", false, "YEAR");
        public final static Property Engine = new Property(11, String.class, "engine", false, "ENGINE");
        public final static Property Logo = new Property(12, String.class, "logo", false, "LOGO");
        public final static Property Portrait = new Property(13, String.class, "portrait", false, "PORTRAIT");
        public final static Property NickName = new Property(14, String.class, "nickName", false, "NICK_NAME");
        public final static Property Time = new Property(15, String.class, "time", false, "TIME");
        public final static Property DeviceId = new Property(16, String.class, "deviceId", false, "DEVICE_ID");
    };

    private DaoSession daoSession;

    public CarDao(DaoConfig config) {
        super(config);
    }
    
    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CarTable' (" + //
                "'CID' INTEGER PRIMARY KEY," + // 0: cid
                "'DID' INTEGER," + // 1: did
                "'USER_ID' INTEGER," + // 2: userId
                "'OWNER' INTEGER," + // 3: owner
                "'IS_OWNER' INTEGER," + // 4: isOwner
                "'STATE' INTEGER," + // 5: state
                "'INTEGRITY' INTEGER," + // 6: integrity
                "'LICENSE' TEXT," + // 7: license
                "'SERIES' TEXT," + // 8: series
                "'TYPE' TEXT," + // 9: type
                "'YEAR' TEXT," + // 10: year
                "'ENGINE' TEXT," + // 11: engine
                "'LOGO' TEXT," + // 12: logo
                "'PORTRAIT' TEXT," + // 13: portrait
                "'NICK_NAME' TEXT," + // 14: nickName
                "'TIME' TEXT," + // 15: time
                "'DEVICE_ID' TEXT);"); // 16: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CarTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Car entity) {
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
 
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(2, did);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(4, owner);
        }
 
        Boolean isOwner = entity.getIsOwner();
        if (isOwner != null) {
            stmt.bindLong(5, isOwner ? 1L: 0L);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }
 
        Integer integrity = entity.getIntegrity();
        if (integrity != null) {
            stmt.bindLong(7, integrity);
        }
 
        String license = entity.getLicense();
        if (license != null) {
            stmt.bindString(8, license);
        }
 
        String series = entity.getSeries();
        if (series != null) {
            stmt.bindString(9, series);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
 
        String engine = entity.getEngine();
        if (engine != null) {
            stmt.bindString(12, engine);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(13, logo);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(14, portrait);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(16, time);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(17, deviceId);
        }
    }

    @Override
    protected void attachEntity(Car entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Car readEntity(Cursor cursor, int offset) {
        Car entity = new Car( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // did
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // owner
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isOwner
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // integrity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // license
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // series
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // year
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // engine
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // logo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // portrait
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nickName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // deviceId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOwner(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsOwner(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIntegrity(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLicense(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeries(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYear(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEngine(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLogo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPortrait(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNickName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeviceId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Car entity, long rowId) {
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Car entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
