/*
 * Maps CarStatus objects to rows of CarStatusTable and back, with a 25-column layout keyed by a
 * non-null long CID. createTable and dropTable build the DDL from a fixed column list. bindValues
 * writes an entity into a prepared statement in that same order, and readKey and the two
 * readEntity methods read it back from a cursor starting at a caller-supplied offset. Unlike the
 * nullable-key tables, the key is always bound, so the row id SQLite stores is the entity's own
 * CID, and updateKeyAfterInsert simply echoes it back.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.CarStatus;

/** 
 * DAO for table "CarStatusTable".
 */
public class CarStatusDao extends AbstractDao<CarStatus, Long> {

    /**
     * createTable and dropTable repeat this name literally inside their SQL, so the three must
     * change together.
     */
    public static final String TABLENAME = "CarStatusTable";

    /**
     * Properties of entity CarStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is typed as primitive long and the column is NOT NULL, so a CarStatus row always
         * carries an explicit CID.
         */
        public final static Property Cid = new Property(0, long.class, "cid", true, "CID");
        public final static Property Position = new Property(1, Integer.class, "position", false, "POSITION");
        public final static Property Updtime = new Property(2, String.class, "updtime", false, "UPDTIME");
        /**
         * Double properties map to REAL columns and are written with bindDouble; Integer
         * properties map to INTEGER columns and are written with bindLong.
         */
        public final static Property Voltage = new Property(3, Double.class, "voltage", false, "VOLTAGE");
        public final static Property Temperature = new Property(4, Double.class, "temperature", false, "TEMPERATURE");
        public final static Property Milestoneabort = new Property(5, Double.class, "milestoneabort", false, "MILESTONEABORT");
        public final static Property Rev = new Property(6, Integer.class, "rev", false, "REV");
        public final static Property Hijack = new Property(7, Integer.class, "hijack", false, "HIJACK");
        public final static Property Tickmode = new Property(8, Integer.class, "tickmode", false, "TICKMODE");
        public final static Property Doorstatus = new Property(9, Integer.class, "doorstatus", false, "DOORSTATUS");
        public final static Property Lockstatus = new Property(10, Integer.class, "lockstatus", false, "LOCKSTATUS");
        public final static Property Sleep = new Property(11, Integer.class, "sleep", false, "SLEEP");
        public final static Property Gears = new Property(12, Integer.class, "gears", false, "GEARS");
        public final static Property Speed = new Property(13, Integer.class, "speed", false, "SPEED");
        public final static Property Milestone = new Property(14, Double.class, "milestone", false, "MILESTONE");
        public final static Property Cmd = new Property(15, Integer.class, "cmd", false, "CMD");
        public final static Property Winstatus = new Property(16, Integer.class, "winstatus", false, "WINSTATUS");
        public final static Property Satellitenum = new Property(17, Integer.class, "satellitenum", false, "SATELLITENUM");
        public final static Property Oilbox = new Property(18, Double.class, "oilbox", false, "OILBOX");
        public final static Property Longtitude = new Property(19, Double.class, "longtitude", false, "LONGTITUDE");
        public final static Property Gps = new Property(20, Integer.class, "gps", false, "GPS");
        public final static Property Latitude = new Property(21, Double.class, "latitude", false, "LATITUDE");
        public final static Property Trunkstatus = new Property(22, Integer.class, "trunkstatus", false, "TRUNKSTATUS");
        public final static Property Authorized = new Property(23, Integer.class, "authorized", false, "AUTHORIZED");
        /**
         * The last ordinal is 24, which gives 25 columns. The bind indices in bindValues therefore
         * run from 1 to 25, and the cursor offsets run from offset + 0 to offset + 24.
         */
        public final static Property Flow = new Property(24, Double.class, "flow", false, "FLOW");
    };

    public CarStatusDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this class keeps no session field and has no
     * attachEntity override.
     */
    public CarStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed so that the quoted table name does not
        // run into the keyword.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CID is INTEGER PRIMARY KEY NOT NULL, which makes it the SQLite rowid alias, so the
        // stored row id equals the bound CID. The column sequence must match the Properties
        // ordinals and the bind and read order below.
        db.execSQL("CREATE TABLE " + constraint + "'CarStatusTable' (" + //
                "'CID' INTEGER PRIMARY KEY NOT NULL," + // 0: cid
                "'POSITION' INTEGER," + // 1: position
                "'UPDTIME' TEXT," + // 2: updtime
                "'VOLTAGE' REAL," + // 3: voltage
                "'TEMPERATURE' REAL," + // 4: temperature
                "'MILESTONEABORT' REAL," + // 5: milestoneabort
                "'REV' INTEGER," + // 6: rev
                "'HIJACK' INTEGER," + // 7: hijack
                "'TICKMODE' INTEGER," + // 8: tickmode
                "'DOORSTATUS' INTEGER," + // 9: doorstatus
                "'LOCKSTATUS' INTEGER," + // 10: lockstatus
                "'SLEEP' INTEGER," + // 11: sleep
                "'GEARS' INTEGER," + // 12: gears
                "'SPEED' INTEGER," + // 13: speed
                "'MILESTONE' REAL," + // 14: milestone
                "'CMD' INTEGER," + // 15: cmd
                "'WINSTATUS' INTEGER," + // 16: winstatus
                "'SATELLITENUM' INTEGER," + // 17: satellitenum
                "'OILBOX' REAL," + // 18: oilbox
                "'LONGTITUDE' REAL," + // 19: longtitude
                "'GPS' INTEGER," + // 20: gps
                "'LATITUDE' REAL," + // 21: latitude
                "'TRUNKSTATUS' INTEGER," + // 22: trunkstatus
                "'AUTHORIZED' INTEGER," + // 23: authorized
                "'FLOW' REAL);"); // 24: flow
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CarStatusTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarStatus entity) {
        // Clearing first turns every parameter skipped below into SQL NULL; otherwise a reused
        // statement would carry over the previous entity's values.
        stmt.clearBindings();
 
        // The key is bound unconditionally, with no null check, because it is the primitive-typed
        // NOT NULL column.
        stmt.bindLong(1, entity.getCid());
 
        // From here on, each optional field is bound only when it is non-null, at its ordinal plus
        // one; position has ordinal 1 and so uses index 2.
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(2, position);
        }
 
        String updtime = entity.getUpdtime();
        if (updtime != null) {
            stmt.bindString(3, updtime);
        }
 
        // Voltage, temperature and the other Double fields are bound with bindDouble to keep their
        // fractional parts in the REAL columns.
        Double voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindDouble(4, voltage);
        }
 
        Double temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(5, temperature);
        }
 
        Double milestoneabort = entity.getMilestoneabort();
        if (milestoneabort != null) {
            stmt.bindDouble(6, milestoneabort);
        }
 
        Integer rev = entity.getRev();
        if (rev != null) {
            stmt.bindLong(7, rev);
        }
 
        Integer hijack = entity.getHijack();
        if (hijack != null) {
            stmt.bindLong(8, hijack);
        }
 
        Integer tickmode = entity.getTickmode();
        if (tickmode != null) {
            stmt.bindLong(9, tickmode);
        }
 
        Integer doorstatus = entity.getDoorstatus();
        if (doorstatus != null) {
            stmt.bindLong(10, doorstatus);
        }
 
        Integer lockstatus = entity.getLockstatus();
        if (lockstatus != null) {
            stmt.bindLong(11, lockstatus);
        }
 
        Integer sleep = entity.getSleep();
        if (sleep != null) {
            stmt.bindLong(12, sleep);
        }
 
        Integer gears = entity.getGears();
        if (gears != null) {
            stmt.bindLong(13, gears);
        }
 
        Integer speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindLong(14, speed);
        }
 
        Double milestone = entity.getMilestone();
        if (milestone != null) {
            stmt.bindDouble(15, milestone);
        }
 
        Integer cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindLong(16, cmd);
        }
 
        Integer winstatus = entity.getWinstatus();
        if (winstatus != null) {
            stmt.bindLong(17, winstatus);
        }
 
        Integer satellitenum = entity.getSatellitenum();
        if (satellitenum != null) {
            stmt.bindLong(18, satellitenum);
        }
 
        Double oilbox = entity.getOilbox();
        if (oilbox != null) {
            stmt.bindDouble(19, oilbox);
        }
 
        Double longtitude = entity.getLongtitude();
        if (longtitude != null) {
            stmt.bindDouble(20, longtitude);
        }
 
        Integer gps = entity.getGps();
        if (gps != null) {
            stmt.bindLong(21, gps);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(22, latitude);
        }
 
        Integer trunkstatus = entity.getTrunkstatus();
        if (trunkstatus != null) {
            stmt.bindLong(23, trunkstatus);
        }
 
        Integer authorized = entity.getAuthorized();
        if (authorized != null) {
            stmt.bindLong(24, authorized);
        }
 
        // Flow is the last column: ordinal 24, bind index 25.
        Double flow = entity.getFlow();
        if (flow != null) {
            stmt.bindDouble(25, flow);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made here, since the CID column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CarStatus readEntity(Cursor cursor, int offset) {
        // The arguments follow column order. Every column except CID is checked with isNull, so
        // SQL NULL becomes a Java null rather than 0 or 0.0. With offset 2, cid comes from column
        // 2 and flow from column 26.
        CarStatus entity = new CarStatus( //
            cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // position
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // updtime
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // voltage
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // temperature
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // milestoneabort
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rev
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // hijack
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // tickmode
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // doorstatus
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // lockstatus
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sleep
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // gears
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // speed
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // milestone
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cmd
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // winstatus
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // satellitenum
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // oilbox
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // longtitude
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // gps
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // latitude
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // trunkstatus
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // authorized
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24) // flow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarStatus entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping and null
        // rules as the constructor-based readEntity.
        entity.setCid(cursor.getLong(offset + 0));
        entity.setPosition(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUpdtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoltage(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setTemperature(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setMilestoneabort(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setRev(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHijack(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTickmode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDoorstatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLockstatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSleep(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setGears(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSpeed(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMilestone(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCmd(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setWinstatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSatellitenum(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setOilbox(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setLongtitude(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setGps(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setLatitude(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setTrunkstatus(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAuthorized(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setFlow(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CarStatus entity, long rowId) {
        // Because CID is always bound and aliases the rowid, rowId equals the entity's current
        // CID; inserting cid 42 yields rowId 42, and setCid(42) leaves it unchanged.
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CarStatus entity) {
        // A null entity yields a null key. The boxed Long return type allows this even though the
        // stored key is primitive.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity.
        return true;
    }
    
}
