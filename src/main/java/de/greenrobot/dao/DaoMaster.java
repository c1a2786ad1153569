/*
 * Defines the schema version and the 14 DAO tables, and creates or drops them all in one call from
 * createAllTables and dropAllTables, which walk the DAOs in the same order. OpenHelper connects
 * table creation to the Android SQLiteOpenHelper lifecycle, and DevOpenHelper adds an upgrade path
 * that wipes and recreates every table. The constructor registers each DAO class for an open
 * database. newSession then passes the inherited db and daoConfigMap to a new DaoSession, so a
 * master must exist before any session.
 */
package de.greenrobot.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes Android call onUpgrade
     * for an older stored database, and with DevOpenHelper that drops every table.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if the table already exists, so pass
        // true when some tables may already be there.
        UserDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        UserQuestionDao.createTable(db, ifNotExists);
        CarKeyDao.createTable(db, ifNotExists);
        CarDao.createTable(db, ifNotExists);
        CarAllocationDao.createTable(db, ifNotExists);
        CarStatusDao.createTable(db, ifNotExists);
        CarDetailsDao.createTable(db, ifNotExists);
        InsurancePhoneDao.createTable(db, ifNotExists);
        DesignatedDriverPhoneDao.createTable(db, ifNotExists);
        SosPhoneDao.createTable(db, ifNotExists);
        AddressInfoDao.createTable(db, ifNotExists);
        SendPhoneDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        UserQuestionDao.dropTable(db, ifExists);
        CarKeyDao.dropTable(db, ifExists);
        CarDao.dropTable(db, ifExists);
        CarAllocationDao.dropTable(db, ifExists);
        CarStatusDao.dropTable(db, ifExists);
        CarDetailsDao.dropTable(db, ifExists);
        InsurancePhoneDao.dropTable(db, ifExists);
        DesignatedDriverPhoneDao.dropTable(db, ifExists);
        SosPhoneDao.dropTable(db, ifExists);
        AddressInfoDao.dropTable(db, ifExists);
        SendPhoneDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it supplies no onUpgrade, which SQLiteOpenHelper requires; subclasses
     * decide how to migrate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is enough here because SQLiteOpenHelper calls onCreate only for a
            // newly created database.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table absent from the old schema does not abort the drop;
            // onCreate then rebuilds all 14 tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * DaoSession later looks up each of these 14 classes in daoConfigMap, so a DAO added to the
     * schema must be registered here as well as created in createAllTables.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(UserQuestionDao.class);
        registerDaoClass(CarKeyDao.class);
        registerDaoClass(CarDao.class);
        registerDaoClass(CarAllocationDao.class);
        registerDaoClass(CarStatusDao.class);
        registerDaoClass(CarDetailsDao.class);
        registerDaoClass(InsurancePhoneDao.class);
        registerDaoClass(DesignatedDriverPhoneDao.class);
        registerDaoClass(SosPhoneDao.class);
        registerDaoClass(AddressInfoDao.class);
        registerDaoClass(SendPhoneDao.class);
        registerDaoClass(MessageDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to session-wide identity scope; use the overload below to choose another scope
        // type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
