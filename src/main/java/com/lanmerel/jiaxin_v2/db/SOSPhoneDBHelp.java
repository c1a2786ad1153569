/*
 * Manages SOS phone entries in the greenDAO SosPhoneDao of the "JX2" session, keyed by entry id
 * and listed by user id. getInstance rebinds the DAO on each call. addSosPhone uses checkSosPhone
 * to pick insert or update, getSosPhone returns an unsaved placeholder when no row is found, and
 * deleteAll clears the table.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.SosPhoneDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.SosPhone;

import java.util.List;

public class SOSPhoneDBHelp
{
	private static SOSPhoneDBHelp instance;
	private SosPhoneDao sosPhoneDao;

	public static SOSPhoneDBHelp getInstance()
	{
		if (null == instance)
			instance = new SOSPhoneDBHelp();

		DaoSession mDaoSession = MainApplication.getDaoSession("JX2");
		instance.sosPhoneDao = mDaoSession.getSosPhoneDao();
		return instance;
	}

	/**
	 * 
	 * 添加或更新SOS号码
	 */
	public void addSosPhone(SosPhone stall)
	{
		// This branch covers a null id or an id with no stored row. Of those, only a non-null,
		// non-zero id is inserted.
		if (null != stall && (null == stall.getId() || true != checkSosPhone(stall.getId())))
		{
			if (stall.getId() != null && stall.getId().longValue() != 0)
			{
				sosPhoneDao.insert(stall);
			}
		}
		else if (stall != null && 0 != stall.getId())
		{
			// Reached when the row exists or the id is 0; an id of 0 is skipped here.
			sosPhoneDao.update(stall);
		}

	}

	/**
	 * 
	 * 获得SOS号码
	 */
	public SosPhone getSosPhone(long sid)
	{
		SosPhone sosPhone = null;
		if (0 != sid)
		{
			QueryBuilder<SosPhone> qb = sosPhoneDao.queryBuilder();
			sosPhone = qb.where(SosPhoneDao.Properties.Id.eq(sid)).unique();
		}
		if(null == sosPhone)
		{
			// The placeholder keeps the requested id with zero and empty fields and is not stored,
			// so callers never receive null.
			sosPhone = new SosPhone(sid, 0l, "", "", "");
		}
		return sosPhone;
	}

	/**
	 * 
	 * 检查是否存在
	 */
	public boolean checkSosPhone(long sid)
	{
		boolean result = false;
		// An id of 0 returns false without querying.
		if (0 != sid)
		{
			QueryBuilder<SosPhone> qb = sosPhoneDao.queryBuilder();
			long count = qb.where(SosPhoneDao.Properties.Id.eq(sid)).count();
			if (0 != count)
				result = true;
		}
		return result;
	}

	/**
	 * 
	 * 清空表
	 */
	public void deleteAll(){
		sosPhoneDao.deleteAll();
	}
	
	/**
	 * 
	 * 根据用户ID返回SOS列表
	 */
	public List<SosPhone> getListByUserId(long userid){
		QueryBuilder<SosPhone> qb = sosPhoneDao.queryBuilder();
		// Returns an empty list when the user has no entries.
		List<SosPhone> Lst = qb.where(SosPhoneDao.Properties.UserId.eq(userid)).list();
		return Lst;
	}
}
