package com.framework.base;

/**
 * Host contract for stacking fragments and popping them as a whole or by name.
 */
public interface IFragmentActivity extends IView {
	
	/**
	 * 通过主界面跳转到另一个fragment
	 * @param frag 跳转fragment
	 * @param name fragment name
	 */
	public void jumpFragment(BaseFragment frag, String name);
	
	/**
	 * @描述: 返回到主界面(去除由Activity跳转到这个Activity以后的堆栈)	
	 */
	public void popFragment();
	
	/**
	 * 按名称弹出Fragment
	 * @param name fragment name
	 */
	public void popFragment(String name);
	
}
