/*
 * Carries one title's served fields in plain getter and setter pairs with no logic or checks; each
 * value is returned exactly as it was set, and any field never set stays null.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo;

/**
 * One e-learning title (course) as GetELearningDetails returns it. The chapter count is kept as the
 * served text; description is the HTML template shown behind "Read More".
 */
public class LearningAssessmentTitle {
    /**
     * The key that a title's chapters point back to through their own titleId.
     */
    private String titleId;
    private String title;
    private String image;
    private String synopsis;
    private String description;
    /**
     * Stored as text, so a count such as "12" must be parsed before any arithmetic, and a null or
     * non-numeric value would make Integer.parseInt throw.
     */
    private String chapterCount;
    private String configureViewId;
    /**
     * The language names and their ids arrive as two separate strings set independently, so
     * nothing here keeps them in step with each other.
     */
    private String availableLanguages;
    private String availableLanguagesID;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    /**
     * "1" when the title's chapters unlock one after another.
     */
    public String getConfigureViewId() {
        return configureViewId;
    }

    public void setConfigureViewId(String configureViewId) {
        this.configureViewId = configureViewId;
    }

    public void setAvailableLanguages(String availableLanguages) {
        this.availableLanguages = availableLanguages;
    }

    public void setAvailableLanguagesID(String availableLanguagesID) {
        this.availableLanguagesID = availableLanguagesID;
    }
}
