/*
 * Carries one member's profile as plain fields with no logic beyond the accessors. Most location
 * and choice fields come in pairs of a display name and an id, such as city with cityId or state
 * with stateId. The two halves of each pair are set separately, so nothing keeps them matching.
 * Values that may be absent use boxed types, which stay null until set.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * Profile of a member: personal, address and bank details, as the customer details service returns them
 * and the profile update sends them back.
 */
public class Customer {
    private String userName;
    private String lastName;
    /**
     * Email is stored as given; emailStatus is separate text, and nothing here checks the address
     * format or ties the status to it.
     */
    private String email;
    /**
     * address is the free-text line, while addressId is a text id kept apart from the numeric
     * location ids below.
     */
    private String address;
    private String addressId;
    /**
     * city, state, country and district carry names, and their numeric ids sit in cityId, stateId,
     * countryId and districtId. Nothing here rejects -1, the placeholder id of the spinner rows,
     * so a caller that copies a placeholder selection stores it as if it were a real id.
     */
    private String city;
    private String state;
    private String country;
    private String district;
    /**
     * nativeState and nativeStateName are two separate text fields beside the numeric
     * nativeStateId, and each is set on its own.
     */
    private String nativeState;
    private String nativeStateName;
    /**
     * Dates are text in the service's own format; nothing here parses or checks them, so two of
     * them can only be compared as strings.
     */
    private String dob;
    private String anniversary;
    private String gender;
    /**
     * language and languageName are separate texts beside languageId; setting one does not update
     * the others.
     */
    private String language;
    private String languageName;
    private String loyaltyId;
    /**
     * The image is held as text, as whatever reference the service supplies; nothing here loads or
     * encodes it.
     */
    private String profileImage;
    private String emailStatus;
    /**
     * Nominee data is stored as received; the nominee date, like dob, stays unparsed text.
     */
    private String nominee;
    private String nomineeDOB;
    private String nomineeRelationShip;
    private String accountHolderName;
    /**
     * The account number is text, so leading zeros survive: 0012345 stays 0012345, where a numeric
     * field would keep only 12345.
     */
    private String accountNumber;
    private String bankName;
    /**
     * ifsc is stored as received, with no format check.
     */
    private String ifsc;
    private String bankPassbookImage;
    /**
     * Verification and presence flags are text rather than booleans, so callers compare string
     * values.
     */
    private String bankAccountVerifiedStatus;
    private String bankDetailsExitsProfile;
    /**
     * mobile and zip are Long, so a number with a leading zero loses it. Either getter returns
     * null when the value was never set, and unboxing that null into a long throws
     * NullPointerException.
     */
    private Long mobile;
    private Long zip;
    /**
     * These ids are Integer and stay null when absent. Compare them with equals, because == on
     * boxed Integers compares identity and only matches by chance for the cached values from -128
     * to 127.
     */
    private Integer cityId;
    private Integer stateId;
    private Integer countryId;
    private Integer districtId;
    private Integer nativeStateId;
    private Integer languageId;
    /**
     * customer_id and customer_detailId are two distinct ids, and neither is derived from the
     * other here.
     */
    private Integer customer_id;
    private Integer customer_detailId;
    private Integer proffessionId;
    private Integer incomeId;
    private Integer agegroupId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNativeState() {
        return nativeState;
    }

    public void setNativeState(String nativeState) {
        this.nativeState = nativeState;
    }

    public void setNativeStateName(String nativeStateName) {
        this.nativeStateName = nativeStateName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getNominee() {
        return nominee;
    }

    public void setNominee(String nominee) {
        this.nominee = nominee;
    }

    public void setNomineeDOB(String nomineeDOB) {
        this.nomineeDOB = nomineeDOB;
    }

    public String getNomineeRelationShip() {
        return nomineeRelationShip;
    }

    public void setNomineeRelationShip(String nomineeRelationShip) {
        this.nomineeRelationShip = nomineeRelationShip;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getBankAccountVerifiedStatus() {
        return bankAccountVerifiedStatus;
    }

    public void setBankAccountVerifiedStatus(String bankAccountVerifiedStatus) {
        this.bankAccountVerifiedStatus = bankAccountVerifiedStatus;
    }

    public void setBankDetailsExitsProfile(String bankDetailsExitsProfile) {
        this.bankDetailsExitsProfile = bankDetailsExitsProfile;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public Long getZip() {
        return zip;
    }

    public void setZip(Long zip) {
        this.zip = zip;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getNativeStateId() {
        return nativeStateId;
    }

    public void setNativeStateId(Integer nativeStateId) {
        this.nativeStateId = nativeStateId;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public Integer getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Integer customer_id) {
        this.customer_id = customer_id;
    }

    public Integer getCustomer_detailId() {
        return customer_detailId;
    }

    public void setCustomer_detailId(Integer customer_detailId) {
        this.customer_detailId = customer_detailId;
    }

    public void setProffessionId(Integer proffessionId) {
        this.proffessionId = proffessionId;
    }

    public void setIncomeId(Integer incomeId) {
        this.incomeId = incomeId;
    }

    public void setAgegroupId(Integer agegroupId) {
        this.agegroupId = agegroupId;
    }
}
