/*
 * Keeps cars in the "JX2" greenDAO session, keyed by cid and grouped by user id. addCar chooses
 * insert or update through checkCar, and getCar always returns an object. Cars whose user id is 0
 * (NO_USER_CAR_USER_ID) are read separately by getListNoUser.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.CarDao;
import de.greenrobot.dao.CarDao.Properties;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.Car;

import java.util.List;

public class CarDBHelp {
	private static CarDBHelp instance;
	private CarDao carDao;
	public static final long NO_USER_CAR_USER_ID = 0L;
	public static CarDBHelp getInstance(){
		if(instance == null)
			instance = new CarDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.carDao = daoSession.getCarDao();
		return instance;
	}
	public void addCar(Car car){
		// A null cid is caught before checkCar, so it is never unboxed into the long parameter. A
		// new non-zero cid inserts, an existing cid updates, and a null or zero cid writes
		// nothing.
		if(car==null||car.getCid()==null||!checkCar(car.getCid()))
		{
			if(car!=null&& car.getCid()!= null &&0!=car.getCid()){
				carDao.insert(car);
			}
		}
		else
		{
			if(car!=null&& 0 != car.getCid())
				carDao.update(car);
		}
	}
	
	public Car getCar(long iCid){
        Car car = null;
        if(0 != iCid){
        	QueryBuilder<Car> qb = carDao.queryBuilder();
    		car = qb.where(Properties.Cid.eq(iCid)).unique();
        }
		if(car==null){
			car = new Car();
		}
		// The cid is set on every returned car, so a fresh Car made for a missing row still
		// carries the requested id, e.g. getCar(8) with no row gives an empty Car with cid 8.
		car.setCid(iCid);
		return car;
	}
	public boolean checkCar(long carid){
		if(0 == carid)
			return false;
		QueryBuilder<Car> qb = carDao.queryBuilder();
		long docount = qb.where(Properties.Cid.eq(carid)).count();
		return docount != 0;
	}
	
	public void deleteCar(long carid){
		// Removes the row whose primary key equals carid; no row is read first.
		carDao.deleteByKey(carid);
	}
	
	public List<Car> getListByUserId(long userid){
		QueryBuilder<Car> qb = carDao.queryBuilder();
		return qb.where(Properties.UserId.eq(userid)).list();	
	}
	
	public List<Car> getListNoUser(){
		QueryBuilder<Car> qb = carDao.queryBuilder();
		return qb.where(Properties.UserId.eq(NO_USER_CAR_USER_ID)).list();	
	}
	
	public void deleteAll(){
		carDao.deleteAll();
	}

}
