/*
 * Keeps the local session in step with server replies that arrive as event-bus events. Each login
 * reply, whether by verification code, by account and password or by token, goes through
 * disposeLoginMsg. That method rewrites the user row, stores the user id and name in shared
 * preferences, and then, depending on the login state, marks a first login, saves the token or
 * sets the gesture-lock counters. Logout can be posted elsewhere or raised here when token login
 * fails; it copies the current account's preferences into the "2" keys and then clears them.
 * Gesture-lock helpers keep the failed-input count and wait start in shared preferences, and the
 * security-question links are rebuilt for each user.
 */
package com.lanmerel.jiaxin_v2.data;

import com.framework.util.EncryUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.QuestionDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.db.UserQuestionDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.LoginResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;

import de.greenrobot.entity.Question;
import de.greenrobot.entity.User;
import de.greenrobot.entity.UserQuestion;
import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/** 用户登录数据中心 **/
public class LoginDataCenter {
	/**
	 * Set true by every processed login reply and false by logout; it decides whether logout backs
	 * up the current account first.
	 */
	private boolean					isLogin;
	/**
	 * Set true only for login states 200 and 120; outside the setter, only destroy sets it back to
	 * false.
	 */
	private boolean					isFirstLogin;
	private Runnable				heartbeat;						// 会话心跳
	private static LoginDataCenter	instance;
	
	/**
	 * The instance is created lazily. Because destroy nulls it, the next call builds a fresh
	 * instance, and that instance must have init called again before it gets events.
	 */
	public static LoginDataCenter getInstance() {
		if (instance == null) {
			instance = new LoginDataCenter();
		}
		return instance;
	}
	
	private LoginDataCenter() {}
	
	/**
	 * Priority Integer.MAX_VALUE puts this ahead of other subscribers of the same event and thread
	 * mode, so stored data changes before screens react. The isRegistered check keeps a repeated
	 * init from registering twice.
	 */
	public void init() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this, Integer.MAX_VALUE);
	}
	
	/**
	 * Undoes init, stops the heartbeat call, resets both flags and drops the singleton.
	 */
	public void destroy() {
		EventBus.getDefault().unregister(this);
		
		TimeRegularCallManager.getInstance().removeCall(heartbeat);
		heartbeat = null;
		
		isLogin = false;
		isFirstLogin = false;
		instance = null;
	}
	
	//- 将临时的手势密码设置为当前的手势密码 -//
	public void setGestureLockPassword(String password, boolean needMd5) {
		// The current user is loaded by the stored id. The password is stored as its SHA256 hash
		// when needMd5 is true, or as given when false (the server reply handler passes false).
		// State 200 is written with it, and then both lock counters are reset.
		User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		user.setGesturePassword(needMd5 ? EncryUtil.SHA256(password) : password);
		user.setState(200);
		UserDBHelp.getInstance().addUser(user);
		
		SharedPref.setGestureLockInputCount(0);
		SharedPref.setGestureLockWaitTime(0);
	}
	
	//- 录入手势失败 -//
	public void setGestureLockFail() {
		int count = SharedPref.getGestureLockInputCount();
		SharedPref.setGestureLockInputCount(++count);
		
		// Worked case: a stored 4 becomes 5. If 5 equals WAIT_GESTURE_PASSWORD_COUNT, the current
		// time is saved as the wait start. Only exact equality triggers this, so failures past the
		// limit do not restart the wait.
		if (count == Constant.WAIT_GESTURE_PASSWORD_COUNT) {
			SharedPref.setGestureLockInputCount(count);
			SharedPref.setGestureLockWaitTime(new Date().getTime());
		}
	}
	
	//- 登陆消息处理 -//
	public void disposeLoginMsg(LoginResp msg) {
		// The session is marked logged in first, so a later logout backs this account up.
		setIsLogin(true);
		long id = msg.getUserid();
		// The row found by id is overwritten field by field from the reply and saved back with
		// addUser.
		User user = UserDBHelp.getInstance().getUser(id);
		user.setState(msg.getState());
		user.setToken(msg.getToken());
		user.setName(msg.getUserName());
		user.setPassword(msg.getPassword());
		user.setGesturePassword(msg.getGesture());
		user.setEmail(msg.getEmail());
		user.setUtoken(msg.getUtoken());
		UserDBHelp.getInstance().addUser(user);
		
		SharedPref.setUserId(id);
		SharedPref.setUserName(user.getName());
		
		//- 设置是否要用户选择/回答密保问题 、保存/清空token -//
		//- 记住:存储当前用户的token,保存到本地token中 -//
		if (user.getState() == 200) {
			setIsFirstLogin(true);
			SharedPref.setToken(user.getToken());
		} else if (msg.getState() == 120) {
			setIsFirstLogin(true);
			SharedPref.setGestureLockInputCount(Constant.LOCK_GESTURE_PASSWORD_COUNT);
		} else {
			SharedPref.setGestureLockInputCount(0); //- 把'失败的输入手势密码次数'和'体眠时间'清空 -//
			SharedPref.setGestureLockWaitTime(0);
		}
		
		//- 清空用户密保问题答案对照表的数据 -//
		UserQuestionDBHelp.getInstance().deleteByUserId(id);
		if (!StringUtil.isEmpty(msg.getQuestionId())) {
			addUserQuestion(msg.getQuestionId().split(","));
		}
	}
	
	public void setGestureLockSuccess() {
		SharedPref.setGestureLockInputCount(0);
		SharedPref.setGestureLockWaitTime(0);
	}
	
	/**
	 * The question table is seeded only when it is empty. Ids are array positions plus one, so
	 * ques[0] becomes id 1, and quesType is read at the same index.
	 */
	public void creatQuestionDB(String[] ques, String[] quesType) {
		List<Question> questions = QuestionDBHelp.getInstance().getList();
		if (questions == null || questions.size() == 0) {
			if (ques != null && quesType != null) {
				for (int i = 0; i < ques.length; i++) {
					Question question = new Question();
					question.setQuesId(i + 1);
					question.setQuesContent(ques[i]);
					question.setQuesType(quesType[i]);
					QuestionDBHelp.getInstance().addQuestion(question);
				}
			}
		}
	}
	
	/**
	 * Each entry is parsed with Long.valueOf, so a non-numeric entry throws NumberFormatException.
	 * The user id comes from preferences, which is why disposeLoginMsg stores the id before it
	 * calls here.
	 */
	public void addUserQuestion(String[] ques) {
		if (ques != null) {
			for (int i = 0; i < ques.length; i++) {
				UserQuestion uq = new UserQuestion();
				uq.setQuesId(Long.valueOf(ques[i]));
				uq.setUserId(SharedPref.getUserId());
				UserQuestionDBHelp.getInstance().addUserQuestion(uq);
			}
		}
	}
	
	/** onEventBackgroundThread **/
	//- 当链接断开时,结束服务心跳 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.ConnectClose evt) {
		// The heartbeat is only stopped here; the field keeps the reference.
		if (heartbeat != null)
			TimeRegularCallManager.getInstance().removeCall(heartbeat);
	}
	
	//- 返回验证码登陆请求 -//
	// 保存用户数据
	public synchronized void onEventBackgroundThread(RpcNetEvent.PhoneLoginReturn evt) { // 快速验证码登陆返回
		LoginResp msg = evt.getData();
		if (msg != null) {
			// A null reply skips the user update, but the selection below is still cleared.
			disposeLoginMsg(msg);
		}
		
		//- 切换账号时需要把选择清空 -//
		SharedPref.setShareSelectCarId(0);
		SharedPref.setShareSelectDeviceId(0);
		SharedPref.setShareSelectedBleName("");
	}
	
	//- 返回账号密码登陆请求 -//
	// 保存用户数据
	public synchronized void onEventBackgroundThread(RpcNetEvent.LoginAccountPasswordReturn evt) { // 帐号密码登陆返回
		LoginResp msg = evt.getLoginMsg();
		if (msg != null) {
			disposeLoginMsg(msg);
		}
		
		//- 切换账号时需要把选择清空 -//
		SharedPref.setShareSelectCarId(0);
		SharedPref.setShareSelectDeviceId(0);
		SharedPref.setShareSelectedBleName("");
	}
	
	//- 返回token登陆请求 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.LoginByTokenReturn evt) { // Token登陆返回
		LoginResp msg = evt.getLoginMsg();
		
		if (msg != null) {
			disposeLoginMsg(msg);
		}
		
		// After a token login, car details are requested for the stored user and the selected
		// device; both read 0 if unset.
		RpcSendManager.getInstance().ContrlCarModul().getCarDetails(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
	}
	
	//- 注册密保问题返回 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.RegisterQuestionReturn evt) {
		String[] ques = evt.getQues();
		addUserQuestion(ques);
	}
	
	//- token登陆失败返回 -//
	public synchronized void onEventBackgroundThread(RpcNetErrorEvent.LoginByTokenReturn evt) {
		// Id 0 means no stored user, so nothing is invalidated and no logout is posted.
		if (0 == SharedPref.getUserId()) {
			return;
		}
		User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		if (user != null) {
			// The token is emptied and state 201 is written, so the stored row no longer holds a
			// usable token.
			user.setToken("");
			user.setState(201);
			UserDBHelp.getInstance().addUser(user);
		}
		// Posting here runs the onEvent logout handler synchronously on this background thread.
		// Java monitors are reentrant, so the nested synchronized call on the same instance does
		// not block.
		EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
	}
	
	//- 账号退出返回 -//
	// Runs in the posting thread (first, by priority), so the session is gone before any screen
	// handles the logout, also when the logout is posted from the main thread.
	public synchronized void onEvent(RpcNetEvent.ExitLoginReturn evt) { // 账号退出返回
		//- 备份旧账号信息 -//
		if (isLogin) {
			// The backup happens only while logged in, so a second logout cannot overwrite the "2"
			// keys with already-cleared values.
			SharedPref.setUserId2(SharedPref.getUserId());
			SharedPref.setUserName2(SharedPref.getUserName());
			SharedPref.setToken2(SharedPref.getToken());
			SharedPref.setShareSelectCarId2(SharedPref.getShareSelectCarId());
			SharedPref.setShareSelectDeviceId2(SharedPref.getShareSelectDeviceId());
			SharedPref.setShareSelectedBleName2(SharedPref.getShareSelectedBleName());
			SharedPref.setShareSerialNumber2(SharedPref.getShareSerialNumber());
		}
		
		//- 清空新账号信息 -//
		SharedPref.setUserId(0l);
		SharedPref.setUserName("");
		SharedPref.setToken("");
		SharedPref.setShareSelectCarId(0);
		SharedPref.setShareSelectDeviceId(0);
		SharedPref.setShareSelectedBleName("");
		SharedPref.setShareSerialNumber("");
		SharedPref.setGestureLockWaitTime(0);
		SharedPref.setGestureLockInputCount(0);
		setIsLogin(false);
	}
	
	//- 绑定邮箱返回 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.BindEmailReturn evt) { // 绑定邮箱返回
		// Id 0 or an empty address is ignored. The change is saved with the entity's update rather
		// than addUser.
		long userid = SharedPref.getUserId();
		if (0 == userid)
			return;
		if (!StringUtil.isEmpty(evt.getEmailAddress())) {
			User user = UserDBHelp.getInstance().getUser(userid);
			if (user != null) {
				user.setEmail(evt.getEmailAddress());
				user.update();
			}
		}
	}
	
	//- 设置手势密码返回 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.RegisterGusterPasswordReturn evt) { // 设置手势密码返回
		// The message from the reply is stored as the gesture password without hashing.
		String password = evt.getData().getMsg();
		setGestureLockPassword(password, false);
	}
	
	//- 设置/修改登录密码返回 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.SetPasswordReturn evt) { // 服务器设置登录密码
		User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		if (user != null) {
			// The password field is given the value 1 here, not the password text.
			user.setPassword(1);
			UserDBHelp.getInstance().addUser(user);
		}
	}
	
	//- 注册设置密码返回 -//
	//- 将该用户存入本地数据库 -//
	public synchronized void onEventBackgroundThread(RpcNetEvent.RegisterPasswordReturn evt) {
		User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		if (user != null) {
			user.setPassword(1);
			UserDBHelp.getInstance().addUser(user);
		}
	}
	
	public boolean isFirstLogin() {
		return isFirstLogin;
	}
	
	public void setIsFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	
	public boolean isLogin() {
		return isLogin;
	}
	
	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
}
