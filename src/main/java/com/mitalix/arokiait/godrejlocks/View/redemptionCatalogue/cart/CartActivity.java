/*
 * Runs the cart and redemption checkout as one screen that switches between stacked panels: the
 * cart list, the saved delivery address, an address edit form, an OTP entry step and a result
 * view. Cart contents and totals come from ProductCatalogoueController, and quantity changes or
 * removals reload the list. Checkout passes a chain of account and point checks, then loads the
 * customer record into savedCustomerDetails, which the address spinners, validation and final
 * submission all read and update. An OTP is requested from the server, and a local broadcast can
 * also fill it in from an SMS. Submission succeeds only when the entered value matches the stored
 * OTP before the 60-second timer clears it.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.CheckOutController;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.OTPController;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.mitalix.arokiait.godrejlocks.View.Registration.AddressController;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.adapter.CatalogueCartAdapter;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.ArrayList;

/**
 * Serves as the click listener for its own buttons and as the callback target for cart row
 * actions, state list binding and customer detail loading, so server replies arrive back here
 * through the callback methods.
 */
public class CartActivity extends MasterActivity implements View.OnClickListener, CatalogueCartAdapter.OnItemClickListener, AddressController.StateBindCallback, UserDetailsController.UserDetailsCallback {

    /**
     * Butter Knife
     **/
    @BindView(R.id.cart_recycler)
    RecyclerView mCartRecycler;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;
    @BindView(R.id.checkout_btn)
    LinearLayout mCheckOutBtn;
    @BindView(R.id.checkout_layout)
    LinearLayout mCheckOutLayout;
    @BindView(R.id.delivery_info_text)
    TextView mAddressTxt;
    @BindView(R.id.edit_btn)
    LinearLayout mAddressEditBtn;
    @BindView(R.id.otp_view)
    OtpTextView mOTPFld;
    @BindView(R.id.timer_txt)
    TextView mTimer;
    @BindView(R.id.resend_view)
    LinearLayout mResendBtn;
    @BindView(R.id.proceedBtn)
    LinearLayout mProceedToRedemBtn;
    @BindView(R.id.saved_address)
    EditText mSavedAdd;
    @BindView(R.id.saved_city)
    Spinner mSavedCity;
    @BindView(R.id.saved_mail)
    EditText mSavedMail;
    @BindView(R.id.saved_mobile)
    EditText mSavedMob;
    @BindView(R.id.saved_name)
    EditText mSavedName;
    @BindView(R.id.saved_state)
    Spinner mSavedState;
    @BindView(R.id.saved_zip)
    EditText mSavedZip;
    /**
     * Panel that shows the customer's saved delivery address, reached from the cart by the
     * checkout button.
     */
    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddressPop;
    @BindView(R.id._savedproceedBtn)
    Button mSavedProceedBtn;
    @BindView(R.id.cart_view_)
    LinearLayout mCartView;
    /**
     * Editable address form that is filled from savedCustomerDetails and checked by validate()
     * before its values are copied back.
     */
    @BindView(R.id.edit_address_scroll)
    LinearLayout mEditAdressScroll;
    @BindView(R.id.submit_redemption)
    LinearLayout mSubmitBtn;
    /**
     * OTP step panel. Several callbacks check whether it is visible to tell whether the user is
     * still on this step.
     */
    @BindView(R.id.submit_otp_host)
    LinearLayout mOTPHost;
    /**
     * Result panel used for both success and failure, with the image and texts chosen in
     * sendRedemptionDetails.
     */
    @BindView(R.id.success_screen)
    LinearLayout mSuccessView;
    @BindView(R.id.result_image)
    ImageView mResultImage;
    @BindView(R.id.result_hints)
    TextView mResultHint;
    @BindView(R.id.result_status)
    TextView mResultStatus;
    @BindView(R.id.result_misscall)
    TextView mResultCall;
    @BindView(R.id.back_success_btn)
    LinearLayout successBackButton;
    @BindView(R.id.total_points)
    TextView total_points;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    /**
     * Replaced on each successful cart load. The whole list goes to checkout, and more than one
     * entry blocks checkout.
     */
    public ArrayList<Products> cartProductList = new ArrayList<>();
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Taken from the first cart item's net point value, then compared with the user's point
     * balance before checkout is allowed.
     */
    int sumofTotalPointsRequired = 0;

    Context context;

    int is_Redeemable = 0;
    /**
     * Holds the last OTP the server returned. Zero means there is no usable OTP: the timer's
     * onFinish and backing out of the OTP step both reset it.
     */
    public int currentOTP = 0;
    /**
     * Collects the state and city messages from validate() for one alert. The other field errors
     * are shown inline on their EditTexts.
     */
    String error = "";

    /**
     * Set on every city spinner selection, including the placeholder with id -1, which validate()
     * then rejects.
     */
    City mSelectedCity;
    State mSelectedState;
    /**
     * Countdown for the current OTP. It stays null until the first OTP arrives.
     */
    CountDownTimer timer = null;

    ActionBar actionBar;
    /**
     * Panel that onResume makes visible again after it hides all the step panels, so every step
     * transition has to update it.
     */
    private View currentView = null;
    /**
     * True while the address was edited, so that backing out of the OTP step returns to the edit
     * form instead of the saved address panel.
     */
    Boolean isEditAddress = false;
    /**
     * Created fresh in each onStart and unregistered in onStop, so it only receives OTP broadcasts
     * while the activity is started.
     */
    private BroadcastReceiver otpReceiver = null;
    Boolean isForfirstLoad = true;

    /**
     * Sends the action bar up arrow through the same step-by-step back handling as the system back
     * key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Walks back one step based on which panel is visible, checked in order: OTP step, edit form,
     * saved address, result view, and finally the cart, which leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mOTPHost.getVisibility() == View.VISIBLE) {
            // Leaving the OTP step throws away the pending OTP and the typed digits, so
            // re-entering requests a new code.
            mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mOTPHost.setVisibility(View.GONE);
            currentOTP = 0;
            mOTPFld.setOTP("");
            mTimer.setText("");
            // cancel() alone does not run onFinish, so onFinish is called directly to hide the
            // countdown, set currentOTP to zero and show the resend button again.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            if (isEditAddress) {
                mEditAdressScroll.setVisibility(View.VISIBLE);
                currentView = mEditAdressScroll;
            } else {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                currentView = mSavedAddressPop;
            }
        } else if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mEditAdressScroll.setVisibility(View.GONE);
            isEditAddress = false;
            mSavedAddressPop.setVisibility(View.VISIBLE);
            currentView = mSavedAddressPop;
            actionBar.setTitle("Edit Address");

        } else if (mSavedAddressPop.getVisibility() == View.VISIBLE) {
            mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mSavedAddressPop.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            currentView = mCartView;
            actionBar.setTitle("My Cart");

        } else if (mSuccessView.getVisibility() == View.VISIBLE) {
            AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
            Intent main = new Intent(context, DashboardActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finishAffinity();
        } else {
            // On the cart panel, back leaves the screen with a slide-out animation.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }


    /**
     * Binds views, sets up the cart list and registers the click and spinner listeners. The
     * network load itself runs from onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My Cart");
        }
        supportInvalidateOptionsMenu();

        // The cart panel is the initial step, and onResume uses currentView to decide whether to
        // load the cart.
        currentView = mCartView;
        mCartView.setVisibility(View.VISIBLE);
        mResultCall.setText("Any query regarding the redemption services, Give a Missed Call on 9000000000");
        // The list uses a linear layout with nested scrolling turned off, so it scrolls together
        // with its parent and is measured to fit its contents.
        mCartRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCartRecycler.setLayoutManager(mCommonLayoutManager);
        mCartRecycler.setNestedScrollingEnabled(false);
        mCartRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCartRecycler.setItemAnimator(new DefaultItemAnimator());


        // Every step button routes to onClick, which switches on the view id.
        mCheckOutBtn.setOnClickListener(this);
        mAddressEditBtn.setOnClickListener(this);
        mProceedToRedemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        mResultCall.setOnClickListener(this);
        mSavedProceedBtn.setOnClickListener(this);
        successBackButton.setOnClickListener(this);

        // Copies the chosen city into savedCustomerDetails unless it is the placeholder with id
        // -1. mSelectedCity is updated in either case so that validate() can detect the
        // placeholder.
        mSavedCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                City city = (City) parent.getItemAtPosition(position);
                mSelectedCity = (City) parent.getItemAtPosition(position);
                if (city.getCity_id() != -1) {
                    savedCustomerDetails.setCity(city.getCity_name());
                    savedCustomerDetails.setCityId(city.getCity_id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Copies the chosen state, including a placeholder id of -1, into savedCustomerDetails. A
        // real state then triggers a city request for that state. This relies on
        // savedCustomerDetails having been set by onUserDetailsResponse.
        mSavedState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                State state = (State) parent.getItemAtPosition(position);
                savedCustomerDetails.setState(state.getStateName());
                savedCustomerDetails.setStateId(state.getStateId());
                if (state.getStateId() != -1) {
                    // Passes the customer's current city id and the city spinner so
                    // AddressController can bind the returned list and preselect that city.
                    AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY, " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n"
                            + "<soapenv:Header>\n"
                            + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                            + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                            + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                            + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                            + "</wsse:UsernameToken>\n"
                            + "</wsse:Security>\n"
                            + "</soapenv:Header>    <soapenv:Body>\n"
                            + "      <arok:GetCityDetails>\n"
                            + "        <arok:cityRetrieveRequest>\n"
                            + "            <arok1:ActionType>2</arok1:ActionType>\n"
                            + "            <arok1:IsActive>true</arok1:IsActive>\n"
                            + "            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n"
                            + "            <arok1:SortOrder>ASC</arok1:SortOrder>\n"
                            + "            <arok2:StateId>" + savedCustomerDetails.getStateId() + "</arok2:StateId>\n"
                            + "        </arok:cityRetrieveRequest>\n"
                            + "      </arok:GetCityDetails>\n"
                            + "   </soapenv:Body>\n"
                            + "</soapenv:Envelope>", savedCustomerDetails.getCityId(), mSavedCity, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean status, ArrayList<City> city) {
                            // When the city request fails, a single placeholder entry with id -1
                            // is bound. The spinner then shows the select-city text and validate()
                            // blocks submission.
                            if (!status) {
                                ArrayList<City> cityDummy = new ArrayList<>();
                                City cityDum = new City();
                                cityDum.setCity_name(context.getResources().getString(R.string.select_city));
                                cityDum.setCity_id(-1);
                                cityDummy.add(cityDum);
                                mSavedCity.setAdapter(new CityAdapter(context, Constants.BIND_CITY, cityDummy));
                                AppController.getInstance().hideProgressDialog();

                            } else {
                                // On success the controller has already bound the spinner, so this
                                // only restyles it and closes the progress dialog.
                                mSavedCity.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_back_rect_box));
                                AppController.getInstance().hideProgressDialog();
                            }
                        }
                    });
                } else {
                    isForfirstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Hides the language menu item on this screen and refreshes the notification badge from the
     * stored count.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Hides all step panels, then shows only currentView again, so returning to the activity keeps
     * the user on the step they left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEmptyView.setVisibility(View.GONE);
        mCartView.setVisibility(View.GONE);
        mSavedAddressPop.setVisibility(View.GONE);
        mOTPHost.setVisibility(View.GONE);
        mEditAdressScroll.setVisibility(View.GONE);
        currentView.setVisibility(View.VISIBLE);
        // Since the empty view was just hidden, this is true only when currentView is the cart
        // panel, so the cart is reloaded only when returning to the cart step.
        if (mEmptyView.getVisibility() == View.VISIBLE || mCartView.getVisibility() == View.VISIBLE) {
            getCartListApi();
        }
    }

    /**
     * Loads the cart from the server and either binds the items with the totals or shows the empty
     * view and hides checkout when the call fails.
     */
    private void getCartListApi() {
        ProductCatalogoueController.getInstance().GetCartListingData(context, new ProductCatalogoueController.GetCartListingCallback() {
            @Override
            public void onCartListingResponse(Boolean status, ArrayList<Products> cartListingData) {
                if (status) {
                    // The list is cleared and refilled, not replaced, because this same instance
                    // is later handed to checkout.
                    cartProductList.clear();
                    cartProductList.addAll(cartListingData);
                    // The first item's net point value is used as the total for the whole cart.
                    // For example, a first item with net points 1500.0 shows " 1500" and sets the
                    // requirement to 1500.
                    sumofTotalPointsRequired = (int) cartListingData.get(0).getNet_point();
                    total_points.setText(" " + sumofTotalPointsRequired);
                    is_Redeemable = cartListingData.get(0).getIs_Redeemable();
                    mEmptyView.setVisibility(View.GONE);
                    mCartRecycler.setVisibility(View.VISIBLE);
                    // A new adapter is built on each load, with this activity receiving the
                    // quantity and remove callbacks.
                    mCartRecycler.setAdapter(new CatalogueCartAdapter(context, cartListingData, CartActivity.this));
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCartRecycler.setVisibility(View.GONE);
                    mCheckOutLayout.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Each case first asks BlockMultipleClick whether the tap should be ignored, except the result
     * back button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.checkout_btn: {
                // Checkout is gated in this order: network available, address proof verified,
                // verification and profile completion both equal to 1, redemption limit string
                // "0", enough point balance, and at most one cart item.
                if (BlockMultipleClick.click()) {
                    return;
                }

                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
                        if ((AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1) && (AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1)) {

                            Log.d("CartActivity", "prod limit : " + AppController.getInstance().getLoginUserDetails(context).getProductRedeemLimit());
                            // Only a limit value of "0" (compared ignoring case) lets the user
                            // continue. Any other value shows the monthly limit dialog.
                            if (AppController.getInstance().getLoginUserDetails(context).getProductRedeemLimit().equalsIgnoreCase("0")) {
                                // The balance is read again from the stored LOGIN_USER_DETAILS
                                // JSON, not from getLoginUserDetails. For example, a requirement
                                // of 1500 against a balance of 1200 shows the insufficient points
                                // toast.
                                if (sumofTotalPointsRequired <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getDisplayPointBalance()) {
                                    if (cartProductList.size() > 1) {
                                        AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_can_redeem_only_one_product), new AppController.CallBackAlerts() {
                                            @Override
                                            public void onOKResponse() {
                                            }
                                        });
                                    } else {
                                        // Switches to the saved address panel right away and shows
                                        // a progress dialog until onUserDetailsResponse fills in
                                        // the address text.
                                        mSavedAddressPop.setVisibility(View.VISIBLE);
                                        mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                                        mCartView.setVisibility(View.GONE);
                                        currentView = mSavedAddressPop;
                                        AppController.getInstance().showProgressDialog(context);
                                        // Requests the customer record for the stored CUSTOMERID,
                                        // with this activity as the callback.
                                        UserDetailsController.getInstance().getUserData(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                                                + "<soapenv:Header>\n"
                                                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                                                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                                                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                                                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                                                + "</wsse:UsernameToken>\n"
                                                + "</wsse:Security>\n"
                                                + "</soapenv:Header>   <soapenv:Body>\n"
                                                + "      <arok:GetCustomerDetails>\n"
                                                + "         <arok:ObjCustomerRetrieveRequest>\n"
                                                + "            <arok1:ActionType>6</arok1:ActionType>\n"
                                                + "           <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n"
                                                + "          </arok:ObjCustomerRetrieveRequest>\n"
                                                + "      </arok:GetCustomerDetails>\n"
                                                + "    </soapenv:Body>\n"
                                                + " </soapenv:Envelope>", this);
                                    }
                                } else {
                                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable points to redeem this product.");
                                }
                            } else {
                                AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_gifts), new AppController.CallBackAlerts() {
                                    @Override
                                    public void onOKResponse() {
                                    }
                                });
                            }

                        } else {
                            // For unverified or incomplete profiles, the dialog offers to open the
                            // dialer with the support number prefilled.
                            AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                                @Override
                                public void onCallRedirectResponse() {
                                    AppController.getInstance().hideProgressDialog();
                                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9000000000", null)));
                                }

                                @Override
                                public void onOKResponse() {
                                }
                            });
                        }
                    } else {
                        // Shown when the address proof has not been verified, with the same dial
                        // option.
                        AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                            @Override
                            public void onCallRedirectResponse() {
                                AppController.getInstance().hideProgressDialog();
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9000000000", null)));

                            }

                            @Override
                            public void onOKResponse() {

                            }

                        });
                    }

                } else {
                    AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
                }

            }
            break;
            // Proceed on the saved address panel moves straight to the OTP step.
            case R.id.proceedBtn: {
                if (BlockMultipleClick.click()) {
                    return;
                }

                sendOTP();
            }
            break;
            case R.id.submit_redemption: {
                if (BlockMultipleClick.click()) {
                    return;
                }
                // From API 23 upward, submission also requires AppController's connection speed
                // check to pass. Older versions submit without it.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (AppController.getInstance().isThereInternetSpeed(context)) {
                        sendRedemptionDetails();
                    } else {
                        Toast.makeText(context, "Please check your internet connection.Your internet speed is less than 16 kbps!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendRedemptionDetails();
                }

            }
            break;
            // Opens the edit form prefilled from savedCustomerDetails and loads the state list.
            case R.id.edit_btn: {
                if (BlockMultipleClick.click()) {
                    return;
                }
                setSavedAddressDetails();
            }
            break;
            case R.id._savedproceedBtn: {
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Continuing from the saved address requires a non-empty address, name, mobile,
                // state and city, and rejects the "Select State" and "Select City" placeholder
                // texts in any letter case.
                if (!savedCustomerDetails.getAddress().isEmpty() && !savedCustomerDetails.getUserName().isEmpty() && !savedCustomerDetails.getMobile().toString().isEmpty() && !savedCustomerDetails.getState().isEmpty()
                        && !(savedCustomerDetails.getState().equalsIgnoreCase("Select State")) && !savedCustomerDetails.getCity().isEmpty() && !(savedCustomerDetails.getCity().equalsIgnoreCase("Select City"))) {
                    Log.d("jhdh", " " + savedCustomerDetails.getState());
                    Log.d("jhdh", " " + savedCustomerDetails.getCity());

                    sendOTP();
                } else {
                    Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                    Log.d("ifnullstate", " " + savedCustomerDetails.getState());
                    Log.d("ifnullcity", " " + savedCustomerDetails.getCity());
                }

            }
            break;
            // The resend button is made unclickable until the new OTP's timer finishes or the
            // request fails, because both of those paths make it clickable again.
            case R.id.resend_view: {
                if (BlockMultipleClick.click()) {
                    return;
                }
                mResendBtn.setClickable(false);
                callOTPApi();
            }
            break;
            case R.id.result_misscall: {
                if (BlockMultipleClick.click()) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9000000000", null)));
            }
            break;
            // Sends the result screen's back button through onBackPressed, which leads to the
            // dashboard.
            case R.id.back_success_btn: {
                onBackPressed();
            }
            break;

        }
    }

    /**
     * Only a change flagged as a click updates the server. After a successful update the whole
     * cart is reloaded, so totals and rows come from the server again.
     */
    @Override
    public void onQuntityIncDescCallback(Products catalogueCartList, int Qty, Boolean isClick) {
        if (isClick) {
            AppController.getInstance().showProgressDialog(context);
            ProductCatalogoueController.getInstance().GetCartUpdateData(context, catalogueCartList.getCat_id(), Qty, new ProductCatalogoueController.GetCartUpdateCallback() {
                @Override
                public void onCartUpdateResponse(Boolean status) {
                    AppController.getInstance().hideProgressDialog();
                    if (status) {
                        Toast.makeText(context, "Product quantity successfully updated", Toast.LENGTH_SHORT).show();
                        getCartListApi();
                    } else {
                        Toast.makeText(context, "Something went wrong, Try after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Removes the item on the server and reloads the cart on success. The position argument is not
     * needed, because the list is rebuilt from the reload.
     */
    @Override
    public void onRemoveCartItemCallback(int position, Products catalogueCartList) {

        AppController.getInstance().showProgressDialog(context);
        ProductCatalogoueController.getInstance().GetCartRemoveData(context, catalogueCartList.getCat_id(), new ProductCatalogoueController.GetCartRemoveCallback() {
            @Override
            public void onCartRemoveResponse(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    Toast.makeText(context, "Product successfully removed from cart", Toast.LENGTH_SHORT).show();
                    getCartListApi();
                } else {
                    Toast.makeText(context, "Something went wrong, Try after some time.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks the edit form fields and state and city ids. It marks each bad field inline and fills
     * error with the state and city messages. It returns false if any check fails and does not
     * stop at the first failure.
     */
    public boolean validate() {
        boolean valid = true;
        error = "";

        String mail = mSavedMail.getText().toString();
        String mobile = mSavedMob.getText().toString();
        String zip = mSavedZip.getText().toString();

        if (TextUtils.isEmpty(mSavedName.getText().toString())) {
            mSavedName.setError("Enter your name");
            valid = false;
        } else {
            mSavedName.setError(null);
        }

        // Email is optional: an empty value passes, and only a non-empty value must match the
        // platform email pattern.
        if (!mail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            mSavedMail.setError("Enter a valid email address");
            valid = false;
        } else {
            mSavedMail.setError(null);
        }

        // Rejects a mobile number shorter than 10 characters. Longer values pass this check, and
        // sendOTP later parses the value as a long.
        if (mobile.isEmpty() || mSavedMob.length() < 10) {
            mSavedMob.setError("Enter a valid mobile number");
            valid = false;
        } else {
            mSavedMob.setError(null);
        }

        // Requires at least 6 characters of zip code. Unlike the other checks, a passing zip does
        // not clear an earlier error mark.
        if (TextUtils.isEmpty(zip) || zip.length() < 6) {
            mSavedZip.setError("Invalid zip code!");
            valid = false;
        }

        if (TextUtils.isEmpty(mSavedAdd.getText().toString())) {
            mSavedAdd.setError("Address shouldn't be empty !");
            valid = false;
        }

        // A state id of -1 means the placeholder is still selected.
        if ((savedCustomerDetails.getStateId() == -1)) {
            error += "\nState is required!";
            valid = false;
        }

        // A city id of -1 means the placeholder city, which is also what a failed city request
        // binds.
        if ((mSelectedCity.getCity_id() == -1)) {
            error += "\nCity is required!";
            valid = false;
        }
        return valid;
    }

    /**
     * Clears any typed OTP and starts a 60-second countdown with a tick every second. While it
     * runs the resend button is hidden.
     */
    private void startTimer() {
        mOTPFld.setOTP("");

        timer = new CountDownTimer(60000, 1000) {

            // Shows whole seconds left. For example, 45500 ms remaining is divided as an integer
            // into 45 and displays as "Seconds Remaining: 45".
            public void onTick(long millisUntilFinished) {
                mTimer.setVisibility(View.VISIBLE);
                mResendBtn.setVisibility(View.GONE);
                mTimer.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }

            // When time runs out the stored OTP is set to zero, so a code entered late is rejected
            // as invalid, and resend becomes available.
            public void onFinish() {
                mTimer.setVisibility(View.GONE);
                mTimer.setText("");
                currentOTP = 0;
                mResendBtn.setClickable(true);
                mResendBtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Moves from either address step to the OTP step. From the edit form it validates first and
     * copies the form into savedCustomerDetails, then requests an OTP.
     */
    private void sendOTP() {
        if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            if (validate()) {

            } else {
                // Field errors already appear inline, so the alert is shown only for the state and
                // city messages. The method returns either way, so the OTP step is not opened.
                if (!error.isEmpty()) {
                    ConnectionAndDialogue.getInstance().setAlertMessage(context, false, error, new ConnectionAndDialogue.CallBackAlert() {
                        @Override
                        public void onAlertResponse() {
                        }
                    });
                }
                return;
            }

            // The mobile and zip strings are parsed to longs here. That is why validate() must
            // already have checked that they are present.
            savedCustomerDetails.setUserName(mSavedName.getText().toString());
            savedCustomerDetails.setMobile(Long.parseLong(mSavedMob.getText().toString()));
            savedCustomerDetails.setEmail(mSavedMail.getText().toString());
            savedCustomerDetails.setZip(Long.parseLong(mSavedZip.getText().toString()));
            savedCustomerDetails.setAddress(mSavedAdd.getText().toString());
            mEditAdressScroll.setVisibility(View.GONE);
        } else {
            mSavedAddressPop.setVisibility(View.GONE);
        }
        // The OTP step becomes currentView before the request is made, so the response handler can
        // see it as visible.
        actionBar.setTitle("Checkout");

        mOTPHost.setVisibility(View.VISIBLE);
        currentView = mOTPHost;
        mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        callOTPApi();
    }

    /**
     * Requests a new OTP for the logged-in user, using the stored LoyaltyId, CUSTOMERID and the
     * name and mobile from LOGIN_USER_DETAILS.
     */
    private void callOTPApi() {
        OTPController.getInstance().getOTP(context, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n"
                + "<soapenv:Header>\n"
                + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                + "</wsse:UsernameToken>\n"
                + "</wsse:Security>\n"
                + "</soapenv:Header>"
                + "   <soapenv:Body>\n"
                + "      <arok:SaveAndGetOTPDetails>\n"
                + "         <arok:userRetrieveRequest>\n"
                + "            <arok1:UserName>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok1:UserName>\n"
                + "            <arok1:Name>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok1:Name>"
                + "            <arok1:UserId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:UserId>\n"
                + "            <arok2:MerchantUserName>GVLCAdmin</arok2:MerchantUserName>\n"
                + "            <arok2:MobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:MobileNo>\n"
                + "         </arok:userRetrieveRequest>\n"
                + "      </arok:SaveAndGetOTPDetails>\n"
                + "   </soapenv:Body>\n"
                + "</soapenv:Envelope>", new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean status, String otp) {
                if (status) {
                    AppController.getInstance().hideProgressDialog();
                    // If the user has already backed out of the OTP step, the returned code is
                    // dropped and no timer starts.
                    if (mOTPHost.getVisibility() == View.VISIBLE) {
                        startTimer();
                        // The code is kept as an int for the comparison in sendRedemptionDetails.
                        // For example, "004217" is stored as 4217, and typed "004217" also parses
                        // to 4217.
                        currentOTP = Integer.parseInt(otp);
                    }
                } else {
                    // On failure the resend button is enabled right away, so the user can retry
                    // without waiting for a timer.
                    AppController.getInstance().hideProgressDialog();
                    mResendBtn.setClickable(true);
                    mResendBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the edit form, fills it from savedCustomerDetails and requests the state list. The
     * state spinner's listener then loads the cities.
     */
    private void setSavedAddressDetails() {
        isEditAddress = true;
        mEditAdressScroll.setVisibility(View.VISIBLE);
        mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAdressScroll;
        mSavedAddressPop.setVisibility(View.GONE);
        actionBar.setTitle("Edit Address");
        mSavedAdd.setText(savedCustomerDetails.getAddress());
        mSavedMail.setText(savedCustomerDetails.getEmail());
        mSavedMob.setText(savedCustomerDetails.getMobile().toString());
        // The name field shows first and last name joined with a space, but sendOTP stores the
        // whole field back as the user name only.
        mSavedName.setText(savedCustomerDetails.getUserName() + " " + savedCustomerDetails.getLastName());
        mSavedZip.setText(savedCustomerDetails.getZip().toString());

        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            // Passes the customer's current state id and the state spinner so AddressController
            // can bind and preselect it. Selecting it then fires the state listener and the city
            // request.
            AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n"
                    + "<soapenv:Header>\n"
                    + "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
                    + "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
                    + "<wsse:Username>SOAP_USERNAME</wsse:Username>\n"
                    + "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n"
                    + "</wsse:UsernameToken>\n"
                    + "</wsse:Security>\n"
                    + "</soapenv:Header>\t\t\t\t   <soapenv:Body>\n"
                    + "\t\t\t\t      <arok:GetStateDetailsMobileApp>\n"
                    + "\t\t\t\t        <arok:stateRetrieveRequest>\n"
                    + "\t\t\t\t         <arok1:ActionType>2</arok1:ActionType>\n"
                    + "\t\t\t\t           <arok1:IsActive>true</arok1:IsActive>\n"
                    + "\t\t\t\t           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n"
                    + "\t\t\t\t           <arok1:SortOrder>ASC</arok1:SortOrder>\n"
                    + "\t\t\t\t           <arok1:StartIndex>1</arok1:StartIndex>\n"
                    + "\t\t\t\t           <arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n"
                    + "\t\t\t\t        </arok:stateRetrieveRequest>\n"
                    + "\t\t\t\t      </arok:GetStateDetailsMobileApp>\n"
                    + "\t\t\t\t   </soapenv:Body>\n"
                    + "\t\t\t\t</soapenv:Envelope>", savedCustomerDetails.getStateId(), mSavedState, this);

        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    @Override
    public void setUpUI() {
    }

    /**
     * The state list is bound by AddressController, so both outcomes only close the progress
     * dialog opened in setSavedAddressDetails.
     */
    @Override
    public void onStateServiceResponse(Boolean status, ArrayList<State> states) {
        if (status) {
            AppController.getInstance().hideProgressDialog();
        } else {
            AppController.getInstance().hideProgressDialog();
        }
    }

    /**
     * Null until onUserDetailsResponse runs after checkout. It is then the single record that the
     * spinners, the edit form and the submission read and modify.
     */
    public Customer savedCustomerDetails = null;

    /**
     * Stores the loaded customer as the working delivery record and shows it as a multi-line
     * address block. The status flag is not checked.
     */
    @Override
    public void onUserDetailsResponse(Boolean status, Customer customerDetails) {
        savedCustomerDetails = customerDetails;
        mAddressTxt.setText(customerDetails.getUserName() + "\n" + customerDetails.getAddress() + "\n" + customerDetails.getCity() + "\n" + customerDetails.getState() + "\n" + customerDetails.getCountry() + " - "
                + customerDetails.getZip() + "\nPH - " + customerDetails.getMobile() + "\nEmail - " + customerDetails.getEmail());
        AppController.getInstance().hideProgressDialog();
    }

    /**
     * Registers for local "otp" broadcasts. When the OTP step is visible, the code is taken from
     * the forwarded SMS text and put into the OTP field.
     */
    @Override
    protected void onStart() {
        otpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    String smsMessageStr = intent.getStringExtra("message");
                    try {
                        Log.d("RECIEVED MESSAGE", "OTP message received");
                        // The code is expected as the first 6 characters of the eighth
                        // space-separated word. For example, a word "482913." gives "482913".
                        String[] lines = smsMessageStr.split(" ");
                        if (mOTPHost.getVisibility() == View.VISIBLE) {
                            String otp = lines[7].substring(0, 6);
                            Log.d(getClass().getName(), "onReceive: OTP received");
                            if (otp.length() == 6) {
                                mOTPFld.setOTP(otp.toString());
                            }
                        }
                    } catch (Exception e) {
                        // A message with too few words, or a word shorter than 6 characters,
                        // throws an exception. The field is then cleared instead of partly filled.
                        mOTPFld.setOTP("");
                    }
                }
            }
        };
        // Registered before super.onStart and unregistered in onStop, so SMS codes are accepted
        // only while the screen is started.
        LocalBroadcastManager.getInstance(context).registerReceiver(otpReceiver, new IntentFilter("otp"));
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);

    }

    /**
     * Hides the soft keyboard using the window of the focused view, and does nothing when no view
     * has focus.
     */
    @Override
    public void hideKeyboard(Activity context_tab) {
        // Check if no view has focus:
        View view = context_tab.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Closes any open progress dialog so that it does not stay attached while the activity is in
     * the background.
     */
    @Override
    protected void onPause() {
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Unregister receiver
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }

    /**
     * Checks the typed OTP against currentOTP and, on a match, submits the cart and delivery
     * record. The outcome is shown on the result panel.
     */
    private void sendRedemptionDetails() {
        // The submit button is disabled for the whole attempt. Each path that does not reach the
        // server enables it again, while a server reply leads to the result panel instead.
        mSubmitBtn.setClickable(false);
        mSubmitBtn.setEnabled(false);
        hideKeyboard(this);
        // An empty OTP field only enables the button again, with no message.
        if (!TextUtils.isEmpty(mOTPFld.getOtp().toString())) {
            // A stored value of zero means the timer ran out or the step was left, so any input is
            // rejected. For example, typing 123456 after expiry shows "Invalid OTP !".
            if (currentOTP != 0 && currentOTP == Integer.parseInt(mOTPFld.getOtp().toString())) {
                mOTPHost.setVisibility(View.GONE);
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showProgressDialog(context);

                    // Sends the full cart list and savedCustomerDetails to checkout. The callback
                    // returns a status and a string that is either the order id or a failure
                    // message.
                    CheckOutController.getInstance().getShippingResponse(context, cartProductList, savedCustomerDetails, 1, new CheckOutController.CheckOutControllerCallback() {
                        @Override
                        public void onShippingResponse(Boolean redemption_status, final String orderId) {
                            AppController.getInstance().hideProgressDialog();

                            if (redemption_status) {
                                String prod_name = "";
                                // Builds a comma-separated list of product names with a trailing
                                // separator. For example, one item named Lamp gives "Lamp, ".
                                for (Products prod : cartProductList) {
                                    prod_name += prod.getProduct_name() + ", ";
                                }
                                mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_11));
                                mResultHint.setText("You have successfully redeemed " + prod_name + " from our catalogue. Total " + (int) cartProductList.get(0).getNet_point() + " points debited from account.\n\nYour redemption item will be delivered to you at earliest. It may take upto 30 days to deliver the product");
                                mResultStatus.setText("Success !!");

                                /**
                                 * SUCCESS SMS
                                 */
                                CheckOutController.getInstance().sendSuccessSMSToMerchant(context, orderId, cartProductList, savedCustomerDetails, 0);
                                CheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);
                            } else {
                                mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close));
                                // On failure, a non-empty string from the server is shown as the
                                // reason, otherwise a generic message is shown.
                                if (!orderId.isEmpty()) {
                                    mResultHint.setText(orderId);
                                } else {
                                    mResultHint.setText("Something went wrong. Please try again later !");
                                }
                                mResultStatus.setText("Failure !!");
                            }

                            // The result panel is shown and the address and OTP panels are hidden.
                            // From here the back button goes to the dashboard.
                            mSuccessView.setVisibility(View.VISIBLE);
                            mSuccessView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                            mSavedAddressPop.setVisibility(View.GONE);
                            mOTPHost.setVisibility(View.GONE);
                            mEditAdressScroll.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mSubmitBtn.setClickable(true);
                    mSubmitBtn.setEnabled(true);
                    AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
                }
            } else {
                mSubmitBtn.setClickable(true);
                mSubmitBtn.setEnabled(true);
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Invalid OTP !");
            }
        } else {
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
        }
    }
}
