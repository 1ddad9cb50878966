/*
 * Holds the app's fixed values in one interface: SOAP service URLs and action namespaces, remote
 * operation names, a WS-Security SOAP header, keys for stored values, user-facing messages,
 * numeric codes for actions, lists and request results, and base URLs for images and documents.
 * Nothing here runs. Every field is implicitly public, static and final, and other classes read it
 * by name or by implementing the interface. The String and int fields are compile-time constants,
 * so javac copies their values into the classes that use them, and changing one needs those
 * classes rebuilt. The Integer and Boolean fields are boxed, so they are not constant variables
 * and are read from this interface at run time.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

/**
 * Being an interface, it can hold no instance state and none of its fields can be reassigned. A
 * class that implements it can use every name here without qualifying it.
 */
public interface Constants {
    String APP_PURPOSE = "";
    String DEVICE_SOURCE="1";
    String LANGUAGE="1";

    /*  ***********************  Registration API Method URL *****************************  */

    String DOMAIN_NAME = "";

    /**
     * Each *_METHOD_BASE value ends in a slash, so appending an operation name from the lists
     * below gives a full action string; for example, METHOD_BASE plus
     * CheckIsAuthenticatedMobileApp ends in "/IMobileApi/CheckIsAuthenticatedMobileApp". The
     * matching *_URL value names the service endpoint.
     */
    String MERCHANT_METHOD_BASE="http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/";
    String MERCHANT_URL="https://service.example/Mobile.svc";
    String MERCHANT_NEW_URL="https://service.example/Mobile.svc";
    String USER_DETAIL_METHODBASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/";
    String USER_DETAIL_URL = "https://service.example/Mobile.svc";
    /**
     * This base names a different contract interface from the IMobileApi bases above. Actions
     * built from it belong to that contract, not to the mobile one.
     */
    String NEW_MERCHANT_METHOD_BASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMerchantManagementService/";

    /**
     * This URL and SE_SERVICE_URL's base form their own pair, separate from the Mobile.svc
     * endpoint. An action built from SE_METHOD_BASE belongs with this URL.
     */
    String SE_SERVICE_URL = "https://service.example/SeMobileApi.svc";
    String SE_METHOD_BASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/ISeMobileApi/";

    String QR_CODE_METHODBASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/";
    String QR_CODE_URL = "https://service.example/Mobile.svc";
    /**
     * The _TEMP URL and base form one more pair, with their own service path and contract
     * interface. Keep the two together when either one changes.
     */
    String USER_DETAIL_URL_TEMP = "https://service.example/ApplicationManagement/UserDetailsServices.svc";
    String USER_DETAIL_METHODBASE_TEMP = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IUserServices/";
    String COMMON_URL = "https://service.example/Mobile.svc";
    String COMMON_METHOD_BASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/";
    String METHOD_BASE = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/";
    String SERVICE_URL = "https://service.example/Mobile.svc";

    /*  *********************  Registration API Method Calling*****************************  */

    String CheckCustomerExistancyAndVerification = "CheckCustomerExistancyAndVerification";
    String CustomerAppointmentMobileApp = "CustomerAppointmentMobileApp";
    String CheckIsAuthenticatedMobileApp = "CheckIsAuthenticatedMobileApp";
    String CheckEmailMobileExistsMobileApp = "CheckEmailMobileExistsMobileApp";

    String forgotPasswordMobileApp = "forgotPasswordMobileApp";
    String GetInsuranceDetails="GetInsuranceDetails";
    String getCustomerDashboardDetailsMobileApp="getCustomerDashboardDetailsMobileApp";
    String getGiftCardIssueMobileApp="getGiftCardIssueMobileApp";

    /**
     * A complete soapenv:Header element carrying a WS-Security UsernameToken, with the username
     * and password written into the literal, so changing credentials means editing this text. It
     * declares the wsse and wsu prefixes but not soapenv, so it only parses inside an envelope
     * that declares soapenv. Under SOAP, mustUnderstand="1" makes the receiver process the
     * Security header or reject the message.
     */
    String Headers="<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>";

    /*  *********************  API Method Calling*****************************  */
    String GetQueryResponseInformation = "GetQueryResponseInformation";
    String GetStateDetailsMobileApp="GetStateDetailsMobileApp";
    String GetEarningRedemptionDetailsForELearning="GetEarningRedemptionDetailsForELearning";
    String GetEmailDomain="GetEmailDomain";
    /**
     * The constant name and its value differ: the value, "GetCityDetails", is the text used, not
     * the name. GetCustomerRedemptionDetails below has the reverse case, with a "MobileApp" suffix
     * only in its value.
     */
    String GetCityDetailsMobileApp="GetCityDetails";
    String GetPushHistoryDetails="GetPushHistoryDetails";
    String UpdateCustomerPushID="UpdateCustomerPushID";
    String GetPromotionDetailsMobileApp="GetPromotionDetailsMobileApp";
    String SaveCatalogueRedemptionDetails="SaveCatalogueRedemptionDetails";
    String SaveCatalogueRedemptionDetailsEssilor="SaveCatalogueRedemptionDetailsEssilor";
    String GetLocationDetailsMobileApp="GetLocationDetailsMobileApp";
    String GetCustomerDetailsMobileApp="GetCustomerDetailsMobileApp";
    String GetCatalogueDetails="GetCatalogueDetails";

    String GetcustomerDetailsByLoyaltyId="GetcustomerDetailsByLoyaltyId";
    String GetCatalogueCategoryDetails = "GetCatalogueCategoryDetails";
    String SaveCatalogueCartDetailsMobile = "SaveCatalogueCartDetailsMobile";
    String GetCatalogueCartDetailsMobile = "GetCatalogueCartDetailsMobile";
    String SaveCustomerQueryTicket="SaveCustomerQueryTicket";
    String GetRewardTransactionDetailsMobileApp="GetRewardTransactionDetailsMobileApp";
    String GetPlannerAddedOrNot = "GetPlannerAddedOrNot";
    String GetReferralDetails = "GetReferralDetails";
    String SaveReferralDetails = "SaveReferralDetails";
    String SaveCustomerPromotionDetails="SaveCustomerPromotionDetails";
    String GetCustomerPromotionDetailsByPromotionID="GetCustomerPromotionDetailsByPromotionID";
    String SaveAndGetOTPDetails="SaveAndGetOTPDetails";
    String GetCustomerDetails="GetCustomerDetails";
    String SaveCustomerDetails="SaveCustomerDetails";
    String UpdateAadharDetails="UpdateAadharDetails";
    String GetAadharDetails="GetAadharDetails";
    String GetPanDetails="GetPanDetails";
    String SaveCustomerPanDetails="SaveCustomerPanDetails";
    String ValidatePanDetails="ValidatePanDetails";
    String SaveCustomerRegistrationDetailsMobileApp="SaveCustomerRegistrationDetailsMobileApp";
    String SendCatalogueRedemptionAlertMobileApp = "SendCatalogueRedemptionAlertMobileApp";
    String GetMerchantEmailDetailsMobileApp="GetMerchantEmailDetailsMobileApp";
    String GetRedemptionPlannerDetails="GetRedemptionPlannerDetails";
    String GetAttributeDetailsMobileApp="GetAttributeDetailsMobileApp";
    String SendSMSForSuccessfulRedemptionMobileApp="SendSMSForSuccessfulRedemptionMobileApp";
    String GetCustomerRedemptionDetails="GetCustomerRedemptionDetailsMobileApp";
    String QRCodeValidation="QRCodeValidation";
    String GetProductBehaviourDetails="GetProductBehaviourDetails";
    String ValidateScratchCode="ValidateScratchCode";
    String GetQRCodeStatus="GetQRCodeStatus";
    String GetELearningDetails="GetELearningDetails";
    String GetELearnChapterDetails="GetELearnChapterDetails";
    String GetLatitudeLongitudeAddressDetails="GetLatitudeLongitudeAddressDetails";
    String GetAndUpdateScratchCardNotification = "GetAndUpdateScratchCardNotification";
    String GetSurveyQuestionAnswer="GetSurveyQuestionAnswer";
    String SaveSurveyQuestionAnswer="SaveSurveyQuestionAnswer";
    String GetCountryDetailsMobileApp="GetCountryDetailsMobileApp";
    String GetAndSaveProgramBehaviours="GetAndSaveProgramBehaviours";
    String GetProgramBehaviourCalData="GetProgramBehaviourCalData";
    String UpdateCustomerCart="UpdateCustomerCart";
    String GetProductBehaviourDetailsOnLoyaltyProgram="GetProductBehaviourDetailsOnLoyaltyProgram";
    String SaveSceneCompleted="SaveSceneCompleted";
    String GetSceneDetails="GetSceneDetails";
    String GetAttributeDetails="GetAttributeDetails";
    String GetDistrictDetails="GetDistrictDetails";
    String GetTalukCitiesDetails="GetTalukCitiesDetails";
    String GetTalukDetails="GetTalukDetails";
    String GetHelpTopics="GetHelpTopics";
    String UpdateCustomerProfileMobileApp="UpdateCustomerProfileMobileApp";
    String SavePurchaseRequest="SavePurchaseRequest";
    String SaveQRCodeDetailsBulk="SaveQRCodeDetailsBulk";
    String SaveOrGetTermAndConditions = "SaveOrGetTermAndConditions";
    String UserActiveOrInActive="UserActiveOrInActive";
    String Language="Language";
    String SHARED_Language="SHARED_Language";
/*
 *********************  Registration API Parameter passing*****************************  */

    String MINUS_ONE="Sorry, Your redemption wishlist details are not found.\n" +
            " Click \n" +
            "'Add to Wishlist' \n" +
            " to select another product from the catalogue.";
    String MINUS_TWO="Sorry, you don't have sufficient redeemable point balance for your redemption wishlist.";
    /**
     * These wishlist messages contain "\n" breaks and leading spaces, so they span several lines
     * wherever newlines are honoured. Edit the pieces one by one, since each literal is joined at
     * compile time.
     */
    String MINUS_THREE="Sorry, your redemption wishlist product is not availble.\n" +
            " Click \n" +
            "'Add to Wishlist' \n" +
            " to add another product from your Catalogue..";
    String MINUS_FOUR="Sorry, Your redemption Wishlist details are not found.\n" +
            " Click \n" +
            "'Add to Wishlist' \n" +
            " to add a product from the catalogue.";
    String MINUS_SIX="Your redemption wishlist is empty.\n" +
            " Click 'Add to Wishlist' \n" +
            " to add a product from the catalogue.";
    String ActivityCalledFrom="ActivityCalledFrom";
    String MOBILE_NUMBER_NOT_VERIFIED="Your mobile number not verified";
    String ALREADY_ENROLLED="Mobile number is already registered !";
    String ENROLL_SUCCESS="Congratulations! Mason's account is successfully enrolled into RewardsClub. Login credentials has been sent to Mason's mobile number";
    String ENROLL_FAILURE="Something went wrong, Please try again later.";
    String IMAGE_URL="image_url";
    String TITLE="title";
    String BIG_TEXT="big_text";
    /**
     * Four distinct int codes: 0 and 1 are small, and 200 and 201 sit apart. A switch over them
     * can take all four as case labels, because int constants qualify as labels.
     */
    int FOR_MERCHANT_MAIL=0;
    int FOR_PERSONAL=200;
    int FOR_IDENTIFICATION=201;
    int FOR_SHIPPING=1;
    String MERCHANT="GVLCAdmin";
    String MERCHANT_ID="Merchant_Id";
    /**
     * Written in hex but equal to 1.
     */
    int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x1;

    /**
     * The two literals are joined at compile time, so this stays a constant. The contact number in
     * it also appears in ENROLLED_VERIFIED_NOT_ACTIVE, CUSTOMER_SUPPORT_NUMBER and
     * VERIFICATION_MISS_CALL_NO_LOGIN_TIME, so changing it means changing every copy.
     */
    String DEACTIVE_MESSAGE="Your account has been deactivated!\nKindly contact the administrator or contact center at "+"+91-9000000001";
    String REDEMPTION_DEACTIVE_MESSAGE="Your account has been deactivated, Please contact our executive to activate your account";
    String ACCOUNT_NOT_COMPLITED="Kindly contact administrator";
    String VERIFIED_MESSAGE="Your account is verified and have all the access";
    String UNVERIFIED_MESSAGE="Your account is unverified";
    String VERIFICTION_PENDING_MESSAGE="Your account verification is pending, user can login and scan QR Code but not allowed for Redemption(gift and voucher)";
    String VERIFICATION_FAILED_MESSAGE="Your account verification failed";
    String VERIFICTION_POSTED_FOR_APPROVAL_MESSAGE="Your account verification posted for approval";

    /**
     * Plain key names that hold no data themselves; each value equals its own name.
     */
    String PREFIX="PREFIX";
    String MOBILE="MOBILE";
    String PRODUCT_ID="PRODUCT_ID";
    String PROMOTION_ID="PROMOTION_ID";
    String CUSTOMER_USER_ID="CUSTOMER_USER_ID";
    String CUSTOMERID="CUSTOMERID";
    String CUSTOMERTYPEID="CUSTOMERTYPEID";
    String PointBalance="PointBalance";
    String ISLOGIN="ISLOGIN";
    /**
     * Boxed Integer constants. Autoboxing goes through Integer.valueOf, which caches -128 to 127.
     * Every Integer in this interface lies in that range, the largest being 103, so two references
     * to the same value are the same object. A value set above 127 would break comparisons made
     * with == instead of equals.
     */
    Integer COUNTRY_ID=103;
    Integer VENDER_ID=10;
    String PWD="PWD";
    /**
     * Login state is kept as the text "1" or "0", not as a boolean, so it must be compared with
     * equals against these strings.
     */
    String LOGIN_EXIST="1";
    String LOGIN_NOT="0";
    Integer ACTION_MOBILE_DOMAIN=1;
    Integer ACTION_MOBILE_EXISTENCY=57;
    Integer ACTION_EMAIL_EXISTENCY=14;
    /**
     * Autoboxing true and false yields Boolean.TRUE and Boolean.FALSE, so these are those shared
     * instances and are never null.
     */
    Boolean SUCCESS=true;
    Boolean FAILURE=false;
    Integer SOURCE_MODE_ANDROID=6;
    String SHARED_STORAGE = "MITALIX_LOCAL";
   String  SHARED_STORAGE_PurchaseDATA = "MITALIX_LOCAL_PurchaseDATA";
    String LOCATIONID = "LOCATIONID";
     String BindLandingImageList="BindLandingImageList";
    String BindProductDetails="BindProductDetails";
    String BindSkuDetails="BindSkuDetails";
    String PUSH_USER_ACTION_ID="PushUserActionID";
    String CURRENCY="INR";
    String IS_PLANNER_ADDED="IS_PLANNER_ADDED";
    String REDEEMABLE_POINT="REDEEMABLE_POINT";
    String BALANCE_POINT="BALANCE_POINT";
    String TRANSACTION="TRANSACTION";
    String REGISTRATION_SOURCE="3";
    Integer CATALOG_REDEMPTION_TYPE=3;
    Integer REWARDS_TYPE=1;
    Integer REDEMPTION_TYPE=2;
    String COUNRTY_CODE="IN";
    Integer TODATE_ACTION=1;
    Integer FROMDATE_ACTION=2;
    Integer  CATEGORY_CALL =1;
    Integer  CATALOGOUE_CALL =2;

    String ID="id";
    String ENCRYPTOR_$cl="CHANGEME";
    String OTP="otp";
    String OTP_SAVED="OTP_SAVED";
    String CUSTOMER_SUPPORT_NUMBER="9000000001";

    /**
     * The list-level codes run 1, 2, 3, 5 and 6, with BIND_LANGUAGE taking 4. Numeric order
     * therefore differs from declaration order, and a new code must avoid all six values.
     */
    Integer BIND_COUNTRY=1;
    Integer  BIND_STATE=2;
    Integer  BIND_CITY=3;
    Integer  BIND_DISTRICT=5;
    Integer  BIND_TALUK=6;

    Integer  BIND_LANGUAGE=4;

    String LOYALTY_ID="LoyaltyId";
    String DATE="8";

/*    *********************  End Registration API Parameter*****************************  */

    String IMAGE_BASE_URL="https://portal.example/UploadFiles/CatalogueImages/";
    /**
     * Most base URLs end in a slash, so a file name can be appended as is. CHAPTER_BASE_IMAGE and
     * TITLE_BASE_IMAGE have no trailing slash, so a path joined to them must start with its own
     * slash.
     */
    String TERMS_CONDITION_BASE_URL="http://portal.example/UploadFiles/TermsAndConditions/";
    String ERROR_MSG="Something went wrong, please try again later.";
    String CHAPTER_BASE_IMAGE="https://portal.example";
    String TITLE_BASE_IMAGE="https://portal.example";
    String CUSTOMER_IMAGE_BASE_URL="https://portal.example/UploadFiles/CustomerImage/";
    String DASHBOARD_PRODUCT_BASE_URL="https://portal.example/UploadFiles/ProductManager/ProductImages/";
    String PROMO_IMAGE_BASE="https://portal.example/";
    String ChatImage="https://portal.example/";
    /**
     * This URL and PRICE_LIST_URL are already percent-encoded (%20 for each space). Encoding them
     * again would turn %20 into %2520.
     */
    String MATRIX_LISt_URL="http://portal.example//UploadFiles/ProductManager/GVLC-%20Points%20Matrix.pdf";
    String PRICE_LIST_URL="http://portal.example//UploadFiles/ProductManager/210001_W_Product%20Price%20List_Feb2021_V4.pdf";
    String REGISTRATION_URL="http://portal.example/MobileApp/CustomerRegistration.aspx";

    String BDEUserName="BDEUserName";
    String BDEUserMobile="BDEUserMobile";
    String PURCHASE_DATA="PURCHASE_DATA";

    /**
     * Three distinct request codes: 1011, 101 and 102. A result or permission callback tells them
     * apart only by these values.
     */
    int MY_PERMISSIONS_REQUEST_LOCATION = 1011;
    int CAMERA_PERMISSION = 101;
    int GALLERY_PERMISSION = 102;
    /**
     * Aliases, not copies of literals. SOURCE_TYPE_ANDROID is 1 because BIND_COUNTRY is 1, and
     * SOURCE_TYPE_IOS is 3 because BIND_CITY is 3, so changing either BIND_ value also changes the
     * source type.
     */
    Integer SOURCE_TYPE_ANDROID=BIND_COUNTRY;
    Integer SOURCE_TYPE_IOS=BIND_CITY;

    String LANGUAGEID="0";

    ////use these variable for ticket system
    int NEW_TICKET_ACTION_TYPE=0;
    /**
     * The two ticket action codes are 0 and 4. SCREENING is the key under which such an action
     * type is named, with the value "ActionType".
     */
    int REPLY_QUERY_ACTION_TYPE=4;
    String SCREENING="ActionType";
    /*
     *
     * *************** Local Notification **********
     *
     *
     *
     * */

    String PUSH_TOKEN="PUSH_TOKEN";
    /**
     * Same text as MERCHANT but a separate constant. Changing one of MERCHANT, APP_NAME or
     * OTP_SENDER_MERCHANT leaves the other two as they are.
     */
    String APP_NAME="GVLCAdmin" ;
    String  OTP_SENDER_MERCHANT="GVLCAdmin";
    /****  Request Code ****/
    /*
     *  1. Dealer
     *  2. CCC
     *  3. Mason
     *
     * */
    int DEALERCODE=1;
    /**
     * Declared out of numeric order: dealer is 1, CCC is 2 and mason is 3.
     */
    int MASONCODE=3;
    int CCCCODE=2;

    String NOTIFICATION_COUNT="NOTIFICATION_COUNT";

    String LOYALTYID="LOYALTYID";
    String EXIT_MSG="Press again to exit.";

    /****** Camera Open  *****/
    int OPEN_APP=1;
    /**
     * Three screen targets, numbered 1 to 3 after OPEN_APP.
     */
    int OPEN_LIST=2;
    int OPEN_DETAILS=3;


    String INSUFFICIENT_BALANCE = "Sorry! You do not have sufficient redeemable points to redeem this product.";
    /**
     * Computed at compile time as 256*256-1 = 65535, the largest value that fits in 16 unsigned
     * bits.
     */
    int CUSTOMIZED_REQUEST_CODE=256*256-1;

    String INTERNET_ALERT="Please check your internet connection !";
    String checkInternet="Please check your internet con lp-nection";
    String SELECTED_MEMBER="SELECTED_MEMBER";
    String USER_MOBILE="USER_MOBILE";
    String LOGIN_USER_DETAILS="LOGIN_USER_DETAILS";

    String VERIFICATION_MISS_CALL_NO = "9000000002";
    String VERIFICATION_MISS_CALL_NO_LOGIN_TIME = "9000000001";

    int ALERT_TIMER=500;

    /**
     * Begins with a space and ends with a dot. Appending a minor number such as "5" gives " 1.5",
     * with the space kept.
     */
    String PRE_VERSION = " 1.";


    String UPDATE_MESSAGE = "Update is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of Rewards Club.";
    String ENROLLED_NOT_ACTIVE_NOT_VERIFIED = "Welcome to RewardsClub Programme, our executive will contact you to activate your account.";
    String ENROLLED_VERIFIED_NOT_ACTIVE = "Your account has been deactivated! Kindly contact the administrator or contact center at +91-9000000001.";
    String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.mitalix.arokiait.godrejlocks&hl=en";
    String UPDATE_URL = "http://updates.example/updates/serviceget?pid=com.mitalix.arokiait.godrejlocks";
    /**
     * Question-type codes held as strings, so they must be compared with equals; for example, "04"
     * does not match IMAGE. Their values are not in declaration order, running 4, 6, 5, 3, 2, 9,
     * 7, 1.
     */
    String IMAGE="4";
    String RADIO_BUTTON="6";
    String SWITCH="5";
    String DROPDOWN="3";
    String RESPONSE="2";
    String RATING="9";
    String MULTIPLE_CORRECT="7";
    String MULTI_CHOICE="1";

}
