package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo;

import java.io.Serializable;

/**
 * One scene (video) of a chapter as GetSceneDetails returns it. Serializable because the scene list
 * hands it to the video screen as an intent extra. Times are "H:M" (minimum duration) and "H:M:S"
 * (time already spent).
 */
public class LearningAssessmentScenes implements Serializable {
    private String sceneId;
    private String sceneName;
    private String chapterId;
    private String chapterName;
    private String titleId;
    private String titleName;
    private String levelId;
    private String embedURL;
    private String minimumDuration;
    private String spentTime;
    private String sceneDescription;
    private String synopsis;
    private String isCompletion;
    private String config_View;
    private String isAssessmentConfigured;
    /**
     * Set by the controller when the scenes unlock in order (Config_View "1") and this one is
     * unlocked; scenes with any other Config_View are always shown.
     */
    private boolean showItem;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getEmbedURL() {
        return embedURL;
    }

    public void setEmbedURL(String embedURL) {
        this.embedURL = embedURL;
    }

    public String getMinimumDuration() {
        return minimumDuration;
    }

    public void setMinimumDuration(String minimumDuration) {
        this.minimumDuration = minimumDuration;
    }

    public String getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(String spentTime) {
        this.spentTime = spentTime;
    }

    public void setSceneDescription(String sceneDescription) {
        this.sceneDescription = sceneDescription;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    /**
     * "1" once the member has watched the scene for its minimum duration.
     */
    public String getIsCompletion() {
        return isCompletion;
    }

    public void setIsCompletion(String isCompletion) {
        this.isCompletion = isCompletion;
    }

    public String getConfig_View() {
        return config_View;
    }

    public void setConfig_View(String config_View) {
        this.config_View = config_View;
    }

    public void setIsAssessmentConfigured(String isAssessmentConfigured) {
        this.isAssessmentConfigured = isAssessmentConfigured;
    }

    public boolean getShowItem() {
        return showItem;
    }

    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
    }
}
