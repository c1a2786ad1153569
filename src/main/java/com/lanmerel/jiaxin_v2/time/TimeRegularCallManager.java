/*
 * Runs registered Runnables on repeating countdowns driven by one shared tick. addCall keys each
 * callback by its Runnable's hashCode and starts a daemon Timer that posts an empty message every
 * 17 ms. TimeHandler, looping on the "timeLoop" HandlerThread, counts each entry down and hands
 * due Runnables to a fixed pool of five threads. init must run first, because addCall and
 * removeCall return silently while the array is null; destroy stops the thread, the pool and the
 * timer.
 */
package com.lanmerel.jiaxin_v2.time;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.framework.util.JXLogger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 单例
 * 封装的计时器，可注册很多回调 
 * 不过实际runnable的执行，是从线程池随机出来的
 * 可设置优先级，这样取到线程，就可先执行优先级高的（不过需要自己来处理，例如threadPool.getTaskQueue().remove(task);）
 * 
 * 必须初始化
 */
public class TimeRegularCallManager
{
	
	private static TimeRegularCallManager instance;
	private TimeHandler handler;
	/**
	 * Tick period in milliseconds; each tick subtracts this from every entry's remaining time.
	 */
	private static final int INTERVAL_TIME = 17;
	private Timer timer;
	private TimerTask timerTask;
	private HandlerThread handlerThread;
	private ThreadPoolExecutor threadPoolExecutor;
	
	private SparseArray<RegularCallModel> list;
	
	public static TimeRegularCallManager getInstance()
	{
		if(instance == null)
			instance = new TimeRegularCallManager();
		
		return instance;
	}
	
	public void init() {
		list = new SparseArray<RegularCallModel>();
		
		handlerThread = new HandlerThread("timeLoop");
		handlerThread.start();
		handler = new TimeHandler(handlerThread.getLooper(), this);
		
		threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
	}
	
	public void destroy(){
		handlerThread.quit();
		threadPoolExecutor.shutdownNow();
		handler = null;
		if(list != null) {
			synchronized (list) {
				list.clear();
			}
			list = null;
		}
		
		if(timerTask != null)
			timerTask.cancel();
		if(timer != null)
			timer.cancel();
		timerTask = null;
		timer = null;
	}
	
	/**
	 * 添加回调，Key相同的话，则会覆盖掉之前
	 */
	public void addCall(Runnable runnable, int interval, int repeat, int priority, boolean instantly) {
		if(runnable == null || list == null)
			return;
		
		if(list.indexOfKey(runnable.hashCode()) >= 0){
			if(list.get(runnable.hashCode()) instanceof RegularCallModel){
				synchronized (list) {
					RegularCallModel model = list.get(runnable.hashCode());
					model.setInterval(interval);
					model.setRepeat(repeat);
					model.setPriority(priority);
					if(instantly)
						model.setCurInterval(0);
					else
						model.setCurInterval(interval);
					model.reset();
				}
			}
		}else {
			RegularCallModel model = new RegularCallModel(runnable, interval, repeat, priority, instantly);
			synchronized (list) {
				list.put(runnable.hashCode(), model);
			}
			if(timer == null){
				timer = new Timer(true);
				timerTask = new TimerTask() {
					
					@Override
					public void run() {
						TimeHandler h = handler;
						if(h != null)
							h.sendEmptyMessage(0);
					}
				};
				// Starts at once and then repeats every 17 ms; the task only posts message 0, so
				// all counting happens on the handler thread.
				timer.schedule(timerTask, 0, INTERVAL_TIME);
			}
		}
	}
	
	public void removeCall(Runnable runnable){
		if(runnable == null || list == null)
			return;
		
		if(list.indexOfKey(runnable.hashCode()) >= 0){
			synchronized (list) {
				list.remove(runnable.hashCode());
				// When the last entry is gone the timer is stopped, and the next new addCall
				// creates a fresh one.
				if(list.size() == 0){
					if(timerTask != null && timer != null){
						timerTask.cancel();
						timer.cancel();
						timerTask = null;
						timer = null;
					}
				}
			}
		}
	}

	static class TimeHandler extends Handler {

		private JXLogger log = JXLogger.kLog();
		/**
		 * Held weakly so queued tick messages do not keep the manager reachable; a cleared
		 * reference ends the tick early.
		 */
		WeakReference<TimeRegularCallManager> timeRegularCall;
		public TimeHandler(Looper looper, TimeRegularCallManager timeRegularCall) {
			super(looper);
			this.timeRegularCall = new WeakReference<TimeRegularCallManager>(timeRegularCall);
		}

		@Override
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(timeRegularCall.get() == null)
				return;
			
			TimeRegularCallManager timec = timeRegularCall.get();
			SparseArray<RegularCallModel> list = timec.list;
			if(list == null)
				return;

			synchronized (list) {
			// 元素被移除时不前进下标，下一个元素已移到当前位置
			int i = 0;
			while (i < list.size()) {
				if(list.valueAt(i) instanceof RegularCallModel){
					RegularCallModel model = list.valueAt(i);
					if(model == null)
						continue;
					
					// Example: a remaining time of 100 goes 83, 66, 49, 32, 15 and reaches -2 on
					// the sixth tick, so the callback fires about 102 ms in. A remaining time of
					// 0, which addCall sets for an existing entry when instantly is true, fires on
					// the next tick.
					int interval = model.getCurInterval() - INTERVAL_TIME;
					if(interval <= 0){
						model.reset();
						
						log.d("计时器", hashCode() + " -- " + model.getRunnable().hashCode());
						timec.threadPoolExecutor.execute(model.getRunnable());
						
						// A repeat of 0 or less skips this block, so the entry fires until it is
						// removed. A repeat of 3 fires three times and is removed on the third.
						if(model.getRepeat() > 0) {
							int repeat = model.getRepeat();
							repeat--;
							if(repeat <= 0){
								// removeCall deletes this same entry by key, shifting the next
								// element into index i, so the loop continues without advancing.
								// The lock on list is already held here and is taken again
								// reentrantly.
								timec.removeCall(model.getRunnable());
								continue;
								}else {
									model.setRepeat(repeat);
								}
						}
					}else {
						model.setCurInterval(interval);
					}
					i++;
					
				}else {
					// instanceof is false only for a null value, so null slots are deleted here,
					// also without advancing i.
					list.remove(i);
				}
			}
			}
			
		}
	}


}
