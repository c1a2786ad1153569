/*
 * Declares a reading tracker over values of type T: a setter and getter sharing one name for the
 * range, the high and low limits with their working values and steps, and the int run-count
 * settings. value(T) feeds in a reading, and the boolean queries report what it caused.
 */
package com.yh.model;

public interface IDev<T>{
	public void max(T val);
	public T max();
	
	public void min(T val);
	public T min();
	
	public void highThreshold(T val);
	public T highThreshold();
	
	public void highThresholdTmp(T val);
	public T highThresholdTmp();
	
	public void highThresholdStep(T val);
	public T highThresholdStep();
	
	public void lowThreshold(T val);
	public T lowThreshold();
	
	public void lowThresholdTmp(T val);
	public T lowThresholdTmp();
	
	public void lowThresholdStep(T val);
	public T lowThresholdStep();
	
	/**
	 * Getter returns the last stored reading; the setter applies the subclass's update rule.
	 */
	public T value();
	public void value(T val);
	
	public void maxErrorCnt(int val);
	public int maxErrorCnt();
	
	public void errorCntTmp(int val);
	public int errorCntTmp();
	
	public void errorCntStep(int val);
	public int errorCntStep();
	
	public void maxHighThresholdCnt(int val);
	public int maxHighThresholdCnt();
	
	public void highThresholdCntTmp(int val);
	public int highThresholdCntTmp();
	
	public void highThresholdCntStep(int val);
	public int highThresholdCntStep();
	
	public void maxLowThresholdCnt(int val);
	public int maxLowThresholdCnt();
	
	public void lowThresholdCntTmp(int val);
	public int lowThresholdCntTmp();
	
	public void lowThresholdCntStep(int val);
	public int lowThresholdCntStep();
	
	/**
	 * In ADev, check() is true when any of the other four queries is.
	 */
	public boolean check();
	public boolean error();
	public boolean changed();
	public boolean low();
	public boolean high();
}
