/*
 * Pairs a numeric language id with its String value; both fields are package-private, and the
 * Integer id stays null until set.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

public class Language {
    Integer languageId;
    String languageValue;

    public String getLanguageValue() {
        return languageValue;
    }

    public void setLanguageValue(String languageValue) {
        this.languageValue = languageValue;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }
}
