/*
 * Replays the login storage twice for the same user, then checks after a session clear that the
 * second login's state and question links replaced the first. login fetches the user by id,
 * overwrites state, token, name and password, and saves the user. It then deletes that user's
 * question links and adds one link for each id in the list. The Question rows must be added
 * beforehand, so that each link can resolve its text.
 */
package com.lanmerel.jiaxin_v2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.entity.Question;
import de.greenrobot.entity.User;
import de.greenrobot.entity.UserQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The user and the ids of their security questions, stored as LoginDataCenter.disposeLoginMsg does. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserTest {

    /**
     * questionIds must be a comma-separated list of numeric ids. Each id is parsed with
     * Long.valueOf.
     */
    private void login(long id, String name, int state, String questionIds) {
        // getUser returns an entity to fill even for an id not yet stored; the first login for 42
        // relies on this.
        User user = UserDBHelp.getInstance().getUser(id);
        user.setState(state);
        user.setToken("tk-" + name);
        user.setName(name);
        // Stored as 1, this reads back as true from getUserPassword.
        user.setPassword(1);
        UserDBHelp.getInstance().addUser(user);
        // Clearing old links first makes the second login's "2,3" replace "1,2" instead of adding
        // to it.
        UserQuestionDBHelp.getInstance().deleteByUserId(id);
        for (String q : questionIds.split(",")) {
            UserQuestion uq = new UserQuestion();
            uq.setQuesId(Long.valueOf(q));
            uq.setUserId(id);
            UserQuestionDBHelp.getInstance().addUserQuestion(uq);
        }
    }

    @Test
    public void userAndSecurityQuestionsAreStoredAtLogin() {
        QuestionDBHelp.getInstance().addQuestion(new Question(1, "1", "您母亲的姓名"));
        QuestionDBHelp.getInstance().addQuestion(new Question(2, "1", "您的出生地"));
        QuestionDBHelp.getInstance().addQuestion(new Question(3, "2", "您的小学名称"));
        login(42, "13800000000", 201, "1,2");
        login(42, "13800000000", 200, "2,3");

        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        // Two logins with id 42 leave one user, so addUser replaces by id.
        assertEquals(1, UserDBHelp.getInstance().getUsers().size());
        assertEquals(200, UserDBHelp.getInstance().getUserState(42));
        assertTrue(UserDBHelp.getInstance().getUserPassword(42));
        User user = UserDBHelp.getInstance().getUser(42);
        assertEquals("tk-13800000000", user.getToken());
        List<UserQuestion> questions = user.getQuestions();
        // Questions 2 and 3 come back in insertion order, which the next two assertions rely on.
        assertEquals(2, questions.size());
        assertEquals("您的出生地", questions.get(0).getQuestion().getQuesContent());
        assertEquals("您的小学名称", questions.get(1).getQuestion().getQuesContent());
        // An unknown user id reads as state 0.
        assertEquals(0, UserDBHelp.getInstance().getUserState(43));
    }
}
