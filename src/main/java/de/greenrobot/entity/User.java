/*
 * Holds one user row: identity and contact strings, tokens, a password-set flag, a gesture
 * password, state, profile fields and the account name. After __setDaoSession attaches it,
 * getQuestions lazily loads the UserQuestion rows for userId, and update writes this object back
 * through the session's UserDao. Without an attached session both methods throw DaoException.
 */
package de.greenrobot.entity;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.DaoSession;
import de.greenrobot.dao.UserDao;
import de.greenrobot.dao.UserQuestionDao;

import java.util.List;

/**
 * 用户表
 */
public class User {
    /**
     * Primitive long, so a User built with the no-arg constructor has id 0, and getQuestions then
     * queries the questions for user 0.
     */
    private long userId;  //用户ID
    private String name;  //用户名
    private String nickname;  //昵称
    private String mobile;  //手机号
    private String email;  //邮箱
    private String icon;  //头像
    private String token;  //登录token
    private String utoken;  //用户token
    private Integer password;  //是否已设密码(0未设)
    private String gesturePassword;  //手势密码
    private Integer state;  //状态(200正常,201退出,120锁定)
    private String signature;  //签名
    private Integer sex;  //性别
    private String jx;  //账号
    private String questionId;  //密保问题ID
    private String account;  //登录账号

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Cached list of this user's UserQuestion rows; it is null until the first getQuestions call
     * succeeds, and no method here clears it.
     */
    private List<UserQuestion> questions;

    public User() {
    }

    /**
     * Only userId is set; every object field, password and state included, stays null.
     */
    public User(long userId) {
        this.userId = userId;
    }

    public User(long userId, String name, String nickname, String mobile, String email, String icon, String token, String utoken, Integer password, String gesturePassword, Integer state, String signature, Integer sex, String jx, String questionId, String account) {
        this.userId = userId;
        this.name = name;
        this.nickname = nickname;
        this.mobile = mobile;
        this.email = email;
        this.icon = icon;
        this.token = token;
        this.utoken = utoken;
        this.password = password;
        this.gesturePassword = gesturePassword;
        this.state = state;
        this.signature = signature;
        this.sex = sex;
        this.jx = jx;
        this.questionId = questionId;
        this.account = account;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO is taken once here and cached for update; a null session clears both fields,
        // which detaches the entity.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public Integer getPassword() {
        return password;
    }

    public void setPassword(Integer password) {
        this.password = password;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<UserQuestion> getQuestions() {
        // Once loaded, the same list is returned on every later call, so rows added or removed in
        // storage afterwards are not seen, and edits to the list are not persisted.
        if (questions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserQuestionDao targetDao = daoSession.getUserQuestionDao();
            List<UserQuestion> questionsNew = targetDao._queryUser_Questions(userId);
            // The query runs outside the lock and the null check is repeated inside it, so when
            // two threads race only the first list is kept and both callers return that same list.
            synchronized (this) {
                if(questions == null) {
                    questions = questionsNew;
                }
            }
        }
        return questions;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Changes made through the setters reach storage only through this call; nothing is saved
        // automatically.
        myDao.update(this);
    }

}
