package com.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ServiceUtil {

	/**
	 * <p>
	 * 隐藏软键盘 <br/>
	 * <p>
	 * 
	 * @param context
	 * @param v
	 */
	public static void hideInput(Context context, View v){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null){
        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
	}
	
	/**
	 * <p>
	 * 判断该服务是否在后台运行 <br/>
	 * <p>
	 * 
	 * @param serviceName
	 * @return
	 */
	public static boolean isServiceRunning(String serviceName, Context context) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// MAX_VALUE asks for every running service.
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
		Log.e("后台服务个数", serviceList.size() + "");
		for (ActivityManager.RunningServiceInfo serviceVar : serviceList) {
			String mName = serviceVar.service.getClassName();
			// serviceName must be the fully qualified class name.
			if (serviceName.equals(serviceVar.service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * <p>
	 * 随机取一定数量（不放回）样本，选中的元素会从target中移除 <br/>
	 * <p>
	 * 
	 * @param <T>
	 * 
	 * @param target
	 *            总样本
	 * @param count
	 *            要选取样本个数
	 * @return 随机样本
	 */
	public static <T> List<T> getRandomArrayFromList(List<T> target, int count) {
		// Clamps count, so an oversized request returns the whole list in random order and empties
		// target.
		if (count > target.size()) {
			count = target.size();
		}
		List<T> result = new ArrayList<T>();
		int tempIndex = 0;
		for (int i = 0; i < count; i++) {
			tempIndex = (int) (Math.random() * target.size());
			// Math.random() is below 1, so the index is always in range.
			if (tempIndex < target.size()) {
				result.add(target.get(tempIndex));
				// Removing by index on an ArrayList shifts the later elements, so each draw is
				// O(n).
				target.remove(tempIndex);
			}
		}
		return result;
	}

	/**
	 * <p>
	 * 四舍五入函数，保留小数点后固定几个数字 <br/>
	 * <p>
	 * 
	 * @param valuse
	 *            四舍五入的数
	 * @param point
	 *            保留的小数点
	 */
	public static float floatRoundOffTheDecimalPoint(float valuse, int point) {
		// new BigDecimal(float) keeps the exact binary value, so 2.675f is really 2.67499... and
		// rounds to 2.67 at point 2.
		BigDecimal big = new BigDecimal(valuse);
		float result = big.setScale(point, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		return result;
	}
	
	/**
	 * <p>
	 * 判断float 是否可以转成int <br/>
	 * <p>
	 * @param f
	 * @return
	 */
	public static boolean isInt(float f) {
		int i = (int)f;
		boolean result = false;
		// Out-of-range values saturate in the cast and then differ from f, so they return false;
		// NaN also returns false.
		if (f == i) {
			result = true;
		}else {
			result = false;
		}
		return result;
	}
	
	/**
	 * <p>
	 * 将编辑框里的光标选到最后面 <br/>
	 * <p>
	 * @param etText
	 */
	public static void setTheCursorToTheEndOfTheEditText(EditText etText) {
		etText.setSelection(etText.getText().toString().length());
	}
}
