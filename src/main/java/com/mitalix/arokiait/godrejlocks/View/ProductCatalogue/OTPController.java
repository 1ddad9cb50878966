/*
 * Builds SOAP envelopes for a customer sign-up flow, sends each to the same mobile service
 * endpoint through BaseSoapClientAsyncTask, parses the XML reply with the JDK DOM parser and hands
 * a flag or a code to a callback the caller supplies. Every envelope built here carries the same
 * WS-Security UsernameToken header, and caller-supplied strings pass through escapeXml before they
 * are spliced into the body. The existence, validation, registration and domain checks each pass
 * an anonymous response handler. The OTP request passes the controller itself, so its reply lands
 * in the class-level onSuccess/onFailure and is routed through the otpServiceCallback field set by
 * the most recent getOTP call. getInstance lazily creates one shared instance, so that field,
 * context and statusCode are shared by everyone who goes through it.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Implements the SOAP response interface so that getOTP can register this object itself as the
 * handler, which makes the class-level onSuccess/onFailure the receivers of every OTP reply.
 */
public class OTPController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Holder for the shared instance; it stays null until the first getInstance call creates it.
     */
    public static OTPController otpController;
    /**
     * Written only by getOTP; getOTPResponse forwards this field as the task context, so it holds
     * whatever context the latest getOTP call received and is null before the first one.
     */
    Context context;
    /**
     * Replaced on every getOTP call and read when the reply arrives, so if two OTP requests are in
     * flight both replies go to whichever callback was registered last.
     */
    public OTPServiceCallback otpServiceCallback = null;
    /**
     * Assigned by validateUserName, but the validation reply is delivered through the method
     * parameter captured by the anonymous handler, not through this field.
     */
    public UserValidationServiceCallback userValidationServiceCallback;
    /**
     * Last code parsed from a validation reply; it starts at -1 and is overwritten only on a
     * successful reply, so a later transport failure leaves the previous code in place.
     */
    public int statusCode = -1;

    /**
     * Public and synchronized method that returns a singleton instance of OTPController.
     *
     * @return {@link OTPController}
     */
    public static synchronized OTPController getInstance() {
        // The method is synchronized, so two threads arriving together cannot both see null here
        // and each create an instance.
        if (otpController == null) {
            otpController = new OTPController();
        }
        return otpController;
    }

    /**
     * Escapes a value so it can be placed as text inside the SOAP request XML.
     */
    private static String escapeXml(Object value) {
        // String.valueOf turns null into the literal text "null" and numbers into their digits.
        // The ampersand is replaced first so the entities produced by the later replacements keep
        // their own ampersand: "a<b&c" becomes "a&lt;b&amp;c", whereas replacing & last would turn
        // "&lt;" into "&amp;lt;".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * The same service operation checks both emails and mobile numbers; the caller's actionType is
     * sent as-is and also decides, by comparison with Constants.ACTION_EMAIL_EXISTENCY, which
     * error text the field shows. The method returns as soon as the task starts, and the outcome
     * arrives later through the callback.
     */
    public void checkEmailorMobileExistancy(Context context, final int actionType, String edttxtValue, final EditText checkFld, final CheckEmailAndMobileExistencyCallback checkEmailAndMobileExistencyCallback) {
        // actionType is an int and is concatenated directly, while the free-text value is escaped
        // before it goes into UserName.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>"+
                "   <soapenv:Body>\n" +
                "      <arok:CheckEmailMobileExistsMobileApp>\n" +
                "         <arok:ObjLocationSaveRequest>\n" +
                "            <arok1:ActionType>"+actionType+"</arok1:ActionType>\n" +
                "            <arok2:Location>\n" +
                "               <arok3:UserName>"+escapeXml(edttxtValue)+"</arok3:UserName>\n" +
                "            </arok2:Location>\n" +
                "         </arok:ObjLocationSaveRequest>\n" +
                "      </arok:CheckEmailMobileExistsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://gvlc.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckEmailMobileExistsMobileApp", soapRequest,new BaseSoapClientAsyncTask.BaseSoapClientResponse() {

            @Override
            public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset, which is UTF-8 on Android. The
                // default factory is not namespace-aware, so getElementsByTagName matches the tag
                // name exactly as written and finds only an unprefixed result element.
                Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));

                // Boolean.parseBoolean yields true only for the text "true" in any letter case.
                // Any other reply, such as "false" or "1", takes this branch: the field is
                // cleared, marked with an error and focused, and the callback receives SUCCESS.
                // Only a "true" reply reports FAILURE.
                if (!Boolean.parseBoolean(doc.getElementsByTagName("CheckEmailMobileExistsMobileAppResult").item(0).getTextContent())) {
                    checkFld.setText("");
                    // The error text depends only on actionType, so any value other than the email
                    // constant is treated as a mobile check.
                    if (actionType == Constants.ACTION_EMAIL_EXISTENCY) {
                        checkFld.setError("Email already exist.");
                    } else {
                        checkFld.setError("Mobile number already exists.");
                    }
                    // Moving focus to the field after setError brings the error to the user's
                    // attention on the field that was just cleared.
                    checkFld.requestFocus();
                    checkEmailAndMobileExistencyCallback.onExistencyResponse(Constants.SUCCESS);

                } else {
                    checkEmailAndMobileExistencyCallback.onExistencyResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String result) {
                // A transport failure leaves the field untouched and reports FAILURE, the same
                // flag as a "true" reply.
                Log.d(getClass().getName(), result.toString());
                checkEmailAndMobileExistencyCallback.onExistencyResponse(Constants.FAILURE);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * mobileNo is sent both as UserName and as MobileNo, with a fixed UserId of -1 and the
     * Enrollment OTP type. No Context is taken here; the request runs with the shared context
     * field, and the reply comes back through the onSuccess/onFailure of the instance that
     * getInstance returns.
     */
    public void getOTPResponse(String mobileNo, final OTPCallback otpCallback) {
        String soapRequestOtp = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>"+
                "   <soapenv:Body>\n" +
                "      <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:UserName>" + escapeXml(mobileNo) + "</arok1:UserName>\n" +
                "            <arok1:UserId>-1</arok1:UserId>\n" +
                "            <arok2:MerchantUserName>YOUR_MERCHANT_USER_NAME</arok2:MerchantUserName>\n" +
                "            <arok2:MobileNo>" + escapeXml(mobileNo) + "</arok2:MobileNo>\n" +
                "            <arok2:OTPType>Enrollment</arok2:OTPType>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Both branches hide the progress dialog before notifying, so the dialog is dismissed
        // whatever the outcome. The message is the server's ReturnMessage text on success and an
        // empty string otherwise, as set by onSuccess and onFailure below.
        getInstance().getOTP(context, soapRequestOtp, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean status, String message) {
                if (status) {
                    AppController.getInstance().hideProgressDialog();
                    otpCallback.onOTPSuccess(true, message);
                } else {
                    AppController.getInstance().hideProgressDialog();
                    otpCallback.onOTPSuccess(false, message);
                }

            }
        });
    }

    /**
     * Sends the user name with a fixed action type to the customer existence and verification
     * operation. The numeric reply is passed through without interpretation, so the caller decides
     * what each code means.
     */
    public void validateUserName(Context context, String userName, final UserValidationServiceCallback userValidationServiceCallbackResponse) {
        userValidationServiceCallback = userValidationServiceCallbackResponse;
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>"+
                "   <soapenv:Body>\n" +
                "      <arok:CheckCustomerExistancyAndVerification>\n" +
                "         <arok:ObjLocationSaveRequest>\n" +
                "            <arok1:ActionType>58</arok1:ActionType>\n" +
                "            <arok2:Location>\n" +
                "               <arok3:UserName>" + escapeXml(userName) + "</arok3:UserName>\n" +
                "            </arok2:Location>\n" +
                "         </arok:ObjLocationSaveRequest>\n" +
                "      </arok:CheckCustomerExistancyAndVerification>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://gvlc.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckCustomerExistancyAndVerification", soapRequest,new BaseSoapClientAsyncTask.BaseSoapClientResponse() {

            @Override
            public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));
                // The first result element's text must be an integer. If it is not,
                // Integer.parseInt throws NumberFormatException out of onSuccess before statusCode
                // changes or the callback runs.
                statusCode = Integer.parseInt(doc.getElementsByTagName("CheckCustomerExistancyAndVerificationResult").item(0).getTextContent());
                Log.d("MOBILE VALID", doc.getElementsByTagName("CheckCustomerExistancyAndVerificationResult").item(0).getTextContent());
                // SUCCESS here means only that a numeric code was read; the code itself tells the
                // caller whether the user exists or is verified.
                userValidationServiceCallbackResponse.onValidUser(Constants.SUCCESS, statusCode);
            }

            @Override
            public void onFailure(Boolean status, String result) {
                Log.d(getClass().getName(), result.toString());
                // Failure reports -1, which matches statusCode's initial value, but the statusCode
                // field itself keeps whatever the last successful reply stored.
                userValidationServiceCallbackResponse.onValidUser(Constants.FAILURE, -1);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Method to get the OTP by making the call to web service.
     *
     * @param context
     * @param soapRequest
     * @param otpServiceCallbackResponse
     */
    public void getOTP(Context context, String soapRequest, OTPServiceCallback otpServiceCallbackResponse) {
        // The callback and context are stored before the task starts because the class-level
        // onSuccess/onFailure read otpServiceCallback when the reply arrives. The request text is
        // taken as-is from the caller, so any escaping must already have been done, as
        // getOTPResponse does.
        otpServiceCallback = otpServiceCallbackResponse;
        this.context = context;
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://gvlc.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveAndGetOTPDetails", soapRequest, this);
        baseSoapClientAsyncTask.execute();
    }


    /**
     * Method to handle the response of the otp service.
     *
     * @param status
     * @param result
     */
    @Override
    public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
        // The whole reply is parsed before status is checked, so a body that is not well-formed
        // XML throws SAXException even when status is false.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));
        // The && short-circuits, so ReturnValue is parsed only when status is true. A ReturnValue
        // of "1" delivers true together with the ReturnMessage text; "0" or any negative value
        // delivers FAILURE with an empty message.
        if (status && Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent()) > 0) {
            otpServiceCallback.onReceiveOTP(true,
                    doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
        } else {
            otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
        }
    }

    @Override
    public void onFailure(Boolean status, String result) {
        // The raw result is logged and the callback gets FAILURE with an empty message, the same
        // shape as a rejected reply in onSuccess.
        Log.d(getClass().getSimpleName(), result);
        otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
    }

    /**
     * Service data to be filled to complete registration.
     *
     * @param context
     * @param signUpRequest
     * @param registrationServiceCallbackResponse
     */
    public void getRegistrationResponseCallback(Context context, RegistrationRequest signUpRequest, final RegistrationCallback registrationServiceCallbackResponse) {
        // Builds the registration envelope in pieces so that optional customer fields can be left
        // out entirely instead of being sent as empty elements. ActionType, CustomerTypeId,
        // LoyaltyIdAutoGen, MerchantId, MobilePrefix and RegistrationSource are fixed values
        // rather than taken from the request object.
        String soapRequestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "  <soapenv:Body>\n" +
                "      <arok:SaveCustomerRegistrationDetailsMobileApp>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok2:ObjCustomer>\n" +
                "               <arok3:Address1>" + escapeXml(signUpRequest.getAddress()) + "</arok3:Address1>\n" +
                "               <arok3:CountryId>" + escapeXml(signUpRequest.getCountryId()) + "</arok3:CountryId>\n";
        // Each optional bank element (account number, holder name, bank name, passbook image,
        // IFSC) is written only when its value is both non-null and non-empty.
        if (signUpRequest.getAccountno() != null && !signUpRequest.getAccountno().isEmpty()) {
            soapRequestBody += "\t\t        <arok2:AccountNumber>" + escapeXml(signUpRequest.getAccountno()) + "</arok2:AccountNumber>\n";
        }
        if (signUpRequest.getAccountHolderName() != null && !signUpRequest.getAccountHolderName().isEmpty()) {
            soapRequestBody += "\t\t        <arok2:AcountHolderName>" + escapeXml(signUpRequest.getAccountHolderName()) + "</arok2:AcountHolderName>\n";
        }
        // Anniversary is always sent. An empty date is replaced by 0001-01-01, and the getter must
        // not return null because isEmpty is called on it directly.
        if (!signUpRequest.getAnniversaryDate().isEmpty()) {
            soapRequestBody += "<arok2:Anniversary>" + escapeXml(signUpRequest.getAnniversaryDate()) + "</arok2:Anniversary>";
        } else {
            soapRequestBody += "<arok2:Anniversary>0001-01-01</arok2:Anniversary>";
        }
        if (signUpRequest.getBankName() != null && !signUpRequest.getBankName().isEmpty()) {
            soapRequestBody += "\t\t        <arok2:BankName>" + escapeXml(signUpRequest.getBankName()) + "</arok2:BankName>\n";
        }

        if (!(signUpRequest.getBankPassbookImage() == null || signUpRequest.getBankPassbookImage().isEmpty()))
            soapRequestBody += "\t\t        <arok2:BankPassbookImage>" + escapeXml(signUpRequest.getBankPassbookImage()) + "</arok2:BankPassbookImage>\n";

        // These elements are always written; a null getter value goes through escapeXml and is
        // sent as the text "null".
        soapRequestBody += "               <arok2:CustomerCityId>" + escapeXml(signUpRequest.getCityId()) + "</arok2:CustomerCityId>\n" +
                "               <arok2:CustomerEmail>" + escapeXml(signUpRequest.getEmail()) + "</arok2:CustomerEmail>\n" +
                "               <arok2:CustomerMobile>" + escapeXml(signUpRequest.getMobile()) + "</arok2:CustomerMobile>\n" +
                "               <arok2:CustomerStateId>" + escapeXml(signUpRequest.getStateId()) + "</arok2:CustomerStateId>\n" +
                "               <arok2:CustomerTypeId>1</arok2:CustomerTypeId>\n" +
                "               <arok2:CustomerZip>" + escapeXml(signUpRequest.getPostalCode()) + "</arok2:CustomerZip>\n" +
                "               <arok2:DOB>" + escapeXml(signUpRequest.getBirthday()) + "</arok2:DOB>\n" +
                "               <arok2:DisplayImage>" + escapeXml(signUpRequest.getProfileImage()) + "</arok2:DisplayImage>\n" +
                "               <arok2:DistrictId>" + escapeXml(signUpRequest.getDistrict()) + "</arok2:DistrictId>\n" +
                "               <arok2:FirstName>" + escapeXml(signUpRequest.getFIrstName()) + "</arok2:FirstName>\n" +
                "               <arok2:Gender>" + escapeXml(signUpRequest.getGender()) + "</arok2:Gender>\n";

        if (signUpRequest.getIfsc() != null && !signUpRequest.getIfsc().isEmpty()) {
            soapRequestBody += "\t\t       <arok2:IFSCCode>" + escapeXml(signUpRequest.getIfsc()) + "</arok2:IFSCCode>\n";
        }

        // MobilePrefix is always +91 regardless of the mobile number entered, and LoyaltyIdAutoGen
        // and MerchantId are fixed at 1.
        soapRequestBody += "               <arok2:LanguageId>" + escapeXml(signUpRequest.getLanguageId()) + "</arok2:LanguageId>\n" +
                "               <arok2:LoyaltyIdAutoGen>1</arok2:LoyaltyIdAutoGen>\n" +
                "               <arok2:MerchantId>1</arok2:MerchantId>\n" +
                "               <arok2:MobilePrefix>+91</arok2:MobilePrefix>\n";

        soapRequestBody += "               <arok2:NativeStateId>" + escapeXml(signUpRequest.getNativeStateId()) + "</arok2:NativeStateId>\n";

        // ReferrerCode is optional but, unlike the bank fields, has no null check, so the getter
        // must return a non-null string.
        if (!signUpRequest.getReferrerCode().isEmpty()) {
            soapRequestBody += "  <arok2:ReferrerCode>" + escapeXml(signUpRequest.getReferrerCode()) + "</arok2:ReferrerCode>\n";
        }

        // The identity list always starts with an entry for the front image, followed by an empty
        // ObjCustomerDetails block written before it.
        soapRequestBody += "    <arok2:RegistrationSource>3</arok2:RegistrationSource>" +
                "            </arok2:ObjCustomer>\n" +
                "            <arok2:ObjCustomerDetails>\n" +
                "            </arok2:ObjCustomerDetails>\n" +
                "          <arok2:lstIdentityInfo>\n" +
                "<arok2:CustomerIdentityInfo>\n" +
                "                  <arok2:IdentityDocument>" + escapeXml(signUpRequest.getAadharFrontImage()) + "</arok2:IdentityDocument>\n" +
                "                  <arok2:IdentityID>2</arok2:IdentityID>\n" +
                "                  <arok2:IdentityNo>" + escapeXml(signUpRequest.getIdentificationNumber()) + "</arok2:IdentityNo>\n" +
                "                  <arok2:IdentityType>2</arok2:IdentityType>\n" +
                "                  <arok2:IsNewIdentity>1</arok2:IsNewIdentity>\n" +
                "               </arok2:CustomerIdentityInfo>\n";
        // A non-empty back image adds a second identity entry carrying the same identity number
        // and fixed ID and type values; the getter must not return null.
        if (!(signUpRequest.getAadharBackImage()).isEmpty()) {
            soapRequestBody += "<arok2:CustomerIdentityInfo>\n" +
                    "                  <arok2:IdentityDocument>" + escapeXml(signUpRequest.getAadharBackImage()) + "</arok2:IdentityDocument>\n" +
                    "                  <arok2:IdentityID>2</arok2:IdentityID>\n" +
                    "                  <arok2:IdentityNo>" + escapeXml(signUpRequest.getIdentificationNumber()) + "</arok2:IdentityNo>\n" +
                    "                  <arok2:IdentityType>2</arok2:IdentityType>\n" +
                    "                  <arok2:IsNewIdentity>1</arok2:IsNewIdentity>\n" +
                    "               </arok2:CustomerIdentityInfo>\n";
        }
        // Closes the identity list and the envelope; this must come after the optional back-image
        // entry so both entries stay inside lstIdentityInfo.
        soapRequestBody += "          </arok2:lstIdentityInfo>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerRegistrationDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://gvlc.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerRegistrationDetailsMobileApp", soapRequestBody,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));
                        doc.getElementsByTagName("ReturnValue").item(0).getTextContent();
                        String returnMessage = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();

                        // The "Cannot insert" text is tested first so that such a message is never
                        // handed to Integer.parseInt. Otherwise the part before the first "~"
                        // decides: "57~Saved" gives 57, which is above zero and counts as success,
                        // while "0~..." or "-1" count as failure. A message with no leading
                        // integer throws NumberFormatException out of onSuccess.
                        if (returnMessage.contains("Cannot insert")) {
                            registrationServiceCallbackResponse.onRegistrationCallbackResponse(Constants.FAILURE,
                                    "Registration Failed");
                        } else if (Integer.parseInt(returnMessage.split("~")[0]) > 0) {
                            registrationServiceCallbackResponse.onRegistrationCallbackResponse(Constants.SUCCESS
                                    , "Registration Successful");
                        } else {
                            registrationServiceCallbackResponse.onRegistrationCallbackResponse(Constants.FAILURE
                                    , "Registration Failed");
                        }
                    }

                    @Override
                    public void onFailure(Boolean status, String result) {
                        // A transport failure gets a generic try-again message, which lets the UI
                        // tell it apart from the server's "Registration Failed" outcome.
                        registrationServiceCallbackResponse.onRegistrationCallbackResponse(Constants.FAILURE
                                , "Something went wrong, please try again later !");
                    }
                });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Looks up the entered domain with the GetEmailDomain operation. The ActionType element is
     * included only when actionType is positive; for zero or a negative value the request carries
     * just the DomainName.
     */
    public void checkGetMobileEmailDomain(Context context, final int actionType, String edttxtValue, final CheckEmailAndMobileDomainCallback checkEmailAndMobileDomainCallback) {
        String soapRequest = "";
        if (actionType > 0) {
            soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>"+
                    "   <soapenv:Body>\n" +
                    "      <arok:GetEmailDomain>\n" +
                    "         <arok:objEmailDomainRequest>\n" +
                    "            <arok1:ActionType>"+actionType+"</arok1:ActionType>\n";
        }else {
            soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>"+
                    "   <soapenv:Body>\n" +
                    "      <arok:GetEmailDomain>\n" +
                    "         <arok:objEmailDomainRequest>\n";

        }
                    // Both branches leave the request object open, so this shared tail adds the
                    // escaped domain and closes every element in the same order.
                    soapRequest += "               <arok2:DomainName>"+escapeXml(edttxtValue)+"</arok2:DomainName>\n" +
                    "         </arok:objEmailDomainRequest>\n" +
                    "      </arok:GetEmailDomain>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://gvlc.example/Mobile.svc",
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetEmailDomain", soapRequest,new BaseSoapClientAsyncTask.BaseSoapClientResponse() {

            @Override
            public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));
                // ReturnValue must be an integer. Zero reports SUCCESS and any other value, such
                // as 1 or -1, reports FAILURE, so SUCCESS here means the service found no matching
                // record.
                int recordExists = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                if(recordExists == 0)
                {
                    checkEmailAndMobileDomainCallback.onDomainResponse(Constants.SUCCESS);
                }else {
                    checkEmailAndMobileDomainCallback.onDomainResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String result) {
                Log.d(getClass().getName(), result.toString());
                checkEmailAndMobileDomainCallback.onDomainResponse(Constants.FAILURE);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Interface used to check if the email Id or Mobile number provided is available or not.
     *
     * @see OTPController
     */
    public interface CheckEmailAndMobileExistencyCallback {
        /**
         * Receives SUCCESS when the server's reply was anything other than "true" and the field
         * has been cleared and marked, and FAILURE otherwise.
         */
        void onExistencyResponse(Boolean status);
    }

    public interface CheckEmailAndMobileDomainCallback {
        /**
         * Receives SUCCESS only when the domain lookup returned a ReturnValue of zero.
         */
        void onDomainResponse(Boolean status);
    }

    /**
     * Interface used to deliver the received OTP.
     */
    public interface OTPCallback {
        /**
         * The second argument carries the server's ReturnMessage text on success and an empty
         * string on failure, as passed on by getOTPResponse.
         */
        void onOTPSuccess(Boolean isSuccess, String OTP);
    }

    /**
     * Interface used to give response to the registration.
     *
     * @see OTPController
     */
    public interface RegistrationCallback {
        /**
         * The message is always one of three fixed strings chosen in
         * getRegistrationResponseCallback, never the server's own text.
         */
        void onRegistrationCallbackResponse(Boolean status, String message);
    }

    /**
     * Interface used to give response as valid/invalid user
     */
    public interface UserValidationServiceCallback {
        /**
         * statusCode is the parsed server code on success and -1 when the request failed.
         */
        void onValidUser(Boolean status, int statusCode);
    }

    /**
     * Interface used to receive OTP from otp service.
     */
    public interface OTPServiceCallback {
        /**
         * Implemented by getOTPResponse; the message is empty whenever status is FAILURE.
         */
        void onReceiveOTP(Boolean status, String message);
    }

    /**
     * Interface used to call email validation.
     *
     * @see OTPController
     */
    public interface EmailValidationCallback {
        void onEmailValidationCallbackResponse(Boolean status);
    }
}
