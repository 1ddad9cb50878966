/*
 * Plain holder filled through setters and read through getters, with no checks or conversion of
 * its own.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

/**
 * The member's accident insurance as GetInsuranceDetails returns it. The dates come as
 * "dd-MM-yyyy[ time]"; date of birth, start and expiry date may be missing from the reply and then
 * stay empty. download holds the certificate as a base64 PDF.
 */
public class AccidentailInsuranceDetail {
    /**
     * These fields are null until set, unlike the three date fields below.
     */
    private String insuranceCompany;
    private String insuranceId;
    private String insuranceType;
    /**
     * Starts as "" so a reply without a date of birth still gives a non-null string. The same
     * holds for expiryDate and startDate.
     */
    private String dob = "";
    private String customerName;
    private String expiryDate = "";
    private String startDate = "";
    private String amount;
    private String nomineeName;
    /**
     * Stored as the base64 text itself. Decoding and saving it as a PDF happen outside this class.
     */
    private String download;

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
