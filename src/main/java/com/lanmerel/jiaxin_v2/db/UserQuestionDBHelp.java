/*
 * Stores users' answers to questions in the greenDAO UserQuestionDao of the "JX2" session, keyed
 * by record id and grouped by user id. getInstance rebinds the DAO on each call. addUserQuestion
 * uses checkUserQuestion on the record id to choose insert or update, and getUserQuestion returns
 * an unsaved placeholder when nothing is found. The delete methods remove one record by key or
 * every record of a user.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.UserQuestionDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.UserQuestion;

import java.util.List;

/**
 * 
 * @todo 用户问题操作
 */
public class UserQuestionDBHelp
{
	private static UserQuestionDBHelp instance;
	private UserQuestionDao userQuesDao;

	public static UserQuestionDBHelp getInstance()
	{
		if (null == instance)
			instance = new UserQuestionDBHelp();

		DaoSession mDaoSession = MainApplication.getDaoSession("JX2");
		instance.userQuesDao = mDaoSession.getUserQuestionDao();
		return instance;
	}

	/**
	 * 
	 * 添加问题答案
	 */
	public void addUserQuestion(UserQuestion uq)
	{
		// A null object or a null question id ends the call with no write.
		if (null == uq || null == uq.getQuesId())
			return;

		// Insert needs a non-zero question id and no row with the record's id. Every other case,
		// including question id 0, goes to update.
		if (0 != uq.getQuesId() && true != checkUserQuestion(uq.getId()))
			userQuesDao.insert(uq);
		else if (uq != null && null != uq.getQuesId())
			userQuesDao.update(uq);
	}

	/**
	 * 
	 * 获得用户问题
	 */
	public UserQuestion getUserQuestion(long uqId)
	{
		UserQuestion uq = null;
		if (0 != uqId)
		{
			QueryBuilder<UserQuestion> qb = userQuesDao.queryBuilder();
			uq = qb.where(UserQuestionDao.Properties.Id.eq(uqId)).unique();
		}

		// The placeholder keeps uqId with its other two values set to zero and is not stored, so
		// callers never get null.
		return uq == null ? new UserQuestion(uqId, 0l, 0l) : uq;
	}

	/**
	 * 
	 * 检查是否存在
	 */
	public boolean checkUserQuestion(Long id)
	{
		boolean result = false;
		// A null id skips the query and returns false.
		if (null != id)
		{
			QueryBuilder<UserQuestion> qb = userQuesDao.queryBuilder();
			long count = qb.where(UserQuestionDao.Properties.Id.eq(id)).count();
			if (0 != count)
				result = true;
		}
		return result;
	}

	/**
	 * 
	 * 删除用户问题
	 */
	public void delete(Long id)
	{
		userQuesDao.deleteByKey(id);
	}

	/**
	 * 
	 * 删除该用户下的问题
	 */
	public void deleteByUserId(Long userId)
	{
		QueryBuilder<UserQuestion> qb = userQuesDao.queryBuilder();
		List<UserQuestion> userQuestion = qb.where(UserQuestionDao.Properties.UserId.eq(userId)).list();
		// Each loaded entity deletes itself through the session it was loaded from. When no rows
		// match, nothing is deleted.
		for (int i = 0; i < userQuestion.size(); i++)
			userQuestion.get(i).delete();
	}

	/**
	 * 
	 * 修改问题的答案
	 */
	public void updateUserQuestion(UserQuestion uq)
	{
		userQuesDao.update(uq);
	}

}
