/*
 * Confirmation screen shown after a submission: the title shows the commit-success text, back
 * closes it, and the enter button closes it and opens the main tab screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.view.JXButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.registerandlogin_activity_submit_success)
public class SubmitSuccessActivity extends JXBaseActivity {
	@ViewById(R.id.tv_title)
	TextView tv_title;
	@ViewById(R.id.services_enter_carlife)
	JXButton services_enter_carlife;
	
	@AfterViews
    void init() {
		tv_title.setText(getText(R.string.commit_success));
	}
	
	@Click(R.id.back)
	void back(){
		finish();
	}
	
	@Click(R.id.services_enter_carlife)
	void clickEnterCarlife(){
		// This screen is finished before the main tab starts, so it does not stay behind the main
		// tab screen.
		finish();
		startActivity(JXMainTabActivity_.class);
	}
}
