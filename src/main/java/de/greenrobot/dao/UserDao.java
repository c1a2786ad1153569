/*
 * Maps User objects to UserTable rows for the greenDAO base class, with the primitive long userId
 * as primary key in column 0. The sixteen columns keep one order across Properties, CREATE TABLE,
 * bindValues and both readEntity methods. Each field therefore sits at cursor offset + i and
 * statement parameter i + 1. userId is always bound and read without a null check, while the
 * String and Integer fields are nullable and map SQL NULL to Java null. When the DAO is built with
 * a DaoSession, it keeps that session and hands it to every entity passed to attachEntity.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.User;

/** 
 * DAO for table "UserTable".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "UserTable";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks userId as the key; long.class means the value is never null.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Utoken = new Property(7, String.class, "utoken", false, "UTOKEN");
        /**
         * Typed Integer, unlike the String gesturePassword, so it is bound with bindLong and read
         * with getInt.
         */
        public final static Property Password = new Property(8, Integer.class, "password", false, "PASSWORD");
        public final static Property GesturePassword = new Property(9, String.class, "gesturePassword", false, "GESTURE_PASSWORD");
        public final static Property State = new Property(10, Integer.class, "state", false, "STATE");
        public final static Property Signature = new Property(11, String.class, "signature", false, "SIGNATURE");
        public final static Property Sex = new Property(12, Integer.class, "sex", false, "SEX");
        public final static Property Jx = new Property(13, String.class, "jx", false, "JX");
        public final static Property QuestionId = new Property(14, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Account = new Property(15, String.class, "account", false, "ACCOUNT");
    };

    /**
     * Assigned only by the two-argument constructor; attachEntity passes it on whether or not it
     * was set.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity hands entities a null session.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session in this class's own field as well as passing it up, because attachEntity
     * reads it from here.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is INTEGER PRIMARY KEY NOT NULL, the SQLite rowid alias, which matches the
        // primitive key. PASSWORD, STATE and SEX are INTEGER to match the Integer fields; every
        // other column is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'UserTable' (" + //
                "'USER_ID' INTEGER PRIMARY KEY NOT NULL," + // 0: userId
                "'NAME' TEXT," + // 1: name
                "'NICKNAME' TEXT," + // 2: nickname
                "'MOBILE' TEXT," + // 3: mobile
                "'EMAIL' TEXT," + // 4: email
                "'ICON' TEXT," + // 5: icon
                "'TOKEN' TEXT," + // 6: token
                "'UTOKEN' TEXT," + // 7: utoken
                "'PASSWORD' INTEGER," + // 8: password
                "'GESTURE_PASSWORD' TEXT," + // 9: gesturePassword
                "'STATE' INTEGER," + // 10: state
                "'SIGNATURE' TEXT," + // 11: signature
                "'SEX' INTEGER," + // 12: sex
                "'JX' TEXT," + // 13: jx
                "'QUESTION_ID' TEXT," + // 14: questionId
                "'ACCOUNT' TEXT);"); // 15: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UserTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because fifteen of the sixteen parameters are bound only when
        // non-null. Without it, a value left from a previous bind would be written where NULL was
        // meant.
        stmt.clearBindings();
 
        // userId is always bound at parameter 1, so an insert stores the entity's own id rather
        // than a rowid SQLite would choose.
        stmt.bindLong(1, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
 
        String utoken = entity.getUtoken();
        if (utoken != null) {
            stmt.bindString(8, utoken);
        }
 
        Integer password = entity.getPassword();
        if (password != null) {
            stmt.bindLong(9, password);
        }
 
        String gesturePassword = entity.getGesturePassword();
        if (gesturePassword != null) {
            stmt.bindString(10, gesturePassword);
        }
 
        // Integer values are unboxed and widened for bindLong. For example, state 2 is stored as
        // INTEGER 2 and comes back from getInt as 2.
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(11, state);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(12, signature);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(13, sex);
        }
 
        String jx = entity.getJx();
        if (jx != null) {
            stmt.bindString(14, jx);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(15, questionId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(16, account);
        }
    }

    /**
     * Runs the base class's attach step first, then gives the entity the session held by this DAO.
     */
    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 as the key with no null check, since createTable declares it NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new User from sixteen columns starting at offset. For example, offset 5 reads
     * userId from cursor column 5 and account from column 20.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // utoken
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // password
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gesturePassword
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // signature
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sex
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jx
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // questionId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // account
        );
        return entity;
    }
     
    /**
     * Refills an existing User in place. Every nullable field is overwritten, with null where the
     * column is NULL, so no earlier value is kept.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUtoken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGesturePassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setJx(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuestionId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * Writes the inserted row id back into userId and returns it as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the boxed userId, which is never null.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
