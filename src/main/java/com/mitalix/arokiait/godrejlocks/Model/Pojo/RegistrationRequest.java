/*
 * Gathers the member's personal, address, bank and identity-document details in thirty text fields
 * that each start as an empty string and are filled one at a time through setters. Getters hand
 * back the stored string unchanged, and no setter checks, trims or converts its argument, so
 * validation and formatting belong to the caller. Because the setters accept null, a field stays
 * non-null only while no caller passes null into it.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * The enrolment form as it is filled in over the registration steps. Every text field starts empty
 * (never null), so callers can test isEmpty() on any of them.
 */
public class RegistrationRequest {
    private String address = "";
    /**
     * The accessors getFIrstName and setFIrstName keep the field's capital I; code that calls them
     * must use this spelling.
     */
    private String fIrstName = "";
    private String mobile = "";
    private String email = "";
    private String profileImage = "";
    /**
     * Ids are held as text, so a city id of 12 is stored as "12"; Integer.parseInt on an unset ""
     * would throw NumberFormatException, so test isEmpty() first.
     */
    private String cityId = "";
    private String countryId = "";
    /**
     * nativeStateId and stateId are separate fields, so setting one leaves the other at its own
     * value.
     */
    private String nativeStateId = "";
    private String stateId = "";
    /**
     * Dates are stored as the text given, with no parsing or format check, so the caller decides
     * their format.
     */
    private String birthday = "";
    private String anniversaryDate = "";
    private String gender = "";
    private String currentMerchantUserName = "";
    private String district = "";
    private String languageId = "";
    private String mobilePrefix = "";
    /**
     * Starts as "" like the rest; there is no separate flag for whether it has been assigned, so
     * emptiness is the only test.
     */
    private String loyaltyId = "";
    private String postalCode = "";
    private String referrerCode = "";
    private String registrationSource = "";
    private String token = "";
    private String userName = "";
    private String bankName = "";
    private String accountHolderName = "";
    /**
     * The account number is a string, so leading zeros survive: "0012345" is kept as typed, which
     * a numeric type would turn into 12345, and numbers longer than a long can hold fit too.
     */
    private String accountno = "";
    /**
     * Stored as given; no upper-casing or length check is done here.
     */
    private String ifsc = "";
    /**
     * The three image fields hold strings only; what form the image takes is decided by whoever
     * sets them.
     */
    private String bankPassbookImage = "";
    private String aadharFrontImage = "";
    private String aadharBackImage = "";
    /**
     * Held as text so any letters or leading zeros in the number are kept.
     */
    private String identificationNumber = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // Like every setter here, this stores the reference as given; passing null replaces the
        // empty-string start.
        this.address = address;
    }

    public String getFIrstName() {
        return fIrstName;
    }

    public void setFIrstName(String fIrstName) {
        this.fIrstName = fIrstName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getNativeStateId() {
        return nativeStateId;
    }

    public void setNativeStateId(String nativeStateId) {
        this.nativeStateId = nativeStateId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCurrentMerchantUserName(String currentMerchantUserName) {
        this.currentMerchantUserName = currentMerchantUserName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBankPassbookImage() {
        return bankPassbookImage;
    }

    public void setBankPassbookImage(String bankPassbookImage) {
        this.bankPassbookImage = bankPassbookImage;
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

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }
}
