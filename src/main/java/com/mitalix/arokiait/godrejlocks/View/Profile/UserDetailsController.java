/*
 * Talks to a SOAP profile service for the signed-in customer: it checks whether the account is
 * active, loads and saves profile data, uploads a profile photo, and reads or saves PAN and Aadhar
 * records. Each request method builds an XML envelope by string concatenation, most of them with
 * the customer id read through AppController. It sends the envelope through
 * BaseSoapClientAsyncTask or BaseSoapConnector, parses the reply with DOM, and reports through one
 * of the nested callback interfaces. The class is used as a lazily created singleton, so its
 * context, callback and customer fields are shared across calls and overwritten by each new
 * request. getUserData relies on the public onSuccess/onFailure pair, which needs context and
 * userDetailsCallback set before it runs.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.AadharData;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.PanData;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapConnector;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements BaseSoapClientResponse itself so that getUserData's reply can be routed into the
 * class-level onSuccess and onFailure, which fill a Customer from the GetCustomerDetails response.
 */
public class UserDetailsController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Receiver of the parsed Customer. onSuccess and onFailure call it without a null check, so it
     * must be set before either runs; getUserData sets it.
     */
    public UserDetailsCallback userDetailsCallback = null;
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static UserDetailsController userDetailsController;
    /**
     * The last context passed to any request method. onSuccess uses its class name as a log tag
     * when optional fields are missing.
     */
    Context context;
    /**
     * The envelope last passed to getUserData; the request that is actually sent is the method
     * argument.
     */
    String soapRequest;
    /**
     * The Customer built by the latest onSuccess. Every parse replaces it with a new object rather
     * than updating it.
     */
    private Customer customer;
    /**
     * The callback from the latest updateProfile call; the response handler uses the captured
     * parameter, not this field.
     */
    public UpdateUserProfileData updateUserProfileData;

    /**
     * synchronized makes the null check and the creation one step, so two threads asking at once
     * still get one instance.
     */
    public static synchronized UserDetailsController getInstance() {
        if (userDetailsController == null) {
            userDetailsController = new UserDetailsController();
        }
        return userDetailsController;
    }

    // Escapes XML special characters in values placed into SOAP requests; null stays null.
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // & must be replaced first; if it came later, the & in each inserted entity would be
        // escaped again. Example: A&B<C becomes A&amp;B&lt;C, while replacing < first would give
        // A&amp;B&amp;lt;C.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Asks the service whether the stored customer id is active and answers through the callback.
     * apiName is passed back unchanged, so a caller can tell which pending action the check was
     * for. The answer leans to active: only an IsActive value that is present and not true reports
     * false.
     */
    public void getUserActiveStatus(Context context, final String apiName, final CheckIfUserActiveCallback checkIfUserActiveCallback) {
        this.context = context;
        // CUSTOMERID is read from shared storage at call time and inserted into the userid element
        // without escaping.
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:UserActiveOrInActive>\n         <arok:ObjCustomerRetrieveRequest>\n            <arok2:userid>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:userid>\n         </arok:ObjCustomerRetrieveRequest>\n      </arok:UserActiveOrInActive>\n   </soapenv:Body>\n</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // getBytes uses the platform default charset. The default factory is not
                // namespace-aware, so the tag lookups below match the literal prefixed name, such
                // as a:IsActive.
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // An empty result element is treated the same as an active user.
                if (!document.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()) {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.valueOf(true), apiName);
                } else if (!Boolean.parseBoolean(document.getElementsByTagName("a:IsActive").item(0).getTextContent())) {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.valueOf(Boolean.parseBoolean(document.getElementsByTagName("a:IsActive").item(0).getTextContent())), apiName);
                } else {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.valueOf(true), apiName);
                }
            }

            // A transport or server failure also reports active, so a failed check looks the same
            // to the caller as an active user.
            public void onFailure(Boolean status, String response) {
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.valueOf(true), apiName);
            }
        }).execute(new String[0]);
    }

    /**
     * Sends the caller-built GetCustomerDetails envelope and, through the shared onSuccess, turns
     * the reply into a Customer for userDetailsCallback.
     */
    public void getUserData(Context context, String soapRequest, UserDetailsCallback userDetailsCallback) {
        this.context = context;
        this.soapRequest = soapRequest;
        this.userDetailsCallback = userDetailsCallback;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCustomerDetails", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Because the instance is shared, another request may have replaced context and
                // userDetailsCallback while this one was in flight. Restoring the captured values
                // first makes the reply reach the callback that asked for it.
                UserDetailsController.this.context = context;
                UserDetailsController.this.userDetailsCallback = userDetailsCallback;
                UserDetailsController.this.onSuccess(status, response);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // The same restoring step, so the failure goes to this request's own callback.
                UserDetailsController.this.context = context;
                UserDetailsController.this.userDetailsCallback = userDetailsCallback;
                UserDetailsController.this.onFailure(status, response);
            }
        }).execute(new String[0]);
    }

    /**
     * Fills a Customer from the first a:ObjCustomer and a:ObjCustomerDetails elements. Fields
     * wrapped in try get a fallback when missing or malformed: -1 for ids, 0 for zip, - for most
     * text, empty text for the passbook image and null for the nominee. Fields read outside a try
     * are required; if one is missing or not a number, the exception leaves this method before
     * userDetailsCallback is called.
     */
    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
        // item(0) returns null when the tag is absent, and the casts below keep that null, so a
        // reply without these elements fails at the first field read.
        Node customerNode = document.getElementsByTagName("a:ObjCustomer").item(0);
        Node detailsNode = document.getElementsByTagName("a:ObjCustomerDetails").item(0);
        Element element = (Element) customerNode;
        Element detailsElement = (Element) detailsNode;
        this.customer = new Customer();
        this.customer.setUserName(element.getElementsByTagName("a:FirstName").item(0).getTextContent());
        try {
            // Example: an empty CustomerStateId makes parseInt throw NumberFormatException and the
            // state id becomes -1. A missing element gives a NullPointerException with the same
            // result.
            this.customer.setStateId(Integer.parseInt(element.getElementsByTagName("a:CustomerStateId").item(0).getTextContent()));
            // Parses the text a second time only to log it.
            Log.d("UserDetailsController", String.valueOf(Integer.parseInt(element.getElementsByTagName("a:CustomerStateId").item(0).getTextContent())));
        } catch (Exception e) {
            this.customer.setStateId(-1);
        }
        try {
            this.customer.setCityId(Integer.parseInt(element.getElementsByTagName("a:CustomerCityId").item(0).getTextContent()));
            Log.d("UserDetailsController", String.valueOf(Integer.parseInt(element.getElementsByTagName("a:CustomerCityId").item(0).getTextContent())));
        } catch (Exception e) {
            this.customer.setCityId(-1);
        }
        try {
            this.customer.setDistrictId(Integer.parseInt(element.getElementsByTagName("a:DistrictId").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setDistrictId(-1);
        }
        // ProfilePicture and AddressId have no fallback, so a reply without either tag stops the
        // parse here.
        this.customer.setProfileImage(detailsElement.getElementsByTagName("a:ProfilePicture").item(0).getTextContent());
        // AddressId is looked up without the a: prefix; because lookups match literal names, the
        // prefix must match the reply exactly.
        this.customer.setAddressId(element.getElementsByTagName("AddressId").item(0).getTextContent());
        // Last name and mobile share one try. If the last name reads but CustomerMobile is missing
        // or not a valid long, the catch overwrites the last name with - and the mobile keeps
        // Customer's own default.
        try {
            this.customer.setLastName(element.getElementsByTagName("a:LastName").item(0).getTextContent());
            this.customer.setMobile(Long.parseLong(element.getElementsByTagName("a:CustomerMobile").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setLastName("-");
        }
        try {
            this.customer.setEmail(element.getElementsByTagName("a:CustomerEmail").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setEmail("-");
        }
        try {
            // Only Address1 becomes the stored address. A missing Address1 or Address2 element
            // throws, and the address falls back to -.
            String address = element.getElementsByTagName("Address1").item(0).getTextContent() != null ? element.getElementsByTagName("Address1").item(0).getTextContent() : "";
            // Address2 is read but not added to the stored address
            if (element.getElementsByTagName("Address2").item(0).getTextContent() != null) {
                element.getElementsByTagName("Address2").item(0).getTextContent();
            }
            this.customer.setAddress(address);
        } catch (Exception e) {
            this.customer.setAddress("-");
        }
        try {
            this.customer.setAccountNumber(element.getElementsByTagName("a:AccountNumber").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setAccountNumber("-");
        }
        try {
            // The tag AcountHolderName is matched exactly as the reply spells it, and
            // updateProfile sends the same spelling back.
            this.customer.setAccountHolderName(element.getElementsByTagName("a:AcountHolderName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setAccountHolderName("-");
        }
        try {
            this.customer.setIfsc(element.getElementsByTagName("a:IFSCCode").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setIfsc("-");
        }
        try {
            this.customer.setBankName(element.getElementsByTagName("a:BankName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setBankName("-");
        }
        try {
            this.customer.setBankPassbookImage(element.getElementsByTagName("a:BankPassbookImage").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setBankPassbookImage("");
        }
        try {
            this.customer.setBankAccountVerifiedStatus(element.getElementsByTagName("a:bankAccountVerifiedStatus").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setBankAccountVerifiedStatus("-");
        }
        try {
            this.customer.setBankDetailsExitsProfile(element.getElementsByTagName("a:BackDetailsExits").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setBankDetailsExitsProfile("-");
        }
        try {
            this.customer.setCustomer_id(Integer.parseInt(element.getElementsByTagName("a:CustomerId").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setCustomer_id(-1);
        }
        try {
            // Zip falls back to 0 rather than -1, and updateProfile sends that value as it is.
            this.customer.setZip(Long.parseLong(element.getElementsByTagName("a:CustomerZip").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setZip(0L);
        }
        try {
            this.customer.setCountryId(Integer.parseInt(element.getElementsByTagName("CountryId").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setCountryId(-1);
        }
        try {
            this.customer.setNominee(element.getElementsByTagName("a:Nominee").item(0).getTextContent());
        } catch (Exception e) {
            // A missing nominee is stored as null, which makes updateProfile leave the Nominee
            // element out.
            this.customer.setNominee(null);
        }
        try {
            this.customer.setNomineeRelationShip(element.getElementsByTagName("a:CustomerRelationshipId").item(0).getTextContent());
        } catch (Exception e) {
            // -1 is the marker updateProfile checks to leave CustomerRelationshipId out of the
            // save request.
            this.customer.setNomineeRelationShip("-1");
        }
        try {
            this.customer.setNativeStateId(Integer.parseInt(element.getElementsByTagName("a:NativeStateId").item(0).getTextContent()));
        } catch (Exception e) {
            this.customer.setNativeStateId(-1);
        }
        try {
            // The a:NativeStateName text goes to setNativeState. setNativeStateName is filled from
            // a:CustomerRemarks in the next block, and that tag also feeds setLanguageName further
            // down.
            this.customer.setNativeState(detailsElement.getElementsByTagName("a:NativeStateName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setNativeState("-");
            // The log tag comes from this.context, so context must be set before onSuccess runs,
            // or the catch itself throws.
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            this.customer.setNativeStateName(detailsElement.getElementsByTagName("a:CustomerRemarks").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setNativeStateName("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            // CountryName, StateName and CityName are read from the customer element without the
            // a: prefix.
            this.customer.setCountry(element.getElementsByTagName("CountryName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setCountry("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            this.customer.setState(element.getElementsByTagName("StateName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setState("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            this.customer.setDistrict(element.getElementsByTagName("a:DistrictName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setDistrict("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            this.customer.setCity(element.getElementsByTagName("CityName").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setCity("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        try {
            this.customer.setGender(detailsElement.getElementsByTagName("a:Gender").item(0).getTextContent());
        } catch (Exception e) {
            this.customer.setGender("-");
            Log.d(this.context.getClass().getName(), e.toString());
        }
        // From here on no field has a fallback. The integer ids must be present and numeric, and
        // each tag must exist in its element, otherwise the exception escapes and no callback
        // fires.
        this.customer.setCustomer_detailId(Integer.parseInt(detailsElement.getElementsByTagName("a:CustomerDetailId").item(0).getTextContent()));
        this.customer.setEmailStatus(detailsElement.getElementsByTagName("a:EmailStatus").item(0).getTextContent());
        this.customer.setProffessionId(Integer.parseInt(detailsElement.getElementsByTagName("a:ProfessionId").item(0).getTextContent()));
        this.customer.setIncomeId(Integer.parseInt(detailsElement.getElementsByTagName("a:IncomeRangeId").item(0).getTextContent()));
        this.customer.setAgegroupId(Integer.parseInt(detailsElement.getElementsByTagName("a:AgeGroupId").item(0).getTextContent()));
        this.customer.setLanguageId(Integer.parseInt(detailsElement.getElementsByTagName("a:LanguageID").item(0).getTextContent()));
        this.customer.setLanguage(detailsElement.getElementsByTagName("a:LanguageName").item(0).getTextContent());
        this.customer.setLanguageName(detailsElement.getElementsByTagName("a:CustomerRemarks").item(0).getTextContent());
        Log.d("UserDetailsController", detailsElement.getElementsByTagName("a:LanguageName").item(0).getTextContent() + "");
        // DOB and Anniversary pass through AppController.dateUIFormat before they are stored;
        // updateProfile later sends getDob and getAnniversary as stored.
        this.customer.setDob(AppController.getInstance().dateUIFormat(element.getElementsByTagName("a:DOB").item(0).getTextContent()));
        this.customer.setAnniversary(AppController.getInstance().dateUIFormat(detailsElement.getElementsByTagName("a:Anniversary").item(0).getTextContent()));
        this.customer.setLoyaltyId(element.getElementsByTagName("a:LoyaltyId").item(0).getTextContent() + "");
        // Reached only when every required field parsed; the same Customer also stays in the
        // customer field.
        this.userDetailsCallback.onUserDetailsResponse(Constants.SUCCESS, this.customer);
    }

    /**
     * Reports FAILURE with a null Customer, so the callback must check the status before it uses
     * the customer.
     */
    public void onFailure(Boolean status, String response) {
        Log.d(getClass().getSimpleName(), response);
        this.userDetailsCallback.onUserDetailsResponse(Constants.FAILURE, null);
    }

    /**
     * Uploads a new profile photo as text through BaseSoapConnector. Its constructor takes the
     * request, action and URL in a different order from BaseSoapClientAsyncTask, plus a request
     * name.
     */
    public void onUpdatePhoto(Context context, String userPhotoBase64, final UpdateUserProfilePicture updateUserProfilePicture) {
        this.context = context;
        // The loyalty id here comes from getLoginUserDetails, while the other methods read it from
        // shared storage.
        new BaseSoapConnector(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:UpdateCustomerProfileMobileApp>\n         <arok:ObjCustomerSaveRequest>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n            <arok2:ObjCustomer>\n             \t<arok2:DisplayImage>" + userPhotoBase64 + "</arok2:DisplayImage>\n             \t<arok2:LoyaltyId>" + AppController.getInstance().getLoginUserDetails(context).getLoyaltyId() + "</arok2:LoyaltyId>\n             </arok2:ObjCustomer>\n         </arok:ObjCustomerSaveRequest>\n      </arok:UpdateCustomerProfileMobileApp>\n   </soapenv:Body>\n</soapenv:Envelope>", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerProfileMobileApp", "https://loyalty-api.example/Mobile.svc", "IMAGEUPDATE", new BaseSoapConnector.SoapConnectCallback() {
            public void onSoapConnectSuccess(Boolean status, String requestName, String response) throws ParserConfigurationException, IOException, SAXException {
                // When the connector reports success with a false status, neither branch runs and
                // the callback is never called.
                if (status.booleanValue()) {
                    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                    // ReturnMessage is split on ~, and its first part must parse to 1. Example:
                    // 1~text gives 1, so the callback gets true with message 1, while 0~text gives
                    // false. A first part that is not a number throws instead of reporting. An
                    // empty result skips the parse and reports false.
                    if (document.getElementsByTagName("UpdateCustomerProfileMobileAppResult").item(0).hasChildNodes() && Integer.parseInt(document.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[0]) == 1) {
                        updateUserProfilePicture.onUpdateUserProfilePicture(true, document.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[0], "");
                    } else {
                        updateUserProfilePicture.onUpdateUserProfilePicture(false, "", "");
                    }
                }
            }

            public void onSoapConnectFailure(Boolean status, String requestName, String error) {
                // Only this path passes an error text; the other false result leaves both strings
                // empty.
                updateUserProfilePicture.onUpdateUserProfilePicture(false, "", "Something went wrong! Please try after some time");
            }
        }).getClientConnect();
    }

    /**
     * Saves edited profile fields with SaveCustomerDetails. The envelope is assembled piece by
     * piece: required elements are always written, while optional ones are skipped when empty or
     * null, and CustomerRelationshipId when it holds -1. Text fields that onSuccess set to - are
     * not empty, so they are sent as -. Reports true only when the numeric ReturnMessage is
     * greater than zero.
     */
    public void updateProfile(Context context, Customer customer, final UpdateUserProfileData updateUserProfileData) {
        this.context = context;
        this.updateUserProfileData = updateUserProfileData;
        // The header opens Envelope, Body, SaveCustomerDetails and ObjCustomerSaveRequest, and the
        // last append closes them, so any new element must go in between.
        String header = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n     <arok:SaveCustomerDetails>\n\t\t<arok:ObjCustomerSaveRequest>\n\t\t\t<arok1:ActionType>8</arok1:ActionType>\n<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n<arok2:IsMobileRequest>true</arok2:IsMobileRequest>";
        String request = header + "\t\t\t<arok2:ObjCustomerDetails>\t\t\t\n";
        request = request + " <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n";
        // getAnniversary is tested with isEmpty directly and must not be null. An empty
        // anniversary is sent as 0001-01-01 instead of being left out.
        if (!customer.getAnniversary().isEmpty()) {
            request = request + " <arok2:Anniversary>" + customer.getAnniversary() + "</arok2:Anniversary>\n";
        } else {
            request = request + " <arok2:Anniversary>0001-01-01</arok2:Anniversary>\n";
        }
        request = request + "<arok2:CustomerDetailId>" + customer.getCustomer_detailId() + "</arok2:CustomerDetailId>\n";
        // The gender must be non-null; an empty one drops the element.
        if (!customer.getGender().isEmpty()) {
            request = request + "<arok2:Gender>" + customer.getGender() + "</arok2:Gender>\n";
        }
        // ObjCustomerDetails closes here, and the remaining fields go into ObjCustomerJson.
        request = request + "<arok2:LanguageID>" + customer.getLanguageId() + "</arok2:LanguageID> \n\t\t\t</arok2:ObjCustomerDetails>\n";
        request = request + "<arok2:ObjCustomerJson>\n";
        // Account number, holder name, bank name, passbook image and IFSC are optional: each is
        // written only when non-null and non-empty, and the text ones go through escapeXml.
        if (customer.getAccountNumber() != null && !customer.getAccountNumber().isEmpty()) {
            request = request + "<arok2:AccountNumber>" + escapeXml(customer.getAccountNumber()) + "</arok2:AccountNumber>\n";
        }
        if (customer.getAccountHolderName() != null && !customer.getAccountHolderName().isEmpty()) {
            request = request + "    <arok2:AcountHolderName>" + escapeXml(customer.getAccountHolderName()) + "</arok2:AcountHolderName>\n";
        }
        // Address1 is always written. A null address passes escapeXml unchanged, and string
        // concatenation then writes the text null.
        request = request + "<arok2:Address1>" + escapeXml(customer.getAddress()) + "</arok2:Address1>\n" + "<arok2:AddressId>" + customer.getAddressId() + "</arok2:AddressId>\n";
        if (customer.getBankName() != null && !customer.getBankName().isEmpty()) {
            request = request + "<arok2:BankName>" + escapeXml(customer.getBankName()) + "</arok2:BankName>\n";
        }
        if (customer.getBankPassbookImage() != null && !customer.getBankPassbookImage().isEmpty()) {
            request = request + "<arok2:BankPassbookImage>" + customer.getBankPassbookImage() + "</arok2:BankPassbookImage>\n";
        }
        // The country id always comes from Constants.COUNTRY_ID, not from the CountryId that
        // onSuccess read into the Customer.
        request = request + "<arok2:CityId>" + customer.getCityId() + "</arok2:CityId>\n" + "<arok2:CountryId>" + Constants.COUNTRY_ID + "</arok2:CountryId>\n";
        request = request + "<arok2:CustomerId>" + customer.getCustomer_id() + "</arok2:CustomerId>\t\t\t\n";
        // A relationship of -1, the value onSuccess stores when the tag is missing, omits the
        // element. A null relationship is not -1, so it is written as the text null.
        if (!"-1".equals(customer.getNomineeRelationShip())) {
            request = request + "<arok2:CustomerRelationshipId>" + customer.getNomineeRelationShip() + "</arok2:CustomerRelationshipId>\n";
        }
        request = request + "<arok2:DistrictId>" + customer.getDistrictId() + "</arok2:DistrictId>\t\t\t\n";
        // The email must be non-null. An empty one drops the element, while the - fallback from
        // onSuccess is sent as it is.
        if (!customer.getEmail().isEmpty()) {
            request = request + "<arok2:Email>" + escapeXml(customer.getEmail()) + "</arok2:Email> \n";
        }
        request = request + "<arok2:FirstName>" + escapeXml(customer.getUserName()) + "</arok2:FirstName>\n";
        if (customer.getIfsc() != null && !customer.getIfsc().isEmpty()) {
            request = request + "<arok2:IFSCCode>" + escapeXml(customer.getIfsc()) + "</arok2:IFSCCode>\n";
        }
        // The date of birth goes out as JDOB and is left out when empty; it must be non-null.
        if (!customer.getDob().isEmpty()) {
            request = request + "<arok2:JDOB>" + customer.getDob() + "</arok2:JDOB>\n";
        }
        request = request + "<arok2:Mobile>" + customer.getMobile() + "</arok2:Mobile>\n";
        request = request + "<arok2:NativeStateId>" + customer.getNativeStateId() + "</arok2:NativeStateId>\n";
        // Only a null nominee is omitted; an empty one is written as an empty element.
        if (customer.getNominee() != null) {
            request = request + "<arok2:Nominee>" + escapeXml(customer.getNominee()) + "</arok2:Nominee> \n";
        }
        request = request + "<arok2:StateId>" + customer.getStateId() + "</arok2:StateId>\n";
        request = request + "<arok2:Zip>" + customer.getZip() + "</arok2:Zip>\n";
        request = request + "</arok2:ObjCustomerJson>\n\t\t</arok:ObjCustomerSaveRequest>\n\t</arok:SaveCustomerDetails>\n   </soapenv:Body>\n</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // ReturnMessage must be a plain integer, and any value above zero means saved.
                // Text such as 1~ok would throw NumberFormatException instead of reporting.
                if (Integer.parseInt(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes())).getElementsByTagName("ReturnMessage").item(0).getTextContent()) > 0) {
                    updateUserProfileData.onUpdateUserProfileData(true);
                } else {
                    updateUserProfileData.onUpdateUserProfileData(false);
                }
            }

            public void onFailure(Boolean status, String response) {
                updateUserProfileData.onUpdateUserProfileData(false);
            }
        }).execute(new String[0]);
    }

    /**
     * Result of aadharSaveRequest: true only when ReturnMessage is exactly 1.
     */
    public interface AadharSaveData {
        void onAadharSaveData(Boolean status);
    }

    /**
     * isActive is true unless the service returned an IsActive value that is not true; apiName
     * echoes the value passed to getUserActiveStatus.
     */
    public interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(Boolean isActive, String apiName);
    }

    /**
     * aadharList is empty when the first record has no children, and null on failure.
     */
    public interface GetAadharDetails {
        void onGetAadharDetailsData(Boolean status, ArrayList<AadharData> aadharList);
    }

    /**
     * panList holds one entry per a:PanApiResponse element and is null on failure.
     */
    public interface GetPanDetails {
        void onGetPanDetailsData(Boolean status, ArrayList<PanData> panList);
    }

    /**
     * Result of panSaveRequest: true when ReturnMessage is 1 or 2.
     */
    public interface PanSaveData {
        void onPanSaveData(Boolean status);
    }

    /**
     * Result of updateProfile: true when SaveCustomerDetails returned a ReturnMessage above zero.
     */
    public interface UpdateUserProfileData {
        void onUpdateUserProfileData(Boolean status);
    }

    /**
     * customer is null whenever status is FAILURE.
     */
    public interface UserDetailsCallback {
        void onUserDetailsResponse(Boolean status, Customer customer);
    }

    /**
     * Result of withoutPanClickRequest: true only for ReturnMessage 1.
     */
    public interface WithoutPanClickData {
        void onWithoutPanClickData(Boolean status);
    }

    /**
     * On success, message holds the first ~ part of ReturnMessage; error is filled only when the
     * connector fails.
     */
    public interface UpdateUserProfilePicture {
        void onUpdateUserProfilePicture(Boolean status, String message, String error);
    }

    /**
     * The string fields are copied from the reply as text, or are all empty when validation
     * failed.
     */
    public interface PanValidateCallback {
        void onPanValidateResponse(Boolean status, String isPanValid, String panNumber, String firstName, String dateOfBirth);
    }

    /**
     * Checks a PAN number with ValidatePanDetails; the number is escaped, and no customer id is
     * sent. Success depends on whether the reply's a:ObjPanDetailsRetrieverequest has any
     * children, not on a:IsPanValid, which is passed back as text for the caller to read.
     */
    public void getPanValidate(Context context, String panNumber, final PanValidateCallback panValidateCallback) {
        this.context = context;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/ValidatePanDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:ValidatePanDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok2:PanNumber>" + escapeXml(panNumber) + "</arok2:PanNumber>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:ValidatePanDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // Any child counts, including whitespace text. After that, each of the four tags
                // must exist, or item(0) returns null and the read throws.
                if (document.getElementsByTagName("a:ObjPanDetailsRetrieverequest").item(0).hasChildNodes()) {
                    panValidateCallback.onPanValidateResponse(true, document.getElementsByTagName("a:IsPanValid").item(0).getTextContent(), document.getElementsByTagName("a:PanNumber").item(0).getTextContent(), document.getElementsByTagName("a:FirstName").item(0).getTextContent(), document.getElementsByTagName("a:DateOfBirth").item(0).getTextContent());
                } else {
                    panValidateCallback.onPanValidateResponse(false, "", "", "", "");
                }
            }

            public void onFailure(Boolean status, String response) {
                // A transport failure reports the same empty result as a reply without details.
                panValidateCallback.onPanValidateResponse(false, "", "", "", "");
            }
        }).execute(new String[0]);
    }

    /**
     * Saves a PAN record with SaveCustomerPanDetails. Name and number are escaped, while the date
     * of birth, validity flag and image are inserted as given.
     */
    public void panSaveRequest(Context context, PanData panData, final PanSaveData panSaveData) {
        this.context = context;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPanDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:SaveCustomerPanDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok1:ActionType>7</arok1:ActionType>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n            <arok1:IsActive>1</arok1:IsActive>\n            <arok2:DateOfBirth>" + panData.getPanDob() + "</arok2:DateOfBirth>\n            <arok2:FirstName>" + escapeXml(panData.getPanName()) + "</arok2:FirstName>\n            <arok2:IsPanValid>" + panData.getIsPanValid() + "</arok2:IsPanValid>\n            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n            <arok2:PanImage>" + panData.getPanImage() + "</arok2:PanImage>\n            <arok2:PanNumber>" + escapeXml(panData.getPanNumber()) + "</arok2:PanNumber>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:SaveCustomerPanDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // 1 and 2 both count as saved. Any other reply reports false, including one that
                // contains 3.
                if (document.getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("1") || document.getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("2")) {
                    panSaveData.onPanSaveData(true);
                } else if (document.getElementsByTagName("ReturnMessage").item(0).getTextContent().contains("3")) {
                    panSaveData.onPanSaveData(false);
                } else {
                    panSaveData.onPanSaveData(false);
                }
            }

            public void onFailure(Boolean status, String response) {
                panSaveData.onPanSaveData(false);
            }
        }).execute(new String[0]);
    }

    /**
     * Loads the customer's PAN records. Unlike the other request methods, it leaves the context
     * field untouched and passes an empty request name.
     */
    public void getPanDetails(Context context, final GetPanDetails getPanDetails) {
        new BaseSoapConnector(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:GetPanDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok1:ActionType>4</arok1:ActionType>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>       \n            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:GetPanDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPanDetails", "https://loyalty-api.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            public void onSoapConnectSuccess(Boolean status, String requestName, String response) throws ParserConfigurationException, IOException, SAXException {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<PanData> panList = new ArrayList<>();
                NodeList elementsByTagName = document.getElementsByTagName("a:PanApiResponse");
                // Creates one PanData per a:PanApiResponse element. No elements gives an empty
                // list that is still reported as SUCCESS, and each element must contain all five
                // tags or the read throws before the callback.
                for (int i = 0; i < elementsByTagName.getLength(); i++) {
                    Element element = (Element) elementsByTagName.item(i);
                    PanData panData = new PanData();
                    panData.setIsVerified(element.getElementsByTagName("a:IsVerified").item(0).getTextContent());
                    panData.setPanName(element.getElementsByTagName("a:PanName").item(0).getTextContent());
                    // The PAN number comes from the a:PanId tag.
                    panData.setPanNumber(element.getElementsByTagName("a:PanId").item(0).getTextContent());
                    panData.setPanImage(element.getElementsByTagName("a:PanImage").item(0).getTextContent());
                    panData.setResult(element.getElementsByTagName("a:Result").item(0).getTextContent());
                    panList.add(panData);
                }
                getPanDetails.onGetPanDetailsData(Constants.SUCCESS, panList);
            }

            public void onSoapConnectFailure(Boolean status, String requestName, String error) {
                getPanDetails.onGetPanDetailsData(Constants.FAILURE, null);
            }
        }).getClientConnect();
    }

    /**
     * Sends SaveCustomerPanDetails with only the action type and actor id, and no PAN fields;
     * reports true only when ReturnMessage is exactly 1.
     */
    public void withoutPanClickRequest(Context context, final WithoutPanClickData withoutPanClickData) {
        this.context = context;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPanDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:SaveCustomerPanDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok1:ActionType>7</arok1:ActionType>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:SaveCustomerPanDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                if (DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes())).getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("1")) {
                    withoutPanClickData.onWithoutPanClickData(true);
                } else {
                    withoutPanClickData.onWithoutPanClickData(false);
                }
            }

            public void onFailure(Boolean status, String response) {
                withoutPanClickData.onWithoutPanClickData(false);
            }
        }).execute(new String[0]);
    }

    /**
     * Loads Aadhar records. The reply reuses the a:PanApiResponse element, and the number is read
     * from a:PanId.
     */
    public void getAadharDetails(Context context, final GetAadharDetails getAadharDetails) {
        new BaseSoapConnector(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:GetAadharDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok1:ActionType>5</arok1:ActionType>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:GetAadharDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetAadharDetails", "https://loyalty-api.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            public void onSoapConnectSuccess(Boolean status, String requestName, String response) throws ParserConfigurationException, IOException, SAXException {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<AadharData> aadharList = new ArrayList<>();
                NodeList elementsByTagName = document.getElementsByTagName("a:PanApiResponse");
                // At least one a:PanApiResponse element must exist, because item(0) is null
                // otherwise. An empty first element yields an empty list with SUCCESS.
                if (!elementsByTagName.item(0).hasChildNodes()) {
                    getAadharDetails.onGetAadharDetailsData(Constants.SUCCESS, aadharList);
                    return;
                }
                // Each element needs a:IsVerified and a:PanId, or the read throws before the
                // callback.
                for (int i = 0; i < elementsByTagName.getLength(); i++) {
                    Element element = (Element) elementsByTagName.item(i);
                    AadharData aadharData = new AadharData();
                    aadharData.setIsVerified(element.getElementsByTagName("a:IsVerified").item(0).getTextContent());
                    aadharData.setAadharNumber(element.getElementsByTagName("a:PanId").item(0).getTextContent());
                    aadharList.add(aadharData);
                }
                getAadharDetails.onGetAadharDetailsData(Constants.SUCCESS, aadharList);
            }

            public void onSoapConnectFailure(Boolean status, String requestName, String error) {
                getAadharDetails.onGetAadharDetailsData(Constants.FAILURE, null);
            }
        }).getClientConnect();
    }

    /**
     * Saves Aadhar details through UpdateAadharDetails. The number travels in the PanNumber
     * element and is escaped, while the front and back images are inserted as given.
     */
    public void aadharSaveRequest(Context context, AadharData aadharData, final AadharSaveData aadharSaveData) {
        this.context = context;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateAadharDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>SERVICE_USERNAME</wsse:Username>\n<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>  <soapenv:Body>\n      <arok:UpdateAadharDetails>\n         <arok:ObjPanDetailsRetrieverequest>\n            <arok1:ActionType>4</arok1:ActionType>\n            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n            <arok2:BackImage>" + aadharData.getAadharBackImage() + "</arok2:BackImage>\n            <arok2:FrontImage>" + aadharData.getAadharFrontImage() + "</arok2:FrontImage>\n            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n            <arok2:PanNumber>" + escapeXml(aadharData.getAadharNumber()) + "</arok2:PanNumber>\n         </arok:ObjPanDetailsRetrieverequest>\n      </arok:UpdateAadharDetails>\n   </soapenv:Body>\n</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                // Only exactly 1 reports true; a reply containing 3 and any other reply both
                // report false.
                if (document.getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("1")) {
                    aadharSaveData.onAadharSaveData(true);
                } else if (document.getElementsByTagName("ReturnMessage").item(0).getTextContent().contains("3")) {
                    aadharSaveData.onAadharSaveData(false);
                } else {
                    aadharSaveData.onAadharSaveData(false);
                }
            }

            public void onFailure(Boolean status, String response) {
                // A transport failure also reports false, the same as a rejected save.
                aadharSaveData.onAadharSaveData(false);
            }
        }).execute(new String[0]);
    }
}
