/*
 * Stores car keys in the "JX2" greenDAO session, identified by key id (did) and linked to a car id
 * (cid) and a user id. addCarKey picks insert or update by calling checkCarKey on did. The two
 * getters look up by did or by cid, and each returns a placeholder rather than null.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.CarKeyDao;
import de.greenrobot.dao.CarKeyDao.Properties;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.CarKey;

import java.util.List;

public class CarKeyDBHelp {
	private static CarKeyDBHelp instance;
	    private CarKeyDao carKeyDao;
	    public static CarKeyDBHelp getInstance(){
			if(instance == null)
				instance = new CarKeyDBHelp();
			DaoSession daoSession = MainApplication.getDaoSession("JX2");
			instance.carKeyDao = daoSession.getCarKeyDao();
			return instance;
		}
	    public void addCarKey(CarKey carkey){
		// The null test on did comes first because checkCarKey takes a primitive long. A null or
		// zero did writes nothing, a new did inserts, and an existing did updates.
		if(carkey==null||carkey.getDid()==null||!checkCarKey(carkey.getDid()))
		{
			if(carkey!=null && carkey.getDid() != null && carkey.getDid()!=0){
				carKeyDao.insert(carkey);
			}
		}
		else
		{
			if(carkey!=null && carkey.getDid() != 0)
				carKeyDao.update(carkey);
		}
	}
	    
	public CarKey getCarKeyByKeyId(long keyid){
		    CarKey carkey = null;
	        if(keyid!=0){
	        	QueryBuilder<CarKey> qb = carKeyDao.queryBuilder();
	    		carkey = qb.where(Properties.Did.eq(keyid)).unique();
	        }
	        if(carkey == null)
	        	carkey = new CarKey(keyid, 0L,0,0,"",0,0,0,0L,"",0L);
			return carkey;
		}
	
	public CarKey getCarKeyByCarId(long carid){
	    CarKey carkey = null;
        if(carid!=0){
        	QueryBuilder<CarKey> qb = carKeyDao.queryBuilder();
    		carkey = qb.where(Properties.Cid.eq(carid)).unique();
        }
        if(carkey == null)
        	carkey = new CarKey(0L, carid,0,0,"",0,0,0,0L,"",0L);
		return carkey;
	}
		
	public boolean checkCarKey(long keyid){
		if(0 == keyid)
			return false;
		QueryBuilder<CarKey> qb = carKeyDao.queryBuilder();
		long docount = qb.where(Properties.Did.eq(keyid)).count();
		return docount != 0;
	}
	
	public void delete(CarKey carkey){
		carKeyDao.delete(carkey);
	}
	
	public void deleteByKey(long kid){
		carKeyDao.deleteByKey(kid);
	}
	
	public void deleteAll(){
		carKeyDao.deleteAll();
	}
	
	public List<CarKey> getListByUserId(long userid){
		QueryBuilder<CarKey> qb = carKeyDao.queryBuilder();
		return qb.where(Properties.UserId.eq(userid)).list();	
	}

}
