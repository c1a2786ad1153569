package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.CarDetails;

/** 
 * DAO for table "CarDetailsTable".
 */
public class CarDetailsDao extends AbstractDao<CarDetails, Long> {

    public static final String TABLENAME = "CarDetailsTable";

    /**
     * Properties of entity CarDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Cid is a primitive long, so it is always bound and SQLite never picks the key. The
         * caller must supply a unique cid, because CID is the primary key and a repeated value
         * conflicts.
         */
        public final static Property Cid = new Property(0, long.class, "cid", true, "CID");
        public final static Property JsonData = new Property(1, String.class, "jsonData", false, "JSON_DATA");
    };

    public CarDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public CarDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CarDetailsTable' (" + //
                "'CID' INTEGER PRIMARY KEY NOT NULL," + // 0: cid
                "'JSON_DATA' TEXT);"); // 1: jsonData
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CarDetailsTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarDetails entity) {
        // The statement is reused across entities. Clearing it first makes a skipped null jsonData
        // go in as NULL rather than as the previous entity's text.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCid());
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(2, jsonData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because CID is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CarDetails readEntity(Cursor cursor, int offset) {
        CarDetails entity = new CarDetails( //
            cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // jsonData
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarDetails entity, int offset) {
        entity.setCid(cursor.getLong(offset + 0));
        entity.setJsonData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CarDetails entity, long rowId) {
        // CID is an INTEGER PRIMARY KEY and so stands for the rowid. Since cid was bound on
        // insert, rowId simply echoes it: cid 42 gives rowId 42.
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CarDetails entity) {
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
