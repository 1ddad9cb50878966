/*
 * Wraps the loyalty SOAP service's catalogue and cart operations for the app's screens. Each
 * public method starts a BaseSoapClientAsyncTask with a SOAP envelope and an action, then parses
 * the XML reply with DOM and hands the result to a callback interface supplied by the caller. The
 * category and redemption-planner calls share this singleton as their listener and use the shared
 * type field to pick a parser, so starting one of them before the other has answered replaces type
 * and the stored callback. The product-detail and cart calls each pass their own anonymous
 * listener and keep no shared state. Elements are looked up by their literal prefixed tag names,
 * such as a:CatalogueMobileApiJson.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CartCount;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueCategory;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask.BaseSoapClientResponse;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements BaseSoapClientResponse so that the singleton can itself be the listener for the two
 * type-dispatched calls, onCallCategoryService and onCallRedemptionPlannerService.
 */
public class ProductCatalogoueController implements BaseSoapClientResponse {

    /**
     * Single instance, created lazily by getInstance. Every caller shares its type and callback
     * fields.
     */
    private static ProductCatalogoueController productCatalogoueController;
    /**
     * Chooses which parser onSuccess runs: 1 parses categories and 2 parses planner products. It
     * is reset to 0 once a response or failure for that type is handled, and with 0 neither
     * onSuccess nor onFailure reports anything.
     */
    private int type = 0;
    /**
     * Set by onCallCategoryService and read when a type 1 response or failure arrives.
     */
    private CategoryServiceCallback catalogoueServiceCallback;
    /**
     * Set by onCallRedemptionPlannerService and read when a type 2 response or failure arrives.
     */
    private RedemptionPlannerServiceCallback redemptionPlannerServiceCallback;
    /**
     * Context passed to the most recent category or planner call.
     */
    private Context context;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProductCatalogoueController getInstance() {
        if (productCatalogoueController == null) {
            productCatalogoueController = new ProductCatalogoueController();
        }
        return productCatalogoueController;
    }

    //Service Call
    public void onCallCategoryService(Context mContext, int queryType, String request, CategoryServiceCallback serviceCallback) {
        // Stores the query type and callback before the task starts, because onSuccess and
        // onFailure read both when the reply arrives. The category parser runs only when queryType
        // is 1.
        this.context = mContext;
        type = queryType;
        catalogoueServiceCallback = serviceCallback;
        // The caller supplies the whole request envelope. This method only adds the endpoint and
        // the GetCatalogueCategoryDetails action, and registers the singleton as the listener.
        new BaseSoapClientAsyncTask(mContext, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueCategoryDetails", request, this).execute();
    }

    /**
     * Receives the category list, which starts with a synthetic ALL entry, or a failure status
     * with a null list.
     */
    public interface CategoryServiceCallback {
        void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueCategories);
    }


    //Service Call
    public void onCallRedemptionPlannerService(Context mContext, int queryType, String request, RedemptionPlannerServiceCallback redemptionPlannerServiceCallback1) {
        // Same pattern as the category call, but the planner parser in onSuccess runs only when
        // queryType is 2. The callback stays stored until it is replaced by the next call.
        this.context = mContext;
        type = queryType;
        redemptionPlannerServiceCallback = redemptionPlannerServiceCallback1;
        // Uses the GetCatalogueDetails action with the caller's own envelope, and the reply goes
        // through the shared onSuccess.
        new BaseSoapClientAsyncTask(mContext, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", request, this).execute();
    }

    /**
     * Receives every parsed catalogue product, or a failure status with a null list.
     */
    public interface RedemptionPlannerServiceCallback {
        void onPlannerResponse(Boolean status, ArrayList<Products> products);
    }

    /**
     * Fetches a single catalogue item by id and reports it through its own anonymous listener, so
     * it never touches the shared type field or stored callbacks.
     */
    public void GetProductdetailsById(Context mContext, int product_id, final GetProductdetailsByIdCallback getProductdetailsByIdCallback) {
        // Builds the envelope inline with ActionType 6, the stored CUSTOMERID as ActorId and
        // product_id as CatalogueId. The header carries a WS-Security UsernameToken, and the
        // stored value is read at call time.
        new BaseSoapClientAsyncTask(mContext, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:GetCatalogueDetails>\n" +
                        "         <arok:ObjCatalogueRetriveRequest>\n" +
                        "            <arok1:ActionType>" + 6 + "</arok1:ActionType>\n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(mContext, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "            <arok2:ObjCatalogueDetails>\n" +
                        "               <arok2:CatalogueId>" + product_id + "</arok2:CatalogueId>\n" +
                        "            </arok2:ObjCatalogueDetails>\n" +
                        "         </arok:ObjCatalogueRetriveRequest>\n" +
                        "      </arok:GetCatalogueDetails>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            // Parses the whole reply into a DOM. response.getBytes() encodes the string with the
            // platform default charset before parsing.
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Each product record is an a:CatalogueMobileApiJson element. The factory is left
                // at its default, which is not namespace-aware, so the lookup matches the literal
                // prefixed name. A reply using a different prefix finds zero nodes and takes the
                // failure branch.
                NodeList nodesParent = doc.getElementsByTagName("a:CatalogueMobileApiJson");
                if (!(nodesParent.getLength() < 1)) {
                    // only the first entry is used
                    for (int loop = 0; loop < 1; loop++) {
                        // Every field is read as item(0) of a child tag. If a required tag is
                        // missing from the record, item(0) returns null and the following
                        // getTextContent throws NullPointerException out of onSuccess.
                        Products products = new Products();
                        Element p1 = (Element) nodesParent.item(loop);
                        // TotalCash must be an integer string. A value such as 10.5 makes
                        // Integer.parseInt throw NumberFormatException.
                        products.setCashPayment(Integer.parseInt(p1.getElementsByTagName("a:TotalCash").item(0).getTextContent()));
                        products.setCat_id(Integer.parseInt(p1.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                        products.setCatlogueType(p1.getElementsByTagName("a:CatalogueType").item(0).getTextContent());
                        // PointsRequired is parsed twice, so points and net points hold the same
                        // value. For example, 250 gives 250.0 for both.
                        products.setPoints(Double.parseDouble(p1.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        products.setNet_point(Double.parseDouble(p1.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        // ProductImage is optional on this path. Any exception from a missing tag
                        // is swallowed and the image stays unset.
                        try {
                            products.setProduct_image(p1.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                        } catch (Exception e) {
                        }
                        products.setProduct_name(p1.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        // Boolean.parseBoolean returns true only for the text true, ignoring case.
                        // Any other text gives false rather than an error.
                        products.setPlanner(Boolean.parseBoolean(p1.getElementsByTagName("a:IsPlanner").item(0).getTextContent()));
                        // The tag is matched exactly as spelled here, so it must match the reply
                        // character for character.
                        products.setCategory_name(p1.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                        products.setMerchant_name(p1.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                        products.setDelivery_type(p1.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                        products.setProduct_code(p1.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        products.setProduct_desc(p1.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                        products.setTc(p1.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                        products.setVender_name(p1.getElementsByTagName("a:VendorName").item(0).getTextContent());
                        // Quantity starts at 0 for the detail view. Only the cart listing takes
                        // quantity from the server.
                        products.setQuantity(0);
                        products.setVender_id(Integer.parseInt(p1.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                        // The raw RedemptionDate text is converted by AppController.dateAPIFormat
                        // before it is stored.
                        products.setRedem_date(AppController.getInstance().dateAPIFormat(p1.getElementsByTagName("a:RedemptionDate").item(0).getTextContent()));
                        // The callback runs inside a loop that runs exactly once, so a reply with
                        // records produces exactly one SUCCESS call, for the first record.
                        getProductdetailsByIdCallback.onProductdetailsByIdRespo(Constants.SUCCESS, products);
                    }
                } else {
                    // Zero records is reported as FAILURE with a null product, not as an empty
                    // result.
                    getProductdetailsByIdCallback.onProductdetailsByIdRespo(Constants.FAILURE, null);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A transport-level failure is reported the same way as an empty reply: FAILURE
                // and null.
                getProductdetailsByIdCallback.onProductdetailsByIdRespo(Constants.FAILURE, null);
            }
        }).execute();

    }

    /**
     * Receives the single parsed product, or a failure status with null.
     */
    public interface GetProductdetailsByIdCallback {
        void onProductdetailsByIdRespo(Boolean status, Products products);
    }


    /**
     * Shared listener for the category and planner calls. The parser is chosen by type, as set by
     * the most recent onCall method.
     */
    @Override
    public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
        switch (type) {
            case 1:
                // type is cleared before parsing, so a second delivery for the same request finds
                // type 0 and does nothing.
                type = 0;
                // Each category is an a:CatalogueCategoryJson element, read in document order.
                NodeList nodesParentCategory = doc.getElementsByTagName("a:CatalogueCategoryJson");
                ArrayList<CatalogoueCategory> catalogoueCategories = new ArrayList<>();
                if (!(nodesParentCategory.getLength() < 1)) {
                    for (int loop = 0; loop < nodesParentCategory.getLength(); loop++) {
                        CatalogoueCategory catalogoueCategory = new CatalogoueCategory();
                        Element p1 = (Element) nodesParentCategory.item(loop);
                        // The id and name come from a:CatogoryId and a:CatogoryName. A non-integer
                        // id throws NumberFormatException, and a missing tag throws
                        // NullPointerException.
                        catalogoueCategory.setCategoryID(Integer.parseInt(p1.getElementsByTagName("a:CatogoryId").item(0).getTextContent()));
                        catalogoueCategory.setCategoryName(p1.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                        catalogoueCategories.add(catalogoueCategory);
                    }
                    // After the loop, an ALL entry with id -1 is inserted at index 0. A reply with
                    // 3 categories therefore yields a list of 4 whose first element is ALL.
                    CatalogoueCategory catalogoueCategory = new CatalogoueCategory();
                    catalogoueCategory.setCategoryName("ALL");
                    catalogoueCategory.setCategoryID(-1);
                    catalogoueCategories.add(0, catalogoueCategory);
                    catalogoueServiceCallback.onCatalogoueResponse(Constants.SUCCESS, catalogoueCategories);
                } else {
                    // With no category elements, FAILURE is sent with a null list and no ALL entry
                    // is added.
                    catalogoueServiceCallback.onCatalogoueResponse(Constants.FAILURE, null);
                }
                break;
            case 2:
                // Reset for the same reason as in case 1, before any parsing that might throw.
                type = 0;
                // Planner products use the same a:CatalogueMobileApiJson records as the detail
                // call, but every record is kept.
                NodeList nodesParentCatlogoue = doc.getElementsByTagName("a:CatalogueMobileApiJson");
                ArrayList<Products> products = new ArrayList<>();
                if (!(nodesParentCatlogoue.getLength() < 1)) {
                    for (int loop = 0; loop < nodesParentCatlogoue.getLength(); loop++) {
                        Products productss = new Products();
                        Element p1 = (Element) nodesParentCatlogoue.item(loop);
                        // TotalCash and CatalogueId are parsed as integers and PointsRequired as a
                        // double, the same way as in GetProductdetailsById.
                        productss.setCashPayment(Integer.parseInt(p1.getElementsByTagName("a:TotalCash").item(0).getTextContent()));
                        productss.setCat_id(Integer.parseInt(p1.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                        productss.setPoints(Double.parseDouble(p1.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        productss.setNet_point(Double.parseDouble(p1.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        // Unlike the detail call, ProductImage is required here, so a missing tag
                        // throws and no callback is made.
                        productss.setProduct_image(p1.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                        productss.setProduct_name(p1.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        productss.setPlanner(Boolean.parseBoolean(p1.getElementsByTagName("a:IsPlanner").item(0).getTextContent()));
                        // IsAddPlanner and IsDreamGiftAdded become booleans, and anything other
                        // than true in any case gives false.
                        productss.setAddedToPlanner(Boolean.parseBoolean(p1.getElementsByTagName("a:IsAddPlanner").item(0).getTextContent()));
                        productss.setDreamGiftexists(Boolean.parseBoolean(p1.getElementsByTagName("a:IsDreamGiftAdded").item(0).getTextContent()));
                        // The category id comes from a:CatogoryId, so each product can be matched
                        // against the category list's ids.
                        productss.setCategory_id(Integer.parseInt(p1.getElementsByTagName("a:CatogoryId").item(0).getTextContent()));
                        productss.setCategory_name(p1.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                        productss.setMerchant_name(p1.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                        productss.setDelivery_type(p1.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                        productss.setProduct_code(p1.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        productss.setProduct_desc(p1.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                        productss.setTc(p1.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                        // CatalogueIdExist is stored as raw text without conversion.
                        productss.setCatalogueIdExist(p1.getElementsByTagName("a:CatalogueIdExist").item(0).getTextContent());
                        productss.setVender_name(p1.getElementsByTagName("a:VendorName").item(0).getTextContent());
                        // Quantity is fixed at 0, matching the detail call.
                        productss.setQuantity(0);
                        productss.setVender_id(Integer.parseInt(p1.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                        // Converted with dateAPIFormat, as in the detail call.
                        productss.setRedem_date(AppController.getInstance().dateAPIFormat(p1.getElementsByTagName("a:RedemptionDate").item(0).getTextContent()));
                        // Products are appended in document order, so the list order follows the
                        // reply.
                        products.add(productss);
                    }
                    // The whole list is delivered at once, after every record has parsed.
                    redemptionPlannerServiceCallback.onPlannerResponse(Constants.SUCCESS, products);
                } else {
                    // No product elements gives FAILURE with a null list, not an empty list.
                    redemptionPlannerServiceCallback.onPlannerResponse(Constants.FAILURE, null);
                }
                break;
        }
    }

    @Override
    public void onFailure(Boolean aBoolean, String response) {
        // Logs the failure text under the class's simple name before dispatching.
        Log.d(getClass().getSimpleName(), response);
        // Only the pending type gets a failure callback, and type is reset before the call. With
        // type 0, nothing is reported.
        if (type == 1) {
            type = 0;
            // The category callback receives the literal false as its status.
            catalogoueServiceCallback.onCatalogoueResponse(false, null);
        }
        if (type == 2) {
            type = 0;
            // The planner callback receives Constants.FAILURE and a null list.
            redemptionPlannerServiceCallback.onPlannerResponse(Constants.FAILURE, null);
        }
    }

    /**
     * Asks for the cart summary with ActionType 1 of GetCatalogueCartDetailsMobile, using the
     * stored LOYALTYID. GetCartListingData calls the same action with ActionType 2.
     */
    public void GetCartCount(Context context, final GetCartCountCallback getCartCountCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueCartDetailsMobile",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:GetCatalogueCartDetailsMobile>\n" +
                        "         <arok:objCatalogueCartGetRequest>\n" +
                        "            <arok1:ActionType>" + 1 + "</arok1:ActionType>\n" +
                        "            <arok2:LoyaltyID>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyID>\n" +
                        "         </arok:objCatalogueCartGetRequest>\n" +
                        "      </arok:GetCatalogueCartDetailsMobile>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Only the total is read, from the first a:TotalCartCatalogue anywhere in the
                // document. A missing or non-integer value throws instead of calling back.
                CartCount cartCount = new CartCount();
                cartCount.setTotalCartCatalogue(Integer.parseInt(doc.getElementsByTagName("a:TotalCartCatalogue").item(0).getTextContent()));
                // On a parsed reply, the status is always SUCCESS, even when the count is 0.
                getCartCountCallback.onCartCountResponse(Constants.SUCCESS, cartCount);
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // On a transport failure, the callback gets FAILURE and a null CartCount.
                getCartCountCallback.onCartCountResponse(Constants.FAILURE, null);
            }
        }).execute();

    }

    /**
     * Receives the cart count, or a failure status with null.
     */
    public interface GetCartCountCallback {
        void onCartCountResponse(Boolean status, CartCount cartCount);
    }


    /**
     * Adds one catalogue item to the cart with ActionType 1 of SaveCatalogueCartDetailsMobile. The
     * envelope fixes DeliveryType at 4 and NoOfQuantity at 1, and adds the stored CUSTOMERID,
     * LOYALTYID and Merchant_Id. The extra + before catalogue_id is unary plus and leaves the int
     * unchanged.
     */
    public void GetAddToCartData(Context context, int catalogue_id, final GetAddToCartCallback getAddToCartCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueCartDetailsMobile",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:SaveCatalogueCartDetailsMobile>\n" +
                        "         <arok:objCatalogueCartSaveRequest>\n" +
                        "            <arok1:ActionType>" + 1 + "</arok1:ActionType>\n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "            <arok2:CatalogueSaveCartDetailListRequest>\n" +
                        "               <arok2:CatalogueMobileApiJson>\n" +
                        "                  <arok2:CatalogueId>" + + catalogue_id + "</arok2:CatalogueId>\n" +
                        "                 <arok2:DeliveryType>4</arok2:DeliveryType>\n" +
                        "                  <arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n" +
                        "               </arok2:CatalogueMobileApiJson>\n" +
                        "            </arok2:CatalogueSaveCartDetailListRequest>\n" +
                        "            <arok2:LoyaltyID>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyID>\n" +
                        "            <arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n" +
                        "         </arok:objCatalogueCartSaveRequest>\n" +
                        "      </arok:SaveCatalogueCartDetailsMobile>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Success depends on the first unprefixed ReturnValue element having text exactly
                // equal to 1. Text such as 0 or " 1" gives FAILURE, and a missing element throws
                // NullPointerException.
                if (doc.getElementsByTagName("ReturnValue").item(0).getTextContent().equals("1")) {
                    getAddToCartCallback.onAddToCartResponse(Constants.SUCCESS);
                } else {
                    getAddToCartCallback.onAddToCartResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A transport failure maps to FAILURE, the same as a non-1 ReturnValue.
                getAddToCartCallback.onAddToCartResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Receives only a status, because the add call returns no data.
     */
    public interface GetAddToCartCallback {
        void onAddToCartResponse(Boolean status);
    }

    /**
     * Lists the cart with ActionType 2 of GetCatalogueCartDetailsMobile, the same action and
     * LOYALTYID field as GetCartCount.
     */
    public void GetCartListingData(Context context, final GetCartListingCallback getCartListingCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueCartDetailsMobile",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:GetCatalogueCartDetailsMobile>\n" +
                        "         <arok:objCatalogueCartGetRequest>\n" +
                        "            <arok1:ActionType>" + 2 + "</arok1:ActionType>\n" +
                        "            <arok2:LoyaltyID>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyID>\n" +
                        "         </arok:objCatalogueCartGetRequest>\n" +
                        "      </arok:GetCatalogueCartDetailsMobile>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Cart lines arrive in the same a:CatalogueMobileApiJson element name as catalogue
                // products, but with different child tags.
                NodeList nodesParentCatlogoue = doc.getElementsByTagName("a:CatalogueMobileApiJson");
                ArrayList<Products> products = new ArrayList<>();
                if (!(nodesParentCatlogoue.getLength() < 1)) {
                    for (int loop = 0; loop < nodesParentCatlogoue.getLength(); loop++) {
                        Products productss = new Products();
                        Element element = (Element) nodesParentCatlogoue.item(loop);
                        // Cart records use the spellings a:CategoryName and a:CategoryID, not the
                        // a:CatogoryName and a:CatogoryId used by the catalogue paths.
                        productss.setCategory_name(element.getElementsByTagName("a:CategoryName").item(0).getTextContent());
                        // NoOfQuantity supplies the line quantity that the catalogue paths set to
                        // 0.
                        productss.setQuantity(Integer.parseInt(element.getElementsByTagName("a:NoOfQuantity").item(0).getTextContent()));
                        productss.setTc(element.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                        // PointsRequired is parsed with Integer.parseInt here, unlike the double
                        // parse in the catalogue paths, so a value such as 250.5 throws
                        // NumberFormatException.
                        productss.setPoints(Integer.parseInt(element.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        productss.setDelivery_type(element.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                        // Net point holds SumOfTotalPointsRequired, for example 500 for two units
                        // at 250, while points holds the unit value.
                        productss.setNet_point(Integer.parseInt(element.getElementsByTagName("a:SumOfTotalPointsRequired").item(0).getTextContent()));
                        productss.setVender_id(Integer.parseInt(element.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                        productss.setVender_name(element.getElementsByTagName("a:VendorName").item(0).getTextContent());
                        productss.setProduct_code(element.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                        // cat_id holds CustomerCartId here, and the catalogue id goes to
                        // catalogue_id. The update and remove requests send this cart id as
                        // CustomerCartId.
                        productss.setCat_id(Integer.parseInt(element.getElementsByTagName("a:CustomerCartId").item(0).getTextContent()));
                        productss.setCatalogue_id(Integer.parseInt(element.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                        productss.setProduct_name(element.getElementsByTagName("a:ProductName").item(0).getTextContent());
                        productss.setProduct_image(element.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                        // The redemption date is stored as received, without the dateAPIFormat
                        // conversion used for catalogue records.
                        productss.setRedem_date(element.getElementsByTagName("a:RedemptionDate").item(0).getTextContent());
                        // The category id is kept as text, unlike the integer category id on the
                        // planner path.
                        productss.setCategoryId(element.getElementsByTagName("a:CategoryID").item(0).getTextContent());
                        productss.setMemberName(element.getElementsByTagName("a:MemberName").item(0).getTextContent());
                        // SumOfRedeemableWithTDS is optional. A missing tag or non-numeric text is
                        // swallowed and the value stays unset.
                        try {
                            productss.setSumOfRedeemableWithTDS(Double.parseDouble(element.getElementsByTagName("a:SumOfRedeemableWithTDS").item(0).getTextContent()));
                        } catch (Exception e) {
                        }
                        products.add(productss);
                    }
                    // The full list goes out only after every line has parsed. A throw in any line
                    // means no callback at all.
                    getCartListingCallback.onCartListingResponse(Constants.SUCCESS, products);
                } else {
                    // An empty cart gives FAILURE with a null list, so the status alone does not
                    // separate an empty cart from a failed call.
                    getCartListingCallback.onCartListingResponse(Constants.FAILURE, null);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A transport failure gives FAILURE with a null list.
                getCartListingCallback.onCartListingResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Receives the cart lines, or a failure status with null.
     */
    public interface GetCartListingCallback {
        void onCartListingResponse(Boolean status, ArrayList<Products> products);
    }

    /**
     * Changes one cart line's quantity with ActionType 3 of UpdateCustomerCart. cart_id is sent
     * both at request level and inside the single CustomerCart entry, along with the new quantity.
     */
    public void GetCartUpdateData(Context context, int cart_id, int quantity, final GetCartUpdateCallback getCartUpdateCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerCart",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:UpdateCustomerCart>\n" +
                        "         <arok:objUpdateCustomerCartRequest>\n" +
                        "            <arok1:ActionType>" + 3 + "</arok1:ActionType>\n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "            <arok2:CustomerCartId>" + +cart_id + "</arok2:CustomerCartId>\n" +
                        "            <arok2:CustomerCartList>\n" +
                        "               <arok2:CustomerCart>   \n" +
                        "                  <arok2:CustomerCartId>" + +cart_id + "</arok2:CustomerCartId>\n" +
                        "                  <arok2:Quantity>" + quantity + "</arok2:Quantity>\n" +
                        "               </arok2:CustomerCart>\n" +
                        "            </arok2:CustomerCartList>\n" +
                        "         </arok:objUpdateCustomerCartRequest>\n" +
                        "      </arok:UpdateCustomerCart>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Success here reads the first ReturnMessage element, not ReturnValue as in the
                // add call, and requires text exactly equal to 1. A missing element throws
                // NullPointerException.
                if (doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("1")) {
                    getCartUpdateCallback.onCartUpdateResponse(Constants.SUCCESS);
                } else {
                    getCartUpdateCallback.onCartUpdateResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A transport failure maps to FAILURE, the same as a non-1 ReturnMessage.
                getCartUpdateCallback.onCartUpdateResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Receives only a status for the quantity change.
     */
    public interface GetCartUpdateCallback {
        void onCartUpdateResponse(Boolean status);
    }

    /**
     * Removes a cart line with ActionType 4 of the same UpdateCustomerCart action. It sends
     * cart_id twice, like the update call, but includes no Quantity element.
     */
    public void GetCartRemoveData(Context context, int cart_id, final GetCartRemoveCallback getCartRemoveCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerCart",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"" + "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts" +
                        "\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>" + "YOUR_SERVICE_USERNAME" + "</wsse:Username>\n" +
                        "<wsse:Password >" + "YOUR_SERVICE_PASSWORD" + "</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:UpdateCustomerCart>\n" +
                        "         <arok:objUpdateCustomerCartRequest>\n" +
                        "            <arok1:ActionType>" + 4 + "</arok1:ActionType>\n" +
                        "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                        "            <arok2:CustomerCartId>" + cart_id + "</arok2:CustomerCartId>\n" +
                        "            <arok2:CustomerCartList>\n" +
                        "               <arok2:CustomerCart>   \n" +
                        "                  <arok2:CustomerCartId>" + cart_id + "</arok2:CustomerCartId>\n" +
                        "               </arok2:CustomerCart>\n" +
                        "            </arok2:CustomerCartList>\n" +
                        "         </arok:objUpdateCustomerCartRequest>\n" +
                        "      </arok:UpdateCustomerCart>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Uses the same rule as the update call: the first ReturnMessage must read exactly
                // 1 for SUCCESS.
                if (doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().equals("1")) {
                    getCartRemoveCallback.onCartRemoveResponse(Constants.SUCCESS);
                } else {
                    getCartRemoveCallback.onCartRemoveResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A transport failure maps to FAILURE, the same as a non-1 ReturnMessage.
                getCartRemoveCallback.onCartRemoveResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Receives only a status for the removal.
     */
    public interface GetCartRemoveCallback {
        void onCartRemoveResponse(Boolean status);
    }


}
