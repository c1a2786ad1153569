/*
 * Static information screen whose title bar closes the activity when tapped.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

/**
 * 信息
 */
public class CarMessageActivity extends JXBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmessage);

        // The title view is looked up by hand, which only works after setContentView has inflated
        // the layout.
        PuTextButton tv_title = (PuTextButton)findViewById(R.id.tv_title);
        tv_title.setText("信息");
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
