/*
 * Shows the signed-in customer's profile and lets them edit it or replace their photo, using a
 * read-only panel (profiledetailLL) and an edit panel (edit_profileLL) that edit_profile_img and
 * the back key swap between. setUpUI reads the customer id from shared storage and requests the
 * customer's details with a SOAP envelope. It fills both panels from the reply, then chains
 * requests for states, for the districts and cities of the selected state, and for languages, and
 * tries to preselect each spinner at the customer's saved ids. Spinner listeners keep the current
 * choices in the mSelected fields, which validate and UpdateCustomer read when the update button
 * is pressed. A successful update or photo upload calls setUpUI again, so the whole load runs once
 * more and the screen is rebuilt from the server's data.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.DistrictAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.LanguageAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.StateAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Registration.AddressController;
import com.squareup.picasso.Picasso;
import com.tfb.fbtoast.FBToast;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;
import com.vmb.fileSelect.ProgressDialogue;

import java.util.ArrayList;

public class MyProfileActivity extends BaseActivity  {
    /**
     * Root layout that every "check your internet connection" snackbar on this screen is anchored
     * to.
     */
    @BindView(R.id.profileHost)
    ConstraintLayout profileHost;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.camera_img)
    ImageView camera_img;
    @BindView(R.id.username_tv)
    TextView username_tv ;
    @BindView(R.id.memebershipId_tv)
    TextView memebershipId_tv ;
    @BindView(R.id.usernames_tv)
    TextView usernames_tv;
    /**
     * Editable name field in the edit panel; the TextViews without the trailing "s" show the same
     * values read-only in the detail panel.
     */
    @BindView(R.id.usernames_tvs) EditText usernames_tvs;
    @BindView(R.id.address_tvs)
    EditText address_tvs;
    @BindView(R.id.mobileno_tv)
    TextView mobileno_tv;
    @BindView(R.id.mobileno_tvs)
    TextView mobileno_tvs;
    @BindView(R.id.email_tvs)
    EditText email_tvs;
    @BindView(R.id.email_tv)
    TextView email_tv;
    /**
     * onClick, onBackPressed and a successful update each make one of these two panels visible and
     * hide the other.
     */
    @BindView(R.id.edit_profileLL)
    LinearLayout edit_profileLL;
    @BindView(R.id.profiledetailLL)
    LinearLayout profiledetailLL;
    @BindView(R.id.state_tv)
    TextView state_tv;
    /**
     * Selection here drives the district and city requests made by the state listener.
     */
    @BindView(R.id.state_spnr)
    Spinner state_spnr;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.city_spnr)
    Spinner city_spnr;
    @BindView(R.id.edit_profile_img)
    ImageView edit_profile_img;
    @BindView(R.id.district_tv)
    TextView district_tv;
    /**
     * Although its name ends in "_tvs", this is a Spinner of District items, not a text view.
     */
    @BindView(R.id.district_tvs) Spinner district_tvs;
    @BindView(R.id.preferredlanguage_tv)
    TextView preferredlanguage_tv;
    @BindView(R.id.preferredlanguage_tvs)
    Spinner preferredlanguage_tvs;
    @BindView(R.id.nativestate_tv)
    TextView nativestate_tv;
    /**
     * Filled from the same state list that the state request returns, and preselected at the
     * customer's native state id.
     */
    @BindView(R.id.nativestate_tvs)
    Spinner nativestate_tvs;
    @BindView(R.id.pin_tv)
    TextView pin_tv;
    @BindView(R.id.pin_tvs)
    EditText pin_tvs;
    @BindView(R.id.dob_tv)
    TextView dob_tv;
    @BindView(R.id.dob_tvs)
    TextView dob_tvs;
    @BindView(R.id.gender_tv)
    TextView gender_tv;
    @BindView(R.id.gender_tvs)
    TextView gender_tvs;
    @BindView(R.id.update_btn)
    Button update_btn;
    Context context;
    String id;
    /**
     * Shared position counter for the district, city and language matching loops. Each loop reads
     * it as the index of the current item and sets it back to 0 when done, so it has to be 0
     * whenever a loop starts.
     */
    int i =0;
    /**
     * Last field that validate marked as failing; UpdateCustomer requests focus on it when
     * validation fails.
     */
    View focusView = null;
    /**
     * Newline-separated messages for spinner selections, which have no inline error; validate
     * empties it at the start of each call.
     */
    String error = "";
    String AddressID;
    String genderName;
    /**
     * Extension and file name reported by the file picker for the chosen image.
     */
    private String fileExtenstion = "";
    private String fileName = "";
    /**
     * Holds the chosen image as base64 text from the picker, not a file path; empty means no image
     * has been chosen.
     */
    private String mProfileImagePath = "";
    CommonSpinner mSelectedGender;
    private State mSelectedNativeState;
    private Language mSelectedLanguage;
    /**
     * Profile returned by the last successful details request. The preselection callbacks and
     * UpdateCustomer read ids and unchanged values from it.
     */
    private Customer customers;
    public String mAuthenticityCardImgPath = " ";
    private State mSelectedState;
    private District mSelectedDistrict;
    /**
     * elapsedRealtime of the last click that onClick accepted, used for the one-second debounce.
     */
    private long lastClickTime = 0;
    private City mSelectedCity;
    /**
     * Folder fragment that decides whether a profile image path from the server already contains
     * its folder.
     */
    public String imgFolderPath = "/UploadFiles/CustomerImage/";
    String dates;

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar Up arrow through onBackPressed, so Up closes the edit panel first
        // instead of leaving the screen.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // While editing, back returns to the detail panel and brings back the edit icon instead of
        // finishing the activity.
        if(edit_profileLL.getVisibility()==View.VISIBLE){
            edit_profileLL.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            edit_profileLL.setVisibility(View.GONE);
            profiledetailLL.setVisibility(View.VISIBLE);
            edit_profile_img.setVisibility(View.VISIBLE);
        } else {
            // With the detail panel showing, back falls through to the default behaviour and
            // leaves the screen.
            super.onBackPressed();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each view
        // id in the current content view.
        setContentView(R.layout.activity_my_profile);
        context = this;

        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.my_profile));
        }
        // Makes the menu prepare again so onPrepareOptionsMenu hides the language item and
        // refreshes the badge.
        supportInvalidateOptionsMenu();

        // With no connection setUpUI is skipped, so no field is filled, no spinner gets an adapter
        // or listener, and customers stays null.
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showSnackbar(profileHost,"Please check your internet connection !");
        } else {
            setUpUI();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The language item is hidden on this screen. The badge count is read from shared storage
        // under NOTIFICATION_COUNT each time the menu is prepared.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(),"NOTIFICATION_COUNT"));
        return true;
    }


    @OnClick({R.id.edit_profile_img,R.id.update_btn,R.id.camera_img})
    public void onClick(View view) {
        // Drops clicks that come within 1000 ms of the last accepted one: a click at 5000 ms is
        // accepted, and one at 5600 ms gives 600 < 1000 and is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        // Only accepted clicks move the timestamp, so a stream of fast taps is measured from the
        // first tap.
        lastClickTime = SystemClock.elapsedRealtime();

        // Connectivity is checked on every click, so no panel change, update or picker opens while
        // offline.
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showSnackbar(profileHost,"Please check your internet connection !");
        } else {
            switch (view.getId()) {
                case R.id.edit_profile_img:
                    // Switches to the edit panel and hides the edit icon; onBackPressed or a
                    // successful update reverse this.
                    edit_profile_img.setVisibility(View.GONE);
                    edit_profileLL.setVisibility(View.VISIBLE);
                    profiledetailLL.setVisibility(View.GONE);
                    break;
                case R.id.update_btn:
                    // Runs validation, then sends the update only if every check passes.
                    UpdateCustomer();
                    break;
                case R.id.camera_img:
                    // Opens the picker limited to images; the result arrives later in the
                    // callback, not as a return value.
                    FileSelector
                            .INSTANCE
                            .requiredFileTypes(FileType.IMAGES)
                            .open(MyProfileActivity.this, new FileSelectorCallBack() {
                                @Override
                                public void onResponse(FileSelectorData fileSelectorData) {
                                    // Stores what the picker returned and starts the upload
                                    // straight from the callback.
                                    fileExtenstion = fileSelectorData.getExtension();
                                    fileName = fileSelectorData.getFileName();
                                    mProfileImagePath = fileSelectorData.getResponseInBase64();
                                    submitPicOrText();
                                }
                            });
                    // Runs right after open returns. If no image data has been stored by then, the
                    // picker library's own progress dialog is dismissed.
                    if (mProfileImagePath.isEmpty()){
                        ProgressDialogue.INSTANCE.dismissDialog();
                    }
                    break;
            }
        }
    }

    private void submitPicOrText() {
        // Nothing is sent when no image data is present.
        if (mProfileImagePath.isEmpty()) return;

        // The dialog stays up on success until the reload started by setUpUI hides it; on failure
        // it is hidden below.
        AppController.getInstance().showProgressDialog(context);

        // Sends the base64 image text; the reply reports a status, an image path and an error
        // message.
        UserDetailsController.getInstance().onUpdatePhoto(context,
                mProfileImagePath, new UserDetailsController.UpdateUserProfilePicture() {
                    @Override
                    public void onUpdateUserProfilePicture(Boolean status, String ImagePath,
                                                           String error) {
                        ((MyProfileActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because the result touches views and shows
                                // toasts.
                                if (status){
                                        // Reloads the whole profile so user_img is loaded again
                                        // from the path the server now holds.
                                        setUpUI();
                                        FBToast.infoToast(context,"Profile photo updated successfully",1);
                                        // Reads the login details through AppController and writes
                                        // them back as a string under LOGIN_USER_DETAILS.
                                        LoginUserDetails loginUserDetails = AppController.getInstance().getLoginUserDetails(MyProfileActivity.this);
                                        AppController.getInstance().sharedStorage(context,"LOGIN_USER_DETAILS",AppController.getInstance().convertObjectToString(loginUserDetails));
                                    } else {
                                    // A server error message is shown when present; otherwise a
                                    // generic failure text is shown.
                                    if (error.isEmpty()){
                                        FBToast.infoToast(context, "Failed to update profile photo",0);
                                    } else {
                                        FBToast.infoToast(context, error,0);
                                    }
                                    // On failure nothing else will hide the dialog, so it is
                                    // hidden here.
                                    AppController.getInstance().hideProgressDialog();
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Rebuilds the screen from the server. It is called from onCreate and again after every
     * successful photo or profile update, so each call replaces the spinner adapters and registers
     * the listeners again.
     */
    public void setUpUI() {

        // A mobile number passed in the intent is shown at once and is overwritten when the
        // profile arrives.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mobileno_tv.setText(extras.getString("USER_MOBILE"));
        }
        //For City ArrayAdapter
        ArrayList<City> cityNamesossibleList = new ArrayList<>();

        // Placeholder city with id -1. validate treats -1 as no choice, so the list starts with
        // "select city" until real cities are bound.
        City countrys = new City();
        countrys.setCity_id(-1);
        countrys.setCity_name(context.getResources().getString(R.string.select_city));
        cityNamesossibleList.add(0, countrys);

        CityAdapter cityAdapter = new CityAdapter(context, android.R.layout.simple_spinner_item, cityNamesossibleList);
        city_spnr.setAdapter(cityAdapter);

//For District ArrayAdapter
        ArrayList<District> DistrictNamePossibleList = new ArrayList<>();

        // Same placeholder pattern for districts: id -1 means nothing chosen yet.
        District ds = new District();
        ds.setDistrict_id(-1);
        ds.setDistrict_name(context.getResources().getString(R.string.select_district));
        DistrictNamePossibleList.add(0, ds);

        DistrictAdapter districtNameAdapter = new DistrictAdapter(context, android.R.layout.simple_spinner_item, DistrictNamePossibleList);
        district_tvs.setAdapter(districtNameAdapter);



        // The profile and every address list are requested only when online; otherwise a snackbar
        // is shown at the end of this branch.
        if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                 // The customer id comes from shared storage under CUSTOMERID and is placed into
                 // the request body below.
                 id = AppController.getInstance().sharedRetrive(context,"CUSTOMERID");
                AppController.getInstance().printLog("ID",id.toString());
                // On success this dialog is hidden by the language callback; on failure it is
                // hidden at the end of the details callback.
                AppController.getInstance().showProgressDialog(this);

        // Builds the GetCustomerDetails envelope by string concatenation, with the stored id
        // inserted into the CustomerId element, and a WS-Security username token in the header.
        UserDetailsController.getInstance().getUserData(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetCustomerDetails>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok2:CustomerId>"+id+"</arok2:CustomerId>\n" +
                "          </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>", new UserDetailsController.UserDetailsCallback() {
            @Override
            public void onUserDetailsResponse(Boolean status, Customer customer) {
                // Everything below, including the address list requests, runs only after the
                // profile has been read successfully.
                if(status){
                    // Stored first, because every later callback compares spinner items against
                    // ids held in customers.
                    MyProfileActivity.this.customers = customer;
                    Log.d("TAG", "onUserDetailsResponse: "+customers.getNomineeRelationShip());
                    Log.d("TAG", "onUserDetailsResponse: "+customers.getNominee());
                    // Each value goes to both the read-only view and its editable counterpart, so
                    // both panels show the same data.
                    address_tvs.setText(customers.getAddress());
                    username_tv.setText(customers.getUserName());
                    memebershipId_tv.setText(getString(R.string.membershipid)+" "+customers.getLoyaltyId());
                    usernames_tv.setText(customers.getUserName());
                    usernames_tvs.setText(customers.getUserName());
                    mobileno_tv.setText(customers.getMobile().toString());
                    mobileno_tvs.setText(customers.getMobile().toString());
                    email_tv.setText(customers.getEmail());
                    email_tvs.setText(customers.getEmail());
                    // Missing state, district or city names are shown as empty text rather than
                    // "null".
                    if (customers.getState() == null) {
                        state_tv.setText("");
                    } else {
                        state_tv.setText(customers.getState());
                        Log.d("MyProfileActivity",customer.getStateId()+" "+customers.getState());
                    }

                    if (customers.getDistrict() == null) {
                        district_tv.setText("");
                    } else {
                        district_tv.setText(customers.getDistrict());
                    }

                    if (customers.getCity() == null) {
                        city_tv.setText("");
                    } else {
                        city_tv.setText(customers.getCity());
                    }
                    // A zip of 0 counts as absent and is shown blank; a zip of 560001 is shown as
                    // "560001". The same rule fills the editable pin field below.
                    if (!customers.getZip().toString().equalsIgnoreCase("0")) {
                        pin_tv.setText(customers.getZip().toString());
                    } else {
                        pin_tv.setText("");
                    }
                    if (!customers.getZip().toString().equalsIgnoreCase("0")) {
                        pin_tvs.setText(customers.getZip().toString());
                    } else {
                        pin_tvs.setText("");
                    }
                    preferredlanguage_tv.setText(customers.getLanguage());
                    nativestate_tv.setText(customers.getNativeState());
                    // The server's placeholder date of birth is shown as blank in both date views.
                    if (customers.getDob().equalsIgnoreCase("01/01/0001")) {
                        dob_tv.setText("");
                        dob_tvs.setText("");
                    } else {
                        dob_tv.setText(customers.getDob());
                        dob_tvs.setText(customers.getDob());
                    }
                    // Gender is shown but cannot be edited here; UpdateCustomer sends the gender
                    // from the loaded profile.
                    gender_tvs.setEnabled(false);
                    gender_tvs.setText(customers.getGender());
                    genderName=customer.getGender();

                    gender_tv.setText(customers.getGender());

                    // An image is loaded only when the profile holds a non-empty image path;
                    // otherwise user_img is left as it is.
                    if (customers.getProfileImage() != null &&
                            !customers.getProfileImage().isEmpty()){

                            String imagePath = customer.getProfileImage();
                            // A bare name such as "a.jpg" gets the site root and the image folder
                            // put in front. A path that already has the folder, such as
                            // "~/UploadFiles/CustomerImage/a.jpg", gets only the site root, and
                            // replaceAll then strips every "~", leaving root +
                            // "/UploadFiles/CustomerImage/a.jpg".
                            if (!imagePath.contains(imgFolderPath))
                                imagePath = "https://loyaltyclub.example/UploadFiles/CustomerImage/" + imagePath;
                            else
                                imagePath = "https://loyaltyclub.example" + imagePath;
                        // Picasso fetches the image in the background and sets it on user_img when
                        // it arrives.
                        Picasso.get().load(imagePath.replaceAll("~", ""))
                                .into(user_img);
                        user_img.setVisibility(View.VISIBLE);
                        Log.d("TAG", "run: "+imagePath);
                    }

                    // Requests the active states of the country in Constants.COUNTRY_ID, sorted by
                    // name, and hands state_spnr and -1 to AddressController together with the
                    // reply callback.
                    AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header> <soapenv:Body>\n" +
                            " <arok:GetStateDetailsMobileApp>\n" +
                            " <arok:stateRetrieveRequest>\n" +
                            " <arok1:ActionType>2</arok1:ActionType>\n" +
                            " <arok1:IsActive>true</arok1:IsActive>\n" +
                            " <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n" +
                            " <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                            " <arok1:StartIndex>1</arok1:StartIndex>\n" +
                            " <arok2:CountryID>"+Constants.COUNTRY_ID+"</arok2:CountryID>\n" +
                            " </arok:stateRetrieveRequest>\n" +
                            " </arok:GetStateDetailsMobileApp>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>", -1, state_spnr, new AddressController.StateBindCallback() {
                        @Override
                        public void onStateServiceResponse(Boolean status, ArrayList<State> states) {
                            if(status){
                                // Moves state_spnr to each state whose id equals the customer's.
                                // The loop does not stop at a match, so a later duplicate id would
                                // win.
                                for (int i = 0; i < states.size(); i++) {
                                    if (states.get(i).getStateId()==
                                            customers.getStateId()){
                                        state_spnr.setSelection(i);
                                   }
                                }
                                //For State ArrayAdapter
                                    StateAdapter stateNameAdapters = new StateAdapter(context, android.R.layout.simple_spinner_item, states);
                                    // The native state spinner gets its own adapter over the same
                                    // state list that the state request returned.
                                    nativestate_tvs.setAdapter(stateNameAdapters);

                                    // Same matching pass for the native state, again with no
                                    // break.
                                    for (int i = 0; i < states.size(); i++) {
                                        if (states.get(i).getStateId()==
                                                customers.getNativeStateId()){
                                            nativestate_tvs.setSelection(i);
                                        }
                                    }

                            } else {
                                //For State ArrayAdapter
                                ArrayList<State> stateNamePossibleList = new ArrayList<>();
                                // If the states cannot be loaded, state_spnr holds only a
                                // placeholder with id -1, which validate rejects.
                                State st = new State();
                                st.setStateName(context.getResources().getString(R.string.select_state));
                                st.setStateId(-1);
                                stateNamePossibleList.add(st);

                                StateAdapter stateNameAdapter = new StateAdapter(context, android.R.layout.simple_spinner_item, stateNamePossibleList);
                                state_spnr.setAdapter(stateNameAdapter);
                            }
                        }
                    });
                    // Set inside the profile callback, after customers is known. A spinner keeps
                    // only its most recent OnItemSelectedListener, so this replaces any state
                    // listener registered on state_spnr before it.
                    state_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing the placeholder (id -1) sends no requests, so the district
                            // and city spinners keep their current lists.
                            mSelectedState = (State) parent.getItemAtPosition(position);
                            if (mSelectedState.getStateId() != -1) {
                                AppController.getInstance().showProgressDialog(context);
                                // Districts for the chosen state; its id is concatenated into the
                                // StateId element.
                                AddressController.getInstance().getDistricrtDetails(context, Constants.BIND_DISTRICT, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                                        "<soapenv:Header>\n" +
                                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                        "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                                        "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                                        "</wsse:UsernameToken>\n" +
                                        "</wsse:Security>\n" +
                                        "</soapenv:Header>  <soapenv:Body>\n" +
                                        "      <arok:GetDistrictDetails>\n" +
                                        "         <arok:ObjDistrictRetrieveRequest>\n" +
                                        "            <arok2:StateId>" + mSelectedState.getStateId() + "</arok2:StateId>\n" +
                                        "         </arok:ObjDistrictRetrieveRequest>\n" +
                                        "      </arok:GetDistrictDetails>\n" +
                                        "   </soapenv:Body>\n" +
                                        "</soapenv:Envelope>", -1, district_tvs, new AddressController.DistrictBindCallback() {
                                    @Override
                                    public void onDistrictServiceResponse(Boolean status, ArrayList<District> districtss) {
                                        if (status) {
                                            // Walks the list with the shared counter as the index.
                                            // With districts of ids 5, 7 and 9 and a saved id of
                                            // 7, i is 0 for the first, 1 for the second, and
                                            // setSelection(1) is called.
                                            for (District distric :districtss) {

                                                if (distric.getDistrict_id().equals(customers.getDistrictId())) {
                                                    district_tvs.setSelection(i);
                                                    i=0;
                                                    break;
                                                } else
                                                    i++;
                                            }
                                            // Resets the counter for the case where no district
                                            // matched and i ended equal to the list size.
                                            i=0;
                                        } else {
                                            //For District ArrayAdapter
                                            ArrayList<District> DistrictNamePossibleList = new ArrayList<>();

                                            // If the districts cannot be loaded, the spinner holds
                                            // only a -1 placeholder, so validate reports "District
                                            // is required".
                                            District ds = new District();
                                            ds.setDistrict_name(context.getResources().getString(R.string.select_district));
                                            ds.setDistrict_id(-1);
                                            DistrictNamePossibleList.add(ds);

                                            DistrictAdapter districtNameAdapter = new DistrictAdapter(context, Constants.BIND_DISTRICT, DistrictNamePossibleList);
                                            district_tvs.setAdapter(districtNameAdapter);
                                            // Only the failure path of this callback hides the
                                            // dialog; on success it is left to the city or
                                            // language callbacks.
                                            AppController.getInstance().hideProgressDialog();
                                        }

                                    }
                                });
                                // Issued straight after the district request, without waiting for
                                // its reply; it asks for active cities of the same state, sorted
                                // by name.
                                AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                                        "<soapenv:Header>\n" +
                                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                        "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                                        "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                                        "</wsse:UsernameToken>\n" +
                                        "</wsse:Security>\n" +
                                        "</soapenv:Header>    <soapenv:Body>\n" +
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
                                        "</soapenv:Envelope>", -1, city_spnr, new AddressController.CityBindCallback() {
                                    @Override
                                    public void onCityServiceResponse(Boolean status, ArrayList<City> cities) {
                                        if(status){
                                            // Same counter-based match as for districts: the first
                                            // city whose id equals the saved city id is selected,
                                            // and the loop stops there.
                                            for (City cty :cities) {
                                                if (cty.getCity_id().equals(customers.getCityId())) {
                                                    city_spnr.setSelection(i);
                                                    i=0;
                                                    break;
                                                }
                                                else
                                                    i++;
                                            }
                                            // Resets the counter when no city matched.
                                            i=0;
                                        } else {
                                            //For City ArrayAdapter
                                            ArrayList<City> cityNamesossibleList = new ArrayList<>();

                                            // A -1 placeholder is bound when the cities cannot be
                                            // loaded, which validate reports as "City is
                                            // required".
                                            City countrys = new City();
                                            countrys.setCity_name(context.getResources().getString(R.string.select_city));
                                            countrys.setCity_id(-1);
                                            cityNamesossibleList.add(countrys);

                                            CityAdapter cityAdapter = new CityAdapter(context, Constants.BIND_CITY, cityNamesossibleList);
                                            city_spnr.setAdapter(cityAdapter);
                                        }
                                        // Hidden on both outcomes, ending the dialog shown when
                                        // the state was chosen.
                                        AppController.getInstance().hideProgressDialog();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                    // Keeps the chosen district for validate. The intValue result on the next
                    // lines is not used.
                    district_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSelectedDistrict = (District) parent.getItemAtPosition(position);

                            mSelectedDistrict.getDistrict_id().intValue();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                        //for Langauage
                        AddressController.getInstance().getLanguageDetails(context, Constants.BIND_LANGUAGE, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                                "<soapenv:Header>\n" +
                                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                                "</wsse:UsernameToken>\n" +
                                "</wsse:Security>\n" +
                                "</soapenv:Header>   <soapenv:Body>\n" +
                                "      <arok:GetAttributeDetailsMobileApp>\n" +
                                "         <arok:objAttributesRetrieveRequest>\n" +
                                "            <arok1:ActionType>18</arok1:ActionType>\n" +
                                "         </arok:objAttributesRetrieveRequest>\n" +
                                "      </arok:GetAttributeDetailsMobileApp>\n" +
                                "   </soapenv:Body>\n" +
                                "</soapenv:Envelope>", -1, preferredlanguage_tvs, new AddressController.LaguageBindCallback() {
                            @Override
                            public void onLanguageServiceREsponse(Boolean status, ArrayList<Language> languages) {
                                // Preselects the customer's saved language with the same
                                // shared-counter loop used for districts and cities.
                                if (status) {
                                    for (Language lang :languages) {
                                        if (lang.getLanguageId().equals(customers.getLanguageId())) {
                                            preferredlanguage_tvs.setSelection(i);
                                            i=0;
                                            break;
                                        }
                                        else
                                            i++;
                                    }
                                    i=0;
                                } else {
                                    // If the languages cannot be loaded, the spinner holds only a
                                    // -1 placeholder, so validate reports "Language is required".
                                    ArrayList<Language> languagesPossibleList = new ArrayList<>();
                                    Language lang = new Language();
                                    lang.setLanguageValue(context.getResources().getString(R.string.select_language));
                                    lang.setLanguageId(-1);
                                    languagesPossibleList.add(lang);

                                    LanguageAdapter langAdapter = new LanguageAdapter(context, android.R.layout.simple_spinner_item, languagesPossibleList);
                                    preferredlanguage_tvs.setAdapter(langAdapter);
                                }
                                // Hidden on both outcomes; on the first load this ends the dialog
                                // shown before the profile request.
                                AppController.getInstance().hideProgressDialog();
                            }
                        });

                                } else {
                                    // The profile request failed, so no chained request will hide
                                    // the dialog; it is hidden here.
                                    AppController.getInstance().hideProgressDialog();
                                }
                        }
                });
                } else {
                    // Offline: only the placeholders above are bound and the profile is not
                    // requested.
                    AppController.getInstance().showSnackbar(profileHost,"Please check your internet connection !");
                }


        // Registered right away on every setUpUI call, whether or not the device is online. Its
        // district callback reads ids from customers.
        state_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedState = (State) parent.getItemAtPosition(position);
                // The placeholder (id -1) triggers no requests.
                if (mSelectedState.getStateId() != -1) {
                    AppController.getInstance().showProgressDialog(context);
                    // Same district request as in the listener set inside the profile callback,
                    // keyed by the chosen state id.
                    AddressController.getInstance().getDistricrtDetails(context, Constants.BIND_DISTRICT, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>  <soapenv:Body>\n" +
                            "      <arok:GetDistrictDetails>\n" +
                            "         <arok:ObjDistrictRetrieveRequest>\n" +
                            "            <arok2:StateId>" + mSelectedState.getStateId() + "</arok2:StateId>\n" +
                            "         </arok:ObjDistrictRetrieveRequest>\n" +
                            "      </arok:GetDistrictDetails>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>", -1, district_tvs, new AddressController.DistrictBindCallback() {
                        @Override
                        public void onDistrictServiceResponse(Boolean status, ArrayList<District> districtss) {
                            if (status) {
                                // Preselects the saved district by walking the list with the
                                // shared counter, then sets it back to 0.
                                for (District distric :districtss) {

                                    if (distric.getDistrict_id().equals(customers.getDistrictId())) {
                                        district_tvs.setSelection(i);
                                        i=0;
                                        break;
                                    } else
                                        i++;
                                }
                                i=0;
                            } else {
                                //For District ArrayAdapter
                                ArrayList<District> DistrictNamePossibleList = new ArrayList<>();

                                // Fallback placeholder with id -1 when the districts cannot be
                                // loaded.
                                District ds = new District();
                                ds.setDistrict_name(context.getResources().getString(R.string.select_district));
                                ds.setDistrict_id(-1);
                                DistrictNamePossibleList.add(ds);

                                DistrictAdapter districtNameAdapter = new DistrictAdapter(context, Constants.BIND_DISTRICT, DistrictNamePossibleList);
                                district_tvs.setAdapter(districtNameAdapter);
                                AppController.getInstance().hideProgressDialog();
                            }

                        }
                    });
                    // Shown again before the city request; the city callback hides it whatever the
                    // outcome.
                    AppController.getInstance().showProgressDialog(context);
                    AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>    <soapenv:Body>\n" +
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
                            "</soapenv:Envelope>", -1, city_spnr, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean status, ArrayList<City> cities) {
                            // On failure only a -1 placeholder is bound. On success this callback
                            // only hides the dialog and does not move the selection to the saved
                            // city.
                            if (!status) {
                                //For City ArrayAdapter
                                ArrayList<City> cityNamesossibleList = new ArrayList<>();

                                City countrys = new City();
                                countrys.setCity_name(context.getResources().getString(R.string.select_city));
                                countrys.setCity_id(-1);
                                cityNamesossibleList.add(countrys);

                                CityAdapter cityAdapter = new CityAdapter(context, Constants.BIND_CITY, cityNamesossibleList);
                                city_spnr.setAdapter(cityAdapter);
                                AppController.getInstance().hideProgressDialog();
                                return;
                            }
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       // Only records the choice. validate checks it for null or -1, and UpdateCustomer reads the
       // district from the spinner itself.
       district_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               mSelectedDistrict =(District) parent.getItemAtPosition(position);
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });

       // UpdateCustomer reads the native state id from this field, so it must have reported a
       // selection before an update is sent.
       nativestate_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               mSelectedNativeState =(State) parent.getItemAtPosition(position);
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });

        // Records the city for validate; the id that is sent comes from city_spnr.getSelectedItem.
        city_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedCity =(City) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       // UpdateCustomer sends the language id from this field, which validate requires to be set
       // and not -1.
       preferredlanguage_tvs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               mSelectedLanguage =(Language) parent.getItemAtPosition(position);
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });

        AppController.getInstance().printLog("ENCRYP_TEST",AppController.getInstance().encryptionBeforeRegd(context, "9000000000", "ENCRYPTION_KEY"));


        // Shows the offline snackbar again when setUpUI runs without a connection, for example
        // when it is called after an update.
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showSnackbar(profileHost,"Please check your internet connection !");
                    }
    }

    /**
     * Returns false if any check fails. Text fields get inline messages through setError, spinner
     * problems are added to error, and focusView ends on the last failing field in check order.
     */
    public boolean validate(){
        error = "";
        boolean value = true;
        String address = this.address_tvs.getText().toString();
        String mobile = this.mobileno_tvs.getText().toString();
        String pin = this.pin_tvs.getText().toString();


        // The name only has to be non-empty.
        if (TextUtils.isEmpty(usernames_tvs.getText().toString())) {
            usernames_tvs.setError("Enter your First Name");
            focusView = usernames_tvs;
            value = false;
        } else {
            usernames_tvs.setError(null);
        }
        // An empty address fails here, and again below with a different message, which replaces
        // this one on the field.
        if (TextUtils.isEmpty(address_tvs.getText().toString())) {
            address_tvs.setError("Enter a your Address");
            focusView = address_tvs;
            value = false;
        } else {
            address_tvs.setError(null);
        }

        // Length check only: "98765" has 5 characters, 5 < 10, so it fails; "9876543210" has 10
        // and passes.
        if (mobile.length() < 10) {
            mobileno_tvs.setError("Enter a valid mobile number!");
            focusView = mobileno_tvs;
            value = false;
        } else
            mobileno_tvs.setError(null);

        // An empty number gets a message of its own. The error is cleared only at 10 or more
        // characters, so a short-number message set above is kept.
        if (TextUtils.isEmpty(mobileno_tvs.getText().toString())) {
            mobileno_tvs.setError("Enter Mobile Number!");
            focusView = mobileno_tvs;
            value = false;
        } else if (mobile.length() >= 10) {
            mobileno_tvs.setError(null);
        }

        // The pin must be at least 6 characters long: "56000" fails and "560001" passes.
        if (TextUtils.isEmpty(pin_tvs.getText().toString()) || pin.length()<6) {
            pin_tvs.setError("Enter a valid zip code!");
            focusView = pin_tvs;
            value = false;
        }

        // Runs after the first address check, so for an empty address this message is the one that
        // stays on the field.
        if(address.isEmpty()){
            address_tvs.setError("Address shouldn't be empty !");
            focusView = address_tvs;
            value = false;
        }

        // The language, state, district and city selections are all checked for null, since a
        // spinner may not have reported a selection yet.
        if(mSelectedLanguage == null || mSelectedLanguage.getLanguageId()==-1){
            // Spinner failures are collected as separate lines and shown together in one alert by
            // UpdateCustomer.
            error += "\nLanguage is required!";
            focusView = preferredlanguage_tvs;
            value = false;
        }
        if(mSelectedDistrict == null || mSelectedDistrict.getDistrict_id() == -1){
            error += "\nDistrict is required!";
            focusView = district_tvs;
            value = false;
        }

        if(mSelectedCity == null || mSelectedCity.getCity_id() == -1){
            error += "\nCity is required!";
            focusView = city_spnr;
            value = false;
        }

        // State is checked last, so when it fails, focus goes to the state spinner even if earlier
        // fields failed as well.
        if(mSelectedState == null || mSelectedState.getStateId() == -1){
            error += "\nState is required!";
            focusView = state_spnr;
            value = false;
        }

        return value;
    }

    /**
     * Uses the focused view's window token, because the input method closes only for the window
     * that holds focus; with nothing focused it does nothing.
     */
    @Override
    public void hideKeyboard(Activity activity) {
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Left empty: this screen does not react to location data or member approval events.
     */
    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    protected void onPause() {
        // Hides any open progress dialog when the screen leaves the foreground, so it is not left
        // showing over another screen.
        super.onPause();
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden again on destroy in case a request started the dialog after pause.
        AppController.getInstance().hideProgressDialog();
    }

    /**
     * Builds the update from the edit fields and the spinner selections. It copies the address,
     * detail and customer ids, anniversary, gender and nominee from the profile loaded by setUpUI, so it needs
     * that load to have succeeded.
     */
    public void UpdateCustomer() {
        // Nothing is sent unless validate passes; otherwise focus and the alert are handled in the
        // else branch.
        if(validate()) {
            Customer customer = new Customer();
            customer.setUserName(usernames_tvs.getText().toString());
            // The mobile and zip texts are parsed as longs; validate checked only their lengths
            // before this point.
            customer.setMobile(Long.parseLong(mobileno_tvs.getText().toString()));
            customer.setEmail(email_tvs.getText().toString());
            customer.setAddress(address_tvs.getText().toString());
            // Address, detail and customer ids are copied from the loaded profile so the server
            // updates the same records.
            customer.setAddressId(customers.getAddressId());
            customer.setCustomer_detailId(customers.getCustomer_detailId());
            customer.setCustomer_id(customers.getCustomer_id());
            // State, city and district ids come from what the spinners currently show, while the
            // native state and language come from the fields set by the listeners.
            customer.setStateId(((State)state_spnr.getSelectedItem()).getStateId());
            customer.setCityId(((City)city_spnr.getSelectedItem()).getCity_id());
            ((State)nativestate_tvs.getSelectedItem()).getStateId().intValue();
            customer.setNativeStateId(mSelectedNativeState.getStateId());
            ((Language)preferredlanguage_tvs.getSelectedItem()).getLanguageId().intValue();
            customer.setLanguageId(mSelectedLanguage.getLanguageId());
            customer.setDistrictId(((District)district_tvs.getSelectedItem()).getDistrict_id());
            // The date of birth is taken from the screen and the anniversary from the loaded
            // profile, each converted with dateAPIFormat2 before sending.
            customer.setDob(AppController.getInstance().dateAPIFormat2(dob_tvs.getText().toString()));
            customer.setAnniversary(AppController.getInstance().dateAPIFormat2(customers.getAnniversary()));
              customer.setGender(customers.getGender());

            // Nominee and relationship have no fields on this screen and are sent back as loaded.
            customer.setNomineeRelationShip(customers.getNomineeRelationShip());
            customer.setNominee(customers.getNominee());
            customer.setZip(Long.parseLong(pin_tvs.getText().toString()));
            // Hidden in the update callback whatever the outcome.
            AppController.getInstance().showProgressDialog(context);
            UserDetailsController.getInstance().updateProfile(context, customer,
                    status -> {
                        if (status){
                            // On success the profile is reloaded, the edit panel is closed and the
                            // detail panel and edit icon are shown again.
                            MyProfileActivity.this.runOnUiThread(() -> {
                                    setUpUI();
                                    edit_profile_img.setVisibility(View.VISIBLE);
                                    edit_profileLL.setVisibility(View.GONE);
                                    profiledetailLL.setVisibility(View.VISIBLE);
                                    FBToast.infoToast(context,"Successfully Updated",0);

                            });
                        } else
                            MyProfileActivity.this.runOnUiThread(() -> {
                                FBToast.infoToast(context,"Failed to Update",0);
                            });
                        // Called directly in the callback, outside the UI-thread blocks, for both
                        // outcomes.
                        AppController.getInstance().hideProgressDialog();
                    });
        } else {
            // focusView is the last failing field recorded by validate; the alert appears only
            // when spinner messages were collected.
            focusView.requestFocus();
            if (!TextUtils.isEmpty(error)) {
                setAlertMessage(context, error);
            }
        }
    }
}
