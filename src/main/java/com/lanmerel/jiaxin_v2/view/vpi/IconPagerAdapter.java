package com.lanmerel.jiaxin_v2.view.vpi;

/**
 * <p>
 * IconPagerAdapter提供ViewPager的图标。
 * </P>
 */
public interface IconPagerAdapter
{

    /**
     * 返回要显示的图标的资源ID。
     * 
     * @param index
     *            图标的索引/位置。
     */
    int getIconResId(int index);

    /**
     * 获得页面的数量。。
     */
    int getCount();
}
