/*
 * Gathers app-wide settings in one class: keys, limits, command and status codes, user-facing
 * strings, and server URLs built from USER_ICON_IP and USER_ICON_PORT. Static fields initialize in
 * textual order when the class first loads. URL fields concatenated at their declaration therefore
 * keep the host, port and user ID seen at that moment, while the get...Url methods rebuild their
 * strings on every call. Initialization also builds the default icon bitmap from the application's
 * resources at size LIST_HEAD_IMAGR_LENGTH, which is the compile-time value 180, so its later
 * declaration does not matter. A few mutable statics, such as foreground state, background time,
 * screen size and menu flags, are read and written by other classes through this one.
 */
package com.lanmerel.jiaxin_v2.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.external.yhrpc.RpcConstant;
import com.framework.util.FileUtils;
import com.framework.util.ImageUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;

import java.io.File;

public class Constant {

	
	public static boolean DEBUG = true;
	
	// 是否模拟请求车辆信息
	public static boolean SIMULATION = false;
	
	// 车辆数据是否传递
	public static boolean CAR_TRANSFER_MODE = false;
	
	/** 控制车辆界面的菜单是否打开 */
	public static boolean isCarListMenuOpen = false; 
	
	public static int StartX;
	public static int StartY;
	
	
	/** 添加车辆入口选择品牌操作  <br/>需要将品牌信息，品牌的id存入sharedPreferences */
	public static final String ADD_CAR_CHOICE_BRAND = "ADD_CAR_CHOICE_BRAND";
	/** 存放选择品牌的类型 */
	public static final String ADD_CAR_CHOICE_BRAND_TYPE = "ADD_CAR_CHOICE_BRAND_TYPE";
	/** 添加车辆人口选择车系操作添加车辆入口选择品牌操作  <br/>需要将车系信息，车系的id存入sharedPreferences */
	public static final String ADD_CAR_CHOICE_SERIES = "ADD_CAR_CHOICE_SERIES";
	/** 添加车辆入口选择年产操作<br/>需要将车辆年产信息和id，存入sharedPreferences  */
	public static final String ADD_CAR_CHOICE_YEAR = "ADD_CAR_CHOICE_YEAR";
	/** 添加车辆入口选择款式操作  <br/>需要将车辆款式的信息和id存入sharedPreferences */
	public static final String ADD_CAR_CHOICE_ARCITCS = "ADD_CAR_CHOICE_ARCITCS";
	/** 保存车辆安装途径的id */
	public static final String ADD_CAR_WAY_INSTALL_ID = "ADD_CAR_WAY_INSTALL_ID";
	/** 保存选中安装途径的信息 */
	public static final String ADD_CAR_WAY_INSTALL = "ADD_CAR_WAY_INSTALL";
	
	
	public static final String DB_NAME = "JX2";
	
	public static final String SERVER = ""; //内部使用
	
	public static final String IS_FROM_BIND_CLOUD_LIST = "IS_FROM_BIND_CLOUD_LIST";
	
	
	
	public static final String SELECT_CAR_ID_EXTRA = "CarID";// 传递选中的车的ID Intent集合
	public static final String SELECT_CAR_IS_OWER = "SELECT_CAR_IS_OWER"; //判断是否有当前车辆拥有者信息 Intent集合
	
	
	
	/**
	 * 控制主界面，可拖动按钮 点击有效距离
	 */
	public static final int BUTTON_MOVE_CANCEL_DIST = 40;
	
	public static int STATUS_FAIL = 1;	// 调用服务失败
	public static int STATUS_OK = 0;	// 调用服务成功
	
	public static final int SIGNATURE_LENGTH = 64;// 个性签名的最长长度
	public static final int Nick_NAME_LENGTH = 32;  // 昵称长度
	
	// 车辆信息输入长度
	public static final int CAR_INFO_BLUETOOTH_LENGTH = 10;
	public static final int CAR_INFO_NOTE_LENGTH = 20;
	public static final int CAR_INFO_PHONE_LENGTH = 11;
	
	// 性别
	public static final int SEX_MAN = 1;
	public static final int SEX_WOMEN = 2;
	
	//关于手机号，密码，验证码等
	public static int PHONE_CAPTCHA_COUNT = 4;//验证码长度
	public static int PHONE_NUM_COUNT =11; //手机号长度
	public static int PASSWORD_MIN_LENGTH = 6; //最小密码长度
	
	// 手势锁有效时间间隔
	public static final int GESTURE_LOCK_INTERVAL_TIME = 500;
	
	// 手动刷新用户详细数据间隔时间(毫秒)
	public static final int GET_REGISTER_QUESTION_REFRESH_INTERVAL_TIME = 24 * 60 * 1000;
	
	public static int WAIT_GESTURE_PASSWORD_COUNT = 5; // 等待手势解锁次数
	public static int WAIT_GESTURE_PASSWORD_TIME = 60 * 1000; // 等待手势解锁锁定的时间（单位毫秒）
	public static int LOCK_GESTURE_PASSWORD_COUNT = 10;// 总锁定次数
	
	//hint内容
	public static String register_errortip = "您两次输入的手势不一致，请重新输入";
	public static String gesture_errortip = "手势密码错误，请重试";
	public static String register_top_tip_one = "请绘制手势密码";
	public static String register_top_tip_two = "请再次绘制您的手势密码";
	public static String register_top_tip_three = "请重新绘制您的手势密码";
	public static String register_gesture_to_short = "您输入的手势密码过短";
		
	//验证原有手势密码时的hint内容
	public static String gesture_error_response = "密令错误";
	public static String please_input_old_password = "请绘制旧手势密码";
	public static String register_old_gesture_to_short = "您输入的旧手势密码过短";
	public static String please_input_old_password_again = "请重新绘制您的旧手势密码";
	public static String old_gesture_errortip = "旧手势密码错误，请重试";
	
	/**
	 * Command code 14 for vehicle configuration; it fills the gap between DESIGNATED_DRIVER (13)
	 * and RESTART_HOST (15) and is the first entry of MANAGER_MENU_CMD.
	 */
	public static final int ALLOCATION = 14;
	
	// 控制按钮，点击的常量
	public static final int OPEN_WINDOW = 1; // 开窗
	/**
	 * The commands from 1 to 10 come in pairs where the odd value opens or starts and the even
	 * value closes or stops: window 1/2, door 3/4, trunk 5/6, engine 7/8, find-car 9/10.
	 */
	public static final int CLOSE_WINDOW = 2; // 关窗
	public static final int OPEN_DOOR = 3; // 开门
	public static final int CLOSE_DOOR = 4; // 关门
	public static final int OPEN_TRUNK = 5;// 开尾箱
	public static final int CLOSE_TRUNK = 6;// 关尾箱
	public static final int OPEN_ENGINE = 7;// 启动引擎
	public static final int CLOSE_ENGINE = 8;// 熄灭引擎
	public static final int START_FIND_CAR = 9; // 开始寻车
	public static final int STOP_FIND_CAR = 10; // 结束寻车
	
	public static final int Macth_Data_Del = 8;
	
	/** 急救，救援 */
	public static final int SOS = 11; 
	/** 报险 */
	public static final int INSURANCE = 12;
	/** 代驾 */
	public static final int DESIGNATED_DRIVER = 13;
	
	
	public static final int RESTART_HOST = 15; // 重启主机
	public static final int OBD = 16; // 修车开关
	public static final int OPEN_OBD = 17; // 打开OBD接口
	public static final int CLOSE_OBD = 18; // 屏蔽OBD接口
	
	/** 断电 */
	public static final int CLOSE_HOST = 19;
	/** 组合指令开 */
	public static final int COMBO_CMD_START = 20;
	/**组合指令关 */
	public static final int COMBO_CMD_STOP =21;
	

	public static final int CHANGE_BOND_PHONE = 1;//修改绑定手机号
	public static final int FORGET_PWD = 0;//忘记密码

	//手机、本地相关ip地址与端口号信息
	public static String USER_ICON_IP = RpcConstant.SERVERIP;
	/**
	 * Every URL built from USER_ICON_IP uses this port, except the three file-resource URLs
	 * further down, which fix port 8080.
	 */
	public static int USER_ICON_PORT = 8099;
	
	// 手机屏幕相关信息
	public static int PHONE_WIDTH = 0; // 手机屏幕宽
	public static int PHONE_HEIGHT = 0; // 手机屏幕高
	public static int PHONE_STATUS_HEIGHT = 0;// 手机状态条的高度
	
	/**
	 * Reads the default display's metrics through the application's WindowManager and stores width
	 * and height in pixels. PHONE_STATUS_HEIGHT is left unchanged, and the size fields read 0
	 * until this has been called.
	 */
	public static void initHeightWidth(){
		DisplayMetrics dm = new DisplayMetrics(); 
		WindowManager mWm = (WindowManager)MainApplication.getInstance() 
				.getSystemService(Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay().getMetrics(dm);
		PHONE_WIDTH = dm.widthPixels;
		PHONE_HEIGHT = dm.heightPixels;		
	}
	
	/**
	 * Rebuilt on each call from the current USER_ICON_IP and USER_ICON_PORT, so a changed host
	 * takes effect here; iconUrl is appended as the fn value exactly as passed.
	 */
	public static String getImageDownloadLink(String iconUrl){
		return  "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/file/api-git/img.get?fn="+iconUrl;
	}
	
	public static String getImageUploadUrl(){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/file/api-git/modify-icon.post";
	}
	
	public static String getCarlifeUrl(){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/carlife/api-get/";
	}
	
	/**
	 * Fixed absolute path, not derived from APP_ROOT_DIR or FileUtils.
	 */
	public static String getLocalFileImgUrl(){
		return "/sdcard/YH/image/temp/";
	}
	
	/**
	 * These strings are concatenated once during class initialization, so later changes to
	 * USER_ICON_IP, USER_ICON_PORT or dataFlowUrl do not reach them. dataFlowUrl takes the
	 * /ykcharge base, and carDataFlowUrl and DataFlowWebViewUrl end in a query key that callers
	 * append an ID to.
	 */
	public static String dataFlowUrl1 = "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/charge";
	public static String dataFlowUrl2 = "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/ykcharge";
	public static String dataFlowUrl = dataFlowUrl2;
	public static String carDataFlowUrl = dataFlowUrl+"/flowLog/find.htm?cId=";
	public static String DataFlowWebViewUrl = dataFlowUrl+"/order/flowIndex.htm?cID=";
	
	
	public static String readDateForDebugTools = "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/car2hub/api-get/query-dev-parameter.html?cid=";
	/**
	 * The user ID is read from SharedPref once, at class initialization, so it stays fixed for the
	 * process even if the stored ID changes later; callers append the file path.
	 */
	public static String downloadUpdateFileUrl =  "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/car2hub/api-get/update-package-download.html?uid="+SharedPref.getUserId()+"&filePath=";
	//服务器更新地址
	public static String loginFileResourceServer  = "http://"+USER_ICON_IP+":8080/suj/api/checkUserLogin.json?username=YOUR_USERNAME&pwd=YOUR_PASSWORD";
	/**
	 * Unlike the URLs above, these keep the host but use port 8080 instead of USER_ICON_PORT.
	 */
	public static String requestFileResourceList = "http://"+USER_ICON_IP+":8080/suj/api/getProFileByuuid.json?uuid=";
	public static String downloadServerUpdateFileUrl = "http://"+USER_ICON_IP+":8080/suj";
	
	/**
	 * 40 × 1024 × 1024 = 41,943,040 bytes; the two int sizes below are each 8 × 1024 × 1024 =
	 * 8,388,608.
	 */
	public static final long IMG_DISK_CACHE_SIZE = 1024 * 1024 * 40; // 最大硬盘缓存
	public static final int IMG_MEMORY_CACHE_SIZE = 1024 * 1024 * 8; // 最大内存缓存
	public static final int INIT_HTTP_CACHE_SIZE = 1024 * 1024 * 8;
	
	
	/**
	 * APP_ROOT_DIR is the SD card path from FileUtils followed by this tag and a separator. Each
	 * directory below appends one more name and separator, so ICON_IMG_CACHE_DIR is the root plus
	 * image_cache/ plus icon/.
	 */
	public static final String COMPANY_TAG = "YH";
	
	// app文件目录
	public static final String APP_ROOT_DIR = FileUtils.getSdCardPath()
			+ COMPANY_TAG + File.separator;
	
	// 网络缓存目录（http部分）
	public static final String HTTP_CACHE_DIR = APP_ROOT_DIR + "http_cache"
			+ File.separator;
	
	// 网络缓存目录（图片部分）
	public static final String IMG_CACHE_DIR = APP_ROOT_DIR + "image_cache"
			+ File.separator;
	
	public static final String TEMP_DIR = APP_ROOT_DIR + "temp"
			+ File.separator;
	
	public static final String UPDATE_FILE = APP_ROOT_DIR + "updatefile"
			+ File.separator;
	
	// 网络缓存目录（图片部分－图标）
	public static final String ICON_IMG_CACHE_DIR = IMG_CACHE_DIR + "icon"
			+ File.separator;
	
	// 默认图标
	public static final Bitmap DEFAULT_ICON_IMG = ImageUtil.extractThumbnailById(MainApplication.getInstance()
			.getResources(), R.drawable.image_no_pictures, Constant.LIST_HEAD_IMAGR_LENGTH);
	
	//程序包名
	public static final String PACKAGE_NAME_V2 = "com.lanmerel.jiaxin_v2";
	
	//http 缓存时间
	public static final int HTTP_CACHE_TIME = 60 * 60 * 24 * 30;		
	
		
	/** 列表标题短信长度 */
	public static final int LIST_HEAD_IMAGR_LENGTH = 180;
	
	/** 上传用户 头像图片 尺寸 */
	public static final int IMAGESIZE_USER_HEAD = 360;
	

	
	
	public static final String NETWORK_CONNECTION_REQUEST_TIME_OUT="请求超时，请重试";
	public static final String NETWORK_CONNECTION_FAILED_AND_TRY_AGAIN="网络连接失败，请重试";
	
	public static final String SYSTEM_NO_CAMERA = "系统没有相机功能";
	public static final String SYSTEM_NO_CROP = "系统没有裁剪功能";
	
	// RPC超时时间(毫秒)
	public static final int RPC_TIME_OUT = 1000 * 45;
	
	//正在登陆的用户的后台状态
	public static final String LOGIN_PROBLEM = "login_problem"; //登陆的问题
	public static final int NEW_USER=0; //新用户
	public static final int NEW_USER_REGISTER_INCOMPLETE = 10;//注册未完成
	public static final int OLD_USER=200; //老用户
	public static final int LOGIN_ERROR_ELSEWHERE = 201;  //他地登陆
	public static final int LOGIN_ERROR_TOKEN_DUE =  202; //token过期
	
	//推送状态码
	public static final int PUSH_STATUS_DEVICE = 10;
	public static final int PUSH_STATUS_FUEL = 11;
	public static final int PUSH_STATUS_ERROR = 45315;
	public static final int PUSH_STATUS_CAR_DOOR_OPEN =41228;
	public static final int PUSH_STATUS_CAR_DOOR_CLOSE =41229;
	
	//车门状态推送时制造的虚数
	public static final int PUSH_STATUS_WINDOWS = 10551324;
	
	
	/**
	 * Each merchant URL getter rebuilds from the current host and port and appends its arguments
	 * as passed; for example, carid 42 and type 3 give a query of cid=42&type=3.
	 */
	public static String getCarBusinessUrl(long carid,int type){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/cardealer/api-get/query-merchants-cid.html?cid="+carid+"&type="+type;
	}
	
	/**
	 * Same cid and type query as getCarBusinessUrl, but against the except-cid endpoint, with
	 * pageSize fixed at 10 and pageNum taken from the caller.
	 */
	public static String getServiceProviderUrl(long carid,int type,int pageNum){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/cardealer/api-get/query-merchants-except-cid.html?cid="+carid+"&type="+type+"&pageSize=10&pageNum="+pageNum;
	}
	
	/**
	 * Lets the caller choose pageSize and adds searchKey; all values are appended as given, so the
	 * caller must pass a searchKey already encoded for a query string.
	 */
	public static String getServiceProviderUrl2(long carid,int type,int pageNum,int pageSize,String searchKey){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/cardealer/api-get/dosearch-except-cid.html?cid="+carid+"&type="+type+"&pageSize="+pageSize+"&pageNum="+pageNum+"&searchKey="+searchKey;
	}
	
	public static String getAddProviderUrl(long carid,String sid){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/cardealer/api-get/query-addcustomerdept.html?cid="+carid+"&sid="+sid;
	}
	
	/**
	 * userid is sent as uid and sid as mid.
	 */
	public static String getServiceIdUrl(int userid ,long sid){
		return "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/cardealer/api-get/query-merchant-services.html?uid="+userid+"&mid="+sid;
	}
	
	/**
	 * sid is sent as storeID on the carserviceorder path.
	 */
	public static String getTopServiceUrl(long sid){
		return  "http://"+USER_ICON_IP+":"+USER_ICON_PORT+"/carserviceorder/api-get/get-main-services.html?storeID="+sid;
	}
	
	/** 拟人化显示 */
	public static final String OF = "的";
	public static final String MY = "我的";
	
	public static final String NO_LICENSE = "未知车牌";
	// 加薪-品牌
	public static final String BMW ="宝马";
	public static final String BENZ ="奔驰";
	public static final String AUDI ="奥迪";
	

	
	// 控制菜单部分
	public static final int [] CONTROL_MENU_IMG_RESID = 
			new int[]{R.drawable.img_cc_menu_close_window,R.drawable.img_cc_menu_open_window,
						R.drawable.img_cc_menu_open_trunk,R.drawable.img_cc_menu_close_trunk
						,R.drawable.img_cc_menu_lock,R.drawable.img_cc_menu_unlock
						,R.drawable.img_cc_menu_engine_start,R.drawable.img_cc_menu_engine_stop};
		
		/**
		 * CONTROL_MENU_IMG_RESID, CONTROL_MENU_DESC and CONTROL_MENU_CMD are parallel arrays of 8
		 * read by the same index, so an entry must be added or moved in all three together. Index
		 * 4 (上锁) sends CLOSE_DOOR (4) and index 5 (开锁) sends OPEN_DOOR (3).
		 */
		public static final String [] CONTROL_MENU_DESC = 
				new String[]{"开窗","关窗","打开尾箱","关闭尾箱","上锁","开锁","启动引擎","关闭引擎"};
		
		public static final int [] CONTROL_MENU_CMD = 
				new int[]{OPEN_WINDOW,CLOSE_WINDOW,OPEN_TRUNK,CLOSE_TRUNK
							,CLOSE_DOOR,OPEN_DOOR,OPEN_ENGINE,CLOSE_ENGINE};
	
	// 救援-报险-代驾
	public static final int [] SOS_MENU_IMG_RESID = 
			new int[]{R.drawable.img_cc_menu_sos_rescue,R.drawable.img_cc_menu_sos_insurance,R.drawable.img_cc_menu_sos_driver};
	
	/**
	 * Parallel to SOS_MENU_IMG_RESID and SOS_MENU_CMD by index; for example, index 1 pairs 报险 with
	 * INSURANCE (12).
	 */
	public static final String [] SOS_MENU_DESC = 
			new String[]{"救援","报险","代驾"};
	
	public static final int [] SOS_MENU_CMD = 
			new int[]{SOS,INSURANCE,DESIGNATED_DRIVER};
	

	//管理
	public static final int [] MANAGER_MENU_IMG_RESID = 
			new int[]{R.drawable.img_cc_menu_manage_car_setting,R.drawable.img_cc_menu_manage_restart,R.drawable.img_cc_menu_manage_obd_swither,R.drawable.img_cc_menu_manage_shutdown};
	/**
	 * Parallel to MANAGER_MENU_IMG_RESID and MANAGER_MENU_CMD by index; for example, index 2 pairs
	 * 修车开关 with OBD (16) and index 3 pairs 主机关闭 with CLOSE_HOST (19).
	 */
	public static final String [] MANAGER_MENU_DESC = 
			new String[]{"车辆配置","主机重启","修车开关","主机关闭"};
	public static final int [] MANAGER_MENU_CMD = 
			new int[]{ALLOCATION,RESTART_HOST,OBD,CLOSE_HOST};
	
	/**
	 * Starts at 0 and changes only through setRunningBackgroundTime.
	 */
	private static long runningBackgroundTime; //上次后台运行的时间
	public static long getRunningBackgroundTime() {
		return runningBackgroundTime;
	}

	public static void setRunningBackgroundTime(long runningBackgroundTime) {
		Constant.runningBackgroundTime = runningBackgroundTime;
	}
	
	/**
	 * Backed by isCurrentRunningForeground, declared further down and initialized to true, so this
	 * reads true until a setter call changes it.
	 */
	public static boolean getIsCurrentRunningForeground() {
		return isCurrentRunningForeground;
	}

	public static void setIsCurrentRunningForeground(
			boolean isCurrentRunningForeground) {
		Constant.isCurrentRunningForeground = isCurrentRunningForeground;
	}
	

	
	
	private static boolean isCurrentRunningForeground = true; //后台是否正在运行
	
	public static final String CLOSE_CLOUD_CONTROLLER_SUCCESS = "关闭主机成功";
	public static final String CLOSE_CLOUD_CONTROLLER_FAIL = "关闭主机失败";
	public static final String RESTART_CLOUD_CONTROLLER_SUCCESS = "重启主机成功";
	public static final String RESTART_CLOUD_CONTROLLER_FAIL = "重启主机失败";
	
	public static final String AUTHORIZE_FRIEND_SELECT_ID = "AUTHORIZE_FRIEND_SELECT_ID";
	public static final String AUTHORIZE_FRIEND_SELECT_NICK_NAME = "AUTHORIZE_FRIEND_SELECT_NICK_NAME";
	public static final String AUTHORIZE_FRIEND_SELECT_NAME = "AUTHORIZE_FRIEND_SELECT_NAME";
	public static final String AUTHORIZE_FRIEND_SELECT_ID_EXTRA = "AUTHORIZE_FRIEND_SELECT_ID_EXTRA";

	
	
	//电池保护相关相关
	public static final String RESULT_DATA_BATTERY_CHARGE_TIME = "RESULT_DATA_BATTERY_CHARGE_TIME";
	public static final String RESULT_DATA_BATTERY_VOLTAGE = "RESULT_DATA_BATTERY_VOLTAGE";
	public static final String RESULT_DATA_BATTERY_PROTECTED = "RESULT_DATA_BATTERY_PROTECTED";
	
	//电池保护的参数（最小时间，最大时间，最小电压，最大电压）
	public static final int MAX_CHARGE_TIME= 20;     //最大充电时间
	/**
	 * Bounds for the battery settings: charge time 5 to 20 and warm-up 1 to 30 in the same units,
	 * and voltage 11.5 to 13.5; each minimum sits below its maximum.
	 */
	public static final int MIN_CHARGE_TIME= 5;     //最小充电时间
	public static final int MAX_WARM_CAR_TIME=30;    //最大暖车时间
	public static final int MIN_WARM_CAR_TIME=1;  //最小暖车间
	public static final float MAX_VOLTAGE_NUM = (float) 13.5;   //充电到多少会停止
	public static final float MIN_VOLTAGE_NUM = (float) 11.5;   //电压多少时会进行充电
	
	public static final String HTTP_SERADDRESS = "http://www.baidu.com:8080";
	
	public static boolean isRapidBleControl = false;  //判断是否从蓝牙连接界面跳过来入口操作,默认不是
	
	/** 登陆界面，不同响应效果。 */
	public static final int LOCK_USER = 120; //账号异常
	public static final int FREEZE_CAR = 110; //车辆冻结
	public static final int CAPTCHA_TIME_DELAYED = 60;  //验证码延时显示时间
	
	// 发送命令执行错误码
	public static final int CARCON_ERR_UNKOWN	= 0x00;		//未知错误
	/**
	 * The codes fall into ranges: 0x13 to 0x1D are vehicle-state preconditions, 0x30 to 0x37 are
	 * routing, length and verification failures, 0x50 is the voltage range, and 0xF0 to 0xF4 cover
	 * bus response, voltage, mode and key faults.
	 */
	public static final int CARCON_ERR_NOTEXECUTE = 0x02; // 未执行
	public static final int CARCON_ERR_NOTCMD=0x13;//命令未知
	public static final int CARCON_ERR_SWITCH_OPEN=0x14;//安全钥匙开关没有打开
	public static final int CARCON_ERR_ENGINE_OPEN=0x15;//没有锁车无法解防
	public static final int CARCON_ERR_CAR_RUN=0x16;//出租车服务没有锁车无法上锁
	public static final int CARCON_ERR_CAR_SHUTDOWN=0x17;//出租车服务没有锁车无法解锁
	public static final int CARCON_ERR_DOOR_NOTCLOSE=0x18;//车门没有关
	public static final int CARCON_ERR_HOOD_OPEN=0x19;//没有关引擎盖锁车无法上锁
	public static final int CARCON_ERR_DOOR_NOTLOCK=0x1A;//没有锁车无法关闭天窗
	public static final int CARCON_ERR_WINDOW_NOCLOSE=0x1B;//车窗没有关闭
	public static final int CARCON_ERR_IGNITION_NOOPEN=0x1C;//没有驻车或者关闭点火开关
	public static final int CARCON_ERR_KEY_ON_CAR=0x1D;//[车钥匙未远离车辆]门锁执行失败，需要检查钥匙在远离车辆一定范围内 

	public static final int CARCON_ERR_NO_SERVICE=0x31;//注册服务器调用命令错误（不是相应的服务名称），认证服务器没查询到该设备注册的服务器无响应
	public static final int CARCON_ERR_DST_ID_ERROR=0x30;//查找不到诊断ID对应的虚拟de
	
	
	public static final int CARCON_ERR_K_NORESPONSE=0xF0;//K系列车型未响应
	public static final int CARCON_ERR_CAN_NORESPONSE=0xF1;//CAN系列车型未响应
	public static final int CARCON_ERR_VOLTAGE_LOW=0xF2;//电压过低
	public static final int CARCON_ERR_OBD_MODE=0xF3;//非I型车或OBD模式

	public static final int CARCON_ERR_KEY_VERIFY_FAIL=0xF4;  // 密钥还原错误
	public static final int CARCON_ERR_INVALID_UDS_LENGTH=0x32;
	
	public static final int CARCON_ERR_CHECKSUM_ERROR = 0x33;   //checksum验证错误
	public static final int CARCON_SIGN_VERIFY_ERROR= 0x34;   //签名验证失败
	public static final int CARCON_ERR_IMEI_VERIFY_ERROR = 0x35; //IMEI验证错误
	public static final int CARCON_ERR_UNAUTHORIZED_SRCID = 0x36;  //srcid未被授权
	public static final int CARCON_ERR_AES_DECRYPT_ERROR = 0x37;  		//AES数据解密出错
	public static final int CARCON_ERR_VOLTAGE_RANGE_ERROR = 0x50;  //电压范围错误

	public static String GLOBAL_SEPARATOR = "<@_@>";   //分隔符，中间结果存储，转换回来 (偏好存储使用)
	
	
	/**
	 * Prints btm to standard output as uppercase two-digit hex between msg:< and >, with a space
	 * before every fourth byte starting at the first, framed by dashed lines. For example, {0x0A,
	 * (byte)0xFF, 1, 2, 3} with msg k prints k:< 0AFF0102 03>, and the closing dashes follow on
	 * the same line because print adds no newline. An empty array prints only the two dashed
	 * lines, and a null array throws NullPointerException at btm.length.
	 */
	public static void byteToHexPrint(byte[] btm , String msg){
		System.out.println("------------"+msg+"------------");
		for(int i=0;i<btm.length;i++ ){
			if(i==0)System.out.print(msg+":<");
			
			if(i%4 ==0) System.out.print(" ");   //每四位补充一个空格
			// Masking with 0xFF maps a negative byte into 0 to 255, so (byte)0xFF gives ff instead
			// of ffffffff; the next line pads single digits, so 10 becomes 0a.
			String str = Integer.toHexString(btm[i] & 0xFF);
			str = (str.length() == 1 ? "0" + str : str);
			System.out.print(str.toUpperCase());
			
			if(i==btm.length-1)System.out.print(">");
		}
		System.out.println("------------"+msg+"------------");
	}
	
	/** 判断，是否列表刷新，提示描述 */
	public static String UP_PULL_REFRESH_HINT = "上拉加载更多...";
	public static String REFRESHING_LIST_HINT = "正在载入...";
	public static String START_REFRESH_LIST_HINT = "放开刷新...";
	
}
