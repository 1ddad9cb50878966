/*
 * Carries one set of PAN details as seven strings that stay null until set; the verification and
 * validity flags and the result are text, and no value is interpreted or checked here.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * PAN card details of the member as GetPanDetails returns them, and as the PAN tab submits them.
 */
public class PanData {
    private String isVerified;
    private String panName;
    private String panNumber;
    private String panImage;
    /**
     * The date of birth is stored as whatever text is set, with no parsing or format check.
     */
    private String panDob;
    /**
     * isPanValid and isVerified are separate flags, each set on its own, so one can change without
     * the other.
     */
    private String isPanValid;
    private String result;

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getPanName() {
        return panName;
    }

    public void setPanName(String panName) {
        this.panName = panName;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getPanImage() {
        return panImage;
    }

    public void setPanImage(String panImage) {
        this.panImage = panImage;
    }

    public String getPanDob() {
        return panDob;
    }

    public void setPanDob(String panDob) {
        this.panDob = panDob;
    }

    public String getIsPanValid() {
        return isPanValid;
    }

    public void setIsPanValid(String isPanValid) {
        this.isPanValid = isPanValid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
