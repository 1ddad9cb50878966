/*
 * Lets the user edit their stored personal profile: contact fields, address, preferred language
 * and the state, district and city cascade. The hosting edit-profile activity supplies the loaded
 * Customer, and setUi copies its values into the views and fires SOAP lookups through
 * AddressController whose callbacks preselect the customer's saved ids. Item-selected listeners
 * copy each spinner choice into the mSelected fields, which validate checks and
 * UpdateCustomerPersonalData reads. Picking a real state triggers the district and city requests
 * for that state. The update button runs validate and then sends a freshly built Customer through
 * UserDetailsController.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.EditProfileTab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DistrictAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.LanguageAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.StateAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.EditProfileActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.mitalix.arokiait.godrejlocks.View.Registration.AddressController;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;

/**
 * Registers itself as the click listener for the update button only; onClick routes on the view
 * id.
 */
public class EditPersonalDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from getActivity() in onCreateView and used for resources, toasts, dialogs and
     * adapters, so it must be set before setUi runs.
     */
    Context context;


    @BindView(R.id.update_personal_btn)
    Button update_personal_btn;

    @BindView(R.id.preferredlanguage_tvs)
    Spinner preferredlanguage_tvs;

    @BindView(R.id.nativestate_tvs)
    Spinner nativestate_tvs;

    @BindView(R.id.district_tvs)
    Spinner district_tvs;

    @BindView(R.id.state_spnr)
    Spinner state_spnr;

    @BindView(R.id.city_spnr)
    Spinner city_spnr;

    @BindView(R.id.usernames_tvs)
    EditText usernames_tvs;

    @BindView(R.id.mobileno_tvs)
    TextView mobileno_tvs;

    @BindView(R.id.email_tvs)
    EditText email_tvs;

    @BindView(R.id.address_tvs)
    EditText address_tvs;

    @BindView(R.id.pin_tvs)
    EditText pin_tvs;

    @BindView(R.id.dob_tvs)
    TextView dob_tvs;

    @BindView(R.id.anniversary_tvs)
    TextView anniversary_tvs;

    @BindView(R.id.gender_tvs)
    TextView gender_tvs;

    @BindView(R.id.personal_edit_main)
    ConstraintLayout personal_edit_main;

    /**
     * Customer loaded by the host activity; the source of the ids to preselect and of the fields
     * (address id, detail id, customer id, gender, nominee) carried unchanged into the update.
     */
    private Customer customers;
    /**
     * Written only by the state and native-state item listeners; validate rejects a null or -1
     * state.
     */
    private State mSelectedState,mSelectedNativeState;
    private District mSelectedDistrict;
    private City mSelectedCity;
    private Language mSelectedLanguage;

    /**
     * Set by validate to the last field that failed, so the field checked latest wins;
     * UpdateCustomerPersonalData focuses it when validation fails.
     */
    View focusView = null;
    /**
     * Newline-separated messages for spinner failures only, rebuilt on each validate call; text
     * fields report through setError instead.
     */
    String error="";

    /**
     * Arguments go in through setArguments so that the system can rebuild the fragment with them.
     */
    public static EditPersonalDetailsFragment newInstance(Bundle extras) {
        EditPersonalDetailsFragment fragment = new EditPersonalDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_personal_details, container, false);
        // Lets vector drawables from resources be used by the compat widgets in this layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = getActivity();
        // Fills every @BindView field from the inflated view; onViewCreated and setUi depend on
        // these being bound first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hard cast: the fragment works only inside EditProfileActivity, any other host throws
        // ClassCastException here.
        EditProfileActivity editProfileActivity = (EditProfileActivity) getActivity();
        customers = editProfileActivity.customers;
        // Without a customer the views stay empty and no lookups run, yet the button is still
        // wired, so validate is what stops an update.
        if(customers != null){
            setUi();
        }else {
            Toast.makeText(context, "data not found!", Toast.LENGTH_SHORT).show();
        }
        // Wired after setUi so the listener is attached whether or not data was found.
        update_personal_btn.setOnClickListener(this);

    }

    /**
     * Shared position counter for the district, city and language callbacks; each one resets it to
     * 0 after its loop so that the next loop starts counting from the top.
     */
    int i =0;
    /**
     * Reads customers directly, so it is only called once customers is known to be non-null.
     */
    private void setUi() {
        // Seeds the city spinner with a single -1 entry so it has content before any state is
        // chosen; validate treats id -1 as nothing selected.
        ArrayList<City> city = new ArrayList<>();
        City cities= new City();
        cities.setCity_id(-1);
        cities.setCity_name(context.getResources().getString(R.string.select_city));
        city.add(0,cities);
        CityAdapter cityAdapter = new CityAdapter(context,android.R.layout.simple_spinner_item,city);
        city_spnr.setAdapter(cityAdapter);

        // Same -1 placeholder seeding for the district spinner.
        ArrayList<District> distriects = new ArrayList<>();
        District district=new District();
        district.setDistrict_id(-1);
        district.setDistrict_name(context.getResources().getString(R.string.select_district));
        distriects.add(0,district);
        DistrictAdapter distriectAdapter = new DistrictAdapter(context,android.R.layout.simple_spinner_item,distriects);
        district_tvs.setAdapter(distriectAdapter);

        // Field filling and every network lookup happen only when online; offline, only the
        // snackbar appears and the spinners keep their placeholders.
        if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            address_tvs.setText(customers.getAddress());
            usernames_tvs.setText(customers.getUserName());
            mobileno_tvs.setText(customers.getMobile().toString());
            email_tvs.setText(customers.getEmail());
            // A stored zip of "0" is shown as an empty box, so the user sees no code rather than a
            // zero.
            if(!customers.getZip().toString().equalsIgnoreCase("0")) {
                pin_tvs.setText(customers.getZip().toString());
            }else {
                pin_tvs.setText("");
            }

            // The date "01/01/0001" is treated as no date and shown blank; the anniversary below
            // follows the same rule.
            if(customers.getDob().equalsIgnoreCase("01/01/0001")) {
                dob_tvs.setText("");
            }else {
                dob_tvs.setText(customers.getDob());
            }
            if(customers.getAnniversary().equalsIgnoreCase("01/01/0001")) {
                anniversary_tvs.setText("");
            }else {
                anniversary_tvs.setText(customers.getAnniversary());
            }

            // Gender is shown but cannot be edited; the update copies it from the loaded customer.
            gender_tvs.setEnabled(false);
            gender_tvs.setText(customers.getGender());

            //State and Native State Address
           AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE,
                   "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n"
                   + "<soapenv:Header>\n"
                   + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                   + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                   + "<wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n"
                   + "<wsse:Password >YOUR_WS_PASSWORD</wsse:Password>\n"
                   + "</wsse:UsernameToken>\n"
                   + "</wsse:Security>\n"
                   + "</soapenv:Header> <soapenv:Body>\n"
                   + " <arok:GetStateDetailsMobileApp>\n"
                   + " <arok:stateRetrieveRequest>\n"
                   + " <arok1:ActionType>2</arok1:ActionType>\n"
                   + " <arok1:IsActive>true</arok1:IsActive>\n"
                   + " <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n"
                   + " <arok1:SortOrder>ASC</arok1:SortOrder>\n"
                   + " <arok1:StartIndex>1</arok1:StartIndex>\n"
                   + " <arok2:CountryID>"
                   + Constants.COUNTRY_ID
                   + "</arok2:CountryID>\n"
                   + " </arok:stateRetrieveRequest>\n"
                   + " </arok:GetStateDetailsMobileApp>\n"
                   + "   </soapenv:Body>\n"
                   + "</soapenv:Envelope>",
                   -1,
                   state_spnr, new AddressController.StateBindCallback() {
                      // On success, marks on state_spnr the position of the customer's state, then
                      // gives the same list to the native-state spinner and marks the customer's
                      // native state there.
                      @Override
                       public void onStateServiceResponse(Boolean status, ArrayList<State> state) {
                           if (status) {
                               // The loop has no break, so if two entries share the id, the last
                               // one is selected.
                               for (int i=0;i<state.size();i++) {
                                   if(state.get(i).getStateId() == customers.getStateId()){
                                       state_spnr.setSelection(i);
                                   }
                               }
                               StateAdapter stateAdapter = new StateAdapter(context,android.R.layout.simple_spinner_item,state);
                               nativestate_tvs.setAdapter(stateAdapter);
                               for (int i=0;i<state.size();i++) {
                                   if(state.get(i).getStateId()==customers.getNativeStateId()){
                                       nativestate_tvs.setSelection(i);
                                   }
                               }

                           } else {
                               // On failure, state_spnr gets a single -1 entry, so validate
                               // reports "State is required!" until a real state is loaded.
                               ArrayList<State> states = new ArrayList<>();
                               State state1= new State();
                               state1.setStateName(context.getResources().getString(R.string.select_state));
                               state1.setStateId(-1);
                               states.add(state1);
                               StateAdapter stateAdapter = new StateAdapter(context,android.R.layout.simple_spinner_item,states);
                               state_spnr.setAdapter(stateAdapter);
                           }
                       }
                   });
           //District and City Address
            state_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any selection, including the -1 placeholder, is stored; validate catches the
                    // placeholder.
                    mSelectedState = (State) parent.getItemAtPosition(position);
                    // Only a real state starts the district and city requests; both carry this
                    // state's id in their SOAP body.
                    if (mSelectedState.getStateId() != -1){
                        AppController.getInstance().showProgressDialog(context);
                        // The progress dialog shown above is closed by the city callback in both
                        // its branches, or by the district callback when its request fails.
                        AddressController.getInstance().getDistricrtDetails(context, Constants.BIND_DISTRICT,
                                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                                + "<soapenv:Header>\n"
                                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                                + "<wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n"
                                + "<wsse:Password >YOUR_WS_PASSWORD</wsse:Password>\n"
                                + "</wsse:UsernameToken>\n"
                                + "</wsse:Security>\n"
                                + "</soapenv:Header>  <soapenv:Body>\n"
                                + "      <arok:GetDistrictDetails>\n"
                                + "         <arok:ObjDistrictRetrieveRequest>\n"
                                + "            <arok2:StateId>"
                                + mSelectedState.getStateId()
                                + "</arok2:StateId>\n"
                                + "         </arok:ObjDistrictRetrieveRequest>\n"
                                + "      </arok:GetDistrictDetails>\n"
                                + "   </soapenv:Body>\n"
                                + "</soapenv:Envelope>",
                                -1,district_tvs, new AddressController.DistrictBindCallback() {
                            @Override
                            public void onDistrictServiceResponse(Boolean status, ArrayList<District> districtss) {
                                // Finds the customer's saved district by counting positions in i.
                                // Example: ids [5, 7, 9] and saved id 7 give i=0 on 5, ++i to 1,
                                // then a match selects position 1 and resets i.
                                if (status){
                                    for(District districtsss:districtss){
                                     if(districtsss.getDistrict_id().equals(customers.getDistrictId())){
                                            district_tvs.setSelection(i);
                                            i=0;
                                        break;
                                        }else{
                                         ++i;
                                     }
                                    }
                                    // Resets i even when nothing matched; for example, three
                                    // mismatches leave i at 3 and nothing selected.
                                    i=0;
                                } else {
                                    // On failure the spinner falls back to a single -1 district,
                                    // which validate rejects.
                                    ArrayList<District> districts = new ArrayList<>();
                                    District districtsss = new District();
                                    districtsss.setDistrict_name(context.getResources().getString(R.string.select_district));
                                    districtsss.setDistrict_id(-1);
                                    districts.add(districtsss);
                                    DistrictAdapter districtAdapter = new DistrictAdapter(context,Constants.BIND_DISTRICT,districts);
                                    district_tvs.setAdapter(districtAdapter);
                                    AppController.getInstance().hideProgressDialog();
                                }

                            }
                        });
                        // Sent right after the district request without waiting for it; the city
                        // list is keyed on the same state id.
                        AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY,
                                " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n"
                                + "<soapenv:Header>\n"
                                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                                + "<wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n"
                                + "<wsse:Password >YOUR_WS_PASSWORD</wsse:Password>\n"
                                + "</wsse:UsernameToken>\n"
                                + "</wsse:Security>\n"
                                + "</soapenv:Header>    <soapenv:Body>\n"
                                + "      <arok:GetCityDetails>\n"
                                + "        <arok:cityRetrieveRequest>\n"
                                + "            <arok1:ActionType>2</arok1:ActionType>\n"
                                + "            <arok1:IsActive>true</arok1:IsActive>\n"
                                + "            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n"
                                + "            <arok1:SortOrder>ASC</arok1:SortOrder>\n"
                                + "            <arok2:StateId>"
                                + mSelectedState.getStateId()
                                + "</arok2:StateId>\n"
                                + "        </arok:cityRetrieveRequest>\n"
                                + "      </arok:GetCityDetails>\n"
                                + "   </soapenv:Body>\n"
                                + "</soapenv:Envelope>",
                                -1,city_spnr, new AddressController.CityBindCallback() {
                            @Override
                            public void onCityServiceResponse(Boolean status, ArrayList<City> cityList) {
                                // Same counting search as for districts, using
                                // customers.getCityId() against each city id.
                                if (status){
                                    for(City city:cityList){
                                        if(city.getCity_id().equals(customers.getCityId())){
                                            city_spnr.setSelection(i);
                                            i=0;
                                            break;
                                        }else{
                                            ++i;
                                        }
                                    }
                                    i=0;
                                    AppController.getInstance().hideProgressDialog();

                                }else {
                                    // On failure the spinner falls back to a single -1 city, which
                                    // validate rejects.
                                    ArrayList<City> citys = new ArrayList<>();
                                    City cities = new City();
                                    cities.setCity_name(context.getResources().getString(R.string.select_city));
                                    cities.setCity_id(-1);
                                    citys.add(cities);
                                    CityAdapter cityAdapter = new CityAdapter(context,Constants.BIND_CITY,citys);
                                    city_spnr.setAdapter(cityAdapter);
                                    AppController.getInstance().hideProgressDialog();
                                }
                            }
                        });

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Stores the chosen district; id1 is computed but not used.
            district_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedDistrict = (District) parent.getItemAtPosition(position);
                    int id1= mSelectedDistrict.getDistrict_id();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Runs whether or not a state was chosen; the language list does not depend on
            // location.
            AddressController.getInstance().getLanguageDetails(context, Constants.BIND_LANGUAGE,
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n"
                    + "<soapenv:Header>\n"
                    + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                    + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                    + "<wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n"
                    + "<wsse:Password >YOUR_WS_PASSWORD</wsse:Password>\n"
                    + "</wsse:UsernameToken>\n"
                    + "</wsse:Security>\n"
                    + "</soapenv:Header>   <soapenv:Body>\n"
                    + "      <arok:GetAttributeDetailsMobileApp>\n"
                    + "         <arok:objAttributesRetrieveRequest>\n"
                    + "            <arok1:ActionType>18</arok1:ActionType>\n"
                    + "         </arok:objAttributesRetrieveRequest>\n"
                    + "      </arok:GetAttributeDetailsMobileApp>\n"
                    + "   </soapenv:Body>\n"
                    + "</soapenv:Envelope>",
                    -1,preferredlanguage_tvs, new AddressController.LaguageBindCallback() {
                @Override
                public void onLanguageServiceREsponse(Boolean status, ArrayList<Language> languages) {
                    if (status){

                        // Same counting search on i, matching customers.getLanguageId() to select
                        // the saved language.
                        for(Language language:languages){
                            if(language.getLanguageId().equals(customers.getLanguageId())){
                                preferredlanguage_tvs.setSelection(i);
                                i=0;
                                break;
                            }else{
                                ++i;
                            }
                        }
                        i=0;
                    } else {
                        // On failure the only choice is a -1 language, which validate reports as
                        // "Language is required!".
                        ArrayList<Language> languages1 = new ArrayList<>();
                        Language language= new Language();
                        language.setLanguageValue(context.getResources().getString(R.string.select_language));
                        language.setLanguageId(-1);
                        languages1.add(language);
                        LanguageAdapter languageAdapters = new LanguageAdapter(context,android.R.layout.simple_spinner_item,languages1);
                        preferredlanguage_tvs.setAdapter(languageAdapters);
                    }
                    // Closes the progress dialog after success or failure of the language request.
                    AppController.getInstance().hideProgressDialog();
                }
            });
        }else {
            // Offline message shown on the root layout; nothing is fetched in this case.
            AppController.getInstance().showSnackbar(personal_edit_main,"Please check your internet connection !");
        }
        // setOnItemSelectedListener keeps one listener per spinner, so this one, registered later,
        // is the one that stays on the district spinner.
        district_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedDistrict = (District) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The native-state choice feeds the update directly; validate does not check it.
        nativestate_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedNativeState = (State) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps mSelectedCity in step with the spinner for validate.
        city_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedCity = (City) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Keeps mSelectedLanguage in step with the spinner; the update reads its id from this
        // field.
        preferredlanguage_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedLanguage = (Language) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showSnackbar(personal_edit_main,"Please check your internet connection !");
        }
    }


    /**
     * Returns true only when every check passes, despite the name of its flag; each failing check
     * sets false and moves focusView, so checks later in the method decide where focus lands.
     */
    public boolean validate() {
        error="";
        // Starts true and only ever turns false, so any one failure is enough to block the update.
        boolean cancel = true;
        email_tvs.getText().toString();
        String stAddress = address_tvs.getText().toString();
        String stMobileNo = mobileno_tvs.getText().toString();
        String stPinCode = pin_tvs.getText().toString();
        // The trim test rejects a name made only of spaces, such as "   ".
        if (TextUtils.isEmpty(usernames_tvs.getText().toString()) || TextUtils.isEmpty(usernames_tvs.getText().toString().trim())) {
            usernames_tvs.setError("Enter your First Name");
            focusView = usernames_tvs;
            cancel = false;
        } else {
            usernames_tvs.setError(null);
        }

        // The address is checked again further down, so an empty address ends up showing that
        // later message.
        if (TextUtils.isEmpty(address_tvs.getText().toString())) {
            address_tvs.setError("Enter a your Address");
            focusView = address_tvs;
            cancel = false;
        } else {
            address_tvs.setError(null);
        }

        // Two-step mobile check: "12345" gets "Enter a valid mobile number!" here, and the next
        // block keeps it because the text is neither empty nor 10 or more long; an empty number is
        // overwritten with "Enter Mobile Number!".
        if (stMobileNo.length() < 10) {
            mobileno_tvs.setError("Enter a valid mobile number!");
            focusView = mobileno_tvs;
            cancel = false;
        } else {
            mobileno_tvs.setError(null);
        }
        // Clears the error only for 10 or more characters, matching the length rule above.
        if (TextUtils.isEmpty(stMobileNo)) {
            mobileno_tvs.setError("Enter Mobile Number!");
            focusView = mobileno_tvs;
            cancel = false;
        } else if (stMobileNo.length() >= 10) {
            mobileno_tvs.setError(null);
        }

        // Rejects an empty or shorter-than-6 pin, so Long.parseLong in the update gets at least
        // six characters; this block never clears an earlier error.
        if (TextUtils.isEmpty(stPinCode) || stPinCode.length() < 6) {
            pin_tvs.setError("Enter a valid zip code!");
            focusView = pin_tvs;
            cancel = false;
        }

        // Overwrites the first address message, so an empty address shows "Address shouldn't be
        // empty !".
        if (stAddress.isEmpty()){
            address_tvs.setError("Address shouldn't be empty !");
            focusView = address_tvs;
            cancel = false;
        }

        // Spinner checks treat both null (no selection event yet) and the -1 placeholder as
        // missing and append a line to error.
        if (mSelectedLanguage == null || mSelectedLanguage.getLanguageId() == -1){
            error = error+"\nLanguage is required!";
            focusView = preferredlanguage_tvs;
            cancel = false;
        }

        // District is checked before state, so when both are missing focus lands on the state
        // spinner.
        if (mSelectedDistrict == null || mSelectedDistrict.getDistrict_id() == -1){
            error = error+"\nDistrict is required!";
            focusView = district_tvs;
            cancel = false;
        }
        if (mSelectedCity == null || mSelectedCity.getCity_id() == -1){
            error = error+"\nCity is required!";
            focusView = city_spnr;
            cancel = false;
        }
        // Checked last, so a missing state always takes the focus.
        if (mSelectedState == null || mSelectedState.getStateId() == -1){
            error = error+"\nState is required!";
            focusView = state_spnr;
            cancel = false;
        }

        // true means the form may be sent.
        return cancel;
    }

    /**
     * Only the update button has this fragment as its listener; other ids fall through to default
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_personal_btn:
                UpdateCustomerPersonalData();
                break;

            default:
                break;
        }
    }

    /**
     * Sends a new Customer object rather than the loaded one: editable values come from the views,
     * and ids and fixed fields come from customers.
     */
    private void UpdateCustomerPersonalData() {
    // validate also sets focusView and error, which the else branch below relies on.
    if (validate()) {
        Customer customer = new Customer();
        customer.setUserName(usernames_tvs.getText().toString());
        // Parses the displayed mobile text as a long.
        customer.setMobile(Long.parseLong(mobileno_tvs.getText().toString()));
        customer.setEmail(email_tvs.getText().toString());
        customer.setAddress(address_tvs.getText().toString());
        // The address, detail and customer ids tie the update to the existing record.
        customer.setAddressId(customers.getAddressId());
        customer.setCustomer_detailId(customers.getCustomer_detailId());
        customer.setCustomer_id(customers.getCustomer_id());
        // State, city and district ids are read from each spinner's current item, while the native
        // state and language ids come from the fields set by the listeners.
        customer.setStateId(((State)state_spnr.getSelectedItem()).getStateId());
        customer.setCityId(((City)city_spnr.getSelectedItem()).getCity_id());
        ((State)nativestate_tvs.getSelectedItem()).getStateId().intValue();
       customer.setNativeStateId(mSelectedNativeState.getStateId());
        ((Language)preferredlanguage_tvs.getSelectedItem()).getLanguageId().intValue();
        customer.setLanguageId(mSelectedLanguage.getLanguageId());
        customer.setDistrictId(((District)district_tvs.getSelectedItem()).getDistrict_id());
        // Both dates pass through AppController's date conversion before being sent; a blank view
        // is passed through as a blank string.
        customer.setDob(AppController.getInstance().dateAPIFormat2(dob_tvs.getText().toString()));
        customer.setAnniversary(AppController.getInstance().dateAPIFormat2(anniversary_tvs.getText().toString()));
        customer.setGender(customers.getGender());
        customer.setNomineeRelationShip(customers.getNomineeRelationShip());
        customer.setNominee(customers.getNominee());
        // The pin passed the six-or-more-character length check in validate before being parsed
        // here.
        customer.setZip(Long.parseLong(pin_tvs.getText().toString()));

        // The dialog stays up until the update callback closes it in both outcomes.
        AppController.getInstance().showProgressDialog(context);
            UserDetailsController.getInstance().updateProfile(context, customer, status -> {
                    if(status){
                        FBToast.infoToast(context, "Successfully Updated",  Toast.LENGTH_SHORT);
                        // On success, stores ShowPopUp as "False" in shared storage and opens the
                        // dashboard.
                        AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                        context.startActivity(new Intent(context, DashboardActivity.class));
                    }else {
                        FBToast.infoToast(context, "Failed to Update",  Toast.LENGTH_SHORT);
                    }
                    // Runs after both outcomes so the progress dialog never stays open.
                    AppController.getInstance().hideProgressDialog();
            });
    }
    else {
        // Focuses the last field that failed in validate.
        focusView.requestFocus();
        // The alert appears only when a spinner check failed; text-field problems show only as
        // inline errors.
        if (!TextUtils.isEmpty(error))
        {
            AppController.getInstance().setAlertMessage(context, error);
        }
    }
    }
}
