/*
 * Builds each SOAP request by joining ENVELOPE_START, one operation element and ENVELOPE_END, and
 * sends it through BaseSoapClientAsyncTask to the QR code service. A DOM parser then turns the
 * reply into the callback's type. Every request reads the actor id from the stored CUSTOMERID
 * preference when the call is made, and two of them also read LOYALTYID, so the ids belong to
 * whoever is logged in at that moment. The three requests share no state. They share only the
 * helpers that escape values for the XML body and pull trimmed element text out of the reply.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import android.content.Context;
import android.text.TextUtils;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.ScanData;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The QR code requests: the address of the place where the codes were scanned, the bulk submit of
 * the scanned and typed codes, and the status of the codes submitted so far. Every callback runs on
 * the main thread and comes exactly once, also when the call or its reply fails.
 */
public class QrCodeController {

    /**
     * Shared opening of every request. It declares the namespaces the bodies use (arok for the
     * operation element, arok1 for the base contract, arok2 for the data contract) and a
     * WS-Security UsernameToken header. Any prefix used in a body must be declared here.
     */
    private static final String ENVELOPE_START = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header>\n" +
            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
            "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
            "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
            "</wsse:UsernameToken>\n" +
            "</wsse:Security>\n" +
            "</soapenv:Header>\n" +
            "   <soapenv:Body>\n";
    private static final String ENVELOPE_END = "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * Created on first use and then shared. The instance keeps no per-request state, so callers
     * may start requests on it one after another.
     */
    public static QrCodeController qrCodeController;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized QrCodeController getInstance() {
        if (qrCodeController == null)
            qrCodeController = new QrCodeController();

        return qrCodeController;
    }

    /**
     * On the success path status is true exactly when currentLocation is non-null.
     */
    public interface GetLatitueLongitudeAddressDetailCallback {
        void onGetLatitueLongitudeAddressDetailCallback(Boolean status, CurrentLocation currentLocation);
    }

    public interface QRCodeSubmitCallback {
        void onValidQRcode(Boolean status, String msg);
    }

    /**
     * Null means the call or its parsing failed. An empty list means the reply held no
     * QRCodeStatusDetails elements.
     */
    public interface QRCodeStatusCallback {
        void onQRCodeStatusResponse(ArrayList<QRCodeStatus> codeStatusList);
    }

    /**
     * Asks the server for the address of a coordinate. A reply without an address gives FAILURE and
     * null, so that the caller can look the address up on the device instead.
     */
    public void onGetLatitueLongitudeAddressDetail(final Context context, String latitude, String longitude, final GetLatitueLongitudeAddressDetailCallback callback) {
        // Latitude and longitude are inserted exactly as the caller formatted them.
        String envelope = ENVELOPE_START +
                "      <arok:GetLatitudeLongitudeAddressDetails>\n" +
                "         <arok:objLatitudeLongitudeRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:Latitude>" + latitude + "</arok2:Latitude>\n" +
                "            <arok2:Longitude>" + longitude + "</arok2:Longitude>\n" +
                "         </arok:objLatitudeLongitudeRequest>\n" +
                "      </arok:GetLatitudeLongitudeAddressDetails>\n" +
                ENVELOPE_END;
        // The SOAP action is QR_CODE_METHODBASE plus the operation name. The other two requests
        // build theirs the same way.
        new BaseSoapClientAsyncTask(context, Constants.QR_CODE_URL, Constants.QR_CODE_METHODBASE + Constants.GetLatitudeLongitudeAddressDetails, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String response) {
                CurrentLocation location = null;
                try {
                    // The default DocumentBuilderFactory is not namespace-aware, so tag names are
                    // matched as written, prefix included. Only the first result element is read.
                    Element result = (Element) parse(response).getElementsByTagName("GetLatitudeLongitudeAddressDetailsResult").item(0);
                    // A missing result or an empty Address counts as no answer. The location stays
                    // null and the callback reports false.
                    if (result != null && !TextUtils.isEmpty(text(result, "a:Address"))) {
                        location = new CurrentLocation();
                        location.setAddress(text(result, "a:Address"));
                        location.setCity(text(result, "a:City"));
                        location.setState(text(result, "a:State"));
                        location.setCountry(text(result, "a:Country"));
                        location.setCountry_Code(text(result, "a:CountryCode"));
                        // An empty or non-numeric latitude or longitude throws
                        // NumberFormatException here. The catch below then drops the whole
                        // location, so Latitude "" gives false even when Address is present.
                        location.setLatitude(Double.parseDouble(text(result, "a:Latitude")));
                        location.setLongitude(Double.parseDouble(text(result, "a:Longitude")));
                        // Zip is set only when it is all digits. For example "560001" becomes
                        // 560001, while "" or "56-0001" leave it unset. A digit string too long
                        // for an int makes Integer.valueOf throw, and the location is dropped.
                        if (text(result, "a:Zip").matches("\\d+")) {
                            location.setZip(Integer.valueOf(text(result, "a:Zip")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The location may already be half filled when a later field throws. Resetting
                    // it keeps a partial address from reaching the caller.
                    location = null;
                }
                // The status comes from whether an address was built, not from the transport's
                // value.
                callback.onGetLatitueLongitudeAddressDetailCallback(location != null, location);
            }

            @Override
            public void onFailure(Boolean value, String error) {
                callback.onGetLatitueLongitudeAddressDetailCallback(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Submits the codes with the place they were scanned at. popUpData is null, or the project
     * details of a large batch in the order area, city, mobile, project. The server answers
     * "count~message": a count above zero means the codes were taken. The message is handed on
     * either way.
     */
    public void onSubmitQrCode(final Context context, ArrayList<String> popUpData, ArrayList<ScanData> scanDataList, CurrentLocation location, final QRCodeSubmitCallback callback) {
        // Adds one QRCodeDetails element per scanned item, in list order. An empty list sends an
        // empty ObjQRCodeList.
        StringBuilder codes = new StringBuilder();
        for (ScanData scanData : scanDataList) {
            codes.append("               <arok2:QRCodeDetails>\n")
                    .append("                  <arok2:QRCode>").append(escape(scanData.getQrcode())).append("</arok2:QRCode>\n")
                    .append("                  <arok2:ScanType>").append(scanData.getScanType()).append("</arok2:ScanType>\n")
                    .append("               </arok2:QRCodeDetails>\n");
        }
        // The data contract reads its members in alphabetical order.
        String envelope = ENVELOPE_START +
                "      <arok:SaveQRCodeDetailsBulk>\n" +
                "         <arok:objQRCodeSaveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:Address>" + escape(orEmpty(location.getAddress())) + "</arok2:Address>\n" +
                "            <arok2:City>" + escape(orEmpty(location.getCity())) + "</arok2:City>\n" +
                "            <arok2:Latitude>" + location.getLatitude() + "</arok2:Latitude>\n" +
                "            <arok2:Longitude>" + location.getLongitude() + "</arok2:Longitude>\n" +
                "            <arok2:LoyaltyID>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyID>\n" +
                "            <arok2:ObjQRCodeList>\n" + codes +
                "            </arok2:ObjQRCodeList>\n" +
                (popUpData == null ? "" :
                        "            <arok2:ProjectArea>" + escape(popUpData.get(0)) + "</arok2:ProjectArea>\n" +
                        "            <arok2:ProjectCity>" + escape(popUpData.get(1)) + "</arok2:ProjectCity>\n" +
                        "            <arok2:ProjectMobile>" + escape(popUpData.get(2)) + "</arok2:ProjectMobile>\n" +
                        "            <arok2:ProjectName>" + escape(popUpData.get(3)) + "</arok2:ProjectName>\n") +
                "            <arok2:SourceType>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceType>\n" +
                "            <arok2:State>" + escape(orEmpty(location.getState())) + "</arok2:State>\n" +
                (location.getZip() == null ? "" : "            <arok2:Zip>" + location.getZip() + "</arok2:Zip>\n") +
                "         </arok:objQRCodeSaveRequest>\n" +
                "      </arok:SaveQRCodeDetailsBulk>\n" +
                ENVELOPE_END;
        // Precondition: location must be non-null, since its getters are called above. When
        // popUpData is given it needs at least four entries.
        new BaseSoapClientAsyncTask(context, Constants.QR_CODE_URL, Constants.QR_CODE_METHODBASE + Constants.SaveQRCodeDetailsBulk, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String response) {
                String returnMessage = "";
                try {
                    // ReturnMessage is looked up anywhere in the reply. A parse failure or a
                    // missing element leaves it as "".
                    returnMessage = text(parse(response).getDocumentElement(), "ReturnMessage");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The limit of 2 keeps any further "~" inside the message. For example "3~Codes
                // credited~ok" splits into "3" and "Codes credited~ok".
                String[] parts = returnMessage.split("~", 2);
                // Only a plain digit count above zero is success. "3~Codes credited" gives true;
                // "0~Already used", "" and "abc~x" give false.
                boolean taken = parts[0].trim().matches("\\d+") && Integer.parseInt(parts[0].trim()) > 0;
                String message = parts.length > 1 ? parts[1] : "";
                // The server's message is passed on when the codes were taken or when it has text.
                // A refusal without text falls back to server_error. So "" gives false with
                // server_error, and "5" gives true with an empty message.
                callback.onValidQRcode(taken, taken || !message.isEmpty() ? message : context.getString(R.string.server_error));
            }

            @Override
            public void onFailure(Boolean value, String error) {
                // Transport failures always report the generic server_error string, never the
                // error text.
                callback.onValidQRcode(Constants.FAILURE, context.getString(R.string.server_error));
            }
        }).execute();
    }

    /**
     * The member's submitted codes with their status, newest first as the server lists them; null
     * when the call fails.
     */
    public void getQRCodeStatus(Context context, final QRCodeStatusCallback callback) {
        // This request sends the actor id and the loyalty id, both read from preferences at call
        // time.
        String envelope = ENVELOPE_START +
                "      <arok:GetQRCodeStatus>\n" +
                "         <arok:objQRCodeStatusRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:LoyaltyID>" + AppController.getInstance().sharedRetrive(context, "LOYALTYID") + "</arok2:LoyaltyID>\n" +
                "         </arok:objQRCodeStatusRequest>\n" +
                "      </arok:GetQRCodeStatus>\n" +
                ENVELOPE_END;
        new BaseSoapClientAsyncTask(context, Constants.QR_CODE_URL, Constants.QR_CODE_METHODBASE + Constants.GetQRCodeStatus, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean value, String response) {
                ArrayList<QRCodeStatus> codeStatusList = null;
                try {
                    // Each QRCodeStatusDetails element becomes one entry, in document order. A
                    // missing child field becomes "" through text().
                    NodeList elements = parse(response).getElementsByTagName("a:QRCodeStatusDetails");
                    // The list is created only after parsing succeeds, so an unparsable reply
                    // yields null rather than an empty list.
                    codeStatusList = new ArrayList<>();
                    for (int i = 0; i < elements.getLength(); i++) {
                        Element element = (Element) elements.item(i);
                        codeStatusList.add(new QRCodeStatus(text(element, "a:QRCode"), text(element, "a:Status"),
                                text(element, "a:Points"), text(element, "a:CreatedDate")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any entries added before the exception are discarded, and the caller sees
                    // the failure as null.
                    codeStatusList = null;
                }
                callback.onQRCodeStatusResponse(codeStatusList);
            }

            @Override
            public void onFailure(Boolean value, String error) {
                callback.onQRCodeStatusResponse(null);
            }
        }).execute();
    }

    /**
     * Needed before escape for nullable location fields. Otherwise String.valueOf would send the
     * text "null".
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * htmlEncode turns <, >, &, and quotes into entities, so such characters in a code or address
     * are sent as text rather than read as markup. A null value becomes "null".
     */
    private static String escape(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private static Document parse(String response) throws Exception {
        // getBytes uses the platform default charset, which is UTF-8 on Android. Malformed XML
        // throws, and each caller catches it.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * The text of the first element of that name under parent, or "" when there is none.
     */
    private static String text(Element parent, String tag) {
        // Searches descendants at any depth, not just direct children, and takes the first match
        // in document order.
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
