/*
 * Loading dialog made through its Builder: create inflates a layout with an optional image and
 * message, registers a timeout runnable with TimeRegularCallManager when a timeout is set, and
 * tags the dialog with a request number. On timeout the runnable cancels the dialog, posts a
 * NetWorkTimeOut event carrying that number on EventBus and shows a toast; on dismiss a listener
 * unregisters the runnable and stops any animation. show starts the image animation shortly after
 * the dialog appears.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 该窗口用来用户的一切提示
 * 
 */
public class JXLoadDialog extends Dialog {

	public static final int FORCE = 1;
	public final static int CANCELABLE = 2;
	/**
	 * Static, so it is shared by every dialog: the last Builder given an image writes it, and show
	 * on any dialog reads that view.
	 */
	private static ImageView iv;

	private Runnable timeoutRun;

	public JXLoadDialog(Context context) {
		super(context);
		timeoutRun = new TimeOutRun(this);
	}

	private AnimationDrawable animationDrawable;

	public JXLoadDialog(Context context, int theme) {
		super(context, theme);
		timeoutRun = new TimeOutRun(this);
	}

	public Runnable getTimeoutRun() {
		return timeoutRun;
	}

	//当前请求号
	private int cmd = 0;

	/**
	 * Returns the request number copied from the Builder's bCmd in create; TimeOutRun reads the
	 * same field to tag the timeout event.
	 */
	public int getCmd() {
		return cmd;
	}

	/**
	 * Unlike the other constructors this one leaves timeoutRun null, so getTimeoutRun returns null
	 * for such dialogs.
	 */
	protected JXLoadDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void show() {
		//延迟10毫秒再启动AnimationDrawable
		super.show();
		// new Handler() binds to the calling thread's looper, so show must run on a thread that
		// has one, normally the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// iv is set only when an image was given to a Builder; with no image ever set there
				// is nothing to animate.
				if (iv == null) {
					return;
				}
				Drawable drawable = iv.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					animationDrawable = (AnimationDrawable) iv.getDrawable();
				}
				// When the drawable is not an AnimationDrawable, the field keeps whatever an
				// earlier show stored.
				if (animationDrawable != null) {
					animationDrawable.start();
				}
			}
		}, 10);
	}

	// 构建自定义的加载窗口
	public static class Builder {
		private int type = FORCE;
		private int bCmd = 0;

		public int getbCmd() {
			return bCmd;
		}

		public void setbCmd(int bCmd) {
			this.bCmd = bCmd;
		}

		private Context context;
		private String message;
		private Drawable imageView;

		//超时时间
		private int timeout;

		public Builder(Context context) {
			this.context = context;
		}


		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder setMessage(int message) {
			if (context != null) {
				this.message = context.getText(message).toString();
			}
			return this;
		}

		public Builder setMessage(String message) {

			this.message = message;
			return this;
		}

		public Builder setImage(int resId) {
			if (context != null) {
				this.imageView = context.getResources().getDrawable(resId);
			}
			return this;
		}

		public Builder setImage(Drawable drawable) {
			this.imageView = drawable;
			return this;
		}

		public Builder setTimeout(int time) {
			this.timeout = time;
			return this;
		}

		public JXLoadDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final JXLoadDialog dialog = new JXLoadDialog(context,
					R.style.jx_dialog);

			View layout;
			//按照窗口的类型选择使用哪个布局
			switch (type) {
				default:
					layout = inflater.inflate(R.layout.custom_image_toast, null);
					break;
			}
			//将信息传递到窗口
			if (imageView != null) {
				iv = (ImageView) layout.findViewById(R.id.iv_icon);
				iv.setImageDrawable(imageView);
			}
			TextView dp_message = (TextView) layout.findViewById(R.id.tv_msg);
			if (!StringUtil.isEmpty(message)) {
				dp_message.setText(message);
				dp_message.setVisibility(View.VISIBLE);
			} else {
				dp_message.setVisibility(View.GONE);
			}
			//加入到超时管理器中
			if (timeout != 0) {
				// A zero timeout, the default, registers nothing, so no timeout event is ever
				// raised for that dialog.
				TimeRegularCallManager.getInstance().addCall(dialog.getTimeoutRun(),
						timeout, 1, 0, false);
			}


			//写入布局
			dialog.setContentView(layout);

			//设置响应事件

			dialog.setOnDismissListener(new OnDismissListener() {
				// Unregistering here keeps the timeout from firing after the dialog has already
				// closed.
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dialog != null && dialog instanceof JXLoadDialog) {
						Runnable run = ((JXLoadDialog) dialog).getTimeoutRun();
						if (run != null) {
							TimeRegularCallManager.getInstance().removeCall(run);
						}
						if(((JXLoadDialog) dialog).animationDrawable != null ){
							((JXLoadDialog) dialog).animationDrawable.stop();
						}
					}
				}
			});
			//设置当前的调用号
			dialog.cmd = getbCmd();
			return dialog;
		}
	}

	static class TimeOutRun implements Runnable {

		/**
		 * Held weakly so the pending call does not keep the dialog alive; if it has been
		 * collected, cmd stays 0 but the event and toast are still sent.
		 */
		private WeakReference<JXLoadDialog> dialog;

		public TimeOutRun(JXLoadDialog dialog) {
			this.dialog = new WeakReference<JXLoadDialog>(dialog);
		}

		@Override
		public void run() {
			int cmd = 0;
			if (dialog.get() != null) {
				cmd = dialog.get().cmd;
				// Cancelling a showing dialog also dismisses it, which runs the listener set in
				// create and removes this runnable from the manager.
				dialog.get().cancel();
			}
			EventBus.getDefault().post(
					new MainViewEvent.NetWorkTimeOut(cmd));
			//超时提示一下
			((MainApplication) MainApplication.getInstance())
					.showToast("请求超时，请重试");
		}
	}
}
