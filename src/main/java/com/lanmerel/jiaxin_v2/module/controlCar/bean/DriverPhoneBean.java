/*
 * List entry for designated-driver phones that wraps a DesignatedDriverPhone with a type, a title
 * and a pinyin key used for sorting.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

import com.lanmerel.jiaxin_v2.module.carlife.bean.BasePinnedSectionItem;

import de.greenrobot.entity.DesignatedDriverPhone;

/**
 * 代驾电话列表Bean
 */

public class DriverPhoneBean extends BasePinnedSectionItem implements Comparable<DriverPhoneBean> {
	public final String        pinyin;
	public        String       title;
	public DesignatedDriverPhone driverPhone;

	public DriverPhoneBean(int type, String pinyin, DesignatedDriverPhone driverPhone, String title) {
		this.type = type;
		// Null becomes empty, so compareTo never meets a null key, and such entries sort ahead of
		// non-empty keys.
		this.pinyin = pinyin == null ? "" : pinyin;
		this.driverPhone = driverPhone;
		this.title = title;
	}
	@Override public int compareTo(DriverPhoneBean another) {
		return pinyin.compareTo(another.pinyin);
	}
}
