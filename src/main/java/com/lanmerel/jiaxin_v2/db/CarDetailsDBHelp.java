/*
 * Saves and loads detail records for each car in the "JX2" greenDAO session, keyed by cid.
 * addCarDetails inserts when checkCarDetails finds no row for the cid and updates when it does.
 * Null input and cid 0 are skipped.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.CarDetailsDao;
import de.greenrobot.dao.CarDetailsDao.Properties;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.CarDetails;

public class CarDetailsDBHelp {
	private static CarDetailsDBHelp instance;
	private CarDetailsDao carDetailsDao;
	public static CarDetailsDBHelp getInstance(){
		if(instance == null)
			instance = new CarDetailsDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.carDetailsDao = daoSession.getCarDetailsDao();
		return instance;
	}
	public void addCarDetails(CarDetails car){
		if(car==null||!checkCarDetails(car.getCid()))
		{
			if(car!=null&&car.getCid()!=0){
				carDetailsDao.insert(car);
			}
		}
		else
		{
			if(car!=null&& 0 != car.getCid())
				carDetailsDao.update(car);
		}
	}
	
	public CarDetails getCarDetails(long iCid){
        CarDetails car = null;
        if(iCid!=0){
        	QueryBuilder<CarDetails> qb = carDetailsDao.queryBuilder();
    		car = qb.where(Properties.Cid.eq(iCid)).unique();
        }
		// With cid 0 or no match, a new empty CarDetails is created. Setting cid afterwards means
		// every result carries the requested id, e.g. getCarDetails(9) with no row returns an
		// empty record with cid 9.
		if(car==null){
			car = new CarDetails();
		}
		car.setCid(iCid);
		return car;
	}
	public boolean checkCarDetails(long carid){
		if(0 == carid)
			return false;
		QueryBuilder<CarDetails> qb = carDetailsDao.queryBuilder();
		long docount = qb.where(Properties.Cid.eq(carid)).count();
		return docount != 0;
	}
	
	public void deleteAll(){
		carDetailsDao.deleteAll();
	}

}
