/*
 * Shows one system notice: title, a coloured dot for its type, the send time and an HTML body in a
 * WebView. A positive SYSTEM_NOTICE_ID extra makes it fetch the notice from the server, and the
 * reply arrives as a SystemNoticesDetailReturn event; otherwise it reads a serialized NoticeItem
 * from the SERVICE_ITEM extra. onCreate finds the views and sets up the WebView before loading
 * data, because fillData writes into both. Script in the page can close the screen through the
 * interface named JiaXin.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.SystemNoticesList;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

public class SystemNoticeActivity extends JXBaseActivity {
	TextView tv_title_, tv_type, tv_type_, tv_time;
	WebView webview;
	SystemNoticesList.NoticeItem notice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity_message_detail);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		initTitleBar();
		fillWebView();
		fillData();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
    	
    	if (EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().unregister(this);
        }
    }
	
	private void fillData() {
		// A missing id defaults to 0, which selects the serialized item passed in the intent.
		int id = getIntent().getIntExtra("SYSTEM_NOTICE_ID", 0);
		if(id>0){
			RpcSendManager.getInstance().ManagerCarModul().getSystemNotice(getActivity(), SharedPref.getUserId(), id);
		}else{
			notice = (SystemNoticesList.NoticeItem) getIntent().getSerializableExtra("SERVICE_ITEM");
			// The SERVICE_ITEM extra must be present here, since its fields are read directly.
			fillData(notice.getTitle(), notice.getMsgtype(), notice.getSendtime(), notice.getContents());
		}
	}
	
	private void fillData(String title, String msgtype, String sendtime, String contents) {
		tv_title_.setText(title);
		Drawable drawable_yellow = getDrawable(R.drawable.shape_circle_yellow); 
		Drawable drawable_red = getDrawable(R.drawable.shape_circle_red); 
		// setCompoundDrawables uses the bounds as set, so each dot is sized to its minimum width
		// and height first.
		drawable_yellow.setBounds(0, 0, drawable_yellow.getMinimumWidth(), drawable_yellow.getMinimumHeight());
		drawable_red.setBounds(0, 0, drawable_red.getMinimumWidth(), drawable_red.getMinimumHeight());
		// msgtype is parsed as an int: "1" gives the yellow dot and any other number the red one;
		// a non-numeric value throws NumberFormatException.
		tv_type_.setCompoundDrawables(null, null, Integer.parseInt(msgtype) == 1 ? drawable_yellow:drawable_red, null);
		tv_time.setText(sendtime);
		// The body is loaded as HTML in UTF-8 with no base URL.
		webview.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
	}
	
	private void fillWebView() {
		WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
        // 设置支持中文
		webSettings.setDefaultTextEncodingName("GBK");
		// A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
		// browser.
		webview.setWebViewClient(new WebViewClient()); // 覆盖WebViewClient
		webview.setWebChromeClient(new WebChromeClient() {      // 覆盖WebChromeClient
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            } 
        });
        // Page script calls JiaXin.exitWeb(); on newer Android versions only methods annotated
        // with @JavascriptInterface are visible to it.
        webview.addJavascriptInterface(new WebAppInterface(), "JiaXin");
	}
	
	private void initViews() {
		tv_title_ = (TextView) findViewById(R.id.tv_title_);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type_ = (TextView) findViewById(R.id.tv_type_);
		tv_time = (TextView) findViewById(R.id.tv_time);
		webview = (WebView) findViewById(R.id.webview);
	}
	
	private void initTitleBar() {
		// The title bar shows the detail heading and also acts as the back button.
		PuTextButton tv_title_back = (PuTextButton) findViewById(R.id.tv_title);
		tv_title_back.setText(R.string.message_detail);
		tv_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	// 响应消息详情返回
	public void onEventMainThread(RpcNetEvent.SystemNoticesDetailReturn resp) {
		notice = resp.getData();
		fillData(notice.getTitle(), notice.getMsgtype(), notice.getSendtime(), notice.getContents());
	}
	
    public class WebAppInterface {
        /** Closes the notice page from the web content */
        @JavascriptInterface
        public void exitWeb() {
        	finish();
        	// Sets the slide-out animation for the screen that exitWeb just finished.
        	overridePendingTransition(R.anim.slide_right_half, R.anim.slide_right);
        }
    }
}
