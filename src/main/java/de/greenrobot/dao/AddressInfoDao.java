package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.AddressInfo;

/** 
 * DAO for table "AddressInfoTable".
 */
public class AddressInfoDao extends AbstractDao<AddressInfo, Long> {

    public static final String TABLENAME = "AddressInfoTable";

    /**
     * Properties of entity AddressInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Aid = new Property(0, long.class, "aid", true, "AID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property Lat = new Property(4, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(5, double.class, "lng", false, "LNG");
        public final static Property Iskey = new Property(6, boolean.class, "iskey", false, "ISKEY");
        public final static Property Distance = new Property(7, double.class, "distance", false, "DISTANCE");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
    };

    public AddressInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AddressInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'AddressInfoTable' (" + //
                "'AID' INTEGER PRIMARY KEY NOT NULL," + // 0: aid
                "'USER_ID' INTEGER," + // 1: userId
                "'NAME' TEXT," + // 2: name
                "'DETAIL' TEXT," + // 3: detail
                "'LAT' REAL," + // 4: lat
                "'LNG' REAL," + // 5: lng
                "'ISKEY' INTEGER," + // 6: iskey
                "'DISTANCE' REAL," + // 7: distance
                "'CITY' TEXT);"); // 8: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AddressInfoTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddressInfo entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAid());
 
        stmt.bindLong(2, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
 
        stmt.bindDouble(5, entity.getLat());
 
        stmt.bindDouble(6, entity.getLng());
 
        stmt.bindLong(7, entity.getIskey() ? 1L: 0L);
 
        stmt.bindDouble(8, entity.getDistance());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public AddressInfo readEntity(Cursor cursor, int offset) {
        AddressInfo entity = new AddressInfo( //
            cursor.getLong(offset + 0), // aid
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
            cursor.getDouble(offset + 4), // lat
            cursor.getDouble(offset + 5), // lng
            cursor.getShort(offset + 6) != 0, // iskey
            cursor.getDouble(offset + 7), // distance
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // city
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AddressInfo entity, int offset) {
        entity.setAid(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.getDouble(offset + 4));
        entity.setLng(cursor.getDouble(offset + 5));
        entity.setIskey(cursor.getShort(offset + 6) != 0);
        entity.setDistance(cursor.getDouble(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected Long updateKeyAfterInsert(AddressInfo entity, long rowId) {
        entity.setAid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AddressInfo entity) {
        if(entity != null) {
            return entity.getAid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
