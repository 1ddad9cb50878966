/*
 * Holds one chapter's served fields in plain getter and setter pairs with no logic of its own;
 * each value stays exactly as set, and any field never set stays null, or 0 for the two scene
 * counts.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo;

/**
 * One chapter of a title as GetELearnChapterDetails returns it, with the member's progress (scenes
 * completed out of the chapter's scene count).
 */
public class LearningAssessmentChapter {
    private String chapterId;
    private String titleId;
    private String chapterName;
    private String chapterImage;
    private String synopsis;
    private String description;
    /**
     * Kept as the served text rather than a boolean, so callers compare it as a string.
     */
    private String isAssessmentConfigured;
    private String assessmentConfigID;
    /**
     * Progress is sceneCompleted out of sceneCount, for example 2 of 5 scenes watched; both start
     * at 0 when never set, so a chapter can read as 0 of 0 and anything computing a ratio must
     * handle a sceneCount of 0.
     */
    private int sceneCompleted;
    private int sceneCount;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterImage() {
        return chapterImage;
    }

    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * "0" when the chapter has no assessment.
     */
    public String getIsAssessmentConfigured() {
        return isAssessmentConfigured;
    }

    public void setIsAssessmentConfigured(String isAssessmentConfigured) {
        this.isAssessmentConfigured = isAssessmentConfigured;
    }

    public void setAssessmentConfigID(String assessmentConfigID) {
        this.assessmentConfigID = assessmentConfigID;
    }

    public int getSceneCompleted() {
        return sceneCompleted;
    }

    public void setSceneCompleted(int sceneCompleted) {
        this.sceneCompleted = sceneCompleted;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }
}
