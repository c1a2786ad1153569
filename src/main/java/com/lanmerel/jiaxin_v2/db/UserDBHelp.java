/*
 * Stores user profiles in the greenDAO UserDao of the "JX2" session, keyed by user id. getInstance
 * builds the shared helper and binds its DAO once. addUser uses checkUser to choose insert or
 * update. The getters read one row by user id; when the id is 0 or missing they fall back to empty
 * strings, 0, false or an unsaved placeholder user. clearInfos empties the table.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.UserDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.User;

import java.util.List;

/**
 * 
 * @todo 用户数据 
 */
public class UserDBHelp
{

	private static UserDBHelp instance;  
	  
	private UserDao userDao;  
	  
	public static UserDBHelp getInstance()  
	{  
	    if(instance == null)  
	    {  
		     instance = new UserDBHelp();  	
		     // The DAO is taken only when the instance is created, and later calls reuse it.
		     DaoSession DaoSession = MainApplication.getDaoSession("JX2");
		     instance.userDao = DaoSession.getUserDao();  
	    }  
	    return instance;  
	}  
	  
	/** 
	 * 获取用户列表 
	 */  
	public List<User> getUsers()  
	{  
	    return userDao.loadAll();  
	}
	
	/**
	 * 
	 * 添加用户
	 */
	public void addUser(User user)
	{
		if(user != null)
		{
			// A user id of 0 is skipped entirely. A new id is inserted and an existing one is
			// updated.
			if(0 != user.getUserId() && true != checkUser(user.getUserId())){
				userDao.insert(user);
			}
			else if(user != null && 0 != user.getUserId()){
				userDao.update(user);
			}
		}
	}
	
	/**
	 * 获取用户对象
	 */
	public User getUser(long userId)
	{
		User user = null;
		if(0 != userId)
		{
			QueryBuilder<User> qb = userDao.queryBuilder();
			user = qb.where(UserDao.Properties.UserId.eq(userId)).unique();
		}
		// The placeholder carries the requested id with empty strings and zeros and is not saved,
		// so callers never get null.
		return user==null?new User(userId,"","","","","","","",0,"",0,"",0,"","",""):user;
	}
	
	/**
	 * 获取用户的手势密码
	 */
	public String getUserGesturePassword(long userId)
	{
		if(0 == userId) return "";
		QueryBuilder<User> qb = userDao.queryBuilder();
		User user = qb.where(UserDao.Properties.UserId.eq(userId)).unique();
		if(user==null) return "";
		// Returns "" for id 0, a missing user or a null gesture password.
		return user.getGesturePassword() ==  null ? "":user.getGesturePassword();
	}
	
	/**
	 * 
	 * 获取用户状态
	 */
	public int getUserState(long userId)
	{
		if(0 != userId)
		{
			QueryBuilder<User> qb = userDao.queryBuilder();
			User user = qb.where(UserDao.Properties.UserId.eq(userId)).unique();
			if(user != null){
				// A null state reads as 0, as do id 0 and a missing user.
				return user.getState() == null ? 0 : user.getState();
			}
		}
		return 0;
	}
	
	/**
	 * 
	 * 检查该用户的密码标记是否非零
	 */
	public boolean getUserPassword(long userId)
	{
		boolean result = false;
		if(0 != userId){
			QueryBuilder<User> qb = userDao.queryBuilder();
			User user = qb.where(UserDao.Properties.UserId.eq(userId)).unique();
			
			if(user != null)
			{
				// The result is true only when the stored password value is non-null and non-zero.
				// Id 0 or a missing user gives false.
				if((null != user.getPassword() && 0 != user.getPassword()))
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 检查是否存在
	 */
	public boolean checkUser(long userId)
	{
		boolean result = false;
		if(0 != userId)
		{
			QueryBuilder<User> qb = userDao.queryBuilder();
			long count= qb.where(UserDao.Properties.UserId.eq(userId)).count();
			if(0 != count) result = true;
		}
		return result;
	}
	
	public void updateUser(User user)
	{
		// Unlike addUser, no existence check is made before updating.
		userDao.update(user);
	}
	
	
	public void clearInfos()
	{
		userDao.deleteAll();
	}
}
