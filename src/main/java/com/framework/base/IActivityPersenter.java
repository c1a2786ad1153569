/*
 * Presenter contract that adds a fragment-by-class-name step to create and destroy.
 */
package com.framework.base;

public interface IActivityPersenter extends IBasePersenter{
	
	/**
	 * 添加Fragment
	 */
	public void addFragment(String className);
	
}
