/*
 * Keeps question records in the greenDAO QuestionDao of the "JX2" session, keyed by question id.
 * Each getInstance call rebinds the shared helper to the session's DAO. addQuestion uses
 * checkQuestion to choose between update and insert, and getQuestion falls back to an unsaved
 * placeholder.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.QuestionDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.Question;

import java.util.List;

/**
 * 
 * @todo 安防问题数据库
 */
public class QuestionDBHelp
{
	private static QuestionDBHelp instance;
	private QuestionDao quesDao;

	public static QuestionDBHelp getInstance()
	{
		if (null == instance)
		{
			instance = new QuestionDBHelp();
		}

		// The DAO is refreshed on every call, not only when the instance is first made.
		DaoSession mDaoSession = MainApplication.getDaoSession("JX2");
		instance.quesDao = mDaoSession.getQuestionDao();
		return instance;
	}

	/**
	 * 
	 * 添加或更新问题
	 */
	public void addQuestion(Question question)
	{
		// A question with id 0 is neither inserted nor updated. An id that already has a row
		// updates it, and any other id inserts a new row.
		if ((question.getQuesId() != 0) && checkQuestion(question.getQuesId()))
		{
			if (question != null && question.getQuesId() != 0)
				quesDao.update(question);
		}
		else
		{
			if (question.getQuesId() != 0)
				quesDao.insert(question);
		}

	}

	/**
	 * 
	 * 获得问题
	 */
	public Question getQuestion(long aid)
	{
		Question question = null;
		if (0 != aid)
		{
			QueryBuilder<Question> qb = quesDao.queryBuilder();
			question = qb.where(QuestionDao.Properties.QuesId.eq(aid)).unique();
		}

		// For aid 0, or an id with no row, a new Question(aid, "", "") is returned without being
		// saved, so callers never get null.
		return question == null ? new Question(aid, "", "") : question;
	}

	/**
	 * 
	 * 检查是否存在
	 */
	public boolean checkQuestion(Long aid)
	{
		boolean result = false;
		if (null != aid)
		{
			QueryBuilder<Question> qb = quesDao.queryBuilder();
			// A null id skips the query and returns false.
			long count = qb.where(QuestionDao.Properties.QuesId.eq(aid)).count();
			if (0 != count)
				result = true;
		}
		return result;
	}

	/**
	 * 获取问题集合
	 */
	public List<Question> getList()
	{
		return quesDao.loadAll();
	}
}
