/*
 * Collects three security questions with answers and submits them through RegisterQuesPresenter,
 * which reads them back through the getQ…Id and getQ…Answer methods. Tapping a question label
 * opens a list dialog of the presenter's questions, where a row already used by any slot cannot be
 * picked. Tapping an answer label opens an edit dialog, but only once that slot has a question.
 * The question, answer and selectQuseIndexs arrays and the three view lists are all indexed by
 * slot 0 to 2. Save is enabled only when all three check boxes are ticked; on success it opens the
 * gesture lock screen and closes this screen and the login index.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.RegisterQuesPresenter;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view.QuestionRegAdapter;

import de.greenrobot.entity.Question;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_register_ques)
@SuppressLint({ "NewApi", "ValidFragment" })
public class QuesRegisterActivity extends JXBaseActivity implements RegisterQuesPresenter.IResgiterQuesView {
	
	// Ticked when the matching slot has a non-empty answer; checkSaveBtnEnable reads them to
	// decide whether save is allowed.
	@ViewById
	CheckBox cb_ques1_status,cb_ques2_status,cb_ques3_status;
	@ViewById
	TextView tv_question1,tv_question2,tv_question3,tv_answer1,tv_answer2,tv_answer3,tv_title;
	@ViewById
	Button ques_save;
	// Kept as fields so the dialog click handlers can close the dialog they belong to; each new
	// dialog replaces the previous reference.
	AlertDialog dialog_ques, dialog_answer;
	@StringRes
	String use_ques_verify,validation_success;
	RegisterQuesPresenter presenter;
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		presenter = new RegisterQuesPresenter(this);
		presenter.create();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	// Chosen question per slot; an entry stays null until the user picks one, and the id getters
	// return 0 for it.
	Question[] question=new Question[3];
	String[] answer =new String[3];
	// Adapter row chosen per slot, with -1 meaning none; it is handed to QuestionRegAdapter and
	// used to block picking a row another slot already holds.
	int [] selectQuseIndexs;
	@StringArrayRes
	String[] questions;

	List<TextView> list_questions,list_answers;
	List<CheckBox> list_status;

	// If init has not yet built list_status, checkSaveBtnEnable takes its null branch and disables
	// save.
	@AfterViews
	public void initView(){
		tv_title.setText(use_ques_verify);
		checkSaveBtnEnable();
	}
	
	@AfterViews
	public void init() {
		// Lists are filled in slot order, so index i in each list matches index i of question,
		// answer and selectQuseIndexs.
		list_questions = new ArrayList<TextView>();
		list_answers = new ArrayList<TextView>();
		list_status = new ArrayList<CheckBox>();
		list_questions.add(tv_question1);
		list_questions.add(tv_question2);
		list_questions.add(tv_question3);
		list_answers.add(tv_answer1);
		list_answers.add(tv_answer2);
		list_answers.add(tv_answer3);
		list_status.add(cb_ques1_status);
		list_status.add(cb_ques2_status);
		list_status.add(cb_ques3_status);
		// -1 in every slot means nothing is picked yet, so no row is blocked at the start.
		selectQuseIndexs = new int[]{-1,-1,-1};
	}
	
	public void changeQuestionText(int id,String str){
		this.list_questions.get(id).setText(str);
	}
	
	public void changeAnswerText(int id,String str){
		this.list_answers.get(id).setText(str);
	}
	
	@Click({R.id.tv_question1,R.id.tv_question2,R.id.tv_question3})
	public void showDialog1(View tv){
		// Maps the tapped label to its slot: question1 is 0, question2 is 1, question3 is 2.
		int id = -1;
		switch (tv.getId()) {
		case R.id.tv_question1:
			id = 0;
			break;
		case R.id.tv_question2:
			id = 1;
			break;
		case R.id.tv_question3:
			id = 2;
			break;

		default:
			break;
		}
		showDialogQuestion(id);
	}
	
	@Click(R.id.back)
	void back(){
		finish();
	}
	
	@Click({R.id.tv_answer1,R.id.tv_answer2,R.id.tv_answer3})
	public void showDialog2(View tv){
		int id = -1;
		switch (tv.getId()) {
		case R.id.tv_answer1:
			id = 0;
			break;
		case R.id.tv_answer2:
			id = 1;
			break;
		case R.id.tv_answer3:
			id = 2;
			break;
		default:
			break;
		}
		// An answer is only allowed once the slot has a question with non-empty text; otherwise a
		// toast is shown and no dialog opens.
		if(question[id]==null||StringUtil.isEmpty(question[id].getQuesContent())){
			Toast.makeText(getActivity(), "请先选择问题", 0).show();
		}else{
			showDialogAnswer(id);
		}
	}
	
	private void showDialogQuestion(final int id) {
		// Nothing opens until the presenter has a question list.
		if(presenter.getQuestions() != null) {
			final QuestionRegAdapter myadapter = new QuestionRegAdapter(getActivity(),presenter.getQuestions(), selectQuseIndexs);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.registerandlogin_dialog_questions_reg, null);
			ListView lv = (ListView) v.findViewById(R.id.lv_questions_reg);
			lv.setAdapter(myadapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// A tap on a row held by any slot, this one included, is ignored and the
					// dialog stays open; for example, with {2,-1,-1}, slot 1 tapping row 2 returns
					// here.
					for(int i=0;i<selectQuseIndexs.length;i++){
						if(selectQuseIndexs[i] == arg2){
							return;
						}
					}
					question[id]=(Question)myadapter.getItem(arg2);
					changeQuestionText(id,question[id].getQuesContent());
					// Overwriting the slot's entry frees its previous row for the other slots and
					// blocks the new one.
					selectQuseIndexs[id] = arg2;
					dialog_ques.dismiss();
				}
			});
			builder.setView(v);
			dialog_ques = builder.create();
			dialog_ques.show();
		}
	}

	private void showDialogAnswer(final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.registerandlogin_dialog_question_reg_answer, null);
		final TextView tv_q = (TextView) v.findViewById(R.id.et_question_reg);
		final EditText tv_a = (EditText) v.findViewById(R.id.et_answer_reg);
		Button bt_cancel = (Button) v.findViewById(R.id.bt_question_reg_cancel);
		Button bt_ok = (Button) v.findViewById(R.id.bt_question_reg_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty answer is still stored and shown, but its box is unchecked, so save
				// stays disabled.
				answer[id] = tv_a.getText().toString();
				list_answers.get(id).setText(answer[id]);
				list_status.get(id).setChecked(!StringUtil.isEmpty(tv_a.getText().toString()));
				checkSaveBtnEnable();
				dialog_answer.cancel();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 dialog_answer.cancel();
			}
		});
		// question[id] is non-null here because showDialog2 checks it before calling this method.
		tv_q.setText(question[id].getQuesContent());
		builder.setView(v);
		dialog_answer = builder.create();
		dialog_answer.show();
	}
	
	@Click(R.id.ques_save)
	public void save(){
		presenter.resgiterQues();
	}
	
	// Returns at the first unchecked box, so save is enabled only if every one of the three boxes
	// is ticked.
	private void checkSaveBtnEnable(){
		if(list_status!=null){
			for(int i = 0 ; i < list_status.size(); i++){
				if(!list_status.get(i).isChecked()){
					ques_save.setEnabled(false);
					return;
				}
			}
			ques_save.setEnabled(true);
		}else{
			ques_save.setEnabled(false);
		}
	}

	@Override
	public void resgiterQuesResult(boolean result) {
		 if(result){
			 Toast.showImageShort(R.drawable.img_toast_right, validation_success);
			 startActivity(GestureLockActivity_.class);
			 finish(false);
			 // Also closes the login index screen, so going back from the gesture lock screen does
			 // not return to login.
			 MainApplication.getInstance().finishActivity(LoginIndexActivity_.class, false);
		 }
	}
	@Override
	public int getQ1Id() {
		// Returns 0 when the slot has no question; otherwise the question id is cast to int.
		return question[0]!=null?(int)question[0].getQuesId():0;
	}

	@Override
	public String getQ1Answer() {
		// The answer is read back from its label, which holds the last text confirmed in the
		// answer dialog, and is trimmed here.
		return tv_answer1.getText().toString().trim();
	}

	@Override
	public int getQ2Id() {
		return question[1]==null?0:(int)question[1].getQuesId();
	}

	@Override
	public String getQ2Answer() {
		return tv_answer2.getText().toString().trim();
	}

	@Override
	public int getQ3Id() {
		return question[2]==null?0:(int)question[2].getQuesId();
	}

	@Override
	public String getQ3Answer() {
		return tv_answer3.getText().toString().trim();
	}

	
}
