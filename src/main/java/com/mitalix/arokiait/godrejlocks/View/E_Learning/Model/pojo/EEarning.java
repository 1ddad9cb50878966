/*
 * Holds one e-learning earning record as eight text fields filled through setters; marks, points
 * and the transaction date stay strings as given, with no parsing or checks.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo;

/**
 * One e-learning earning (points for an assessment) as GetEarningRedemptionDetailsForELearning
 * returns it.
 */
public class EEarning {
    private String assessmentName;
    private String assessmentStatus;
    private String rewardTransactionDate;
    private String titleName;
    private String chapterName;
    private String sceneName;
    /**
     * Marks and points are text, so any sum or comparison needs them parsed first.
     */
    private String totalMarks;
    private String totalPoints;

    /**
     * Each setter stores its argument as it is, null included.
     */
    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public void setRewardTransactionDate(String rewardTransactionDate) {
        this.rewardTransactionDate = rewardTransactionDate;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
