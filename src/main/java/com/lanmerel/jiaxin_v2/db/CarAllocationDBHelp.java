/*
 * Saves and loads per-car allocation records in the "JX2" greenDAO session, keyed by car id (cid).
 * addCarAllocation relies on checkCarAllocation to choose between insert and update, and
 * getCarAllocation never returns null.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.CarAllocationDao;
import de.greenrobot.dao.CarAllocationDao.Properties;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.CarAllocation;

public class CarAllocationDBHelp {
	private static CarAllocationDBHelp instance;
	private CarAllocationDao carAllocationDao;
	public static CarAllocationDBHelp getInstance(){
		if(instance == null)
			instance = new CarAllocationDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.carAllocationDao = daoSession.getCarAllocationDao();
		return instance;
	}
	public void addCarAllocation(CarAllocation car){
		// A record whose cid has no row is inserted and one whose cid exists is updated. For
		// example, cid 5 inserts when absent and updates when present, while cid 0 or null input
		// writes nothing.
		if(car==null||!checkCarAllocation(car.getCid()))
		{
			if(car!=null&& car.getCid()!=0){
				carAllocationDao.insert(car);
			}
		}
		else
		{
			if(car!=null&& car.getCid()!=0)
				carAllocationDao.update(car);
		}
	}
	
	public CarAllocation getCarAllocation(long cid){
		CarAllocation car = null;
		if(cid != 0){
			QueryBuilder<CarAllocation> qb = carAllocationDao.queryBuilder();
			car = qb.where(Properties.Cid.eq(cid)).unique();
		}
		// A zero cid or a missing row yields an unsaved placeholder holding cid, with empty
		// strings and zeros elsewhere.
		if(car == null) {
			car = new CarAllocation(cid, "","","","",0,0,0,0,0d,0,0,0,0,0,0,0);
		}
		return car;
	}
	public boolean checkCarAllocation(long carid){
		if(0 == carid)
			return false;
		QueryBuilder<CarAllocation> qb = carAllocationDao.queryBuilder();
		long docount = qb.where(Properties.Cid.eq(carid)).count();
		return docount != 0;
	}

}
