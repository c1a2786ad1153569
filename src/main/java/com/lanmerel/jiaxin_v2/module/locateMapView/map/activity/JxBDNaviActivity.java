/*
 * Reads the BNRoutePlanNode stored under ShowMapActivity.ROUTE_PLAN_NODE in its intent and writes
 * the node's latitude and longitude, joined by a comma, into the destination text. The back button
 * finishes the screen.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.lanmerel.jiaxin_v2.R;

/**
 * 导航界面：接收 ShowMapActivity 规划好的终点（ROUTE_PLAN_NODE），显示导航目的地
 */
public class JxBDNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_navi);
        TextView tv_navi_dest = (TextView) findViewById(R.id.tv_navi_dest);
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no node under the key, the destination text keeps its layout default.
        if (bundle != null) {
            // The sender must store the node as a Serializable under this same key; any other type
            // there makes the cast throw ClassCastException.
            BNRoutePlanNode node = (BNRoutePlanNode) bundle.getSerializable(ShowMapActivity.ROUTE_PLAN_NODE);
            if (node != null) {
                tv_navi_dest.setText(node.getLatitude() + "," + node.getLongitude());
            }
        }
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
