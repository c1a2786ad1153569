/*
 * When the search button is tapped, the screen opens the result activity with the trimmed text of
 * etSearch; the back button only closes it.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.Intent;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 车服务搜索：输入关键字后打开搜索结果页
 */
@EActivity(R.layout.carlife_activity_car_service_search)
public class CarServiceSearchActivity extends JXBaseActivity {

    @ViewById
    EditText etSearch;

    @Click(R.id.imgBack)
    void back() {
        finish();
    }

    @Click(R.id.tvSearch)
    void search() {
        Intent intent = new Intent(this, CarServiceSearchResultActivity_.class);
        // The result activity must read the same "SearchStr" key; an empty box still opens it,
        // with an empty string.
        intent.putExtra("SearchStr", etSearch.getText().toString().trim());
        startActivity(intent);
    }
}
