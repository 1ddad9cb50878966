/*
 * Loads the registration's address and language pick-lists from the SOAP service and checks
 * referral codes. The four public list methods differ only in the operation name, the tags of a
 * row's id and name, the placeholder text, the row type and the adapter. Each hands these to
 * bindList, which posts the envelope with BaseSoapClientAsyncTask, parses the reply with a DOM
 * parser and binds the result. checkReferalCodeExistancy builds its own envelope, escaping the
 * code with escapeXml, and reads one boolean result. Each call keeps its lists local, so the
 * single instance holds nothing between calls.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DistrictAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.LanguageAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.StateAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.BaseSoapClientAsyncTask;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The address and language pick-lists of the registration, profile and checkout screens, and the
 * referral-code check of the registration. Each list call posts the caller's envelope, fills the
 * Spinner it is handed (a "Select ..." row with id -1 first, then the rows of the reply, the row
 * with the given id preselected) and hands the same list to the callback, so that list indexes are
 * spinner positions. On any failure the Spinner holds only the placeholder row and the callback
 * gets false. Callbacks run on the main thread.
 */
public class AddressController {

    private static AddressController addressController;

    /**
     * Creates the single instance on first use; synchronized so that two threads asking at the
     * same moment cannot each create one.
     */
    public static synchronized AddressController getInstance() {
        if (addressController == null) {
            addressController = new AddressController();
        }
        return addressController;
    }

    public interface StateBindCallback {
        void onStateServiceResponse(Boolean status, ArrayList<State> states);
    }

    public interface DistrictBindCallback {
        void onDistrictServiceResponse(Boolean status, ArrayList<District> districts);
    }

    public interface CityBindCallback {
        void onCityServiceResponse(Boolean status, ArrayList<City> cities);
    }

    public interface LaguageBindCallback {
        void onLanguageServiceREsponse(Boolean status, ArrayList<Language> languages);
    }

    public interface ReferralCodeBindCallback {
        /**
         * false: the code belongs to a member and registration goes on; true: no such code.
         */
        void onReferralCodeServiceResponse(Boolean status);
    }

    /**
     * bindType (Constants.BIND_STATE) only names the list; the envelope is the caller's.
     */
    public void getStateDetails(Context context, Integer bindType, String soapEnvelope, Integer selectedId, Spinner spinner, final StateBindCallback callback) {
        // The RowMaker lambda builds the placeholder (id -1 with the select_state text) as well as
        // each reply row, so the adapter only ever sees State objects.
        bindList(context, Constants.GetStateDetailsMobileApp, soapEnvelope, "a:StateId", "a:StateName",
                R.string.select_state, selectedId, spinner, (id, name) -> {
                    State state = new State();
                    state.setStateId(id);
                    state.setStateName(name);
                    return state;
                }, list -> new StateAdapter(context, android.R.layout.simple_spinner_item, list),
                callback::onStateServiceResponse);
    }

    public void getDistricrtDetails(Context context, Integer bindType, String soapEnvelope, Integer selectedId, Spinner spinner, final DistrictBindCallback callback) {
        // The district operation is named by a literal rather than a Constants field; bindList
        // appends it to Constants.METHOD_BASE just like the others.
        bindList(context, "GetDistrictDetails", soapEnvelope, "a:DistrictId", "a:DistrictName",
                R.string.select_district, selectedId, spinner, (id, name) -> {
                    District district = new District();
                    district.setDistrict_id(id);
                    district.setDistrict_name(name);
                    return district;
                }, list -> new DistrictAdapter(context, android.R.layout.simple_spinner_item, list),
                callback::onDistrictServiceResponse);
    }

    public void getCityDetails(Context context, Integer bindType, String soapEnvelope, Integer selectedId, Spinner spinner, final CityBindCallback callback) {
        bindList(context, Constants.GetCityDetailsMobileApp, soapEnvelope, "a:CityId", "a:CityName",
                R.string.select_city, selectedId, spinner, (id, name) -> {
                    City city = new City();
                    city.setCity_id(id);
                    city.setCity_name(name);
                    return city;
                }, list -> new CityAdapter(context, android.R.layout.simple_spinner_item, list),
                callback::onCityServiceResponse);
    }

    /**
     * Languages are attributes (ActionType 18 in the caller's envelope), read as the other attribute
     * lists are: a:AttributeId and a:AttributeValue.
     */
    public void getLanguageDetails(Context context, Integer bindType, String soapEnvelope, Integer selectedId, Spinner spinner, final LaguageBindCallback callback) {
        bindList(context, Constants.GetAttributeDetailsMobileApp, soapEnvelope, "a:AttributeId", "a:AttributeValue",
                R.string.select_language, selectedId, spinner, (id, name) -> {
                    Language language = new Language();
                    language.setLanguageId(id);
                    language.setLanguageValue(name);
                    return language;
                }, list -> new LanguageAdapter(context, android.R.layout.simple_spinner_item, list),
                callback::onLanguageServiceREsponse);
    }

    /**
     * Asks whether the referral code is a known user name, the way the registration checks a mobile
     * number or an email: CheckEmailMobileExistsMobileApp answers false for a name that exists, and
     * that answer is handed on as it is. A failed call is reported as false, as for those checks.
     */
    public void checkReferalCodeExistancy(Context context, int actionType, String referralCode, final ReferralCodeBindCallback callback) {
        // The referral code goes into the UserName element after escapeXml, so characters such as
        // & or < cannot break the envelope; actionType is passed through unchanged as ActionType.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\">\n" +
                Constants.Headers +
                "   <soapenv:Body>\n" +
                "      <arok:CheckEmailMobileExistsMobileApp>\n" +
                "         <arok:ObjLocationSaveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "            <arok2:Location>\n" +
                "               <arok3:UserName>" + escapeXml(referralCode) + "</arok3:UserName>\n" +
                "            </arok2:Location>\n" +
                "         </arok:ObjLocationSaveRequest>\n" +
                "      </arok:CheckEmailMobileExistsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, Constants.SERVICE_URL, Constants.METHOD_BASE + Constants.CheckEmailMobileExistsMobileApp,
                soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) {
                boolean notFound;
                try {
                    Document doc = parse(response);
                    // The result is the text of the first CheckEmailMobileExistsMobileAppResult
                    // element. Boolean.parseBoolean gives true only for "true" in any letter case,
                    // so any other text counts as false. If the element is missing, item(0) is
                    // null and the call throws, which lands in the catch.
                    notFound = Boolean.parseBoolean(doc.getElementsByTagName("CheckEmailMobileExistsMobileAppResult").item(0).getTextContent());
                } catch (Exception e) {
                    // A reply that cannot be parsed gets the same Constants.FAILURE answer as a
                    // request that failed outright.
                    notFound = Constants.FAILURE;
                }
                callback.onReferralCodeServiceResponse(notFound);
            }

            @Override
            public void onFailure(Boolean failure, String error) {
                callback.onReferralCodeServiceResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Builds one list row from an id and a display name; it is used for the placeholder and for
     * each parsed row.
     */
    private interface RowMaker<T> {
        T make(Integer id, String name);
    }

    /**
     * Wraps the finished list in the row type's own adapter, so bindList does not need to know the
     * row type.
     */
    private interface AdapterMaker<T> {
        ArrayAdapter<T> make(ArrayList<T> list);
    }

    private interface ListCallback<T> {
        void onList(Boolean status, ArrayList<T> list);
    }

    /**
     * Each row of the reply is the element that holds an idTag, read with its nameTag.
     */
    private <T> void bindList(Context context, String operation, String soapEnvelope, final String idTag, final String nameTag,
                              final int placeholderText, final Integer selectedId, final Spinner spinner,
                              final RowMaker<T> rowMaker, final AdapterMaker<T> adapterMaker, final ListCallback<T> callback) {
        final ArrayList<T> list = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        // The placeholder goes in first, so reply row k lands at list index k+1. ids mirrors list
        // index for index, so a selected id can be turned into a spinner position.
        list.add(rowMaker.make(-1, context.getString(placeholderText)));
        ids.add(-1);
        new BaseSoapClientAsyncTask(context, Constants.SERVICE_URL, Constants.METHOD_BASE + operation, soapEnvelope,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean success, String response) {
                        try {
                            // The factory's default parser is not namespace-aware, so elements are
                            // matched by their full prefixed name. That is why the tags are passed
                            // as "a:StateId" and the like.
                            NodeList idNodes = parse(response).getElementsByTagName(idTag);
                            for (int i = 0; i < idNodes.getLength(); i++) {
                                // The parent of each id element is taken as the row, and the name
                                // is the first nameTag element inside it. A row with no such
                                // element, or a non-numeric id, throws, and either case sends the
                                // whole reply to onFailure.
                                Element row = (Element) idNodes.item(i).getParentNode();
                                Integer id = Integer.parseInt(idNodes.item(i).getTextContent().trim());
                                list.add(rowMaker.make(id, row.getElementsByTagName(nameTag).item(0).getTextContent()));
                                ids.add(id);
                            }
                        } catch (Exception e) {
                            // Rows parsed before the exception stay in list, but onFailure copies
                            // only the placeholder, so neither the spinner nor the callback sees a
                            // partial list.
                            onFailure(false, e.toString());
                            return;
                        }
                        // Holding only the placeholder means the reply had no rows. This counts as
                        // a failure, so a callback never gets success with nothing to choose.
                        if (list.size() == 1) {
                            onFailure(false, "no rows");
                            return;
                        }
                        spinner.setAdapter(adapterMaker.make(list));
                        // Example: with ids [-1, 5, 9] and selectedId 9, position 2 is selected. A
                        // null, -1 or unknown id leaves the spinner on its first row, the
                        // placeholder.
                        if (selectedId != null && selectedId != -1 && ids.contains(selectedId)) {
                            spinner.setSelection(ids.indexOf(selectedId));
                        }
                        callback.onList(Constants.SUCCESS, list);
                    }

                    @Override
                    public void onFailure(Boolean failure, String error) {
                        // A new list holding only the first row, so rows added to list cannot
                        // reach this adapter.
                        ArrayList<T> placeholderOnly = new ArrayList<>(list.subList(0, 1));
                        spinner.setAdapter(adapterMaker.make(placeholderOnly));
                        callback.onList(Constants.FAILURE, placeholderOnly);
                    }
                }).execute();
    }

    private static Document parse(String response) throws Exception {
        // The reply string is turned into bytes with the platform's default charset before
        // parsing.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    private static String escapeXml(String value) {
        // Ampersands are replaced first so that the & of the entities added afterwards is not
        // escaped again; for example "a&<b" becomes "a&amp;&lt;b". A null value becomes the text
        // "null" through String.valueOf.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
