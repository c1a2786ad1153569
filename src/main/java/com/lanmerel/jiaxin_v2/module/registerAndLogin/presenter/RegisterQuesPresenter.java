/*
 * Registers three security questions with answers for the SharedPref user. The constructor loads
 * the full question list from the local DB once, and the view reads it through getQuestions to
 * offer choices. resgiterQues then sends the three ids and answers the view holds. The reply
 * arrives as an EventBus event on the main thread after create(); only a success event is handled,
 * and it reports true.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.QuestionDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Question;
import de.greenrobot.event.EventBus;

import java.util.List;

public class RegisterQuesPresenter implements IBasePersenter {

    IResgiterQuesView view;
    List<Question> questions;

    public RegisterQuesPresenter(IResgiterQuesView iView) {
        this.view = iView;
        // Loaded once when the presenter is built, so later DB changes are not picked up.
        questions = QuestionDBHelp.getInstance().getList();
    }

    public interface IResgiterQuesView extends IView {
        void resgiterQuesResult(boolean result);

        int getQ1Id();
        String getQ1Answer();
        int getQ2Id();
        String getQ2Answer();
        int getQ3Id();
        String getQ3Answer();
    }

    public void resgiterQues() {
        RpcSendManager.getInstance().RegisterAndLoadModul().registerVerifyQuestions(SharedPref.getUserName(),
                view.getQ1Id(),view.getQ1Answer(),view.getQ2Id(),view.getQ2Answer(),view.getQ3Id(),view.getQ3Answer(),view.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns the field's own list object, so changes made by the caller are seen here too.
     */
    public List<Question> getQuestions() {
        return questions;
    }

    public void onEventMainThread(RpcNetEvent.RegisterQuestionReturn event) {
        view.resgiterQuesResult(true);
    }
}
