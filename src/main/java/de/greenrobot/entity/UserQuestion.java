/*
 * Links one user to one question by holding a userId and a quesId. Once a DaoSession is attached,
 * getQuestion loads the matching Question through QuestionDao and caches it per quesId, and delete
 * removes this row through the session's UserQuestionDao. Both throw DaoException when the entity
 * is detached. User.getQuestions returns lists of these objects.
 */
package de.greenrobot.entity;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.QuestionDao;
import de.greenrobot.dao.UserQuestionDao;

/**
 * 用户密保问题表
 */
public class UserQuestion {
    private Long id;
    private Long quesId;
    private Long userId;

    private Question question;
    private Long question__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserQuestionDao myDao;

    public UserQuestion() {
    }

    public UserQuestion(Long id) {
        this.id = id;
    }

    public UserQuestion(Long id, Long quesId, Long userId) {
        this.id = id;
        this.quesId = quesId;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the DAO for delete; a null session clears it, after which delete throws.
        myDao = daoSession != null ? daoSession.getUserQuestionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQuesId() {
        return quesId;
    }

    public void setQuesId(Long quesId) {
        this.quesId = quesId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    /** To-one relationship, resolved on first access. */
    public Question getQuestion() {
        // Example: quesId 3 loads Question 3 and records 3 as resolved, and later calls reuse it
        // until setQuesId changes the id. A null quesId is never recorded as resolved, so each
        // call queries again.
        Long __key = this.quesId;
        if (question__resolvedKey == null || !question__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            Question questionNew = targetDao.load(__key);
            synchronized (this) {
                question = questionNew;
                question__resolvedKey = __key;
            }
        }
        return question;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
