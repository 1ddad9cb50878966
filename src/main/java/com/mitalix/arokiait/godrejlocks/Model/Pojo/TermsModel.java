package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * Terms and conditions text (HTML) in one language, named as the server names it ("English", "Hindi" ...).
 */
public class TermsModel {
    private String HTML;
    private String language;

    public String getHTML() {
        return HTML;
    }

    public void setHTML(String HTML) {
        this.HTML = HTML;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
