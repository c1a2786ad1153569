/*
 * Lets the user pick one of two service modes and returns the choice as the activity result code:
 * 0 for the tv_male option and 1 for tv_female. The incoming "mode" extra preselects an option,
 * and each click marks one option, sets the result and finishes. selectMale and selectFemale share
 * sexSelect, so both are called on every change to move the checkmark.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

public class SelectServiceModeActivity extends JXBaseActivity {
    PuTextButton tv_title;
    TextView tv_male;
    TextView tv_female;
    /**
     * Loaded once in initView and placed at the right end of the chosen option.
     */
    Drawable checked_blue;
    int sexSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_select_service_mode);
        initView();
        initData();
        initClickListener();
    }

    private void initClickListener() {
        //返回
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择男
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale(true);
                selectFemale(false);
                // The result code itself carries the choice, 0 or 1, with no Intent data attached.
                setResult(sexSelect);
                finish();
            }
        });
        //选择女
        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale(false);
                selectFemale(true);
                setResult(sexSelect);
                finish();
            }
        });
    }

    private void initData() {
        tv_title.setText(getString(R.string.select_service_mode));

        // A missing extra counts as 0; any nonzero value preselects the second option.
        int sex = getIntent().getIntExtra("mode", 0);
        if (sex == 0) {
            selectMale(true);
            selectFemale(false);
        } else {
            selectMale(false);
            selectFemale(true);
        }
        // Leaving without a choice (back or title) returns the preselected mode, not the
        // RESULT_CANCELED 0 that the caller reads as the first option.
        setResult(sexSelect);
    }

    void initView() {
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_male = (TextView) findViewById(R.id.tv_male);
        tv_female = (TextView) findViewById(R.id.tv_female);
        checked_blue = getResources().getDrawable(R.drawable.checked_blue);

    }

    void selectMale(boolean bool) {
        tv_male.setCompoundDrawablesWithIntrinsicBounds(null, null, bool == true ? checked_blue : null, null);
        // Only a true argument writes sexSelect, so a false call just clears the mark.
        if (bool) sexSelect = 0;


    }

    void selectFemale(boolean bool) {
        tv_female.setCompoundDrawablesWithIntrinsicBounds(null, null, bool == true ? checked_blue : null, null);
        if (bool) sexSelect = 1;

    }

}
