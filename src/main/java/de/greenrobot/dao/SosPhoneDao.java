/*
 * Maps SosPhone objects to SosPhoneTable rows for the greenDAO base class, with a nullable Long id
 * as primary key. All five fields are boxed or String types, so every column is written and read
 * with a null check and may hold NULL. Properties, CREATE TABLE, bindValues and both readEntity
 * methods keep the order id, userId, name, phone, icon. A new entity with a null id gets its key
 * from SQLite on insert, and updateKeyAfterInsert writes that key back into the object.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.SosPhone;

/** 
 * DAO for table "SosPhoneTable".
 */
public class SosPhoneDao extends AbstractDao<SosPhone, Long> {

    public static final String TABLENAME = "SosPhoneTable";

    /**
     * Properties of entity SosPhone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Long.class rather than long lets id be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
    };

    public SosPhoneDao(DaoConfig config) {
        super(config);
    }
    
    public SosPhoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 'ID' is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL there makes SQLite
        // assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "'SosPhoneTable' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'NAME' TEXT," + // 2: name
                "'PHONE' TEXT," + // 3: phone
                "'ICON' TEXT);"); // 4: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SosPhoneTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SosPhone entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the row is inserted with ID NULL and SQLite
        // chooses the id. For example, with rows 1 and 2 present, the new row usually gets 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the ID column is NULL, which mirrors the nullable key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column is checked with isNull first, so SQL NULL becomes Java null. For example, a row
     * with USER_ID NULL gives userId null.
     */
    @Override
    public SosPhone readEntity(Cursor cursor, int offset) {
        SosPhone entity = new SosPhone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // icon
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of the given entity, in the same column order as the constructor
     * path.
     */
    @Override
    public void readEntity(Cursor cursor, SosPhone entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Called after an insert with SQLite's row id. For example, inserting with id null and getting
     * row id 3 sets the entity's id to 3 and returns 3L.
     */
    @Override
    protected Long updateKeyAfterInsert(SosPhone entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the id, which is itself null before the
     * first insert.
     */
    @Override
    public Long getKey(SosPhone entity) {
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
