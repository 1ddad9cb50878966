/*
 * Wraps the account-related SOAP calls of a mobile login flow. Each operation builds an envelope
 * around caller values passed through escapeXml, sends it through BaseSoapConnector or
 * BaseSoapClientAsyncTask, parses the XML reply with DOM, and reports the outcome through one of
 * the nested callback interfaces. Most operations are static and report only to the callback they
 * receive. The instance path works differently: the constructor starts a request with the new
 * object as listener, so the instance onSuccess and onFailure report to the stored
 * LoginAPICallback. Both login paths write ISLOGIN, LOYALTYID, CUSTOMERID, PREFIX and
 * CUSTOMERTYPEID through AppController.sharedStorage, and getVerifiedStatus later reads CUSTOMERID
 * back, so it relies on a login having stored it first.
 */
package com.mitalix.arokiait.godrejlocks.View.Login;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.TermsModel;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapConnector;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements the async-task response interface so that an instance can be the listener for the
 * single request its own constructor sends.
 */
public class LoginController implements BaseSoapClientAsyncTask.BaseSoapClientResponse
{
    private static LoginController loginController = null;
    /**
     * getTermsCondition has a parameter with this same name, which shadows this field, so that
     * method reports to its argument and never touches this static field.
     */
    public static TermConditionControllerCallback termConditionControllerCallback;
    /**
     * Receives the one login result for the request started in the constructor; the instance
     * onSuccess and onFailure both finish by calling it.
     */
    LoginAPICallback loginAPICallback = null;
    /**
     * Kept so that the instance onSuccess can write the login values into shared storage after the
     * request returns.
     */
    Context context;
    String customerType;

    /**
     * Construction and sending are a single step with no separate start method. soap_method sits
     * where the other calls pass a complete envelope, so callers must supply a full SOAP envelope.
     * The action header is fixed to CheckIsAuthenticatedMobileApp whatever the body contains.
     */
    public LoginController(Context context, LoginAPICallback loginAPICallback, String soap_method, String customerType)
    {
        // The fields are assigned before execute runs, so loginAPICallback and context are already
        // set by the time the task calls onSuccess or onFailure.
        this.context = context;
        this.loginAPICallback = loginAPICallback;
        this.customerType = customerType;
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://api.service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp", soap_method, this);
        // An Android AsyncTask can be executed only once, so each LoginController object sends
        // exactly one request; to send another login, build a new controller.
        baseSoapClientAsyncTask.execute();

    }

    /**
     * Escapes text so it can be placed inside an XML element of a SOAP request.
     */
    private static String escapeXml(String value) {
        // A null input stays null. When it is concatenated into an envelope, Java string
        // concatenation writes the literal text "null" into that element.
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first; otherwise the ampersands produced by the later
        // replacements would be escaped again. For example, "a<b&c" correctly becomes
        // "a&lt;b&amp;c" rather than "a&amp;lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Asks the service to authenticate the given user name and, on a readable reply, passes the
     * Mobile value of the first User_GVLCPro_Base element to the callback.
     */
    public static void onCheckIsAuthenticatedMobileApp(final Context context, String userName, final CheckCheckIsAuthenticatedCallback checkIsAuthenticatedCallback) {
        // Only userName comes from the caller, and it is escaped. Every other request field,
        // including the user action GetPasswordDetails and the user type Customer, is a fixed
        // literal.
        String SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:CheckIsAuthenticatedMobileApp>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "          <arok1:Password>123456</arok1:Password>\n" +
                "                    <arok1:UserName>" + escapeXml(userName) + "</arok1:UserName>\n" +
                "                    <arok1:UserId>-1</arok1:UserId>\n" +
                "                       <arok2:PushID>YOUR_PUSH_ID</arok2:PushID>\n" +
                "                    <arok2:UserActionType>GetPasswordDetails</arok2:UserActionType>\n" +
                "                    <arok2:UserType>Customer</arok2:UserType>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:CheckIsAuthenticatedMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The arguments are the context, the envelope, the SOAP action, the endpoint and a short
        // tag string; the anonymous callback below handles both outcomes, and nothing is sent
        // until getClientConnect runs.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp", "https://api.service.example/Mobile.svc", "Login", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    // The default DocumentBuilderFactory is not namespace aware, so tags are
                    // matched by their literal qualified names, including the "a:" prefix; if the
                    // reply uses a different prefix, these lookups find nothing.
                    Element element = (Element) doc.getElementsByTagName("a:User_GVLCPro_Base").item(0);
                    try{
                        String mobile = element.getElementsByTagName("a:Mobile").item(0).getTextContent();
                        // An empty Mobile value counts as not authenticated and is reported as
                        // false with an empty message. Any non-empty text counts as success and is
                        // passed on as the message.
                        if(!mobile.equals("")) {
                            checkIsAuthenticatedCallback.onCheckIsAuthenticatedResponse(true, mobile);
                        } else {
                            checkIsAuthenticatedCallback.onCheckIsAuthenticatedResponse(false, "");
                        }
                    } catch (DOMException ex){
                        // A DOMException raised while reading the text is reported as a plain
                        // failure with an empty message, and the stack trace is printed.
                        checkIsAuthenticatedCallback.onCheckIsAuthenticatedResponse(false, "");
                        ex.printStackTrace();

                    }

                }
            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                // The transport error text from the connector is passed through unchanged as the
                // callback message.
                checkIsAuthenticatedCallback.onCheckIsAuthenticatedResponse(false, error);

            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Check mobile number is exist in server
     * @param context
     * @param mobileNumber
     * @param checkMobileExistencyCallback
     */
    public static void onCheckMobileExistency(final Context context, final String mobileNumber, final CheckMobileExistencyCallback checkMobileExistencyCallback)
    {
        // The mobile number goes into the Location UserName field, escaped. The action type number
        // and the rest of the structure are fixed literals.
        String SOAP_CHECK_MOBILE_EXISTENCY = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>       <soapenv:Body>\n" +
                "          <arok:CheckCustomerExistancyAndVerification>\n" +
                "    <arok:ObjLocationSaveRequest>" +
                "            <arok1:ActionType>61</arok1:ActionType>\n" +
                "                <arok2:Location>\n" +
                "                   <arok3:UserName>"+escapeXml(mobileNumber)+"</arok3:UserName>\n" +
                "                </arok2:Location>\n" +
                "             </arok:ObjLocationSaveRequest>\n" +
                "          </arok:CheckCustomerExistancyAndVerification>\n" +
                "       </soapenv:Body>\n" +
                "    </soapenv:Envelope>";

        // Uses the same tag string, "EXISTENCY", that onCheckEmailExistency passes to its own
        // connector.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_CHECK_MOBILE_EXISTENCY, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckCustomerExistancyAndVerification", "https://api.service.example/Mobile.svc", "EXISTENCY", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if(success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    // The result element is looked up without a prefix, unlike most tags in this
                    // class. Its text must be an integer, and that integer selects one of the
                    // branches below.
                    int value = Integer.parseInt(doc.getElementsByTagName("CheckCustomerExistancyAndVerificationResult").item(0).getTextContent());

                    // Each known status reaches the callback with its number as the code string.
                    // Statuses 1, 3, 4 and 8 report true; 0, 2, 5, 6 and 7 report false with a
                    // resource message. Because 0 and 7 share a message, as do 2 and 6, callers
                    // that need to tell them apart must check the code. For example, status 5
                    // gives (false, register_success_miss_call_no text, "5").
                    if(value == 0){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getString(R.string.under_verification_msg), "0");
                    } else if(value == 1){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(true, "Verified",  "1");
                    }  else if(value == 2){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getString(R.string.not_exist),  "2");
                    }  else if(value == 3){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(true, "PFA",  "3");
                    }  else if(value == 4){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(true, "Verification Pending",  "4");
                    }  else if(value == 5){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getString(R.string.register_success_miss_call_no),  "5");
                    }  else if(value == 6){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getString(R.string.not_exist),  "6");
                    }  else if(value == 7){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getString(R.string.under_verification_msg),  "7");
                    }  else if(value == 8){
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(true, "status 8",  "8");
                    }  else {
                        // Any unlisted status, such as 9, reports (false, "Something went wrong :
                        // 9", "") with an empty code, so an empty code here means the status was
                        // not recognised.
                        checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, "Something went wrong : " + value,  "");
                    }
                } else {
                    // An unsuccessful connection reported through the success callback yields the
                    // generic localized retry message, also with an empty code.
                    checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, context.getResources().getString(R.string.something_went_wrong_please_try_again_after_some_time), "");
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                // An empty transport error is replaced by "connection failed", so on this path the
                // callback gets non-empty text.
                if(error.isEmpty()){
                    checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, "connection failed",  "");
                } else {
                    checkMobileExistencyCallback.onCheckMobileExistencyResponse(false, error, "");
                }
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Forgot password to customer
     * @param context
     * @param mobileNumber
     * @param forgotPasswordCallback
     */
    public static void onForgotPasswordCall(Context context, String mobileNumber, final ForgotPasswordCallback forgotPasswordCallback)
    {
        // Only the escaped mobile number is sent, as the UserName of the forgotPasswordMobileApp
        // operation.
        String SOAP_FORGOT_PASSWORD = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:forgotPasswordMobileApp>\n" +
                "         <arok:UserName>"+escapeXml(mobileNumber)+"</arok:UserName>\n" +
                "      </arok:forgotPasswordMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Unlike most calls here, this one goes through BaseSoapClientAsyncTask, whose response
        // interface has onSuccess and onFailure without the tag argument.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://api.service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/forgotPasswordMobileApp", SOAP_FORGOT_PASSWORD, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Boolean.parseBoolean returns true only for the text "true" in any letter case. A
                // reply of "1", "yes" or "false" therefore falls into the generic error branch.
                boolean responseSuccess = Boolean.parseBoolean(doc.getElementsByTagName("forgotPasswordMobileAppResult").item(0).getTextContent());
                if(responseSuccess){
                    forgotPasswordCallback.onForgotAPIREsponse(true, "");
                } else {
                    forgotPasswordCallback.onForgotAPIREsponse(false,"Something went wrong, please try again");
                }
            }

            @Override
            public void onFailure(Boolean failure, String response) {
                // Failure text from the task is forwarded as the message, with success set to
                // false.
                forgotPasswordCallback.onForgotAPIREsponse(false, response);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Login the customer with loyalty Id and save the user detail into application
     * @param context
     * @param loyaltyId
     * @param pushId
     * @param deviceIp
     * @param getLoginCallBack
     */
    public static void onLoginAsUser(final Context context, String loyaltyId, String pushId, String deviceIp, final GetLoginCallBack getLoginCallBack) {

        // Sends the escaped loyalty id, push id and device IP. Browser and device name are fixed
        // to Android, and the user action and user type are fixed literals.
        String SOAP_GETCUSTOMERDETAILSBYLOYALTYID = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "     <soapenv:Body>\n" +
                "      <arok:GetcustomerDetailsByLoyaltyId>\n" +
                "        <arok:userRetrieveRequest>                  \n" +
                "            <arok1:UserName>"+escapeXml(loyaltyId)+"</arok1:UserName>\n" +
                "             <arok2:Browser>Android</arok2:Browser>\t\n" +
                "            <arok2:LoggedDeviceName>Android</arok2:LoggedDeviceName>\n" +
                "            <arok2:PushID>"+escapeXml(pushId)+"</arok2:PushID>\n" +
                "            <arok2:UserActionType>GetPasswordDetails</arok2:UserActionType>\n" +
                "           <arok2:UserIp>"+escapeXml(deviceIp)+"</arok2:UserIp>\n" +
                "           <arok2:UserType>Customer</arok2:UserType>\n" +
                "       </arok:userRetrieveRequest>\n" +
                "      </arok:GetcustomerDetailsByLoyaltyId>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // An empty tag string is passed here; the connector's callback receives whatever it
        // returns as prop, but this handler does not read it.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_GETCUSTOMERDETAILSBYLOYALTYID, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetcustomerDetailsByLoyaltyId", "https://api.service.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                    NodeList nodeList = doc.getElementsByTagName("a:User_GVLCPro_Base");
                    // A User_GVLCPro_Base element with no child nodes is treated as "no such user"
                    // and reported as false before any Result lookup is tried.
                    if (!nodeList.item(0).hasChildNodes()) {
                        getLoginCallBack.onLoginCallback(false);
                    } else {
                        Element element = (Element) nodeList.item(0);
                        // Result is searched inside the user element, and any positive value
                        // counts as a successful login. Zero or a negative value is reported as a
                        // failure without touching storage.
                        int result = Integer.parseInt(element.getElementsByTagName("Result").item(0).getTextContent());
                        if (result > 0) {
                            // Storage is written only on success. ISLOGIN is set to "1" first, and
                            // the other values follow.
                            AppController.getInstance().sharedStorage(context, "ISLOGIN", "1");
                            // UserName and UserId are looked up across the whole document rather
                            // than inside the user element, so the first element with that tag
                            // anywhere in the reply wins.
                            AppController.getInstance().sharedStorage(context, "LOYALTYID", doc.getElementsByTagName("UserName").item(0).getTextContent());
                            AppController.getInstance().sharedStorage(context, "CUSTOMERID", doc.getElementsByTagName("UserId").item(0).getTextContent());
                            Log.d("LoginController", doc.getElementsByTagName("UserId").item(0).getTextContent());
                            // Prefix and CustomerTypeID carry the "a:" prefix in their tag names,
                            // unlike UserName and UserId; both spellings must match the reply
                            // exactly.
                            AppController.getInstance().sharedStorage(context, "PREFIX", doc.getElementsByTagName("a:Prefix").item(0).getTextContent());
                            AppController.getInstance().sharedStorage(context, "CUSTOMERTYPEID", doc.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent());
                            // Constants.SUCCESS and Constants.FAILURE are passed where the
                            // interface takes a Boolean. The transport and empty-user paths pass
                            // the literal false instead.
                            getLoginCallBack.onLoginCallback(Constants.SUCCESS);

                        } else {
                            getLoginCallBack.onLoginCallback(Constants.FAILURE);
                        }
                    }
                } else {
                    getLoginCallBack.onLoginCallback(false);
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                getLoginCallBack.onLoginCallback(false);
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Send OTP to given mobile number
     * @param context
     * @param mobileNo
     * @param saveGetOTPCallback
     */
    public static void onSendOtpToMobile(final Context context, final String mobileNo, final SaveGetOTPCallback saveGetOTPCallback) {

        // The same escaped mobile number fills both UserName and MobileNo. The action "Save OTP"
        // and the OTP type "Enrollment" are fixed.
        final String SOAP_SAVE_GET_OTP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "  <soapenv:Body>\n" +
                "      <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest> \n" +
                "         <arok1:UserName>"+escapeXml(mobileNo)+"</arok1:UserName>\n" +
                "         <arok2:ActionType>Save OTP</arok2:ActionType>\n" +
                "            <arok2:MobileNo>"+escapeXml(mobileNo)+"</arok2:MobileNo>\n" +
                "               <arok2:OTPType>Enrollment</arok2:OTPType>" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_SAVE_GET_OTP, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveAndGetOTPDetails", "https://api.service.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {

                // Parsing sits outside the try, so a malformed body raises the declared exceptions
                // out of this callback instead of reaching the catch below. Parsing also happens
                // even when success is false.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                try {
                    if (success) {
                        // A positive ReturnValue reports true. In both outcomes the server's
                        // ReturnMessage text becomes the message shown to the caller.
                        int result = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                        if (result > 0) {
                            Log.d("otpreturmessage", doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                            saveGetOTPCallback.onOtpApiResponse(true, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                        } else {
                            saveGetOTPCallback.onOtpApiResponse(false, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                        }
                    } else {
                        saveGetOTPCallback.onOtpApiResponse(false, context.getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e){
                    Log.d("Constraints", "onSoapConnectSuccess: " + e.getMessage());
                    saveGetOTPCallback.onOtpApiResponse(false, context.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                // The transport error text is not forwarded. This path always reports the same
                // localized message as the other failure branches.
                saveGetOTPCallback.onOtpApiResponse(false, context.getResources().getString(R.string.something_went_wrong));
            }
        });
        baseSoapConnector.getClientConnect();

    }

    /**
     * Handles the reply to the request the constructor sent. It reads the first Result element
     * anywhere in the document and does not check the success flag or inspect User_GVLCPro_Base,
     * unlike onLoginAsUser.
     */
    @Override
    public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException
    {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dbf.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

        int result = Integer.parseInt(doc.getElementsByTagName("Result").item(0).getTextContent());
        // A positive result counts as logged in, the same threshold as onLoginAsUser. For example,
        // a Result of 0 goes straight to the failure callback.
        if (result > 0) {

            // Writes the same five storage keys as onLoginAsUser, so both login routes leave
            // shared storage in the same shape for later reads such as getVerifiedStatus.
            AppController.getInstance().sharedStorage(context, "ISLOGIN", "1");
            AppController.getInstance().sharedStorage(context, "LOYALTYID", doc.getElementsByTagName("UserName").item(0).getTextContent());
            AppController.getInstance().sharedStorage(context, "CUSTOMERID", doc.getElementsByTagName("UserId").item(0).getTextContent());
            AppController.getInstance().sharedStorage(context, "PREFIX", doc.getElementsByTagName("a:Prefix").item(0).getTextContent());
            AppController.getInstance().sharedStorage(context, "CUSTOMERTYPEID", doc.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent());
            loginAPICallback.onLoginResponse(Constants.SUCCESS);

        } else {
            loginAPICallback.onLoginResponse(Constants.FAILURE);
        }
    }

    @Override
    public void onFailure(Boolean failure, String response)
    {
        // The failure text is logged with the simple class name as the tag. Only FAILURE is
        // forwarded, so the caller never sees the message.
        AppController.getInstance().printLog(getClass().getSimpleName(), response);
        loginAPICallback.onLoginResponse(Constants.FAILURE);

    }

    /**
     * Check the old password is valid
     * @param context
     * @param changePassword
     * @param mobileno
     * @param resetPasswordDialogCallback
     */
    public static void onChangeUserPassword(Context context, final String changePassword, final String mobileno,  final ResetPasswordDialogCallback resetPasswordDialogCallback ) {

        // Uses the same SOAP action as onResetUserPassword. The envelopes differ only here: this
        // one sends the escaped password and user name with an ActionType element and no UserType.
        String SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:CheckIsAuthenticatedMobileApp>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:Password>" + escapeXml(changePassword) + "</arok1:Password>\n" +
                "            <arok1:UserName>" + escapeXml(mobileno) + "</arok1:UserName>\n" +
                "            <arok2:ActionType>UpdateChangedPassword</arok2:ActionType>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:CheckIsAuthenticatedMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp", "https://api.service.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    NodeList nodeList = doc.getElementsByTagName("CheckIsAuthenticatedMobileAppResult");
                    // An empty CheckIsAuthenticatedMobileAppResult element means the service
                    // returned nothing to check and is reported as false.
                    if (!nodeList.item(0).hasChildNodes()) {
                        resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                    } else {
                        // The user element is taken from the whole document, and only a Result of
                        // exactly 1 counts as success. A value of 2 is reported as false, unlike
                        // the login paths where any positive value passes.
                        Element element = (Element) doc.getElementsByTagName("a:User_GVLCPro_Base").item(0);
                        NodeList elementsByTagName = element.getElementsByTagName("Result");
                        int result = Integer.parseInt(elementsByTagName.item(0).getTextContent());
                        if(result == 1){
                            resetPasswordDialogCallback.onResetPasswordResponse(true, "");
                        } else {
                            resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                        }
                    }
                } else {
                    // failure url status
                    resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                }

            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                // The transport error text is passed through to the dialog callback.
                resetPasswordDialogCallback.onResetPasswordResponse(false, error);
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Reset the password of existing customer
     * @param context
     * @param changePassword
     * @param mobileno
     * @param resetPasswordDialogCallback
     */
    public static void onResetUserPassword(Context context, final String changePassword, final String mobileno,  final ResetPasswordDialogCallback resetPasswordDialogCallback ) {

        // Differs from onChangeUserPassword's envelope by sending UserActionType instead of
        // ActionType and by adding UserType Customer; the action header and reply handling are the
        // same.
        String SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:CheckIsAuthenticatedMobileApp>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:Password>" + escapeXml(changePassword) + "</arok1:Password>\n" +
                "            <arok1:UserName>" + escapeXml(mobileno) + "</arok1:UserName>\n" +
                "            <arok2:UserActionType>UpdateChangedPassword</arok2:UserActionType>\n" +
                "            <arok2:UserType>Customer</arok2:UserType>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:CheckIsAuthenticatedMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_CHECK_ISAUTHENTICATEDMOBILEAPP, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/CheckIsAuthenticatedMobileApp", "https://api.service.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    NodeList nodeList = doc.getElementsByTagName("CheckIsAuthenticatedMobileAppResult");
                    // Same reply handling as the change-password call: an empty result element or
                    // any Result other than 1 reports false with an empty message.
                    if (!nodeList.item(0).hasChildNodes()) {
                        resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                    } else {
                        Element element = (Element) doc.getElementsByTagName("a:User_GVLCPro_Base").item(0);
                        NodeList elementsByTagName = element.getElementsByTagName("Result");
                        int result = Integer.parseInt(elementsByTagName.item(0).getTextContent());
                        if(result == 1){
                            resetPasswordDialogCallback.onResetPasswordResponse(true, "");
                        } else {
                            resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                        }
                    }
                } else {
                    // failure url status
                    resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                }

            }

            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                resetPasswordDialogCallback.onResetPasswordResponse(false, error);
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Check Email IF exist or not
     * @param context
     * @param email
     * @param checkEmailExistencyCallback
     */
    public static void onCheckEmailExistency(Context context, final String email, final CheckEmailExistencyCallback checkEmailExistencyCallback) {
        // The escaped email is placed in the LoyaltyId field of a gift-card issue request. The
        // action type number is a fixed literal.
        String SOAP_GIFTCARD_ISSUEMOBILEAPP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:getGiftCardIssueMobileApp>\n" +
                "         <arok:ObjGiftCardIssueRetrieveRequest>\n" +
                "            <arok1:ActionType>41</arok1:ActionType>\n" +
                "            <arok2:LoyaltyId>" + escapeXml(email) + "</arok2:LoyaltyId>\n" +
                "         </arok:ObjGiftCardIssueRetrieveRequest>\n" +
                "      </arok:getGiftCardIssueMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, SOAP_GIFTCARD_ISSUEMOBILEAPP, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/getGiftCardIssueMobileApp", "https://api.service.example/Mobile.svc", "EXISTENCY", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean success, String prop, String response) throws ParserConfigurationException, IOException, SAXException {
                if (success) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    String result =  doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                    // ReturnMessage is split on "~". Success requires a "~" and a first segment
                    // equal to 1; for example, "1~ok" reports true.
                    String finalResult[] = result.split("~");
                    // The contains check runs first and short-circuits. For a reply with no "~",
                    // such as "OK", parseInt is never called on the whole string.
                    if(result.contains("~") && Integer.parseInt(finalResult[0]) == 1){
                        checkEmailExistencyCallback.onCheckExistencyResponse(true, "");
                    } else if(result.contains("-1")){
                        checkEmailExistencyCallback.onCheckExistencyResponse(false, "Something went wrong, please try again.");
                    } else {
                        checkEmailExistencyCallback.onCheckExistencyResponse(false, "");
                    }
                } else {
                    // An unsuccessful connection through the success callback reports false with
                    // an empty message, the same as the "not found" case above.
                    checkEmailExistencyCallback.onCheckExistencyResponse(false,"");

                }
            }
            @Override
            public void onSoapConnectFailure(Boolean failure, String prop, String error) {
                // The transport error text is passed through to the callback.
                checkEmailExistencyCallback.onCheckExistencyResponse(false, error);
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * - Check the Verified Status
     ***/
    public static void getVerifiedStatus(final Context context, final CheckVerifiedStatusCallback checkVerifiedStatusCallback){

        // The customer id is read from shared storage and inserted without escaping, so it depends
        // on a login path having stored CUSTOMERID earlier.
        String GetVerifiedStatus = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetMerchantEmailDetailsMobileApp>\n" +
                "         <arok:objCustomerFeedBackRetriveRequest>\n" +
                "            <arok2:CustomerDetails>\n" +
                "              <arok2:CustomerId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMERID") +"</arok2:CustomerId>\n" +
                "            </arok2:CustomerDetails>\n" +
                "         </arok:objCustomerFeedBackRetriveRequest>\n" +
                "      </arok:GetMerchantEmailDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

           BaseSoapClientAsyncTask soapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://api.service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetMerchantEmailDetailsMobileApp", GetVerifiedStatus, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
               @Override
               public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                   if(success) {

                       DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                       DocumentBuilder builder = dbf.newDocumentBuilder();
                       Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                       // VerifiedStatus must be an integer. Zero or above is reported as success
                       // with that value, which the code parses again for the callback and for the
                       // log line.
                       int verifiedStatus = Integer.parseInt(doc.getElementsByTagName("a:VerifiedStatus").item(0).getTextContent());

                       if(verifiedStatus >= 0){
                               checkVerifiedStatusCallback.onCheckVerifiedStatusCallback(true, Integer.parseInt(doc.getElementsByTagName("a:VerifiedStatus").item(0).getTextContent()));
                           Log.d("Constraints", "onSuccess: " + Integer.parseInt(doc.getElementsByTagName("a:VerifiedStatus").item(0).getTextContent()));
                           } else {
                               // Every failure path reports -1. A negative status from the server,
                               // such as -3, is therefore indistinguishable from a transport
                               // failure.
                               checkVerifiedStatusCallback.onCheckVerifiedStatusCallback(false, -1);
                       }

                   } else {
                       checkVerifiedStatusCallback.onCheckVerifiedStatusCallback(false, -1);
                   }

               }

               @Override
               public void onFailure(Boolean failure, String response) {
                   // A task failure also reports (false, -1); the response text is discarded.
                   checkVerifiedStatusCallback.onCheckVerifiedStatusCallback(false, -1);

               }
           });
            soapClientAsyncTask.execute();
    }


    /**
     * - Get the Terms and Condition from server
     ***/
    public static void getTermsCondition(final Context context, final TermConditionControllerCallback termConditionControllerCallback){

        // The request body holds only a fixed action type and actor id, so every call asks for the
        // same terms content.
        String GetTermConditionrequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "<soapenv:Body>\n" +
                "          <arok:SaveOrGetTermAndConditions>\n" +
                "             <arok:ObjTermsAndConditionRequest>\n" +
                "                <arok1:ActionType>1</arok1:ActionType>\n" +
                "                <arok1:ActorId>2</arok1:ActorId>\n" +
                "             </arok:ObjTermsAndConditionRequest>\n" +
                "          </arok:SaveOrGetTermAndConditions>\n" +
                "       </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask soapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://api.service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveOrGetTermAndConditions", GetTermConditionrequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                if(success) {

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                    ArrayList<TermsModel> termsList = new ArrayList<>();
                    NodeList termConditionArrayNodes = doc.getElementsByTagName("a:TermsAndCondition");

                    // With no a:TermsAndCondition elements, FAILURE and a null list are reported.
                    // The return stops the code from also reporting SUCCESS with an empty list.
                    if(termConditionArrayNodes.getLength() < 1){
                        termConditionControllerCallback.onTermConditionBindCallback(Constants.FAILURE, null);
                        return;
                    }

                    // Builds one TermsModel per element in document order, taking the first a:HTML
                    // and a:Language child of each, so the list length equals the number of terms
                    // elements in the reply.
                    for(int loop = 0; loop < termConditionArrayNodes.getLength(); loop++){

                        TermsModel terms = new TermsModel();

                        Element element = (Element) termConditionArrayNodes.item(loop);

                        terms.setHTML(element.getElementsByTagName("a:HTML").item(0).getTextContent());
                        terms.setLanguage(element.getElementsByTagName("a:Language").item(0).getTextContent());

                        termsList.add(terms);
                    }

                    // SUCCESS is reported only after the loop finishes, with a list that always
                    // has at least one entry.
                    termConditionControllerCallback.onTermConditionBindCallback(Constants.SUCCESS, termsList);
                }

            }

            @Override
            public void onFailure(Boolean failure, String response) {
                // A task failure reports FAILURE with a null list, so callers must check the flag
                // before using the list.
                termConditionControllerCallback.onTermConditionBindCallback(Constants.FAILURE, null);

            }
        });
        soapClientAsyncTask.execute();
    }


    /**
     * Receives (true, mobile number) when the user is known and has a mobile number. All failure
     * cases send false, with either an empty message or the transport error text.
     */
    public interface CheckCheckIsAuthenticatedCallback
    {
        public void onCheckIsAuthenticatedResponse(Boolean success, String message);
    }

    /**
     * The code carries the numeric server status as a string, or an empty string when there is
     * none, so it is the field to branch on when two statuses share a message.
     */
    public interface CheckMobileExistencyCallback
    {
        public void onCheckMobileExistencyResponse(Boolean success, String message, String code);
    }

    /**
     * The message is empty on success; on failure it holds either fixed English text or the task's
     * failure text.
     */
    public interface ForgotPasswordCallback
    {
        public void onForgotAPIREsponse(Boolean succees, String message);
    }

    /**
     * Used by onLoginAsUser. True means the login values were already written to shared storage
     * before this call.
     */
    public interface GetLoginCallBack {
        public void onLoginCallback(Boolean success);
    }

    /**
     * The message holds the server's ReturnMessage when the reply was read, or a localized generic
     * message otherwise.
     */
    public interface SaveGetOTPCallback {
        public void onOtpApiResponse(Boolean success, String message);
    }

    /**
     * Shared by the change-password and reset-password calls. The message is non-empty only when
     * the transport failed.
     */
    public interface ResetPasswordDialogCallback {
        public void onResetPasswordResponse(Boolean success, String message);
    }

    /**
     * Success needs a "1~" style reply. Only the "-1" case and transport errors produce a
     * non-empty message on failure.
     */
    public interface CheckEmailExistencyCallback {
        public void onCheckExistencyResponse(Boolean success, String message);
    }

    /**
     * verifiedStatus is meaningful only when success is true; every failure passes -1.
     */
    public interface CheckVerifiedStatusCallback {
        public void onCheckVerifiedStatusCallback(Boolean success, int verifiedStatus);
    }

    /**
     * Used only by the constructor-started request. It receives Constants.SUCCESS or
     * Constants.FAILURE from the instance onSuccess and onFailure.
     */
    public interface LoginAPICallback
    {
        public void onLoginResponse(Boolean success);
    }

    /**
     * termsList is non-null and non-empty only when success is Constants.SUCCESS; on failure it is
     * null.
     */
    public interface TermConditionControllerCallback
    {
        public void onTermConditionBindCallback(Boolean success, ArrayList<TermsModel> termsList);
    }


}
