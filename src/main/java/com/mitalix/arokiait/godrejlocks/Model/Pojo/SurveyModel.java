/*
 * Mutable holder for one survey question and the answer given to it, with a separate slot for each
 * answer kind (switch, date, rating, spinner, radio button, image, free text) plus a list of
 * SurveyAnswer choices. It has no logic: each getter returns its field and each setter overwrites
 * it. Any rule about which slot goes with which question type lives in the calling code. Unset
 * fields stay null, except the two Boolean flags, which start false.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SurveyModel {

    private String questionName;
    private String questionType;
    private String questionTypeID;
    private String surveyQuestionId;
    /**
     * The name starts with a capital letter, so setParentId assigns it without "this." because its
     * parameter parentId differs only in case.
     */
    private String ParentId;
    private String switchValue;
    /**
     * Kept apart from switchValue; nothing in this class keeps the two in step, so callers must
     * set both.
     */
    private String actualSwitchValueForBackend;
    private String datePickerString;
    private String ratingValue;
    private String spinnerValue;
    /**
     * Holds the Bitmap object itself, not a path, so the pixels stay in memory as long as the
     * model does.
     */
    private Bitmap imageValue;
    private String responseString;
    /**
     * A String rather than a Boolean, so callers test it by comparing text.
     */
    private String isMandatory;
    private String radioButtonValue;
    /**
     * A Boolean wrapper: setShowQuestion(null) is accepted, and unboxing that null result in a
     * condition would throw NullPointerException.
     */
    private Boolean showQuestion=false;
    private Boolean showMandatoryInternal=false;
    /**
     * Null until setSurveyAnswers is called. The getter hands out this same list, so changes
     * callers make to it show up in the model.
     */
    private ArrayList<SurveyAnswer> surveyAnswers;

    public Boolean getShowMandatoryInternal() {
        return showMandatoryInternal;
    }

    public void setShowMandatoryInternal(Boolean showMandatoryInternal) {
        this.showMandatoryInternal = showMandatoryInternal;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getRadioButtonValue() {
        return radioButtonValue;
    }

    public void setRadioButtonValue(String radioButtonValue) {
        this.radioButtonValue = radioButtonValue;
    }

    public String getSpinnerValue() {
        return spinnerValue;
    }

    public void setSpinnerValue(String spinnerValue) {
        this.spinnerValue = spinnerValue;
    }

    public String getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(String ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getDatePickerString() {
        return datePickerString;
    }

    public void setDatePickerString(String datePickerString) {
        this.datePickerString = datePickerString;
    }

    public String getActualSwitchValueForBackend() {
        return actualSwitchValueForBackend;
    }

    public void setActualSwitchValueForBackend(String actualSwitchValueForBackend) {
        this.actualSwitchValueForBackend = actualSwitchValueForBackend;
    }

    public Boolean getShowQuestion() {
        return showQuestion;
    }

    public void setShowQuestion(Boolean showQuestion) {
        this.showQuestion = showQuestion;
    }

    public String getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }

    public Bitmap getImageValue() {
        return imageValue;
    }

    public void setImageValue(Bitmap imageValue) {
        this.imageValue = imageValue;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public ArrayList<SurveyAnswer> getSurveyAnswers() {
        return surveyAnswers;
    }

    /**
     * Stores the caller's list reference as given; later edits to that list change this model.
     */
    public void setSurveyAnswers(ArrayList<SurveyAnswer> surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTypeID() {
        return questionTypeID;
    }

    public void setQuestionTypeID(String questionTypeID) {
        this.questionTypeID = questionTypeID;
    }

    public String getSurveyQuestionId() {
        return surveyQuestionId;
    }

    public void setSurveyQuestionId(String surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }
}
