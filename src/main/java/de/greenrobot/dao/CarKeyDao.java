/*
 * Maps CarKey objects to rows of the SQLite table CarKeyTable and back, as a greenDAO AbstractDao
 * subclass keyed by a nullable Long. The static createTable and dropTable methods issue the DDL.
 * Writes go through bindValues, which fills a prepared statement field by field, and
 * updateKeyAfterInsert copies the rowid SQLite assigns back into the entity. Reads go through
 * readKey and the two readEntity methods, which walk the cursor from a given column offset. Column
 * order is the contract that ties these methods together, and attachEntity hands the session to
 * each entity the DAO manages.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.CarKey;

/** 
 * DAO for table "CarKeyTable".
 */
public class CarKeyDao extends AbstractDao<CarKey, Long> {

    /**
     * This is the same name that createTable and dropTable spell out inside their SQL, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "CarKeyTable";

    /**
     * Properties of entity CarKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only ordinal 0 is flagged as primary key. Each ordinal equals the cursor offset read in
         * readEntity and is one less than the bind index in bindValues; for example, Aes has
         * ordinal 9, is read at offset + 9 and is bound at index 10.
         */
        public final static Property Did = new Property(0, Long.class, "did", true, "DID");
        public final static Property Cid = new Property(1, Long.class, "cid", false, "CID");
        public final static Property Windowntime = new Property(2, Integer.class, "windowntime", false, "WINDOWNTIME");
        public final static Property Winuptime = new Property(3, Integer.class, "winuptime", false, "WINUPTIME");
        public final static Property Blename = new Property(4, String.class, "blename", false, "BLENAME");
        public final static Property Enginetime = new Property(5, Integer.class, "enginetime", false, "ENGINETIME");
        public final static Property Gpspermit = new Property(6, Integer.class, "gpspermit", false, "GPSPERMIT");
        public final static Property Authorized = new Property(7, Integer.class, "authorized", false, "AUTHORIZED");
        public final static Property Uptime = new Property(8, Long.class, "uptime", false, "UPTIME");
        public final static Property Aes = new Property(9, String.class, "aes", false, "AES");
        public final static Property UserId = new Property(10, Long.class, "userId", false, "USER_ID");
    };

    /**
     * Only the two-argument constructor sets this; attachEntity then passes it to every attached
     * entity, and it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public CarKeyDao(DaoConfig config) {
        super(config);
    }
    
    public CarKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL well formed, for example "CREATE TABLE IF
        // NOT EXISTS 'CarKeyTable' (".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DID is an INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as the rowid alias
        // and assigns a key when none is bound. The column order here must stay in step with
        // Properties, bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "'CarKeyTable' (" + //
                "'DID' INTEGER PRIMARY KEY," + // 0: did
                "'CID' INTEGER," + // 1: cid
                "'WINDOWNTIME' INTEGER," + // 2: windowntime
                "'WINUPTIME' INTEGER," + // 3: winuptime
                "'BLENAME' TEXT," + // 4: blename
                "'ENGINETIME' INTEGER," + // 5: enginetime
                "'GPSPERMIT' INTEGER," + // 6: gpspermit
                "'AUTHORIZED' INTEGER," + // 7: authorized
                "'UPTIME' INTEGER," + // 8: uptime
                "'AES' TEXT," + // 9: aes
                "'USER_ID' INTEGER);"); // 10: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CarKeyTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarKey entity) {
        // The statement can be reused across entities. Clearing first means every field skipped
        // below as null is written as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // When did is null, parameter 1 stays NULL and SQLite picks the rowid, which
        // updateKeyAfterInsert then copies back.
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
 
        // Integer fields are widened to long for bindLong, because the matching columns are
        // declared INTEGER.
        Integer windowntime = entity.getWindowntime();
        if (windowntime != null) {
            stmt.bindLong(3, windowntime);
        }
 
        Integer winuptime = entity.getWinuptime();
        if (winuptime != null) {
            stmt.bindLong(4, winuptime);
        }
 
        String blename = entity.getBlename();
        if (blename != null) {
            stmt.bindString(5, blename);
        }
 
        Integer enginetime = entity.getEnginetime();
        if (enginetime != null) {
            stmt.bindLong(6, enginetime);
        }
 
        Integer gpspermit = entity.getGpspermit();
        if (gpspermit != null) {
            stmt.bindLong(7, gpspermit);
        }
 
        Integer authorized = entity.getAuthorized();
        if (authorized != null) {
            stmt.bindLong(8, authorized);
        }
 
        Long uptime = entity.getUptime();
        if (uptime != null) {
            stmt.bindLong(9, uptime);
        }
 
        String aes = entity.getAes();
        if (aes != null) {
            stmt.bindString(10, aes);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(11, userId);
        }
    }

    @Override
    protected void attachEntity(CarKey entity) {
        super.attachEntity(entity);
        // The superclass step runs first; the entity then receives the session stored by the
        // two-argument constructor, or null if that constructor was not used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // DID is nullable, so an SQL NULL in the key column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CarKey readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, and isNull is checked first so that SQL
        // NULL becomes Java null. With offset 3, did is read from column 3 and userId from column
        // 13.
        CarKey entity = new CarKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // did
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // windowntime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // winuptime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // blename
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // enginetime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // gpspermit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // authorized
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // uptime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // aes
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarKey entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same column mapping
        // and null handling as the constructor-based readEntity.
        entity.setDid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWindowntime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setWinuptime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBlename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnginetime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGpspermit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAuthorized(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUptime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CarKey entity, long rowId) {
        // After an insert with did null, SQLite might assign rowid 7; the entity's did becomes 7,
        // and that value is also returned as the key.
        entity.setDid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CarKey entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be changed after they
        // are inserted.
        return true;
    }
    
}
