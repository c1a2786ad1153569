/*
 * Plain holder for one question row: a numeric id plus type and content strings;
 * UserQuestion.getQuestion loads these by quesId.
 */
package de.greenrobot.entity;

/**
 * 密保问题表
 */
public class Question {
    /**
     * Primitive long, so the no-arg constructor leaves it 0 rather than null, unlike the Long ids
     * of the other rows.
     */
    private long quesId;
    private String quesType;
    private String quesContent;

    public Question() {
    }

    public Question(long quesId) {
        this.quesId = quesId;
    }

    public Question(long quesId, String quesType, String quesContent) {
        this.quesId = quesId;
        this.quesType = quesType;
        this.quesContent = quesContent;
    }

    public long getQuesId() {
        return quesId;
    }

    public void setQuesId(long quesId) {
        this.quesId = quesId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }
}
