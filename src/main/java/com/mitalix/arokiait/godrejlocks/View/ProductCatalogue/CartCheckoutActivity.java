/*
 * Runs the checkout for redeeming points on the items in the cart. It loads the cart rows from the
 * local catalogue database into two lists. It then gates checkout on the logged-in user's
 * address-proof, verification and redemption-limit flags. After that it moves through a
 * saved-address panel, an optional address edit form, an OTP panel and a result panel. Only one
 * panel is meant to be visible at a time, and currentView records it so that onResume can restore
 * it and onBackPressed can step back one panel. Server work is done through controller singletons
 * that take SOAP envelopes and answer through callbacks, and the tag handed to
 * checkUserActiveStatus is matched in onActiveMemberApprove. The OTP from the server is held in
 * currentOTP and compared with what the user types; a local broadcast with action "otp" can fill
 * in the field.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.CartAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.CityAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.mitalix.arokiait.godrejlocks.View.Registration.AddressController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity itself is the listener for button clicks, cart row callbacks, the customer-details
 * reply and the state and city replies, so those results all arrive back on this instance.
 */
public class CartCheckoutActivity extends MasterActivity implements View.OnClickListener, CartAdapter.OnItemClickListener, UserDetailsController.UserDetailsCallback, AddressController.StateBindCallback, AddressController.CityBindCallback {

    /**
     * Editable cart list, built with CartAdapter mode 1; removals come back through
     * onRemovefromCart.
     */
    @BindView(R.id.cart_recycler)
    RecyclerView mCartRecycler;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.cart_view_)
    LinearLayout mCartView;
    @BindView(R.id.success_screen)
    LinearLayout mSuccessView;
    @BindView(R.id.coordinate_parent)
    ConstraintLayout mCoordinateLayout;
    @BindView(R.id.checkout_btn)
    Button mCheckOutBtn;
    /**
     * Panel showing the fetched delivery address, with buttons to edit it or proceed to the OTP
     * step.
     */
    @BindView(R.id.saved_address_view)
    LinearLayout mSavedAddressPop;
    /**
     * Address edit form; its fields are copied into savedCustomerDetails only after validate
     * passes in sendOTP.
     */
    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAdressScroll;
    /**
     * OTP entry panel; while it is visible, server replies and broadcast messages are allowed to
     * fill the code.
     */
    @BindView(R.id.submit_otp_host)
    LinearLayout mOTPHost;
    @BindView(R.id.submit_redemption)
    Button mSubmitBtn;
    /**
     * Set to this in onCreate; adapters, dialogs, controllers and the database helper all receive
     * it, so it is null before onCreate runs.
     */
    Context context;
    @BindView(R.id.saved_mobile)
    EditText mSavedMob;
    @BindView(R.id.saved_mail)
    EditText mSavedMail;
    @BindView(R.id.saved_zip)
    EditText mSavedZip;
    @BindView(R.id.saved_address)
    EditText mSavedAdd;
    @BindView(R.id.saved_name)
    EditText mSavedName;
    @BindView(R.id.saved_state)
    Spinner mSavedState;
    @BindView(R.id.saved_city)
    Spinner mSavedCity;
    @BindView(R.id.otp_edit)
    EditText mOTPFld;
    @BindView(R.id.resend_view)
    LinearLayout mResendBtn;
    @BindView(R.id.result_status)
    TextView mResultStatus;
    @BindView(R.id.result_hints)
    TextView mResultHint;
    @BindView(R.id.result_misscall)
    TextView mResultCall;
    @BindView(R.id.result_image)
    ImageView mResultImage;
    /**
     * Shows the user's point balance as a whole number, set once in onCreate from the stored login
     * details.
     */
    @BindView(R.id.redeemable_points_tv)
    TextView redeemable_points_tv;
    @BindView(R.id.redemption_catalogue_title_tv)
    TextView redemption_catalogue_title_tv;
    @BindView(R.id.successful_placed_product)
    TextView successful_placed_product;
    @BindView(R.id.proceedBtn)
    Button mProceedToRedemBtn;
    @BindView(R.id.timer_txt)
    TextView mTimer;
    @BindView(R.id.animation_view)
    LottieAnimationView mAnimSuccess;
    /**
     * Read-only summary of the same cart rows, built with CartAdapter mode 2 by checkOutAdapter.
     */
    @BindView(R.id.cartcheckout_recycler)
    RecyclerView cartcheckout_recycler;
    @BindView(R.id.delivery_info_text)
    TextView mAddressTxt;
    @BindView(R.id.edit_btn)
    TextView mAddressEditBtn;
    @BindView(R.id._savedproceedBtn)
    Button mSavedProceedBtn;

    /**
     * Tag passed to checkUserActiveStatus on checkout; in onActiveMemberApprove it selects the
     * branch that loads the customer's address.
     */
    final String GetCustomerDetails = "GetCustomerDetails";
    /**
     * Tag passed after a correct OTP; in onActiveMemberApprove it selects the branch that submits
     * the order.
     */
    final String SUBMIT_REDEEMPTION = "SUBMIT_REDEEMPTION";
    /**
     * Rebuilt from the database in onResume and shared by both cart adapters; it is also the item
     * list sent to CheckOutController and to the merchant message.
     */
    public ArrayList<Products> cartProductList = new ArrayList<>();
    private RecyclerView.LayoutManager mCommonLayoutManager;
    ActionBar actionBar;
    /**
     * The code the server last issued, or 0 when none is valid. It is set on a successful OTP
     * reply and reset when the timer finishes or the user backs out of the OTP panel.
     */
    public int currentOTP = 0;
    public WeakReference<CartCheckoutActivity> mWeakReference;
    /**
     * Collects the city and state messages from validate, each prefixed by a newline, for the
     * dialog in sendOTP.
     */
    String error = "";
    /**
     * Registered in onStart and unregistered and nulled in onStop.
     */
    private BroadcastReceiver otpReceiver = null;
    /**
     * The panel restored by onResume; it starts as the cart view and is updated each time a step
     * shows a new panel.
     */
    private View currentView = null;
    /**
     * The 60-second OTP countdown; it stays null until the first OTP reply starts it.
     */
    CountDownTimer timer = null;
    /**
     * True once the edit form was opened, so that backing out of the OTP panel returns to the form
     * rather than to the saved-address panel.
     */
    Boolean isEditAddress = false;
    /**
     * Filled by onUserDetailsResponse; the spinners and the edit form write into it, and it is
     * sent as the shipping address on submit.
     */
    public Customer savedCustomerDetails = null;
    /**
     * Set after a successful redemption and handed back to the caller as the REDEEMABLE_POINT
     * extra.
     */
    Boolean isProductRedeemed = false;

    public CartCheckoutActivity() {

    }

    /**
     * Sends the toolbar up arrow through onBackPressed so that it steps back one panel, the same
     * as the system back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Steps back one panel in this order: OTP to the address panel it came from, edit form to
     * saved address, saved address to cart, result to dashboard. Otherwise it closes the screen
     * with a result.
     */
    @Override
    public void onBackPressed() {
        if (mOTPHost.getVisibility() == View.VISIBLE) {
            mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mOTPHost.setVisibility(View.GONE);
            // Clearing the held code means a code requested earlier cannot be submitted after the
            // user leaves the panel.
            currentOTP = 0;
            mOTPFld.setText("");
            mTimer.setText("");
            // cancel stops the ticks but does not fire onFinish, so onFinish is called by hand to
            // hide the countdown and show the resend button again for the next visit.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }

            // Returns to whichever address panel the user proceeded from, as recorded by
            // isEditAddress.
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
            // Leaving the form resets the flag, so a later OTP step started from the saved-address
            // panel will return there.
            isEditAddress = false;
            mSavedAddressPop.setVisibility(View.VISIBLE);
            currentView = mSavedAddressPop;
            redemption_catalogue_title_tv.setText(R.string.shipping_address);
        } else if (mSavedAddressPop.getVisibility() == View.VISIBLE) {
            mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mSavedAddressPop.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            currentView = mCartView;
            redemption_catalogue_title_tv.setText(R.string.my_cart);
        } else if (mSuccessView.getVisibility() == View.VISIBLE) {
            // Stores ShowPopUp as False through AppController before opening the dashboard, and
            // finishes so this screen is not left underneath it.
            AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
            startActivity(new Intent(context, DashboardActivity.class));
            finish();
        } else {
            // Reuses the launching intent to carry the REDEEMABLE_POINT flag back with result code
            // 2 before the screen closes.
            Intent intent = getIntent();
            intent.putExtra("REDEEMABLE_POINT", isProductRedeemed);
            setResult(2, intent); // Set result code and bundle data for response
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_checkout);
        CartCheckoutActivity.this.mWeakReference = new WeakReference<CartCheckoutActivity>(CartCheckoutActivity.this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        // Must run before any bound view is touched; every line below that uses an m-prefixed view
        // depends on it.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // The summary list has a fixed size, no nested scrolling and its own recycled view pool,
        // so it does not share view holders with the cart list.
        cartcheckout_recycler.setHasFixedSize(true);
        cartcheckout_recycler.setLayoutManager(new LinearLayoutManager(context));
        cartcheckout_recycler.setNestedScrollingEnabled(false);
        cartcheckout_recycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        cartcheckout_recycler.setItemAnimator(new DefaultItemAnimator());
        currentView = mCartView;
        mCartView.setVisibility(View.VISIBLE);
        // Converts the stored LOGIN_USER_DETAILS string to an object and shows the balance with
        // intValue, which drops the fraction; for example, 1234.9 shows as 1234.
        redeemable_points_tv.setText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS"))
                .getDisplayPointBalance().intValue() + "");
        mCartRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mCommonLayoutManager).setAutoMeasureEnabled(true);
        mCartRecycler.setLayoutManager(mCommonLayoutManager);
        mCartRecycler.setNestedScrollingEnabled(false);
        mCartRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCartRecycler.setItemAnimator(new DefaultItemAnimator());
        currentView = mCartView;
        mCartView.setVisibility(View.VISIBLE);
        // The query line is the localized prompt followed by the number that the result_misscall
        // click dials.
        mResultCall.setText(getString(R.string.any_query)+"5550000000");
        // Every button routes to the single onClick switch below.
        mCheckOutBtn.setOnClickListener(this);
        mAddressEditBtn.setOnClickListener(this);
        mProceedToRedemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        mResultCall.setOnClickListener(this);
        mSavedProceedBtn.setOnClickListener(this);

        // When a state is picked, its name and id are copied into savedCustomerDetails and the
        // city list for that state is requested. An id of -1 skips the request, and validate
        // treats -1 as no state chosen.
        mSavedState.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // This assumes savedCustomerDetails is already set, which happens in
                        // onUserDetailsResponse before the edit form loads states.
                        State state = (State) parent.getItemAtPosition(position);
                        savedCustomerDetails.setState(state.getStateName());
                        savedCustomerDetails.setStateId(state.getStateId());
                        if (state.getStateId() != -1) {
                            // The request passes the chosen state id in the envelope, along with
                            // the customer's current city id and the city spinner to fill.
                            AddressController.getInstance().getCityDetails(context, Constants.BIND_CITY,
                                    " <soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                                            "<soapenv:Header>\n<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                            "<wsse:Username>YOUR_USERNAME</wsse:Username>\n<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
                                            "</wsse:UsernameToken>\n</wsse:Security>\n</soapenv:Header>    <soapenv:Body>\n" +
                                            "      <arok:GetCityDetails>\n        <arok:cityRetrieveRequest>\n            <arok1:ActionType>2</arok1:ActionType>\n" +
                                            "            <arok1:IsActive>true</arok1:IsActive>\n            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                                            "            <arok2:StateId>" + savedCustomerDetails.getStateId() + "</arok2:StateId>\n        </arok:cityRetrieveRequest>\n      </arok:GetCityDetails>\n" +
                                            "   </soapenv:Body>\n</soapenv:Envelope>", savedCustomerDetails.getCityId(), mSavedCity,
                                    new AddressController.CityBindCallback() {
                                        @Override
                                        public void onCityServiceResponse(Boolean status, ArrayList<City> listOfCityObjects) {
                                            // On failure the spinner is reset to a single "select
                                            // city" entry with id -1, so validate will refuse the
                                            // address until a real city is picked.
                                            if (!status) {
                                                ArrayList<City> newCityObjects = new ArrayList<>();
                                                City objCity = new City();
                                                objCity.setCity_name(context.getResources().getString(R.string.select_city));
                                                objCity.setCity_id(-1);
                                                newCityObjects.add(objCity);
                                                mSavedCity.setAdapter(new CityAdapter(context, Constants.BIND_CITY, newCityObjects));
                                                AppController.getInstance().hideProgressDialog();
                                                return;
                                            }
                                            // On success this callback only restyles the spinner
                                            // and hides the progress dialog; it does not set a
                                            // city adapter itself.
                                            mSavedCity.setBackgroundDrawable(CartCheckoutActivity.this.getResources().getDrawable(R.drawable.white_back_rect_box));
                                            AppController.getInstance().hideProgressDialog();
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

        // Copies the picked city's name and id into savedCustomerDetails; the placeholder entry
        // writes id -1, which validate rejects.
        mSavedCity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        City city = (City) parent.getItemAtPosition(position);
                        savedCustomerDetails.setCity(city.getCity_name());
                        savedCustomerDetails.setCityId(city.getCity_id());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    Boolean isForfirstLoad = true;

    /**
     * Every panel except the result view is hidden first, then only currentView is shown again, so
     * returning to the screen keeps the user on the same step.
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
        // The cart is only reloaded when the cart or empty view is the current screen
        if (mEmptyView.getVisibility() == View.VISIBLE || mCartView.getVisibility() == View.VISIBLE) {
            // Cleared before refilling, because this method also runs from onRemovefromCart and
            // would otherwise add the rows again.
            cartProductList.clear();
            Cursor catalogueListCursor = ProductCatalogoue_DBHelper.getInstance(context).getAllProductList();
            // moveToFirst returns false when the table has no rows, which leads to the empty view
            // below.
            if (catalogueListCursor.moveToFirst()) {
                do {
                    mCartView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    Products products = new Products();
                    products.setCategory_name(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("category_name")));
                    products.setMerchant_id(catalogueListCursor.getInt(catalogueListCursor.getColumnIndex("merchant_id")));
                    products.setQuantity(catalogueListCursor.getInt(catalogueListCursor.getColumnIndex("quantity")));
                    products.setTc(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("tc")));
                    // The database column product_price is stored as the product's points.
                    products.setPoints(catalogueListCursor.getDouble(catalogueListCursor.getColumnIndex("product_price")));
                    products.setProduct_desc(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("product_description")));
                    products.setMerchant_name(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("merchant_name")));
                    products.setDelivery_type(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("delivery_type")));
                    products.setNet_point(catalogueListCursor.getDouble(catalogueListCursor.getColumnIndex("net_point")));
                    products.setVender_id(catalogueListCursor.getInt(catalogueListCursor.getColumnIndex("vender_id")));
                    products.setVender_name(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("vender_name")));
                    products.setProduct_code(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("product_code")));
                    products.setCat_id(catalogueListCursor.getInt(catalogueListCursor.getColumnIndex("cat_id")));
                    // The catalogue id is read from the same cat_id column as the category id.
                    products.setCatalogue_id(catalogueListCursor.getInt(catalogueListCursor.getColumnIndex("cat_id")));
                    products.setProduct_name(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("product_name")));
                    products.setProduct_image(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("product_image")));
                    products.setVender_name(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("vender_name")));
                    products.setRedem_date(catalogueListCursor.getString(catalogueListCursor.getColumnIndex("redem_date")));
                    cartProductList.add(products);
                } while (catalogueListCursor.moveToNext());

                // New adapters are built on each reload over the refreshed list, and then the
                // summary list is rebuilt from the same rows.
                mCartRecycler.setAdapter(new CartAdapter(context, cartProductList, 1, this));
                checkOutAdapter();

            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mCartView.setVisibility(View.GONE);
            }
            // The cursor is closed whether or not it held any rows.
            catalogueListCursor.close();
        }
    }

    /**
     * Rebuilds the read-only summary (mode 2) from cartProductList; it runs after each reload and
     * again just before checkout starts.
     */
    private void checkOutAdapter() {
        cartcheckout_recycler.setAdapter(new CartAdapter(context, cartProductList, 2, this));
    }

    @Override
    public void onClick(View view) {
        // Checkout passes three gates in order: the address type must be verified, then both the
        // verified and complete statuses must equal 1, then the product redeem limit string must
        // be "0".
        switch (view.getId()) {
            case R.id.checkout_btn:
                // A user without a verified address type gets a dialog whose call option opens the
                // dialer.
                if (!AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
                    AppController.getInstance().setCallRedirectDialog(context, false,
                            context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                                @Override
                                public void onOKResponse() {
                                }

                                @Override
                                public void onCallRedirectResponse() {
                                    AppController.getInstance().hideProgressDialog();
                                    CartCheckoutActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null)));
                                }
                            });

                } else if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() != 1 || AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() != 1) {
                    AppController.getInstance().setCallRedirectDialog(context, false,
                            getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                                @Override
                                public void onOKResponse() {
                                }

                                @Override
                                public void onCallRedirectResponse() {
                                    AppController.getInstance().hideProgressDialog();
                                    CartCheckoutActivity.this.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null)));
                                }
                            });

                } else {
                    Log.d("CartCheckoutActivity", "prod limit : " + AppController.getInstance().getLoginUserDetails(context).getProductRedeemLimit());
                    // Only a limit value of "0" (compared without regard to case) allows checkout;
                    // any other value shows the monthly-limit dialog.
                    if (AppController.getInstance().getLoginUserDetails(context).getProductRedeemLimit().equalsIgnoreCase("0")) {
                        // The cart total is cast to long, which drops the fraction, and must be
                        // below 50000. For example, 49999.9 becomes 49999 and passes, while 50000
                        // is refused.
                        long usersTotalCartAmount = (long) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt();
                        if (usersTotalCartAmount < 50000) {
                            checkOutAdapter();
                            // Refreshes the summary and then runs the active-member check, whose
                            // approval loads the delivery address.
                            checkUserActiveStatus(mCoordinateLayout, GetCustomerDetails);
                        } else {
                            Toast.makeText(this, getString(R.string.cart_point_should_be_less_than), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_gifts),
                                new AppController.CallBackAlerts() {
                                    @Override
                                    public void onOKResponse() {

                                    }
                                });
                    }
                }
                break;
            case R.id.proceedBtn:
                sendOTP();
                break;
            case R.id.submit_redemption:
                sendRedemptionDetails();
                break;
            case R.id.resend_view:
                // Resend is made unclickable until the OTP reply fails or the countdown finishes,
                // which blocks repeated requests.
                mResendBtn.setClickable(false);
                callOTPApi();
                break;
            case R.id.edit_btn:
                setSavedAddressDetails();
                break;
            // Address, city and state must all be non-empty; this relies on savedCustomerDetails
            // having been filled by onUserDetailsResponse.
            case R.id._savedproceedBtn:
                if (!savedCustomerDetails.getAddress().isEmpty() && !savedCustomerDetails.getCity().isEmpty() && !savedCustomerDetails.getState().isEmpty()) {
                    sendOTP();
                } else {
                    AppController.getInstance().showToastMSG(context, "Shipping address is required");
                }
                break;
            case R.id.result_misscall:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null)));
                break;
        }
    }

    /**
     * Checks the edit form and returns false if any rule fails. The name must be non-empty, the
     * mobile at least 10 characters, the zip at least 6 and the address non-empty, and the city
     * and state ids must not be -1. Field problems are shown inline with setError; city and state
     * problems go into error.
     */
    public boolean validate() {
        boolean valid = true;
        String email, phNumber, zip;
        // Reset first so that messages from an earlier call do not pile up in the dialog.
        error = "";
        email = mSavedMail.getText().toString();
        phNumber = mSavedMob.getText().toString();
        zip = mSavedZip.getText().toString();
        if (TextUtils.isEmpty(mSavedName.getText().toString())) {
            mSavedName.setError(getString(R.string.enter_ur_name));
            valid = false;
        } else {
            mSavedName.setError(null);
        }

        // Length is counted in characters, so "12345" fails and "1234567890" passes; no digit
        // check is made here.
        if (phNumber.isEmpty() || mSavedMob.length() < 10) {
            mSavedMob.setError(this.getString(R.string.enter_valid_mobileno));
            valid = false;
        } else {
            mSavedMob.setError(null);
        }

        if (TextUtils.isEmpty(zip) || zip.length() < 6) {
            mSavedZip.setError(getString(R.string.invalid_zip_code));
            valid = false;
        }
        if (TextUtils.isEmpty(mSavedAdd.getText().toString())) {
            mSavedAdd.setError(getString(R.string.address_shouldnt_be_empty));
            valid = false;
        }

        // With both city and state missing, error becomes a newline, the city message, another
        // newline and the state message.
        if (savedCustomerDetails == null || savedCustomerDetails.getCityId() == -1) {
            valid = false;
            error = error + "\n" + getString(R.string.city_required);
        }
        if (savedCustomerDetails.getStateId() == -1) {
            valid = false;
            error = error + "\n" + getString(R.string.state_required);
        }

        return valid;
    }

    /**
     * Disables submit at once to block double taps. It is enabled again for an empty entry, a
     * wrong code or, later, a missing connection.
     */
    private void sendRedemptionDetails() {
        mSubmitBtn.setClickable(false);
        mSubmitBtn.setEnabled(false);
        hideKeyboard(CartCheckoutActivity.this);
        if (TextUtils.isEmpty(mOTPFld.getText().toString())) {
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            return;
        }

        // A held code of 0 means none is valid, so every entry is refused after expiry. For
        // example, with 482913 held, typing 482913 goes on to the active-member check with the
        // submit tag.
        if (currentOTP != 0 && currentOTP == Integer.parseInt(mOTPFld.getText().toString())) {
            checkUserActiveStatus(mCoordinateLayout, SUBMIT_REDEEMPTION);
        } else {
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Invalid OTP !");
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks, showing whole seconds left; 45500 ms left shows
     * 45. When it finishes it clears currentOTP so the expired code is refused, and it brings back
     * the resend button.
     */
    private void startTimer() {
        // The field is cleared so that a code typed or auto-filled for an earlier request is not
        // carried over.
        mOTPFld.setText("");
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimer.setVisibility(View.VISIBLE);
                mResendBtn.setVisibility(View.GONE);
                mTimer.setText(getString(R.string.second_remaining) + millisUntilFinished / 1000);
            }

            @Override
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
     * From the edit form, validates and copies the fields into savedCustomerDetails; from the
     * saved panel it just hides that panel. It then shows the OTP panel and requests a code.
     */
    private void sendOTP() {
        if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            if (!validate()) {
                // Inline field errors are already visible, so a dialog appears only when city or
                // state messages were collected.
                if (!error.isEmpty()) {
                    AppController.getInstance().showCustomDialog(context, false, error, "OK", () -> {
                    });
                }
                return;
            }
            // The form was filled with the user name and last name joined by a space, so after
            // saving, the user name field holds both.
            savedCustomerDetails.setUserName(mSavedName.getText().toString());
            // Mobile and zip are parsed to long here, after validate has checked only their
            // lengths.
            savedCustomerDetails.setMobile(Long.parseLong(mSavedMob.getText().toString()));
            savedCustomerDetails.setEmail(mSavedMail.getText().toString());
            savedCustomerDetails.setZip(Long.parseLong(mSavedZip.getText().toString()));
            savedCustomerDetails.setAddress(mSavedAdd.getText().toString());
            mEditAdressScroll.setVisibility(View.GONE);
        } else {
            mSavedAddressPop.setVisibility(View.GONE);
        }
        redemption_catalogue_title_tv.setText(getString(R.string.checkout));
        mOTPHost.setVisibility(View.VISIBLE);
        currentView = mOTPHost;
        mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        callOTPApi();
    }

    /**
     * Builds the OTP request from stored values: loyalty id, first name, customer id and the
     * mobile from the login details. The reply arrives in onReceiveOTP.
     */
    private void callOTPApi() {
        OTPController.getInstance().getOTP(context,
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header>\n" +
                        "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                        "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
                        "</wsse:UsernameToken>\n" +
                        "</wsse:Security>\n" +
                        "</soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        "      <arok:SaveAndGetOTPDetails>\n" +
                        "         <arok:userRetrieveRequest>\n" +
                        "            <arok1:UserName>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok1:UserName>\n" +
                        "            <arok1:Name>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName() + "</arok1:Name>" +
                        "            <arok1:UserId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:UserId>\n" +
                        "            <arok2:MerchantUserName>GVLCAdmin</arok2:MerchantUserName>\n" +
                        "            <arok2:MobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:MobileNo>\n" +
                        "         </arok:userRetrieveRequest>\n" +
                        "      </arok:SaveAndGetOTPDetails>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>", new OTPController.OTPServiceCallback() {
                    @Override
                    public void onReceiveOTP(Boolean status, String otp) {
                        if (status) {
                            AppController.getInstance().hideProgressDialog();
                            // The code is kept and the timer started only if the OTP panel is
                            // still open, so a reply that comes after the user has backed out is
                            // ignored.
                            if (mOTPHost.getVisibility() == View.VISIBLE) {
                                startTimer();
                                currentOTP = Integer.parseInt(otp);
                            }
                        } else {
                            // On failure the resend button is shown and made clickable so the user
                            // can ask again.
                            AppController.getInstance().hideProgressDialog();
                            mResendBtn.setClickable(true);
                            mResendBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Switches to the edit form, fills it from savedCustomerDetails and requests the state list.
     * The customer's current state id and the state spinner go with the request, and the progress
     * dialog shown here is hidden in onStateServiceResponse.
     */
    private void setSavedAddressDetails() {
        isEditAddress = true;
        mEditAdressScroll.setVisibility(View.VISIBLE);
        mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAdressScroll;
        mSavedAddressPop.setVisibility(View.GONE);
        redemption_catalogue_title_tv.setText(R.string.shipping_address);
        mSavedAdd.setText(savedCustomerDetails.getAddress());
        mSavedMail.setText(savedCustomerDetails.getEmail());
        // Mobile and zip are objects converted with toString, so both must be set on the customer.
        mSavedMob.setText(savedCustomerDetails.getMobile().toString());
        mSavedName.setText(savedCustomerDetails.getUserName()+" "+savedCustomerDetails.getLastName());
        mSavedZip.setText(savedCustomerDetails.getZip().toString());
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            AddressController.getInstance().getStateDetails(context, Constants.BIND_STATE,
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>\t\t\t\t   <soapenv:Body>\n" +
                            "\t\t\t\t      <arok:GetStateDetailsMobileApp>\n" +
                            "\t\t\t\t        <arok:stateRetrieveRequest>\n" +
                            "\t\t\t\t         <arok1:ActionType>2</arok1:ActionType>\n" +
                            "\t\t\t\t           <arok1:IsActive>true</arok1:IsActive>\n" +
                            "\t\t\t\t           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n" +
                            "\t\t\t\t           <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                            "\t\t\t\t           <arok1:StartIndex>1</arok1:StartIndex>\n" +
                            "\t\t\t\t           <arok2:CountryID>" + Constants.COUNTRY_ID + "</arok2:CountryID>\n" +
                            "\t\t\t\t        </arok:stateRetrieveRequest>\n" +
                            "\t\t\t\t      </arok:GetStateDetailsMobileApp>\n" +
                            "\t\t\t\t   </soapenv:Body>\n" +
                            "\t\t\t\t</soapenv:Envelope>", savedCustomerDetails.getStateId(), mSavedState, this);

        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }
    }

    /**
     * Re-runs onResume to reload the cart from the database. When the cart view is current and the
     * last row is gone, this switches to the empty view.
     */
    @Override
    public void onRemovefromCart(boolean status) {
        onResume();
    }

    /**
     * Keeps the returned customer as the working shipping address. It shows the address as lines
     * of name, street, city, state, country with zip, phone and email.
     */
    @Override
    public void onUserDetailsResponse(Boolean status, Customer customer) {
        savedCustomerDetails = customer;
        mAddressTxt.setText(customer.getUserName() + "\n" +
                customer.getAddress() + "\n" + customer.getCity() + "\n" + customer.getState() + "\n" + customer.getCountry() + " - "
                + customer.getZip() + "\nPH - "
                + customer.getMobile() + "\nEmail - " + customer.getEmail());

        AppController.getInstance().hideProgressDialog();
    }

    /**
     * Only hides the progress dialog opened in setSavedAddressDetails, whatever the status.
     */
    @Override
    public void onStateServiceResponse(Boolean status, ArrayList<State> listOfCityObjects) {
        if (status)
            AppController.getInstance().hideProgressDialog();
        else
            AppController.getInstance().hideProgressDialog();

    }

    /**
     * Only hides the progress dialog; the city list itself is handled in the state spinner's
     * callback.
     */
    @Override
    public void onCityServiceResponse(Boolean status, ArrayList<City> listOfCityObjects) {
        AppController.getInstance().hideProgressDialog();
    }

    /**
     * A new receiver for the local "otp" action is registered on each start. Pairing this with the
     * unregister in onStop avoids duplicate registrations across restarts.
     */
    @Override
    protected void onStart() {
        otpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    final String message = intent.getStringExtra("message");
                    try {
                        Log.d("RECIEVED MESSAGE", "OTP message received");
                        if (mOTPHost.getVisibility() == View.VISIBLE) {
                            // Keeps only the digits and fills the field only when exactly six
                            // remain. For example, "Your code is 123456" gives 123456, while
                            // "123456 valid 10 min" gives 8 digits and is ignored.
                            String replaced = message.replaceAll("[^0-9]", "");
                            if (replaced.length() == 6) {
                                mOTPFld.setText(replaced.toString());
                            }
                        }
                    } catch (Exception e) {
                        // A message that throws, such as a null extra, clears the field instead.
                        mOTPFld.setText("");
                    }

                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(otpReceiver, new
                IntentFilter("otp"));
        super.onStart();
    }

    /**
     * Uses the focused view's window token to close the soft keyboard; nothing happens when no
     * view has focus.
     */
    @Override
    public void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        // Hides any progress dialog so it does not outlive the visible screen.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The reference is nulled after unregistering so a second onStop does not unregister
        // again.
        if (otpReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
            otpReceiver = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * GetCustomerDetails shows the saved-address panel at once and fetches the customer, whose
     * reply lands in onUserDetailsResponse. SUBMIT_REDEEMPTION re-checks the verified and complete
     * flags and submits the cart and address through CheckOutController.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {
        if (API_NAME.equals(GetCustomerDetails)) {
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                mCartView.setVisibility(View.GONE);
                currentView = mSavedAddressPop;
                AppController.getInstance().showProgressDialog(context);
                UserDetailsController.getInstance().getUserData(context,
                        "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                                "<soapenv:Header>\n" +
                                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                "<wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                                "<wsse:Password >YOUR_PASSWORD</wsse:Password>\n" +
                                "</wsse:UsernameToken>\n" +
                                "</wsse:Security>\n" +
                                "</soapenv:Header>   <soapenv:Body>\n" +
                                "      <arok:GetCustomerDetails>\n" +
                                "         <arok:ObjCustomerRetrieveRequest>\n" +
                                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                                "           <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:CustomerId>\n" +
                                "          </arok:ObjCustomerRetrieveRequest>\n" +
                                "      </arok:GetCustomerDetails>\n" +
                                "    </soapenv:Body>\n" +
                                " </soapenv:Envelope>", this);
            } else {
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
            }
        } else if (API_NAME.equals(SUBMIT_REDEEMPTION)) {
            // The progress dialog is shown before the connection check; the no-connection branch
            // hides it again.
            AppController.getInstance().showProgressDialog(context);
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1 && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1) {
                    CheckOutController.getInstance().getShippingResponse(context, cartProductList, savedCustomerDetails, 1, new CheckOutController.CheckOutControllerCallback() {
                        @Override
                        public void onShippingResponse(Boolean status, final String message) {
                            AppController.getInstance().hideProgressDialog();
                            // The success message reads product names and the cart total from the
                            // database before deleteTableData clears it; reordering those calls
                            // would empty the message.
                            if (status) {
                                mOTPHost.setVisibility(View.GONE);
                                mResultImage.setVisibility(View.GONE);
                                mAnimSuccess.setVisibility(View.VISIBLE);
                                mResultHint.setText(getString(R.string.dear) + savedCustomerDetails.getUserName()+" "+savedCustomerDetails.getLastName() + getString(R.string.you_have_successfully_redeemed) + ProductCatalogoue_DBHelper.getInstance(context).getProductNameForMsg() + getString(R.string.from_our_catalogue_total) + (long) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + getString(R.string.points_debited_from_account));
                                mResultStatus.setText(R.string.success);
                                mResultStatus.setText(R.string.success);
                                mAnimSuccess.playAnimation();
                                // Lets the caller learn through the result intent that points were
                                // spent.
                                isProductRedeemed = true;
                                successful_placed_product.setText(R.string.success_redeemption_msg);
                                // The merchant message carries the server's reply text along with
                                // the cart and address; the user is then sent their own
                                // confirmation.
                                CheckOutController.getInstance().sendSuccessSMSToMerchant(context, message, cartProductList, savedCustomerDetails, 0);
                                CheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);
                                // The cart table is cleared only after a successful order.
                                ProductCatalogoue_DBHelper.getInstance(context).deleteTableData();

                            } else {
                                // On failure the server's message is shown, or a generic one when
                                // it is empty.
                                if (!message.isEmpty()) {
                                    mResultHint.setText(message);
                                } else {
                                    mResultHint.setText(R.string.something_went_wrong);
                                }
                                mResultStatus.setText(R.string.failure);
                                mResultImage.setVisibility(View.VISIBLE);
                                mAnimSuccess.setVisibility(View.GONE);
                                successful_placed_product.setVisibility(View.GONE);
                            }
                            // Both outcomes end on the result panel with the address and OTP
                            // panels hidden; back from there opens the dashboard.
                            AppController.getInstance().hideProgressDialog();
                            mSuccessView.setVisibility(View.VISIBLE);
                            mSuccessView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                            mSavedAddressPop.setVisibility(View.GONE);
                            mOTPHost.setVisibility(View.GONE);
                            mEditAdressScroll.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // If the flags changed since checkout began, the verification dialog is shown
                    // again, with an option that opens the dialer.
                    AppController.getInstance().setCallRedirectDialog(context, false,
                            getString(R.string.your_verification_is_pending_give_a_missed_call),
                            new AppController.CallBackCallAlerts() {
                                @Override
                                public void onOKResponse() {

                                }

                                @Override
                                public void onCallRedirectResponse() {
                                    AppController.getInstance().hideProgressDialog();
                                    CartCheckoutActivity.this.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null)));
                                }
                            });
                }
            } else {
                // Without a connection, submit is re-enabled so the user can try again with the
                // same code.
                mSubmitBtn.setClickable(true);
                mSubmitBtn.setEnabled(true);
                AppController.getInstance().hideProgressDialog();
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
            }
        }
    }

    @Override
    public void setUpUI() {

    }

    /**
     * No-op: this screen does nothing with location updates.
     */
    @Override
    public void onLocationDataGot(CurrentLocation mCurrentLocation) {

    }
}
