package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo;

import java.util.ArrayList;

/**
 * A level of a chapter: the scenes that share one LevelId, in served order. The assessment flags
 * are those of the level's first scene.
 */
public class LearnigLevel {
    private String levelId;
    private String isAssessmentConfigured;
    private String assessmentConfigID;
    private ArrayList<LearningAssessmentScenes> learningAssessmentScenes;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getIsAssessmentConfigured() {
        return isAssessmentConfigured;
    }

    public void setIsAssessmentConfigured(String isAssessmentConfigured) {
        this.isAssessmentConfigured = isAssessmentConfigured;
    }

    public String getAssessmentConfigID() {
        return assessmentConfigID;
    }

    public void setAssessmentConfigID(String assessmentConfigID) {
        this.assessmentConfigID = assessmentConfigID;
    }

    /**
     * Null until the controller collects the level's first scene.
     */
    public ArrayList<LearningAssessmentScenes> getLearningAssessmentScenes() {
        return learningAssessmentScenes;
    }

    public void setLearningAssessmentScenes(ArrayList<LearningAssessmentScenes> learningAssessmentScenes) {
        this.learningAssessmentScenes = learningAssessmentScenes;
    }
}
