/*
 * Fetches data for an accidental insurance screen from one SOAP web service: relationship choices
 * bound to a Spinner, the stored customer's insurance detail, and a list of PDF values. Each
 * public method builds a SOAP envelope string that embeds the shared security header, then hands
 * it and a SOAPAction to BaseSoapClientAsyncTask and starts it. The response string arrives in
 * onSuccess or onFailure of an anonymous BaseSoapClientResponse, where it is parsed into a DOM and
 * read by prefixed tag names such as "a:Attributes". Results reach callers only through the
 * callback interfaces, so nothing is available when a method returns.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.content.Context;
import android.widget.Spinner;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.CommonAdapter;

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
 * Each request keeps its data in locals and in its anonymous response handler, so calls do not
 * pass results to each other through the instance.
 */
public class AccidentalInsuranceController {

    /**
     * Endpoint shared by all three requests; they differ only in SOAPAction and body.
     */
    private static final String SERVICE_URL = "https://api.service.example/Mobile.svc";

    /*WS-Security header sent with every request*/
    private static final String SOAP_HEADER = "<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>";

    Context context;

    public static AccidentalInsuranceController transactionController;

    /**
     * Creates the single instance lazily on first call; synchronized so two threads calling at
     * once cannot each create one.
     */
    public static synchronized AccidentalInsuranceController getInstance() {
        if (transactionController == null)
            transactionController = new AccidentalInsuranceController();

        return transactionController;
    }

    /**
     * Reports whether the spinner received server entries: Constants.SUCCESS when at least one
     * a:Attributes element was parsed, Constants.FAILURE for an empty response or a failed call.
     * In each case the spinner already has its adapter when this is called.
     */
    public interface AreaBindCallback {
        void onAreaServiceResponse(Boolean value);
    }

    /**
     * Loads the relationship options into selectAreaSpinner and preselects the entry whose id
     * equals saveId, where -1 means nothing to preselect.
     */
    public void relationShipList(final Context context, final int saveId, final Spinner selectAreaSpinner, final AreaBindCallback areaBindCallback) {

        // SOAPAction identifying the operation; it must name the same operation as the
        // GetAttributeDetailsMobileApp body element.
        String url = "http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetAttributeDetailsMobileApp";
        // Unlike the other two requests, this body sends no ActorId, only an ActionType.
        String soapString  = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                SOAP_HEADER+
                "   <soapenv:Body>\n" +
                "      <arok:GetAttributeDetailsMobileApp>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "                <arok1:ActionType>47</arok1:ActionType>\n" +
                "             </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, SERVICE_URL, url, soapString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String str) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // A response that is not well-formed XML makes parse throw SAXException out of
                // onSuccess, so this method then calls no callback.
                Document parse = newDocumentBuilder.parse(new ByteArrayInputStream(str.getBytes()));
                // DocumentBuilderFactory is not namespace-aware by default, so the qualified name
                // "a:Attributes" is matched literally and the response must keep the "a" prefix.
                NodeList elementsByTagName = parse.getElementsByTagName("a:Attributes");
                if (elementsByTagName.getLength() > 0) {
                    ArrayList<CommonSpinner> areaList = new ArrayList<>();
                        for (int i = 0; i < elementsByTagName.getLength(); i++) {
                            Element element = (Element) elementsByTagName.item(i);
                            // Each Attributes element needs AttributeId and AttributeValue
                            // children: a missing one makes item(0) return null and throws
                            // NullPointerException, and a non-numeric id throws
                            // NumberFormatException.
                            Integer id = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                            String name = element.getElementsByTagName("a:AttributeValue".toString()).item(0).getTextContent();
                            CommonSpinner opsp = new CommonSpinner();
                            opsp.setName(name);
                            opsp.setId(id);
                            areaList.add(opsp);
                        }
                    // The prompt entry with id -1 is inserted at index 0 after the loop so it is
                    // the first item and the default selection; for server ids 3 and 5 the list
                    // becomes [prompt, 3, 5].
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select Relationship");
                    commonSpinner.setId(-1);
                    areaList.add(0, commonSpinner);
                    CommonAdapter adapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, areaList);
                    selectAreaSpinner.setAdapter(adapter);
                    // Only a real saved id is searched; for saveId 5 in the example above,
                    // getPosition gives 2. If no entry matches, the prompt stays selected.
                    if (saveId != -1) {
                        for (CommonSpinner spinner : areaList) {
                            if (spinner.getId() == saveId) {
                                int selectedPos = adapter.getPosition(spinner);
                                selectAreaSpinner.setSelection(selectedPos);
                                break;
                            }
                        }
                    }
                    areaBindCallback.onAreaServiceResponse(Constants.SUCCESS);
                } else {
                    // An empty response still gets an adapter holding only the prompt, so the
                    // spinner shows it instead of keeping its previous adapter.
                    ArrayList<CommonSpinner> areaList = new ArrayList<>();
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select Relationship");
                    commonSpinner.setId(-1);
                    areaList.add(0, commonSpinner);
                    CommonAdapter adapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, areaList);
                    selectAreaSpinner.setAdapter(adapter);
                    areaBindCallback.onAreaServiceResponse(Constants.FAILURE);
                }

            }

            @Override
            public void onFailure(Boolean value, String str) {
                // Same prompt-only adapter as an empty response; the prompt text is built in three
                // places, so changing it means editing each one.
                ArrayList<CommonSpinner> areaList = new ArrayList<>();
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Relationship");
                commonSpinner.setId(-1);
                areaList.add(0, commonSpinner);
                CommonAdapter adapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, areaList);
                selectAreaSpinner.setAdapter(adapter);
                areaBindCallback.onAreaServiceResponse(Constants.FAILURE);
            }
        });
        // Starts the request; the spinner and callback are updated later from onSuccess or
        // onFailure.
        baseSoapClientAsyncTask.execute();
    }


    /*Accidental Insurance Detail Interface*/
    public interface AccidentalInsuranceDetailCallback {
        /**
         * Receives the parsed detail, or null when the call failed or the response held no detail.
         */
        void onAccidentalInsuranceDetailResponse(AccidentailInsuranceDetail accidentailInsuranceDetail);
    }
    /**
     * Requests the insurance record of the customer whose id is stored under "CUSTOMERID".
     */
    public void  getAccidentalInsuranceDetail(Context context, final AccidentalInsuranceDetailCallback callback){

        String uel= SERVICE_URL;
        String actionID="http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetInsuranceDetails";
        // The ActorId is read from stored preferences at call time, so the request uses whichever
        // customer id is saved at that moment.
        String xml="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                SOAP_HEADER+
                "    <soapenv:Body>\n" +
                "        <arok:GetInsuranceDetails>\n" +
                "            <arok:objInsuranceFileUploadRetrieveRequest>\n" +
                "                <arok1:ActionType>1</arok1:ActionType>\n" +
                "                <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMERID")+"</arok1:ActorId>\n" +
                "            </arok:objInsuranceFileUploadRetrieveRequest>\n" +
                "        </arok:GetInsuranceDetails>\n" +
                "    </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, uel, actionID, xml, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String str) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document parse = newDocumentBuilder.parse(new ByteArrayInputStream(str.getBytes()));
                NodeList elementsByTagName = parse.getElementsByTagName("a:InsuranceFileUploadFields");
                // Only a result element with child nodes and an InsuranceFileUploadFields element
                // counts as a detail. Otherwise the callback gets null, the same as a failed call.
                if (parse.getElementsByTagName("GetInsuranceDetailsResult").item(0).hasChildNodes() && elementsByTagName.getLength() > 0) {
                    AccidentailInsuranceDetail accidentailInsuranceDetail = new AccidentailInsuranceDetail();
                    // Only the first InsuranceFileUploadFields element is read; any later ones are
                    // ignored.
                    Element element = (Element) elementsByTagName.item(0);

                    // Company name, insurance id, type, member name, nominee name and certificate
                    // are read without a try block, so a missing one throws NullPointerException
                    // and no callback is made from here.
                    accidentailInsuranceDetail.setInsuranceCompany(element.getElementsByTagName("a:InsuranceCompanyName").item(0).getTextContent());
                    accidentailInsuranceDetail.setInsuranceId(element.getElementsByTagName("a:InsuranceID").item(0).getTextContent());
                    accidentailInsuranceDetail.setInsuranceType(element.getElementsByTagName("a:InsuranceType").item(0).getTextContent());

                    // Date of birth, expiry date, start date and amount are optional: a missing
                    // element throws inside the try, the exception is dropped, and that field is
                    // simply not set.
                    try{
                        accidentailInsuranceDetail.setDob(element.getElementsByTagName("a:MemberDob").item(0).getTextContent());
                    }catch(Exception e){}
                    accidentailInsuranceDetail.setCustomerName(element.getElementsByTagName("a:MemberName").item(0).getTextContent());
                    try {
                        accidentailInsuranceDetail.setExpiryDate(element.getElementsByTagName("a:ExpiryDate").item(0).getTextContent());
                    }catch(Exception e){}
                    try{
                        accidentailInsuranceDetail.setStartDate(element.getElementsByTagName("a:StartDate").item(0).getTextContent());
                    }catch(Exception e){}
                    try{
                        accidentailInsuranceDetail.setAmount(element.getElementsByTagName("a:InsuranceAmount").item(0).getTextContent());
                    }catch(Exception e){}
                    accidentailInsuranceDetail.setNomineeName(element.getElementsByTagName("a:NomineeName").item(0).getTextContent());
                    // The Certificate text is stored as given in the download field.
                    accidentailInsuranceDetail.setDownload(element.getElementsByTagName("a:Certificate").item(0).getTextContent());

                    callback.onAccidentalInsuranceDetailResponse(accidentailInsuranceDetail);
                }else {
                    callback.onAccidentalInsuranceDetailResponse(null);
                }
            }

            @Override
            public void onFailure(Boolean value, String str) {
                callback.onAccidentalInsuranceDetailResponse(null);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /*Accidental Insurance Download PDF Interface*/
    public interface AccidentalInsuranceDetailTCCallback {
        /**
         * Receives one Download_PDF per a:Attributes element, or null when the request fails.
         */
        void onAccidentalInsuranceDetailTCResponse(ArrayList<Download_PDF> arrayListPDF);
    }
    /**
     * Requests the customer's PDF list; it uses the GetAttributeDetails operation rather than the
     * MobileApp variant and sends the stored customer id as ActorId.
     */
    public void  getAccidentalInsuranceTCPDF(Context context, final AccidentalInsuranceDetailTCCallback callback){

        String uel= SERVICE_URL;
        String actionID="http://ArokiaIT.GVLC.Common.Contract.ServiceContracts/IMobileApi/GetAttributeDetails";
        String xml="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                SOAP_HEADER+
                "   <soapenv:Body>\n" +
                "      <arok:GetAttributeDetails>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "            <arok1:ActionType>87</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMERID")+"</arok1:ActorId>\n" +
                "         </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, uel, actionID, xml, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String str) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document parse = newDocumentBuilder.parse(new ByteArrayInputStream(str.getBytes()));
                NodeList elementsByTagName = parse.getElementsByTagName("a:Attributes");
                if (elementsByTagName.getLength()>= 0) {
                    // A response without Attributes elements gives an empty list rather than null,
                    // so callers can tell a failed call (null) from one that found no files (empty
                    // list).
                    ArrayList<Download_PDF> arrayListPDF = new ArrayList<>();
                    for (int i = 0; i < elementsByTagName.getLength(); i++) {
                        Element element = (Element) elementsByTagName.item(i);
                        Download_PDF download_pdf = new Download_PDF();
                        // Only AttributeValue is read here; a missing one makes item(0) null and
                        // throws NullPointerException before the callback.
                        download_pdf.setPdf(element.getElementsByTagName("a:AttributeValue").item(0).getTextContent());
                        arrayListPDF.add(download_pdf);
                    }
                    callback.onAccidentalInsuranceDetailTCResponse(arrayListPDF);

                }
            }

            @Override
            public void onFailure(Boolean value, String str) {
                callback.onAccidentalInsuranceDetailTCResponse(null);

            }
        });
        // Starts the request; the list reaches the caller only through the callback.
        baseSoapClientAsyncTask.execute();
    }

}
