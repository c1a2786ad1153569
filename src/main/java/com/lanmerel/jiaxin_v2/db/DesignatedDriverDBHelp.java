/*
 * Stores designated-driver phone entries in the "JX2" greenDAO session, keyed by id and listed per
 * user id. addDesignatedDriverPhone uses checktDesignatedDriverPhone to pick insert or update.
 * getDesignatedDriverPhone returns a placeholder when no row matches.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.DesignatedDriverPhoneDao;
import de.greenrobot.dao.DesignatedDriverPhoneDao.Properties;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.DesignatedDriverPhone;

import java.util.List;

public class DesignatedDriverDBHelp {
	private static DesignatedDriverDBHelp instance;
	private DesignatedDriverPhoneDao driverPhoneDao;
	public static DesignatedDriverDBHelp getInstance(){
		if(instance == null)
			instance = new DesignatedDriverDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.driverPhoneDao = daoSession.getDesignatedDriverPhoneDao();
		return instance;
	}
	public void addDesignatedDriverPhone(DesignatedDriverPhone driverphone){
		// Testing getId() for null first avoids unboxing null into the long parameter. For
		// example, id 4 inserts when there is no row and updates when there is one, while id 0 or
		// null writes nothing.
		if(driverphone==null||driverphone.getId()==null||!checktDesignatedDriverPhone(driverphone.getId()))
		{
			if(driverphone!=null&& driverphone.getId()!= null && 0!= driverphone.getId())
			{
				driverPhoneDao.insert(driverphone);
			}
		}
		else
		{
			if(driverphone!=null&& 0 !=driverphone.getId())
				driverPhoneDao.update(driverphone);
		}
	}
	
	public DesignatedDriverPhone getDesignatedDriverPhone(long id){
        DesignatedDriverPhone driverphone = null;
        if( 0 != id){
        	QueryBuilder<DesignatedDriverPhone> qb = driverPhoneDao.queryBuilder();
    		driverphone = qb.where(Properties.Id.eq(id)).unique();
        }
		if(driverphone == null){
			// The unsaved placeholder keeps the requested id, with 0 and three empty strings in
			// the other fields.
			driverphone = new DesignatedDriverPhone(id, (long) 0, "","","");
		}
		return driverphone;
	}
	public boolean checktDesignatedDriverPhone(long lid){
		if(0 == lid)
			return false;
		QueryBuilder<DesignatedDriverPhone> qb = driverPhoneDao.queryBuilder();
		long docount = qb.where(Properties.Id.eq(lid)).count();
		return docount != 0;
	}
	
	public void deleteAll(){
		driverPhoneDao.deleteAll();
	}
	
	public List<DesignatedDriverPhone> getListByUserId(long userid){
		QueryBuilder<DesignatedDriverPhone> qb = driverPhoneDao.queryBuilder();
		// Returns every entry whose UserId equals userid. A user without entries gives an empty
		// list.
		return qb.where(Properties.UserId.eq(userid)).list();	
	}

}
