/*
 * Shows a static about screen: it inflates the layout, sets the title, fills in the installed
 * app's version and the privacy-agreement label, and closes when the title is tapped.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;

public class AboutActivity extends JXBaseActivity implements View.OnClickListener {


    private ImageView icLauncher;
    private TextView tvVersion;
    private TextView tvVersionMessage;
    private TextView tvGrade;
    private TextView tvCopyrightEn;
    private TextView tvCopyrightZn;
    private TextView tvDeal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        assignViews();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关于");
        tv_title.setOnClickListener(this);


        try {
            // Looks up this package's own info with flags 0 to read versionName, so the label
            // follows the installed build, e.g. a versionName of 2.1 shows as the app name
            // followed by v2.1.
            PackageInfo pi = MainApplication.getInstance().getPackageManager().getPackageInfo(MainApplication.getInstance().getPackageName(), 0);
            tvVersion.setText("云智驾" + "v" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvDeal.setText("云智驾" + "服务隐私协议");

        if ("云智驾".equals("云智驾")) {
            icLauncher.setImageResource(R.mipmap.ic_launcher);
        } else {
            icLauncher.setImageResource(R.drawable.ic_launcher);
        }

    }

    /**
     * Caches the layout's views in fields; it must run after setContentView, or findViewById
     * returns null and the setText calls in onCreate fail.
     */
    private void assignViews() {
        icLauncher = (ImageView) findViewById(R.id.ic_launcher);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersionMessage = (TextView) findViewById(R.id.tv_version_message);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        tvCopyrightEn = (TextView) findViewById(R.id.tv_copyright_en);
        tvCopyrightZn = (TextView) findViewById(R.id.tv_copyright_zn);
        tvDeal = (TextView) findViewById(R.id.tv_deal);
    }

    @Override
    public void onClick(View v) {
        // Only the title acts as a back button; every other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;

            default:
                break;
        }
    }
}
