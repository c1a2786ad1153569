/*
 * Maps SendPhone objects to SendPhoneTable rows for the greenDAO base class, keyed by a primitive
 * long id in column 0. Properties, CREATE TABLE, bindValues and both readEntity methods share the
 * column order id, userId, name, online, phone, so a change to one must be made in all. Because id
 * and userId are primitives, they are always bound and read without a null check, while name and
 * phone stay nullable. online is stored in an INTEGER column as 1 or 0.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.SendPhone;

/** 
 * DAO for table "SendPhoneTable".
 */
public class SendPhoneDao extends AbstractDao<SendPhone, Long> {

    public static final String TABLENAME = "SendPhoneTable";

    /**
     * Properties of entity SendPhone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; long.class means the value can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Online = new Property(3, boolean.class, "online", false, "ONLINE");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
    };

    public SendPhoneDao(DaoConfig config) {
        super(config);
    }
    
    public SendPhoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes ID the rowid alias; NOT NULL matches the primitive
        // field.
        db.execSQL("CREATE TABLE " + constraint + "'SendPhoneTable' (" + //
                "'ID' INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'NAME' TEXT," + // 2: name
                "'ONLINE' INTEGER," + // 3: online
                "'PHONE' TEXT);"); // 4: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SendPhoneTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SendPhone entity) {
        stmt.clearBindings();
 
        // The id is always bound, so an insert stores the entity's current id rather than letting
        // SQLite choose one. A new object whose id was never set stores 0.
        stmt.bindLong(1, entity.getId());
 
        stmt.bindLong(2, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        stmt.bindLong(4, entity.getOnline() ? 1L: 0L);
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 as a plain long, with no null check.
        return cursor.getLong(offset + 0);
    }    

    /**
     * getShort(offset + 3) != 0 decodes online: a stored 1 gives true and 0 gives false. The two
     * primitive columns skip the isNull check because their fields cannot hold null.
     */
    @Override
    public SendPhone readEntity(Cursor cursor, int offset) {
        SendPhone entity = new SendPhone( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // online
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // phone
        );
        return entity;
    }
     
    /**
     * Refills an existing SendPhone in place, in the same column order as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, SendPhone entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnline(cursor.getShort(offset + 3) != 0);
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Copies the row id SQLite reports into the entity and returns it as the key, so the object
     * and its row carry the same id after insert.
     */
    @Override
    protected Long updateKeyAfterInsert(SendPhone entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the primitive id boxed, which is never
     * null.
     */
    @Override
    public Long getKey(SendPhone entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
