/*
 * Presenter contract with lifecycle hooks for setting up and tearing down.
 */
package com.framework.base;

public interface IBasePersenter {

	/**
	 * 初始化
	 */
	public void create();

	public void destroy();


}
