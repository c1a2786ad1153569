package com.framework.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lanmerel.jiaxin_v2.R;

public class NotificationTools {

	/**
	 * 广播通知自动取消
	 */
	public final static int FLAG_AUTO_CANCEL = Notification.FLAG_AUTO_CANCEL;
	/**
	 * 关闭广播通知手动不可自动，必须通过取消操作
	 */
	public final static int FLAG_NO_CLEAR = Notification.FLAG_NO_CLEAR;
	/**
	 * 等待下载
	 */
	public final static int NOTIFICATION_TYPE_DOWNLOADING = 0;
	/**
	 * 下载成功
	 */
	public final static int NOTIFICATION_TYPE_DOWNLOADED = 1;
	/**
	 * 等待更新
	 */
	public final static int NOTIFICATION_TYPE_UPDATE = 2;
	
	/**
	 * 默认广播通知类型
	 */
	private static final int NOTIFICATION_TYPE = NOTIFICATION_TYPE_DOWNLOADING;
	/**
	 * 推送启动，广播通知显示id
	 */
	private static final int mNotificationId = R.string.app_name;
	
	/**
	 * 
	 * @back void
	 * @param context
	 * @param id 广播通知ID
	 * @param autoCancel 广播通知是否自动取消
	 * @param noteMsg 广播通知弹出消息
	 * @param title 广播通知主标题
	 * @param titleDes 广播通知详情描述
	 * @param notificationType 广播通知样式类型
	 * @param intent 广播通知点击跳转
	 */
	@SuppressWarnings("deprecation")
	public static void sendNotification(Context context, int id, boolean autoCancel
			, String noteMsg, String title, String titleDes, int notificationType, Intent intent) {
		// The custom layout must contain the notification_title and notification_titledes views.
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
		rv.setTextViewText(R.id.notification_title, title);
		rv.setTextViewText(R.id.notification_titledes, titleDes);
		
		PendingIntent contentIntent = null;
		if (intent != null){
			// NEW_TASK is needed to start an activity from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The request code is the notification id, so with FLAG_UPDATE_CURRENT each
			// notification id has its own PendingIntent, whose extras are
			// replaced by the latest call for that id.
			contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
        NotificationManager nManage = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // 自己创建通知,用这种可以指定Nofification图标为自定义资源
        Notification notification = new Notification.Builder(context)
        		.setAutoCancel(autoCancel)
        		.setSmallIcon(R.drawable.ic_launcher)
        		.setContent(rv)
        		.setDefaults(Notification.DEFAULT_ALL)
        		.setTicker(noteMsg)
        		.setWhen(System.currentTimeMillis())
        		.getNotification();
        if (contentIntent != null)
        	notification.contentIntent = contentIntent;
        
        // Posting with an ID already shown replaces that notification.
        nManage.notify(id, notification);
	}
	
	/**
	 * 
	 * @back void
	 * @param context
	 * @param autoCancel 广播通知是否自动取消
	 * @param noteMsg 广播通知弹出消息
	 * @param title 广播通知主标题
	 * @param titleDes 广播通知详情描述
	 * @param intent 广播通知点击跳转
	 */
	public static void sendNotification(Context context, boolean autoCancel
			, String noteMsg, String title, String titleDes, Intent intent){
		sendNotification(context, mNotificationId, autoCancel, noteMsg, title, titleDes, NOTIFICATION_TYPE, intent);
	}
	
	/**
	 * 
	 * @Back: void
	 * @Note: 取消当前应用广播通知
	 * @param context
	 */
	public static void cancelNotification(Context context){
		// Only cancels notifications posted under the default ID mNotificationId.
		cancelNotification(context, mNotificationId);
	}
	
	/**
	 * 
	 * @Back: void
	 * @Note: 取消指定广播通知
	 * @param context
	 * @param id 所要取消的广播通知id
	 */
	public static void cancelNotification(Context context, int id){
        NotificationManager nManage = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManage.cancel(id);
	}
}
