/*
 * Maps Question entities to the three-column QuestionTable. Static methods create and drop the
 * table, and the overrides convert between entity fields and SQLite statements or cursor rows.
 * Column order is shared by Properties, the CREATE statement, bindValues and both readEntity
 * methods, so all of them must change together. The key is the primitive quesId, bound on every
 * write and reset from the row id after insert.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.Question;

/** 
 * DAO for table "QuestionTable".
 */
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QuestionTable";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets used by
         * readKey and readEntity.
         */
        public final static Property QuesId = new Property(0, long.class, "quesId", true, "QUES_ID");
        public final static Property QuesType = new Property(1, String.class, "quesType", false, "QUES_TYPE");
        public final static Property QuesContent = new Property(2, String.class, "quesContent", false, "QUES_CONTENT");
    };


    public QuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS 'QuestionTable' (...), which does
        // nothing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'QuestionTable' (" +
                "'QUES_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: quesId
                "'QUES_TYPE' TEXT," + // 1: quesType
                "'QUES_CONTENT' TEXT);"); // 2: quesContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QuestionTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Question entity) {
        // Clearing first leaves a skipped null field bound as SQL NULL instead of a value left
        // over from an earlier entity.
        stmt.clearBindings();
 
        // Statement indexes are 1-based, one above the column ordinals; quesId is primitive, so it
        // is always bound.
        stmt.bindLong(1, entity.getQuesId());
 
        String quesType = entity.getQuesType();
        if (quesType != null) {
            stmt.bindString(2, quesType);
        }
 
        String quesContent = entity.getQuesContent();
        if (quesContent != null) {
            stmt.bindString(3, quesContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Question readEntity(Cursor cursor, int offset) {
        Question entity = new Question(
            cursor.getLong(offset + 0), // quesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // quesType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // quesContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Fills an existing entity instead of building a new one, reading the same columns as the
        // form above.
        entity.setQuesId(cursor.getLong(offset + 0));
        entity.setQuesType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuesContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Question entity, long rowId) {
        // SQLite uses an INTEGER PRIMARY KEY column as the row id, so rowId is the stored quesId;
        // an insert returning 7 sets quesId to 7.
        entity.setQuesId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Question entity) {
        // Returns null for a null entity, otherwise the primitive id boxed as Long.
        if(entity != null) {
            return entity.getQuesId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
