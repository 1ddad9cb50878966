/*
 * Lists e-vouchers from a paged catalogue service and shows a detail panel where the user picks an
 * amount and either redeems the voucher or adds it to the dream gift. setUpUI starts paging, and
 * each page is requested through callVoucherListingService. Pages come back in
 * getVoucherCatalogueDetails, which appends them to the shared lists and either builds the adapter
 * or refreshes it. The adapter calls back into onDetailVoucherFromAdapter,
 * onRedeemVoucherFromAdapter and onAddToWishListVoucherFromAdapter. Those methods run the same
 * checks: verification, dream-gift presence, monthly limit and amount range. After confirmation
 * they call ManageBalanceController, and a successful outcome sends the user to a cleared-top
 * dashboard.
 */
package com.mitalix.arokiait.godrejlocks.View.GetVouchers;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.VoucherCataloueListingAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CatalogueVoucher;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.EndlessRecyclerViewScrollListener;
import com.mitalix.arokiait.godrejlocks.Utils.InputFilterMinMax;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the adapter's callback for row actions and as the listing callback that receives each
 * catalogue page. The same instance is passed both to the adapter and to ManageBalanceController.
 */
public class GetVouchers extends MasterActivity implements VoucherCataloueListingAdapter.voucherListAdpaterCallback, ManageBalanceController.VoucherListingCallback {

    @BindView(R.id.getvoucher_rv)
    RecyclerView getvoucher_rv;
    /**
     * Created once, on the first non-empty page; later pages only call notifyDataSetChanged on it.
     */
    VoucherCataloueListingAdapter voucherCataloueListingAdapter;
    /**
     * Holds the activity itself, assigned in onCreate, and is used for every dialog, toast,
     * resource lookup and controller call.
     */
    Context context;
    int debit;
    /**
     * Detail panel for one voucher. While it is visible, back closes the panel instead of leaving
     * the activity.
     */
    @BindView(R.id.voucher_details_host)
    LinearLayout planner_details_host;
    @BindView(R.id.voucher_imgs)
    ImageView mVoucherImage;
    @BindView(R.id.mng_price_spinner)
    Spinner mPriceSpinner;
    @BindView(R.id.mng_amount_fld)
    EditText mng_amount_fld;
    @BindView(R.id.mng_currency_nm)
    TextView mCurrencyNm;
    @BindView(R.id.mng_redeem_btn)
    Button mRedeemBtn;
    @BindView(R.id.mng_redeem_range)
    TextView mRedeemRange;
    @BindView(R.id.mng_spinner_host)
    LinearLayout mSpinnerHost;

    @BindView(R.id.detail_voucher_name)
    TextView detail_voucher_name;
    @BindView(R.id.detail_voucher_date)
    TextView detail_voucher_date;
    @BindView(R.id.detailDesc_tv)
    TextView detailDesc_tv;
    @BindView(R.id.detail_redeem_points_tv)
    TextView detail_redeem_points_tv;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.desc_img)
    ImageView desc_img;
    @BindView(R.id.termCondtion)
    TextView termCondtion;
    @BindView(R.id.tc_tv)
    TextView tc_tv;
    @BindView(R.id.tc_img)
    ImageView tc_img;
    /**
     * Root of the voucher list. It is the anchor for the offline snackbar and is shown again when
     * back closes the detail panel.
     */
    @BindView(R.id.voucherHost)
    ConstraintLayout voucherHost;

    /**
     * Shows the login user's total redeemable points as a whole number, filled once in onCreate.
     */
    @BindView(R.id.redeemable_points_tv)
    TextView redeemable_points_tv;

    /**
     * Prefix for the range label on open-amount vouchers, e.g. min 100 and max 1000 give "INR 100
     * - INR 1000".
     */
    String currencyName = "INR";
    /**
     * Maps a product code to the price strings shown in the spinner for fixed-denomination
     * vouchers. It is null until the first page with a price map arrives and is not replaced after
     * that.
     */
    Map<String, ArrayList<String>> mCataloguePointMap;
    /**
     * Single-entry fallback for the spinner when a product has no prices. A selected "0" makes the
     * redeem path show "Enter amount" and the add-to-dream-gift path show the invalid-value toast.
     */
    String[] defaultData = {"0"};

    /**
     * Pagination component
     */
    private LinearLayoutManager mCommonLayoutManager;
    /**
     * Requests the next page as the list nears its end; set up only when setUpUI finds a
     * connection.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    @BindView(R.id.no_voucher_tv)
    TextView mErrorTxt;

    Dialog mDialog;

    /**
     * Makes the toolbar up arrow behave exactly like the back key, so it also closes the detail
     * panel first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Resets the amount field and the button label when closing the panel. Otherwise a label
        // of add_to_dreamgift could carry over to the next voucher opened.
        if (planner_details_host.getVisibility() == View.VISIBLE) {
            planner_details_host.setVisibility(View.GONE);
            voucherHost.setVisibility(View.VISIBLE);
            mng_amount_fld.setText("");
            mRedeemBtn.setText("Redeem");
        } else {
            // finish follows super.onBackPressed, so the activity is ended explicitly when nothing
            // is left to close.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Accordion state for the description and terms sections, 0 for closed and 1 for open. Opening
     * one section resets the other to 0.
     */
    Integer descriptionToggle = 0;
    Integer termsCoditionsToggle = 0;
    Integer redeemOptionsToggle = 0;
    Integer availableCiteisToggle = 0;

    private int accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getvouchers);
        context = this;
        ButterKnife.bind(this);
        // Typed amounts are restricted by InputFilterMinMax with bounds "1" and "10000". The
        // voucher's own range and the 200 minimum are checked only when the button is pressed.
        mng_amount_fld.setFilters(new InputFilter[]{new InputFilterMinMax("1", "10000")});
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.e_voucher));
        }
        // Forces onPrepareOptionsMenu to run again, so the language item is hidden and the badge
        // is refreshed.
        supportInvalidateOptionsMenu();

        // Parses the stored user details once for the null check and again to read the points. The
        // number is cut to an int, so 1234.9 would show as 1234 if the value holds a fraction.
        // With no stored details the label is left blank.
        if (AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")) != null)
            redeemable_points_tv.setText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue() + "");
        else
            redeemable_points_tv.setText("");

    }

    /**
     * Runs on each menu refresh. It hides the language setting and sets the badge from the
     * NOTIFICATION_COUNT string in shared storage.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mLangMenu = menu.findItem(R.id.language_setting);
        mLangMenu.setVisible(false);

        String NOTIFICATION_COUNT = AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT");
        setBadgeCount(NOTIFICATION_COUNT);

        return true;
    }

    /**
     * Paging state. startIndex is the page last requested; 1 means the list is being rebuilt from
     * the start. pageLimit is the page size sent to the service.
     */
    int startIndex = 1;
    int pageLimit = 20;
    /**
     * listFull turns true only when a later page returns a null list, and from then on
     * callVoucherListingService returns at once. isLoaded marks that the adapter has been built.
     */
    Boolean listFull = false;
    Boolean isLoaded = false;

    /**
     * With no connection only a snackbar is shown: no layout manager, scroll listener or request
     * is set up, so the list stays empty until this runs again.
     */
    @Override
    public void setUpUI() {

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(voucherHost, "Please check your internet connection !");
        } else {
            mCommonLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            getvoucher_rv.setLayoutManager(mCommonLayoutManager);
            // Maps the listener's page argument to page + 1 for the service, because the first
            // request is made by hand with index 1 right below.
            scrollListener = new EndlessRecyclerViewScrollListener(mCommonLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    callVoucherListingService((page + 1));
                }
            };
            getvoucher_rv.addOnScrollListener(scrollListener);

            // Loads the first page. Index 1 is what makes getVoucherCatalogueDetails clear any old
            // list.
            callVoucherListingService(1);
        }

    }

    /**
     * Sends one page request and records its index in the startIndex field, where the response
     * handler reads it to tell a first page from a later one. The parameter shadows that field,
     * hence the explicit this.
     */
    public void callVoucherListingService(int startIndex) {
        // Once a later page has come back null, no more requests go out and no progress dialog is
        // shown.
        if (listFull)
            return;

        this.startIndex = startIndex;

        AppController.getInstance().showProgressDialog(context);
        // Passes the current price map, which is null on the first call, and this activity as the
        // listing callback. The progress dialog shown above is hidden in
        // getVoucherCatalogueDetails on every path.
        ManageBalanceController.getInstance().getCatalogueVoucherList(context, startIndex, pageLimit, mCataloguePointMap, this);
    }

    public GetVouchers() {
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    /**
     * Redeems straight from a list row, using the name, email and point value the adapter
     * supplies. A null list does nothing.
     */
    @Override
    public void onRedeemVoucherFromAdapter(ArrayList<CatalogueVoucher> arrayList, int pos, String emailId, String redeemablePoint, String name) {
        if (arrayList != null) {
            CatalogueVoucher catalogueVoucher = (CatalogueVoucher) arrayList.get(pos);
            // Stores the chosen points on the voucher object itself before any check, so the
            // request sent later carries that value.
            catalogueVoucher.setRedeemablePoint(redeemablePoint);
            // A voucher already in the dream gift cannot be redeemed here; the user only gets an
            // animated dialog asking to redeem it from the dream gift first.
            if (!catalogueVoucher.getDreamGiftexists()) {
                // A stored limit of "0" is the only value that lets redemption go ahead; any other
                // string shows the monthly-limit-exceeded dialog.
                if (AppController.getInstance().getLoginUserDetails(context).getVoucherRedeemLimit().equalsIgnoreCase("0")) {
                    // The service call is made only after the user confirms. The reply may come
                    // off the main thread, so all UI work is wrapped in runOnUiThread.
                    showCustomDialog(true, context, getString(R.string.are_you_sure_want_to_redeem_voucher), "OK", new CustomAlertCallback() {
                        @Override
                        public void onPositiveAction() {
                            AppController.getInstance().showProgressDialog(context);
                            ManageBalanceController.getInstance().onRedeemVoucher(context, catalogueVoucher, name, emailId,
                                    new ManageBalanceController.VoucherRedeemCallback() {
                                        @Override
                                        public void onRedeemVoucher(final Boolean status, final String error) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On success a second dialog is shown. Its OK stores
                                                    // ShowPopUp as "False", opens the dashboard with
                                                    // CLEAR_TOP, and finishAffinity closes this task's
                                                    // activities.
                                                    if (status) {

                                                        showCustomDialog(false, context, getString(R.string.success_msg_for_redeemption_voucher), getString(R.string.ok), new CustomAlertCallback() {
                                                            @Override
                                                            public void onPositiveAction() {
                                                                AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                                Intent intent = new Intent(context,
                                                                        DashboardActivity.class);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                startActivity(intent);
                                                                finishAffinity();

                                                            }
                                                        });

                                                    } else {
                                                        // A non-empty server error is shown in a dialog
                                                        // whose OK finishes the activity. An empty error
                                                        // only gets a generic failure toast, and the user
                                                        // stays on the list.
                                                        if (!error.isEmpty()) {

                                                            showCustomDialog(false, context, error, getString(R.string.ok), new CustomAlertCallback() {
                                                                @Override
                                                                public void onPositiveAction() {
                                                                    finish();
                                                                }
                                                            });

                                                        } else {
                                                            FBToast.infoToast(context, getString(R.string.redeemption_failed), 1);
                                                        }
                                                    }
                                                    // Runs after every outcome, including success, so
                                                    // the progress dialog is hidden even while the
                                                    // success dialog is open.
                                                    AppController.getInstance().hideProgressDialog();
                                                }
                                            });
                                        }
                                    });

                        }
                    });

                } else {
                    // Limit already used: an info dialog with a no-op OK, and no request is sent.
                    AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_for_evoucher), new AppController.CallBackAlerts() {
                        @Override
                        public void onOKResponse() {

                        }
                    });
                }
            } else {
                // Reached when the voucher already exists in the dream gift; the OK action does
                // nothing.
                AppController.getInstance().setCommonAnimationDialog(context, "105", "OK", getString(R.string.please_redeem_from_dream_gift_first), new AppController.CommonAnimationCallBack() {
                    @Override
                    public void onOKResponse() {

                    }
                });
            }

        }
    }

    /**
     * Adds a row's voucher to the dream gift, with the same dream-gift and monthly-limit checks as
     * the redeem path. Unlike onRedeemVoucherFromAdapter, it does not check the list for null
     * first.
     */
    @Override
    public void onAddToWishListVoucherFromAdapter(ArrayList<CatalogueVoucher> arrayList, int pos, final String emailId, final String redeemablePoint, final String name) {
        if (!arrayList.get(pos).getDreamGiftexists()) {
            if (AppController.getInstance().getLoginUserDetails(context).getVoucherRedeemLimit().equalsIgnoreCase("0")) {

                showCustomDialog(true, context, getString(R.string.sure_you_want_to_add_to_dreamgift), getString(R.string.ok), new CustomAlertCallback() {
                    @Override
                    public void onPositiveAction() {
                        // The voucher is fetched and given its points only after confirmation, so
                        // cancelling leaves the list item unchanged.
                        CatalogueVoucher catalogueVoucher = (CatalogueVoucher) arrayList.get(pos);
                        catalogueVoucher.setRedeemablePoint(redeemablePoint);

                        AppController.getInstance().showProgressDialog(context);
                        // The planner response is not posted to the main thread, so each UI branch
                        // below uses runOnUiThread itself.
                        ManageBalanceController.getInstance().addToPlannerMethod(context, catalogueVoucher, new ManageBalanceController.AddToPlannerCallback() {
                            @Override
                            public void onAddToPlannerResponse(Boolean status, final String MSG) {

                                // Both success branches go to the dashboard the same way. They
                                // differ only in the toast: the fixed voucher_added_dreamgift text
                                // when MSG is empty, otherwise the server's MSG.
                                if (status) {
                                    if (MSG.isEmpty()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FBToast.infoToast(context, getString(R.string.voucher_added_dreamgift), 1);
                                                AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                Intent intent = new Intent(context,
                                                        DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finishAffinity();
                                            }
                                        });
                                    } else if (!MSG.isEmpty()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FBToast.infoToast(context, MSG, 1);
                                                AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                Intent intent = new Intent(context,
                                                        DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finishAffinity();
                                            }
                                        });
                                    }
                                } else {
                                    // On failure the user gets a toast and onBackPressed runs.
                                    // That closes the detail panel if it is open, or else leaves
                                    // the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FBToast.infoToast(context, getString(R.string.something_went_wrong_please_try_again_after_some_time), 1);
                                            onBackPressed();
                                        }
                                    });
                                }
                                // Called on the callback's own thread, not inside runOnUiThread,
                                // and reached on every branch.
                                AppController.getInstance().hideProgressDialog();
                            }
                        });

                    }
                });
            } else {
                AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_for_evoucher), new AppController.CallBackAlerts() {
                    @Override
                    public void onOKResponse() {

                    }
                });
            }
        } else {
            AppController.getInstance().setCommonAnimationDialog(context, "105", "OK", getString(R.string.please_redeem_from_dream_gift_first), new AppController.CommonAnimationCallBack() {
                @Override
                public void onOKResponse() {

                }
            });
        }
    }

    /**
     * Fills the detail panel for the tapped voucher and rebinds every listener in it to that
     * voucher. Nothing happens for an empty list.
     */
    @Override
    public void onDetailVoucherFromAdapter(final ArrayList<CatalogueVoucher> arrayList, final int pos) {

        if (!arrayList.isEmpty()) {
            final CatalogueVoucher catalogueVoucher = (CatalogueVoucher) arrayList.get(pos);
            planner_details_host.setVisibility(View.VISIBLE);
            // Product type 1 is an open amount: a typed value within min..max, with the range
            // label shown. Every other type uses the price spinner, with the amount field cleared
            // and hidden.
            if (catalogueVoucher.getProductType() == 1) {
                // Example: min 100 and max 1000 give "INR 100 - INR 1000".
                mRedeemRange.setText(currencyName + " " + catalogueVoucher.getMinPoint() + " - " + currencyName + " " + catalogueVoucher.getMaxPoint());
                mng_amount_fld.setVisibility(View.VISIBLE);
                mSpinnerHost.setVisibility(View.GONE);
                mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, defaultData));
                mRedeemRange.setVisibility(View.VISIBLE);
            } else {
                // The field is cleared as well as hidden. Its visibility later decides which
                // validation branch the button takes, and stale text must not be parsed.
                mRedeemRange.setVisibility(View.GONE);
                mng_amount_fld.setText("");
                mng_amount_fld.setVisibility(View.GONE);

                //for fixed
                if (mCataloguePointMap != null && mCataloguePointMap.size() > 0) {
                    // Uses the prices mapped to this product code if there are any, and falls back
                    // to the single "0" entry otherwise.
                    if (mCataloguePointMap.get(catalogueVoucher.getProductCode()) != null)
                        mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, mCataloguePointMap.get(catalogueVoucher.getProductCode())));
                    else
                        mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, defaultData));
                } else {
                    mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, defaultData));
                }
                mSpinnerHost.setVisibility(View.VISIBLE);
            }

            //for user input
            mng_amount_fld.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Clearing the field leaves the button label as it was, because parsing an
                    // empty string would throw.
                    if (s.toString().trim().length() == 0) {
                        return;
                    }
                    // Relabels the button while typing. With a stored PointBalance of "500",
                    // typing 750 shows add_to_dreamgift and typing 300 shows redeem. The label
                    // decides which path the button takes later.
                    long price = Long.valueOf(String.valueOf(mng_amount_fld.getText()));
                    // PointBalance comes from shared storage as a string and must parse as a long,
                    // or this throws.
                    long pointBalanceInLong = Long.parseLong(AppController.getInstance().sharedRetrive(context, "PointBalance"));

                    if (price > pointBalanceInLong) {
                        mRedeemBtn.setText(getString(R.string.add_to_dreamgift));
                    } else {
                        mRedeemBtn.setText(getString(R.string.redeem));
                    }

                }
            });

            // Gives the same label switch for spinner picks. Selecting the fallback "0" with any
            // balance of 0 or more gives the redeem label.
            mPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner items are price strings, so each one must parse as a whole number.
                    long price = Long.valueOf(mPriceSpinner.getSelectedItem().toString());
                    long pointBalanceInLong = Long.parseLong(AppController.getInstance().sharedRetrive(context, "PointBalance"));

                    if (price > pointBalanceInLong) {
                        mRedeemBtn.setText(getString( R.string.add_to_dreamgift));
                    } else {
                        mRedeemBtn.setText(getString( R.string.redeem ));

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //Set Adapter
            if (mCataloguePointMap != null && mCataloguePointMap.size() > 0) {
                // Sets the spinner adapter for the product's price list again, using the same
                // lookup and "0" fallback as the type branch above.
                if (mCataloguePointMap.get(arrayList.get(pos).getProductCode()) != null)
                    mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, mCataloguePointMap.get(arrayList.get(pos).getProductCode())));
                else
                    mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, defaultData));
            } else {
                mPriceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_row_small_size, defaultData));
            }

            // Loads the image with Glide when a URL is present. Otherwise the old drawable is
            // cleared, so an earlier voucher's image does not stay on screen.
            if (catalogueVoucher.getProductImage() != null && !catalogueVoucher.getProductImage().isEmpty()) {
                Glide.with(context).load(catalogueVoucher.getProductImage()).into(mVoucherImage);
            } else
                mVoucherImage.setImageDrawable(null);
            // The leading " : " goes after a static label in the layout.
            detail_voucher_name.setText(" : " + catalogueVoucher.getProductName());
            detailDesc_tv.setText(catalogueVoucher.getProductDescription());

            // Opening the description rotates its arrow to 90 degrees, expands the text and
            // force-closes the terms section, keeping at most one section open.
            desc_tv.setOnClickListener(view -> {
                if (descriptionToggle == 0) {
                    descriptionToggle = 1;
                    desc_img.setRotation(90);
                    detailDesc_tv.setText(catalogueVoucher.getProductDescription());
                    detailDesc_tv.setVisibility(View.VISIBLE);
                    AppController.expand(detailDesc_tv);

                    //Close Terms and Condtion tv
                    termsCoditionsToggle = 0;
                    tc_img.setRotation(0);
                    termCondtion.setVisibility(View.GONE);
                    AppController.collapse(termCondtion);

                } else {
                    descriptionToggle = 0;
                    desc_img.setRotation(0);
                    detailDesc_tv.setVisibility(View.GONE);
                    AppController.collapse(detailDesc_tv);
                }
            });

            // Mirror of the description toggle. The terms text is filled only when the section
            // opens and is read fresh from the voucher each time.
            tc_tv.setOnClickListener(view -> {
                if (termsCoditionsToggle == 0) {
                    termsCoditionsToggle = 1;
                    tc_img.setRotation(90);
                    termCondtion.setText(catalogueVoucher.getTc());
                    termCondtion.setVisibility(View.VISIBLE);
                    AppController.expand(termCondtion);

                    descriptionToggle = 0;
                    desc_img.setRotation(0);
                    detailDesc_tv.setVisibility(View.GONE);
                    AppController.collapse(detailDesc_tv);
                } else {
                    termsCoditionsToggle = 0;
                    tc_img.setRotation(0);
                    termCondtion.setVisibility(View.GONE);
                    AppController.collapse(termCondtion);
                }
            });


            // Runs the gates in order: address proof verified, then verified and complete status
            // both equal to 1, then no existing dream gift, then a non-zero amount. Only after
            // those does the button label choose redeem or add-to-dream-gift.
            mRedeemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("GetVouchers", "verified status id : " + AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus());
                    Log.d("GetVouchers", "address proof submitted : " + AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified());

                    // Users without verified address proof only see a dialog asking them to submit
                    // it.
                    if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified() == true) {
                        // Both status flags must be exactly 1; otherwise the verification-pending
                        // dialog offers a call.
                        if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1 && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1) {
                            if (!catalogueVoucher.getDreamGiftexists()) {

                                // Type 1 reads the typed text, with "0" when it is empty; type 0
                                // reads the spinner. Any other type leaves redeemAmount at
                                // whatever an earlier click stored, because it is a field.
                                if (catalogueVoucher.getProductType() == 1) {
                                    redeemAmount = "0";
                                    if (!mng_amount_fld.getText().toString().isEmpty())
                                        redeemAmount = mng_amount_fld.getText().toString();
                                } else if (catalogueVoucher.getProductType() == 0) {
                                    redeemAmount = mPriceSpinner.getSelectedItem().toString();
                                }

                                // Compared with the literal "Redeem" ignoring case. The second
                                // branch compares with the add_to_dreamgift string resource, and
                                // any other label falls through to the enter-amount toast.
                                if (mRedeemBtn.getText().toString().equalsIgnoreCase("Redeem")) {
                                    Log.d("GetVouchers", "spinner value:  " + mPriceSpinner.getSelectedItem().toString());
                                    Log.d("GetVouchers", "edttxt value:  " + mng_amount_fld.getText().toString());
                                    // A zero amount, such as an empty field or the fallback
                                    // spinner "0", skips every check and shows "Enter amount".
                                    if (Long.parseLong(redeemAmount) != 0) {

                                        // The amount field's visibility, not the product type,
                                        // picks the checks: visible means open amount, and a
                                        // visible spinner host means fixed price.
                                        if (mng_amount_fld.getVisibility() == View.VISIBLE)
                                        {
                                            long price = Long.parseLong(mng_amount_fld.getText().toString());
                                            long pointBalanceInLong = Long.parseLong(AppController.getInstance().sharedRetrive(context, "PointBalance"));

                                            // Checks the balance before the range: with balance
                                            // 500, typing 600 gives "Insufficient Balance" even
                                            // when 600 is inside the voucher's range.
                                            if (price> pointBalanceInLong)
                                            {
                                                FBToast.infoToast(context, "Insufficient Balance", 1);
                                                return;
                                            }

                                            if (TextUtils.isEmpty(mng_amount_fld.getText().toString())) {
                                            FBToast.infoToast(context, "Invalid value", 1);
                                            return;
                                        }
                                            Log.d("amountField : ",mng_amount_fld.getText().toString()+" min "+catalogueVoucher.getMinPoint());
                                            // Voucher min and max are strings and must parse as
                                            // longs. With range 100..1000, typing 50 or 1500 gets
                                            // the range toast.
                                            if (Long.parseLong(mng_amount_fld.getText().toString()) < Long.parseLong(catalogueVoucher.getMinPoint())) {
                                                FBToast.infoToast(context, context.getResources().getString(R.string.enter_amount_within_voucher_range) + " INR " + catalogueVoucher.getMinPoint() + " - INR " + catalogueVoucher.getMaxPoint(), 1);
                                                return;
                                            }

                                            if (Long.parseLong(mng_amount_fld.getText().toString()) > Long.parseLong(catalogueVoucher.getMaxPoint())) {
                                                FBToast.infoToast(context, context.getResources().getString(R.string.enter_amount_within_voucher_range) + " INR " + catalogueVoucher.getMinPoint() + " - INR " + catalogueVoucher.getMaxPoint(), 1);
                                                return;
                                            }

                                            // An extra floor on top of the range: with range
                                            // 100..1000, typing 150 passes the range checks but is
                                            // rejected here.
                                            if (Long.parseLong(mng_amount_fld.getText().toString()) < 200) {
                                                FBToast.infoToast(context, "Amount should be greater than 200", 1);
                                                return;
                                            }
                                            // The checked amount is written onto the voucher,
                                            // which is the object sent to onRedeemVoucher.
                                            catalogueVoucher.setRedeemablePoint(mng_amount_fld.getText().toString());
                                        }
                                        else if (mSpinnerHost.getVisibility() == View.VISIBLE)
                                        {
                                            // A spinner value of 0 or less, such as the "0"
                                            // fallback, is rejected.
                                            if (Integer.parseInt(mPriceSpinner.getSelectedItem().toString()) <= 0)
                                            {
                                                FBToast.infoToast(context, getString( R.string.invalid_value), 1);
                                                return;
                                            }
                                            catalogueVoucher.setRedeemablePoint(mPriceSpinner.getSelectedItem().toString());

                                        }

                                        Log.d(ContentValues.TAG, "onClick: "+mng_amount_fld.getText().toString());
                                        // Monthly limit check, done only after the amount passes
                                        // validation: "0" allows the request, and any other value
                                        // shows the limit dialog.
                                        if (AppController.getInstance().getLoginUserDetails(context).getVoucherRedeemLimit().equalsIgnoreCase("0")) {
                                            showCustomDialog(true, context, getString(R.string.are_you_sure_want_to_redeem_voucher), getString(R.string.ok), new CustomAlertCallback() {
                                                @Override
                                                public void onPositiveAction() {
                                                    AppController.getInstance().showProgressDialog(context);
                                                    // Here the name and email come from the stored login
                                                    // user, whereas the list-row redeem path takes them
                                                    // from the adapter.
                                                    ManageBalanceController.getInstance().onRedeemVoucher(context, catalogueVoucher, AppController.getInstance().getLoginUserDetails(context).getFirstName(), AppController.getInstance().getLoginUserDetails(context).getEmail(),
                                                            new ManageBalanceController.VoucherRedeemCallback() {
                                                                @Override
                                                                public void onRedeemVoucher(final Boolean status, final String error) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (status) {
                                                                                showCustomDialog(false, context, getString(R.string.success_msg_for_redeemption_voucher), getString(R.string.ok), new CustomAlertCallback() {
                                                                                    @Override
                                                                                    public void onPositiveAction() {
                                                                                        AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                                                        mng_amount_fld.setText("");
                                                                                        Intent intent = new Intent(context,
                                                                                                DashboardActivity.class);
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        startActivity(intent);
                                                                                        finishAffinity();
                                                                                    }
                                                                                });

                                                                            } else {
                                                                                // In this flow a server error dialog just closes and
                                                                                // leaves the detail panel open for another try,
                                                                                // unlike the list-row path, which finishes the
                                                                                // activity.
                                                                                if (!error.isEmpty()) {
                                                                                    showCustomDialog(false, context, error, getString(R.string.ok), new CustomAlertCallback() {
                                                                                        @Override
                                                                                        public void onPositiveAction() {

                                                                                        }
                                                                                    });

                                                                                } else {
                                                                                    FBToast.infoToast(context, getString(R.string.redeemption_failed), 1);
                                                                                }
                                                                            }
                                                                            // Hidden after every reply, on the UI thread.
                                                                            AppController.getInstance().hideProgressDialog();
                                                                        }
                                                                    });

                                                                }
                                                            });


                                                }
                                            });
                                        } else {
                                            AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_for_evoucher), new AppController.CallBackAlerts() {
                                                @Override
                                                public void onOKResponse() {

                                                }
                                            });
                                        }
                                    } else
                                        FBToast.infoToast(context, "Enter amount", 0);
                                }

                                else if (mRedeemBtn.getText().toString().equalsIgnoreCase(getString(R.string.add_to_dreamgift))) {
                                    // The add-to-dream-gift path checks the spinner before the
                                    // amount field, the reverse of the redeem path, and does no
                                    // balance check, since the label only reaches this branch when
                                    // the amount is above the balance.
                                    if (mSpinnerHost.getVisibility() == View.VISIBLE) {
                                        if (Integer.parseInt(mPriceSpinner.getSelectedItem().toString()) <= 0) {
                                            FBToast.infoToast(context, getString( R.string.invalid_value), 1);
                                            return;
                                        }

                                        // The point value is written through arrayList.get(pos),
                                        // which is the same object as catalogueVoucher.
                                        arrayList.get(pos).setRedeemablePoint(mPriceSpinner.getSelectedItem().toString());
                                    }
                                    else if (mng_amount_fld.getVisibility() == View.VISIBLE) {

                                        // Unlike the redeem branch, this path parses with
                                        // Integer.parseInt, after making sure the field is not
                                        // empty.
                                        if (TextUtils.isEmpty(mng_amount_fld.getText())) {
                                            FBToast.infoToast(context, getString( R.string.invalid_value), 1);
                                            return;
                                        }

                                        // One combined range test. With range 100..1000, both 99
                                        // and 1001 show the same toast.
                                        if (Integer.parseInt(mng_amount_fld.getText().toString()) < Integer.parseInt(arrayList.get(pos).getMinPoint()) || Integer.parseInt(mng_amount_fld.getText().toString()) > Integer.parseInt(catalogueVoucher.getMaxPoint())) {
                                            FBToast.infoToast(context, context.getResources().getString(R.string.enter_amount_within_voucher_range) + " INR " + catalogueVoucher.getMinPoint() + " - INR " + catalogueVoucher.getMaxPoint(), 1);
                                            return;
                                        }

                                        // Same 200 floor as the redeem path, checked after the
                                        // range.
                                        if (Integer.parseInt(mng_amount_fld.getText().toString()) < 200) {
                                            FBToast.infoToast(context, "Amount should be greater than 200", 1);
                                            return;
                                        }
                                        catalogueVoucher.setRedeemablePoint(mng_amount_fld.getText().toString());
                                    }
                                    // Only a stored limit of "0" lets the dream-gift request go
                                    // out.
                                    if (AppController.getInstance().getLoginUserDetails(context).getVoucherRedeemLimit().equalsIgnoreCase("0")) {

                                        showCustomDialog(true, context, getString(R.string.sure_you_want_to_add_to_dreamgift), getString(R.string.ok), new CustomAlertCallback() {
                                            @Override
                                            public void onPositiveAction() {
                                                AppController.getInstance().showProgressDialog(context);
                                                // The planner reply is handled like the list-row
                                                // version, with two differences: failure shows a
                                                // toast and stays on the panel, and the empty-MSG
                                                // toast uses the added_to_dreamgift string.
                                                ManageBalanceController.getInstance().addToPlannerMethod(context, catalogueVoucher, new ManageBalanceController.AddToPlannerCallback() {
                                                    @Override
                                                    public void onAddToPlannerResponse(Boolean status, final String MSG) {
                                                        // Both success branches store ShowPopUp as "False"
                                                        // and go to a cleared-top dashboard; only the toast
                                                        // text and its duration argument differ.
                                                        if (status) {
                                                            if (MSG.isEmpty()) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        FBToast.infoToast(context, getString(R.string.added_to_dreamgift), 1);
                                                                        AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                                        Intent intent = new Intent(context,
                                                                                DashboardActivity.class);
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                        startActivity(intent);
                                                                        finishAffinity();
                                                                    }
                                                                });
                                                            } else if (!MSG.isEmpty()) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        FBToast.infoToast(context, MSG, 0);
                                                                        AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                                                        Intent intent = new Intent(context,
                                                                                DashboardActivity.class);
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                        startActivity(intent);
                                                                        finishAffinity();
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    FBToast.infoToast(context, getString(R.string.something_went_wrong), 1);
                                                                }
                                                            });
                                                        }
                                                        AppController.getInstance().hideProgressDialog();
                                                    }
                                                });

                                            }
                                        });

                                    } else {
                                        AppController.getInstance().setCommonDialog(context, false, getString(R.string.you_have_exceeded_monthly_redemption_limit_for_evoucher), new AppController.CallBackAlerts() {
                                            @Override
                                            public void onOKResponse() {

                                            }
                                        });
                                    }
                                } else {
                                    // Reached when the button label matches neither known label.
                                    FBToast.infoToast(context, context.getResources().getString(R.string.enter_amount), 1);
                                }

                            } else {
                                // A voucher already in the dream gift gets the animated dialog,
                                // whatever the chosen amount.
                                AppController.getInstance().setCommonAnimationDialog(context, "105", "OK", getString(R.string.please_redeem_from_dream_gift_first), new AppController.CommonAnimationCallBack() {
                                    @Override
                                    public void onOKResponse() {

                                    }
                                });
                            }
                        } else {
                            // Pending verification: the dialog's call action hides any progress
                            // dialog and opens the dialer.
                            AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                                @Override
                                public void onCallRedirectResponse() {
                                    AppController.getInstance().hideProgressDialog();
                                    // ACTION_DIAL only fills in the dialer with the fixed number;
                                    // the user still has to place the call.
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9000000000", null)));
                                }

                                @Override
                                public void onOKResponse() {

                                }
                            });
                        }
                    } else {
                        // Shown when address proof is not verified; its OK does nothing.
                        AppController.getInstance().setCommonDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackAlerts() {
                            @Override
                            public void onOKResponse() {

                            }
                        });
                    }

                }
            });


        }
    }

    /**
     * Holds the amount read on the last button press. Only the non-zero check uses it; the later
     * checks read the field or the spinner again.
     */
    String redeemAmount = "0";

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    /**
     * Receives one catalogue page, plus the price map, from ManageBalanceController. The error
     * argument is not read; a null list is what marks failure or the end of the data.
     */
    @Override
    public void getVoucherCatalogueDetails(final ArrayList<CatalogueVoucher> arrayList, final Map<String, ArrayList<String>> cataloguePriceMap, String error) {

        // The view and list updates all run on the main thread, because the reply may come from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null list sets listFull only on later pages. A null first page just hides the
                // progress dialog, so a later call can still retry.
                if (arrayList != null) {
                    // An empty first page hides the RecyclerView and returns before the adapter is
                    // built. An empty later page falls through, appends nothing and refreshes.
                    if (arrayList.size() < 1 && startIndex == 1) {
                        getvoucher_rv.setVisibility(View.GONE);
                        AppController.getInstance().hideProgressDialog();
                        return;
                    }
                    // A first page resets listFull and clears both lists, so reloading from index
                    // 1 replaces the old rows instead of duplicating them.
                    if (startIndex == 1) {
                        listFull = false;
                        tempProductList.clear();
                        currentList.clear();
                        if (voucherCataloueListingAdapter != null)
                            voucherCataloueListingAdapter.notifyDataSetChanged();
                    }

                    // New items are appended in server order after the existing ones, e.g. 20 rows
                    // plus a 20-row page gives 40.
                    for (CatalogueVoucher productEntity : arrayList) {
                        tempProductList.add(tempProductList.size(), productEntity);
                    }

                    // currentList is refilled in place rather than reassigned, so the list object
                    // handed to the adapter is the one that gets updated.
                    currentList.clear();
                    currentList.addAll(tempProductList);

                    /**
                     * Load it
                     */
                    if (!isLoaded) {
                        // Only the first successful page builds the adapter and takes the price
                        // map. Later pages go through notifyDataSetChanged, and the map is never
                        // replaced once set.
                        isLoaded = true;
                        if (mCataloguePointMap==null && cataloguePriceMap!=null)
                            mCataloguePointMap = cataloguePriceMap;

                        // The adapter gets currentList and the price map, with this activity as
                        // the callback for row taps.
                        voucherCataloueListingAdapter = new VoucherCataloueListingAdapter(context, currentList, mCataloguePointMap, GetVouchers.this);
                        getvoucher_rv.setAdapter(voucherCataloueListingAdapter);

                        AppController.getInstance().hideProgressDialog();
                    } else {
                        // Later pages only refresh the existing adapter, which shows the updated
                        // currentList.
                        voucherCataloueListingAdapter.notifyDataSetChanged();
                        AppController.getInstance().hideProgressDialog();
                    }
                } else {
                    // A null reply on page 2 or later marks the catalogue as finished, and further
                    // scroll loads are ignored.
                    if (startIndex != 1) {
                        listFull = true;
                    }
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });
    }

    /**
     * Collects every page received since the last reload from index 1; it is the source that
     * currentList is copied from.
     */
    private ArrayList<CatalogueVoucher> tempProductList = new ArrayList<>();
    /**
     * The list given to the adapter, kept equal to tempProductList after each page.
     */
    private ArrayList<CatalogueVoucher> currentList = new ArrayList<>();
}
