/*
 * Collects answers to two security questions and hands them to a presenter for verification. The
 * presenter is built and created in onCreate. It supplies both question texts, and on verify it
 * reads the answers back through getGestrueQuesOne and getGestrueQuesTwo. Tapping a question's
 * checkbox opens an answer dialog; saving fills the matching answer label and checks the box only
 * if the answer is non-empty. The verify button is enabled only once both boxes are checked. A
 * true actionCallback closes the screen with RESULT_OK, and the plain finish() path reports
 * RESULT_CANCELED.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.GestrueQuesVerifyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 密保问题验证
 */
@EActivity(R.layout.registerandlogin_activity_gesture_password_reset_ques_verify)
public class GestrueQuesVerifyActivity extends JXBaseActivity
        implements GestrueQuesVerifyPresenter.IGestrueQuesVerifyPresenter {

    /**
     * Checked state doubles as the answered flag for each question; list_status gathers these
     * boxes in question order.
     */
    @ViewById
    CheckBox checkbox_gestrue_ques_verify_q1, checkbox_gestrue_ques_verify_q2;

    @ViewById
    TextView tv_gestrue_ques_verify_q1, tv_gestrue_ques_verify_q2, tv_gestrue_ques_verify_answer1,
            tv_gestrue_ques_verify_answer2;

    @ViewById
    Button bt_gestrue_ques_verify;

    @ViewById
    TextView tv_title;

    @StringRes
    String ques_verify;

    /**
     * Index i in list_status and list_answers refers to question i (0 or 1), the same index passed
     * to showDialogAnswer and mPresenter.getQuestion.
     */
    protected List<CheckBox> list_status;
    protected List<TextView> list_answers;
    /**
     * Only the latest answer dialog is held, and both dialog buttons close whichever dialog this
     * field points to at click time.
     */
    protected Dialog dialog_answer;

    private GestrueQuesVerifyPresenter mPresenter;

    @Click(R.id.bt_gestrue_ques_verify)
    void verify() {
        mPresenter.verify();
    }

    @Click(R.id.tv_back)
    void back() {
        finish();
    }

    @Click(R.id.checkbox_gestrue_ques_verify_q1)
    void changeCheckBoxOne() {
        showDialogAnswer(0);
    }

    @Click(R.id.checkbox_gestrue_ques_verify_q2)
    void changeCheckBoxSecond() {
        showDialogAnswer(1);
    }

    @AfterViews
    public void initView() {
        tv_title.setText(ques_verify);
        tv_gestrue_ques_verify_q1.setText(mPresenter.getQuestion(0));
        tv_gestrue_ques_verify_q2.setText(mPresenter.getQuestion(1));
        // This runs before list_status is filled, so the null branch leaves the verify button
        // disabled on entry.
        checkSaveBtnEnable();

        list_answers = new ArrayList<TextView>();
        list_answers.add(tv_gestrue_ques_verify_answer1);
        list_answers.add(tv_gestrue_ques_verify_answer2);

        list_status = new ArrayList<CheckBox>();
        list_status.add(checkbox_gestrue_ques_verify_q1);
        list_status.add(checkbox_gestrue_ques_verify_q2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * A fresh dialog is built on every tap; id selects the question shown and the answer label and
     * checkbox that OK updates.
     */
    private void showDialogAnswer(final int id) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.registerandlogin_dialog_question_reg_answer, null);
        final TextView tv_q = (TextView) v.findViewById(R.id.et_question_reg);
        final EditText tv_a = (EditText) v.findViewById(R.id.et_answer_reg);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_question_reg_cancel);
        Button bt_ok = (Button) v.findViewById(R.id.bt_question_reg_ok);

        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The answer is trimmed, so an input of only spaces becomes empty, unchecks the
                // box and keeps verify disabled.
                String ans = tv_a.getText().toString().trim();
                list_answers.get(id).setText(ans);
                list_status.get(id).setChecked(!StringUtil.isEmpty(ans));
                checkSaveBtnEnable();
                dialog_answer.cancel();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_answer.cancel();
            }
        });

        mBuilder.setView(v);

        tv_q.setText(mPresenter.getQuestion(id));

        dialog_answer = mBuilder.create();
        dialog_answer.show();
    }

    /**
     * Enables verify only when every box in list_status is checked, returning at the first
     * unchecked one; for example, q1 checked and q2 unchecked gives disabled.
     */
    protected void checkSaveBtnEnable() {
        if (list_status != null) {
            for (int i = 0; i < list_status.size(); i++) {
                if (!list_status.get(i).isChecked()) {
                    bt_gestrue_ques_verify.setEnabled(false);
                    return;
                }
            }
            bt_gestrue_ques_verify.setEnabled(true);
        } else {
            bt_gestrue_ques_verify.setEnabled(false);
        }
    }

    @Override
    public void actionCallback(boolean tag) {
        // On false nothing happens and the screen stays open.
        if (tag) {
            setResult(Activity.RESULT_OK);
            finish(false);
        }
    }

    @Override
    public void finish() {
        // Every plain finish() call, including the back button, reports RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {

        super.onCreate(sp, manager, savedInstanceState);
        // initView reads the question texts through mPresenter, so the presenter must exist before
        // that runs.
        mPresenter = new GestrueQuesVerifyPresenter(this);
        mPresenter.create();
    }

    @Override
    public String getGestrueQuesOne() {
        return tv_gestrue_ques_verify_answer1.getText().toString().trim();
    }

    @Override
    public String getGestrueQuesTwo() {
        return tv_gestrue_ques_verify_answer2.getText().toString().trim();
    }
}
