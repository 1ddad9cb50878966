/*
 * Shows one of three transaction lists for the signed-in customer: earned rewards, redemptions or
 * catalogue redemptions, chosen by the "TRANSACTION" integer extra. The list can be narrowed to a
 * from/to date range. Control runs from the user-status check in setUpUI or the filter button,
 * through onActiveMemberApprove, to callTransactionApi, which builds a SOAP envelope by hand for
 * the selected type and passes it to TransactionController; the matching response callback then
 * either installs an adapter on the shared RecyclerView or shows the error text. Tapping a
 * catalogue redemption fetches its product details and slides a product or voucher panel over the
 * list, and onBackPressed slides a visible panel away before the activity is left. The fromDate
 * and toDate fields are shared by the date-picker callback, the filter button and the request
 * builder.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogoueRedemptions;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Redeemptions;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Rewards;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.Utils.DatePickerFragment;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardController;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter.CatalogoueRedemAdapter;
import com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter.RedemptionAdapter;
import com.mitalix.arokiait.godrejlocks.View.Transactions.Adapter.RewardsAdapter;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * The activity is its own listener for the date picker, for the three list responses from
 * TransactionController and for item taps from the redemption and catalogue adapters, so each of
 * those paths ends in a method of this class.
 */
public class ListingTransactionActivity extends MasterActivity implements View.OnClickListener,
        DatePickerFragment.CalenderCallBack,
        TransactionController.RewardTranscationCallBack,
        TransactionController.RedemtionTranscationCallBack,
        TransactionController.CatalogoueTranscationCallBack,
        RedemptionAdapter.OnRedemItemClickListener,
        CatalogoueRedemAdapter.OnCatRedemItemClickListener {


    @BindView(R.id.mng_spinner_host)
    LinearLayout mSpinnerHost;
    /**
     * Cleared to false by setUpUI and set to true on the first redemption-item tap; later
     * redemption taps return at once until setUpUI runs again.
     */
    boolean clickedOnce =false;
    @BindView(R.id.header_Name)
    TextView mHeaderName;
    @BindView(R.id.my_earning_rv)
    RecyclerView mCommonRecycler;
    /**
     * Created in onCreate and kept for the whole activity; each list response swaps only the
     * adapter, not this manager.
     */
    private RecyclerView.LayoutManager mCommonLayoutManager;
    @BindView(R.id.error_tv)
    TextView mError;
    @BindView(R.id.transac_host)
    ConstraintLayout mHost;
    /**
     * Hold the picker's "actual" date strings, not the text shown on screen, and an empty string
     * means that bound is not set. Both must be non-empty before the filter button re-runs the
     * query, and they are written into the request exactly as stored.
     */
    private String fromDate = "", toDate = "";
    Context context;
    @BindView(R.id.check_img)
    ImageView mFilterBtn;
    /**
     * Read from the "TRANSACTION" extra in onCreate and used both to pick the toolbar title and to
     * pick the request branch in callTransactionApi; it stays null when the intent carries no
     * extras.
     */
    Integer transactionType;
    @BindView(R.id.fromdate_tv)
    TextView mFromEditDate;
    @BindView(R.id.todate_tv)
    TextView mToEditDate;
    /**
     * Voucher panel, shown for catalogue redemptions whose redemption type is 4; onBackPressed
     * checks it after the product panel.
     */
    @BindView(R.id.voucher_details_host)
    LinearLayout planner_details_host;

    //Voucher Details
    @BindView(R.id.detail_voucher_name)
    TextView detail_voucher_name;
    @BindView(R.id.detail_voucher_date)
    TextView detail_voucher_date;
    @BindView(R.id.detail_redeem_points_tv)
    TextView detail_redeem_points_tv;

    /**
     * Product panel, shown for catalogue redemptions whose redemption type is 1; onBackPressed
     * checks it before the voucher panel.
     */
    @BindView(R.id.planner_details_host)
    LinearLayout mDetailsHost;

    // mDescription
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    /**
     * Expanded state of the voucher description: 0 means collapsed and 1 means expanded. It is not
     * reset when another voucher is opened, so the next tap carries on from the last state.
     */
    Integer descriptionToggle = 0;
    @BindView(R.id.detailDesc_tv)
    TextView detailDesc_tv;
    @BindView(R.id.desc_img)
    ImageView desc_img;

    // mTermsConditionsc
    @BindView(R.id.tc_tv)
    TextView tc_tv;
    /**
     * Same 0/1 expanded state as descriptionToggle, but for the voucher terms text, and likewise
     * kept across vouchers.
     */
    Integer termsCoditionsToggle = 0;
    @BindView(R.id.termCondtion)
    TextView termCondtion;
    @BindView(R.id.tc_img)
    ImageView tc_img;

    // mRedemptionOptions
    Integer redeemOptionsToggle = 0;
    @BindView(R.id.voucher_imgs)
    ImageView mVoucherImage;

    @BindView(R.id.mng_price_spinner)
    Spinner spinnerVoucher;

    @BindView(R.id.mng_amount_fld)
    EditText Amount_filed;

    /**
     * Filled in onActiveMemberApprove from the customer data, and set to " - " when that data
     * comes back null.
     */
    @BindView(R.id.redeemable_points_tvs)
    TextView redeempoints;

    @BindView(R.id.mng_redeem_btn)
    Button redeem_btn;

    /**
     * Hidden every time a type-4 voucher is opened, so the voucher panel shows details only.
     */
    @BindView(R.id.spiner_redem_btnLL)
    LinearLayout mVoucherValueLayout;


    //From Servies
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;

    //Service Details
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;

    //BTNs
    @BindView(R.id.details_add_cartBtn)
    TextView mDetailAddBtn;
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;

    //Quantity
    @BindView(R.id.qty_tv)
    TextView mProdQuanity;

    Integer availableCiteisToggle = 0;

    /**
     * Sends the toolbar up arrow through onBackPressed, so it closes an open detail panel in the
     * same way the back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Closes at most one layer per press. The product panel is checked first, then the voucher
     * panel, and only when neither is visible does the activity finish. After a panel closes, the
     * list host is shown again.
     */
    @Override
    public void onBackPressed() {
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDetailsHost.setVisibility(View.GONE);
            mHost.setVisibility(View.VISIBLE);
            // Re-runs the status check, which reloads the list with the current dates and clears
            // clickedOnce.
            setUpUI();
        } else if (planner_details_host.getVisibility() == View.VISIBLE) {
            planner_details_host.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            planner_details_host.setVisibility(View.GONE);
            mHost.setVisibility(View.VISIBLE);
            // Same refresh as for the product panel, so the list is current after a voucher is
            // closed.
            setUpUI();
        } else {
            // The default back handling runs first, and finish() then ends the activity
            // explicitly.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Clears the redemption tap guard and starts the user-status check in MasterActivity, passing
     * mHost and an empty message; the list request itself is sent from onActiveMemberApprove.
     */
    @Override
    public void setUpUI() {
        clickedOnce=false;
        checkUserActiveStatus(mHost, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_page);
        // Kept as a field because the callbacks and lambdas below use it for toasts, animations,
        // dialogs and shared-preference reads.
        context = this;
        ButterKnife.bind(this);


        // When there are no extras, transactionType stays null and the title checks below compare
        // against it as is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            transactionType = (Integer) bundle.get("TRANSACTION");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Both redemption constants get the same "my redemption" title, so only the rewards
            // type has a title of its own.
            if (transactionType == Constants.REWARDS_TYPE) {
                getSupportActionBar().setTitle(context.getResources().getString(R.string.my_earnings));
            }
            if (transactionType == Constants.REDEMPTION_TYPE) {
                getSupportActionBar().setTitle(context.getResources().getString(R.string.my_redemption));
            }
            if (transactionType == Constants.CATALOG_REDEMPTION_TYPE) {
                getSupportActionBar().setTitle(context.getResources().getString(R.string.my_redemption));
            }
        }

        // Forces onPrepareOptionsMenu to run again, which hides the language item and refreshes
        // the notification badge.
        supportInvalidateOptionsMenu();

        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);


        // The recycler keeps a fixed size and auto-measures through its layout manager. Nested
        // scrolling is off, and it gets its own view pool and the default item animator before any
        // adapter arrives.
        mCommonRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCommonRecycler.setLayoutManager(mCommonLayoutManager);
        mCommonRecycler.setNestedScrollingEnabled(false);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The language item is hidden on this screen, and the badge count is read again from the
        // "NOTIFICATION_COUNT" shared preference every time the menu is prepared.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Builds and sends the list request for the current transactionType. When offline it shows a
     * snackbar and sends nothing. Otherwise it shows the progress dialog, which is hidden by the
     * matching response callback, or at once in the default branch. Empty from or to strings leave
     * out the date tags, so empty values give an unfiltered list.
     */
    public void callTransactionApi(String from, String to) {
        String mSoapRequest;
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            TransactionController controller = new TransactionController();
            AppController.getInstance().showProgressDialog(ListingTransactionActivity.this);
            switch (transactionType) {
                case 1:
                    // Rewards envelope: the ActorId comes from the "CUSTOMERID" shared preference
                    // and IsActive is always true; the date and merchant tags are appended after
                    // it.
                    mSoapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>" +
                            "   <soapenv:Body>\n" +
                            "      <arok:GetRewardTransactionDetailsMobileApp>\n" +
                            "         <arok:ObjRewardTransactionRetrieveRequest>\n" +
                            "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                            "            <arok1:IsActive>true</arok1:IsActive>";
                    // Each bound is added on its own, so a rewards request can carry only a start
                    // or only an end. For example, from "x" with to "" gives JFromDate and no
                    // JToDate.
                    if (!from.isEmpty()) {
                        mSoapRequest = mSoapRequest + "<arok2:JFromDate>" + from + "</arok2:JFromDate>";
                    }
                    if (!to.isEmpty()) {
                        mSoapRequest = mSoapRequest + "<arok2:JToDate>" + to + "</arok2:JToDate>";
                    }
                    // The rewards request is the only one whose MerchantId is read from the
                    // "Merchant_Id" shared preference.
                    mSoapRequest = mSoapRequest + "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>";

                    mSoapRequest = mSoapRequest + "</arok:ObjRewardTransactionRetrieveRequest>\n" +
                            "      </arok:GetRewardTransactionDetailsMobileApp>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>";
                    // The result comes back through rewardTransactionServiceResponse.
                    controller.getRewardsTransactionDetails(context, transactionType, mSoapRequest, ListingTransactionActivity.this);
                    break;
                case 2:
                    // Redemption envelope: a gift-card issue request with a fixed ActionType, the
                    // customer's ActorId and IsActive true. Its date tags are FromDate and ToDate,
                    // without the J prefix used by the other two requests.
                    mSoapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>" +
                            "   <soapenv:Body>\n" +
                            "      <arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                            "         <arok:ObjGiftCardIssueRetrieveRequest>       \n" +
                            "            <arok1:ActionType>54</arok1:ActionType>           \n" +
                            "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>     \n" +
                            "            <arok1:IsActive>true</arok1:IsActive>          \n";

                    // Tags are appended in this order: FromDate if set, then SelectedStatus -1
                    // every time, then ToDate if set.
                    if (!from.isEmpty()) {
                        mSoapRequest = mSoapRequest + "<arok2:FromDate>" + from + "</arok2:FromDate>";
                    }
                    mSoapRequest = mSoapRequest + "<arok2:SelectedStatus>-1</arok2:SelectedStatus>";
                    if (!to.isEmpty()) {
                        mSoapRequest = mSoapRequest + "<arok2:ToDate>" + to + "</arok2:ToDate>";
                    }
                    mSoapRequest = mSoapRequest + "         </arok:ObjGiftCardIssueRetrieveRequest>\n" +
                            "      </arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>";
                    // The result comes back through redemptionTransactionServiceResponse.
                    controller.getRedemptionDetails(context, transactionType, mSoapRequest, ListingTransactionActivity.this);
                    break;
                case 3:
                    // Catalogue envelope: a catalogue retrieve request with a fixed ActionType and
                    // the customer's ActorId, with the filter fields nested inside
                    // ObjCatalogueDetails.
                    mSoapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header>\n" +
                            "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                            "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                            "</wsse:UsernameToken>\n" +
                            "</wsse:Security>\n" +
                            "</soapenv:Header>" +
                            "\t<soapenv:Body>\n" +
                            "\t\t<arok:GetCatalogueDetails>\n" +
                            "\t\t\t<arok:ObjCatalogueRetriveRequest>\n" +
                            "\t\t\t\t<arok1:ActionType>52</arok1:ActionType>\n" +
                            "\t\t\t\t<arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                            "\t\t\t\t<arok2:ObjCatalogueDetails>\n";
                    // Unlike the other two branches, the dates go in only as a pair. If either one
                    // is empty, neither is sent and the request is unfiltered.
                    if (!from.isEmpty() && !to.isEmpty()) {
                        mSoapRequest = mSoapRequest + "\t\t\t\t\t<arok2:JFromDate>" + from + "</arok2:JFromDate>\n";
                        mSoapRequest = mSoapRequest + "\t\t\t\t\t<arok2:JToDate>" + to + "</arok2:JToDate>\n";
                    }
                    // MerchantId is fixed at 1 here rather than read from shared preferences, and
                    // SelectedStatus is -1 as in the redemption request.
                    mSoapRequest = mSoapRequest + "\t\t\t\t\t<arok2:MerchantId>1</arok2:MerchantId>\n" +
                            "\t\t\t\t\t<arok2:SelectedStatus>-1</arok2:SelectedStatus>\n" +
                            "\t\t\t\t</arok2:ObjCatalogueDetails>\n" +
                            "\t\t\t</arok:ObjCatalogueRetriveRequest>\n" +
                            "\t\t</arok:GetCatalogueDetails>\n" +
                            "\t</soapenv:Body>" +
                            "\t\t</soapenv:Envelope>";
                    // The result comes back through catalogoueTransactionServiceResponse.
                    controller.getCatalogoueRedemptionDetails(context, transactionType, mSoapRequest, ListingTransactionActivity.this);
                    break;
                // For any other type no request is sent, so the dialog shown above is hidden here;
                // no callback would hide it.
                default:
                    AppController.getInstance().hideProgressDialog();
            }
        }
    }

    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime, used by onClick to drop
     * rapid repeat taps.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // Taps less than 1000 ms after the last accepted one are ignored. For example, with an
        // accepted tap at 5000 ms, a tap at 5600 is dropped (600 ms) and a tap at 6100 is accepted
        // (1100 ms).
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Updated before the connectivity check, so a tap made while offline still starts a new
        // 1000 ms window.
        lastClickTime = SystemClock.elapsedRealtime();
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(ListingTransactionActivity.this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            switch (view.getId()) {
                case R.id.fromdate_tv:
                    // The picked date comes back through OnCalenderClickResult, with this action
                    // constant telling it which bound to set.
                    DatePickerFragment newFragmentFrom = new DatePickerFragment(ListingTransactionActivity.this, Constants.FROMDATE_ACTION);
                    newFragmentFrom.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                    break;
                case R.id.todate_tv:
                    DatePickerFragment newFragmentTo = new DatePickerFragment(ListingTransactionActivity.this, Constants.TODATE_ACTION);
                    newFragmentTo.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                    break;
                case R.id.check_img:
                    // Filtering needs both bounds. The status check then leads to
                    // onActiveMemberApprove, which sends the request with the stored dates.
                    if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                        checkUserActiveStatus(mHost, "");
                    } else {
                        Toast.makeText(this, "Please select date range", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    /**
     * Here, date is the display text and actualdate is the value kept for comparisons and
     * requests. A pick is accepted at once when the other bound is empty. Otherwise it must keep
     * from before to, and a rejected pick shows a toast and leaves the old value and text
     * unchanged. Any ParseException from the date parser is passed on to the caller.
     */
    @Override
    public void OnCalenderClickResult(String date, String actualdate, Integer action) throws ParseException {
        if (action == Constants.FROMDATE_ACTION) {
            if (!toDate.isEmpty()) {
                // A from date is accepted when it parses earlier than toDate, or when its text
                // contains toDate's text. The second test lets the same day be picked for both
                // bounds, because before() is false for equal dates.
                if (AppController.getInstance().dateParserToCompare(actualdate).before(AppController.getInstance().dateParserToCompare(toDate)) || actualdate.contains(toDate)) {
                    fromDate = actualdate;
                    mFromEditDate.setText(date);
                } else {
                    Toast.makeText(context, "From Date shouldn't be greater than To Date", Toast.LENGTH_SHORT).show();
                }
            } else {
                fromDate = actualdate;
                mFromEditDate.setText(date);
            }
        }
        if (action == Constants.TODATE_ACTION) {
            if (!fromDate.isEmpty()) {
                // Mirror of the from-date rule: the pick must parse later than fromDate or contain
                // fromDate's text, so equal days are accepted.
                if (AppController.getInstance().dateParserToCompare(actualdate).after(AppController.getInstance().dateParserToCompare(fromDate)) || actualdate.contains(fromDate)) {
                    toDate = actualdate;
                    mToEditDate.setText(date);
                } else {
                    Toast.makeText(context, "To Date should be greater than From Date", Toast.LENGTH_SHORT).show();
                }
            } else {
                toDate = actualdate;
                mToEditDate.setText(date);
            }
        }
    }

    /**
     * All three response handlers hide the dialog first. Only whether the list is null decides
     * which view shows: an empty list still gets an adapter and a visible recycler, and null shows
     * the error text instead.
     */
    @Override
    public void rewardTransactionServiceResponse(Boolean status, ArrayList<Rewards> rewardsList) {
        AppController.getInstance().hideProgressDialog();
        if (rewardsList != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // This adapter gets null as its third argument, where the redemption and catalogue
            // adapters get this activity.
            RewardsAdapter rewardsAdapter = new RewardsAdapter(context, rewardsList, null);
            mCommonRecycler.setAdapter(rewardsAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void redemptionTransactionServiceResponse(Boolean status, ArrayList<Redeemptions> redemptions) {
        AppController.getInstance().hideProgressDialog();
        if (redemptions != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // Passing this activity wires row taps to onItemRedemClickListenerCallback.
            RedemptionAdapter rewardsAdapter = new RedemptionAdapter(context, redemptions, ListingTransactionActivity.this);
            mCommonRecycler.setAdapter(rewardsAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void catalogoueTransactionServiceResponse(Boolean status, ArrayList<CatalogoueRedemptions> catalogoueRedemptions) {
        AppController.getInstance().hideProgressDialog();
        if (catalogoueRedemptions != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // Passing this activity wires row taps to onItemCatRedemClickListenerCallback, which
            // opens the detail panels.
            CatalogoueRedemAdapter rewardsAdapter = new CatalogoueRedemAdapter(context, catalogoueRedemptions, ListingTransactionActivity.this);
            mCommonRecycler.setAdapter(rewardsAdapter);
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRedemClickListenerCallback(int adapterPosition, ArrayList<Redeemptions> redemptionList) {
        // Only the first tap after setUpUI gets past this check; clickedOnce stays true until
        // setUpUI clears it.
        if(clickedOnce)
            return;

        clickedOnce=true;
    }

    /**
     * Fetches full details for the tapped catalogue row, using that row's CatalogueId, the
     * customer's ActorId and a fixed ActionType. The callback shows the product panel for
     * redemption type 1 or the voucher panel for type 4. For any other type both panels stay
     * hidden and only the dialog is closed.
     */
    @Override
    public void onItemCatRedemClickListenerCallback(int adapterPosition, ArrayList<CatalogoueRedemptions> catalogoueRedemptions) {
        AppController.getInstance().showProgressDialog(context);
        String mQIKDELRedempDetailsRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>" +
                "\t\t\t\t\t   <soapenv:Body>\n" +
                "\t\t\t\t\t      <arok:GetCatalogueDetails>\n" +
                "\t\t\t\t\t        <arok:ObjCatalogueRetriveRequest>\n" +
                "\t\t\t\t\t          <arok1:ActionType>6</arok1:ActionType>\n" +
                "\t\t\t\t\t          <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "\t\t\t\t\t        <arok2:ObjCatalogueDetails>\n" +
                "\t\t\t\t\t          <arok2:CatalogueId>" + catalogoueRedemptions.get(adapterPosition).getCatalogueId() + "</arok2:CatalogueId>\n" +
                "\t\t\t\t\t<arok2:SelectedStatus>-1</arok2:SelectedStatus>\n" +
                "\t\t\t\t\t        </arok2:ObjCatalogueDetails>\n" +
                "\t\t\t\t\t         </arok:ObjCatalogueRetriveRequest>\n" +
                "\t\t\t\t\t      </arok:GetCatalogueDetails>\n" +
                "\t\t\t\t\t   </soapenv:Body>\n" +
                "\t\t\t\t\t</soapenv:Envelope>";
        // The callback runs later and reads the list and position captured here, so the row looked
        // up is the one that was tapped.
        TransactionController.getInstance().getRedemptionProductDetails(context, mQIKDELRedempDetailsRequest, new TransactionController.GetProductDetails() {
            @Override
            public void getRedempDetails(Boolean status, Products redeemPointsDetails) {
                // On failure the dialog is hidden, an error snackbar appears and the list stays on
                // screen.
                if (!status) {
                    AppController.getInstance().hideProgressDialog();
                    AppController.getInstance().showSnackbar(mHost, Constants.ERROR_MSG);
                    return;
                }
                // Both panels are hidden first, so at most the one matching the redemption type is
                // shown afterwards.
                mDetailsHost.setVisibility(View.GONE);
                planner_details_host.setVisibility(View.GONE);

                if (catalogoueRedemptions.get(adapterPosition).getRedemptionType() == 1) {
                    planner_details_host.setVisibility(View.GONE);
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.GONE);
                    // The total-points view is hidden here but is still given its text below.
                    mDetailsProdTotponts.setVisibility(View.GONE);
                    mProdQuanity.setVisibility(View.VISIBLE);

                    mDetailsProdName.setText(redeemPointsDetails.getProduct_name());
                    mDetailsDeliveryType.setText("Delivery Type : " + redeemPointsDetails.getDelivery_type());
                    mDetailsProdTC.setText("T & C : " + redeemPointsDetails.getTc());
                    mDetailsMercahntname.setText("Merchant name : " + redeemPointsDetails.getMerchant_name());
                    mDetailsProdCode.setText("Product Code : " + redeemPointsDetails.getProduct_code());
                    mDetailsProdesc.setText(redeemPointsDetails.getProduct_desc());

                    // Points are cast to int, so any fraction is dropped before display.
                    mDetailsProdPnts.setText("Points/Product : " + (int) redeemPointsDetails.getPoints());
                    // Total equals the row's quantity times the truncated net point value; for
                    // example, quantity 3 and net point 250.9 give 3 × 250 = 750.
                    mDetailsProdTotponts.setText("Total Points : " + (catalogoueRedemptions.get(adapterPosition).getQuantity() * (int) redeemPointsDetails.getNet_point()));
                    mDetailsProdCategory.setText("Category : " + redeemPointsDetails.getCategory_name());
                    mProdQuanity.setText("Quantity :" + catalogoueRedemptions.get(adapterPosition).getQuantity());

                    // A non-empty image name is appended to the fixed catalogue-image base path; a
                    // null or empty name shows the default drawable instead.
                    if (redeemPointsDetails.getProduct_image() != null && !redeemPointsDetails.getProduct_image().isEmpty()) {
                        Picasso.get().load("https://loyalty-club.example/UploadFiles/CatalogueImages/" + redeemPointsDetails.getProduct_image()).into(mDetailsProdImage);
                        mDetailsProdImage.setPadding(0, 0, 0, 0);
                    } else {
                        mDetailsProdImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_img));
                    }

                    // The panel slides in and the list host is hidden; onBackPressed reverses both
                    // steps.
                    mDetailsHost.setVisibility(View.VISIBLE);
                    mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    mHost.setVisibility(View.GONE);
                }

                if (catalogoueRedemptions.get(adapterPosition).getRedemptionType() == 4) {
                    mDetailsHost.setVisibility(View.GONE);
                    mVoucherValueLayout.setVisibility(View.GONE);
                    // Voucher fields are filled from the product details: redemption date,
                    // whole-number points, name and description.
                    detail_voucher_date.setText(redeemPointsDetails.getRedem_date());
                    detail_redeem_points_tv.setText(String.valueOf((int) redeemPointsDetails.getPoints()));
                    detail_voucher_name.setText(" : " + redeemPointsDetails.getProduct_name());
                    detailDesc_tv.setText(redeemPointsDetails.getProduct_desc());
                    // The listener is replaced on every voucher tap, so it always shows the latest
                    // voucher's description; each tap checks connectivity before toggling.
                    desc_tv.setOnClickListener(view -> {
                        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
                        } else {
                            // Expanding rotates the arrow to 90 degrees, sets the text, makes it
                            // visible and animates it open; collapsing reverses each step.
                            if (descriptionToggle == 0) {
                                descriptionToggle = 1;
                                desc_img.setRotation(90);
                                detailDesc_tv.setText(redeemPointsDetails.getProduct_desc());
                                detailDesc_tv.setVisibility(View.VISIBLE);
                                AppController.expand(detailDesc_tv);
                            } else {
                                descriptionToggle = 0;
                                desc_img.setRotation(0);
                                detailDesc_tv.setVisibility(View.GONE);
                                AppController.collapse(detailDesc_tv);
                            }
                        }
                    });

                    // Same toggle pattern as the description, driven by termsCoditionsToggle and
                    // showing the voucher's terms text.
                    tc_tv.setOnClickListener(view -> {
                        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
                        } else {
                            if (termsCoditionsToggle == 0) {
                                termsCoditionsToggle = 1;
                                tc_img.setRotation(90);
                                termCondtion.setText(redeemPointsDetails.getTc());
                                termCondtion.setVisibility(View.VISIBLE);
                                AppController.expand(termCondtion);
                            } else {
                                termsCoditionsToggle = 0;
                                tc_img.setRotation(0);
                                termCondtion.setVisibility(View.GONE);
                                AppController.collapse(termCondtion);
                            }
                        }
                    });

                    if (redeemPointsDetails.getProduct_image() != null && !redeemPointsDetails.getProduct_image().isEmpty()) {
                        // Here the image value is loaded as a full address on its own, while the
                        // type-1 branch adds a base path in front of it.
                        Picasso.get().load(redeemPointsDetails.getProduct_image()).into(mVoucherImage);
                        mVoucherImage.setPadding(0, 0, 0, 0);
                    } else {
                        mVoucherImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_img));
                    }
                    planner_details_host.setVisibility(View.VISIBLE);
                    planner_details_host.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    mHost.setVisibility(View.GONE);
                }
                // Runs after either branch, and also when the type is neither 1 nor 4, so the
                // dialog never stays open after a successful response.
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the dialog before pausing, including one that a request still in flight would
        // otherwise hide later.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    /**
     * Reached after the user-status check. When online it sends the list request with the current
     * dates, so empty dates give an unfiltered list. In parallel it fetches customer data to show
     * the total redeemable points.
     */
    @Override
    public void onActiveMemberApprove(String response) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            callTransactionApi(fromDate, toDate);
            DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
                @Override
                public void onLoginUserDetailsResponse(Boolean status, LoginUserDetails loginUserDetails) {
                    if (loginUserDetails != null) {
                        // Concatenating with "" turns the point total into text, whatever its
                        // numeric type.
                        redeempoints.setText("" + loginUserDetails.getTotalRedeemablePoint());
                    } else {
                        redeempoints.setText(" - ");
                    }
                }
            });
        }
    }

    @Override
    public void onLocationDataGot(CurrentLocation currentLocation) {

    }
}
