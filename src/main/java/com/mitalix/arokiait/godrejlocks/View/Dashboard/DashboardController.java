/*
 * Builds SOAP envelopes, sends them through async task helpers and turns the XML or JSON replies
 * into model objects that go back through small callback interfaces. Customer data takes two
 * chained calls that both land in this class's own onSuccess, where the callFirstService flag
 * picks which reply to parse and loginUserDetails collects fields from both before it is saved to
 * shared storage and passed to dashboardCallback. Product and banner loads parse repeated XML
 * elements into lists, the two update checks read JSON and may show blocking dialogs, and the
 * remaining calls upload the push token or ask whether the user is active. All callers share one
 * instance from getInstance, and several request methods overwrite the shared context and callback
 * fields, so overlapping loads on that instance use whichever values were set last.
 */
package com.mitalix.arokiait.godrejlocks.View.Dashboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.SliderItem;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapConnector;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.Utils.RegistrationAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Lazily created singleton whose onSuccess and onFailure serve as the response handler for the
 * chained customer-data requests; the other requests use anonymous handlers.
 */
public class DashboardController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Created in the first phase of onSuccess, completed in the second phase and then stored and
     * delivered, so both phases must run on the same load for the object to be complete.
     */
    private LoginUserDetails loginUserDetails;
    /**
     * Set once by getInstance and kept for the life of the process.
     */
    private static DashboardController dashboardController;
    /**
     * Set by getCustomerData and called from the second phase of onSuccess or from onFailure.
     */
    private DashboardCallback dashboardCallback = null;
    /**
     * False means the next onSuccess call parses the dashboard-details reply; true means it parses
     * the merchant-details reply. It is set true in the first phase and reset to false in the
     * second phase and in onFailure.
     */
    private Boolean callFirstService = false;
    /**
     * Holds the most recent customer-dashboard envelope built by getCustomerData.
     */
    String soapRequest;
    /**
     * Last context handed to a request method; onSuccess reads it for the chained request and for
     * shared storage, so a later call with another context changes what the pending chain uses.
     */
    Context context;

    /**
     * Receives true with the filled details once both customer replies are parsed, or false with
     * null when either request fails.
     */
    public interface DashboardCallback {
        void onLoginUserDetailsResponse(Boolean status, LoginUserDetails loginUserDetails);
    }


    /**
     * synchronized makes concurrent first callers see one shared instance instead of each creating
     * its own.
     */
    public static synchronized DashboardController getInstance() {
        if (dashboardController == null) {
            dashboardController = new DashboardController();
        }
        return dashboardController;
    }

    /**
     * Stored here and also captured by the anonymous handler; it is replaced on every product
     * load.
     */
    DashboardProductCallback dashboardProductCallback;

    public interface DashboardProductCallback {
        void onDashboardProductCallback(Boolean status, ArrayList<Products> responseData);
    }

    /**
     * Requests the product list and maps each a:ProductApi element to a Products object. The
     * callback gets SUCCESS with the list, or FAILURE with null when the request fails or the
     * reply has no product element.
     */
    public void getDashboardProductCallback(Context context, DashboardProductCallback dashboardProductCallback) {
        this.context = context;
        this.dashboardProductCallback = dashboardProductCallback;
        // The header carries a WS-Security UsernameToken; the same header is repeated in every
        // envelope this class sends.
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:BindProductDetails>\n" +
                "         <arok:objProductRetriveRequest>\n" +
                "            <arok2:ProductDetails>\n" +
                "               <arok1:ActionType>3</arok1:ActionType>\n" +
                "            </arok2:ProductDetails>\n" +
                "         </arok:objProductRetriveRequest>\n" +
                "      </arok:BindProductDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Arguments are context, endpoint, SOAPAction and envelope, then the handler; execute
        // starts the request and the handler runs when the reply arrives.
        new BaseSoapClientAsyncTask(context, "https://api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/BindProductDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException {
                // getBytes uses the platform default charset, so the reply text is re-encoded
                // before the parser reads it.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(responseData.getBytes()));
                ArrayList<Products> products = new ArrayList<>();
                // getElementsByTagName compares the qualified name literally, so this only matches
                // while the reply uses the "a" prefix; any other prefix yields zero nodes and the
                // FAILURE path.
                NodeList nList = doc.getElementsByTagName("a:ProductApi");
                if (nList.getLength() < 1) {
                    dashboardProductCallback.onDashboardProductCallback(Constants.FAILURE, null);
                    return;
                }
                // The branch depends on the runtime class's simple name, compared without case, so
                // a caller whose class has any other name, including a subclass, gets the full
                // list.
                if (context.getClass().getSimpleName().equalsIgnoreCase("DashboardActivity")) {
                    // The dashboard shows at most the first two products
                    for (int i = 0; i < 2 && i < nList.getLength(); i++) {
                        Node node = nList.item(i);

                        Products product = new Products();
                        Element fsEle = (Element) node;

                        // Each child lookup takes the first match; if a child is missing, item(0)
                        // is null and the NullPointerException leaves onSuccess before any
                        // callback is made.
                        product.setProduct_desc(fsEle.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                        product.setProduct_image(fsEle.getElementsByTagName("a:ProductImg").item(0).getTextContent());
                        product.setProduct_name(fsEle.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        product.setProduct_code(fsEle.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        products.add(product);
                    }
                    // The return keeps the shared success call below from firing a second time for
                    // the dashboard case.
                    dashboardProductCallback.onDashboardProductCallback(Constants.SUCCESS, products);
                    return;
                } else {
                    // Every product element is mapped, in document order.
                    for (int i = 0; i < nList.getLength(); i++) {
                        Node node = nList.item(i);

                        Products product = new Products();
                        Element fsEle = (Element) node;

                        product.setProduct_desc(fsEle.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                        product.setProduct_image(fsEle.getElementsByTagName("a:ProductImg").item(0).getTextContent());
                        product.setProduct_name(fsEle.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        product.setProduct_code(fsEle.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        products.add(product);
                    }
                }


                dashboardProductCallback.onDashboardProductCallback(Constants.SUCCESS, products);
            }

            @Override
            public void onFailure(Boolean status, String responseData) {
                // Request failures report FAILURE with a null list, the same as an empty reply, so
                // the caller cannot tell the two apart.
                dashboardProductCallback.onDashboardProductCallback(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Starts the two-step customer load: this request's reply enters onSuccess with
     * callFirstService false. The ActorId is the CUSTOMERID value read from shared storage at call
     * time.
     */
    public void getCustomerData(Context context, DashboardCallback eVoucherCallback) {
        this.context = context;
        this.soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:getCustomerDashboardDetailsMobileApp>\n" +
                "          <arok:ObjCustomerDashboardRetrieveReq>\n" +
                "           <arok1:ActionType>32</arok1:ActionType>\n" +
                "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "           <arok1:IsActive>true</arok1:IsActive>\n" +
                "           </arok:ObjCustomerDashboardRetrieveReq>\n" +
                "      </arok:getCustomerDashboardDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Stored before execute so it is in place when onSuccess or onFailure runs.
        this.dashboardCallback = eVoucherCallback;
        // Passing this routes the reply to this class's onSuccess and onFailure instead of an
        // anonymous handler.
        new BaseSoapClientAsyncTask(context, "https://api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/getCustomerDashboardDetailsMobileApp", soapRequest, this).execute();
    }

    /**
     * Handles both chained customer replies. Each reply is parsed into a DOM first, and then the
     * flag decides which field set to read.
     */
    @Override
    public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document dom = builder.parse(new ByteArrayInputStream(responseData.getBytes()));
        // The first response carries the dashboard details, the second one the merchant details
        if (!callFirstService) {
            // Set before the second request is sent so that its reply takes the else branch.
            callFirstService = true;
            // A fresh object per load keeps values from an earlier load from carrying over into
            // this one.
            loginUserDetails = new LoginUserDetails();
            // Each field sits in its own try, so a missing element (item(0) null, causing a
            // NullPointerException) or text that does not parse only leaves that one field at its
            // default instead of stopping the whole parse.
            try {

                Element fsEle1 = (Element) dom.getElementsByTagName("a:BDEUserMobile").item(0);
                loginUserDetails.setBDEUserMobile(fsEle1.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle1 = (Element) dom.getElementsByTagName("a:BDEUserName").item(0);
                loginUserDetails.setBDEUserName(fsEle1.getTextContent());
            } catch (Exception e) {

            }
            try {

                Element fsEle = (Element) dom.getElementsByTagName("a:TotalRedeemed").item(0);
                // Integer.parseInt accepts only whole numbers: text of 1200 gives 1200, while 12.5
                // or an empty element throws and the total stays unset.
                loginUserDetails.setTotalredeemed(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {

                Element fsEle = (Element) dom.getElementsByTagName("a:RedeemableEncashBalance").item(0);
                loginUserDetails.setTotalRedeemablePoint(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {

                Element fsEle = (Element) dom.getElementsByTagName("a:RedeemablePointsBalance").item(0);
                // Same element that the string field further down reads; here it must parse as an
                // int or the display balance stays unset.
                loginUserDetails.setDisplayPointBalance(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:GiftingEvoucherCount").item(0);
                loginUserDetails.setGiftingVoucherCount(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:GiftEvoucherCount").item(0);
                loginUserDetails.setGiftVoucherCount(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:RedeemPoints").item(0);
                loginUserDetails.setRedeemPoint(Integer.parseInt(fsEle.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:MemberSince").item(0);
                loginUserDetails.setMemberSince(fsEle.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:NotificationCount").item(0);
                loginUserDetails.setNotificationCount(fsEle.getTextContent());
            } catch (Exception e) {

            }

            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:IsNotionalPoints").item(0);
                loginUserDetails.setIsNotionalPoints(fsEle.getTextContent());
            } catch (Exception e) {

            }

            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:OverAllPoints").item(0);
                loginUserDetails.setOverAllPoints(fsEle.getTextContent());
            } catch (Exception e) {

            }

            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:RedeemablePointsBalance").item(0);
                // Reads the same element as the display balance above but keeps the raw text, so
                // this one is filled even when the text is not an integer.
                loginUserDetails.setRedeemablePointsBalance(fsEle.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle = (Element) dom.getElementsByTagName("a:IdentityProofsNotification").item(0);
                // The text of a:IdentityProofsNotification is stored as the scanner-allowed value;
                // the catch stores "-1" when the element is missing, so this field always ends up
                // set.
                loginUserDetails.setIsScannerAllowed(fsEle.getTextContent());
            } catch (Exception e) {
                loginUserDetails.setIsScannerAllowed("-1");
            }


            // Second request of the chain, for merchant details, keyed by the stored CUSTOMERID;
            // with this as handler its reply re-enters onSuccess while callFirstService is true.
            new BaseSoapClientAsyncTask(context, "https://api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetMerchantEmailDetailsMobileApp", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:GetMerchantEmailDetailsMobileApp>\n" +
                    "         <arok:objCustomerFeedBackRetriveRequest>\n" +
                    "            <arok2:CustomerDetails>\n" +
                    "              <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                    "            </arok2:CustomerDetails>\n" +
                    "         </arok:objCustomerFeedBackRetriveRequest>\n" +
                    "      </arok:GetMerchantEmailDetailsMobileApp>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>", this).execute();
        } else {
            // Reset first so the next getCustomerData starts again at the first phase, even though
            // parsing continues below.
            callFirstService = false;
            try {
                Element fsEle1 = (Element) dom.getElementsByTagName("a:FirstName").item(0);
                loginUserDetails.setFirstName(fsEle1.getTextContent());
            } catch (Exception e) {

            }

            try {
                // MemberSince was already read in the first phase; a value here replaces it, and a
                // missing element keeps the earlier one.
                Element fsEle3 = (Element) dom.getElementsByTagName("a:MemberSince").item(0);
                loginUserDetails.setMemberSince(fsEle3.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle5 = (Element) dom.getElementsByTagName("a:LastName").item(0);
                loginUserDetails.setLastName(fsEle5.getTextContent());

            } catch (Exception e) {

            }
            try {
                Element fsEle6 = (Element) dom.getElementsByTagName("a:LoyaltyId").item(0);
                loginUserDetails.setLoyaltyId(fsEle6.getTextContent());
            } catch (Exception e) {

            }

            try {
                Element fsEle9 = (Element) dom.getElementsByTagName("a:CustomerEmail").item(0);
                loginUserDetails.setEmail(fsEle9.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle10 = (Element) dom.getElementsByTagName("a:CustomerMobile").item(0);
                // Parsed as long because ten-digit numbers overflow int: 9000000000 is above
                // Integer.MAX_VALUE, 2147483647.
                loginUserDetails.setMobile(Long.parseLong(fsEle10.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle11 = (Element) dom.getElementsByTagName("a:Merchantname").item(0);
                loginUserDetails.setMerchantName(fsEle11.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle16 = (Element) dom.getElementsByTagName("a:CustomerGrade").item(0);
                loginUserDetails.setCustomerType(fsEle16.getTextContent());
            } catch (Exception e) {
                // Missing or unreadable grade falls back to "-", so the customer type is always
                // set after this step.
                loginUserDetails.setCustomerType("-");
            }

            try {
                Element fsEle18 = (Element) dom.getElementsByTagName("a:MerchantEmail").item(0);
                loginUserDetails.setMerchantEmail(fsEle18.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle17 = (Element) dom.getElementsByTagName("a:MerchantMobile").item(0);
                loginUserDetails.setMerchantMobile(Long.parseLong(fsEle17.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle17 = (Element) dom.getElementsByTagName("a:MerchantId").item(0);
                loginUserDetails.setMerchantId(Integer.parseInt(fsEle17.getTextContent()));
                // Logged only after the parse succeeds, so a non-numeric id is neither stored nor
                // logged.
                Log.d("MerchantID", "MerchantID: " + fsEle17.getTextContent().toString());
            } catch (Exception e) {

            }

            try {
                Element fsEle17 = (Element) dom.getElementsByTagName("a:AllowPlanner").item(0);
                loginUserDetails.setAllowPlanner(fsEle17.getTextContent());
            } catch (Exception e) {

            }

            try {
                Element fsEle27 = (Element) dom.getElementsByTagName("a:LanguageName").item(0);
                loginUserDetails.setLanguageName(fsEle27.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle28 = (Element) dom.getElementsByTagName("a:LanguageId").item(0);
                loginUserDetails.setLanguageId(Integer.parseInt(fsEle28.getTextContent()));
            } catch (Exception e) {

            }
            try {

                Element fsEle29 = (Element) dom.getElementsByTagName("a:CustomerImage").item(0);
                // The same a:CustomerImage text is read again further down into the customer-image
                // field, so both fields hold identical values.
                loginUserDetails.setImageprofile(fsEle29.getTextContent());

            } catch (Exception e) {

            }
            try {

                Element fsEle21 = (Element) dom.getElementsByTagName("a:NativeStateName").item(0);
                loginUserDetails.setNativeStateName(fsEle21.getTextContent());

            } catch (Exception e) {

            }
            try {

                Element fsEle22 = (Element) dom.getElementsByTagName("a:District").item(0);
                loginUserDetails.setDistrictName(fsEle22.getTextContent());

            } catch (Exception e) {

            }

            try {
                Element fsEle30 = (Element) dom.getElementsByTagName("a:CustomerImage").item(0);
                loginUserDetails.setCustomerImage(fsEle30.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:VerifiedStatus").item(0);
                loginUserDetails.setVerifiedStatus(Integer.parseInt(fsEle31.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IdentificationTypeVerified").item(0);
                // Boolean.valueOf returns true only for "true" in any letter case; any other text,
                // such as "1", gives false, and a missing element leaves the field unset.
                loginUserDetails.setIdentificationTypeVerified(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            } try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsAdhaarVarified").item(0);
                loginUserDetails.setAadharVerifiedOrNot(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            }try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsPanUploaded").item(0);
                // The a:IsPanUploaded text is stored through setProceedWithoutPan, using the same
                // parsing rule as the flags above.
                loginUserDetails.setProceedWithoutPan(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            } try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsPanAvailable").item(0);
                loginUserDetails.setPanSubmittedOrNot(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            } try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsPanVerified").item(0);
                loginUserDetails.setPanVerifiedOrNot(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            }

            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:AddressTypeVerified").item(0);
                loginUserDetails.setAddressTypeVerified(Boolean.valueOf(fsEle31.getTextContent()));
            } catch (Exception e) {

            }
            try {
                // The tag must match the server's element name exactly as spelled here, or the
                // field stays unset.
                Element fsEle31 = (Element) dom.getElementsByTagName("a:BackDetailsExits").item(0);
                loginUserDetails.setBankDetailsExits(fsEle31.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:BankVerifiedStatus").item(0);
                loginUserDetails.setBankVerifiedStatus(fsEle31.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsBankLimit").item(0);
                loginUserDetails.setBankRedeemLimit(fsEle31.getTextContent());
            } catch (Exception e) {
            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:DreamGiftStatus").item(0);
                loginUserDetails.setDreamGiftStatus(fsEle31.getTextContent());
            } catch (Exception e) {

            }
            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:KYCStatus").item(0);
                loginUserDetails.setKYCStatus(fsEle31.getTextContent());
            } catch (Exception e) {
            }

            // For PAN details

            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:PAN").item(0);
                loginUserDetails.setPANStatus(fsEle31.getTextContent());
            } catch (Exception e) {
            }

            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:IsPanEligible").item(0);
                loginUserDetails.setIsPanEligible(fsEle31.getTextContent());
            } catch (Exception e) {
            }

            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:Isvoucherlimit").item(0);
                loginUserDetails.setVoucherRedeemLimit(fsEle31.getTextContent());
            } catch (Exception e) {
            }

            try {
                Element fsEle31 = (Element) dom.getElementsByTagName("a:ProductLimit").item(0);
                loginUserDetails.setProductRedeemLimit(fsEle31.getTextContent());
            } catch (Exception e) {
            }


            try {
                Element fsEle34 = (Element) dom.getElementsByTagName("a:CustomerAccountStatus").item(0);
                loginUserDetails.setCustomerCompleteStatus(Integer.parseInt(fsEle34.getTextContent()));
            } catch (Exception e) {

            }
            try {
                Element fsEle35 = (Element) dom.getElementsByTagName("a:ReferralCode").item(0);
                loginUserDetails.setReferralCode(fsEle35.getTextContent());
            } catch (Exception e) {
            }
            try {
                Element fsEle36 = (Element) dom.getElementsByTagName("a:TargetAchieved").item(0);
                loginUserDetails.setTargetAchieved(Integer.parseInt(fsEle36.getTextContent()));
            } catch (Exception e) {
            }
            try {

                // When the element is missing, item(0) is null and the call throws, so the catch
                // leaves the nominee unset rather than setting it to null.
                if (dom.getElementsByTagName("a:Nominee").item(0).getTextContent() != null) {
                    Element fsEle37 = (Element) dom.getElementsByTagName("a:Nominee").item(0);
                    loginUserDetails.setNominee(fsEle37.getTextContent());
                } else {
                    loginUserDetails.setNominee(null);
                }
            } catch (Exception e) {
            }
            try {
                if (dom.getElementsByTagName("a:NomineeDOB").item(0).getTextContent() != null) {
                    Element fsEle38 = (Element) dom.getElementsByTagName("a:NomineeDOB").item(0);
                    loginUserDetails.setNomineeDOB(fsEle38.getTextContent());
                } else {
                    loginUserDetails.setNomineeDOB(null);
                }
            } catch (Exception e) {
            }
            try {
                if (dom.getElementsByTagName("a:InsuranceExpiredDate").item(0).getTextContent() != null) {
                    Element fsEle39 = (Element) dom.getElementsByTagName("a:InsuranceExpiredDate").item(0);
                    loginUserDetails.setInsuranceExpiredDate(fsEle39.getTextContent());
                } else {
                    loginUserDetails.setInsuranceExpiredDate(null);
                }
            } catch (Exception e) {
            }
            try {
                if (dom.getElementsByTagName("a:CustomerRelation").item(0).getTextContent() != null) {
                    Element fsEle40 = (Element) dom.getElementsByTagName("a:CustomerRelation").item(0);
                    loginUserDetails.setCustomerRelation((fsEle40.getTextContent()));
                } else {
                    loginUserDetails.setCustomerRelation(null);
                }
            } catch (Exception e) {
            }
            try {
                // Reads the same a:CustomerRelation element as the step above, so the relation and
                // the relation ID get the same text.
                if (dom.getElementsByTagName("a:CustomerRelation").item(0).getTextContent() != null) {
                    Element fsEle40 = (Element) dom.getElementsByTagName("a:CustomerRelation").item(0);
                    loginUserDetails.setCustomerRelationID(fsEle40.getTextContent());
                } else {
                    loginUserDetails.setCustomerRelationID(null);
                }
            } catch (Exception e) {
            }
            try {
                Element fsEle400 = (Element) dom.getElementsByTagName("a:InsuranceReferanceId").item(0);

                loginUserDetails.setInsuranceReferanceId(fsEle400.getTextContent());

            } catch (Exception e) {
            }


            // The serialized details are saved under LOGIN_USER_DETAILS before the callback fires,
            // so code reached from the callback can already read them from storage.
            AppController.getInstance().sharedStorage(context, "LOGIN_USER_DETAILS", AppController.getInstance().convertObjectToString(loginUserDetails));
            dashboardCallback.onLoginUserDetailsResponse(true, loginUserDetails);
        }
    }

    /**
     * Called when either chained request fails; the raw response text is logged under this class's
     * simple name.
     */
    @Override
    public void onFailure(Boolean status, String responseData) {
        Log.d(getClass().getSimpleName(), responseData);
        // the next load starts again with the dashboard details
        callFirstService = false;
        // Any details parsed in the first phase are dropped; the caller only gets false and null.
        dashboardCallback.onLoginUserDetailsResponse(false, null);
    }

    /**
     * SUCCESS means the user tapped download in the update dialog; FAILURE means no update, a
     * failed check or, in one variant, maintenance.
     */
    public interface UpdateCallback {
        void onUpdateAvailabeResponse(Boolean status);
    }

    /**
     * Fetches the update record as JSON and compares its version_number and is_maintenance with
     * currentVersionCode. When status is false or Status is not true, the method returns without
     * calling updateCallback.
     */
    public void checkIfUpdateAvailabe(final Context context, final int currentVersionCode, final UpdateCallback updateCallback) {
        new RegistrationAsyncTask(context, "http://appupdate.example/updates/serviceget?pid=com.mitalix.arokiait.godrejlocks", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException, JSONException {
                if (status) {
                    JSONObject jsonResponse = new JSONObject(responseData);
                    // Status arrives as a string and counts as true only when it equals "true"
                    // without regard to case.
                    if (Boolean.parseBoolean(jsonResponse.getString("Status"))) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("Result");
                        // With version_number 12 and currentVersionCode 12, is_maintenance 0
                        // reports FAILURE with no dialog; is_maintenance 1 moves on to the
                        // maintenance dialog; version_number 13 moves on to the update dialog.
                        if (Integer.parseInt(jsonObject.getString("version_number")) <= currentVersionCode && Integer.parseInt(jsonObject.getString("is_maintenance")) != 1) {
                            updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                        } else {
                            // Not cancelable by back press or an outside tap, and it fills the
                            // window over a transparent background, so only controls in the layout
                            // can end it.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            final Window window = dialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            // A newer version takes precedence: version_number 13 with
                            // is_maintenance 1 shows the update dialog, not the maintenance one.
                            if (Integer.parseInt(jsonObject.getString("version_number")) > currentVersionCode) {
                                dialog.setContentView(R.layout.update_alert_dialog);
                                TextView tv = (TextView) dialog.findViewById(R.id.textDialog);
                                tv.setText("Update is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of Example Rewards Programme.");
                                tv.setPadding(15, 15, 15, 15);
                                tv.setGravity(Gravity.CENTER);
                                Button downloadButton = (Button) dialog.findViewById(R.id.update_app_btn);
                                downloadButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click only reports SUCCESS; the dialog is not
                                        // dismissed here, so the caller has to act on the result.
                                        updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                    }
                                });
                                dialog.show();
                            } else if (Integer.parseInt(jsonObject.getString("is_maintenance")) == 1) {
                                dialog.setContentView(R.layout.maintenance_dialog);
                                // Here the caller gets FAILURE as the maintenance dialog opens,
                                // while the splash-screen variant shows the same dialog without
                                // any callback.
                                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                                dialog.show();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String responseData) {
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        }).execute();
    }


    /**
     * Uploads the stored PUSH_TOKEN for the stored CUSTOMERID. The outcome is only logged; nothing
     * is returned to the caller.
     */
    public void sendTokenToServer(final Context context) {
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:UpdateCustomerPushID>\n" +
                "         <arok:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok:ActorId>\n" +
                "         <arok:PushId>" + AppController.getInstance().sharedRetrive(context, "PUSH_TOKEN") + "</arok:PushId>\n" +
                "      </arok:UpdateCustomerPushID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // BaseSoapConnector takes the envelope before the action and endpoint, unlike
        // BaseSoapClientAsyncTask; getClientConnect starts the call.
        new BaseSoapConnector(context, request, "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerPushID", "https://api.example/Mobile.svc", "EXISTENCY", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean status, String root_name, String response) throws ParserConfigurationException, IOException, SAXException {
                if (status) {

                    Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                    // Unlike the other lookups, this tag has no prefix, so it must match the
                    // reply's result element exactly as written.
                    Element fsEle = (Element) dom.getElementsByTagName("UpdateCustomerPushIDResult").item(0);
                    String value = fsEle.getTextContent();

                    // The empty check runs before parseInt so an empty result logs a failure
                    // instead of throwing; a result of 1 logs success, and any other number logs
                    // failure.
                    if (value != null && !value.isEmpty() && Integer.parseInt(value) == 1) {
                        Log.d("NOTIFICATION", "onSoapConnectSUCCESS: ");
                    } else {
                        Log.d("NOTIFICATION", "SAVING FAILURE: ");
                    }
                } else {
                    Log.d("NOTIFICATION", "onSoapConnectFailure: ");
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean status, String root_name, String error) {
                Log.d("NOTIFICATION", "onSoapConnectFailure: ");
            }
        }).getClientConnect();
    }

    /**
     * status false means the server reported the user inactive; apiName echoes the value the
     * caller passed in.
     */
    public interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(Boolean status, String apiName);
    }

    /**
     * Asks the server whether the stored CUSTOMERID is active. API_NAME is returned unchanged so
     * one callback can tell which action started the check.
     */
    public void getUserActiveStatus(Context context, final String API_NAME, final CheckIfUserActiveCallback checkIfUserActiveCallback) {
        this.context = context;
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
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

        new BaseSoapClientAsyncTask(context, "https://api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document dom = builder.parse(new ByteArrayInputStream(responseData.getBytes()));
                Element fsEle = (Element) dom.getElementsByTagName("UserActiveOrInActiveResult").item(0);
                // An empty result element is taken as active and reports true.
                if (!fsEle.hasChildNodes()) {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
                } else {
                    // Only IsActive text equal to "true" in any case counts as active; "false",
                    // "yes" or an empty element all report false.
                    Element fsEle1 = (Element) dom.getElementsByTagName("a:IsActive").item(0);
                    if (!Boolean.parseBoolean(fsEle1.getTextContent())) {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.parseBoolean(fsEle1.getTextContent()), API_NAME);
                    } else {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String responseData) {
                // A failed request is reported as active (true), so only an explicit non-true
                // IsActive reports false.
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
            }
        }).execute();
    }

    /**
     * Same check as checkIfUpdateAvailabe, except that the maintenance dialog is shown without
     * calling updateCallback.
     */
    public void checkIfUpdateAvailabeSplashScreen(final Context context, final int currentVersionCode, final UpdateCallback updateCallback) {
        new RegistrationAsyncTask(context, "http://appupdate.example/updates/serviceget?pid=com.mitalix.arokiait.godrejlocks", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException, JSONException {
                if (status) {
                    JSONObject jsonResponse = new JSONObject(responseData);
                    if (Boolean.parseBoolean(jsonResponse.getString("Status"))) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("Result");
                        if (Integer.parseInt(jsonObject.getString("version_number")) <= currentVersionCode && Integer.parseInt(jsonObject.getString("is_maintenance")) != 1) {
                            updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                        } else {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            final Window window = dialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            if (Integer.parseInt(jsonObject.getString("version_number")) > currentVersionCode) {
                                dialog.setContentView(R.layout.update_alert_dialog);
                                TextView tv = (TextView) dialog.findViewById(R.id.textDialog);
                                tv.setText("Update is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of Example Rewards Programme.");
                                tv.setPadding(15, 15, 15, 15);
                                tv.setGravity(Gravity.CENTER);
                                Button downloadButton = (Button) dialog.findViewById(R.id.update_app_btn);
                                downloadButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                    }
                                });
                                dialog.show();
                            } else if (Integer.parseInt(jsonObject.getString("is_maintenance")) == 1) {
                                dialog.setContentView(R.layout.maintenance_dialog);
                                // No callback here, so the caller gets nothing while the
                                // non-cancelable maintenance dialog stays on screen.
                                dialog.show();
                            } else {
                                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String responseData) {
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Receives the banner list on SUCCESS, or FAILURE with null.
     */
    public interface DashboardBannerCallback {
        void onDashboardBannerCallback(Boolean status, ArrayList<SliderItem> responseData);
    }

    /**
     * Public and replaced on every banner load; the anonymous handler below uses the parameter
     * captured at call time, not this field.
     */
    public DashboardBannerCallback dashboardBannerCallback = null;

    /**
     * Requests the landing-image gallery and turns each a:ImageGallery element into a SliderItem
     * holding its trimmed image URL.
     */
    public void getDashboardBannerData(Context context, final DashboardBannerCallback dashboardBannerCallback) {
        this.context = context;
        this.dashboardBannerCallback = dashboardBannerCallback;
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:BindLandingImageList>\n" +
                "         <arok:objImageGalleryRequest>\n" +
                "            <arok1:ObjImageGallery>\n" +
                "               <arok1:AlbumCategoryID>2</arok1:AlbumCategoryID>\n" +
                "            </arok1:ObjImageGallery>\n" +
                "         </arok:objImageGalleryRequest>\n" +
                "      </arok:BindLandingImageList>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/BindLandingImageList", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String responseData) throws ParserConfigurationException, IOException, SAXException {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(responseData.getBytes()));
                ArrayList<SliderItem> sliderItems = new ArrayList<>();
                NodeList nList = doc.getElementsByTagName("a:ImageGallery");
                // No gallery element in the reply gives FAILURE with null, the same result as a
                // failed request.
                if (nList.getLength() < 1) {
                    dashboardBannerCallback.onDashboardBannerCallback(Constants.FAILURE, null);
                    return;
                }
                for (int i = 0; i < nList.getLength(); i++) {
                    org.w3c.dom.Node node = nList.item(i);

                    Element fsEle = (Element) node;

                    SliderItem sliderItem = new SliderItem();
                    // substring(2) drops the first two characters, so "xyimg.png" becomes
                    // "img.png"; text shorter than two characters throws
                    // StringIndexOutOfBoundsException out of onSuccess.
                    sliderItem.setImageName(fsEle.getElementsByTagName("a:ImageGalleryUrl").item(0).getTextContent().substring(2));
                    sliderItems.add(sliderItem);
                }
                dashboardBannerCallback.onDashboardBannerCallback(Constants.SUCCESS, sliderItems);
            }

            @Override
            public void onFailure(Boolean status, String responseData) {
                dashboardBannerCallback.onDashboardBannerCallback(Constants.FAILURE, null);

            }
        }).execute();
    }


    /**
     * Returns the text of the first descendant of fsEle named Tag. A missing tag (null item, then
     * NullPointerException) or any other exception returns the empty string, so an absent element
     * and an empty one look the same to the caller.
     */
    public String exceptionHadler(Element fsEle, String Tag) {
        try {
            Element fsEle1 = (Element) fsEle.getElementsByTagName(Tag).item(0);
            return fsEle1.getTextContent();
        } catch (Exception e) {
            return "";
        }
    }

}
