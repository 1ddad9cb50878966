/*
 * Shows the accident insurance screen and, based on the logged-in user's stored details, either
 * collects nominee details, shows a status panel, or hands off to
 * AccidentalInsuranceDetailActivity. When online, onCreate reads the stored login details and
 * insurance expiry, then calls init to fetch the full customer record and fill the relationship
 * spinner asynchronously. The fetched record lands in savedCustomer, which both the submit handler
 * and the calendar callback change. Submit only works after that fetch has returned. The submit
 * handler checks the nominee fields, rewrites dates, and sends the record through
 * UserDetailsController.updateProfile.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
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

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.DatePickerFragment;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccidentalInsurranceActivity extends BaseActivity implements DatePickerFragment.CalenderCallBack {

    /**
     * date holds today's date as dd/MM/yyyy in the default locale and is compared with expiryDate
     * in onCreate. serverFormatBirthDay is set by the calendar callback.
     */
    String serverFormatBirthDay, DOBTXT, DOB, date;

    @BindView(R.id.mHost)
    ConstraintLayout mHost;
    @BindView(R.id.nominee_name)
    EditText nominee_name;
    @BindView(R.id.nominee_relationship)
    Spinner nominee_relationship;
    @BindView(R.id.accidental_img)
    ImageView accidental_img;
    @BindView(R.id.status0)
    LinearLayout status0;
    @BindView(R.id.status1)
    LinearLayout status1;
    @BindView(R.id.error_tv)
    TextView error_tv;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Last item chosen in nominee_relationship. It is null until the spinner reports a selection,
     * and an id of -1 counts as no choice.
     */
    CommonSpinner mSelectedRelationship;
    /**
     * elapsedRealtime stamp of the last submit that passed the offline and null checks. Starting
     * at 0 lets the first click through.
     */
    private long lastClickTime = 0;
/**
 * Stays empty when the login details carry no insurance expiry. The expiry comparison is skipped
 * in that case.
 */
String expiryDate ="";
    /**
     * Filled only by init's callback on a successful fetch. It is null before that, or if the
     * fetch fails.
     */
    Customer savedCustomer;
    /**
     * Routes the toolbar Up arrow to back navigation before returning the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accidental_insurrance);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.accident_insurance);
        }
        // Only runs when an expiry is stored and non-empty. split(" ")[0] keeps the text before
        // the first space, and dateNewUIFormat converts that text for comparison with date.
        if(AppController.getInstance().getLoginUserDetails(this).getInsuranceExpiredDate() != null && !AppController.getInstance().getLoginUserDetails(this).getInsuranceExpiredDate().isEmpty()){
            expiryDate = AppController.getInstance().dateNewUIFormat(AppController.getInstance().getLoginUserDetails(this).getInsuranceExpiredDate().split(" ")[0]);
        }
        Date myDate = null;
        try {
            myDate = new Date();
            String myPattern = "hh:mm:ss a";
            SimpleDateFormat sFormat = new SimpleDateFormat(myPattern);
            // Only date from this block is read later, at the expiry comparison.
            date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            String myDates = sFormat.format(myDate);
            sFormat.parse(myDates);
            String display = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Makes the system call onPrepareOptionsMenu again, so the language item is hidden and the
        // notification badge is refreshed.
        supportInvalidateOptionsMenu();
        // When offline, only the snackbar is shown. init is not run and no submit or spinner
        // listeners are attached, so the screen stays inert.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost,"Please check your internet connection !");
        } else {
            init();
            Log.d("TAG", "getNominee: "+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getNominee());
            Log.d("TAG", "CustomerRelation: "+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getCustomerRelation());
            // The login details are re-read from shared storage for each check. targetAchieved
            // must be non-null and equal to 1, otherwise the else branch shows status0.
            if(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getTargetAchieved() != null && AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getTargetAchieved() == 1){
                // Nominee details are only asked for when both the nominee and the relation are missing
                if(!(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getNominee().isEmpty() && AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(this, "LOGIN_USER_DETAILS")).getCustomerRelation().isEmpty())){
                    // Dismisses any open progress dialog before this screen switches panels or
                    // starts the detail activity.
                    AppController.getInstance().hideProgressDialog();

                    if(!expiryDate.isEmpty()){
                        // If the helper returns zero or less for today against the expiry, the
                        // user stays here on status0 with the avail message. A positive result
                        // opens the detail screen instead.
                        if(AppController.getInstance().getDifferenceTwoDate(date, expiryDate) <= 0){
                            status1.setVisibility(View.GONE);
                            status0.setVisibility(View.VISIBLE);
                            error_tv.setText(R.string.avail_free_accidental_insurance);
                        }else{
                            // finish() removes this screen so that Back from the detail screen
                            // does not return here.
                            startActivity(new Intent(AccidentalInsurranceActivity.this, AccidentalInsuranceDetailActivity.class));
                            finish();
                        }
                    }else {
                        startActivity(new Intent(AccidentalInsurranceActivity.this, AccidentalInsuranceDetailActivity.class));
                        finish();
                    }
                }else {
                    // Both stored fields are empty, so the nominee form panel is shown.
                    status1.setVisibility(View.VISIBLE);
                    status0.setVisibility(View.GONE);
                }
            }else {
                status1.setVisibility(View.GONE);
                status0.setVisibility(View.VISIBLE);
            }
            submit.setOnClickListener(v->{
                // Ignores clicks within 1000 ms of the last accepted one. For example, with
                // lastClickTime 5000 a click at 5600 gives 600, which is below 1000, so the click
                // is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
                    AppController.getInstance().showSnackbar(mHost,"Please check your internet connection !");
                } else {
                    // savedCustomer comes from the asynchronous fetch in init. A submit before
                    // that fetch succeeds only shows the failure alert.
                    if (savedCustomer == null) {
                        setAlertMessage(this, getString(R.string.failed_to_save_detail));
                        return;
                    }
                    // These changes are made on savedCustomer itself and happen before validation.
                    // They stay on the object even when a check below returns early.
                    savedCustomer.setDob(AppController.getInstance().dateAPIFormat2(savedCustomer.getDob()));
                    savedCustomer.setAnniversary(AppController.getInstance().dateAPIFormat2(savedCustomer.getAnniversary()));
                    savedCustomer.setBankPassbookImage(null);
                    savedCustomer.setBankName(null);
                    savedCustomer.setIfsc(null);
                    savedCustomer.setAccountNumber(null);
                    savedCustomer.setAccountHolderName(null);
                    // The debounce window starts here, after the offline and null checks, so those
                    // failures do not block the next click.
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The emptiness test trims the text, but the untrimmed text is what gets
                    // stored as the nominee.
                    if (nominee_name.getText().toString().trim().isEmpty()) {
                        nominee_name.setError(getString(R.string.enter_nominee_name));
                        nominee_name.requestFocus();
                        return;
                    } else {
                        savedCustomer.setNominee(nominee_name.getText().toString());
                        nominee_name.setError(null);
                    }
                    // Requires a spinner selection whose id is not -1. Otherwise an alert is shown
                    // and nothing is sent.
                    if (mSelectedRelationship != null && mSelectedRelationship.getId()!=-1) {
                        savedCustomer.setNomineeRelationShip(mSelectedRelationship.getId().toString());
                    } else {
                        setAlertMessage(this, getString(R.string.select_nominee_relatiopnship));
                        return;
                    }
                    if (!nominee_name.getText().toString().trim().isEmpty() && mSelectedRelationship.getId()!=-1) {
                        // Both outcomes hide the progress dialog and show an alert. Dismissing
                        // that alert calls onBackPressed, which closes this screen.
                        AppController.getInstance().showProgressDialog(this);
                        UserDetailsController.getInstance().updateProfile(this, savedCustomer, success -> {
                            if (success) {
                                AppController.getInstance().hideProgressDialog();

                                setAlertMessage(this, getString(R.string.your_detail_saved_successfully), ()->{
                                    onBackPressed();
                                });
                            } else {
                                AppController.getInstance().hideProgressDialog();
                                setAlertMessage(this, getString(R.string.failed_to_save_detail), ()->{
                                    onBackPressed();
                                });
                            }
                        });
                    }
                }
            });
            // Casting assumes the adapter filled by relationShipList holds CommonSpinner items.
            // onNothingSelected keeps the previous choice.
            nominee_relationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedRelationship = (CommonSpinner) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
    }

    /**
     * Checks connectivity again, then starts two independent asynchronous calls: the customer
     * details request, keyed by the stored CUSTOMERID, and the relationship list load.
     */
    private void init() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost,"Please check your internet connection !");
        } else {
            UserDetailsController.getInstance().getUserData(this, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://loyalty-service.example/ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ExampleVendor.Core.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ExampleVendor.Loyalty.Common.Contract.DataContracts\">\n" +
                    "<soapenv:Header>\n" +
                    "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "<wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "<wsse:Password >YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "</wsse:UsernameToken>\n" +
                    "</wsse:Security>\n" +
                    "</soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:GetCustomerDetails>\n" +
                    "         <arok:ObjCustomerRetrieveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok2:CustomerId>"+AppController.getInstance().sharedRetrive(this, "CUSTOMERID")+"</arok2:CustomerId>\n" +
                    "          </arok:ObjCustomerRetrieveRequest>\n" +
                    "      </arok:GetCustomerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>", new UserDetailsController.UserDetailsCallback() {
                // Keeps the customer only when the status is true and the record is non-null. Any
                // other response leaves savedCustomer unchanged.
                @Override
                public void onUserDetailsResponse(Boolean status, final Customer customer) {

                    if (status && customer != null) {
                        savedCustomer = customer;
                    }
                }
            });
            // Fills the nominee_relationship spinner, passing -1. The completion callback is
            // ignored, so the spinner stays empty if loading fails.
            AccidentalInsuranceController.getInstance().relationShipList(this, -1,nominee_relationship, new AccidentalInsuranceController.AreaBindCallback() {
                @Override
                public void onAreaServiceResponse(Boolean status) {

                }
            });
        }
    }

    /**
     * Stores the server-format date and writes it as the nominee date of birth on savedCustomer,
     * so savedCustomer must already be loaded. selectedDate and actionType are not used.
     */
    @Override
    public void OnCalenderClickResult(String selectedDate, String serverFormat, Integer actionType) throws ParseException {
        serverFormatBirthDay = serverFormat;
        savedCustomer.setNomineeDOB(serverFormat);
    }

    /**
     * Hides the language item, sets the badge from the stored NOTIFICATION_COUNT, and returns true
     * so the menu is displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        String count = AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT");
        setBadgeCount(count);
        return true;
    }

    /**
     * Left empty; this screen reacts neither to member approvals nor to location updates.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }
}
