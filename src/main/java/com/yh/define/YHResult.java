/*
 * Maps each result status to a numeric code and a Chinese description, grouped by code range per
 * area. Constants are singletons, so desc(String) and tmp(String) change state seen by every
 * caller holding the same constant; append writes its combined text into tmp of the constant it is
 * given and returns that same constant.
 */
package com.yh.define;

import org.apache.commons.lang.StringUtils;

public enum YHResult
{
	STATUS_OK(0, "正常"), 
	STATUS_INVALID_ARG(1, "无效参数"), 
	STATUS_INVALID_DATA(2, "无效的处理数据"), 
	STATUS_NO_DATA(3, "没有数据"),
	STATUS_MISS_DATA(4,"缺少数据"),
	STATUS_ERROR_PROCESSOR(5, "错误的处理类"),
	STATUS_TARGET_NOEXIST(6,"目标不存在"),
	STATUS_CANNOT_CONVERT(7, "格式转换错误"),
	STATUS_LINK_DOWN(8, "连接不存在"),
	STATUS_DB_ERROR(9, "数据库异常"),
	STATUS_DB_NO_RECORD(10, "数据库中没有相关的记录"),
	STATUS_UNKNOW_KEY(11,"未知的标识"),
	STATUS_TOO_MUCH_CHARACTER(12,"字符太长"),	
	
	STATUS_USER_NAME_EXIST(100, "用户名已经存在"), 
	STATUS_USER_NOEXIST(101, "用户不存在"), 
	STATUS_USER_NO_USERNAEM(102, "用户名为空"),
	STATUS_USER_NAME_TOO_LONG(103, "用户名太长"),
	STATUS_USER_NO_PASSWORD(104, "密码为空"),
	STATUS_USER_PASSWORD_TOO_LONG(105, "密码太长"), 
	STATUS_USER_NICKNAME_TOO_LONG(106, "昵称太长"),
	STATUS_USER_INVALID_USERNAME(107, "用户名不符合规则"),
	STATUS_USER_INVALID_NICKNAME(108, "昵称不符合规则"),
	STATUS_USER_IMGNAME_TOO_LONG(109, "头像名称太长"),
	STATUS_USER_INVALID_SEX(110, "无效性别分类"),
	STATUS_USER_INVALID_PASSWORD(111, "密码错误"),
	STATUS_USER_STATE_INIT(112, "初始状态需验证"),
	STATUS_USER_STATE_REGISTER(113, "注册状态需验证"),
	STATUS_USER_STATE_WAIT_CODE(114, "等待验证码"),
	STATUS_USER_STATE_WAIT_PASSWORD(115, "等待密码验证码"),
	STATUS_USER_STATE_MODIFY_PHONE_WAIT_CODE(116, "修改手机号码验证码等待状态"),
	STATUS_USER_STATE_FREEZED(117, "账户被冻结"),
	STATUS_USER_STATE_DISPOSE(118, "账户被废弃"),
	STATUS_USER_NOTNEEDREGISTER(119, "账号已注册"),
	STATUS_USER_GREATERTHANONEMINUTE(120, "每个号码1分钟内只能发1条"),
	STATUS_USER_PHONE_UNREGISTER(121, "手机号未注册"),

	STATUS_TEL_FMT(200, "手机号码格式错误"),
	STATUS_TEL_EXIST(201, "手机已经存在"), 
	STATUS_TEL_NO_EXIST(202, "手机号不存在"), 
	
	STATUS_EMAIL_FMT(300, "邮箱格式错误"), 
	STATUS_EMAIL_EXIST(301, "邮箱已经存在"), 
	STATUS_EMAIL_TOO_LONG(302, "邮箱名太长"), 

	STATUS_CODE_INVALID(400, "无效验证码"), 
	STATUS_CODE_NOMATCH(401, "验证码不匹配"), 
	STATUS_CODE_NOPHONE(402, "绑定验证码的手机不存在"), 
	STATUS_CODE_OVERTIME(403, "验证码超时"),

	STATUS_FRIEND_NOTEXIST(500, "好友信息不存在"),
	STATUS_FRIEND_EXIST(501, "关系已存在"),
	STATUS_FRIEND_SELF(502, "不能加自己为好友"),
	STATUS_FRIEND_PUBLIC(503, "不能加公众号为好友"),

	/**
	 * Shares code 500 with STATUS_FRIEND_NOTEXIST, so getDesc(500) returns the friend entry's
	 * description, which comes first in declaration order.
	 */
	STATUS_CAR_NOTEXIST(500, "车辆不存在"),

	STATUS_PUBLIC_TEXIST(600, "公众号已经存在"),
	
	STATUS_GEO_LATITUDE_FMT(700, "纬度格式错误"),  
	STATUS_GEO_LONGTITUDE_FMT(701, "经度格式错误"), 

	STATUS_DEV_AUTHORIZED_FMT(800, "设备ID格式不正确"),  
	STATUS_DEV_AUTHORIZED_FMT_CAR(801, "车牌号格式不正确"), 
	STATUS_DEV_AUTHORIZED_DESC_LONG(802, "备注太长"),   
	STATUS_DEV_AUTHORIZED_UNKNOW_CARTYPE(804, "未知的车系"), 
	STATUS_DEV_AUTHORIZED_DEVICE_EXIST(805,"设备号已存在"), 
	STATUS_DEV_AUTHORIZED_MUST_DEVICE(806, "只能冻结设备"),
	STATUS_DEV_AUTHORIZED_KYES_EXIST(807,"用户已经授权"),
	STATUS_DEV_AUTHORIZED_KYES_OVER(808,"授权钥匙已经超过限制"), 
	STATUS_DEV_AUTHORIZED_INVALID_RELATION(809,"车和设备还没有绑定"),
	
	STATUS_RIGHT_NO_LOGIN(1001,"没有登陆"),
	STATUS_RIGHT_NO_RIGHT(1002,"没有权限"),

	STATUS_UNKNOW(-1, "未知");
	
	private int _val;
	private String _desc;
	/**
	 * Extra per-use text set by append or tmp(String); null until first set.
	 */
	private String _tmp;
	
	private YHResult(int val, String desc)
	{
		this._val = val;
		this._desc = desc;
	}

	public int val()
	{
		return _val;
	}

	public String desc()
	{
		return _desc;
	}
	
	public void desc(String desc)
	{
		this._desc = desc;
	}

	public void tmp(String tmp)
	{
		this._tmp = tmp;
	}
	
	public String tmp()
	{
		return _tmp;
	}
	
	public static String getDesc(final int val)
	{
		// An unknown code, such as 803, finds no match and returns this empty string; the loop
		// stops at the first match.
		String strDesc = "";
		YHResult[] ecmds = YHResult.values();
		for (YHResult ecmd : ecmds)
		{
			if (ecmd.val() == val)
			{
				strDesc = ecmd.desc();
				break;
			}
		}
		return strDesc;
	}
	
	/**
	 * 获得操作成功的结果
	 */
	public static YHResult result(final int nret)
	{
		// Positive counts map to success, zero to no matching record, negatives to a database
		// error; e.g. 3 gives STATUS_OK, -1 gives STATUS_DB_ERROR.
		return nret > 0 ? STATUS_OK : nret == 0 ? STATUS_DB_NO_RECORD : STATUS_DB_ERROR;
	}
	
	/**
	 * 追加描述上
	 */
	public static YHResult append(final YHResult old,final String desc)
	{
		// No copy is made: result is the old constant itself, so the text set below replaces tmp
		// for all holders of it.
		YHResult result = old;
		// A non-blank desc gives tmp as the description, a colon, then desc; e.g. STATUS_NO_DATA
		// with "id" gives its description followed by ":id". A null, empty or whitespace-only desc
		// stores the plain description.
		if(StringUtils.isNotBlank(desc))
			result.tmp(new StringBuilder(String.valueOf(old.desc())).append(":").append(desc).toString());
		else
			result.tmp(old.desc());
		
		return result;
	}
}
