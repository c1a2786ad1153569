/*
 * Stores InsurancePhone records, each an optional user id plus company name, phone and url text,
 * in InsurancePhoneTable, keyed by a nullable Long ID. The static methods create and drop the
 * table. bindValues writes an entity into a prepared statement, readKey and readEntity read rows
 * back from a cursor at a given column offset, and updateKeyAfterInsert puts the ID that SQLite
 * assigns back into the entity. The Properties ordinals, the DDL column list, the bind indices and
 * the cursor offsets all follow one shared five-column order.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.InsurancePhone;

/** 
 * DAO for table "InsurancePhoneTable".
 */
public class InsurancePhoneDao extends AbstractDao<InsurancePhone, Long> {

    /**
     * createTable and dropTable embed this same name in their SQL strings, so all three must stay
     * identical.
     */
    public static final String TABLENAME = "InsurancePhoneTable";

    /**
     * Properties of entity InsurancePhone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used in readEntity, and the ordinal plus one is the
         * bind index; Url has ordinal 4, is read at offset + 4 and is bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Companyname = new Property(2, String.class, "companyname", false, "COMPANYNAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    };

    public InsurancePhoneDao(DaoConfig config) {
        super(config);
    }
    
    public InsurancePhoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps "IF NOT EXISTS" apart from the quoted table name once the
        // pieces are concatenated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY that may be left NULL on insert, in which case SQLite
        // generates it as the rowid.
        db.execSQL("CREATE TABLE " + constraint + "'InsurancePhoneTable' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'COMPANYNAME' TEXT," + // 2: companyname
                "'PHONE' TEXT," + // 3: phone
                "'URL' TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'InsurancePhoneTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InsurancePhone entity) {
        // Without this reset, a reused statement would keep an earlier entity's value in any
        // parameter skipped below for a null field.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL so that SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(3, companyname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is returned as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InsurancePhone readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, with SQL NULL mapped to Java null. With
        // offset 0, companyname is column 2 and url is column 4.
        InsurancePhone entity = new InsurancePhone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InsurancePhone entity, int offset) {
        // Refills an existing instance field by field instead of constructing a new one, using the
        // same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompanyname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(InsurancePhone entity, long rowId) {
        // An insert with a null id that SQLite stores as rowid 3 leaves the entity with id 3, and
        // 3 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InsurancePhone entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update already inserted rows of this entity.
        return true;
    }
    
}
