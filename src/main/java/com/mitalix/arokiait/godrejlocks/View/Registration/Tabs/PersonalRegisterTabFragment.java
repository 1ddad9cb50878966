/*
 * Collects a user's personal registration details on the first tab of a registration flow. It
 * loads state, district, city and language choices through SOAP requests sent by
 * AddressController, and checks the mobile number and email against the server through
 * OTPController. onViewCreated wires the click and focus listeners and calls
 * SpinnerLoadingListing, which fills the spinners and attaches their selection listeners; picking
 * a state chains district and city lookups for that state's id. The spinner listeners and the
 * date-picker callback store each pick in the mSelected fields and the date text views, and
 * nextClick validates them in order before writing them into the host activity's
 * RegistrationRequest. One lastClickTime clock debounces the date pickers, gender changes,
 * focus-loss checks and the Next button, so an event on one can swallow another inside its window.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration.Tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DistrictAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.LanguageAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.StateAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.CircleTransformOffline;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.Utils.DatePickerFragment;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.CommonAdapter;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.OTPController;
import com.mitalix.arokiait.godrejlocks.View.Registration.AddressController;
import com.mitalix.arokiait.godrejlocks.View.Registration.RegistrationNewActivity;
import com.tfb.fbtoast.FBToast;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;
import com.vmb.fileSelect.ProgressDialogue;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Implements the click, focus-change and calendar callbacks itself, so one instance handles the
 * Next and photo buttons, focus loss on the mobile and email fields, and both date results. Every
 * cast of getActivity() assumes the host is RegistrationNewActivity.
 */
public class PersonalRegisterTabFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, DatePickerFragment.CalenderCallBack {
    /**
     * Set from getActivity() in onCreateView and used for every request, dialog and resource
     * lookup, so the callbacks below expect the fragment to still be attached when they run.
     */
    Context context;
    @BindView(R.id.dob)
    TextView mDob;
    @BindView(R.id.date_parent_view)
    LinearLayout dateParentView;
    /**
     * Shared debounce clock in elapsed-realtime milliseconds. The date pickers and registerMe use
     * a 1500 ms window, and the gender listener and onFocusChange use 1000 ms, so each one that
     * passes resets the window for all the others.
     */
    private long lastClickTime = 0L;
    private State mSelectedState;

    /**
     * MobilePattern needs exactly ten digits with a first digit from 6 to 9: "9123456789" matches
     * and "5123456789" does not. DOB holds the server-format date string from the picker, which
     * the age check splits on "-".
     */
    String MobilePattern = "[6-9][0-9]{9}", DOB, DOBTXT, mobiles;
    /**
     * Whole years between the chosen birth date and today; it is computed in OnCalenderClickResult
     * and checked against 18 there.
     */
    int age;
    @BindView(R.id.reg_gender_spinner)
    Spinner gender;
    /**
     * Holds the CommonSpinner whose name is sent as the gender in the request; it is replaced
     * whenever the gender spinner reports a selection.
     */
    private CommonSpinner mSelectedGender;
    @BindView(R.id.reg_language_spinner)
    Spinner langugaeSpinner;
    @BindView(R.id.general_photo_btn)
    LinearLayout mProfilePhotoBtn;
    @BindView(R.id.general_profile_photo)
    ImageView mProfilePhoto;
    String error = "";
    @BindView(R.id.reg_state_spinner)
    Spinner stateSpinner;
    @BindView(R.id.reg_nativeState_spinner)
    Spinner native_stateSpinner;
    @BindView(R.id.reg_district_spinner)
    Spinner districtSpinner;
    @BindView(R.id.reg_city_spinner)
    Spinner citySpinner;
    @BindView(R.id.mobile_et)
    EditText mobile;
    @BindView(R.id.name_et)
    EditText name;
    @BindView(R.id.address_et)
    EditText address;
    @BindView(R.id.email_et)
    EditText email;
    @BindView(R.id.pin_et)
    EditText pin;
    @BindView(R.id.next_btn)
    TextView mNextBtn;
    /**
     * Copied from the host activity at the end of onViewCreated and passed unchanged as the
     * referrer code.
     */
    String refferal_code_et = "";
    @BindView(R.id.registrationHost)
    LinearLayout registrationHost;
    /**
     * Last email text handed to the domain and existence checks; both the focus-loss path and the
     * Next chain overwrite it before use.
     */
    String emailtext="";
    @BindView(R.id.registeration_ll)
    LinearLayout registeration_ll;
    @BindView(R.id.reset_btn)
    TextView mResetSpinnerValue;
    private City mSelectedCity;
    private District mSelectedDistrict;
    /**
     * Records which view failed validation last; nextClick resets it to null on the success
     * branch.
     */
    View focusView = null;
    private Language mSelectedlanguage;
    @BindView(R.id.anniversary_date_parent_view)
    LinearLayout mAniversaryDateParentView;
    @BindView(R.id.anniversary_date)
    TextView mAnniversaryDate;
    /**
     * Filled by the file picker callback. mProfileImagePath holds the picked image as Base64, and
     * while it is empty nextClick stops at its first check and asks for a profile image.
     */
    private String fileExtenstion = "", fileName = "", mProfileImagePath = "";
    /**
     * Native state pick; nextClick checks it only for null, unlike mSelectedState, which must also
     * not have id -1.
     */
    private State mSelectedNativeState;

    /**
     * The given bundle is attached with setArguments before the fragment is returned.
     */
    public static PersonalRegisterTabFragment newInstance(Bundle args) {
        PersonalRegisterTabFragment fragment = new PersonalRegisterTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_register_tab, container, false);
        // Flips AppCompat's static, process-wide switch that lets vector drawables be loaded from
        // resources in compat views; it runs on every view creation.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        context = getActivity();
        // Binds the @BindView fields to this view; they stay null until this runs, so
        // onViewCreated and every listener depend on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RegistrationNewActivity) getActivity()).disableTab(1);
        ((RegistrationNewActivity) getActivity()).disableTab(2);
        // Tabs 1 and 2 of the host are disabled just above. In the shown code the way forward is
        // selectFragment(1), reached only at the end of nextClick's server check chain.
        mNextBtn.setOnClickListener(this);
        mProfilePhotoBtn.setOnClickListener(this);
        // Fills the spinners once here; the reset button runs the same method again, which
        // rebuilds the city and district placeholders and reloads states and languages.
        SpinnerLoadingListing();
        mResetSpinnerValue.setOnClickListener(view1 -> SpinnerLoadingListing());
        // Only the mobile and email fields get focus checks; losing focus with text in them starts
        // the server domain and existence checks in onFocusChange.
        mobile.setOnFocusChangeListener(this);
        email.setOnFocusChangeListener(this);
        // Gender options carry ids 1 to 3, but only the chosen name is sent, through setGender in
        // nextClick.
        ArrayList<CommonSpinner> genderArrayList = new ArrayList<>();
        com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner male = new CommonSpinner();
        male.setId(1);
        male.setName("Male");
        com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner female = new CommonSpinner();
        female.setId(2);
        female.setName("Female");
        com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner both = new CommonSpinner();
        both.setId(3);
        both.setName("Dont want to disclose");
        genderArrayList.add(male);
        genderArrayList.add(female);
        genderArrayList.add(both);
        gender.setAdapter(new CommonAdapter(context, R.layout.spinner_popup_row, genderArrayList));
        // Default matching list position 0. The gender listener stores the selection before it
        // reads the debounce clock, and nextClick calls mSelectedGender.getName() without a null
        // check.
        CommonSpinner selectedMaleGener = new CommonSpinner();
        selectedMaleGener.setId(1);
        selectedMaleGener.setName("Male");
        mSelectedGender = selectedMaleGener;
        // The DOB picker is opened with request id Constants.FROMDATE_ACTION, which
        // OnCalenderClickResult uses to run the age check. A second tap within 1500 ms of any
        // debounced event is ignored.
        dateParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                DOBTXT = "NormalDOB";
                // Shown through the activity's framework fragment manager, under the tag "DATE
                // PICKER".
                new DatePickerFragment(PersonalRegisterTabFragment.this, Constants.FROMDATE_ACTION).show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");

            }
        });
        // The anniversary picker uses request id 3, which OnCalenderClickResult routes to
        // mAnniversaryDate with no age check.
        mAniversaryDateParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                new DatePickerFragment(PersonalRegisterTabFragment.this, 3).show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");

            }
        });

        // Read once when the view is created, so a later change to the activity's referral_code is
        // not picked up here.
        refferal_code_et = ((RegistrationNewActivity) getActivity()).referral_code;
    }

    /**
     * Returns before touching any adapter or listener when offline, so on a first offline load the
     * state, district, city, native-state and language listeners are never attached. Otherwise it
     * opens the progress dialog, which the language callback at the end closes, resets the
     * dependent spinners and sends the state and language requests.
     */
    private void SpinnerLoadingListing() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost,context.getResources().getString(R.string.INTERNET_ALERT));
            return;
        }

        AppController.getInstance().showProgressDialog(context);
        // Moves the language spinner back to its first row before the language list is fetched
        // again.
        langugaeSpinner.setSelection(0);
        // City and district start with a single placeholder whose id is -1; nextClick treats -1 as
        // "not selected", so the user must pick a state first to get real rows.
        ArrayList<City> lstCity = new ArrayList<>();
        City city = new City();
        city.setCity_id(-1);
        city.setCity_name(context.getResources().getString(R.string.select_city));

        lstCity.add(0, city);
        CityAdapter cityAdapter = new CityAdapter(context, android.R.layout.simple_spinner_item, lstCity);
        citySpinner.setAdapter(cityAdapter);

        ArrayList<District> lstDistrict = new ArrayList<>();
        District state1 = new District();
        state1.setDistrict_id(-1);
        state1.setDistrict_name(context.getResources().getString(R.string.select_district));
        lstDistrict.add(0, state1);
        DistrictAdapter districtAdapter = new DistrictAdapter(context, android.R.layout.simple_spinner_item, lstDistrict);
        districtSpinner.setAdapter(districtAdapter);

        // Each gender change that passes the 1000 ms check resets lastClickTime, so pressing Next
        // within 1500 ms afterwards makes registerMe return early.
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedGender = (CommonSpinner) adapterView.getItemAtPosition(i);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // SOAP envelope for the state list: action type 2, active rows only, sorted by state name
        // ascending from index 1 and filtered by Constants.COUNTRY_ID, with a WS-Security username
        // token in the header.
        final String bodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://loyalty-program.example/Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetStateDetailsMobileApp>\n" +
                "        <arok:stateRetrieveRequest>\n" +
                "         <arok1:ActionType>2</arok1:ActionType>\n" +
                "           <arok1:IsActive>true</arok1:IsActive>\n" +
                "           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n" +
                "           <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                "           <arok1:StartIndex>1</arok1:StartIndex>\n" +
                "           <arok2:CountryID>"+Constants.COUNTRY_ID+"</arok2:CountryID>\n" +
                "        </arok:stateRetrieveRequest>\n" +
                "      </arok:GetStateDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The state spinner itself is handed to getStateDetails. The callback only feeds
        // native_stateSpinner: the same returned list on success, or a single placeholder with id
        // -1 on failure.
        AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE, bodyTemplate, -1, stateSpinner, new AddressController.StateBindCallback() {
            @Override
            public void onStateServiceResponse(Boolean getStatus, ArrayList<State> getList) {
                if (getStatus) {
                    native_stateSpinner.setAdapter(new StateAdapter(context, android.R.layout.simple_spinner_item, getList));
                } else {
                    ArrayList<State> lstState = new ArrayList<>();
                    State state1 = new State();

                    state1.setStateName(context.getResources().getString(R.string.select_state));
                    state1.setStateId(-1);
                    lstState.add(state1);
                    native_stateSpinner.setAdapter(new StateAdapter(context, android.R.layout.simple_spinner_item, lstState));
                }
            }
        });

        // Any selection whose id is not -1 starts both a district and a city request for that
        // state. Picking the placeholder leaves the district and city spinners holding whatever
        // they last had.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedState = (State) adapterView.getItemAtPosition(i);

                if (mSelectedState.getStateId() != -1) {
                    AppController.getInstance().showProgressDialog(context);
                    // District request body with the selected state's id concatenated in; it is
                    // built fresh on each selection.
                    final String bodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://loyalty-program.example/Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Loyalty.Program.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>" +
                            "   <soapenv:Body>\n" +
                            "          <arok:GetDistrictDetails>\n" +
                            "         <arok:ObjDistrictRetrieveRequest>\n" +
                            "      <arok2:StateId>" + mSelectedState.getStateId() + "</arok2:StateId>\n" +
                            "    </arok:ObjDistrictRetrieveRequest>\n" +
                            "      </arok:GetDistrictDetails>\n" +
                            "    </soapenv:Body>\n" +
                            "</soapenv:Envelope>";
                    // On failure the district spinner falls back to one -1 placeholder and the
                    // dialog is hidden. On success only the state spinner's background is reset,
                    // so closing the dialog is left to the city callback.
                    AddressController.getInstance().getDistricrtDetails(context, Constants.BIND_DISTRICT, bodyTemplate, -1, districtSpinner, (getStatus, getList) -> {
                        if (!getStatus) {
                            ArrayList<District> lst = new ArrayList<>();
                            District state1 = new District();
                            state1.setDistrict_name(context.getResources().getString(R.string.select_district));
                            state1.setDistrict_id(-1);
                            lst.add(state1);
                            districtSpinner.setAdapter(new DistrictAdapter(context, Constants.BIND_DISTRICT, lst));
                            AppController.getInstance().hideProgressDialog();
                            return;
                        }
                        stateSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));

                    });

                    // Opens the dialog a second time so the district and city requests are in
                    // flight together.
                    AppController.getInstance().showProgressDialog(context);
                    // City request body: action type 2, active cities of the selected state,
                    // sorted by city name ascending.
                    final String bodyTemplate1 = " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://loyalty-program.example/Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>" +
                            "    <soapenv:Body>\n" +
                            "      <arok:GetCityDetails>\n" +
                            "        <arok:cityRetrieveRequest>\n" +
                            "            <arok1:ActionType>2</arok1:ActionType>\n" +
                            "            <arok1:IsActive>true</arok1:IsActive>\n" +
                            "            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n" +
                            "            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                            "            <arok2:StateId>" + mSelectedState.getStateId() + "</arok2:StateId>\n" +
                            "        </arok:cityRetrieveRequest>\n" +
                            "      </arok:GetCityDetails>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>";
                    // Both branches hide the dialog. On failure the city spinner is reset to a
                    // single -1 placeholder, which nextClick rejects.
                    AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, bodyTemplate1, -1, citySpinner, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean getStatus, ArrayList<City> getList) {
                            if (!getStatus) {
                                ArrayList<City> lst = new ArrayList<>();
                                City city = new City();
                                city.setCity_name(context.getResources().getString(R.string.select_city));
                                city.setCity_id(-1);
                                lst.add(city);
                                citySpinner.setAdapter(new CityAdapter(context, Constants.BIND_CITY, lst));
                                AppController.getInstance().hideProgressDialog();
                                return;
                            }
                            citySpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // While offline a district pick is not recorded, and mSelectedDistrict keeps its previous
        // value, or null if nothing was picked before.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showSnackbar(registrationHost,"Please check your internet connection !");

                    return;
                }
                mSelectedDistrict = (District) adapterView.getItemAtPosition(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every pick is stored, including a placeholder; the white background is restored only for
        // a positive id.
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

        // Stores every city pick; an id of -1 later fails nextClick's city check, and only
        // positive ids reset the background.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedCity = (City) adapterView.getItemAtPosition(i);
                if (mSelectedCity.getCity_id() > 0) {
                    citySpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stores every language pick; nextClick rejects a null or -1 language, and only positive
        // ids reset the background.
        langugaeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedlanguage = (Language) adapterView.getItemAtPosition(i);
                if (mSelectedlanguage.getLanguageId() > 0) {
                    langugaeSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Log.d("ENCRYP_TEST", AppController.getInstance().encryptionBeforeRegd(context, "9876500000", "YOUR_ENCRYPTION_KEY"));
        // Attribute request with action type 18 whose result fills the language spinner.
        final String bodyLangTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://loyalty-program.example/Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Loyalty.Core.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_WSSE_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_WSSE_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetAttributeDetailsMobileApp>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "            <arok1:ActionType>18</arok1:ActionType>\n" +
                "         </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Hides the dialog opened at the top of this method in both branches. On failure the
        // spinner holds one -1 placeholder, so nextClick asks for a language.
        AddressController.getInstance().getLanguageDetails(context, Constants.BIND_LANGUAGE, bodyLangTemplate, -1, langugaeSpinner, new AddressController.LaguageBindCallback() {
            @Override
            public void onLanguageServiceREsponse(Boolean getStatus, ArrayList<Language> getList) {
                if (!getStatus) {
                    Language language = new Language();
                    language.setLanguageValue(context.getResources().getString(R.string.select_language));
                    language.setLanguageId(-1);
                    ArrayList<Language> arrLang = new ArrayList<>();
                    arrLang.add(language);
                    langugaeSpinner.setAdapter(new LanguageAdapter(context, android.R.layout.simple_spinner_item, arrLang));
                }
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id: Next starts registerMe, and the photo button opens the image
        // picker.
        switch (view.getId()) {
            case R.id.next_btn:
                registerMe();
                break;
            case R.id.general_photo_btn:
                // The picker is limited to images. Its callback stores extension, file name and
                // Base64 content, then shows the bitmap through CircleTransformOffline with 2 px
                // padding.
                FileSelector.INSTANCE.requiredFileTypes(FileType.IMAGES).open(getActivity(), new FileSelectorCallBack() {
                    @Override
                    public void onResponse(FileSelectorData fileSelectorData) {
                        fileExtenstion = fileSelectorData.getExtension();
                        fileName = fileSelectorData.getFileName();
                        mProfileImagePath = fileSelectorData.getResponseInBase64();
                        CircleTransformOffline circleTransformOffline = new CircleTransformOffline(fileSelectorData.getImageBitmap());
                        mProfilePhoto.setImageDrawable(circleTransformOffline);
                        mProfilePhoto.setPadding(2, 2, 2, 2);
                    }
                });
                // Runs as soon as open returns. If no image has been stored by then, the picker
                // library's progress dialogue is dismissed.
                if (mProfileImagePath.isEmpty()) {
                    ProgressDialogue.INSTANCE.dismissDialog();
                }
                break;
        }
    }

    //mobile number 10 digit validation
    private boolean isMobileValid(String mobileno) {
        // String.matches needs the whole string to fit, so "+919123456789" or a number with spaces
        // fails.
        return (mobileno.matches(MobilePattern));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Works only on focus loss with non-empty text, and is skipped if any debounced event
        // happened in the last 1000 ms.
        String value = ((EditText) view).getText().toString();
        if (!b && !TextUtils.isEmpty(value)) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            switch (view.getId()) {
                case R.id.mobile_et:
                    // While offline the mobile field is left as typed and only a toast is shown;
                    // the server checks are skipped.
                    if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                        FBToast.infoToast(context, "Please check your internet connection !", 0);
                        return;
                    }
                    mobiles = mobile.getText().toString();
                    // A number failing MobilePattern is cleared at once. A matching one goes
                    // through the server domain check and then the existence check in
                    // mobileNumberExistOrNot.
                    if (!isMobileValid(value)) {
                        mobile.setError("Invalid Mobile Number");
                        mobile.setText("");
                    } else if (!mobiles.isEmpty() && (mobiles.length() >= 10)) {
                        mobile.setError(null);
                        AppController.getInstance().showProgressDialog(context);
                        OTPController.getInstance().checkGetMobileEmailDomain(context, Constants.ACTION_MOBILE_DOMAIN, value, new OTPController.CheckEmailAndMobileDomainCallback() {
                            @Override
                            public void onDomainResponse(Boolean getStatus) {
                                // mobileNumberExistOrNot opens its own dialog and hides it when
                                // its reply comes. A false domain reply hides the dialog here and
                                // clears the field.
                                if (getStatus) {
                                    mobileNumberExistOrNot();
                                } else {
                                    AppController.getInstance().hideProgressDialog();
                                    mobile.setError("Invalid Mobile Number");
                                    mobile.setText("");
                                }
                            }
                        });
                    } else {
                        mobile.setError(context.getResources().getString(R.string.enter_valid_mobileno));
                        focusView = mobile;
                    }
                    break;
                case R.id.email_et:
                    // A failed format check clears the field. A passing address goes to the domain
                    // check without a connectivity check or a dialog being opened first.
                    if (!isValidEmail(value)) {
                        email.setError("Invalid email Id");
                        email.setText("");
                    } else {
                        emailtext=value;
                        String s = emailtext.substring(emailtext.indexOf("@")+1);
                      Log.d("PersonalRegisterTabFragment",s);
                        String[] parts =s.split("\\.com");
                        // The email domain check uses action 0 and reads its result as the mobile
                        // check does: true means the domain is acceptable, false rejects and
                        // clears the field.
                        OTPController.getInstance().checkGetMobileEmailDomain(context, 0, parts[0], new OTPController.CheckEmailAndMobileDomainCallback() {
                            @Override
                            public void onDomainResponse(Boolean getStatus) {
                                // Hides the dialog before branching. On success EmailExistOrNot
                                // opens a new one for the existence request.
                                AppController.getInstance().hideProgressDialog();
                                if (getStatus) {
                                    email.setError(null);
                                    EmailExistOrNot(emailtext);
                                } else {
                                    AppController.getInstance().hideProgressDialog();
                                    email.setError("Invalid email Id");
                                    email.setText("");
                                }
                            }
                        });

                    }
                    break;
            }

        }
    }


    /**
     * Null or empty input returns false without running the regex; otherwise the whole text must
     * match Android's Patterns.EMAIL_ADDRESS.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Opens the dialog and hides the keyboard before the existence request. The email field is
     * passed along, and the callback only hides the dialog, ignoring the returned status.
     */
    private void EmailExistOrNot(String value) {
        AppController.getInstance().showProgressDialog(context);
        hideKeyboard(getActivity());
        OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_EMAIL_EXISTENCY, value, email, new OTPController.CheckEmailAndMobileExistencyCallback() {
            @Override
            public void onExistencyResponse(Boolean getStatus) {
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    /**
     * Reads the mobile text when it is called, not the value checked before. Like EmailExistOrNot,
     * its callback only hides the dialog.
     */
    private void mobileNumberExistOrNot() {
        AppController.getInstance().showProgressDialog(context);
        hideKeyboard(getActivity());
        OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_MOBILE_EXISTENCY, mobile.getText().toString(), mobile, new OTPController.CheckEmailAndMobileExistencyCallback() {
            @Override
            public void onExistencyResponse(Boolean getStatus) {
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    public void hideKeyboard(Activity activity) {
        // Does nothing when no view in the activity has focus; the input service is fetched from
        // getActivity(), not from the parameter.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void OnCalenderClickResult(String selectedDate, String selectedServerFormat, Integer requestId) throws ParseException {
        try {

            // Routes on the picker's request id: FROMDATE_ACTION runs the birth date path, 3 fills
            // the anniversary field, and any other id changes nothing.
            if (requestId == Constants.FROMDATE_ACTION) {
                // The visible date and DOB are set before the age check, so a rejected date leaves
                // DOB holding it while the view is cleared.
                mDob.setText(selectedDate);
                DOB = selectedServerFormat;

                // Expects year-month-day. Example: a birth year 18 years before now gives age 18;
                // born in month 8, day 20 and checked in month 5, the month test cuts it to 17,
                // and the date is rejected.
                String[] age_string = DOB.split("-");
                int year = Integer.parseInt(age_string[0]);
                Calendar today = Calendar.getInstance();
                int currentyear = today.get(Calendar.YEAR);
                age = currentyear - year;
                int month = Integer.parseInt(age_string[1].trim());
                // Keeps only the leading digits of the day part, so "20T00:00:00" becomes 20.
                int day = Integer.parseInt(age_string[2].trim().replaceAll("\\D.*", ""));
                // Calendar.MONTH counts from 0, hence the +1 before comparing with the parsed
                // month.
                if (today.get(Calendar.MONTH) + 1 < month
                        || (today.get(Calendar.MONTH) + 1 == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
                    age--;
                }

                // Under 18 the alert is shown and the DOB text cleared, so nextClick, which tests
                // that text, will ask for a DOB again.
                if (age < 18) {
                    AppController.getInstance().setAlertMessage(context, getString(R.string.age));
                    mDob.setText("");

                    return;
                }


            } else if (requestId == 3) {
                mAnniversaryDate.setText(selectedDate);
            }

        } catch (Exception e) {
            // Any parse or index failure is only logged; fields set before the failure keep their
            // new values.
            Log.e("Callender", "ErrorCallender " + e.getMessage());
        }
    }


    private boolean isValidMobile(String phone) {

        // Rejects numbers made only of letters and five listed repeated or sequential numbers such
        // as "9999999999", then needs 10 to 12 characters. Unlike MobilePattern, it accepts a
        // leading digit below 6.
        String strPattern = "[a-zA-Z]+";
        String wrongM = "9999999999|8888888888|7777777777|1234567890|9876543210";
        if (Pattern.matches(strPattern, phone) || Pattern.matches(wrongM, phone)) {
            mobile.requestFocus();

            return false;
        }
        return phone.length() >= 10 && phone.length() <= 12;
    }

    public void registerMe() {
        // The layout is disabled before the debounce and connectivity checks. Only the failure
        // branches of the server chain in nextClick enable it again; local validation failures do
        // not.
        registeration_ll.setEnabled(false);
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Offline Next shows the snackbar and stops before any field is read.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost,context.getResources().getString(R.string.INTERNET_ALERT));
            return;
        }
        nextClick();

    }

    /**
     * Checks run in a fixed order and only the first failure is reported: photo, name, mobile,
     * address, state, district, city, pin, DOB, language. A null mSelectedState, mSelectedNativeState
     * or mSelectedlanguage is reported as an unselected state or language.
     */
    private void nextClick() {
        Log.d("ON CLICK", "CLICK ACTION WORKING OR NOT");
        // The keyboard is hidden first so snackbars and field errors are not covered.
        hideKeyboard(getActivity());
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(registrationHost,context.getResources().getString(R.string.INTERNET_ALERT));
            return;
        }
        String EmailID = email.getText().toString();
        mobiles = mobile.getText().toString();
        String pincode = pin.getText().toString();
        // Field values are read once above; the email and mobile are read from the fields again
        // later during the server chain.
        if (mProfileImagePath.isEmpty()) {
            AppController.getInstance().showSnackbar(registrationHost, "Please upload profile image");
        } else {
            // Blank or whitespace-only names fail. The non-null test always passes because
            // toString never returns null.
            if (name.getText().toString() != null && !TextUtils.isEmpty(name.getText().toString()) && !TextUtils.isEmpty(name.getText().toString().trim())) {
                // Needs at least 10 characters and isValidMobile; a failure focuses the mobile
                // field and sets an error without clearing it.
                if (!mobiles.isEmpty() && (mobiles.length() >= 10) && (isValidMobile(mobiles))) {
                    if (address.getText().toString() != null && !TextUtils.isEmpty(address.getText().toString()) && !TextUtils.isEmpty(address.getText().toString().trim())) {
                        // A null native state fails here with the same "Please select State"
                        // message as an unselected current state.
                        if (mSelectedState == null || mSelectedNativeState == null || mSelectedState.getStateId() == -1) {
                            AppController.getInstance().showSnackbar(registrationHost, "Please select State");
                            focusView = stateSpinner;
                        } else if (mSelectedDistrict == null || mSelectedDistrict.getDistrict_id() == -1) {
                            AppController.getInstance().showSnackbar(registrationHost, "Please select District");
                            focusView = districtSpinner;
                        } else if (mSelectedCity == null || mSelectedCity.getCity_id() == -1) {
                            AppController.getInstance().showSnackbar(registrationHost, "Please select City");
                            focusView = citySpinner;
                        } else if (!TextUtils.isEmpty(pincode) && pincode.length() >= 6) {
                            // Checks the visible DOB text, which the age check clears on
                            // rejection, not the DOB field.
                            if (TextUtils.isEmpty(mDob.getText())) {
                                AppController.getInstance().showSnackbar(registrationHost, "Please Select DOB");
                                focusView = mDob;
                            } else if (mSelectedlanguage == null || mSelectedlanguage.getLanguageId() == -1) {
                                AppController.getInstance().showSnackbar(registrationHost, "Please Select Language");
                                focusView = langugaeSpinner;
                            } else {
                                String token = "";
                                error = "";
                                focusView = null;
                                AppController.getInstance().showProgressDialog(context);
                                // Writes into the activity's registrationRequest object rather
                                // than a new one, and does so before the server checks, so values
                                // stay there even if a check later fails.
                                RegistrationRequest registrationRequest = ((RegistrationNewActivity) getActivity()).registrationRequest;
                                registrationRequest.setAddress(address.getText().toString());
                                registrationRequest.setFIrstName(name.getText().toString());
                                registrationRequest.setMobile(mobile.getText().toString());
                                registrationRequest.setProfileImage(mProfileImagePath);
                                // Email is optional; when present it becomes the front of the
                                // token, otherwise an empty email is sent.
                                if (!TextUtils.isEmpty(email.getText().toString())) {
                                    token = email.getText().toString();
                                    registrationRequest.setEmail(email.getText().toString());
                                } else {
                                    registrationRequest.setEmail("");
                                }
                                registrationRequest.setCityId(mSelectedCity.getCity_id().toString());
                                registrationRequest.setCountryId(Constants.COUNTRY_ID.toString());
                                registrationRequest.setNativeStateId(mSelectedNativeState.getStateId().toString());
                                registrationRequest.setStateId(mSelectedState.getStateId().toString());
                                // Both dates go through dateAPIFormat2; the anniversary text may
                                // still be empty if no anniversary was picked.
                                registrationRequest.setBirthday(AppController.getInstance().dateAPIFormat2(mDob.getText().toString()));
                                registrationRequest.setAnniversaryDate(AppController.getInstance().dateAPIFormat2(mAnniversaryDate.getText().toString()));
                                registrationRequest.setGender(mSelectedGender.getName());
                                // Merchant user name, user name, mobile prefix and registration
                                // source are fixed values, and the loyalty id is the mobile
                                // number.
                                registrationRequest.setCurrentMerchantUserName("LoyaltyAdmin");
                                registrationRequest.setDistrict(mSelectedDistrict.getDistrict_id().toString());
                                registrationRequest.setLanguageId(mSelectedlanguage.getLanguageId().toString());
                                registrationRequest.setMobilePrefix("+91");
                                registrationRequest.setLoyaltyId(mobile.getText().toString());
                                registrationRequest.setPostalCode(pin.getText().toString());
                                registrationRequest.setReferrerCode(refferal_code_et);
                                registrationRequest.setRegistrationSource("3");
                                registrationRequest.setToken(token + mobile.getText().toString());
                                registrationRequest.setUserName("LoyaltyAdmin");
                                Log.d("TOKEN", "onClick: " + email.getText().toString() + mobile.getText().toString());
                                if (registrationRequest != null) {
                                    // Chain before moving on: the mobile domain check must return
                                    // true, then the mobile existence check must return false. If
                                    // an email was typed, the email domain check must return true
                                    // and the email existence check must return false. Only then
                                    // is tab 1 selected. Each failure hides the dialog and
                                    // re-enables registeration_ll.
                                    OTPController.getInstance().checkGetMobileEmailDomain(context, Constants.ACTION_MOBILE_DOMAIN, mobile.getText().toString(), new OTPController.CheckEmailAndMobileDomainCallback() {
                                        @Override
                                        public void onDomainResponse(Boolean getStatus) {
                                            if (getStatus) {
                                                OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_MOBILE_EXISTENCY, mobile.getText().toString(), mobile, new OTPController.CheckEmailAndMobileExistencyCallback() {
                                                    @Override
                                                    public void onExistencyResponse(Boolean getStatus) {
                                                        if (!getStatus) {
                                                            if (!email.getText().toString().isEmpty()) {
                                                                // The email is read from the field again here, so an
                                                                // edit made while the mobile checks ran is the one
                                                                // checked; the domain is cut out as in
                                                                // onFocusChange.
                                                                emailtext = email.getText().toString();
                                                                String s = emailtext.substring(emailtext.indexOf("@") + 1);

                                                                Log.d("PersonalRegisterTabFragment", s);
                                                                String[] parts = s.split("\\.com");

                                                                OTPController.getInstance().checkGetMobileEmailDomain(context, 0, parts[0], new OTPController.CheckEmailAndMobileDomainCallback() {
                                                                    @Override
                                                                    public void onDomainResponse(Boolean getStatus) {
                                                                        // The dialog is hidden before the email existence
                                                                        // request, so that last request runs with no dialog
                                                                        // open.
                                                                        AppController.getInstance().hideProgressDialog();
                                                                        Log.d("PersonalRegisterTabFragment", getStatus.toString());
                                                                        if (getStatus) {
                                                                            email.setError(null);
                                                                            OTPController.getInstance().checkEmailorMobileExistancy(context, Constants.ACTION_EMAIL_EXISTENCY, email.getText().toString(), email, new OTPController.CheckEmailAndMobileExistencyCallback() {
                                                                                @Override
                                                                                public void onExistencyResponse(Boolean getStatus) {
                                                                                    if (!getStatus) {
                                                                                        ((RegistrationNewActivity) getActivity()).selectFragment(1);
                                                                                    } else {
                                                                                        registeration_ll.setEnabled(true);
                                                                                        AppController.getInstance().hideProgressDialog();
                                                                                    }
                                                                                }
                                                                            });
                                                                        } else {
                                                                            AppController.getInstance().hideProgressDialog();
                                                                            email.setError("Invalid email Id");
                                                                            email.setText("");
                                                                            registeration_ll.setEnabled(true);
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                // With no email the chain ends after the mobile
                                                                // checks: the dialog is hidden and tab 1 is
                                                                // selected.
                                                                AppController.getInstance().hideProgressDialog();
                                                                ((RegistrationNewActivity) getActivity()).selectFragment(1);
                                                            }

                                                        } else {
                                                            AppController.getInstance().hideProgressDialog();
                                                            registeration_ll.setEnabled(true);
                                                        }
                                                    }
                                                });
                                            } else {
                                                AppController.getInstance().hideProgressDialog();
                                                // A false mobile domain reply clears the number and
                                                // enables the layout again so the user can retry.
                                                mobile.setError("Invalid Mobile Number");
                                                mobile.setText("");
                                                registeration_ll.setEnabled(true);
                                            }
                                        }
                                    });
                                }

                            }
                        } else {
                            // Pin, address, mobile and name failures set an error on the field and
                            // focus it instead of showing a snackbar.
                            pin.requestFocus();
                            pin.setError("Please enter pin");
                        }
                    } else {
                        address.requestFocus();
                        address.setError("Please enter address");
                    }
                } else {
                    mobile.requestFocus();
                    mobile.setError("Please enter mobile number");
                }
            } else {
                name.requestFocus();
                name.setError("Please enter name");
            }
        }
    }

}
