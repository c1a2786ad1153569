/*
 * Writes Android log lines under one fixed tag, putting the name returned by
 * ThreadUntil.getFunctionName in front of each message when that name is not null. Callers
 * normally get an instance through kLog(), which creates one shared object on first use. The
 * per-class table hands out separate instances, but every instance logs the same way because no
 * method reads instance state.
 */
package com.framework.util;

import android.util.Log;

import java.util.Hashtable;

public class JXLogger {

	private JXLogger() {
	}
	
	private static Hashtable<String, JXLogger> sLoggerTable = new Hashtable<String, JXLogger>();
	
	/**
	 * Returns the cached logger for the class name, creating and storing one on first lookup, so
	 * repeated names share an instance.
	 */
	private static JXLogger getLogger(String className) {
		JXLogger classLogger = sLoggerTable.get(className);
		if (classLogger == null) {
			classLogger = new JXLogger();
			sLoggerTable.put(className, classLogger);
		}
		return classLogger;
	}
	
	private static JXLogger klog;
	
	@SuppressWarnings("unused")
	private static final boolean logFlag 	= true;
	@SuppressWarnings("unused")
	private static final int logLevel		= Log.VERBOSE;
	public static final String tag			= "JiaXin_V2";
	
	public static JXLogger kLog() {
		if (klog == null)
			klog = new JXLogger();
		
		return klog;
	}
	
	/**
	 * level Info
	 */
	public void i(Object str){
		// When a name is found the message is concatenated, so a null str prints as null. Without
		// a name str.toString() is called, so str must then be non-null.
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.i(tag, name + " - " + str);
		else
			Log.i(tag, str.toString());
	}
	
	public void d(Object str){
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.d(tag, name + " - " + str);
		else
			Log.d(tag, str.toString());
	}
	
	/**
	 * The tag parameter hides the class constant, so the caller's tag is used here.
	 */
	public void d(String tag, Object str) {
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.d(tag, name + " - " + str);
		else
			Log.d(tag, str.toString());
	}
	
	public void v(Object str){
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.v(tag, name + " - " + str);
		else
			Log.v(tag, str.toString());
	}
	
	public void w(Object str) {
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.w(tag, name + " - " + str);
		else
			Log.w(tag, str.toString());
	}
	
	public void e(Object str){
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.e(tag, name + "() -- " + str);
		else
			Log.e(tag, str.toString());
	}
	
	public void e(String tag, Object str){
		String name = ThreadUntil.getFunctionName(this);
		if (name != null)
			Log.e(tag, name + "() -- " + str);
		else
			Log.e(tag, str.toString());
	}
	
	public void e(Exception ex){
		Log.e(tag, "error", ex);
	}
	
	public void e(String log, Throwable tr) {
		String line = ThreadUntil.getFunctionName(this);
		Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}[" + tag + line + ":] " + log + "\n", tr);
	}
}
