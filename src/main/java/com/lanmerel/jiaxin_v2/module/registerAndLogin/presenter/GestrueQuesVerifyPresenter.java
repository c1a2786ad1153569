/*
 * Checks security question answers before a gesture lock reset. The constructor loads the current
 * user's saved questions from the local DB and keeps a random pick of them. getQuestion gives
 * their text to the view, and verify sends two question ids with the view's two answers. The reply
 * comes through EventBus on the main thread after create() and is reported through actionCallback.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.ServiceUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Question;
import de.greenrobot.entity.User;
import de.greenrobot.entity.UserQuestion;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GestrueQuesVerifyPresenter implements IBasePersenter {

    private IGestrueQuesVerifyPresenter IPersenter;
    /**
     * The questions shown to the user, in the order their answers are sent; verify and getQuestion
     * both guard against it holding fewer than two.
     */
    private List<Question> ques;


    public GestrueQuesVerifyPresenter(IGestrueQuesVerifyPresenter IPersenter) {
        this.IPersenter = IPersenter;
        User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        List<Question> questions = new ArrayList<>();
        // Any exception while reading, such as a missing user row, is swallowed. The list keeps
        // whatever was added before the exception, so with no user row it stays empty.
        try {
            List<UserQuestion> uq = user.getQuestions();
            for(int i=0;i<uq.size();i++){
                Question q = uq.get(i).getQuestion();
                // Links without a question entity are skipped, so the list can be shorter than the
                // user's saved links.
                if(q!=null){
                    questions.add(q);
                }
            }
        }catch (Exception e){}

        // Entries 0 and 1 of the result are what verify pairs with answers one and two.
        ques = ServiceUtil.getRandomArrayFromList(questions,2);
    }


    public interface IGestrueQuesVerifyPresenter extends IView {
        String getGestrueQuesOne();
        String getGestrueQuesTwo();
        void actionCallback(boolean result);
    }

    public void verify(){
        // With fewer than two questions nothing is sent and the view gets no callback at all. Ids
        // are narrowed to int for the RPC call.
        if(ques.size()>=2) {
            RpcSendManager.getInstance().RegisterAndLoadModul().resetGestureVerifyQuestion(SharedPref.getUserName(),
                    (int) ques.get(0).getQuesId(),
                    IPersenter.getGestrueQuesOne(),
                    (int) ques.get(1).getQuesId(),
                    IPersenter.getGestrueQuesTwo(),
                    IPersenter.getActivity());
        }
    }

    /**
     * Index 0 and 1 match getGestrueQuesOne and getGestrueQuesTwo. An index past the list, for
     * example 1 when only one question was found, gives an empty string.
     */
    public String getQuestion(int index){
        return index < ques.size()?ques.get(index).getQuesContent():"";
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
    EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(RpcNetEvent.ResetQuestionReturn event) {
        IPersenter.actionCallback(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.ResetQuestionReturn event) {
        IPersenter.actionCallback(false);
    }

}
