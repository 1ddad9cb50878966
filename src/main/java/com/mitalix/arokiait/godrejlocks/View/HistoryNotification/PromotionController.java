/*
 * Builds SOAP envelopes for a loyalty web service, sends each through BaseSoapClientAsyncTask, and
 * turns the XML reply into Promotions or NotificationHistory objects for a caller-supplied
 * callback. Each public request method follows the same path: it reads the customer id (and, for
 * notifications, the loyalty id) from AppController's shared storage, splices it into a fixed
 * envelope, starts the task with the endpoint URL and a SOAPAction, then parses the reply in
 * onSuccess with a builder from newDocumentBuilderFactory. Results come back only through the
 * three callback interfaces, never as return values. The shared instance keeps the last caller's
 * context and promotion callback in fields that later calls overwrite.
 */
package com.mitalix.arokiait.godrejlocks.View.HistoryNotification;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.NotificationHistory;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Promotions;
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

public class PromotionController  {

    /**
     * Lazily created by getInstance; the constructor is public too, so code that calls new gets a
     * separate instance with its own context and callback fields.
     */
    private static PromotionController promotionController;
    /**
     * Set to the caller's context by getPromotionDetails, getPromotionDetailsById and
     * onClickPromotionAction, then read straight away when each builds its task; the notification
     * methods pass their own parameter instead and leave this field untouched.
     */
    Context context;
    public PromotionController(){}

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and each build
     * an instance; after the first call it returns the same object.
     */
    public static synchronized PromotionController getInstance(){
        if(promotionController==null)
            promotionController = new PromotionController();

        return  promotionController;
    }

    // SOAP responses never carry a DTD, so refuse one instead of resolving external entities
    private static DocumentBuilderFactory newDocumentBuilderFactory(){
        // newInstance gives a factory that is not namespace aware, which is why the lookups below
        // match tag names with their literal prefix, such as "a:PromotionId".
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try{
            // If the parser does not recognise this feature it throws
            // ParserConfigurationException, which is caught, and the factory is returned with its
            // default settings.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }catch(ParserConfigurationException ignored){
        }
        return factory;
    }


    /**
     * Public and written by getPromotionDetails and onClickPromotionAction, but their response
     * handlers call the callback parameter they captured, not this field, so replacing it does not
     * redirect a reply already in flight.
     */
    public PromotionController.PromotionControllerCallback promotionControllerCallback = null;
    /**
     * Implemented by the promotion screens: the first method receives the promotion list from
     * getPromotionDetails, the second receives the outcome of onClickPromotionAction.
     */
    public interface PromotionControllerCallback{
        /**
         * type is Constants.SUCCESS with a non-empty list, or Constants.FAILURE with null when the
         * call failed or the reply held no promotion entries.
         */
        public void onPromotionBindCallback(Boolean type,ArrayList<Promotions> promoModels);
        /**
         * msg is the server's ReturnMessage text or a fixed fallback; actionType is the value
         * passed to onClickPromotionAction, echoed back unchanged.
         */
        public void onPromoActionServiceCallback(String msg,int actionType);

    }
    /**
     * Fetches every promotion for the stored customer and reports it through the given callback;
     * the work runs in the async task, so this returns before any result exists.
     */
    public void getPromotionDetails(final Context context1,final PromotionController.PromotionControllerCallback promotionControllerCallback1){
        this.context = context1;
        this.promotionControllerCallback = promotionControllerCallback1;
        // ActionType is fixed at 99 and ActorId is read from shared storage under "CUSTOMERID";
        // the value is concatenated into the XML as it is, so it must not hold characters that
        // need escaping.
        String requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPromotionDetailsMobileApp>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActionType>99</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context1,"CUSTOMERID") +"</arok1:ActorId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetPromotionDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The URL is the service endpoint and the second string is the SOAPAction naming the
        // operation; both must match the operation element inside the envelope body.
        BaseSoapClientAsyncTask promotionListCallAsync = new BaseSoapClientAsyncTask(context,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPromotionDetailsMobileApp", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                // A new factory and builder for each reply, so no parser state is shared between
                // overlapping requests.
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Only element structure is read afterwards; a reply that is not well-formed XML
                // throws SAXException out of onSuccess before any callback is made.
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                ArrayList<Promotions> promotionModels = new ArrayList<>();
                // Non-namespace-aware parsing matches the qualified name, so a reply that used a
                // prefix other than "a" would match nothing and take the failure branch below.
                NodeList nodeList = doc.getElementsByTagName("a:PromotionCommonJson");
                // An empty match list counts as failure even though the call itself succeeded; the
                // aBoolean flag passed to onSuccess is not checked in this handler.
                if(nodeList.getLength()<1){
                    promotionControllerCallback1.onPromotionBindCallback(Constants.FAILURE, null);
                }
                else {
                    // Entries are added in document order, so the list keeps the server's
                    // ordering; each entry must hold all four child tags.
                    for (int j = 0;j < nodeList.getLength();j ++){
                        Promotions promotionModel = new Promotions();

                        Element element = (Element)nodeList.item(j);
                        // If a child tag is absent, item(0) is null and getTextContent throws; the
                        // id must be a decimal integer or parseInt throws NumberFormatException,
                        // and no callback is made in either case.
                        promotionModel.setPromoId(Integer.parseInt(element.getElementsByTagName("a:PromotionId").item(0).getTextContent()));
                        promotionModel.setPromoName(element.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                        promotionModel.setPromoShortDesc(element.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                        promotionModel.setPromoImage(element.getElementsByTagName("a:ProImage").item(0).getTextContent());

                        promotionModels.add(promotionModel);
                    }

                    // Only reached when at least one entry was parsed, so a success result always
                    // comes with a non-empty list.
                    promotionControllerCallback1.onPromotionBindCallback(Constants.SUCCESS, promotionModels);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // Transport failure: the reply text is ignored and callers receive the same
                // FAILURE/null pair as an empty list.
                promotionControllerCallback1.onPromotionBindCallback(Constants.FAILURE,null);
            }
        });
        // Starts the network call; onSuccess or onFailure runs later, once the task has finished.
        promotionListCallAsync.execute();
    }

    /**
     * Loads one promotion plus this customer's allowed actions on it; unlike getPromotionDetails
     * it does not store the callback in the shared field, only the context.
     */
    public void getPromotionDetailsById(final Context context1, int promoId, final PromotionCallByIdCallBack promotionControllerCallback1){
        this.context = context1;
        String requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context1,"CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:PromotionId>" + promoId + "</arok2:PromotionId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Same endpoint as the list call, but a different SOAPAction selecting the by-id
        // operation.
        BaseSoapClientAsyncTask promotionDetailsCallAsync = new BaseSoapClientAsyncTask(context,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCustomerPromotionDetailsByPromotionID", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Only the first PromotionCommonJson and the first PromotionUserAction are read;
                // further entries in the reply are ignored.
                Element element = (Element) doc.getElementsByTagName("a:PromotionCommonJson").item(0);
                // Permission flags come from this second element, while the display text comes
                // from the first one; both must be present or the field reads below throw.
                Element historyUserElement = (Element) doc.getElementsByTagName("a:PromotionUserAction").item(0);
                Promotions promotionModel = new Promotions();
                // AllowUnReserve is parsed as an integer, so its text must be numeric; the boolean
                // flags further down use a different rule.
                promotionModel.setAllowUnReserve(Integer.parseInt(historyUserElement.getElementsByTagName("a:AllowUnReserve").item(0).getTextContent()));
                promotionModel.setPromoName(element.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                promotionModel.setPromoShortDesc(element.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                promotionModel.setPromoLongDesc(element.getElementsByTagName("a:ProLongDesc").item(0).getTextContent());
                promotionModel.setPromoImage(element.getElementsByTagName("a:ProImage").item(0).getTextContent());
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or empty text all give false, so a flag in another format silently reads as not
                // allowed.
                promotionModel.setCanComment(Boolean.parseBoolean(historyUserElement.getElementsByTagName("a:CanComment").item(0).getTextContent()));
                promotionModel.setCanClaim(Boolean.parseBoolean(historyUserElement.getElementsByTagName("a:CanClaim").item(0).getTextContent()));
                // setCanReserve is filled from the tag named "a:CanReverse", so the reply must
                // carry an element under that exact name.
                promotionModel.setCanReserve(Boolean.parseBoolean(historyUserElement.getElementsByTagName("a:CanReverse").item(0).getTextContent()));
                promotionModel.setPromoId(Integer.parseInt(element.getElementsByTagName("a:PromotionId").item(0).getTextContent()));

                // Always reports SUCCESS once parsing completes; any missing element throws
                // earlier, so a partly filled model is never delivered.
                promotionControllerCallback1.onPromotionDetailsById(Constants.SUCCESS,promotionModel);
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // A failed call yields FAILURE with a null model, so implementations must check
                // the flag before reading the promotion.
                promotionControllerCallback1.onPromotionDetailsById(Constants.FAILURE,null);
            }
        });
        promotionDetailsCallAsync.execute();
    }

    /**
     * The requestEnvelope argument is not a full envelope but the inner elements of
     * ObjPromotionDetailsSaveRequest; it is reassigned below to the complete message wrapping that
     * fragment.
     */
    public void onClickPromotionAction(final Context context1, final int actionType, String requestEnvelope, final PromotionControllerCallback promotionControllerCallback1){
        this.context = context1;
        this.promotionControllerCallback = promotionControllerCallback1;
        // The caller's fragment is inserted between the request's opening and closing tags without
        // escaping or checking, so it must already be well-formed XML using the arok1/arok2
        // prefixes declared here.
        requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerPromotionDetails>\n" +
                "         <arok:ObjPromotionDetailsSaveRequest>\n" +
                requestEnvelope +
                "</arok:ObjPromotionDetailsSaveRequest>\n" +
                "      </arok:SaveCustomerPromotionDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Calls the save operation; actionType is captured by the handler only to be handed back,
        // so the caller can tell which action this reply belongs to.
        BaseSoapClientAsyncTask promoActionCallAsync = new BaseSoapClientAsyncTask(context,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPromotionDetails", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = newDocumentBuilderFactory();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Looks up the unprefixed tag "ReturnMessage"; with namespace-unaware parsing a
                // prefixed element of that name would not match, and a missing element throws
                // here.
                promotionControllerCallback1.onPromoActionServiceCallback(doc.getElementsByTagName("ReturnMessage").item(0).getTextContent(),actionType);
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                // On transport failure the same callback receives a fixed user-facing message
                // instead of server text, so callers cannot tell the two cases apart by type.
                promotionControllerCallback1.onPromoActionServiceCallback("Something went wrong. Try again later.",actionType);
            }
        });
        promoActionCallAsync.execute();
    }

    /**
     * Fetches the push notification history for the stored customer and loyalty ids; the results
     * go to onNotificationResponse only.
     */
    public void notificationHistory(Context context1, final NotificationCallback notificationCallback1){
        // ActionType 0 in GetPushHistoryDetails is used for listing; deleteNotification and
        // readNotification send the same operation with 2 and 1.
        String requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context1,"CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context1,"LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Uses the context1 parameter directly and leaves the context field unchanged.
        BaseSoapClientAsyncTask promotionDetailsCallAsync = new BaseSoapClientAsyncTask(context1,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                // Unlike the promotion handlers, this one honours the flag the task passes to
                // onSuccess and treats false as failure without parsing.
                if(aBoolean){
                    DocumentBuilderFactory factory = newDocumentBuilderFactory();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                    // The null check is defensive; getElementsByTagName returns an empty list
                    // rather than null when nothing matches.
                    NodeList nodeList = doc.getElementsByTagName("a:PushHistoryJson");
                    if(nodeList!=null && nodeList.getLength()>0) {
                        ArrayList<NotificationHistory> notificationHistoryArrayList = new ArrayList<>();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Element element = (Element) nodeList.item(i);
                            NotificationHistory notificationHistory = new NotificationHistory();
                            // Image URL and title are optional: if either tag is absent, item(0)
                            // is null, the call throws, and the catch stores an empty string so
                            // the entry is still kept.
                            try{
                                notificationHistory.setCampaignImageUrl(element.getElementsByTagName("a:ImagesURL").item(0).getTextContent());
                            }catch(Exception e){
                                notificationHistory.setCampaignImageUrl("");
                            }
                            try{
                                notificationHistory.setCampaignName(element.getElementsByTagName("a:Title").item(0).getTextContent());
                            }catch(Exception e){
                                notificationHistory.setCampaignName("");
                            }

                            // The fields from here on are required; a missing tag throws out of
                            // onSuccess and the whole list is dropped with no callback.
                            notificationHistory.setMessageNotification(element.getElementsByTagName("a:PushMessage").item(0).getTextContent());
                            notificationHistory.setsMSCampaignId(element.getElementsByTagName("a:PushHistoryId").item(0).getTextContent());
                            // Keeps only the text before the first "T", so a date-time value such
                            // as date part, "T", time part becomes just the date part; text with
                            // no "T" is kept whole.
                            notificationHistory.setScheduleDate(element.getElementsByTagName("a:JCreatedDate").item(0).getTextContent().split("T")[0]);
                            notificationHistory.setIsActive(element.getElementsByTagName("a:IsActive").item(0).getTextContent());
                            notificationHistory.setIsRead(element.getElementsByTagName("a:IsRead").item(0).getTextContent());
                            notificationHistory.setLoyaltyId(element.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                            notificationHistory.setPushType(element.getElementsByTagName("a:PushType").item(0).getTextContent());
                            notificationHistoryArrayList.add(notificationHistory);
                        }
                        // A list is delivered only when it holds at least one entry; an empty
                        // history and a failed call both arrive as false with null.
                        notificationCallback1.onNotificationResponse(true, notificationHistoryArrayList);
                    }
                    else{
                        notificationCallback1.onNotificationResponse(false, null);
                    }
                }
                else{
                    // The task reported an unsuccessful response; handled like a transport
                    // failure.
                    notificationCallback1.onNotificationResponse(false, null);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                notificationCallback1.onNotificationResponse(false, null);
            }
        });
        promotionDetailsCallAsync.execute();
    }

    /**
     * deleteID goes into PushHistoryIds as raw text, so several ids can be sent if the server
     * accepts a list in that element; the result goes to onNotificationDelete.
     */
    public void deleteNotification(final Context context1, String deleteID, final NotificationCallback notificationCallback1){
        // ActionType 2 turns the history operation into a delete for the given ids.
        String requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                " <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>2</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context1,"CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context1,"LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + deleteID + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body>" +
                "</soapenv:Envelope>";
        // Same SOAPAction as the history listing; the operation is chosen by the ActionType inside
        // the body, not by the action header.
        BaseSoapClientAsyncTask promotionDetailsCallAsync = new BaseSoapClientAsyncTask(context1,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                if(aBoolean){
                    DocumentBuilderFactory factory = newDocumentBuilderFactory();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                    // Reads the unprefixed "ReturnValue" element; if it is absent the element is
                    // null and getTextContent throws.
                    Element element = (Element) doc.getElementsByTagName("ReturnValue").item(0);
                    // A positive count means success: "1" or "3" give true, while "0" or "-1" give
                    // false; non-numeric text throws NumberFormatException instead of reporting
                    // false.
                    if(Integer.parseInt(element.getTextContent()) > 0){
                        notificationCallback1.onNotificationDelete(true);
                    }
                    else{
                        notificationCallback1.onNotificationDelete(false);
                    }
                }
                else{
                    notificationCallback1.onNotificationDelete(false);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                notificationCallback1.onNotificationDelete(false);
            }
        });
        promotionDetailsCallAsync.execute();
    }

    /**
     * Marks the given ids as read with ActionType 1; otherwise it mirrors deleteNotification step
     * for step, reporting through onNotificationRead.
     */
    public void readNotification(final Context context1, String readID, final NotificationCallback notificationCallback1){
        // readID is concatenated into PushHistoryIds as it is, exactly like deleteID in
        // deleteNotification.
        String requestEnvelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "<soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context1,"CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context1,"LOYALTYID") + "</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + readID + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body>" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask promotionDetailsCallAsync = new BaseSoapClientAsyncTask(context1,"https://loyalty-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails", requestEnvelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String response) throws ParserConfigurationException, IOException, SAXException {
                if(aBoolean){
                    DocumentBuilderFactory factory = newDocumentBuilderFactory();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));

                    // Same ReturnValue rule as the delete reply: true only when the parsed integer
                    // is above zero.
                    Element element = (Element) doc.getElementsByTagName("ReturnValue").item(0);
                    if(Integer.parseInt(element.getTextContent()) > 0){
                        notificationCallback1.onNotificationRead(true);
                    }
                    else{
                        notificationCallback1.onNotificationRead(false);
                    }
                }
                else{
                    notificationCallback1.onNotificationRead(false);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String response) {
                notificationCallback1.onNotificationRead(false);
            }
        });
        promotionDetailsCallAsync.execute();
    }

    /**
     * Each method answers one request: the first is called by notificationHistory, the second by
     * deleteNotification, the third by readNotification, each exactly once per request that does
     * not throw while parsing.
     */
    public interface NotificationCallback{
        public void onNotificationResponse(Boolean serviceResponse, ArrayList<NotificationHistory> notificationHistories);
        public void onNotificationDelete(Boolean serviceResponse);
        public void onNotificationRead(Boolean serviceResponse);
    }

    /**
     * Used only by getPromotionDetailsById; promoModel is null whenever type is Constants.FAILURE.
     */
    public interface PromotionCallByIdCallBack{
        public void onPromotionDetailsById(Boolean type,Promotions promoModel);
    }

}
