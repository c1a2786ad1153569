/*
 * Shows the data remaining for the selected car. onCreate registers on the event bus and requests
 * the data flow figures for the car id stored in SharedPref. The GetCarDataFlow event then fills
 * the text view. Tapping the title closes the screen. Tapping the data row opens
 * DataFlowDetailActivity with a URL built from a constant prefix, the car id and the user id.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarDataFlowBeen;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

/**
 * 流量管理：显示当前选中车辆 SIM 卡的剩余流量，点击进入流量详情（充值）页面
 */
public class DataFlowManagerActivity extends JXBaseActivity implements View.OnClickListener {

    private TextView tvDataFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_data_flow_manager);
        PuTextButton tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_title.setText(R.string.data_flow_manager);
        tv_title.setOnClickListener(this);
        tvDataFlow = (TextView) findViewById(R.id.tv_data_flow);
        findViewById(R.id.rl_data_flow).setOnClickListener(this);
        // Registration comes before the request, so the reply event has a subscriber when it is
        // posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        OkHttpManage.getInstance().getDataFlow(this, SharedPref.getShareSelectCarId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.rl_data_flow:
                Intent intent = new Intent(this, DataFlowDetailActivity.class);
                // The URL is rebuilt on every tap, so it uses the car id and user id current at
                // that moment.
                intent.putExtra("url", Constant.DataFlowWebViewUrl
                        + SharedPref.getShareSelectCarId() + "&uID=" + SharedPref.getUserId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(HttpNetEvent.GetCarDataFlow evt) {
        CarDataFlowBeen flow = evt.getResponse();
        // A null response, or a code other than "0", shows the no-data text. Otherwise the
        // remaining amount is flowtotal minus usedflow to two decimals: a total of 1024 with 300.5
        // used gives 723.50MB.
        tvDataFlow.setText(flow != null && "0".equals(flow.getCode())
                ? String.format("%.2f", flow.getFlowtotal() - flow.getUsedflow()) + "MB" : "暂无数据");
    }
}
