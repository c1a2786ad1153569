/*
 * Stores insurance phone entries in the "JX2" greenDAO session, keyed by id and read back per user
 * id. addInsurancePhone picks insert or update through checkInsurancePhone, and getInsurancePhone
 * never returns null.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.InsurancePhoneDao;
import de.greenrobot.dao.InsurancePhoneDao.Properties;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.InsurancePhone;

import java.util.List;

public class InsurancePhoneDBHelp {
	private static InsurancePhoneDBHelp instance;
	private InsurancePhoneDao insurancePhoneDao;
	public static InsurancePhoneDBHelp getInstance(){
		if(instance == null)
			instance = new InsurancePhoneDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.insurancePhoneDao = daoSession.getInsurancePhoneDao();
		return instance;
	}
	public void addInsurancePhone(InsurancePhone insurancePhone){
		// A null id stops the condition before checkInsurancePhone would unbox it. After that, a
		// new non-zero id inserts, an existing id updates, and id 0 writes nothing.
		if(insurancePhone==null||insurancePhone.getId()==null||!checkInsurancePhone(insurancePhone.getId()))
		{
			if(insurancePhone!=null && insurancePhone.getId() != null && 0 != insurancePhone.getId())
			{
				insurancePhoneDao.insert(insurancePhone);
			}
		}
		else
		{
			if(insurancePhone!=null && 0 != insurancePhone.getId())
				insurancePhoneDao.update(insurancePhone);
		}
	}
	
	public InsurancePhone getInsurancePhone(long id){
        InsurancePhone insurancePhone = null;
        if( 0 != id ){
        	QueryBuilder<InsurancePhone> qb = insurancePhoneDao.queryBuilder();
    		insurancePhone = qb.where(Properties.Id.eq(id)).unique();
        }
		// When id is 0 or no row matches, a new entry with the given id, 0 and empty strings is
		// returned without being saved.
		if(insurancePhone == null){
			insurancePhone = new InsurancePhone(id, (long) 0, "", "", "");
		}
		return insurancePhone;
	}
	public boolean checkInsurancePhone(long id){
		// Id 0 is reported as absent without querying the database.
		if( 0 == id )
			return false;
		QueryBuilder<InsurancePhone> qb = insurancePhoneDao.queryBuilder();
		long docount = qb.where(Properties.Id.eq(id)).count();
		return docount != 0;
	}
	
	public void deleteAll(){
		insurancePhoneDao.deleteAll();
	}
	
	public List<InsurancePhone> getListByUserId(long userid){
		QueryBuilder<InsurancePhone> qb = insurancePhoneDao.queryBuilder();
		return qb.where(Properties.UserId.eq(userid)).list();	
	}

}
