/*
 * Stores search-history addresses in the local greenDAO database and reads them back. getInstance
 * keeps one shared helper but fetches the address DAO from the "JX2" session again on every call,
 * so other methods must be reached through it. addAdressInfo calls checkAddressInfo and skips
 * entries that already exist. getAddress always returns an object, a blank one when nothing
 * matches.
 */
package com.lanmerel.jiaxin_v2.db;

import android.util.Log;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.AddressInfoDao;
import de.greenrobot.dao.AddressInfoDao.Properties;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.AddressInfo;

import java.util.List;

public class AddrSearchDBHelp {
	private static AddrSearchDBHelp instance;
	private AddressInfoDao addrssDao;
	public static AddrSearchDBHelp getInstance(){
		if(instance == null)
			instance = new AddrSearchDBHelp();
		DaoSession daoSession = MainApplication.getDaoSession("JX2");
		instance.addrssDao = daoSession.getAddressInfoDao();
		return instance;
	}
	public void addAdressInfo(AddressInfo info){
		if(info==null||checkAddressInfo(info))
			return;
		long docount = addrssDao.count();
		// A new row gets aid equal to the current row count plus one, so 3 stored rows give aid 4,
		// and it is stamped with the signed-in user's id.
		info.setAid(docount+1);
		info.setUserId(SharedPref.getUserId());
		addrssDao.insert(info);
	}
	
	public AddressInfo getAddress(long lId){
        AddressInfo info = null;
        if(lId!=0){
        	QueryBuilder<AddressInfo> qb = addrssDao.queryBuilder();
    		info = qb.where(Properties.Aid.eq(lId)).unique();
        }
		// When lId is 0 or no row matches, a blank AddressInfo carrying lId is returned instead of
		// null.
		if(info==null){
			info = new AddressInfo(lId,0L,"","",0d,0d,false,0d,"");
		}
		return info;
 	}
	public boolean checkAddressInfo(AddressInfo info){
		if(info == null)
			return false;
		QueryBuilder<AddressInfo> qb = addrssDao.queryBuilder();
		long docount = 0;
		// 分地点类型，提交的可能是经纬度，可能是关键字
		boolean iskey = info.getIskey();
		if(iskey)  // 关键字
		{
			String name = info.getName();
			docount = qb.where(Properties.Iskey.eq(iskey),Properties.Name.eq(name)).count();
		}
		else   // 经纬度
		{
			double lat = info.getLat();
			double lng = info.getLng();
			docount = qb.where(Properties.Lat.eq(lat),Properties.Lng.eq(lng)).count();
		}
		return docount!=0;
	}
	public void deleteAll(){
		addrssDao.deleteAll();
	}
	
	public List<AddressInfo> getAddressList(long userid){
		List<AddressInfo> list = null;
		QueryBuilder<AddressInfo> qb = addrssDao.queryBuilder();
		// Rows come back with the highest aid first.
		qb.orderDesc(AddressInfoDao.Properties.Aid);
		list = qb.list();
		for(AddressInfo info:list)
		{
			Log.e("AddrSearchDBHelp", "历史地址数据："+info.getName());
		}
		return list;
	}
	
}
