/*
 * Carries one member's identity-card record as plain text fields behind accessor pairs, with no
 * checks or conversions of its own.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * Aadhaar (identity card) details of the member: verification flag, number and the two card images.
 */
public class AadharData {
    /**
     * The verification flag is text, not a boolean, so callers compare its string value; it stays
     * null until set.
     */
    private String isVerified;
    /**
     * Held as text, so leading zeros and any spacing survive exactly as given.
     */
    private String aadharNumber;
    private String aadharFrontImage;
    private String aadharBackImage;

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getAadharFrontImage() {
        return aadharFrontImage;
    }

    public void setAadharFrontImage(String aadharFrontImage) {
        this.aadharFrontImage = aadharFrontImage;
    }

    public String getAadharBackImage() {
        return aadharBackImage;
    }

    public void setAadharBackImage(String aadharBackImage) {
        this.aadharBackImage = aadharBackImage;
    }
}
