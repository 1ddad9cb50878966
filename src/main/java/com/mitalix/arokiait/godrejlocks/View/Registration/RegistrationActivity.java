/*
 * Collects a new user's registration details in two stages. The first stage is a referral panel.
 * The user leaves it with a verified code through next, or directly through skip, and then sees
 * the form in registeration_sv. SpinnerLoadingListing fills the state and language lists from SOAP
 * requests sent through AddressController, and picking a real state fires district and city
 * requests keyed by that state's id. Leaving the email or mobile field runs OTPController domain
 * and existence checks. registerMe validates every field in a fixed order, builds a
 * RegistrationRequest and sends it only after a chain of mobile and email server checks passes.
 * Spinner listeners store their choices in the mSelected fields that the submit step reads, and
 * one lastClickTime timestamp debounces most user actions.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DistrictAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.LanguageAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.StateAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.Utils.DatePickerFragment;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.CommonAdapter;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.OTPController;
import com.tfb.fbtoast.FBToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Registers itself as the focus listener of the email and mobile fields and as the date picker's
 * result callback, so both onFocusChange and OnCalenderClickResult below run on this activity's
 * state.
 */
public class RegistrationActivity extends BaseActivity implements View.OnFocusChangeListener, DatePickerFragment.CalenderCallBack {
    /**
     * Set to this in onCreate and used for every adapter, dialog, snackbar and controller call; it
     * is null until onCreate runs.
     */
    Context context;
    @BindView(R.id.name_et)
    EditText name;
    @BindView(R.id.email_et)
    EditText email;
    @BindView(R.id.mobile_et)
    EditText mobile;
    @BindView(R.id.address_et)
    EditText address;
    @BindView(R.id.pin_et)
    EditText pin;
    @BindView(R.id.reg_nativeState_spinner)
    Spinner native_stateSpinner;
    @BindView(R.id.reg_state_spinner)
    Spinner stateSpinner;
    @BindView(R.id.reg_district_spinner)
    Spinner districtSpinner;
    @BindView(R.id.reg_city_spinner)
    Spinner citySpinner;
    @BindView(R.id.reg_language_spinner)
    Spinner langugaeSpinner;
    @BindView(R.id.submit_btn)
    TextView submit;
    @BindView(R.id.reset_btn)
    TextView resetSpinnerValue;
    /**
     * One timestamp shared by every debounced action here: the date picker, next, skip, gender
     * selection, focus change and submit. A tap within the window of any other debounced action is
     * ignored, not just a repeat of the same one; a gender selection is still stored.
     */
    private long lastClickTime = 0;
    /**
     * Matched with String.matches, so the whole text must fit: exactly ten digits, the first from
     * 6 to 9. For example, 9123456789 passes, 5123456789 fails on its first digit, and an
     * eleven-digit number fails on length.
     */
    String MobilePattern = "[6-9][0-9]{9}";
    /**
     * Filled in OnCalenderClickResult from the chosen birth date and read only there, for the
     * under-18 check.
     */
    int age;
    /**
     * Points at the field or spinner that failed the last validation in registerNow or
     * onFocusChange; a fully valid submit resets it to null.
     */
    View focusView = null;
    /**
     * Cleared by validate and by a successful pass through registerNow's checks.
     */
    String error = "";
    @BindView(R.id.reg_gender_spinner)
    Spinner gender;
    @BindView(R.id.date_parent_view)
    LinearLayout dateParentView;
    @BindView(R.id.dob)
    TextView mDob;
    /**
     * DOB keeps the picker's server-format date, DOBTXT is set each time the picker opens, and
     * mobiles holds the mobile text read on focus loss and on submit.
     */
    String DOB, DOBTXT, mobiles;

    @BindView(R.id.referal_ll)
    LinearLayout referal_ll;
    @BindView(R.id.registeration_ll)
    LinearLayout registeration_ll;
    @BindView(R.id.skip_btn)
    AppCompatButton skip_btn;
    @BindView(R.id.next_btn)
    AppCompatButton next_btn;
    @BindView(R.id.registeration_sv)
    ScrollView registeration_sv;
    @BindView(R.id.refferal_code_et)
    EditText refferal_code_et;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backs)
    ImageView backs;
    /**
     * Accepts letters, digits, dot, underscore and hyphen before the @, then a domain, a dot and a
     * final part of 2 to 64 letters. The email checks in this class use Patterns.EMAIL_ADDRESS
     * instead.
     */
    String emailPattern = "[A-Z0-9a-z._-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}";

    @BindView(R.id.registrationHost)
    ConstraintLayout registrationHost;

    /**
     * Sends the toolbar up arrow through onBackPressed and returns true so the system treats the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Calls finish after the default back handling, so pressing back always ends this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Null until stateSpinner reports a selection. A prompt row carries id -1, which registerNow
     * rejects and which fires no district or city request.
     */
    private State mSelectedState;
    /**
     * Only the native-state listener sets this. registerNow reads its id with no null check, so
     * the native state spinner must have reported a selection before submit.
     */
    private State mSelectedNativeState;
    /**
     * Set by the city listener. A null value or id -1 blocks submit.
     */
    private City mSelectedCity;
    /**
     * Set by the district listener only while the device is online. A null value or id -1 blocks
     * submit.
     */
    private District mSelectedDistrict;
    /**
     * Set by the language listener. registerNow calls getLanguageId on it directly, so a selection
     * must have arrived before submit.
     */
    private Language mSelectedlanguage;
    /**
     * Holds the CommonSpinner whose name is sent as the gender. Listeners attached in
     * SpinnerLoadingListing and OnCalenderClickResult replace it.
     */
    private CommonSpinner mSelectedGender;
    Boolean Statuss = null;
    /**
     * Holds the last email that passed the format check on focus loss, and is overwritten with the
     * field text during submit. The domain is cut from this value.
     */
    String emailtext = "";

    /**
     * The order matters: the layout is set, then the views are bound, then the lists are loaded
     * and the listeners attached. Every listener depends on the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        context = this;
        ButterKnife.bind(this);
        // Both back icons close the screen the same way, through onBackPressed and then finish.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }});
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }});
        // Loads the state and language lists and resets the city and district spinners to their
        // prompt rows. The reset button reruns the same method, which rebuilds those adapters and
        // fetches both lists again.
        SpinnerLoadingListing();
        resetSpinnerValue.setOnClickListener(view -> SpinnerLoadingListing());
        // Only mobile and email get this listener, which lets onFocusChange cast its view to
        // EditText without checking the type.
        mobile.setOnFocusChangeListener(this);
        email.setOnFocusChangeListener(this);

        // The three gender rows use ids 1 to 3. The request sends only the name, so the exact text
        // of each row is the value the server receives.
        ArrayList<CommonSpinner> commonSpinnerArrayList = new ArrayList<>();
        CommonSpinner maleSpinner = new CommonSpinner();
        maleSpinner.setId(1);
        maleSpinner.setName("Male");

        CommonSpinner femaleSpinner = new CommonSpinner();
        femaleSpinner.setId(2);
        femaleSpinner.setName("Female");

        CommonSpinner disclosureSpinner = new CommonSpinner();
        disclosureSpinner.setId(3);
        disclosureSpinner.setName("Dont want to disclose");

        commonSpinnerArrayList.add(maleSpinner);
        commonSpinnerArrayList.add(femaleSpinner);
        commonSpinnerArrayList.add(disclosureSpinner);

        CommonAdapter commissionAdapter = new CommonAdapter(context, R.layout.spinner_popup_row, commonSpinnerArrayList);
        gender.setAdapter(commissionAdapter);
        // A fresh object matching the first row, Male, so mSelectedGender is never null at submit.
        // This matters when the gender listener never fires.
        CommonSpinner selectSpinner = new CommonSpinner();
        selectSpinner.setId(1);
        selectSpinner.setName("Male");
        mSelectedGender = selectSpinner;

        // DOB Adding Here
        dateParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: a tap at 10000 ms sets lastClickTime. A second tap of any
                // debounced action at 11000 ms is ignored because 1000 < 1500, and a tap at 11600
                // ms goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The picker is created with FROMDATE_ACTION, the only action that
                // OnCalenderClickResult handles, so the chosen date comes back to that method.
                DOBTXT = "NormalDOB";
                DatePickerFragment datePickerFragment = new DatePickerFragment(RegistrationActivity.this, Constants.FROMDATE_ACTION);
                datePickerFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
            }
        });

        // The referral code is checked locally first. An empty field or fewer than 6 characters
        // gets a field error and no request. For example, "ABC12" is refused and "ABC123" is sent.
        next_btn.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (refferal_code_et.getText().toString().isEmpty()) {
                refferal_code_et.setError("Enter referral code");
            }
            else if(refferal_code_et.getText().toString().length()<6){
                refferal_code_et.setError("Referral code length should be greater than 6 character");
            }
            else {
                AppController.getInstance().showProgressDialog(context);
                // Action 61 asks the server whether the code exists. In this callback false is the
                // passing case: it hides the referral panel and shows the form. true clears the
                // field and marks it as unknown. The progress dialog is hidden in both branches.
                AddressController.getInstance().checkReferalCodeExistancy(context, 61,
                        refferal_code_et.getText().toString(), new AddressController.ReferralCodeBindCallback() {
                            @Override
                            public void onReferralCodeServiceResponse(Boolean status) {
                                if (!status) {
                                    referal_ll.setVisibility(View.GONE);
                                    registeration_sv.setVisibility(View.VISIBLE);
                                }
                                else{
                                    refferal_code_et.setText("");
                                    refferal_code_et.setError("Referral code does not exist");
                                }
                                AppController.getInstance().hideProgressDialog();
                            }
                        });
            }
        });

        // Skip reveals the form with no server check. Whatever text is left in the referral field
        // is still sent as the referrer code at submit.
        skip_btn.setOnClickListener(view -> {

            if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            referal_ll.setVisibility(View.GONE);
            registeration_sv.setVisibility(View.VISIBLE);
        });
    }

    /**
     * When offline, this shows a snackbar and changes nothing. When online, it shows a progress
     * dialog that the language callback hides, replaces the city and district adapters with single
     * prompt rows, attaches every spinner listener and sends the state and language requests.
     */
    private void SpinnerLoadingListing() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost, context.getResources().getString(R.string.INTERNET_ALERT));
        } else {
            AppController.getInstance().showProgressDialog(context);
            // Moves the language spinner back to its first row on a reset, before the language
            // list is fetched again.
            langugaeSpinner.setSelection(0);
            // Each prompt row gets id -1, the value that registerNow rejects and that the item
            // listeners skip when they restyle a spinner, since they test for an id above 0.
            ArrayList<City> cityList = new ArrayList<>();
            City city = new City();
            city.setCity_id(-1);
            city.setCity_name(context.getResources().getString(R.string.select_city));
            cityList.add(0, city);
            CityAdapter cityAdapter = new CityAdapter(context, android.R.layout.simple_spinner_item, cityList);
            citySpinner.setAdapter(cityAdapter);
            ArrayList<District> districtList = new ArrayList<>();
            District district = new District();
            district.setDistrict_id(-1);
            district.setDistrict_name(context.getResources().getString(R.string.select_district));
            districtList.add(0, district);
            DistrictAdapter districtAdapter = new DistrictAdapter(context, android.R.layout.simple_spinner_item, districtList);
            districtSpinner.setAdapter(districtAdapter);
            // The listener is attached again on every reset. It stores the selection before it
            // reads the debounce clock, so no selection is dropped.
            gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedGender = (CommonSpinner) parent.getItemAtPosition(position);
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The country id from Constants is spliced into the request body, which asks for
            // active states sorted by name in ascending order.
            String getStateRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:GetStateDetailsMobileApp>\n        <arok:stateRetrieveRequest>\n         <arok1:ActionType>2</arok1:ActionType>\n           <arok1:IsActive>true</arok1:IsActive>\n           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n           <arok1:SortOrder>ASC</arok1:SortOrder>\n           <arok1:StartIndex>1</arok1:StartIndex>\n           <arok2:CountryID>"
                    + Constants.COUNTRY_ID
                    + "</arok2:CountryID>\n        </arok:stateRetrieveRequest>\n      </arok:GetStateDetailsMobileApp>\n   </soapenv:Body>\n</soapenv:Envelope>";
            // stateSpinner is passed to the controller with the request. This callback fills only
            // native_stateSpinner: the returned list on success, or a single prompt row with id -1
            // on failure.
            AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE,
                    getStateRequest, -1, stateSpinner, new AddressController.StateBindCallback() {
                        @Override
                        public void onStateServiceResponse(Boolean status, ArrayList<State> stateList) {
                            if (status) {
                                native_stateSpinner.setAdapter(new StateAdapter(context, android.R.layout.simple_spinner_item, stateList));
                            } else {
                                ArrayList<State> stateList1 = new ArrayList<>();
                                State state = new State();
                                state.setStateName(context.getResources().getString(R.string.select_state));
                                state.setStateId(-1);
                                stateList1.add(state);
                                native_stateSpinner.setAdapter(new StateAdapter(context, android.R.layout.simple_spinner_item, stateList1));
                            }

                        }
                    });
            // A real state (id other than -1) fires two requests keyed by its id, one for
            // districts and one for cities. The prompt row fires nothing, so the district and city
            // spinners keep whatever lists they held before.
            stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedState = (State) parent.getItemAtPosition(position);
                    if (mSelectedState.getStateId() != -1) {
                        setMasterActivityWeakReference();
                        // The dialog is shown here and again before the city request. The city
                        // callback hides it in both outcomes, while the district callback hides it
                        // only on failure.
                        AppController.getInstance().showProgressDialog(context);
                        String getDistrictRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n          <arok:GetDistrictDetails>\n         <arok:ObjDistrictRetrieveRequest>\n      <arok2:StateId>"
                                + mSelectedState.getStateId()
                                + "</arok2:StateId>\n    </arok:ObjDistrictRetrieveRequest>\n      </arok:GetDistrictDetails>\n    </soapenv:Body>\n</soapenv:Envelope>";
                        // On failure the district spinner falls back to a single -1 prompt row,
                        // which keeps submit blocked until a real list loads. On success only the
                        // state spinner's background is restyled here.
                        AddressController.getInstance().getDistricrtDetails(context, Constants.BIND_DISTRICT,
                                getDistrictRequest, -1, districtSpinner, (status, districtList1) -> {
                                    if (!status) {
                                        ArrayList<District> districtList11 = new ArrayList<>();
                                        District district = new District();
                                        district.setDistrict_name(context.getResources().getString(R.string.select_district));
                                        district.setDistrict_id(-1);
                                        districtList11.add(district);
                                        districtSpinner.setAdapter(new DistrictAdapter(context, Constants.BIND_DISTRICT, districtList11));
                                        AppController.getInstance().hideProgressDialog();
                                    } else {
                                        stateSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                                    }
                                });
                        AppController.getInstance().showProgressDialog(context);
                        // Asks for active cities of the selected state, sorted by city name in
                        // ascending order. The request carries the same StateId value as the
                        // district request.
                        String getCityRequest = " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>    <soapenv:Body>\n      <arok:GetCityDetails>\n        <arok:cityRetrieveRequest>\n            <arok1:ActionType>2</arok1:ActionType>\n            <arok1:IsActive>true</arok1:IsActive>\n            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n            <arok1:SortOrder>ASC</arok1:SortOrder>\n            <arok2:StateId>"
                                + mSelectedState.getStateId()
                                + "</arok2:StateId>\n        </arok:cityRetrieveRequest>\n      </arok:GetCityDetails>\n   </soapenv:Body>\n</soapenv:Envelope>";
                        AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY,
                                getCityRequest, -1, citySpinner, new AddressController.CityBindCallback() {
                                    @Override
                                    public void onCityServiceResponse(Boolean status, ArrayList<City> cityList) {
                                        // On failure a single -1 prompt row keeps submit blocked
                                        // on the city check. On success the city spinner's
                                        // background is restyled.
                                        if (!status) {
                                            ArrayList<City> cityList1 = new ArrayList<>();
                                            City city = new City();
                                            city.setCity_name(context.getResources().getString(R.string.select_city));
                                            city.setCity_id(-1);
                                            cityList1.add(city);
                                            citySpinner.setAdapter(new CityAdapter(context, Constants.BIND_CITY, cityList1));
                                            AppController.getInstance().hideProgressDialog();
                                        } else {
                                            citySpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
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

            // When offline, the selection is not stored, and mSelectedDistrict keeps its earlier
            // value while the snackbar is shown.
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                        AppController.getInstance().showSnackbar(registrationHost, "Please check your internet connection !");
                    } else {
                        mSelectedDistrict = (District) parent.getItemAtPosition(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Records every native-state choice, including the prompt row. Only an id above 0
            // restyles the spinner.
            native_stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedNativeState = (State) parent.getItemAtPosition(position);
                    if (mSelectedNativeState.getStateId() > 0) {
                        native_stateSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Records every city choice. The background changes only for an id above 0, so the -1
            // prompt row is stored but left unstyled.
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedCity = (City) parent.getItemAtPosition(position);
                    if (mSelectedCity.getCity_id() > 0) {
                        citySpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Records every language choice. A -1 row is stored and later blocks submit on the
            // language check.
            langugaeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedlanguage = (Language) parent.getItemAtPosition(position);
                    if (mSelectedlanguage.getLanguageId() > 0) {
                        langugaeSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            String encrpyteTest = AppController.getInstance().encryptionBeforeRegd(context, "9000000000", "ENCRYPTION_KEY_PLACEHOLDER");
            Log.d("ENCRYP_TEST", encrpyteTest);
            // This request carries no language-specific filter, only the action type.
            String languageRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>   <soapenv:Body>\n      <arok:GetAttributeDetailsMobileApp>\n         <arok:objAttributesRetrieveRequest>\n            <arok1:ActionType>18</arok1:ActionType>\n         </arok:objAttributesRetrieveRequest>\n      </arok:GetAttributeDetailsMobileApp>\n   </soapenv:Body>\n</soapenv:Envelope>";
            // On failure the language spinner gets a single -1 prompt row. In either case the
            // progress dialog shown at the top of SpinnerLoadingListing is hidden here.
            AddressController.getInstance().getLanguageDetails(context, Constants.BIND_LANGUAGE, languageRequest, -1,
                    langugaeSpinner, new AddressController.LaguageBindCallback() {
                        @Override
                        public void onLanguageServiceREsponse(Boolean status, ArrayList<Language> languageArrayList) {
                            if (!status) {
                                Language language = new Language();
                                language.setLanguageValue(context.getResources().getString(R.string.select_language));
                                language.setLanguageId(-1);
                                ArrayList<Language> languages = new ArrayList<>();
                                languages.add(language);
                                langugaeSpinner.setAdapter(new LanguageAdapter(context, android.R.layout.simple_spinner_item, languages));
                            }
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
        }
    }


    /**
     * Returns true only when the whole string fits MobilePattern. A partial match inside a longer
     * number does not count.
     */
    private boolean isMobileValid(String cardNo) {
        return cardNo.matches(MobilePattern);
    }

    /**
     * Acts only when a field loses focus with text in it. The 1000 ms check shares lastClickTime
     * with the other debounced actions, so leaving a field within one second of, say, a date tap
     * skips validation for that blur.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        String text = ((EditText) view).getText().toString();
        if (!hasFocus && !TextUtils.isEmpty(text)) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // Each branch validates its own field and then asks the server, through OTPController,
            // whether the domain and the account are acceptable.
            switch (view.getId()) {
                case R.id.email_et:
                    if (!isValidEmail(text)){
                        email.setError("Invalid email Id");
                        email.setText("");
                    }
                    else {
                        emailtext = text;
                        String admin= emailtext.substring(emailtext.indexOf("@") +1);
                        Log.d("RegistrationActivity", admin);
                        String arr[] = admin.split("\\.com");
                        String domain = arr[0];
                        // The domain check uses action 0. true clears the field error and runs the
                        // email existence check. false marks the email invalid and empties the
                        // field. The Runnable below runs at once on the calling thread.
                        OTPController.getInstance().checkGetMobileEmailDomain(context, 0, domain, new OTPController.CheckEmailAndMobileDomainCallback() {
                            @Override
                            public void onDomainResponse(Boolean status) {
                                if (status) {
                                    AppController.getInstance().hideProgressDialog();
                                    if (status) {
                                        email.setError(null);
                                        EmailExistOrNot(emailtext);
                                    }
                                } else {
                                    AppController.getInstance().hideProgressDialog();
                                    Runnable run = new Runnable() {
                                        public void run() {
                                            email.setError("Invalid email Id");
                                            email.setText("");
                                        }
                                    };
                                    run.run();
                                }

                            }
                        });

                    }
                    break;

                case R.id.mobile_et:
                    // When offline, only a toast is shown, and the number is checked again on the
                    // next blur.
                    if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                        FBToast.infoToast(context, "Please check your internet connection !", 0);
                    } else {
                        mobiles = mobile.getText().toString();
                        // A number that fails MobilePattern is rejected and the field is emptied,
                        // so the next blur with empty text does nothing.
                        if (!isMobileValid(text)) {
                            mobile.setError("Invalid Mobile Number");
                            mobile.setText("");
                        } else {
                            if (mobiles.isEmpty() || mobiles.length() < 10) {
                                mobile.setError(context.getResources().getString(R.string.enter_valid_mobileno));
                                focusView = mobile;
                            } else {
                                mobile.setError(null);
                                AppController.getInstance().showProgressDialog(context);
                                // The mobile domain check runs on the typed number. true goes on
                                // to the existence check, which shows and hides its own progress
                                // dialog. false hides the dialog, marks the number invalid and
                                // clears the field.
                                OTPController.getInstance().checkGetMobileEmailDomain(context, Constants.ACTION_MOBILE_DOMAIN, text, new OTPController.CheckEmailAndMobileDomainCallback() {
                                    @Override
                                    public void onDomainResponse(Boolean status) {

                                        if (status) {
                                            mobileNumberExistOrNot();
                                        } else {
                                            AppController.getInstance().hideProgressDialog();
                                            if (!status) {
                                                mobile.setError("Invalid Mobile Number");
                                                mobile.setText("");
                                            }
                                        }


                                    }
                                });


                            }
                        }
                    }
                    break;

            }

        }

    }

    /**
     * Adds nothing to the base onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Expects serverFormat as year-month-day separated by "-". Any parse or index error is caught
     * and logged, and the gender listener is still attached afterwards.
     */
    @Override
    public void OnCalenderClickResult(final String selectedDate, final String serverFormat, final Integer action) throws ParseException {

        try {
            if (action == Constants.FROMDATE_ACTION) {
                mDob.setText(selectedDate);
                DOB = serverFormat;
                String[] serverFormatSplit = serverFormat.split("-");
                String chosenYear = serverFormatSplit[0];
                Calendar calender = Calendar.getInstance();
                // The age is the difference of calendar years, less one if the birthday has not
                // yet come this year.
                age = calender.get(Calendar.YEAR) - Integer.parseInt(chosenYear);
                // Months are compared on a 1-to-12 scale, which is why one is added to
                // Calendar.MONTH. Worked example: if the years differ by 18, the birth month
                // equals the current month, and the birth day is 20 while today is the 19th, age
                // drops to 17 and the date is refused.
                int chosenMonth = Integer.parseInt(serverFormatSplit[1]);
                int currentMonth = calender.get(Calendar.MONTH) + 1;
                if (currentMonth < chosenMonth || (currentMonth == chosenMonth && calender.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(serverFormatSplit[2]))) {
                    age--;
                }
                // An underage date shows an alert and clears only the displayed text, leaving DOB
                // as it was. registerNow tests the displayed text, so submit stays blocked, and
                // the early return skips the listener below.
                if (age < 18) {
                    setAlertMessage(context, getString(R.string.age));
                    mDob.setText("");
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("Callender", "ErrorCallender " + e.getMessage());
        }
        // Replaces the gender listener on each accepted date with the same logic as the one in
        // SpinnerLoadingListing: store the choice first, then update the shared debounce clock.
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedGender = (CommonSpinner) parent.getItemAtPosition(position);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Clears error and returns true for any input; no field is examined.
     */
    public boolean validate() {
        error = "";
        return (true);
    }

    /**
     * Returns false, and focuses the mobile field, for text made only of letters or equal to one
     * of the five listed numbers. Otherwise it accepts lengths from 10 to 12. For example,
     * 9999999999 fails, and an 11-digit number passes.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (Pattern.matches("[a-zA-Z]+", phone) || Pattern.matches("9999999999|8888888888|7777777777|1234567890|9876543210", phone)) {
            mobile.requestFocus();
            return false;
        }
        return (phone.length() >= 10 && phone.length() <= 12) ? true : check;
    }

    /**
     * Requires non-empty text that fully matches Android's Patterns.EMAIL_ADDRESS.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows progress and hides the keyboard before the existence request. The callback only hides
     * the dialog; its status is not used here.
     */
    private void EmailExistOrNot(String emailId) {
        setMasterActivityWeakReference();
        AppController.getInstance().showProgressDialog(context);
        hideKeyboard(RegistrationActivity.this);
        OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_EMAIL_EXISTENCY, emailId, email, new OTPController.CheckEmailAndMobileExistencyCallback() {
            @Override
            public void onExistencyResponse(Boolean status) {
                AppController.getInstance().hideProgressDialog();
            }
        });

    }

    /**
     * Sends the mobile text as it stands when called, after the domain check passed. As with
     * email, the callback only closes the dialog.
     */
    private void mobileNumberExistOrNot() {
        setMasterActivityWeakReference();
        AppController.getInstance().showProgressDialog(context);
        hideKeyboard(RegistrationActivity.this);
        OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_MOBILE_EXISTENCY, mobile.getText().toString(), mobile, new OTPController.CheckEmailAndMobileExistencyCallback() {
            @Override
            public void onExistencyResponse(Boolean status) {
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    /**
     * The public View parameter lets this method serve as a layout onClick handler.
     * registeration_ll is disabled before the debounce check, and only registerNow's server
     * callbacks enable it again.
     */
    public void registerMe(View view) {
        registeration_ll.setEnabled(false);
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Offline taps show a snackbar and go no further. registerNow repeats the check because it
        // can also be reached directly.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost, context.getResources().getString(R.string.INTERNET_ALERT));
        } else {
            registerNow();
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, then sends the request only
     * after the server chain below passes.
     */
    private void registerNow() {
        Log.d("ON CLICK", "CLICK ACTION WORKING OR NOT");
        hideKeyboard(RegistrationActivity.this);
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost, context.getResources().getString(R.string.INTERNET_ALERT));
        } else {

            String emailid = email.getText().toString();
            mobiles = mobile.getText().toString();
            String pincode = pin.getText().toString();
            // The order is name, mobile length, isValidMobile, optional email format, address,
            // state, district, city, pin presence, pin length of at least 6, date of birth, then
            // language. For example, a mobile of "98765" stops at the length check, and a pin of
            // "12345" stops at the pin length check.
            if (TextUtils.isEmpty(name.getText().toString())) {
                name.requestFocus();
                name.setError("Please enter name");
            } else if (mobiles.isEmpty() || mobiles.length() < 10) {
                mobile.requestFocus();
                mobile.setError("Please enter mobile number");
            } else if (!isValidMobile(mobiles)) {
                mobile.requestFocus();
                mobile.setError("Please enter mobile number");
            } else if (!emailid.isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(emailid).matches()) {
                email.setError("Please enter valid email id");
                focusView = email;
            } else if (TextUtils.isEmpty(address.getText().toString())) {
                address.requestFocus();
                address.setError("Please enter address");
            } else if (mSelectedState == null || mSelectedState.getStateId() == -1) {
                AppController.getInstance().showSnackbar(registrationHost, "Please select State");
                focusView = stateSpinner;
            } else if (mSelectedDistrict == null || mSelectedDistrict.getDistrict_id() == -1) {
                AppController.getInstance().showSnackbar(registrationHost, "Please select District");
                focusView = districtSpinner;
            } else if (mSelectedCity == null || mSelectedCity.getCity_id() == -1) {
                AppController.getInstance().showSnackbar(registrationHost, "Please select City");
                focusView = citySpinner;
            } else if (TextUtils.isEmpty(pincode)) {
                pin.requestFocus();
                pin.setError("Please enter pin");
            } else if (pincode.length() < 6) {
                pin.requestFocus();
                pin.setError("Please enter pin");
            } else if (TextUtils.isEmpty(mDob.getText())) {
                AppController.getInstance().showSnackbar(registrationHost, "Please Select DOB");
                focusView = mDob;
            } else if (mSelectedlanguage.getLanguageId() == -1) {
                AppController.getInstance().showSnackbar(registrationHost, "Please Select Language");
                focusView = langugaeSpinner;
            }
            else {
                error = "";
                focusView = null;

                setMasterActivityWeakReference();
                AppController.getInstance().showProgressDialog(context);
                // Every field is copied from the current views and selections, so edits made while
                // the request is being checked would not be picked up.
                RegistrationRequest registrationRequest = new RegistrationRequest();
                registrationRequest.setAddress(address.getText().toString());
                registrationRequest.setFIrstName(name.getText().toString());
                registrationRequest.setMobile(mobile.getText().toString());
                String emailText = "";
                if (!TextUtils.isEmpty(email.getText().toString())) {
                    emailText = email.getText().toString();
                    registrationRequest.setEmail(email.getText().toString());
                } else {
                    registrationRequest.setEmail("");
                }
                // The ids are boxed numbers converted with toString, and the request carries them
                // as strings.
                registrationRequest.setCityId(mSelectedCity.getCity_id().toString());
                registrationRequest.setCountryId(Constants.COUNTRY_ID.toString());
                registrationRequest.setNativeStateId(mSelectedNativeState.getStateId().toString());
                registrationRequest.setStateId(mSelectedState.getStateId().toString());
                // The birthday is converted from the displayed picker text through dateAPIFormat2,
                // not taken from the stored DOB field.
                registrationRequest.setBirthday(AppController.getInstance().dateAPIFormat2(mDob.getText().toString()));
                registrationRequest.setGender(mSelectedGender.getName());
                registrationRequest.setCurrentMerchantUserName("demo_merchant");
                registrationRequest.setDistrict(mSelectedDistrict.getDistrict_id().toString());
                registrationRequest.setLanguageId(mSelectedlanguage.getLanguageId().toString());
                registrationRequest.setMobilePrefix("+91");
                // The mobile number doubles as the loyalty id, and the fixed +91 prefix above is
                // sent beside it.
                registrationRequest.setLoyaltyId(mobile.getText().toString());
                registrationRequest.setPostalCode(pin.getText().toString());
                registrationRequest.setReferrerCode(refferal_code_et.getText().toString());
                registrationRequest.setRegistrationSource("3");
                // Token is the email (if any) followed by the mobile number
                registrationRequest.setToken(emailText + mobile.getText().toString());
                registrationRequest.setUserName("demo_merchant");

                Log.d("TOKEN", "onClick");
                // The chain runs in order: the mobile domain check, then mobile existence, where
                // false means the number is not registered and the chain goes on, then the email
                // domain check, then email existence, where false also means go on, and finally
                // the registration call. Any other outcome stops the chain.
                OTPController.getInstance().checkGetMobileEmailDomain(context, Constants.ACTION_MOBILE_DOMAIN, mobile.getText().toString(), new OTPController.CheckEmailAndMobileDomainCallback() {
                    @Override
                    public void onDomainResponse(Boolean status) {
                        if (status) {
                            OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_MOBILE_EXISTENCY, mobile.getText().toString(), mobile, new OTPController.CheckEmailAndMobileExistencyCallback() {
                                @Override
                                public void onExistencyResponse(Boolean status) {
                                    // A true existence result for the mobile stops the chain,
                                    // hides the dialog and enables registeration_ll again without
                                    // a message here.
                                    if (!status) {
                                        emailtext = email.getText().toString();
                                        // The domain is cut exactly as in onFocusChange: the text
                                        // after the first @, cut at the first ".com".
                                        String admin= emailtext.substring(emailtext.indexOf("@") +1);
                                        Log.d("RegistrationActivity", admin);
                                        String arr[] = admin.split("\\.com");
                                        String domain = arr[0];
                                        OTPController.getInstance().checkGetMobileEmailDomain(context, 0, domain, new OTPController.CheckEmailAndMobileDomainCallback() {
                                            @Override
                                            public void onDomainResponse(Boolean status) {
                                                AppController.getInstance().hideProgressDialog();
                                                if (status) {
                                                    email.setError(null);

                                                    OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_EMAIL_EXISTENCY, email.getText().toString(), email, new OTPController.CheckEmailAndMobileExistencyCallback() {
                                                        @Override
                                                        public void onExistencyResponse(Boolean status) {
                                                            // A true result here means the email is already
                                                            // known; the chain ends with the form enabled again
                                                            // and the dialog hidden.
                                                            if (!status) {
                                                                OTPController.getInstance().getRegistrationResponseCallback(context, registrationRequest, new OTPController.RegistrationCallback() {
                                                                    @Override
                                                                    public void onRegistrationCallbackResponse(Boolean status, String responseMsg) {
                                                                        // On success, the alert is posted to the UI thread
                                                                        // and its button runs onBackPressed. On failure, an
                                                                        // enrolment-failure alert also returns through
                                                                        // onBackPressed and enables the form again.
                                                                        if (status) {
                                                                            AppController.getInstance().hideProgressDialog();
                                                                            runOnUiThread(() -> registrationSuccessAlertMessage(context, () -> onBackPressed()));
                                                                            registeration_ll.setEnabled(true);
                                                                        } else {
                                                                            AppController.getInstance().hideProgressDialog();
                                                                            setAlertMessage(context, context.getResources().getString(R.string.ENROLL_FAILURE), new ConnectionAndDialogue.CallBackAlert() {
                                                                                @Override
                                                                                public void onAlertResponse() {
                                                                                    onBackPressed();
                                                                                    registeration_ll.setEnabled(true);
                                                                                }
                                                                            });
                                                                        }

                                                                    }
                                                                });
                                                            } else {
                                                                registeration_ll.setEnabled(true);
                                                                    AppController.getInstance().hideProgressDialog();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // The email domain was refused, so the field is
                                                    // cleared and marked invalid, and the form can be
                                                    // submitted again.
                                                    AppController.getInstance().hideProgressDialog();
                                                    email.setError("Invalid email Id");
                                                    email.setText("");
                                                    registeration_ll.setEnabled(true);
                                                }

                                            }
                                        });

                                    } else {
                                        AppController.getInstance().hideProgressDialog();
                                        registeration_ll.setEnabled(true);
                                    }
                                }
                            });
                        } else {
                            // The number's domain was refused, so the field is cleared and marked
                            // invalid, and registeration_ll is enabled again.
                            AppController.getInstance().hideProgressDialog();
                            if (!status) {
                                mobile.setError("Invalid Mobile Number");
                                mobile.setText("");
                                registeration_ll.setEnabled(true);
                            }
                        }


                    }
                });


            }
        }

    }


    /**
     * Hides the soft keyboard using the focused view's window token. With no focused view, nothing
     * happens.
     */
    @Override
    public void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Empty override; this screen takes no action on this event.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    /**
     * Empty override; location results are not used on this screen.
     */
    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }
}
