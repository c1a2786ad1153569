/*
 * A sortable city entry for a pinned-section list; cities order by comparing their pinyin strings.
 */
package com.lanmerel.jiaxin_v2.module.carlife.bean;

public class City extends BasePinnedSectionItem implements Comparable<City> {
    public final String name;
    public final String pinyin;

    public City(int type, String pinyin, String name) {
        this.type = type;
        // Null pinyin becomes an empty string, so compareTo never meets null and such cities sort
        // first.
        this.pinyin = pinyin == null ? "" : pinyin;
        this.name = name;
    }

    @Override
    public int compareTo(City another) {
        return this.pinyin.compareTo(another.pinyin);
    }
}
