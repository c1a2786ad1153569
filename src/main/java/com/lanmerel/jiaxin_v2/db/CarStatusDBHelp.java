/*
 * Keeps the latest status of each car in the "JX2" greenDAO session, keyed by cid. addCarStatus
 * chooses insert or update through checkCarStatus and skips null input and cid 0. getCarStatus
 * always returns an object carrying the requested cid. Each update method reads the row for a car,
 * changes one field and writes it back through addCarStatus, so it only touches cars that already
 * have a status row.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.CarStatusDao;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.CarStatus;

public class CarStatusDBHelp {
    private static CarStatusDBHelp instance;
    private CarStatusDao carStatusDao;
    public static CarStatusDBHelp getInstance(){
        if(instance == null)
            instance = new CarStatusDBHelp();
        DaoSession  daoSession = MainApplication.getDaoSession("JX2");
        instance.carStatusDao = daoSession.getCarStatusDao();
        return instance;
    }
    public void addCarStatus(CarStatus carStatus){
        if(carStatus==null||!checkCarStatus(carStatus.getCid()))
        {
            // For cid 0, checkCarStatus reports false and this guard then blocks the insert, so
            // nothing is written.
            if(carStatus!=null&& carStatus.getCid()!= 0){
                carStatusDao.insert(carStatus);
            }
        }
        else
        {
            if(carStatus!=null&& carStatus.getCid()!= 0) {
                carStatusDao.update(carStatus);
            }
        }
    }

    public CarStatus getCarStatus(long iCid){
        CarStatus carStatus = null;
        if(iCid!=0){
            QueryBuilder<CarStatus> qb = carStatusDao.queryBuilder();
            carStatus = qb.where(CarStatusDao.Properties.Cid.eq(iCid)).unique();
        }
        if(carStatus==null){
            carStatus = new CarStatus();
        }
        // Setting cid on every result means a fresh CarStatus made for a missing row still carries
        // iCid, e.g. getCarStatus(3) with no row returns an empty status with cid 3.
        carStatus.setCid(iCid);
        return carStatus;
    }

    public boolean checkCarStatus(long carid){
        if(0!= carid ){
            QueryBuilder<CarStatus> qb = carStatusDao.queryBuilder();
            long docount = qb.where(CarStatusDao.Properties.Cid.eq(carid)).count();
            if(docount != 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    //更新油量
    public void updateFuel(long carid,double fuel){
        // If the car has no status row yet, the fuel value is dropped. Otherwise addCarStatus
        // checks the cid again, finds the row and updates it.
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setOilbox(fuel);
            addCarStatus(carStatus);
        }
    }

    //更新车速
    public void updateSpeed(long carid,int speed){
        // This follows the same read-modify-write as updateFuel: updateSpeed(7, 60) loads the row
        // for cid 7, sets speed to 60 and saves it through update, while an unknown carid changes
        // nothing.
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setSpeed(speed);
            addCarStatus(carStatus);
        }
    }

    //更新电瓶电压
    public void updateVol(long carid,double vol){
        // Each call runs a lookup here, then a count and an update inside addCarStatus.
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setVoltage(vol);
            addCarStatus(carStatus);
        }
    }

    //更新温度
    public void updateTemp(long carid,double temp){
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setTemperature(temp);
            addCarStatus(carStatus);
        }
    }

    //更新发动机转速
    public void updateEngine(long carid,int rev){
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setRev(rev);
            addCarStatus(carStatus);
        }
    }

    //更新车门状态
    public void updateDoor(long carid,int door){
        // The door value is written to the row's lock-status field.
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setLockstatus(door);
            addCarStatus(carStatus);
        }
    }

    //更新车窗状态
    public void updateWindow(long carid,int window){
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setWinstatus(window);
            addCarStatus(carStatus);
        }
    }

    //更新后备箱状态
    public void updateTrunk(long carid,int trunk){
        // The trunk value goes into trunkstatus. As with the other setters, nothing happens when
        // carid has no row.
        QueryBuilder<CarStatus> qb=carStatusDao.queryBuilder();
        CarStatus carStatus=qb.where(CarStatusDao.Properties.Cid.eq(carid)).unique();
        if (carStatus!=null){
            carStatus.setTrunkstatus(trunk);
            addCarStatus(carStatus);
        }
    }
}
