package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.entity.CarAllocation;

/** 
 * DAO for table "CarAllocationTable".
 */
public class CarAllocationDao extends AbstractDao<CarAllocation, Long> {

    public static final String TABLENAME = "CarAllocationTable";

    /**
     * Properties of entity CarAllocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Cid = new Property(0, long.class, "cid", true, "CID");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Sim = new Property(3, String.class, "sim", false, "SIM");
        public final static Property Ble = new Property(4, String.class, "ble", false, "BLE");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Winuptime = new Property(6, Integer.class, "winuptime", false, "WINUPTIME");
        public final static Property Windowntime = new Property(7, Integer.class, "windowntime", false, "WINDOWNTIME");
        public final static Property Enginetime = new Property(8, Integer.class, "enginetime", false, "ENGINETIME");
        public final static Property Minvol = new Property(9, Double.class, "minvol", false, "MINVOL");
        public final static Property Offvol = new Property(10, Integer.class, "offvol", false, "OFFVOL");
        public final static Property Sleepvol = new Property(11, Integer.class, "sleepvol", false, "SLEEPVOL");
        public final static Property Chargetime = new Property(12, Integer.class, "chargetime", false, "CHARGETIME");
        public final static Property Milestone = new Property(13, Integer.class, "milestone", false, "MILESTONE");
        public final static Property Chargeselect = new Property(14, Integer.class, "chargeselect", false, "CHARGESELECT");
        public final static Property Beepswitch = new Property(15, Integer.class, "beepswitch", false, "BEEPSWITCH");
        public final static Property Trunkmod = new Property(16, Integer.class, "trunkmod", false, "TRUNKMOD");
    };

    public CarAllocationDao(DaoConfig config) {
        super(config);
    }
    
    public CarAllocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CarAllocationTable' (" + //
                "'CID' INTEGER PRIMARY KEY NOT NULL," + // 0: cid
                "'INFO' TEXT," + // 1: info
                "'TITLE' TEXT," + // 2: title
                "'SIM' TEXT," + // 3: sim
                "'BLE' TEXT," + // 4: ble
                "'TYPE' INTEGER," + // 5: type
                "'WINUPTIME' INTEGER," + // 6: winuptime
                "'WINDOWNTIME' INTEGER," + // 7: windowntime
                "'ENGINETIME' INTEGER," + // 8: enginetime
                "'MINVOL' REAL," + // 9: minvol
                "'OFFVOL' INTEGER," + // 10: offvol
                "'SLEEPVOL' INTEGER," + // 11: sleepvol
                "'CHARGETIME' INTEGER," + // 12: chargetime
                "'MILESTONE' INTEGER," + // 13: milestone
                "'CHARGESELECT' INTEGER," + // 14: chargeselect
                "'BEEPSWITCH' INTEGER," + // 15: beepswitch
                "'TRUNKMOD' INTEGER);"); // 16: trunkmod
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CarAllocationTable'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarAllocation entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCid());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String sim = entity.getSim();
        if (sim != null) {
            stmt.bindString(4, sim);
        }
 
        String ble = entity.getBle();
        if (ble != null) {
            stmt.bindString(5, ble);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer winuptime = entity.getWinuptime();
        if (winuptime != null) {
            stmt.bindLong(7, winuptime);
        }
 
        Integer windowntime = entity.getWindowntime();
        if (windowntime != null) {
            stmt.bindLong(8, windowntime);
        }
 
        Integer enginetime = entity.getEnginetime();
        if (enginetime != null) {
            stmt.bindLong(9, enginetime);
        }
 
        Double minvol = entity.getMinvol();
        if (minvol != null) {
            stmt.bindDouble(10, minvol);
        }
 
        Integer offvol = entity.getOffvol();
        if (offvol != null) {
            stmt.bindLong(11, offvol);
        }
 
        Integer sleepvol = entity.getSleepvol();
        if (sleepvol != null) {
            stmt.bindLong(12, sleepvol);
        }
 
        Integer chargetime = entity.getChargetime();
        if (chargetime != null) {
            stmt.bindLong(13, chargetime);
        }
 
        Integer milestone = entity.getMilestone();
        if (milestone != null) {
            stmt.bindLong(14, milestone);
        }
 
        Integer chargeselect = entity.getChargeselect();
        if (chargeselect != null) {
            stmt.bindLong(15, chargeselect);
        }
 
        Integer beepswitch = entity.getBeepswitch();
        if (beepswitch != null) {
            stmt.bindLong(16, beepswitch);
        }
 
        Integer trunkmod = entity.getTrunkmod();
        if (trunkmod != null) {
            stmt.bindLong(17, trunkmod);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CarAllocation readEntity(Cursor cursor, int offset) {
        CarAllocation entity = new CarAllocation( //
            cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // info
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sim
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ble
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // winuptime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // windowntime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // enginetime
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // minvol
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // offvol
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sleepvol
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // chargetime
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // milestone
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // chargeselect
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // beepswitch
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // trunkmod
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarAllocation entity, int offset) {
        entity.setCid(cursor.getLong(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSim(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWinuptime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWindowntime(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEnginetime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMinvol(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setOffvol(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSleepvol(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setChargetime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMilestone(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setChargeselect(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBeepswitch(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTrunkmod(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CarAllocation entity, long rowId) {
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CarAllocation entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
