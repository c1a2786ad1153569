/*
 * Drives the app's startup step. On create it loads the question and question-type string arrays
 * into LoginDataCenter and subscribes to EventBus. start then sends a token login with the stored
 * user name, token and device IMEI. The RPC reply comes back on the main thread as a success or
 * error event, and the presenter passes it to the view as tokenLogin(true) or tokenLogin(false).
 * create must run before start so the reply event is not missed, and destroy unsubscribes.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

/** 
 * @description 初始启动模块逻辑控制
 */
public class StartAppPresenter implements IBasePersenter{
	
	IStartAppView view;
	
	public StartAppPresenter(IStartAppView view) {
		this.view = view;
	}
	
	/** 
	 * 使用token登录
	 */
	public void start() {
		RpcSendManager
		.getInstance()
		.RegisterAndLoadModul()
		.loginByToken(
				SharedPref.getUserName(), 
				SharedPref.getToken(), 
				JXUtils.getPhoneImei(), 
				view.getActivity());
	}
	
	public void trial() {
		
	}
	
	@Override
	public void create() {
		String[] quesContext = view.getActivity().getResources().getStringArray(R.array.questions);
		String[] quesType = view.getActivity().getResources().getStringArray(R.array.questions_type);
		LoginDataCenter.getInstance().creatQuestionDB(quesContext, quesType);
		// Registration happens after the question data is prepared. Both onEventMainThread
		// handlers below fire only while this presenter is registered.
		EventBus.getDefault().register(this);
	}
	

	@Override
	public void destroy() {
		EventBus.getDefault().unregister(this);
	}

	/** 
	 * 初始化app 使用token 登录 返回数据
	 */
	public void onEventMainThread(RpcNetEvent.LoginByTokenReturn paramObj) {
		view.tokenLogin(true);
	}

	/** token登陆失败 状态处理 
	 */
	public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn paramObj) {
		view.tokenLogin(false);
	}
	
	
	/** 
	 * @description 开始启动页需要的数据Iview 接口类
	 */
	public interface IStartAppView extends IView{
		
		/** 
		 * 是否token登陆
		 * @param success 
		 */
		public void tokenLogin(boolean success);
	}
	
}
