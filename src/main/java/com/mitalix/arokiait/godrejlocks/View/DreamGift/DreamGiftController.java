/*
 * Checks, lists, removes and adds redemption-planner entries for the stored customer by sending
 * SOAP envelopes to one mobile service endpoint. Each public method builds or receives an
 * envelope, hands it to a BaseSoapClientAsyncTask with a SOAP action, and returns at once. The
 * reply XML is parsed with DOM in the task's onSuccess, and the outcome is reported through
 * PlannerCallback or PlannerAddCallback. The singleton keeps the last Context and PlannerCallback
 * passed in, but each reply handler uses the callback given with its own call, so overlapping
 * requests do not get mixed up.
 */
package com.mitalix.arokiait.godrejlocks.View.DreamGift;

import android.content.Context;
import android.util.Log;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Planner;
import com.mitalix.arokiait.godrejlocks.R;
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

public class DreamGiftController {

    /**
     * Overwritten with the Context of the most recent call; the reply handlers read their own
     * final parameter instead.
     */
    Context context;
    private static DreamGiftController dreamGiftController;
    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each create a copy.
     */
    public static synchronized DreamGiftController getInstance(){
        if (dreamGiftController == null){
            dreamGiftController = new DreamGiftController();
        }
        return dreamGiftController;
    }

    /**
     * Receives the results of the existence check, the planner list fetch and the removal; each
     * request fires only the method that belongs to it.
     */
    public interface PlannerCallback{
        void onPlannerExistCheck(Boolean status);
        void onPlannerServiceResponse(Boolean status,String message,ArrayList<Planner> planners);
        void onRemovePlannerResponse(Boolean status);
    }
    public interface PlannerAddCallback{
        void onPlannerAddedResponse(Boolean status);
    }

    /**
     * Set by GetPlannerAddedOrNot, getPlannerDetails and onRemovePlanner but not by
     * onAddtoPlanner, which reports through its own PlannerAddCallback.
     */
    public DreamGiftController.PlannerCallback plannerCallback = null;

    public void GetPlannerAddedOrNot(final Context context, final PlannerCallback plannerCallback){
        this.context = context;
        this.plannerCallback = plannerCallback;
        // Wraps a WS-Security UsernameToken header around the request body, with ActorId read from
        // shared storage under the key CUSTOMERID.
        String soapCatalogueCheck = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetPlannerAddedOrNot>\n" +
                "         <arok:objPlannerRetriveRequest>\n" +
                "            <arok1:ActionType>18</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
                "         </arok:objPlannerRetriveRequest>\n" +
                "      </arok:GetPlannerAddedOrNot>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The SOAP action string must match the operation in the envelope body, or the service
        // will not route the request.
        BaseSoapClientAsyncTask task = new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPlannerAddedOrNot", soapCatalogueCheck, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Every reply handler in this class repeats the same parser setup, so a change to
                // it must be made in all four places.
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Reject DOCTYPE declarations where the parser supports it
                try{
                    // The empty catch lets parsing go ahead with DOCTYPE still allowed on parsers
                    // that do not know this feature.
                    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }catch (ParserConfigurationException e){}
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // getBytes uses the platform default charset, which is UTF-8 on Android, to turn
                // the reply back into bytes for the parser.
                Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // Reads only the first ReturnValue element in the reply, wherever it sits in the
                // tree.
                int count_data = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // A count above zero means a planner exists: "2" reports SUCCESS, while "0" or
                // "-1" reports FAILURE.
                if(count_data > 0){
                    plannerCallback.onPlannerExistCheck(Constants.SUCCESS);
                }else {
                    plannerCallback.onPlannerExistCheck(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // A failed request is reported the same way as "no planner", so the caller cannot
                // tell the two apart.
                plannerCallback.onPlannerExistCheck(Constants.FAILURE);
            }
        });
        // Only starts the request; the method returns before any callback fires.
        task.execute();
    }

    /**
     * The caller supplies the complete envelope, so this method handles only sending it and
     * turning the reply into Planner objects.
     */
    public void getPlannerDetails(final Context context, String soapDreamGift, final PlannerCallback plannerCallback){
        this.context = context;
        this.plannerCallback = plannerCallback;
        BaseSoapClientAsyncTask task = new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetRedemptionPlannerDetails", soapDreamGift, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Reject DOCTYPE declarations where the parser supports it
                try{
                    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }catch (ParserConfigurationException e){}
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                try{
                    // ReturnValue chooses the branch: 0 means data may follow, and the negative
                    // codes each map to their own error string.
                    int ret_val = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                    switch (ret_val){
                        case 0:
                            // When ObjCatalogueList has no child nodes, the reply counts as empty
                            // and FAILURE is sent with a blank message.
                            if(doc.getElementsByTagName("a:ObjCatalogueList").item(0).hasChildNodes()){
                                // Collects every CatalogueMobileApiJson element in the document,
                                // in document order, and makes one Planner from each.
                                NodeList nRedList = doc.getElementsByTagName("a:CatalogueMobileApiJson");
                                if(nRedList != null && nRedList.getLength() > 0){
                                    ArrayList<Planner> plannersList = new ArrayList<>();
                                    for (int plan = 0; plan < nRedList.getLength(); plan++){
                                        Element el = (Element) nRedList.item(plan);
                                        Planner planner = new Planner();
                                        // exceptionHadler returns "" for a missing tag, and
                                        // Integer.parseInt("") throws; the catch at the end of the
                                        // switch then turns this into the MINUS_SIX failure.
                                        planner.setAvgEarning(Integer.parseInt(exceptionHadler(el,"a:AverageEarning")));
                                        planner.setPointBal(Integer.parseInt(exceptionHadler(el,"a:PointBalance")));
                                        planner.setRedeemableAvgEarning(Integer.parseInt(exceptionHadler(el,"a:RedeemableAverageEarning")));
                                        // Reads the first RedeemablePointBalance in the whole
                                        // document rather than in el, so every planner in the list
                                        // gets the same value.
                                        planner.setRedeemablePointBal(Integer.parseInt(doc.getElementsByTagName("a:RedeemablePointBalance").item(0).getTextContent()));
                                        // These three fields are optional: each has its own try,
                                        // so a missing or non-numeric value just leaves that
                                        // setter uncalled while the rest of the entry is still
                                        // built.
                                        try{
                                            planner.setEarlyExpectedPoints(Integer.parseInt(exceptionHadler(el,"a:DaysRequiredToAchieve")));
                                        }catch (Exception e){}
                                        try{
                                            planner.setAvgEarningPoints(Integer.parseInt(exceptionHadler(el,"a:PointsRequiredPerDay")));
                                        }catch (Exception e){}
                                        try{
                                            planner.setLateExpectedPoints(Integer.parseInt(exceptionHadler(el,"a:LesserAvgCash")));
                                        }catch (Exception e){}
                                        planner.setPointReqToAchive(Integer.parseInt(exceptionHadler(el,"a:PointReqToAcheiveProduct")));
                                        planner.setPointREq(Integer.parseInt(exceptionHadler(el,"a:CashValue")));
                                        planner.setCatalogoueId(Integer.parseInt(exceptionHadler(el,"a:CatalogueId")));
                                        planner.setCatalogueType(Integer.parseInt(exceptionHadler(el,"a:CatalogueType")));
                                        planner.setRedemptionPlannerId(Integer.parseInt(exceptionHadler(el,"a:RedemptionPlannerId")));

                                        // String fields take the text as it is, and a missing tag
                                        // gives "" instead of an exception.
                                        planner.setProdCode(exceptionHadler(el,"a:ProductCode"));
                                        planner.setProdImage(exceptionHadler(el,"a:ProductImage"));
                                        planner.setProdName(exceptionHadler(el,"a:ProductName"));
                                        planner.setRedemptionDate(exceptionHadler(el,"a:ExpectedRedemptionDate"));
                                        // The values read from MonthsRequiredToAchieve and
                                        // PointsRequiredPerMonth go into the date setters as plain
                                        // strings, without parsing.
                                        planner.setEarlyExpectedDate(exceptionHadler(el,"a:MonthsRequiredToAchieve"));
                                        planner.setAvgExpDate(exceptionHadler(el,"a:PointsRequiredPerMonth"));
                                        planner.setLateExpectedDate(exceptionHadler(el,"a:AvgLesserExpDate"));

                                        plannersList.add(planner);
                                    }
                                    // The list is sent only after every element has been
                                    // converted, so one bad entry means the caller gets an error
                                    // and no partial list.
                                    plannerCallback.onPlannerServiceResponse(Constants.SUCCESS,"",plannersList);
                                }
                            }else {
                                plannerCallback.onPlannerServiceResponse(Constants.FAILURE,"",null);
                            }
                            break;
                        case -1:
                            // Each known negative code maps to its string resource: for example, a
                            // ReturnValue of -3 gives FAILURE with R.string.MINUS_THREE.
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_ONE),null);
                            break;
                        case -2:
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_TWO),null);
                            break;
                        case -3:
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_THREE),null);
                            break;
                        case -4:
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_FOUR),null);
                            break;
                        case -6:
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_SIX),null);
                            break;
                        default:
                            // Any code not listed above, such as -5 or 1, reuses the MINUS_SIX
                            // message.
                            plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_SIX),null);
                            break;
                    }
                } catch (Exception e){
                    plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_SIX),null);
                }
            }
            @Override
            public void onFailure(Boolean status, String response) {
                // Uses the final context parameter to look up the message, so it does not depend
                // on the shared field being changed by a later call.
                plannerCallback.onPlannerServiceResponse(Constants.FAILURE,context.getResources().getString(R.string.MINUS_SIX),null);
            }
        });
        task.execute();
    }

    /**
     * The caller supplies the removal envelope; the request goes out with the GetPlannerAddedOrNot
     * SOAP action string.
     */
    public void onRemovePlanner(final Context context, String soapRemovePlanner, final PlannerCallback plannerCallback){
        this.context = context;
        this.plannerCallback = plannerCallback;
        BaseSoapClientAsyncTask task = new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetPlannerAddedOrNot", soapRemovePlanner, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Reject DOCTYPE declarations where the parser supports it
                try{
                    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }catch (ParserConfigurationException e){}
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                int count_data = Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // A ReturnValue above zero counts as a successful removal: "1" gives SUCCESS and
                // "0" gives FAILURE.
                if(count_data > 0){
                    plannerCallback.onRemovePlannerResponse(Constants.SUCCESS);
                }else {
                    plannerCallback.onRemovePlannerResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                plannerCallback.onRemovePlannerResponse(Constants.FAILURE);
            }
        });
        task.execute();
    }

    /**
     * exp_date, cat_id_val and cash_val are inserted into the XML as they are, without escaping,
     * so callers must pass values that contain no markup characters such as < or &.
     */
    public void onAddtoPlanner(final Context context, final String exp_date, final int cat_id_val, final String cash_val, final PlannerAddCallback plannerAddCallback){
        this.context = context;
        // This envelope uses ActionType 0 and nests the catalogue id and cash value inside
        // ObjCatalogueDetails, next to the expected date.
        String addtoplanner = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
                "            <arok2:ExpectedDate>"+exp_date+"</arok2:ExpectedDate>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:CatalogueId>"+cat_id_val+"</arok2:CatalogueId>\n" +
                "               <arok2:CashValue>"+cash_val+"</arok2:CashValue>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask task = new BaseSoapClientAsyncTask(context, "https://soap-service.example/Mobile.svc", "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", addtoplanner, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Reject DOCTYPE declarations where the parser supports it
                try{
                    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }catch (ParserConfigurationException e){}
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // Unlike the other handlers, this one checks ReturnMessage, not ReturnValue; the
                // marker "1~EXIST", in any letter case, means the product is already in the
                // planner.
                if (doc.getElementsByTagName("ReturnMessage").item(0).getTextContent().equalsIgnoreCase("1~EXIST")) {
                    AppController.getInstance().showToastMSG(context,"Product has been already added to your Redemption Planner.");
                    plannerAddCallback.onPlannerAddedResponse(Constants.FAILURE);
                } else {
                    // If the message is neither the EXIST marker nor an integer, parseInt throws
                    // and no callback fires from this handler.
                    int count_data = Integer.parseInt(doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                    // A positive number is a successful add: "7" shows a toast, stores
                    // IS_PLANNER_ADDED as "true", then reports SUCCESS; "0" reports FAILURE with
                    // no toast.
                    if (count_data > 0) {
                        AppController.getInstance().showToastMSG(context,"Product has been added to your Redemption Planner.");
                        // The flag is written before the callback runs, so a caller that reads
                        // IS_PLANNER_ADDED from its callback already sees "true".
                        AppController.getInstance().sharedStorage(context,"IS_PLANNER_ADDED","true");
                        plannerAddCallback.onPlannerAddedResponse(Constants.SUCCESS);
                    } else {
                        plannerAddCallback.onPlannerAddedResponse(Constants.FAILURE);
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // Logs the raw failure response under the tag PLANNER ADD before reporting
                // FAILURE.
                Log.d("PLANNER ADD",response);
                plannerAddCallback.onPlannerAddedResponse(Constants.FAILURE);
            }
        });
        task.execute();
    }

    // Text of the first matching child tag, or "" when it is missing
    public String exceptionHadler(Element el,String value){
        // getElementsByTagName searches all descendants of el, not only its direct children, and
        // item(0) is null when nothing matches; that null is what the catch turns into "".
        try{
            return el.getElementsByTagName(value).item(0).getTextContent();
        }catch (Exception e){
            return "";
        }
    }
}
