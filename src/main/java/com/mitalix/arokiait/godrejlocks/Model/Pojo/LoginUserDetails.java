/*
 * Holds the logged-in member's dashboard snapshot. Gson maps fields by their names unless told
 * otherwise, and no field here is given a different name, so each field name is also a key in the
 * stored JSON. Renaming a field makes details saved earlier lose that value, which then reads back
 * as null for wrapper types and as zero for the int. Points and flags come in mixed forms (text,
 * Integer and Boolean), so each reader must follow the type declared here.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * The logged-in member's dashboard details. Stored as Gson JSON in the preference
 * LOGIN_USER_DETAILS (AppController.convertObjectToString / getLoginUserDetails).
 */
public class LoginUserDetails {
    /**
     * The capitalised names such as BDEUserMobile, KYCStatus and PANStatus are kept exactly
     * because they double as JSON keys, and the accessor names follow them letter for letter.
     * BDEUserMobile is text while mobile and merchantMobile are Long, so the three cannot be
     * compared without converting.
     */
    private String BDEUserMobile;
    private String BDEUserName;
    private String memberSince;
    /**
     * isNotionalPoints is a text flag, not a boolean, so callers compare its string value.
     */
    private String isNotionalPoints;
    /**
     * overAllPoints and redeemablePointsBalance are text, while totalRedeemablePoint and
     * displayPointBalance below are Integer. Integer.parseInt accepts only digits with an optional
     * sign, so "1250" parses but "1,250" or "1250.0" throws NumberFormatException.
     */
    private String overAllPoints;
    private String redeemablePointsBalance;
    /**
     * isScannerAllowed is text; nothing here turns it into a boolean.
     */
    private String isScannerAllowed;
    private String firstName;
    private String lastName;
    private String loyaltyId;
    private String email;
    private String merchantName;
    /**
     * customerType is text, so any branching on member kind compares its string value.
     */
    private String customerType;
    private String merchantEmail;
    private String allowPlanner;
    private String languageName;
    /**
     * imageprofile and customerImage are two separate image fields, each set on its own.
     */
    private String imageprofile;
    private String nativeStateName;
    private String districtName;
    private String customerImage;
    /**
     * The bank flags and limits are text like the other statuses; a limit must be parsed before it
     * is compared with a point balance.
     */
    private String bankDetailsExits;
    private String bankVerifiedStatus;
    private String bankRedeemLimit;
    private String dreamGiftStatus;
    /**
     * KYCStatus and PANStatus are text, while the PAN progress flags further down are Boolean;
     * nothing here keeps the two forms in agreement.
     */
    private String KYCStatus;
    private String PANStatus;
    private String isPanEligible;
    /**
     * The voucher and product limits are text. Parse them before comparing them with a chosen
     * amount or a balance, since "900" sorts after "1000" as text.
     */
    private String voucherRedeemLimit;
    private String productRedeemLimit;
    private String referralCode;
    private String nominee;
    private String nomineeDOB;
    /**
     * insuranceExpiredDate, like memberSince and nomineeDOB, stays unparsed text, so expiry checks
     * must parse it first; string order need not be date order.
     */
    private String insuranceExpiredDate;
    private String customerRelation;
    private String customerRelationID;
    private String insuranceReferanceId;
    /**
     * Primitive int, so it reads 0 until set and is never null. Its setter is the only one in this
     * class that converts its argument.
     */
    private int notificationCount;
    /**
     * The Integer fields stay null when the value was absent. Unboxing one, as in int total =
     * getTotalredeemed(), then throws NullPointerException, and == between two of them compares
     * identity, which only matches by chance within -128 to 127.
     */
    private Integer totalredeemed;
    private Integer totalRedeemablePoint;
    private Integer displayPointBalance;
    private Integer giftingVoucherCount;
    private Integer giftVoucherCount;
    private Integer redeemPoint;
    private Integer merchantId;
    private Integer languageId;
    /**
     * verifiedStatus and customerCompleteStatus are numeric codes here, not text like the other
     * statuses, so compare them with equals or after a null check.
     */
    private Integer verifiedStatus;
    private Integer customerCompleteStatus;
    private Integer targetAchieved;
    /**
     * mobile and merchantMobile are Long: a leading zero is not kept, and either getter returns
     * null when absent.
     */
    private Long mobile;
    private Long merchantMobile;
    /**
     * The Boolean flags have three states: true, false, and null when absent. A test such as if
     * (getPanVerifiedOrNot()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(getPanVerifiedOrNot()) treats null as false.
     */
    private Boolean identificationTypeVerified;
    private Boolean aadharVerifiedOrNot;
    private Boolean proceedWithoutPan;
    private Boolean panSubmittedOrNot;
    private Boolean panVerifiedOrNot;
    private Boolean addressTypeVerified;

    public String getBDEUserMobile() {
        return BDEUserMobile;
    }

    public void setBDEUserMobile(String BDEUserMobile) {
        this.BDEUserMobile = BDEUserMobile;
    }

    public String getBDEUserName() {
        return BDEUserName;
    }

    public void setBDEUserName(String BDEUserName) {
        this.BDEUserName = BDEUserName;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public String getIsNotionalPoints() {
        return isNotionalPoints;
    }

    public void setIsNotionalPoints(String isNotionalPoints) {
        this.isNotionalPoints = isNotionalPoints;
    }

    public String getOverAllPoints() {
        return overAllPoints;
    }

    public void setOverAllPoints(String overAllPoints) {
        this.overAllPoints = overAllPoints;
    }

    public String getRedeemablePointsBalance() {
        return redeemablePointsBalance;
    }

    public void setRedeemablePointsBalance(String redeemablePointsBalance) {
        this.redeemablePointsBalance = redeemablePointsBalance;
    }

    public void setIsScannerAllowed(String isScannerAllowed) {
        this.isScannerAllowed = isScannerAllowed;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }

    public void setAllowPlanner(String allowPlanner) {
        this.allowPlanner = allowPlanner;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getImageprofile() {
        return imageprofile;
    }

    public void setImageprofile(String imageprofile) {
        this.imageprofile = imageprofile;
    }

    public void setNativeStateName(String nativeStateName) {
        this.nativeStateName = nativeStateName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    public void setBankDetailsExits(String bankDetailsExits) {
        this.bankDetailsExits = bankDetailsExits;
    }

    public void setBankVerifiedStatus(String bankVerifiedStatus) {
        this.bankVerifiedStatus = bankVerifiedStatus;
    }

    public void setBankRedeemLimit(String bankRedeemLimit) {
        this.bankRedeemLimit = bankRedeemLimit;
    }

    public void setDreamGiftStatus(String dreamGiftStatus) {
        this.dreamGiftStatus = dreamGiftStatus;
    }

    public String getKYCStatus() {
        return KYCStatus;
    }

    public void setKYCStatus(String KYCStatus) {
        this.KYCStatus = KYCStatus;
    }

    public String getPANStatus() {
        return PANStatus;
    }

    public void setPANStatus(String PANStatus) {
        this.PANStatus = PANStatus;
    }

    public String getIsPanEligible() {
        return isPanEligible;
    }

    public void setIsPanEligible(String isPanEligible) {
        this.isPanEligible = isPanEligible;
    }

    public String getVoucherRedeemLimit() {
        return voucherRedeemLimit;
    }

    public void setVoucherRedeemLimit(String voucherRedeemLimit) {
        this.voucherRedeemLimit = voucherRedeemLimit;
    }

    public String getProductRedeemLimit() {
        return productRedeemLimit;
    }

    public void setProductRedeemLimit(String productRedeemLimit) {
        this.productRedeemLimit = productRedeemLimit;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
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

    public String getInsuranceExpiredDate() {
        return insuranceExpiredDate;
    }

    public void setInsuranceExpiredDate(String insuranceExpiredDate) {
        this.insuranceExpiredDate = insuranceExpiredDate;
    }

    public String getCustomerRelation() {
        return customerRelation;
    }

    public void setCustomerRelation(String customerRelation) {
        this.customerRelation = customerRelation;
    }

    public void setCustomerRelationID(String customerRelationID) {
        this.customerRelationID = customerRelationID;
    }

    public void setInsuranceReferanceId(String insuranceReferanceId) {
        this.insuranceReferanceId = insuranceReferanceId;
    }

    public Integer getTotalredeemed() {
        return totalredeemed;
    }

    public void setTotalredeemed(Integer totalredeemed) {
        this.totalredeemed = totalredeemed;
    }

    public Integer getTotalRedeemablePoint() {
        return totalRedeemablePoint;
    }

    public void setTotalRedeemablePoint(Integer totalRedeemablePoint) {
        this.totalRedeemablePoint = totalRedeemablePoint;
    }

    public Integer getDisplayPointBalance() {
        return displayPointBalance;
    }

    public void setDisplayPointBalance(Integer displayPointBalance) {
        this.displayPointBalance = displayPointBalance;
    }

    public void setGiftingVoucherCount(Integer giftingVoucherCount) {
        this.giftingVoucherCount = giftingVoucherCount;
    }

    public void setGiftVoucherCount(Integer giftVoucherCount) {
        this.giftVoucherCount = giftVoucherCount;
    }

    public void setRedeemPoint(Integer redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public Integer getCustomerCompleteStatus() {
        return customerCompleteStatus;
    }

    public void setCustomerCompleteStatus(Integer customerCompleteStatus) {
        this.customerCompleteStatus = customerCompleteStatus;
    }

    public Integer getTargetAchieved() {
        return targetAchieved;
    }

    public void setTargetAchieved(Integer targetAchieved) {
        this.targetAchieved = targetAchieved;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public Long getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(Long merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public void setIdentificationTypeVerified(Boolean identificationTypeVerified) {
        this.identificationTypeVerified = identificationTypeVerified;
    }

    public Boolean getAadharVerifiedOrNot() {
        return aadharVerifiedOrNot;
    }

    public void setAadharVerifiedOrNot(Boolean aadharVerifiedOrNot) {
        this.aadharVerifiedOrNot = aadharVerifiedOrNot;
    }

    public Boolean getProceedWithoutPan() {
        return proceedWithoutPan;
    }

    public void setProceedWithoutPan(Boolean proceedWithoutPan) {
        this.proceedWithoutPan = proceedWithoutPan;
    }

    public Boolean getPanSubmittedOrNot() {
        return panSubmittedOrNot;
    }

    public void setPanSubmittedOrNot(Boolean panSubmittedOrNot) {
        this.panSubmittedOrNot = panSubmittedOrNot;
    }

    public Boolean getPanVerifiedOrNot() {
        return panVerifiedOrNot;
    }

    public void setPanVerifiedOrNot(Boolean panVerifiedOrNot) {
        this.panVerifiedOrNot = panVerifiedOrNot;
    }

    public Boolean getAddressTypeVerified() {
        return addressTypeVerified;
    }

    public void setAddressTypeVerified(Boolean addressTypeVerified) {
        this.addressTypeVerified = addressTypeVerified;
    }

    /**
     * The service sends the count as text; anything that is not a whole number counts as none.
     */
    public void setNotificationCount(String notificationCount) {
        // trim lets " 7 " parse as 7, and "-2" still parses to -2. "3.5", or "99999999999", which
        // is past the int range, both throw NumberFormatException and give 0.
        try {
            this.notificationCount = Integer.parseInt(notificationCount.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // A null argument fails at trim with NullPointerException and lands here too, so null
            // also gives 0.
            this.notificationCount = 0;
        }
    }

    /**
     * The setter takes text but this returns an int, so the pair does not round-trip types:
     * callers pass a string in and get a number out.
     */
    public int getNotificationCount() {
        return notificationCount;
    }
}
