/*
 * Shows a web page whose address comes in the launching intent's url extra, in a WebView with
 * JavaScript on. Page script can close the screen by calling exitWeb on the object registered as
 * JiaXin, and the title bar's back control also closes it.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import com.framework.util.Log_2;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

public class DataFlowDetailActivity extends JXBaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_data_flow_detail);
        initTitleBar();
        intWebView();
    }

    private void initTitleBar() {
        PuTextButton tv_title_back = (PuTextButton) findViewById(R.id.tv_title);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setText(R.string.sim_the_rest_of_the_flow);
        tv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void intWebView() {
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages that declare no charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("GBK");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webview.addJavascriptInterface(new WebAppInterface(), "JiaXin");
        // Read from the launching intent; a caller that omits the extra gets null here.
        String url = getIntent().getStringExtra("url");
        Log_2.e("SIM卡剩余流量地址", url);
        webview.loadUrl(url);
    }

    public class WebAppInterface {

        /**
         * Called from page script as JiaXin.exitWeb() and run on the WebView's bridge thread, not
         * the main thread; it finishes the activity with the slide-right exit animation.
         */
        @JavascriptInterface
        public void exitWeb() {//退出页面
            finish();
            overridePendingTransition(R.anim.slide_right_half, R.anim.slide_right);
        }
    }
}
