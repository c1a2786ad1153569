/*
 * List entry for SOS phones that wraps a SosPhone with a type, a title and a pinyin sort key.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

import com.lanmerel.jiaxin_v2.module.carlife.bean.BasePinnedSectionItem;

import de.greenrobot.entity.SosPhone;

/**
 * SOS电话列表Bean
 */

public class SOSPhoneBean extends BasePinnedSectionItem implements Comparable<SOSPhoneBean> {
	public final String       pinyin;
	public        String      title;
	public SosPhone           sosPhone;

	public SOSPhoneBean(int type, String pinyin, SosPhone sosPhone, String title) {
		this.type = type;
		// Null pinyin is stored as empty, so compareTo needs no null checks and such entries sort
		// ahead of non-empty keys.
		this.pinyin = pinyin == null ? "" : pinyin;
		this.sosPhone = sosPhone;
		this.title = title;
	}
	@Override public int compareTo(SOSPhoneBean another) {
		return pinyin.compareTo(another.pinyin);
	}
}
