/*
 * Handler that shows toasts from messages, so text can be posted from any thread and shown on the
 * handler's looper. A message's what picks the form: 0 means plain text, and any other value is
 * taken as an image resource ID shown with the text.
 */
package com.framework.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.framework.util.Toast;

public class ToastHandler extends Handler{
    
    public ToastHandler() {}

    public ToastHandler(Callback callback) {
    	super(callback);
	}
    
    public ToastHandler(Looper looper) {
        super(looper);
    }
    
    public ToastHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * 处理Message
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0)
        	Toast.showShort(msg.obj.toString());
        else
        	Toast.showImageShort(msg.what, msg.obj.toString());
    }

    /**
     * 显示信息
     * 
     * @param msg
     */
    public void showMsg(String msg) {
        sendMessage(this.obtainMessage(0, msg));
    }
    
    /**
     * 显示信息
     * @param resID  图片资源ID，如 ：R.drawable , id
     * @param msg
     */
    public void showImageMsg(int resID, String msg) {
        // Passing 0 as resID gives a plain-text toast, because what 0 is kept for that case.
        sendMessage(this.obtainMessage(resID, msg));
    }
    
}
