/*
 * Stores chat messages in the greenDAO MessageDao of the "JX2" session, where rows are found by
 * car id, business id and user account together. getInstance creates the one shared helper and
 * binds its DAO once. addMessage inserts a row, and getMessages and deleteMessage select rows with
 * the same three-field filter.
 */
package com.lanmerel.jiaxin_v2.db;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.MessageDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.entity.Message;

import java.util.List;

/**
 * @todo 消息数据操作类
 * 
 */
public class MessageDBHelp
{

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static MessageDBHelp instance;
	
	private MessageDao messageDao;
	
	public static MessageDBHelp getInstance()
	{
		if(instance == null)
		{
			instance = new MessageDBHelp();
			// The DAO is fetched only when the instance is created, so later calls keep the DAO
			// bound on that first call.
			DaoSession DaoSession = MainApplication.getDaoSession("JX2");
			instance.messageDao = DaoSession.getMessageDao();
		}
		return instance;
	}
	
	/**
	 * 
	 * 添加消息
	 */
	public void addMessage(String text,Long car_id,Long busi_id,String user_account,String messageOwner,
					String read_state,long receivedTime,long sentTime,String icon)
	{
		Message object = new Message(text,car_id,busi_id,
								user_account,
								messageOwner,read_state,receivedTime,sentTime,icon);
		if (object != null)
		{
			// No duplicate check is made, so two calls with the same values store two rows.
			messageDao.insert(object);
		}
	}
	/**
	 * 
	 * 删除缓存的消息数据
	 */
	public void deleteMessage(long car_id,long busi_id,String user_account)
	{
		QueryBuilder<Message> qb = messageDao.queryBuilder();
		// Every row matching the car, business and account triple is removed; when nothing matches,
		// nothing is deleted.
		List<Message> messages = qb.where(MessageDao.Properties.Car_id.eq(car_id),
				MessageDao.Properties.Busi_id.eq(busi_id),MessageDao.Properties.User_account.eq(user_account)).list();
		
		// deleteInTx removes the whole matched list inside one transaction.
		messageDao.deleteInTx(messages);
	}
	/**
	 * 
	 * 获取对应账号id的缓存消息数据
	 * 
	 */
	public List<Message> getMessages(long car_id,long busi_id,String user_account)
	{
		QueryBuilder<Message> qb = messageDao.queryBuilder();
		// No ordering is requested, so rows come in whatever order the database returns. An empty
		// list is returned when nothing matches.
		List<Message> messageList = qb.where(MessageDao.Properties.Car_id.eq(car_id),
				MessageDao.Properties.Busi_id.eq(busi_id),MessageDao.Properties.User_account.eq(user_account)).list();
		return messageList;
	}
	
	
}
