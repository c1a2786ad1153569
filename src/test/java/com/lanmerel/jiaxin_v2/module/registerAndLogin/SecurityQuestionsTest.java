/*
 * Fills the security-question screen that is reached from the first-login chooser. Tapping an
 * answer before any question is chosen must give a toast. Then each of the three rows picks a
 * question from the list dialog and types its answer into the answer dialog. The second row first
 * tries the question the first row already took, which leaves the picker open. With three
 * questions answered, save is enabled; once the next activity is queued the success toast is
 * checked, and that activity must be the gesture setup.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginIndexActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.QuesRegisterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Register three different security questions with their answers, then on to the gesture. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsTest {

    @Test
    public void threeDifferentQuestionsAnsweredAreSavedAndTheGestureSetupOpens() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginIndexActivity_ index = (LoginIndexActivity_) app.login("13900000010", "12345678");
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agreen).performClick();
            index.findViewById(R.id.login_index_ques_reg).performClick();
            QuesRegisterActivity_ screen = app.next(index, QuesRegisterActivity_.class);

            screen.findViewById(R.id.tv_answer1).performClick();
            // No question is chosen at this point, so tapping the first answer row must give this
            // toast.
            assertEquals("请先选择问题", AppRun.toast());

            // The two arrays are parallel: index row pairs a question row with its answer row.
            int[] questionRows = {R.id.tv_question1, R.id.tv_question2, R.id.tv_question3};
            int[] answerRows = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3};
            for (int row = 0; row < 3; row++) {
                screen.findViewById(questionRows[row]).performClick();
                AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
                ListView list = picker.findViewById(R.id.lv_questions_reg);
                if (row == 1) { // the first row's question is taken: picking it again does nothing
                    // Position 0 is the question row 0 just took, so the picker must stay open.
                    list.performItemClick(null, 0, 0);
                    assertTrue(picker.isShowing());
                }
                // Row n picks list position n, so the rows take positions 0, 1 and 2 and no two of
                // them share a question; a new pick closes the picker.
                list.performItemClick(null, row, row);
                assertFalse(picker.isShowing());

                screen.findViewById(answerRows[row]).performClick();
                AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
                ((EditText) answer.findViewById(R.id.et_answer_reg)).setText("答案" + row);
                answer.findViewById(R.id.bt_question_reg_ok).performClick();
                // The typed answer, built with the row index, must be written back into that row's
                // answer view.
                assertEquals("答案" + row, ((TextView) screen.findViewById(answerRows[row])).getText().toString());
            }
            // Only the first two rows are compared here; the third differs because it took list
            // position 2.
            assertFalse(((TextView) screen.findViewById(R.id.tv_question1)).getText().toString()
                    .equals(((TextView) screen.findViewById(R.id.tv_question2)).getText().toString()));
            assertTrue(screen.findViewById(R.id.ques_save).isEnabled());
            screen.findViewById(R.id.ques_save).performClick();

            // Saving is asynchronous, so the test waits until the next activity is queued before
            // it reads the toast and takes that activity.
            app.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(screen.getString(R.string.validation_success), AppRun.toast());
            app.next(screen, GestureLockActivity_.class);
        }
    }
}
