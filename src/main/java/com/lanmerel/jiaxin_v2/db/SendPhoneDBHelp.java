/*
 * Records phone numbers that messages were sent to, in the greenDAO SendPhoneDao of the "JX2"
 * session, using the phone number as the match key. addPhoneInfo asks checkContactPhone whether
 * the number is already stored. A new number gets the next id after the current maximum and is
 * inserted, while a known number overwrites the matching row. getAddress returns an unsaved
 * placeholder when no row exists, and getContactPhoneList returns rows with the highest ids first.
 */
package com.lanmerel.jiaxin_v2.db;

import android.util.Log;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.SendPhoneDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.SendPhone;

import java.util.List;

public class SendPhoneDBHelp
{
	private static SendPhoneDBHelp instance;
	private SendPhoneDao phoneDao;

	public static SendPhoneDBHelp getInstance()
	{
		if (null == instance)
		{
			instance = new SendPhoneDBHelp();
		}

		// The DAO is refreshed from the session on every call.
		DaoSession mDaoSession = MainApplication.getDaoSession("JX2");
		instance.phoneDao = mDaoSession.getSendPhoneDao();
		return instance;
	}
	
	/**
	 * 
	 * 添加或更新发送号码
	 */
	public void addPhoneInfo(SendPhone contactPhone)
	{
		
		if (null != contactPhone && true != checkContactPhone(contactPhone))
		{
			// The new id is the largest stored id plus one, so it does not collide with an existing id.
			SendPhone last = phoneDao.queryBuilder().orderDesc(SendPhoneDao.Properties.Id).limit(1).unique();
			// Example: with stored ids 3 and 7, the query yields 7 and the new row gets id 8. On
			// an empty table, i is 0 and the first id is 1.
			long i = last == null ? 0 : last.getId();
			contactPhone.setId(i+1);
			phoneDao.insert(contactPhone);
			contactPhone.setUserId(SharedPref.getUserId());
			// 添加保存
			Log.e("SendPhoneDBHelp", "添加手机数据："+contactPhone.getName());
		}
		else if (contactPhone != null)
		{
			// 更新数据
			Log.e("SendPhoneDBHelp", "更新手机数据："+contactPhone.getName());
			// The update is keyed by the id of the row that matched the phone number.
			SendPhone existing = phoneDao.queryBuilder().where(SendPhoneDao.Properties.Phone.eq(contactPhone.getPhone())).limit(1).unique();
			// Copying the stored id onto the incoming object makes update overwrite the row found
			// by phone number rather than whatever id the caller set.
			contactPhone.setId(existing.getId());
			phoneDao.update(contactPhone);
		}

	}

	/**
	 * 
	 * 获得发送号码信息
	 */
	public SendPhone getAddress(long aid)
	{
		SendPhone contactPhone = null;
		if (0 != aid)
		{
			QueryBuilder<SendPhone> qb = phoneDao.queryBuilder();
			contactPhone = qb.where(SendPhoneDao.Properties.Id.eq(aid)).unique();
		}

		// For aid 0 or no match, a placeholder is returned without saving. It holds the current
		// user id from SharedPref, empty strings and false.
		return contactPhone == null ? new SendPhone(aid, SharedPref.getUserId(), "", false, "") : contactPhone;
	}

	/**
	 * 
	 * 检查是否存在
	 */
	public boolean checkContactPhone(SendPhone contactPhone)
	{
		boolean result = false;
		if (null != contactPhone)
		{
			QueryBuilder<SendPhone> qb = phoneDao.queryBuilder();
			String phone = contactPhone.getPhone();
			// Matching uses the exact phone string, so the same number written differently counts
			// as a separate entry.
			long count = qb.where(SendPhoneDao.Properties.Phone.eq(phone)).count();
			if (0 != count)
				result = true;
		}
		return result;
	}
	
	/**
	 * 
	 * 删除数据库中的数据
	 */
	public void deleteAll(){
		phoneDao.deleteAll();
	}

	/**
	 * 根据联系人删除联系电话
	 */
	public void deleteContactPhone(SendPhone contactPhone) {
		// greenDAO deletes by the entity's key, so the object must carry the stored row's id.
		phoneDao.delete(contactPhone);
	}
	
	/**
	 * 
	 * 返回发送短信的手机历史
	 */
	public List<SendPhone> getContactPhoneList(long userId) {
		QueryBuilder<SendPhone> qb = phoneDao.queryBuilder();
		// Ordering by id descending puts the most recently inserted number first, because
		// addPhoneInfo gives each new row an id one above the current maximum. Each number is
		// logged before the list is returned.
		List<SendPhone> list = qb.orderDesc(SendPhoneDao.Properties.Id).list();
		for(SendPhone contactPhone : list){
			Log.e("AddrSearchDBHelp", "发送号码历史："+contactPhone.getPhone());
		}
		return list;
	}
}
