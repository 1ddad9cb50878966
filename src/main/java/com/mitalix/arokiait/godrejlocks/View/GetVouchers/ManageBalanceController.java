/*
 * Builds SOAP request envelopes for voucher listing, voucher redemption, bank transfer, planner
 * addition and a redemption SMS, sends them through connector classes, and turns the XML replies
 * into calls on small callback interfaces. Listing, redemption and SMS requests share one
 * dispatcher. Each is sent with a request-name string, and onSoapConnectSuccess or
 * onSoapConnectFailure branches on that string to parse the reply and notify the callback last
 * stored in a field. Planner addition and bank transfer instead pass anonymous handlers that parse
 * their own replies. Replies are parsed into a DOM and read by qualified tag name, so the element
 * names and prefixes in a reply must match the strings used here.
 */
package com.mitalix.arokiait.godrejlocks.View.GetVouchers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogueVoucher;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapConnector;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Acts as the SoapConnectCallback for the requests it sends under its own name constants. Because
 * context and callbacks are instance fields, a reply goes to whatever callback the latest call of
 * the same kind stored, which is not necessarily the one from the call that sent it.
 */
public class ManageBalanceController implements BaseSoapConnector.SoapConnectCallback {


    /**
     * The request methods set these callback fields before sending, and the dispatcher methods
     * read them when a reply arrives; each kind of reply reads only its own field.
     */
    VoucherListingCallback voucherListingCallback;
    VoucherRedeemCallback voucherRedeemCallback;
    ResetPasswordDialogCallback resetPasswordDialogCallback;
    ProfilePhotoUpdateCallback profilePhotoUpdateCallback;
    /**
     * Set by submitBankTransfer, although that method's anonymous handler calls its final
     * parameter rather than this field.
     */
    public SubmitBankTransfer submitBankTransfer;
    /**
     * Last context handed to a listing, redeem or transfer call; the redeem branch loads its
     * fallback error string through it, so it must still be usable when the reply arrives.
     */
    public Context context;

    /**
     * Request names passed to the connector and compared with equals in the dispatcher; a reply
     * whose name matches none of the branches produces no callback.
     */
    public final String SEND_SUCCESSFULL_SMS = "SEND_SUCCESSFULL_SMS";
    public final String LISTING_VOUCHER = "LISTING_VOUCHER";
    public final String REDEEM_VOUCHER = "REDEEM_VOUCHER";
    public final String BANK_TRANSFER = "BANK_TRANSFER";
    public final String PASSWORD_RESET = "PASSWORD_RESET";
    public final String PROFILE_PIC_UPDATE = "PROFILE_PIC_UPDATE";
    public final String UPDATE_AVAILABLE = "UPDATE_AVAILABLE";

    /**
     * Shared instance handed out by getInstance; the constructor is public, so separate instances
     * with their own callback fields can also exist.
     */
    public static ManageBalanceController manageBalanceController;
    /**
     * Maps a product code to its point values as strings. A non-empty listing reply replaces it
     * with a fresh map; otherwise the map the caller passed in is the one handed back.
     */
    Map<String,ArrayList<String>> mCataloguePointMap;

    public String TAG = ManageBalanceController.class.getSimpleName();

    public ManageBalanceController() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static ManageBalanceController getInstance() {
        if (manageBalanceController == null) {
            manageBalanceController = new ManageBalanceController();
        }
        return manageBalanceController;
    }

    // Escapes user-entered text before it is placed into a SOAP envelope
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces ampersands, angle brackets and quotes with entities so the
        // value cannot break the envelope's markup; a null input returns null.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Stores the context, callback and caller's point map, then requests one page of catalogue
     * items; the reply returns through onSoapConnectSuccess under LISTING_VOUCHER. startIndex and
     * pageLimit are written unchanged into StartIndex and NoOfRows.
     */
    public void getCatalogueVoucherList(Context context, int startIndex, int pageLimit, Map<String,ArrayList<String>> mCataloguePointMap, VoucherListingCallback voucherListingCallback) {
        this.context = context;
        this.voucherListingCallback = voucherListingCallback;
        this.mCataloguePointMap = mCataloguePointMap;
        // The actor and merchant ids are read from stored preferences at send time, while
        // ActionType and CatalogueType are fixed values in the request text.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "   <soapenv:Body>\n"
                + "      <arok:GetCatalogueDetails>\n"
                + "         <arok:ObjCatalogueRetriveRequest>\n"
                + "           <arok1:ActionType>6</arok1:ActionType>\n"
                + "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n"
                + "           <arok2:NoOfRows>" + pageLimit + "</arok2:NoOfRows>\n"
                + "            <arok2:ObjCatalogueDetails>\n"
                + "               <arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>          \n"
                + "               <arok2:CatalogueType>4</arok2:CatalogueType>     \n"
                + "               </arok2:ObjCatalogueDetails>\n"
                + "           <arok2:StartIndex>" + startIndex + "</arok2:StartIndex>\n"
                + "           </arok:ObjCatalogueRetriveRequest>\n"
                + "      </arok:GetCatalogueDetails>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>";

        // LISTING_VOUCHER is the name the dispatcher later matches to choose the listing parser.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, envelope,
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", "https://mobile-api.example/Mobile.svc", LISTING_VOUCHER, this);
        // Sending starts here; the result arrives later through this object's SoapConnectCallback
        // methods.
        baseSoapConnector.getClientConnect();
    }

    /**
     * Redeems one unit of the given voucher for the named receiver. The callback and context are
     * stored first because the REDEEM_VOUCHER reply is handled later in onSoapConnectSuccess.
     */
    public void onRedeemVoucher(Context context, CatalogueVoucher catalogueVoucher, String receiveName, String receiveEmail, VoucherRedeemCallback voucherRedeemCallback) {
        this.voucherRedeemCallback = voucherRedeemCallback;
        this.context = context;
        // Text fields from the voucher and the receiver pass through escapeXml, while numeric ids
        // and points are inserted as they are. The redeemable point value fills both
        // NoOfPointsDebit and PointsRequired, and RedemptionDate is today on the device clock in
        // year-month-day form.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "   <soapenv:Body>\n"
                + "      <arok:SaveCatalogueRedemptionDetailsEssilor>\n"
                + "          <arok:ObjCatalogueSaveRequest><arok1:ActionType>51</arok1:ActionType><arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>"
                + "<arok2:CountryCode>IN</arok2:CountryCode>\n"
                + "<arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n"
                + "<arok2:ObjCatalogueList>\n"
                + "<arok2:Catalogue>\n"
                + "<arok2:CatalogueId>" + catalogueVoucher.getCatalogueId() + "</arok2:CatalogueId>\n"
                + "<arok2:CountryCurrencyCode>INR</arok2:CountryCurrencyCode>\n"
                + "<arok2:DeliveryType>" + catalogueVoucher.getDeliveryType() + "</arok2:DeliveryType>\n"
                + "<arok2:HasPartialPayment>false</arok2:HasPartialPayment>\n"
                + "<arok2:NoOfPointsDebit>" + catalogueVoucher.getRedeemablePoint() + "</arok2:NoOfPointsDebit>\n"
                + "<arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n"
                + "<arok2:PointsRequired>" + catalogueVoucher.getRedeemablePoint() + "</arok2:PointsRequired>\n"
                + "<arok2:ProductCode>" + escapeXml(catalogueVoucher.getProductCode()) + "</arok2:ProductCode>\n"
                + "<arok2:ProductImage>" + escapeXml(catalogueVoucher.getProductImage()) + "</arok2:ProductImage>\n"
                + "<arok2:ProductName>" + escapeXml(catalogueVoucher.getProductName()) + "</arok2:ProductName>\n"
                + "<arok2:RedemptionDate>" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "</arok2:RedemptionDate>\n"
                + "<arok2:RedemptionId>0</arok2:RedemptionId>\n"
                + "<arok2:RedemptionTypeId>4</arok2:RedemptionTypeId>\n"
                + "<arok2:Status>0</arok2:Status>\n"
                + "<arok2:VendorId>" + catalogueVoucher.getVenderId() + "</arok2:VendorId>\n"
                + "<arok2:VendorName>" + escapeXml(catalogueVoucher.getVenderName()) + "</arok2:VendorName>\n"
                + "</arok2:Catalogue>\n"
                + "   </arok2:ObjCatalogueList>\n"
                + "<arok2:ReceiverEmail>" + escapeXml(receiveEmail) + "</arok2:ReceiverEmail>\n"
                + " <arok2:ReceiverName>" + escapeXml(receiveName) + "</arok2:ReceiverName>\n"
                + "<arok2:SourceMode>"+Constants.SOURCE_MODE_ANDROID+"</arok2:SourceMode>\n"
                + "</arok:ObjCatalogueSaveRequest>\n"
                + "      </arok:SaveCatalogueRedemptionDetailsEssilor>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>";

        // REDEEM_VOUCHER routes the reply to the redemption branch of the dispatcher.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, envelope,
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetailsEssilor",
                "https://mobile-api.example/Mobile.svc", REDEEM_VOUCHER, this);
        baseSoapConnector.getClientConnect();
    }


    /**
     * Handles every reply sent with this object as callback. Status true means a body arrived and
     * is parsed; status false gives each known request a failure callback without parsing.
     */
    @Override
    public void onSoapConnectSuccess(Boolean status, String requestName, String envelope) throws ParserConfigurationException, IOException, SAXException {
        if (status) {
            // The default factory is not namespace-aware, so getElementsByTagName below matches
            // the literal qualified name, prefix included, such as "a:CatalogueId".
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource soapXmlInputSource = new InputSource();
            // getBytes uses the platform default charset, which is UTF-8 on Android, and the
            // parser reads the bytes back from that stream.
            soapXmlInputSource.setByteStream(new ByteArrayInputStream(envelope.getBytes()));
            Document doc = db.parse(soapXmlInputSource);

            // Branches on the request name given when the request was sent; only one branch runs
            // per reply.
            if (requestName.equals(LISTING_VOUCHER)) {


                // Takes the first GetCatalogueDetailsResult element; if it has no children, the
                // catalogue is treated as empty.
                Node responseNode = doc.getElementsByTagName("GetCatalogueDetailsResult").item(0);
                if (!responseNode.hasChildNodes()) {
                    // An empty result reports a null list and a null map, unlike the failure
                    // paths, which hand back the stored map.
                    voucherListingCallback.getVoucherCatalogueDetails(null,null,"");
                } else {
                    // Starts a fresh map for this reply, so point values from earlier pages or
                    // earlier calls are not carried over.
                    mCataloguePointMap = new HashMap<String, ArrayList<String>>();

                    // Fixed point entries are read only when the first ObjCatalogueFixedPoints
                    // element has children.
                    if (doc.getElementsByTagName("a:ObjCatalogueFixedPoints").item(0).hasChildNodes())
                    {
                        // Each entry adds its FixedPoints text under its ProductCode, so one
                        // product code can collect several values; duplicate values are kept.
                        NodeList FixedPointLists = doc.getElementsByTagName("a:CatalogueFixedPointsMobileApiJson");
                        if (FixedPointLists != null && FixedPointLists.getLength() > 0) {
                            for (int i = 0; i < FixedPointLists.getLength(); i++) {
                                Element eleFixedPoint = (Element) FixedPointLists.item(i);
                                String fp = eleFixedPoint.getElementsByTagName("a:FixedPoints").item(0).getTextContent();
                                String pc = eleFixedPoint.getElementsByTagName("a:ProductCode").item(0).getTextContent();
                                // Creates the list on the first value seen for a product code and
                                // appends to it afterwards.
                                if(!mCataloguePointMap.containsKey(pc))
                                    mCataloguePointMap.put(pc, new ArrayList<String>());
                                mCataloguePointMap.get(pc).add(fp);
                            }
                        }
                    }
                    // Each CatalogueMobileApiJson element becomes one CatalogueVoucher, in
                    // document order.
                    NodeList cataloageLists = doc.getElementsByTagName("a:CatalogueMobileApiJson");
                    if (cataloageLists != null && cataloageLists.getLength() > 0) {
                        ArrayList<CatalogueVoucher> voucherArrayList = new ArrayList<CatalogueVoucher>();
                        for (int i = 0; i < cataloageLists.getLength(); i++) {
                            Element eleVoucher = (Element) cataloageLists.item(i);
                            CatalogueVoucher voucher = new CatalogueVoucher();
                            // Id, category, vendor and product type fields go through
                            // Integer.parseInt. A missing element or non-numeric text here throws
                            // out of the whole handler instead of skipping the item.
                            voucher.setCatalogueId(Integer.parseInt(eleVoucher.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                            voucher.setCategoryId(Integer.parseInt(eleVoucher.getElementsByTagName("a:CatogoryId").item(0).getTextContent()));
                            voucher.setVenderId(Integer.parseInt(eleVoucher.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                            voucher.setCategoryName(eleVoucher.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                            voucher.setCountryCurrencyCode(eleVoucher.getElementsByTagName("a:CountryCurrencyCode").item(0).getTextContent());
                            voucher.setDeliveryType(eleVoucher.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                            voucher.setProductCode(eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                            voucher.setProductDescription(eleVoucher.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                            voucher.setTc(eleVoucher.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                            // Min and max points are stored as text here and parsed again below to
                            // build the dropdown values.
                            voucher.setMaxPoint(eleVoucher.getElementsByTagName("a:max_points").item(0).getTextContent());
                            voucher.setMinPoint(eleVoucher.getElementsByTagName("a:min_points").item(0).getTextContent());
                            voucher.setProductImage(eleVoucher.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                            voucher.setVenderName(eleVoucher.getElementsByTagName("a:VendorName").item(0).getTextContent());
                            voucher.setProductName(eleVoucher.getElementsByTagName("a:ProductName").item(0).getTextContent());
                            voucher.setProductType(Integer.parseInt(eleVoucher.getElementsByTagName("a:Product_type").item(0).getTextContent()));
                            voucher.setDreamGiftexists(Boolean.parseBoolean(eleVoucher.getElementsByTagName("a:IsDreamGiftAdded").item(0).getTextContent()));
                            // The voucher is added before the dropdown values are built, so a
                            // failure in the try block below still leaves it in the list.
                            voucherArrayList.add(voucher);

                            // Dropdown points from min to max (capped at 5000) in steps of 100
                            try {
                                // Gives the product code a list even when no fixed points were
                                // read for it; any values from the fixed point section stay at the
                                // front.
                                if(!mCataloguePointMap.containsKey(eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent()))
                                    mCataloguePointMap.put(eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent(), new ArrayList<String>());

                                // An empty max_points text skips the generated values, leaving the
                                // product code with whatever list it already had, possibly an
                                // empty one.
                                if( eleVoucher.getElementsByTagName("a:max_points").item(0).getTextContent() != null	 &&
                                        !eleVoucher.getElementsByTagName("a:max_points").item(0).getTextContent().isEmpty())
                                {
                                    // Both values are parsed before anything is appended, so a
                                    // non-numeric max or min is caught below and this voucher gets
                                    // no generated values.
                                    int maxPoint = Integer.parseInt(eleVoucher.getElementsByTagName("a:max_points").item(0).getTextContent());
                                    int minPoint = Integer.parseInt(eleVoucher.getElementsByTagName("a:min_points").item(0).getTextContent());
                                    Log.d(TAG, String.format("%s", "onSoapConnectSuccess Maxpoint" + maxPoint + " MinPoint " + minPoint + " " + eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent().toString()) + " " + eleVoucher.getElementsByTagName("a:ProductName").item(0).getTextContent());
                                    int incr = 100;
                                    // The loop starts one step above the minimum because the next
                                    // line adds the minimum itself.
                                    minPoint = minPoint + incr;
                                    mCataloguePointMap.get(eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent()).add(String.valueOf(Integer.parseInt(eleVoucher.getElementsByTagName("a:min_points").item(0).getTextContent())));
                                    if (maxPoint > 5000)
                                        maxPoint = 5000;
                                    // Example: min 500 and max 1200 give 500, 600 and so on up to
                                    // 1200. Max 8000 is cut to 5000, giving 500 to 5000. Min 550
                                    // and max 1000 give 550, 650 up to 950, since the loop stops
                                    // once the value passes max.
                                    for (; minPoint <= maxPoint; minPoint = minPoint + 100) {
                                        mCataloguePointMap.get(eleVoucher.getElementsByTagName("a:ProductCode").item(0).getTextContent()).add(String.valueOf(minPoint));
                                    }
                                }
                            }catch (Exception e)
                            {
                                // Any error while building the values is logged, and the loop
                                // moves on to the next voucher.
                                Log.e(TAG, "dropdown values: "+e.getMessage() );
                            }
                        }

                        // Hands back the voucher list together with the point map built from this
                        // reply; the error text is empty on this path.
                        voucherListingCallback.getVoucherCatalogueDetails(voucherArrayList,mCataloguePointMap,"");
                    } else {
                        // With no voucher elements the list is null, but the map may still hold
                        // fixed points.
                        voucherListingCallback.getVoucherCatalogueDetails(null,mCataloguePointMap,"");
                    }
                }
            } else if (requestName.equals(REDEEM_VOUCHER)) {
                // The ReturnMessage text decides the outcome. If the element is missing, item(0)
                // is null, the call throws, and the catch turns that into the generic error
                // string.
                String response = null;
                try {
                    response = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                } catch (Exception e) {
                    voucherRedeemCallback.onRedeemVoucher(false, context.getResources().getString(R.string.something_went_wrong_please_try_again_after_some_time));
                    return;
                }
                // The branches below test the message in order, and the first match wins; a
                // message equal to "-1" skips every test and ends in the final failure call.
                // Example: "ABC-123" splits on "-" into "ABC" and "123", which is neither "00" nor
                // "000", and its "~" split does not start with "-1", so 123 parses as greater than
                // zero and success is reported.
                if (response == null) {
                    voucherRedeemCallback.onRedeemVoucher(false, "Redemption failed!!");
                } else if (!response.equals("-1") && response.split("-")[1].equals("00")) {
                    voucherRedeemCallback.onRedeemVoucher(false, "Memebr is de-activated!");
                } else if (!response.equals("-1") && response.split("~")[0].equals("-1")) {
                    voucherRedeemCallback.onRedeemVoucher(false, "Something went wrong, please try again later.");
                } else if (!response.equals("-1") && response.split("-")[1].equals("000")) {
                    voucherRedeemCallback.onRedeemVoucher(false, "Unfortunately your redemption has not been completed. Your points redeemed will be reinstated shortly. Please try again later once" + '\n');
                } else if (!response.equals("-1") && Integer.parseInt(response.split("-")[1]) > 0) {

                    // On success the whole ReturnMessage text, not just the parsed segment, is
                    // handed to the callback.
                    voucherRedeemCallback.onRedeemVoucher(true, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                } else {
                    // Covers "-1" and every message whose second segment is not a positive number.
                    voucherRedeemCallback.onRedeemVoucher(false, "");
                }
            } else if (requestName.equals(PASSWORD_RESET)) {

                // Reads the first CheckIsAuthenticatedMobileAppResult element; if it has no
                // children, the callback gets false with an empty message.
                Node node = doc.getElementsByTagName("CheckIsAuthenticatedMobileAppResult").item(0);
                if (!node.hasChildNodes()) {
                    resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                } else {
                    Element eleUser = (Element) doc.getElementsByTagName("a:User_GVLCPro_Base").item(0);
                    // The integer is read from the Result element of the first User_GVLCPro_Base
                    // element, and only a value of exactly 1 counts as success.
                    int response = Integer.parseInt(eleUser.getElementsByTagName("Result").item(0).getTextContent());
                    if (response == 1)
                        resetPasswordDialogCallback.onResetPasswordResponse(true, "");
                    else
                        resetPasswordDialogCallback.onResetPasswordResponse(false, "");
                }
            } else if (requestName.equals(PROFILE_PIC_UPDATE)) {
                // Profile photo replies use a "~" separated ReturnMessage: the first part must
                // parse to 1, and the second part becomes the imagePath argument, so "1~x" gives
                // true and "x".
                Node node = doc.getElementsByTagName("UpdateCustomerProfileMobileAppResult").item(0);
                if (!node.hasChildNodes()) {
                    profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
                } else {
                    if (Integer.parseInt(doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[0]) == 1)
                        profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(true, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[1], "");
                    else
                        profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
                }
            }
            else if(requestName.equals(SEND_SUCCESSFULL_SMS)){
                // The SMS reply is only logged; no callback is notified either way.
                if (doc.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResponse").item(0).hasChildNodes())
                    Log.d(TAG, "SendSMSForSuccessfulRedemptionMobileAppResponse: "+doc.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent());
                else
                    Log.d(TAG, "SendSMSForSuccessfulRedemptionMobileAppResponse: Response is not Found");
            }
        } else {
            // Status false means no usable body came back; the SMS request has no branch here, so
            // nothing is logged for it.
            if (requestName.equals(LISTING_VOUCHER)) {
                // Returns the stored map, which is the caller's own map unless an earlier reply
                // replaced it.
                voucherListingCallback.getVoucherCatalogueDetails(null,mCataloguePointMap,"");
            } else if (requestName.equals(REDEEM_VOUCHER)) {
                voucherRedeemCallback.onRedeemVoucher(false, "");
            } else if (requestName.equals(PASSWORD_RESET)) {
                resetPasswordDialogCallback.onResetPasswordResponse(false, "");
            } else if (requestName.equals(PROFILE_PIC_UPDATE)) {
                profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", "");
            }
        }
    }

    /**
     * Called when the connector fails; the message string, passed in as envelope, becomes the
     * error text for each callback.
     */
    @Override
    public void onSoapConnectFailure(Boolean status, String requestName, String envelope) {
        if (requestName.equals(LISTING_VOUCHER)) {
            // A listing failure carries the failure message as its third argument so the caller
            // can show it.
            voucherListingCallback.getVoucherCatalogueDetails(null,mCataloguePointMap,envelope);
        } else if (requestName.equals(REDEEM_VOUCHER)) {
            voucherRedeemCallback.onRedeemVoucher(false, envelope);
        } else if (requestName.equals(PASSWORD_RESET)) {
            resetPasswordDialogCallback.onResetPasswordResponse(false, envelope);
        } else if (requestName.equals(PROFILE_PIC_UPDATE)) {
            profilePhotoUpdateCallback.onProfilePhotoUpdateResponse(false, "", envelope);
        }else if (requestName.equals(SEND_SUCCESSFULL_SMS)) {
            Log.d(TAG, "SendSMSForSuccessfulRedemptionMobileAppResponse: Response is not Found");
        }
    }

    /**
     * Asks the server to send the redemption SMS, filling the request from the logged-in user's
     * stored details and the given redeemed points. Unlike the other dispatcher requests it stores
     * no context or callback, since its reply is only logged.
     */
    public void sendSuccessMessageSMS(Context context, String redeemPoint) {
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "   <soapenv:Body>\n"
                + "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n"
                + "         <arok:objUserRedemption_Details>\n"
                + "            <arok1:LoyaltyID>"+ AppController.getInstance().getLoginUserDetails(context).getLoyaltyId()+"</arok1:LoyaltyID>\n"
                + "            <arok1:Mobile>"+AppController.getInstance().getLoginUserDetails(context).getEmail()+"</arok1:Mobile>\n"
                + "            <arok1:PointBalance>"+AppController.getInstance().getLoginUserDetails(context).getTotalRedeemablePoint()+"</arok1:PointBalance>\n"
                + "            <arok1:RedeemedPoint>"+redeemPoint+"</arok1:RedeemedPoint>\n"
                + "            </arok:objUserRedemption_Details>\n"
                + "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>";


        // SEND_SUCCESSFULL_SMS selects the logging branches in both dispatcher methods.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, envelope,
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SendSMSForSuccessfulRedemptionMobileApp", "https://mobile-api.example/Mobile.svc", SEND_SUCCESSFULL_SMS, this);
        baseSoapConnector.getClientConnect();
    }

    // Adds the voucher to the planner through GetCatalogueDetails with ActionType 0
    public void addToPlannerMethod(final Context context, CatalogueVoucher catalogueVoucher, final AddToPlannerCallback addToPlannerCallback) {
        // Category id, redeemable points and catalogue id fill the catalogue details, and ActorId
        // comes from stored preferences; none of these values is escaped.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "   <soapenv:Body>\n"
                + "      <arok:GetCatalogueDetails>\n"
                + "         <arok:ObjCatalogueRetriveRequest>\n"
                + "            <arok1:ActionType>0</arok1:ActionType>\n"
                + "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMERID")+"</arok1:ActorId>\n"
                + "            <arok2:ObjCatalogueDetails>\n"
                + "               <arok2:CatogoryId>"+catalogueVoucher.getCategoryId()+"</arok2:CatogoryId>\n"
                + "                <arok2:CashValue>"+catalogueVoucher.getRedeemablePoint()+"</arok2:CashValue>\n"
                + "               <arok2:CatalogueId>"+catalogueVoucher.getCatalogueId()+"</arok2:CatalogueId>\n"
                + "            </arok2:ObjCatalogueDetails>\n"
                + "         </arok:ObjCatalogueRetriveRequest>\n"
                + "      </arok:GetCatalogueDetails>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>";

        // Sent with an empty request name and its own anonymous callback, so the reply bypasses
        // this object's dispatcher and shared callback fields; the handler uses the captured
        // context and callback parameters instead.
        BaseSoapConnector baseSoapConnector = new BaseSoapConnector(context, envelope,
                "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", "https://mobile-api.example/Mobile.svc", "", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean status, String responseType, String message) throws ParserConfigurationException, IOException, SAXException {

                if (status) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource soapXmlInputSource = new InputSource();
                    soapXmlInputSource.setByteStream(new ByteArrayInputStream(message.getBytes()));
                    Document doc = db.parse(soapXmlInputSource);
                    // If ReturnMessage is missing, item(0) is null and the call throws before any
                    // callback runs.
                    String response = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                    // "1~exist" in any letter case reports success with the planner message from
                    // resources; any other value must be a plain integer.
                    if(response.equalsIgnoreCase("1~exist")){
                        addToPlannerCallback.onAddToPlannerResponse(true,context.getResources().getString(R.string.voucher_added_dreamgift));
                    }
                    else {
                        // A positive integer means success and zero or below means failure, while
                        // text that is not an integer throws NumberFormatException.
                        if (Integer.parseInt(response) > 0)
                            addToPlannerCallback.onAddToPlannerResponse(true, "");
                        else
                            addToPlannerCallback.onAddToPlannerResponse(false, "");
                    }
                } else {
                    addToPlannerCallback.onAddToPlannerResponse(false, "");
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean status, String responseType, String message) {
                // A connector failure here reports false with an empty message.
                addToPlannerCallback.onAddToPlannerResponse(false, "");
            }
        });
        baseSoapConnector.getClientConnect();
    }

    /**
     * Submits a point transfer through a separate async task whose handler reports to the final
     * parameter; that handler does not read the fields set here.
     */
    public void submitBankTransfer(Context context, String point, final SubmitBankTransfer submitBankTransfer) {
        this.context = context;
        this.submitBankTransfer = submitBankTransfer;
        // The point text is escaped before insertion, and the stored customer id fills both
        // ActorId and CustomerUserID.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "    <soapenv:Body>\n"
                + "      <arok:SaveCatalogueRedemptionDetails>\n"
                + "         <arok:ObjCatalogueSaveRequest>\n"
                + "            <arok1:ActionType>4</arok1:ActionType>\n"
                + "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n"
                + "            <arok2:CustomerUserID>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerUserID>\n"
                + "            <arok2:ObjCatalogueDetails>\n"
                + "               <arok2:NoOfPointsDebit>" + escapeXml(point) + "</arok2:NoOfPointsDebit>\n"
                + "               <arok2:RedemptionTypeId>5</arok2:RedemptionTypeId>\n"
                + "            </arok2:ObjCatalogueDetails>\n"
                + "            <arok2:SourceMode>6</arok2:SourceMode>\n"
                + "            <arok2:TransferMode>2</arok2:TransferMode>\n"
                + "         </arok:ObjCatalogueSaveRequest>\n"
                + "      </arok:SaveCatalogueRedemptionDetails>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>";

        // BaseSoapClientAsyncTask takes the URL before the action, the reverse of the
        // BaseSoapConnector argument order used elsewhere in this class.
        BaseSoapClientAsyncTask baseSoapConnector = new BaseSoapClientAsyncTask(context, "https://mobile-api.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetails", envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String envelope) throws ParserConfigurationException, IOException, SAXException {
                // Parses the reply like the redemption branch and applies the same ordered
                // ReturnMessage tests, so the same example holds: "ABC-123" reports success with
                // the full text, and "-1" ends in the last failure call.
                if (status) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource soapXmlInputSource = new InputSource();
                    soapXmlInputSource.setByteStream(new ByteArrayInputStream(envelope.getBytes()));
                    Document doc = db.parse(soapXmlInputSource);
                    String response = null;
                    try {
                        response = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                    } catch (Exception e) {
                        submitBankTransfer.onSubmitBankTransferData(false, context.getResources().getString(R.string.something_went_wrong_please_try_again_after_some_time));
                        return;
                    }
                    if (response == null) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Transfer failed!!");
                    } else if (!response.equals("-1") && response.split("-")[1].equals("00")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Member is de-activated!");
                    } else if (!response.equals("-1") && response.split("~")[0].equals("-1")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Something went wrong, please try again later.");
                    } else if (!response.equals("-1") && response.split("-")[1].equals("000")) {
                        submitBankTransfer.onSubmitBankTransferData(false, "Unfortunately your redemption has not been completed. Your points redeemed will be reinstated shortly. Please try again later once" + '\n');
                    } else if (!response.equals("-1") && Integer.parseInt(response.split("-")[1]) > 0) {
                        submitBankTransfer.onSubmitBankTransferData(true, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                    } else {
                        submitBankTransfer.onSubmitBankTransferData(false, "");
                    }
                } else {
                    submitBankTransfer.onSubmitBankTransferData(false, "");
                }
            }

            @Override
            public void onFailure(Boolean flag, String envelope) {
                // A failure passes null as the message, where the other failure paths in this
                // class pass text.
                submitBankTransfer.onSubmitBankTransferData(false, null);
            }
        });
        // execute starts the async task, and the handler runs when it completes.
        baseSoapConnector.execute();
    }

    /**
     * Receives the listing result: a voucher list or null, the product-code point map or null, and
     * error text that is empty unless the connector failed.
     */
    public interface VoucherListingCallback {
        void getVoucherCatalogueDetails(ArrayList<CatalogueVoucher> voucherArrayList, Map<String, ArrayList<String>> cataloguePointMap, String errorMessage);
    }

    /**
     * Status is true only when the second ReturnMessage segment is positive; the message then
     * holds the full reply text.
     */
    public interface VoucherRedeemCallback {
        void onRedeemVoucher(Boolean status, String message);
    }

    /**
     * Receives true only when the Result element equals 1.
     */
    public interface ResetPasswordDialogCallback {
        void onResetPasswordResponse(Boolean status, String message);
    }

    /**
     * imagePath is set only on success; message carries the connector's failure text and is
     * otherwise empty.
     */
    public interface ProfilePhotoUpdateCallback {
        void onProfilePhotoUpdateResponse(Boolean status, String imagePath, String message);
    }

    /**
     * On success the message holds the full reply text; on a connector failure it is null, and on
     * other failures it is fixed text or empty.
     */
    public interface SubmitBankTransfer {
        void onSubmitBankTransferData(Boolean status, String message);
    }

    /**
     * Receives true for "1~exist" or a positive integer reply, and false otherwise.
     */
    public interface AddToPlannerCallback {
        void onAddToPlannerResponse(Boolean status, String message);
    }

}
