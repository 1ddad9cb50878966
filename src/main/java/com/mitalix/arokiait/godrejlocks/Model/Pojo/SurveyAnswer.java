/*
 * Holds one answer option of a survey question: question and answer ids, answer text, a checked
 * marker and on/off texts, all Strings behind plain accessors.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

public class SurveyAnswer {
    private String SurveyQuestionId;
    private String SurveyAnswerId;
    private String SurveyAnswers;
    /**
     * The checked state is a String, not a boolean, so callers decide through the values they
     * store what counts as checked; it is null until set.
     */
    private String SurveyisCheckd;

    private String textOn, textOff;

    public String getTextOff() {
        return textOff;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
    }

    public String getTextOn() {
        return textOn;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
    }

    public String getSurveyisCheckd() {
        return SurveyisCheckd;
    }

    public void setSurveyisCheckd(String surveyisCheckd) {
        SurveyisCheckd = surveyisCheckd;
    }

    public String getSurveyAnswerId() {
        return SurveyAnswerId;
    }

    public void setSurveyAnswerId(String surveyAnswerId) {
        SurveyAnswerId = surveyAnswerId;
    }

    public String getSurveyAnswers() {
        return SurveyAnswers;
    }

    public void setSurveyAnswers(String surveyAnswers) {
        SurveyAnswers = surveyAnswers;
    }

    public String getSurveyQuestionId() {
        return SurveyQuestionId;
    }

    public void setSurveyQuestionId(String surveyQuestionId) {
        SurveyQuestionId = surveyQuestionId;
    }
}
