/*
 * Builds SOAP envelopes for redeeming the products in a cart and posts them to a loyalty web
 * service through BaseSoapClientAsyncTask. Each public send method first copies its arguments into
 * the shared instance fields. setShippingRequest then reads those fields to assemble the XML, so
 * it relies on that order. getShippingResponse reports its result through
 * CheckOutControllerCallback, while the two notification methods only log theirs. Responses are
 * parsed with the standard DOM parser, and one text element is read from each.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Keeps the data for one request in instance fields rather than passing it along. Calls made
 * through the shared instance therefore overwrite each other's context, products, customer, mode
 * and reference number.
 */
public class CheckOutController {

    /**
     * Created on the first getInstance call and reused afterwards. The constructor stays public,
     * so separate instances with their own fields can also exist.
     */
    static CheckOutController checkOutController;
    Context context;
    /**
     * Each product here becomes one Catalogue element in the request. The list starts empty, so
     * building a request before any send method runs produces an empty catalogue list.
     */
    ArrayList<Products> productsArrayList = new ArrayList<>();
    /**
     * Every address and contact getter is called on this object without a check. It must therefore
     * be non-null by the time setShippingRequest runs.
     */
    Customer savedCustomerDetails;
    /**
     * Chooses the envelope: 1 builds the save-redemption request and 0 builds the redemption
     * alert. Any other value matches no case and leaves the request as an empty string.
     */
    int isForShipping;
    /**
     * Written into RedemptionRefno of every Catalogue element. getShippingResponse clears it to
     * empty, and sendSuccessSMSToMerchant sets it to the reference number it is given.
     */
    private String referenceNo = "";

    public CheckOutController() {
    }

    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * every later call.
     */
    public static CheckOutController getInstance() {
        if (checkOutController == null) {
            checkOutController = new CheckOutController();
        }
        return checkOutController;
    }

    /**
     * Concatenates one Catalogue block per product, builds two address blocks, and then wraps them
     * in the envelope that isForShipping selects. It performs no network work itself and only
     * reads the fields the send methods have set.
     */
    public String setShippingRequest() {
        String mRequest = "";
        String cat_details = "";
        String prod_redem_date = "";

        // Every item is sent as a full payment, because this flag is never changed inside the
        // loop.
        String hasPartialPayment = "false";

        for (Products product : productsArrayList) {

            if (product.getRedem_date() != null && !product.getRedem_date().contains("0001-01-01")) {
                prod_redem_date = product.getRedem_date();
            } else {
                // Get the current date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                prod_redem_date = sdf.format(new Date());
            }

            // Get the current date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDateandTime = sdf.format(new Date());

            // Points and total price are cast to int, which truncates any fraction: for example,
            // 149.9 points are sent as 149. Free-text fields go through escapeXml. For
            // TermsCondition, ampersands are removed first, so "A & B" is sent as "A  B". getTc
            // must be non-null here because replace is called on it directly. RedemptionId,
            // RedemptionTypeId and Status are fixed at 0, 1 and 0 for every item.
            cat_details += "<arok2:Catalogue>\n" +
                    "<arok2:CatalogueId>" + product.getCatalogue_id() + "</arok2:CatalogueId>\n" +
                    "<arok2:CustomerCartId>" + product.getCat_id() + "</arok2:CustomerCartId>\n" +
                    "<arok2:DeliveryType>In Store</arok2:DeliveryType>\n" +
                    "<arok2:HasPartialPayment>" + hasPartialPayment + "</arok2:HasPartialPayment>\n" +
                    "<arok2:NoOfPointsDebit>" + (int) product.getPoints() + "</arok2:NoOfPointsDebit>\n" +
                    "<arok2:NoOfQuantity>" + product.getQuantity() + "</arok2:NoOfQuantity>\n" +
                    "<arok2:PointsRequired>" + (int) product.getPoints() + "</arok2:PointsRequired>\n" +
                    "<arok2:ProductCode>" + escapeXml(product.getProduct_code()) + "</arok2:ProductCode>\n" +
                    "<arok2:ProductImage>" + escapeXml(product.getProduct_image()) + "</arok2:ProductImage>\n" +
                    "<arok2:ProductName>" + escapeXml(product.getProduct_name()) + "</arok2:ProductName>\n" +
                    "<arok2:RedemptionDate>" + currentDateandTime + "</arok2:RedemptionDate>\n" +
                    "<arok2:RedemptionId>0</arok2:RedemptionId>\n" +
                    "<arok2:RedemptionRefno>" + referenceNo + "</arok2:RedemptionRefno>\n" +
                    "<arok2:RedemptionTypeId>1</arok2:RedemptionTypeId>\n" +
                    "<arok2:Status>0</arok2:Status>\n" +
                    "<arok2:TermsCondition>" + escapeXml(product.getTc().replace("&", "")) + "</arok2:TermsCondition>\n" +
                    "<arok2:TotalCash>" + (int) product.getTotal_price() + "</arok2:TotalCash>\n" +
                    "<arok2:VendorId>" + product.getVender_id() + "</arok2:VendorId>\n" +
                    "<arok2:VendorName>" + escapeXml(product.getVender_name()) + "</arok2:VendorName>\n" +
                    "</arok2:Catalogue>\n";
        }

        // Address parts carry the arok3 prefix and the contact fields carry arok2. This block is
        // used only in the isForShipping 1 envelope, which is the only one that declares arok3.
        String address = "<arok3:Address1>" + escapeXml(savedCustomerDetails.getAddress()) + "</arok3:Address1>\n" +
                "<arok3:CityId>" + escapeXml(savedCustomerDetails.getCityId()) + "</arok3:CityId>\n" +
                "<arok3:CityName>" + escapeXml(savedCustomerDetails.getCity()) + "</arok3:CityName>\n" +
                "<arok3:CountryId>" + Constants.COUNTRY_ID + "</arok3:CountryId>\n" +
                "<arok3:StateId>" + escapeXml(savedCustomerDetails.getStateId()) + "</arok3:StateId>\n" +
                "<arok3:StateName>" + escapeXml(savedCustomerDetails.getState()) + "</arok3:StateName>\n" +
                "<arok3:Zip>" + escapeXml(savedCustomerDetails.getZip()) + "</arok3:Zip>\n" +
                "<arok2:Email>" + escapeXml(savedCustomerDetails.getEmail()) + "</arok2:Email>\n" +
                "<arok2:FullName>" + escapeXml(savedCustomerDetails.getUserName()) + "</arok2:FullName>\n" +
                "<arok2:Mobile>" + escapeXml(savedCustomerDetails.getMobile()) + "</arok2:Mobile>\n";

        // Holds the same values as the block above, but every element uses the arok2 prefix. The
        // isForShipping 0 envelope declares no arok3 namespace, so it needs this form.
        String addressForEmail = "<arok2:Address1>" + escapeXml(savedCustomerDetails.getAddress()) + "</arok2:Address1>\n" +
                "<arok2:CityId>" + escapeXml(savedCustomerDetails.getCityId()) + "</arok2:CityId>\n" +
                "<arok2:CityName>" + escapeXml(savedCustomerDetails.getCity()) + "</arok2:CityName>\n" +
                "<arok2:CountryId>" + Constants.COUNTRY_ID + "</arok2:CountryId>\n" +
                "<arok2:StateId>" + escapeXml(savedCustomerDetails.getStateId()) + "</arok2:StateId>\n" +
                "<arok2:StateName>" + escapeXml(savedCustomerDetails.getState()) + "</arok2:StateName>\n" +
                "<arok2:Zip>" + escapeXml(savedCustomerDetails.getZip()) + "</arok2:Zip>\n" +
                "<arok2:Email>" + escapeXml(savedCustomerDetails.getEmail()) + "</arok2:Email>\n" +
                "<arok2:FullName>" + escapeXml(savedCustomerDetails.getUserName()) + "</arok2:FullName>\n" +
                "<arok2:Mobile>" + escapeXml(savedCustomerDetails.getMobile()) + "</arok2:Mobile>\n";

        // The two cases produce different operations: 1 builds SaveCatalogueRedemptionDetails and
        // 0 builds SendCatalogueRedemptionAlertMobileApp. Both carry the same catalogue items.
        switch (isForShipping) {
            case 1:
                // The save request sends ActionType 51. ActorId is the stored CUSTOMERID
                // preference. MemberName is the first name from the stored login details, which
                // convertStringToObject rebuilds from the LOGIN_USER_DETAILS preference string.
                mRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                        "<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        " <arok:SaveCatalogueRedemptionDetails>\n" +
                        "<arok:ObjCatalogueSaveRequest>\n" +
                        "<arok1:ActionType>51</arok1:ActionType>\n" +
                        "<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "<arok2:MemberName>" + escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:MemberName>\n" +
                        "<arok2:ObjCatalogueDetails>\n" +
                        "<arok2:DomainName>GVLC</arok2:DomainName>\n" +
                        "</arok2:ObjCatalogueDetails>\n" +
                        "<arok2:ObjCatalogueList>" + cat_details + "</arok2:ObjCatalogueList>\n" +
                        "<arok2:ObjCustShippingAddressDetails>" + address + "</arok2:ObjCustShippingAddressDetails>\n" +
                        "<arok2:SourceMode>" + Constants.SOURCE_MODE_ANDROID + "</arok2:SourceMode>\n" +
                        "</arok:ObjCatalogueSaveRequest>\n" +
                        "</arok:SaveCatalogueRedemptionDetails>\n" +
                        "</soapenv:Body>\n" +
                        "</soapenv:Envelope>";
                break;

            case 0:
                // The alert request takes the merchant e-mail, id and mobile from the stored login
                // details. It wraps the catalogue items in a CatalogueMobileApiJson element.
                // TotalPointsRedeemed is the cart total from the database helper, truncated to
                // int.
                mRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                        "<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        " <arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                        "<arok:objCatalogueRedemptionAlertRequest>\n" +
                        "<arok2:MemberName>" + escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:MemberName>\n" +
                        "<arok2:MerchantEmailID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantEmail() + "</arok2:MerchantEmailID>\n" +
                        "<arok2:MerchantID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantId() + "</arok2:MerchantID>\n" +
                        "<arok2:MerchantMobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantMobile() + "</arok2:MerchantMobileNo>\n" +
                        "<arok2:ObjCatalogueList>\n" +
                        "<arok2:CatalogueMobileApiJson>\n" +
                        cat_details +
                        "</arok2:CatalogueMobileApiJson>\n" +
                        "</arok2:ObjCatalogueList>\n" +
                        "<arok2:ObjCustShippingAddressDetails>" + addressForEmail + "</arok2:ObjCustShippingAddressDetails>\n" +
                        "<arok2:TotalPointsRedeemed>" + (int) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + "</arok2:TotalPointsRedeemed>\n" +
                        "<arok2:UserName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:UserName>\n" +
                        "</arok:objCatalogueRedemptionAlertRequest>\n" +
                        "</arok:SendCatalogueRedemptionAlertMobileApp>\n" +
                        "</soapenv:Body>\n" +
                        "</soapenv:Envelope>";
                break;

        }

        // Holds whichever envelope the switch built. It stays the empty string when isForShipping
        // is neither 0 nor 1.
        return mRequest;
    }

    /**
     * Stores the arguments on the shared instance, builds the request from them and posts it
     * asynchronously. The callback later receives SUCCESS with the service's message, or FAILURE.
     */
    public void getShippingResponse(Context context, ArrayList<Products> productsArrayList,
                                    Customer savedCustomerDetails, int isForShipping, final CheckOutControllerCallback checkOutControllerCallback) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.savedCustomerDetails = savedCustomerDetails;
        this.isForShipping = isForShipping;
        // Clearing the reference number makes each Catalogue element carry an empty
        // RedemptionRefno. Without this, a value left by an earlier sendSuccessSMSToMerchant call
        // would be sent instead.
        referenceNo = "";

        // This call has to come after the field assignments above, because setShippingRequest
        // reads only those fields.
        String requestBody = setShippingRequest();

        String url = "https://loyaltyservice.example/Mobile.svc";
        String satAction = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetails";

        // The anonymous callback runs when the async task finishes. It turns the raw SOAP response
        // text into a single status and message for the caller.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, url, satAction, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The response string is turned back into bytes using the platform default charset
                // before DOM parsing.
                InputStream stream = new ByteArrayInputStream(xml.getBytes());
                Document doc = db.parse(stream);

                // Read the return message from the SOAP response
                String returnValue = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();

                // Getting Account Status is not active then notify user to contact our executive
                if (!returnValue.equals("-1")) {
                    // The message is expected to have the form "<part>-<code>". For example,
                    // "R12-00" splits into ["R12", "00"], and the code "00" reports the
                    // deactivated-account failure.
                    String[] splitValue = returnValue.split("-");

                    if (splitValue[1].equals("00")) {
                        checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "Your account has been deactivated, Please contact our executive to activate your account");
                        return;
                    }
                }

                // The "-1" comparison comes first, so "-1" is never split. For any other message,
                // the code after the first hyphen must parse to a positive int. For example,
                // "R12-5" gives 5 and succeeds, while "R12-0" gives 0 and reports FAILURE with an
                // empty message.
                if (!returnValue.equals("-1") && Integer.parseInt(returnValue.split("-")[1]) > 0) {
                    // The callback receives the full ReturnMessage text, not only the code part.
                    checkOutControllerCallback.onShippingResponse(Constants.SUCCESS, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());

                } else {
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Boolean status, String xml) {
                Log.d(getClass().getName(), "onFailure: " + xml);
                checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
            }
        });

        // Starts the request. Its outcome arrives only later, through the callbacks above.
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Sets the reference number before building, so every Catalogue element carries ref_no. The
     * SOAP action matches the isForShipping 0 envelope. No callback is passed, so the caller gets
     * no result back.
     */
    public void sendSuccessSMSToMerchant(Context context, String ref_no, ArrayList<Products> productsArrayList, Customer savedCustomerDetails, int isForShipping) {
        referenceNo = ref_no;
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.savedCustomerDetails = savedCustomerDetails;
        this.isForShipping = isForShipping;

        String requestBody = setShippingRequest();

        String url = "https://loyaltyservice.example/Mobile.svc";
        String satAction = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SendCatalogueRedemptionAlertMobileApp";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, url, satAction, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputStream stream = new ByteArrayInputStream(xml.getBytes());
                Document doc = db.parse(stream);

                // Read the return value from the SOAP response
                String merchantReturnValue = doc.getElementsByTagName("ReturnValue").item(0).getTextContent();

                if (Integer.parseInt(merchantReturnValue) > 0) {
                    Log.d("MERCHANT EMAIL", "Success: ");
                } else {
                    Log.d("MERCHANT EMAIL", "Failure: ");
                }

            }

            @Override
            public void onFailure(Boolean status, String xml) {
                // A transport failure is only logged here, and nothing is reported to the caller.
                Log.d(getClass().getName(), "onFailure: " + xml);
            }

        });

        baseSoapClientAsyncTask.execute();
    }

    /**
     * Builds its own envelope and leaves the shared fields untouched, so it does not depend on an
     * earlier call to the other methods. In this envelope the arok1 prefix is bound to the
     * DataContracts namespace, not to the BaseContracts namespace it has elsewhere.
     */
    public void sendSuccessSMSToUser(Context context, Customer savedCustomerDetails) {

        // Name, e-mail, loyalty id and PointBalance come from the stored login details, and
        // PointBalance uses their getTotalredeemed value. RedeemedPoint is the cart total from the
        // database helper, truncated to int. Mobile is taken from the passed customer.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "         <arok:objUserRedemption_Details>\n" +
                "            <arok1:CustomerName>" + escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok1:CustomerName>\n" +
                "            <arok1:EmailID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail() + "</arok1:EmailID>" +
                "            <arok1:LoyaltyID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok1:LoyaltyID>\n" +
                "            <arok1:Mobile>" + escapeXml(savedCustomerDetails.getMobile()) + "</arok1:Mobile>\n" +
                "            <arok1:PointBalance>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalredeemed() + "</arok1:PointBalance>\n" +
                "            <arok1:RedeemedPoint>" + (int) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + "</arok1:RedeemedPoint>\n" +
                "         </arok:objUserRedemption_Details>\n" +
                "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        String url = "https://loyaltyservice.example/Mobile.svc";
        String satAction = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SendSMSForSuccessfulRedemptionMobileApp";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, url, satAction, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputStream stream = new ByteArrayInputStream(xml.getBytes());
                Document doc = db.parse(stream);
                // Read the result flag from the SOAP response
                String userReturnValue = doc.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent();
                if (Boolean.parseBoolean(userReturnValue)) {
                    Log.d("USER EMAIL", "Success: ");

                } else {
                    Log.d("USER EMAIL", "Failure: ");
                }


            }

            @Override
            public void onFailure(Boolean status, String xml) {
                // A transport failure is logged and not reported further.
                Log.d(getClass().getName(), "onFailure: " + xml);

            }
        });

        baseSoapClientAsyncTask.execute();
    }

    /**
     * Converts any value to text with String.valueOf, so null becomes the four letters "null". It
     * then replaces the five XML special characters with entities. For example, Tom & "Jo" becomes
     * Tom &amp; &quot;Jo&quot;. The builder starts at the input length and grows when entities
     * lengthen the text.
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Receives Constants.SUCCESS with the ReturnMessage text on success. On failure it receives
     * Constants.FAILURE with either an empty message or the deactivated-account notice.
     */
    public interface CheckOutControllerCallback {
        void onShippingResponse(Boolean status, String message);
    }
}
