/*
 * Maps Message objects to rows of the MessageTable SQLite table for the greenDAO AbstractDao base
 * class, which calls these hooks when it inserts, updates and loads. The Properties constants, the
 * CREATE TABLE column list, bindValues and both readEntity methods share one column order: content
 * through icon, at indexes 0 to 8. A column added or moved must therefore change in all four
 * places together. The table has no primary key, so the key type is Void and readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.Message;

/** 
 * DAO for table "MessageTable".
 */
public class MessageDao extends AbstractDao<Message, Void> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name again inline, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "MessageTable";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 in readEntity and statement parameter 1 in
         * bindValues; the false flag marks it as a non-key column, as it is for every property of
         * Message.
         */
        public final static Property Content = new Property(0, String.class, "content", false, "CONTENT");
        public final static Property Car_id = new Property(1, Long.class, "car_id", false, "CAR_ID");
        public final static Property Busi_id = new Property(2, Long.class, "busi_id", false, "BUSI_ID");
        public final static Property User_account = new Property(3, String.class, "user_account", false, "USER_ACCOUNT");
        public final static Property MessageOwner = new Property(4, String.class, "messageOwner", false, "MESSAGE_OWNER");
        public final static Property Read_state = new Property(5, String.class, "read_state", false, "READ_STATE");
        public final static Property ReceivedTime = new Property(6, Long.class, "receivedTime", false, "RECEIVED_TIME");
        public final static Property SentTime = new Property(7, Long.class, "sentTime", false, "SENT_TIME");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON");
    };

    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'MessageTable'
        // (...), so running it on a database that already has the table does nothing instead of
        // failing. No column is NOT NULL, which matches the boxed Long and String fields that may
        // all be null.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MessageTable' (" + //
                "'CONTENT' TEXT," + // 0: content
                "'CAR_ID' INTEGER," + // 1: car_id
                "'BUSI_ID' INTEGER," + // 2: busi_id
                "'USER_ACCOUNT' TEXT," + // 3: user_account
                "'MESSAGE_OWNER' TEXT," + // 4: messageOwner
                "'READ_STATE' TEXT," + // 5: read_state
                "'RECEIVED_TIME' INTEGER," + // 6: receivedTime
                "'SENT_TIME' INTEGER," + // 7: sentTime
                "'ICON' TEXT);"); // 8: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MessageTable'";
        db.execSQL(sql);
    }

    /**
     * Bindings are cleared first because a statement can be reused across entities, and without
     * clearBindings a null field would keep the previous entity's value. Each non-null field is
     * bound at its ordinal plus one, since SQLite parameters start at 1. A skipped null leaves its
     * parameter unbound, which SQLite stores as NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        Long car_id = entity.getCar_id();
        if (car_id != null) {
            stmt.bindLong(2, car_id);
        }
 
        Long busi_id = entity.getBusi_id();
        if (busi_id != null) {
            stmt.bindLong(3, busi_id);
        }
 
        String user_account = entity.getUser_account();
        if (user_account != null) {
            stmt.bindString(4, user_account);
        }
 
        String messageOwner = entity.getMessageOwner();
        if (messageOwner != null) {
            stmt.bindString(5, messageOwner);
        }
 
        String read_state = entity.getRead_state();
        if (read_state != null) {
            stmt.bindString(6, read_state);
        }
 
        Long receivedTime = entity.getReceivedTime();
        if (receivedTime != null) {
            stmt.bindLong(7, receivedTime);
        }
 
        Long sentTime = entity.getSentTime();
        if (sentTime != null) {
            stmt.bindLong(8, sentTime);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
    }

    /**
     * There is no key column, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads columns offset to offset + 8, where offset is the first column of this table in the
     * cursor: 0 for a plain load, higher when other columns come first. Each isNull check keeps
     * SQL NULL as Java null. For example, a row whose CAR_ID is NULL gives car_id null instead of
     * a number.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // content
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // car_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // busi_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageOwner
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // read_state
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // receivedTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sentTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // icon
        );
        return entity;
    }
     
    /**
     * Uses the same mapping as the constructor path but overwrites every field of an existing
     * entity, writing null where a column is NULL, so none of the entity's earlier values survive.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCar_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusi_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_account(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageOwner(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRead_state(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceivedTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSentTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The row id SQLite reports is dropped because Message has no key field to hold it.
     */
    @Override
    protected Void updateKeyAfterInsert(Message entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, including a null one.
     */
    @Override
    public Void getKey(Message entity) {
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
