/*
 * Maps UserQuestion objects, each holding a quesId and a userId under a nullable Long id key, to
 * UserQuestionTable rows for the greenDAO base class. Properties, CREATE TABLE, bindValues and
 * both readEntity methods share the column order id, quesId, userId. _queryUser_Questions builds
 * one query selecting rows by USER_ID the first time it runs, then reuses it with a new parameter
 * on each later call. The DAO keeps its DaoSession and hands it to each entity passed to
 * attachEntity.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.UserQuestion;

/** 
 * DAO for table "UserQuestionTable".
 */
public class UserQuestionDao extends AbstractDao<UserQuestion, Long> {

    public static final String TABLENAME = "UserQuestionTable";

    /**
     * Properties of entity UserQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property QuesId = new Property(1, Long.class, "quesId", false, "QUES_ID");
        /**
         * This is the column that _queryUser_Questions filters on.
         */
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
    };

    private DaoSession daoSession;

    /**
     * Built on first use by _queryUser_Questions and kept for the life of the DAO;
     * synchronized(this) guards its creation.
     */
    private Query<UserQuestion> user_QuestionsQuery;

    public UserQuestionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for attachEntity; the one-argument constructor leaves it null.
     */
    public UserQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, which lets SQLite pick the id when a null
        // one is inserted.
        db.execSQL("CREATE TABLE " + constraint + "'UserQuestionTable' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'QUES_ID' INTEGER," + // 1: quesId
                "'USER_ID' INTEGER);"); // 2: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UserQuestionTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserQuestion entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the row id, which
        // updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long quesId = entity.getQuesId();
        if (quesId != null) {
            stmt.bindLong(2, quesId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
    }

    /**
     * Runs the base attach step, then hands the entity this DAO's session, which is null after the
     * one-argument constructor.
     */
    @Override
    protected void attachEntity(UserQuestion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column is null-checked, so a row with QUES_ID NULL gives quesId null rather than a
     * number.
     */
    @Override
    public UserQuestion readEntity(Cursor cursor, int offset) {
        UserQuestion entity = new UserQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // quesId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // userId
        );
        return entity;
    }
     
    /**
     * Overwrites all three fields of an existing entity, writing null wherever a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, UserQuestion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuesId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /**
     * For example, an insert that SQLite gives row id 12 sets the entity's id to 12 and returns
     * 12L.
     */
    @Override
    protected Long updateKeyAfterInsert(UserQuestion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserQuestion entity) {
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
    
    /** Internal query to resolve the "questions" to-many relationship of User. */
    public List<UserQuestion> _queryUser_Questions(Long userId) {
        // The lock ensures only one thread builds and stores the shared query. The eq(null) value
        // is only a placeholder for parameter 0, which setParameter fills below.
        synchronized (this) {
            if (user_QuestionsQuery == null) {
                QueryBuilder<UserQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_QuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a copy another thread is running. For example, userId 7 lists every
        // UserQuestion whose USER_ID is 7, in no specified order.
        Query<UserQuestion> query = user_QuestionsQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
