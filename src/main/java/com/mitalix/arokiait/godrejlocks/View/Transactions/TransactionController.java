/*
 * Fetches a loyalty customer's reward history, gift-card redemptions, catalogue redemptions and
 * one catalogue product's details from a SOAP service, parses each XML reply with DOM and hands
 * typed results to caller-supplied callbacks. The three history requests share one singleton: each
 * stores its callback and a type code, then starts a BaseSoapClientAsyncTask with this object as
 * listener, and onSuccess or onFailure later reads the stored type to choose the parser and the
 * callback. Because those fields hold only the latest request, a history reply is handled
 * according to whichever request call came last. The product lookup uses its own anonymous
 * listener and touches no shared fields.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueRedemptions;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Redeemptions;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Rewards;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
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
 * Acts as the listener for its own history requests, so the fields below are the only link between
 * a request and the reply that arrives later.
 */
public class TransactionController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {

    /**
     * Each callback field is overwritten by its own request method and never cleared, so the most
     * recently registered listener of each kind receives replies.
     */
    RewardTranscationCallBack rewardTranscationCallBack;

    RedemtionTranscationCallBack redemtionTranscationCallBack;

    CatalogoueTranscationCallBack catalogoueTranscationCallBack;

    Context context;

    /**
     * Type code of the latest history request; onSuccess dispatches on it, and the rewards and
     * redemption branches reset it to 0 once they have read it.
     */
    Integer transactionType;

    /**
     * Lazily created by getInstance, but public and non-final, so it can also be read or replaced
     * directly.
     */
    public static TransactionController transactionController;

    /**
     * Synchronized so that callers racing on the first call all receive the same instance.
     */
    public static synchronized TransactionController getInstance() {
        if (transactionController == null) {
            transactionController = new TransactionController();

        }
        return transactionController;
    }


    /**
     * The caller's transactionType decides which parser runs on the reply, so it must be
     * Constants.REWARDS_TYPE for rewardTranscationCallBack to receive a parsed list.
     */
    public void getRewardsTransactionDetails(Context context, Integer transactionType, String soapRequest, RewardTranscationCallBack rewardTranscationCallBack) {
        this.rewardTranscationCallBack = rewardTranscationCallBack;
        this.transactionType = transactionType;
        // Only the application context is kept here, while the task itself is given the caller's
        // context.
        this.context = context.getApplicationContext();

        // Posts soapRequest to the endpoint with the reward-history SOAP action; the reply returns
        // through onSuccess or onFailure of this instance.
        new BaseSoapClientAsyncTask(context, "https://mobile.loyalty.example/Mobile.svc", "http://loyalty.example/IMobileApi/GetRewardTransactionDetailsMobileApp", soapRequest, this).execute();
    }



    /**
     * Same pattern as the rewards request, but with the customer-redemption SOAP action and the
     * redemption callback; pass Constants.REDEMPTION_TYPE.
     */
    public void getRedemptionDetails(Context context, Integer transactionType, String soapRequest, RedemtionTranscationCallBack redemtionTranscationCallBack) {
        this.redemtionTranscationCallBack = redemtionTranscationCallBack;
        this.transactionType = transactionType;
        this.context = context.getApplicationContext();

        new BaseSoapClientAsyncTask(context, "https://mobile.loyalty.example/Mobile.svc", "http://loyalty.example/IMobileApi/GetCustomerRedemptionDetailsMobileApp", soapRequest, this).execute();
    }

    /**
     * Same pattern with the catalogue-details SOAP action; pass Constants.CATALOG_REDEMPTION_TYPE
     * so the reply reaches the catalogue parser.
     */
    public void getCatalogoueRedemptionDetails(Context context, Integer transactionType, String soapRequest, CatalogoueTranscationCallBack catalogoueTranscationCallBack) {
        this.catalogoueTranscationCallBack = catalogoueTranscationCallBack;
        this.transactionType = transactionType;
        this.context = context.getApplicationContext();

        new BaseSoapClientAsyncTask(context, "https://mobile.loyalty.example/Mobile.svc", "http://loyalty.example/IMobileApi/GetCatalogueDetails", soapRequest, this).execute();
    }

    @Override
    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        // A new factory per reply, not namespace-aware, so every tag name below is matched as
        // literal text including its "a:" prefix.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Refuse DTDs so the response cannot pull in external entities
        try {
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support the feature
        }
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        // The reply is encoded with the platform default charset; malformed XML makes parse throw
        // SAXException out of onSuccess before any callback runs.
        Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
        // Exactly one branch runs per reply, chosen by the type stored by the last request; a type
        // matching none of the three produces no callback.
        if (this.transactionType == Constants.REWARDS_TYPE) {
            this.transactionType = 0;
            ArrayList<Rewards> rewardses = new ArrayList<>();
            NodeList nodeListRewards = document.getElementsByTagName("a:RewardTransactionJson");
            // A reply with no records is reported as FAILURE with a null list, never as SUCCESS
            // with an empty list.
            if(nodeListRewards.getLength()<1){
                rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }

            for(int i=0; i<nodeListRewards.getLength(); ++i) {
                Rewards rewards = new Rewards();
                Element fsEle = (Element) nodeListRewards.item(i);
                // getElementsByTagName searches all descendants of the record and item(0) takes
                // the first match; a missing tag leaves item(0) null, so getTextContent throws and
                // the whole parse stops with no callback. Amount and RewardPoints must also be
                // numeric, e.g. "12.5" parses but "abc" throws NumberFormatException.
                rewards.setAmount(Double.parseDouble(fsEle.getElementsByTagName("a:Amount").item(0).getTextContent()));
                rewards.setInvoiceNo(fsEle.getElementsByTagName("a:InvoiceNo").item(0).getTextContent());
                rewards.setCurrencyName(fsEle.getElementsByTagName("a:CurrencyName").item(0).getTextContent());
                rewards.setLocationName(fsEle.getElementsByTagName("a:LocationName").item(0).getTextContent());
                rewards.setLoyaltyId(fsEle.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                rewards.setRewardPoint(Integer.parseInt(fsEle.getElementsByTagName("a:RewardPoints").item(0).getTextContent()));
                // ProdName is optional and stays unset when absent, whereas TransactionType and
                // Remarks below fall back to an empty string.
                try {
                    rewards.setProdName(fsEle.getElementsByTagName("a:ProdName").item(0).getTextContent());
                }catch (Exception e){}
                try {
                    rewards.setTransactionType(fsEle.getElementsByTagName("a:TransactionType").item(0).getTextContent());
                }catch (Exception e){
                    rewards.setTransactionType("");
                }

                try {
                    rewards.setRemarks(fsEle.getElementsByTagName("a:Remarks").item(0).getTextContent());
                }catch (Exception e){
                    rewards.setRemarks("");
                }
                rewards.setBonusname(fsEle.getElementsByTagName("a:BonusName").item(0).getTextContent());
                rewards.setTransactionDate(fsEle.getElementsByTagName("a:JTranDate").item(0).getTextContent());
                rewards.setMerchantName(fsEle.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                rewardses.add(rewards);
            }
            // Records are listed in document order.
            rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.SUCCESS, rewardses);
        }
        else if(this.transactionType == Constants.REDEMPTION_TYPE) {
            this.transactionType = 0;
            ArrayList<Redeemptions> redeemptionses = new ArrayList<>();
            // Each redemption record is an a:GiftCardIssue element, and at least one must be
            // present for a SUCCESS result.
            NodeList nodeListRedemption = document.getElementsByTagName("a:GiftCardIssue");
            if(nodeListRedemption.getLength()<1){
                redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }
            for(int i=0; i<nodeListRedemption.getLength(); ++i) {
                Redeemptions redeemptions = new Redeemptions();
                Element fsEle = (Element) nodeListRedemption.item(i);
                redeemptions.setAmountName(fsEle.getElementsByTagName("a:Name").item(0).getTextContent());
                redeemptions.setLocationName(fsEle.getElementsByTagName("a:LocationName").item(0).getTextContent());
                // The Amount text is stored as-is in the reward point field, so no numeric check
                // is made here.
                redeemptions.setRewardPoint(fsEle.getElementsByTagName("a:Amount").item(0).getTextContent());
                // ProductName and GiftType are optional and remain unset when missing, while Name,
                // LocationName, Amount and Transactiondate must be present.
                try {
                    redeemptions.setProductName(fsEle.getElementsByTagName("a:ProductName").item(0).getTextContent());
                }catch (Exception e){

                }
                redeemptions.setTransactionDate(fsEle.getElementsByTagName("a:Transactiondate").item(0).getTextContent());
                try {
                    redeemptions.setGiftType(fsEle.getElementsByTagName("a:GiftType").item(0).getTextContent());
                }catch (Exception e){

                }
                redeemptionses.add(redeemptions);
            }
            redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.SUCCESS, redeemptionses);
        }
        else if(this.transactionType == Constants.CATALOG_REDEMPTION_TYPE){
            ArrayList<CatalogoueRedemptions> catalogoueRedemptionses = new ArrayList<>();
            NodeList nodeListCatalogueRedemption = document.getElementsByTagName("a:CatalogueRedemReqMobileApiJson");
            if(nodeListCatalogueRedemption.getLength()<1){
                catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.FAILURE, null);
                return;
            }
            for (int i=0; i<nodeListCatalogueRedemption.getLength(); ++i) {
                CatalogoueRedemptions catalogoueRedemptions = new CatalogoueRedemptions();
                Element fsEle = (Element) nodeListCatalogueRedemption.item(i);
                // RedemptionId, CatalogueId and RedemptionPoints must parse as int; any other
                // missing or non-numeric tag in the record aborts the whole list.
                catalogoueRedemptions.setRedemptionNumber(Integer.parseInt(fsEle.getElementsByTagName("a:RedemptionId").item(0).getTextContent()));
                catalogoueRedemptions.setRedemptionDate(fsEle.getElementsByTagName("a:JRedemptionDate").item(0).getTextContent());
                catalogoueRedemptions.setMerchantName(fsEle.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                catalogoueRedemptions.setCatalogueId(Integer.parseInt(fsEle.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                catalogoueRedemptions.setLoyaltyId(fsEle.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                catalogoueRedemptions.setRedemptionInfo(fsEle.getElementsByTagName("a:RedemptionRefno").item(0).getTextContent());
                catalogoueRedemptions.setStatus(fsEle.getElementsByTagName("a:Status").item(0).getTextContent());
                catalogoueRedemptions.setProductCode(fsEle.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                catalogoueRedemptions.setProductName(fsEle.getElementsByTagName("a:ProductName").item(0).getTextContent());
                catalogoueRedemptions.setRedemptionPoint(Integer.parseInt(fsEle.getElementsByTagName("a:RedemptionPoints").item(0).getTextContent()));
                // Goes through exceptionHadler, so a missing CategoryName becomes "". Quantity and
                // RedemptionType also go through it, but a missing one yields "", which
                // Integer.parseInt rejects with NumberFormatException.
                catalogoueRedemptions.setCategoryName(exceptionHadler(fsEle, "a:CategoryName"));
                catalogoueRedemptions.setQuantity(Integer.parseInt((exceptionHadler(fsEle,"a:Quantity"))));
                catalogoueRedemptions.setRedemptionType(Integer.parseInt(exceptionHadler(fsEle, "a:RedemptionType")));
                catalogoueRedemptions.setDeliveredDate(fsEle.getElementsByTagName("a:DeliveryDate").item(0).getTextContent());
                catalogoueRedemptions.setVoucherNumber(fsEle.getElementsByTagName("a:VoucherNumber").item(0).getTextContent());
                catalogoueRedemptionses.add(catalogoueRedemptions);
            }
            catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.SUCCESS, catalogoueRedemptionses);
        }
    }

    /**
     * Routes the failure by the stored type; the else branch covers the catalogue type and any
     * other value, including the 0 left after a rewards or redemption success.
     */
    @Override
    public void onFailure(Boolean status, String response) {
        Log.d(getClass().getSimpleName(), response);
        if(transactionType == Constants.REWARDS_TYPE){
            rewardTranscationCallBack.rewardTransactionServiceResponse(Constants.FAILURE, null);
        }
        else if(transactionType == Constants.REDEMPTION_TYPE){
            redemtionTranscationCallBack.redemptionTransactionServiceResponse(Constants.FAILURE, null);
        }
        else{
            catalogoueTranscationCallBack.catalogoueTransactionServiceResponse(Constants.FAILURE, null);
        }
    }

    /**
     * Every call in this class passes SUCCESS with a non-empty list or FAILURE with null.
     */
    public interface RewardTranscationCallBack{
        void rewardTransactionServiceResponse(Boolean result, ArrayList<Rewards> rewards);
    }

    /**
     * Receives SUCCESS with a non-empty list or FAILURE with null, like the rewards callback.
     */
    public interface RedemtionTranscationCallBack{
        void redemptionTransactionServiceResponse(Boolean result, ArrayList<Redeemptions> redeemptions);
    }

    /**
     * Receives SUCCESS with a non-empty list or FAILURE with null, like the rewards callback.
     */
    public interface CatalogoueTranscationCallBack{
        void catalogoueTransactionServiceResponse(Boolean result, ArrayList<CatalogoueRedemptions> catalogoueRedemptions);
    }

    /**
     * Independent of the singleton's fields: the anonymous listener captures getProductDetails, so
     * this lookup does not disturb a history request that is still outstanding.
     */
    public void getRedemptionProductDetails(Context context, String soapReq, final GetProductDetails getProductDetails){
        new BaseSoapClientAsyncTask(context, "https://mobile.loyalty.example/Mobile.svc", "http://loyalty.example/IMobileApi/GetCatalogueDetails", soapReq,  new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                // Refuse DTDs so the response cannot pull in external entities
                try {
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // parser does not support the feature
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // Only the first a:Catalogue element is read; when none exists, fsEle is null and
                // the next field access throws, so no callback is made.
                NodeList nodeListCatalogue = document.getElementsByTagName("a:Catalogue");
                Element fsEle = (Element) nodeListCatalogue.item(0);
                Products products = new Products();
                // TotalCash, CatalogueId and VendorId must parse as int, and PointsRequired as a
                // double.
                products.setCashPayment(Integer.parseInt(fsEle.getElementsByTagName("a:TotalCash").item(0).getTextContent()));
                products.setCat_id(Integer.parseInt(fsEle.getElementsByTagName("a:CatalogueId").item(0).getTextContent()));
                // Both the points and net point fields are taken from the same PointsRequired
                // value.
                products.setPoints(Double.parseDouble(fsEle.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                products.setNet_point(Double.parseDouble(fsEle.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                products.setProduct_image(fsEle.getElementsByTagName("a:ProductImage").item(0).getTextContent());
                products.setProduct_name(fsEle.getElementsByTagName("a:ProductName").item(0).getTextContent());
                // Boolean.parseBoolean is true only for "true" in any letter case, so any other
                // text, such as "1", gives false.
                products.setPlanner(Boolean.parseBoolean(fsEle.getElementsByTagName("a:IsPlanner").item(0).getTextContent()));
                products.setCategory_name(fsEle.getElementsByTagName("a:CatogoryName").item(0).getTextContent());
                products.setMerchant_name(fsEle.getElementsByTagName("a:MerchantName").item(0).getTextContent());
                products.setDelivery_type(fsEle.getElementsByTagName("a:DeliveryType").item(0).getTextContent());
                products.setProduct_code(fsEle.getElementsByTagName("a:ProductCode").item(0).getTextContent());
                products.setProduct_desc(fsEle.getElementsByTagName("a:ProductDesc").item(0).getTextContent());
                products.setTc(fsEle.getElementsByTagName("a:TermsCondition").item(0).getTextContent());
                products.setVender_name(fsEle.getElementsByTagName("a:VendorName").item(0).getTextContent());
                // Quantity is set to zero rather than read from the reply.
                products.setQuantity(0);
                products.setVender_id(Integer.parseInt(fsEle.getElementsByTagName("a:VendorId").item(0).getTextContent()));
                // The RedemptionDate text is passed through AppController's dateAPIFormat before
                // it is stored.
                products.setRedem_date(AppController.getInstance().dateAPIFormat(fsEle.getElementsByTagName("a:RedemptionDate").item(0).getTextContent()));
                getProductDetails.getRedempDetails(Constants.SUCCESS, products);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // Any transport failure reaches the caller as FAILURE with a null product.
                getProductDetails.getRedempDetails(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Receives SUCCESS with a product built from the first catalogue entry, or FAILURE with null.
     */
    public interface GetProductDetails{
        public void getRedempDetails(Boolean status, Products product);
    }

    // Text of the first child element with the given tag, or "" when it is missing
    public String exceptionHadler(Element ele, String ids){
        // Catches any exception, not only a missing tag, so every lookup error ends in the same
        // empty result.
        String output ;
        try{
            output = ele.getElementsByTagName(ids).item(0).getTextContent();
        }catch (Exception e){
            // Callers that parse this result as a number still fail on "", since
            // Integer.parseInt("") throws NumberFormatException.
            output = "";
            return output;
        }
        return output;
    }
}
