/*
 * Handles three SOAP calls for the logged-in customer: checking whether the account is active,
 * loading the profile into a Customer, and uploading a profile photo. Each request runs
 * asynchronously through BaseSoapClientAsyncTask or BaseSoapConnector. The reply XML is parsed
 * with a DOM parser before the caller's callback is invoked. The single shared instance keeps the
 * latest context and profile callback in fields, and getUserData's wrapper writes its own values
 * back into them before delegating to this class's onSuccess/onFailure. The customer id is read
 * from shared storage under "CUSTOMERID", so it must already be stored when a request is built.
 */
package com.mitalix.arokiait.godrejlocks.View;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapConnector;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Implements the SOAP response interface itself so that its own onSuccess/onFailure parse profile
 * replies sent by getUserData.
 */
public class UserDetailsController  implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static UserDetailsController userDetailsController;
    /**
     * Receives the parsed profile; every getUserData call overwrites it, and onSuccess/onFailure
     * read it when a reply arrives.
     */
    public  UserDetailsCallback userDetailsCallback =null;
    String soapRequest;
    /**
     * Rebuilt from scratch on each successful profile reply, so it holds only the most recently
     * parsed customer.
     */
    private Customer customer;
    /**
     * Latest context passed in; onSuccess uses its class name as the log tag, so it must be set
     * before a profile reply is parsed.
     */
    Context context;
    /**
     * status is Constants.SUCCESS with a filled Customer, or Constants.FAILURE with null.
     */
    public static interface UserDetailsCallback {
        void onUserDetailsResponse(Boolean status, Customer customer);
    }

    /**
     * On success filePath is the text after '~' in ReturnMessage and mssg is empty; mssg carries
     * text only on a transport failure.
     */
    public static interface UpdateUserProfilePicture {
        void onUpdateUserProfilePicture(Boolean status, String filePath,String mssg );
    }
    /**
     * status is false only when the service explicitly reports the user inactive; apiname echoes
     * the caller's API_NAME so the caller can tell which action asked.
     */
    public static interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(Boolean status, String apiname);
    }


    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized UserDetailsController getInstance(){
        if(userDetailsController ==null){
            userDetailsController = new UserDetailsController();
        }
        return userDetailsController;
    }

    /**
     * Builds a UserActiveOrInActive envelope for the stored customer id and posts it; failures and
     * empty results both report the user as active.
     */
    public void getUserActiveStatus(Context context, final String API_NAME, final CheckIfUserActiveCallback checkIfUserActiveCallback){
        this.context=context;
        String soapMessage="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:UserActiveOrInActive>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok2:userid>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:userid>\n" +
                "         </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:UserActiveOrInActive>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The anonymous response handler serves only this request, so the status check never
        // touches the shared profile callback.
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", soapMessage, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean Status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder db = null;
                // The factory is not namespace-aware by default, so getElementsByTagName matches
                // the full prefixed name, e.g. "a:IsActive" must appear with exactly that prefix.
                db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes uses the platform default charset to turn the reply back into bytes for
                // the parser.
                Document doc = db.parse(new ByteArrayInputStream(response.getBytes()));
                // An empty result is treated as an active user
                if(!doc.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()) {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true,API_NAME);
                } else if(!Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent())){
                    // The value re-parsed here is always false, because this branch is reached
                    // only when IsActive did not parse as true.
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent()),API_NAME);
                } else {
                    // IsActive parsed as true.
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true,API_NAME);
                }
            }

            @Override
            public void onFailure(Boolean Status, String response) {
                // A failed request reports the user as active rather than as deactivated.
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true,API_NAME);
            }
        }).execute();

    }
    /**
     * The caller supplies the complete SOAP envelope; the reply is parsed by this class's own
     * onSuccess.
     */
    public void getUserData(Context context, String soapMessage, UserDetailsCallback userDetailsCallback){
        this.context=context;
        this.soapRequest = soapMessage;
        this.userDetailsCallback=userDetailsCallback;
        // Per-call copies let the reply restore this call's callback and context even if a later
        // call has overwritten the shared fields.
        final UserDetailsCallback requestCallback = userDetailsCallback;
        final Context requestContext = context;
        new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc","http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCustomerDetailsMobileApp", soapMessage, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Restored right before delegating, so this reply reaches the callback of the call
                // that sent it.
                UserDetailsController.this.userDetailsCallback = requestCallback;
                UserDetailsController.this.context = requestContext;
                UserDetailsController.this.onSuccess(status, response);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                UserDetailsController.this.userDetailsCallback = requestCallback;
                UserDetailsController.this.context = requestContext;
                UserDetailsController.this.onFailure(status, response);
            }
        }).execute();
    }



    @Override
    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilder db = null;
        db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = db.parse(new ByteArrayInputStream(response.getBytes()));

        // If either element is missing, item(0) returns null and the first lookup on the null
        // Element throws a NullPointerException.
        Node customerNode = doc.getElementsByTagName("a:ObjCustomer").item(0);
        Node customerDetailsNode = doc.getElementsByTagName("a:ObjCustomerDetails").item(0);
        Element element = (Element) customerNode;
        Element customerDetails = (Element)customerDetailsNode;
        customer = new Customer();
        // FirstName is stored as the user name and has no fallback.
        customer.setUserName(element.getElementsByTagName("a:FirstName").item(0).getTextContent());
        try{
            customer.setLastName(element.getElementsByTagName("a:LastName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setLastName("-");
        }
        // Mobile is parsed as a long with no fallback, so missing or non-numeric text ends parsing
        // with an exception.
        customer.setMobile(Long.parseLong(element.getElementsByTagName("a:Mobile").item(0).getTextContent()));
        try{
            customer.setEmail(element.getElementsByTagName("a:Email").item(0).getTextContent());
        }catch (Exception e) {
            customer.setEmail("-");
        }
        try{
            // Example: text "12" gives 12, while empty or missing text gives -1 through the catch.
            customer.setNativeStateId(Integer.parseInt(element.getElementsByTagName("a:NativeStateId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setNativeStateId(-1);
        }
        try{
            String address1 = "", address2 ="";
            // Tags such as Address1, CountryId and CityId are looked up without the "a:" prefix,
            // so they match only elements named exactly that way. Only Address1 becomes the
            // address, but a missing Address2 still throws and sets the address to "-".
            if((element.getElementsByTagName("Address1").item(0).getTextContent() != null) ) {
                address1 = element.getElementsByTagName("Address1").item(0).getTextContent();
            }
            if( element.getElementsByTagName("Address2").item(0).getTextContent() != null){
                address2 = element.getElementsByTagName("Address2").item(0).getTextContent();
            }
            customer.setAddress(address1);
        }catch (Exception e) {
            customer.setAddress("-");
        }

        try{
            customer.setCustomer_id(Integer.parseInt(element.getElementsByTagName("a:CustomerId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setCustomer_id(-1);
        }
        try{
            // Unlike the id fields, Zip falls back to 0 instead of -1.
            customer.setZip(Long.parseLong(element.getElementsByTagName("a:Zip").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setZip(0L);
        }
        try{
            customer.setCountryId(Integer.parseInt(element.getElementsByTagName("CountryId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setCountryId(-1);
        }
        try{
            customer.setStateId(Integer.parseInt(element.getElementsByTagName("StateId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setStateId(-1);
        }
        try{
            customer.setDistrictId(Integer.parseInt(element.getElementsByTagName("a:DistrictId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setDistrictId(-1);
        }
        try{
            customer.setCityId(Integer.parseInt(element.getElementsByTagName("CityId").item(0).getTextContent()));
        }catch (Exception e) {
            customer.setCityId(-1);
        }
        try{
            customer.setCountry(element.getElementsByTagName("CountryName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setCountry("-");
            // Lookup failures for name fields are logged under the context's class name, which
            // relies on the context having been set by getUserData.
            Log.d(context.getClass().getName(),e.toString());
        }
        try{
            customer.setState(element.getElementsByTagName("StateName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setState("-");
            Log.d(context.getClass().getName(),e.toString());
        }
        try{
            customer.setDistrict(element.getElementsByTagName("a:DistrictName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setDistrict("-");
            Log.d(context.getClass().getName(),e.toString());
        }
        try{
            customer.setCity(element.getElementsByTagName("CityName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setCity("-");
            Log.d(context.getClass().getName(),e.toString());
        }
        try{
            // Gender and native state are read from ObjCustomerDetails, not from ObjCustomer.
            customer.setGender(customerDetails.getElementsByTagName("a:Gender").item(0).getTextContent());
        }catch (Exception e) {
            customer.setGender("-");
            Log.d(context.getClass().getName(),e.toString());
        }
        try {
            customer.setNativeState(customerDetails.getElementsByTagName("a:NativeStateName").item(0).getTextContent());
        }catch (Exception e) {
            customer.setNativeState("-");
            Log.d(context.getClass().getName(),e.toString());
        }
        // From here on no field has a fallback: a missing element or non-numeric id throws before
        // the callback is reached.
        customer.setLanguage(customerDetails.getElementsByTagName("a:LanguageName").item(0).getTextContent());

        customer.setLanguageId(Integer.parseInt(customerDetails.getElementsByTagName("a:LanguageID").item(0).getTextContent()));
        // The next four ids are parsed with Integer.parseInt, so each must be a plain decimal
        // integer.
        customer.setCustomer_detailId(Integer.parseInt(customerDetails.getElementsByTagName("a:CustomerDetailId").item(0).getTextContent()));
        customer.setEmailStatus(customerDetails.getElementsByTagName("a:EmailStatus").item(0).getTextContent());
        customer.setProffessionId(Integer.parseInt(customerDetails.getElementsByTagName("a:ProfessionId").item(0).getTextContent()));
        customer.setIncomeId(Integer.parseInt(customerDetails.getElementsByTagName("a:IncomeRangeId").item(0).getTextContent()));
        customer.setAgegroupId(Integer.parseInt(customerDetails.getElementsByTagName("a:AgeGroupId").item(0).getTextContent()));
        customer.setAddressId(element.getElementsByTagName("AddressId").item(0).getTextContent());
        // DOB comes from ObjCustomer and Anniversary from ObjCustomerDetails; both are converted
        // by AppController.dateUIFormat before storing.
        customer.setDob(AppController.getInstance().dateUIFormat(element.getElementsByTagName("a:DOB").item(0).getTextContent()));
        customer.setAnniversary(AppController.getInstance().dateUIFormat(customerDetails.getElementsByTagName("a:Anniversary").item(0).getTextContent()));
        customer.setLoyaltyId("" + element.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());


        // Reached only when every required field parsed, so a successful callback always carries a
        // filled Customer.
        userDetailsCallback.onUserDetailsResponse(Constants.SUCCESS,customer);
    }

    @Override
    public void onFailure(Boolean status, String response) {
        Log.d(getClass().getSimpleName(), response);
        // A failed request yields FAILURE with a null customer, so callers must check status
        // before using the Customer.
        userDetailsCallback.onUserDetailsResponse(Constants.FAILURE, null);
    }

    /**
     * Sends the base64 photo with the stored customer id as ActorId and the loyalty id from the
     * stored login details.
     */
    public void onUpdatePhoto(Context context, String base64Of_photo, final UpdateUserProfilePicture updateUserProfilePicture) {
        this.context=context;
        // The base64 text is inserted into DisplayImage as given, so the caller must pass just the
        // encoded image data.
        String soap_message = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:UpdateCustomerProfileMobileApp>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMERID")+"</arok1:ActorId>\n" +
                "            <arok2:ObjCustomer>\n" +
                "             \t<arok2:DisplayImage>"+base64Of_photo+"</arok2:DisplayImage>\n" +
                "             \t<arok2:LoyaltyId>"+ AppController.getInstance().getLoginUserDetails(context).getLoyaltyId()+"</arok2:LoyaltyId>\n" +
                "             </arok2:ObjCustomer>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:UpdateCustomerProfileMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Uses BaseSoapConnector with the request name "IMAGEUPDATE"; nothing is sent until
        // getClientConnect is called.
        new BaseSoapConnector(context, soap_message, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerProfileMobileApp", "https://soap-service.example/Mobile.svc", "IMAGEUPDATE", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean status, String RequestName, String messagetoParse) throws ParserConfigurationException, IOException, SAXException {
                // If the connector reports success with a false status, the caller's callback is
                // never invoked.
                if (status) {
                    DocumentBuilder db = null;
                    db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = db.parse(new ByteArrayInputStream(messagetoParse.getBytes()));

                    // An empty result element counts as a failed upload.
                    if(!doc.getElementsByTagName("UpdateCustomerProfileMobileAppResult").item(0).hasChildNodes()) {
                        updateUserProfilePicture.onUpdateUserProfilePicture(false, "" , "");
                    } else {
                        // ReturnMessage has the form "<code>~<value>"; code 1 means success
                        if(Integer.parseInt( doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[0]) == 1){
                            updateUserProfilePicture.onUpdateUserProfilePicture(true,
                                    doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[1], "");
                        } else {
                            updateUserProfilePicture.onUpdateUserProfilePicture(false, "" , "");
                        }
                    }
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean status, String RequestName, String messagetoParse) {
                // Only a transport failure passes a user-facing message; the other failure paths
                // pass empty strings.
                updateUserProfilePicture.onUpdateUserProfilePicture(false
                        ,"" ,"Something went wrong! Please try after some time");
            }
        }).getClientConnect();
    }
}
