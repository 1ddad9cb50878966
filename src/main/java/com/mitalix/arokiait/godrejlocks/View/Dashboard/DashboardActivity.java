/*
 * Runs the member dashboard: each time it resumes it checks that the account is still active,
 * checks for an app update, and loads the customer details, which then trigger the promotions
 * request that fills the carousel. The customer-details callback fills both the main card and the
 * drawer header, and stores the loyalty id, mobile number and BDE number, which the QR popup and
 * the dial tile later read from storage. Every tile and drawer entry leads into one click handler,
 * which does nothing but warn while there is no connection. The scan tile first passes ID-proof
 * and PAN checks. It then goes through location permission, provider and a cached or one-off fresh
 * fix before the scanner screen opens with the coordinates as text extras.
 */
package com.mitalix.arokiait.godrejlocks.View.Dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.WriterException;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Promotions;
import com.mitalix.arokiait.godrejlocks.Model.SliderItem;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.ContactUsActivity;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.NewTicketActivity;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningActivity;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.FAQActivty;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.MyBenefitsAcitivty;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.TermsCondition;
import com.mitalix.arokiait.godrejlocks.View.GetVouchers.RedemptionTypeActivity;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.OffersandPromotionActivity;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.PromotionController;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.UserDetailsController;
import com.mitalix.arokiait.godrejlocks.View.ReferEarn.ReferAndEarnActivity;
import com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode.CodeStatusActivity;
import com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode.ScanUploadQRCodeActivity;
import com.mitalix.arokiait.godrejlocks.View.Transactions.ListingTransactionActivity;
import com.mitalix.arokiait.godrejlocks.View.accidental_insurance.AccidentalInsurranceActivity;
import com.mitalix.arokiait.godrejlocks.View.survey.SurveyListActivity;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.tfb.fbtoast.FBToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DashboardActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, Thread.UncaughtExceptionHandler,
        View.OnClickListener, DashboardController.DashboardCallback, PromotionController.PromotionControllerCallback
{

    @Nullable
    @BindView(R.id.points_tv)
    TextView point;
    @Nullable
    @BindView(R.id.tier_tv)
    TextView tier;
    @Nullable
    @BindView(R.id.contact_number)
    TextView contact_number;
    @Nullable
    @BindView(R.id.contact_name)
    TextView contact_name;
    @Nullable
    @BindView(R.id.no_promotion)
    LinearLayout no_promotion;
    @Nullable
    @BindView(R.id.qr_show)
    ImageView qr_show;
    @Nullable
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @Nullable
    @BindView(R.id.promotion_name)
    TextView promotion_name;
    @Nullable
    @BindView(R.id.UserDetailsLayout)
    LinearLayout UserDetailsLayout;
    @Nullable
    @BindView(R.id.dashboard_contentLL)
    LinearLayout dashboard_contentLL;
    @Nullable
    @BindView(R.id.helplineHost)
    LinearLayout helplineHost;
    @Nullable
    @BindView(R.id.nav_menu)
    ImageView nav_menu;
    @Nullable
    @BindView(R.id.redmption_catalogue_ll)
    LinearLayout redmption_catalogue_ll;
    @Nullable
    @BindView(R.id.d_myreferdreamgift_cv)
    CardView d_mydreamgift_cv;
    @Nullable
    @BindView(R.id.dash_price_list)
    LinearLayout dash_price_list;
    @Nullable
    @BindView(R.id.call_view)
    LinearLayout call_view;
    @Nullable
    @BindView(R.id.bde_layout)
    LinearLayout bde_layout;
    @Nullable
    @BindView(R.id.welcome_tv)
    TextView welcome_tv;
    @Nullable
    @BindView(R.id.membername_tv)
    TextView memberName;
    @Nullable
    @BindView(R.id.memebershipId_tv)
    TextView membershipId;
    @Nullable
    @BindView(R.id.memberTier_tv)
    TextView mTierTV;
    @Nullable
    @BindView(R.id.tierCrown)
    ImageView tierCrownIV;

    /**
     * Drawer-header views are looked up with findViewById in onCreate, not bound by ButterKnife,
     * and onLoginUserDetailsResponse fills them.
     */
    TextView mUserName;
    TextView mMemberShipId,mMembeshipSince,mTier,mVersionNo,mPoints,redeem_point,notional_point;

    CircleImageView mNavImage;

    /**
     * The profile image path is checked for this folder to tell a bare file name (which gets the
     * folder added) from a path that already contains it (which only has "~" stripped).
     */
    public String imgFolderPath = "/UploadFiles/CustomerImage/";

    /**
     * This single object is both placed in currentLocations and later updated by
     * mLocationCallback, so the list entry sees the same coordinates.
     */
    CurrentLocation currentLocation = new CurrentLocation();

    Context mContext;
    private boolean mToolBarNavigationListenerIsRegistered = false;

    private long lastClickTime = 0;
    private final String TAG = getClass().getSimpleName();

    @Nullable @BindView(R.id.dashboardHost)
    ConstraintLayout mDashboardHost;

    LinearLayout nav_image_back;
    LinearLayout d_termsConditions, d_faq, d_mybenefits, d_home, d_pricelist, d_myearning, d_codestatus, d_contactUs,
            d_accident, d_refer, d_dreamgift, d_survey, d_offers, d_myprofile, d_getvouchers, d_Elearning, d_myvouchers;
    /**
     * Drawer entries that only close the drawer (home, back arrow) and entries that open screens
     * both route through onClick.
     */
    LinearLayout mCurrentVisibleLayout;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * Back handling has three levels: an open helpline panel is closed first, then an open drawer,
     * and only then does the double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The helpline panel and the dashboard content are toggled together, so closing one must
        // show the other again.
        if (helplineHost.getVisibility() == View.VISIBLE) {
            helplineHost.setVisibility(View.GONE);
            dashboard_contentLL.setVisibility(View.VISIBLE);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else
            {
                // Exit needs two presses within 2000 ms. For example, a press at 0 s shows the
                // snackbar and a press at 1.5 s finishes the activity, but a press at 2.5 s finds
                // the flag reset and shows the snackbar again.
                if (click_exit) {
                    super.onBackPressed();
                    finish();
                } else {
                    click_exit = true;
                    AppController.getInstance().showSnackbar(mDashboardHost, "Press again to exit.");
                    // This posts to the main looper because the Handler is created on the UI
                    // thread. It resets the flag whatever happens in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            click_exit = false;
                        }
                    }, 2000);

                }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mContext = this;
        // ButterKnife.bind must come after setContentView, since it looks up the ids in the
        // inflated layout. It also wires the @OnClick ids to onClick.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setCoordinateLayout hands the root view to BaseActivity, likely for its snackbars.
        setCoordinateLayout(mDashboardHost);
        // The list holds the same CurrentLocation instance as the field, not a copy.
        currentLocations.add(currentLocation);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        // The banner popup is requested only when the stored "ShowPopUp" flag equals "True",
        // ignoring case. The flag is checked once here and again when the response arrives.
        if (AppController.getInstance().sharedRetrive(mContext, "ShowPopUp").equalsIgnoreCase("True"))
        {
            BannerImageApi();
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toolbar shows no hamburger toggle, and the drawer
        // opens from the nav_menu image instead.
        toggle.setDrawerIndicatorEnabled(false);
        nav_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.getHeaderView(0);
        // These header views are found through the activity, which works because the
        // NavigationView header is part of the inflated view tree.
        mUserName = (TextView)findViewById(R.id.userName);
        mMemberShipId = (TextView)findViewById(R.id.menu_loyaty_id);
        mMembeshipSince = (TextView)findViewById(R.id.menu_membership_since);
        mTier = (TextView)findViewById(R.id.menu_tier);
        mVersionNo = (TextView)findViewById(R.id.versionNumber);
        mPoints = (TextView)findViewById(R.id.m_points_tv);

        mNavImage = (CircleImageView)findViewById(R.id.nav_image);

        redeem_point = findViewById(R.id.redeem_point);
        notional_point = findViewById(R.id.notional_point);

        d_home = findViewById(R.id.d_home);
        d_myprofile = findViewById(R.id.d_myprofile);
        d_codestatus = findViewById(R.id.d_codestatus);
        d_myearning = findViewById(R.id.d_myearning);
        d_pricelist = findViewById(R.id.d_pricelist);
        d_refer = findViewById(R.id.d_refer_earn);
        d_accident = findViewById(R.id.d_accidental);
        d_getvouchers = findViewById(R.id.d_redemption_catalogue);

        d_Elearning = findViewById(R.id.d_e_learning);
        d_myvouchers = findViewById(R.id.d_myredemption);

        d_dreamgift = findViewById(R.id.d_dreamgift);
        d_survey = findViewById(R.id.d_survey);

        d_offers = findViewById(R.id.d_offers);
        d_contactUs = findViewById(R.id.d_contactUs);
        d_mybenefits = findViewById(R.id.d_mybenefits);
        d_termsConditions = findViewById(R.id.d_termsConditions);
        d_faq = findViewById(R.id.d_faq);
        nav_image_back = findViewById(R.id.nav_image_back);

        // These drawer entries get this activity as their listener directly, and their ids also
        // appear in the @OnClick list. d_refer and d_accident get no listener here and rely only
        // on the @OnClick binding.
        d_home.setOnClickListener(this);
        d_myprofile.setOnClickListener(this);
        d_codestatus.setOnClickListener(this);
        d_pricelist.setOnClickListener(this);
        d_myearning.setOnClickListener(this);

        d_getvouchers.setOnClickListener(this);
        d_Elearning.setOnClickListener(this);
        d_myvouchers.setOnClickListener(this);

        d_dreamgift.setOnClickListener(this);
        d_survey.setOnClickListener(this);
        d_offers.setOnClickListener(this);
        d_contactUs.setOnClickListener(this);
        d_mybenefits.setOnClickListener(this);
        d_termsConditions.setOnClickListener(this);
        d_faq.setOnClickListener(this);
        nav_image_back.setOnClickListener(this);

        mNavImage.setOnClickListener(this);

        // The QR image is handled by the same onClick switch, under qr_show.
        qr_show.setOnClickListener(this);

        // This first click listener does nothing. onPromotionBindCallback replaces it once
        // promotions arrive.
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        // Menu selection goes to onNavigationItemSelected, which returns false. The drawer's own
        // LinearLayout entries do the navigating.
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Asks DashboardController for banner slides. The callback opens the dashboard dialog with
     * them, and nothing happens here beyond that.
     */
    private void BannerImageApi() {

        DashboardController.getInstance().getDashboardBannerData(mContext, new DashboardController.DashboardBannerCallback() {
            @Override
            public void onDashboardBannerCallback(Boolean status, ArrayList<SliderItem> data) {

                // The flag is read again when the response arrives, and a failed call (null list) or
                // an empty banner list never opens the dialog.
                if (data != null && !data.isEmpty() && AppController.getInstance().sharedRetrive(mContext, "ShowPopUp").equalsIgnoreCase("True"))
                {
                    Log.d(TAG, "Oncall");
                    AppController.getInstance().showDashDialog(mContext, data);
                }


            }


        });
    }

    /**
     * Runs only while connected. It shows the version in the drawer as "
     * <versionCode>.<versionName>", so code 12 and name "1.4" give " 12.1.4". It then asks the
     * controller whether this code is out of date.
     */
    private void appUpdateCheck() {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(DashboardActivity.this)) {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                Log.d(getClass().getName(), "onCreate: VERSION CODE" + pInfo.versionCode);

                mVersionNo.setText(" "+pInfo.versionCode+"."+pInfo.versionName);
                DashboardController.getInstance().checkIfUpdateAvailabe(mContext, pInfo.versionCode, new DashboardController.UpdateCallback() {
                    @Override
                    public void onUpdateAvailabeResponse(Boolean respo) {
                        // A true answer opens the app's store page in a browser intent. Because
                        // onResume calls this method each time, the page can open again on every
                        // return to the dashboard.
                        if (respo) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mitalix.arokiait.godrejlocks&hl=en"));
                            startActivity(browserIntent);
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick({R.id.scan_uploadqr_ll, R.id.my_redemption_ll, R.id.call_view, R.id.bde_layout, R.id.redmption_catalogue_ll,
            R.id.dhelpline_cv, R.id.dlodgequery_cv, R.id.daccidental_insurance_cv, R.id.d_myreferdreamgift_cv,
            R.id.membername_tv, R.id.d_home, R.id.d_myprofile, R.id.d_codestatus, R.id.d_myearning, R.id.d_refer_earn,
            R.id.d_accidental, R.id.d_pricelist, R.id.qr_show, R.id.d_redemption_catalogue, R.id.d_e_learning,
            R.id.d_myredemption, R.id.d_dreamgift, R.id.d_survey, R.id.d_offers, R.id.d_contactUs, R.id.d_mybenefits,
            R.id.d_termsConditions, R.id.d_faq, R.id.nav_image, R.id.nav_image_back, R.id.dash_price_list})
    @Optional
    public void onClick(View v) {

        // When BlockMultipleClick reports true, the click is dropped before any connection check
        // or navigation.
        if (BlockMultipleClick.click()) {
            return;
        }

        // With no connection, every listed view only closes the drawer and shows a snackbar, so no
        // screen opens offline.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(DashboardActivity.this)) {
            drawer.closeDrawer(GravityCompat.START);
            AppController.getInstance().showSnackbar(mDashboardHost, "Please check your internet connection !");
        } else {
            switch (v.getId()) {
                case R.id.scan_uploadqr_ll:
                    // Four stored verification flags choose the scan path. With the ID proof
                    // verified, the branch depends on proceedWithoutPan and panSubmittedOrNot.
                    // Without it, the KYC status code picks a dialog.
                    boolean aadharVerifiedOrNot = AppController.getInstance().getLoginUserDetails(mContext).getAadharVerifiedOrNot();
                    boolean proceedWithoutPan = AppController.getInstance().getLoginUserDetails(mContext).getProceedWithoutPan();
                    boolean panSubmittedOrNot = AppController.getInstance().getLoginUserDetails(mContext).getPanSubmittedOrNot();
                    boolean panVerifiedOrNot = AppController.getInstance().getLoginUserDetails(mContext).getPanVerifiedOrNot();

                    Log.d(TAG, "aadhar verified : " + aadharVerifiedOrNot + ", isPanUploaded : " + proceedWithoutPan + ", isPanAvailable : " + panSubmittedOrNot + ", isPanVerified : " + panVerifiedOrNot + ", panData : " + AppController.getInstance().getLoginUserDetails(mContext).getPANStatus() + ", IsPanEligible : " + AppController.getInstance().getLoginUserDetails(mContext).getIsPanEligible());

                    if (aadharVerifiedOrNot)
                    {
                        if (!proceedWithoutPan)
                        {
                            // Only the exact text "1" (ignoring case) shows the with/without-PAN
                            // choice here. Any other value, for example "2", goes straight to
                            // location. The two branches below instead test against "0", so there
                            // "2" counts as eligible.
                            if (AppController.getInstance().getLoginUserDetails(mContext).getIsPanEligible().equalsIgnoreCase("1")) {
                                AppController.getInstance().setScanPopupDialog(mContext, new AppController.ScanCallBackAlerts() {
                                    @Override
                                    public void withPanClick() {
                                        // The "directedFromNotification" extra value 1 is what the
                                        // PAN prompts pass to ProfileActivity. The ID-proof
                                        // rejection passes 3.
                                        startActivity(new Intent(DashboardActivity.this, ProfileActivity.class).putExtra("directedFromNotification", 1));

                                    }

                                    @Override
                                    public void withoutPanClick() {
                                        // The progress dialog stays up until the server answers
                                        // the without-PAN request. Only a true status moves on to
                                        // the location flow.
                                        AppController.getInstance().showProgressDialog(mContext);
                                        UserDetailsController.getInstance().withoutPanClickRequest(mContext, new UserDetailsController.WithoutPanClickData() {
                                            @Override
                                            public void onWithoutPanClickData(Boolean status) {
                                                AppController.getInstance().hideProgressDialog();
                                                if (status) {
                                                    // A fresh client is created before every
                                                    // getLastLocation call from this switch, so the
                                                    // field is always set before use.
                                                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
                                                    getLastLocation();
                                                } else {
                                                    Toast.makeText(mContext, getString(R.string.something_went_wrong_please_try_again_after_some_time), Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
                                getLastLocation();
                            }

                        }

                        else if (proceedWithoutPan && !panSubmittedOrNot)
                        {
                            // A non-empty PAN status with eligibility other than "0" shows the
                            // rejection dialog. An empty status or an eligibility of "0" lets the
                            // user scan without it.
                            if (!AppController.getInstance().getLoginUserDetails(mContext).getPANStatus().isEmpty() && !AppController.getInstance().getLoginUserDetails(mContext).getIsPanEligible().equalsIgnoreCase("0"))
                            {

                                AppController.getInstance().setCommonAnimationDialog(mContext, "103",
                                        getString(R.string.go_to_my_progile), getString(R.string.your_pan_details_has_been_rejected_please_resubmit), new AppController.CommonAnimationCallBack() {
                                            @Override
                                            public void onOKResponse() {
                                                startActivity(new Intent(DashboardActivity.this, ProfileActivity.class).putExtra("directedFromNotification", 1));
                                            }
                                        });
                            } else {
                                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
                                getLastLocation();
                            }


                        } else if (proceedWithoutPan && panSubmittedOrNot) {

                            // A submitted but unverified PAN blocks scanning with an information
                            // dialog, unless eligibility is "0". A verified PAN, or eligibility
                            // "0", continues to location.
                            if (!panVerifiedOrNot && !AppController.getInstance().getLoginUserDetails(mContext).getIsPanEligible().equalsIgnoreCase("0")) {

                                AppController.getInstance().setCommonAnimationDialog(mContext, "101", "OK",
                                        getString(R.string.your_pan_details_have_been_submitted_for_verification), new AppController.CommonAnimationCallBack() {
                                            @Override
                                            public void onOKResponse() {
                                            }
                                        });

                            } else {
                                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(DashboardActivity.this);

                                getLastLocation();

                            }

                        }


                    } else // false for id proof not verified.
                    {
                        if (AppController.getInstance().getLoginUserDetails(mContext).getKYCStatus().equalsIgnoreCase("0")) { // 0 - pending for approval.

                            AppController.getInstance().setCommonAnimationDialog(mContext, "102", "OK",
                                    getString(R.string.your_id_proof_under_verification_please_wait), new AppController.CommonAnimationCallBack() {
                                        @Override
                                        public void onOKResponse() {
                                        }
                                    });
                        } else if (AppController.getInstance().getLoginUserDetails(mContext).getKYCStatus().equalsIgnoreCase("-4")) {

                            // popUpKYCShellDialogue comes from BaseActivity. Both its callbacks
                            // are empty here, so nothing follows its dismissal on this screen.
                            popUpKYCShellDialogue(mContext, new CallBackAlerts() {

                                @Override
                                public void onOKResponse() {
                                }

                                @Override
                                public void onCancelResponse() {

                                }


                            });
                        } else if (AppController.getInstance().getLoginUserDetails(mContext).getKYCStatus().equalsIgnoreCase("3")) { // 3 for reject.

                            AppController.getInstance().setCommonAnimationDialog(mContext, "104",
                                    getString(R.string.go_to_my_progile), getString(R.string.your_id_proof_has_been_rejected), new AppController.CommonAnimationCallBack() {
                                        @Override
                                        public void onOKResponse() {
                                            startActivity(new Intent(DashboardActivity.this, ProfileActivity.class).putExtra("directedFromNotification", 3));
                                        }
                                    });
                        }

                    }

                    break;
                case R.id.membername_tv:
                    startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
                    break;
                case R.id.my_redemption_ll:
                    Intent redemptionIntent = new Intent(DashboardActivity.this, ListingTransactionActivity.class);
                    // Both the dashboard tile and the drawer entry open the transaction list with
                    // the catalogue redemption type as the "TRANSACTION" extra.
                    redemptionIntent.putExtra("TRANSACTION", Constants.CATALOG_REDEMPTION_TYPE);
                    startActivity(redemptionIntent);
                    break;
                case R.id.redmption_catalogue_ll:
                    startActivity(new Intent(DashboardActivity.this, RedemptionTypeActivity.class));
                    break;
                case R.id.dhelpline_cv:
                    startActivity(new Intent(DashboardActivity.this, ContactUsActivity.class).putExtra("CONTACTUS", "Contactus"));

                    break;
                case R.id.dlodgequery_cv:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, NewTicketActivity.class));
                    break;
                case R.id.call_view:
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100000", null)));
                    break;
                case R.id.bde_layout:
                    // Dials the BDE number stored by onLoginUserDetailsResponse. If that number
                    // was null, empty text was stored, so the dialler opens with no number.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", AppController.getInstance().sharedRetrive(mContext, "BDEUserMobile"), null)));
                    break;
                // The dashboard price-list tile and the drawer price-list entry both open
                // PointMatrixActivity.
                case R.id.dash_price_list:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, PointMatrixActivity.class));
                    break;
                case R.id.d_pricelist:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, PointMatrixActivity.class));
                    break;
                case R.id.d_myreferdreamgift_cv:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, ReferAndEarnActivity.class));
                    break;
                case R.id.d_home:
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case R.id.d_myprofile:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
                    break;
                case R.id.d_contactUs:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, ContactUsActivity.class));
                    break;
                case R.id.d_redemption_catalogue:
                    drawer.closeDrawer(GravityCompat.START);
                    Boolean addressUploadCustDet = AppController.getInstance().getLoginUserDetails(mContext).getAddressTypeVerified();
                    startActivity(new Intent(mContext, RedemptionTypeActivity.class));
                    break;
                case R.id.d_myredemption:
                    drawer.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(DashboardActivity.this, ListingTransactionActivity.class);
                    intent.putExtra("TRANSACTION", Constants.CATALOG_REDEMPTION_TYPE);
                    startActivity(intent);
                    break;
                case R.id.d_accidental:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(mContext, AccidentalInsurranceActivity.class));
                    break;
                case R.id.daccidental_insurance_cv:
                    drawer.closeDrawer(GravityCompat.START);
                    // Unlike the drawer's d_accidental entry, this tile passes the rewards type as
                    // the "TRANSACTION" extra to the insurance screen.
                    Intent insuranceIntent = new Intent(DashboardActivity.this, AccidentalInsurranceActivity.class);
                    insuranceIntent.putExtra("TRANSACTION", Constants.REWARDS_TYPE);
                    startActivity(insuranceIntent);
                    break;
                case R.id.d_myearning:
                    drawer.closeDrawer(GravityCompat.START);
                    Intent intent1 = new Intent(DashboardActivity.this, ListingTransactionActivity.class);
                    intent1.putExtra("TRANSACTION", Constants.REWARDS_TYPE);
                    startActivity(intent1);
                    break;
                case R.id.d_codestatus:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, CodeStatusActivity.class));
                    break;
                case R.id.d_survey:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, SurveyListActivity.class));
                    break;
                case R.id.d_dreamgift:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, DreamGiftActivity.class));
                    break;
                case R.id.d_refer_earn:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, ReferAndEarnActivity.class));
                    break;
                case R.id.d_e_learning:
                    drawer.closeDrawer(GravityCompat.START);
                    // The extra value 1 is what ELearningActivity receives when opened from the
                    // drawer.
                    startActivity(new Intent(DashboardActivity.this, ELearningActivity.class).putExtra("ElearningAssessmentValue", 1));
                    break;
                case R.id.d_faq:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, FAQActivty.class));
                    break;
                case R.id.d_mybenefits:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, MyBenefitsAcitivty.class));
                    break;
                case R.id.d_termsConditions:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, TermsCondition.class));
                    break;
                case R.id.d_offers:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, OffersandPromotionActivity.class));
                    break;
                case R.id.nav_image:
                    drawer.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
                    break;
                case R.id.nav_image_back:
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                case R.id.qr_show:
                    // This local string shadows the mUserName TextView field inside this case.
                    String mUserName="";
                    // With no stored loyalty id, or with a null mobile in the stored login
                    // details, the QR popup is not shown at all.
                    if (AppController.getInstance().sharedRetrive(mContext, "LoyaltyId").isEmpty() || AppController.getInstance().getLoginUserDetails(mContext).getMobile() ==  null) {

                    } else {
                        // QR content is "<loyalty id>~<mobile>"
                        mUserName = AppController.getInstance().sharedRetrive(mContext, "LoyaltyId")+"~"+AppController.getInstance().getLoginUserDetails(mContext).getMobile();
                        // The QR bitmap is 1000 pixels square. If encoding throws, bitmap stays
                        // null and the popup is still opened with it.
                        QRGEncoder qrgEncoder = new QRGEncoder(mUserName, null, QRGContents.Type.TEXT, 1000);

                        Bitmap bitmap = null;
                        try {
                            bitmap = qrgEncoder.encodeAsBitmap();

                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        String img = "";
                        String imageprofile = AppController.getInstance().getLoginUserDetails(mContext).getImageprofile();
                        // Image URL rule: a bare name such as "abc.jpg" gets the customer image
                        // folder added under the site root. A path already holding the folder,
                        // such as "~/UploadFiles/CustomerImage/abc.jpg", has every "~" removed and
                        // is joined directly to the site root.
                        if (imageprofile == null || imageprofile.isEmpty()) {
                            // no profile image: the popup keeps its default picture
                        } else if(!AppController.getInstance().getLoginUserDetails(mContext).getImageprofile().contains(imgFolderPath)) {
                            img= "https://members.example/UploadFiles/CustomerImage/" + AppController.getInstance().getLoginUserDetails(mContext).getImageprofile();
                        }
                        else
                        {
                            img="https://members.example/"+ AppController.getInstance().getLoginUserDetails(mContext).getImageprofile().replace("~","");

                        }
                        Log.d(TAG, "img : "+img);
                        ConnectionAndDialogue.getInstance().setQRImagePopup(DashboardActivity.this, img, AppController.getInstance().sharedRetrive(mContext, "LoyaltyId"),
                                AppController.getInstance().getLoginUserDetails(mContext).getFirstName(), bitmap, new ConnectionAndDialogue.CallBackQRImage() {
                                    @Override
                                    public void onOKResponse() {

                                    }
                                });
                    }
                    break;

            }

        }
    }



    /**
     * Location gate for the scanner, in order: permissions, then an enabled provider, then a fix.
     * If permission is missing, the request goes out and onRequestPermissionsResult re-enters this
     * method after a grant.
     */
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                // A null cached location (for example after the device rebooted
                                // with no fix yet) triggers a one-off fresh request instead of
                                // opening the scanner.
                                Location location = task.getResult();
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    // This path stores the coordinates only in the latitude and
                                    // longitude text fields and passes them as String extras.
                                    // currentLocation is left unchanged.
                                    latitude = String.valueOf(location.getLatitude());
                                    longitude = String.valueOf(location.getLongitude());
                                    Log.d(TAG, "onComplete: " + latitude + "," + longitude);
                                    startActivity(new Intent(DashboardActivity.this, ScanUploadQRCodeActivity.class).putExtra("Latitude", latitude).putExtra("Longitude", longitude));

                                }
                            }
                        }
                );
            } else {
                // With both providers off, the user is sent to the system location settings.
                // Returning does not retry; the user must tap scan again.
                FBToast.infoToast(this, "Turn on location", 1);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Asks for exactly one high-accuracy fix with zero intervals, so the callback fires once and
     * the request ends by itself.
     */
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // This replaces the client field. The update is delivered on the calling thread's looper,
        // which here is the main thread from the task listener.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * Either coordinate being exactly 0 counts as no fix, and currentLocation then keeps its
     * earlier values. A fresh fix is recorded and the scanner opened with it, as with a cached one.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            // Example: a fix of 12.97, 0.0 fails this test and opens nothing. With a single update
            // requested, no further fix follows.
            if (mLastLocation.getLatitude() != 0 && mLastLocation.getLongitude() != 0) {
                currentLocation.setLatitude(mLastLocation.getLatitude());
                currentLocation.setLongitude(mLastLocation.getLongitude());
                startActivity(new Intent(DashboardActivity.this, ScanUploadQRCodeActivity.class).putExtra("Latitude", String.valueOf(mLastLocation.getLatitude())).putExtra("Longitude", String.valueOf(mLastLocation.getLongitude())));
            }
        }
    };

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // Forwards to the BaseActivity status check, tagged with the same USER_DETAILS name used
        // in onResume.
        checkUserActiveStatus(mDashboardHost, USER_DETAILS);
    }

    // Method to check for location Permission
    @Override
    public boolean checkPermissions() {
        // Both coarse and fine location must be granted. Having only coarse counts as not granted,
        // and the request below asks for both again.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions() {
        // PERMISSION_ID (44) ties this request to the check in onRequestPermissionsResult. A
        // result with any other code is ignored there.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or the network provider being on is enough to try for a fix.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // What happens when permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ID) {
            // The location is only read once both permissions are granted, the same rule that
            // checkPermissions in getLastLocation applies before reading a location.
            if (grantResults.length > 0 && checkPermissions()) {
                getLastLocation();
            }
        }
    }

    /**
     * Tag passed with the active-status requests so the callback can tell which call it answers.
     */
    final String USER_DETAILS = "USER_DETAILS";
    /**
     * Filled only by the cached-location path in getLastLocation. Empty until then.
     */
    String latitude = "", longitude = "";
    int PERMISSION_ID = 44;
    Boolean isForfirstLoad = true;
    /**
     * Set by the first back press and cleared by a delayed runnable 2 s later.
     */
    boolean click_exit = false;
    /**
     * Created on demand before each location read and replaced again in requestNewLocationData.
     */
    FusedLocationProviderClient mFusedLocationClient;

    /**
     * Callback for getCustomerData from onResume. It fills the main card and the drawer header,
     * stores values that other handlers read back, and starts the promotions request.
     */
    @Override
    public void onLoginUserDetailsResponse(Boolean status, LoginUserDetails userDetails) {
        // The progress dialog shown here is hidden at the end of both branches.
        AppController.getInstance().showProgressDialog(mContext);
        if (status) {

            // A verified status equal to 4 hides the dream-gift drawer entry. Nothing here makes
            // it visible again for other statuses.
            if (userDetails.getVerifiedStatus().equals(4)) {
                d_dreamgift.setVisibility(View.GONE);
            }

            // This starts the promotion load, which lands in onPromotionBindCallback, while the
            // rest of this method goes on filling views.
            PromotionController.getInstance().getPromotionDetails(mContext, this);
            mUserName.setText(" "+userDetails.getFirstName());
            mMemberShipId.setText(""+ userDetails.getLoyaltyId());
            mPoints.setText( userDetails.getDisplayPointBalance().toString());
            mMembeshipSince.setText(""+ userDetails.getMemberSince().toString());
            mTier.setText(""+userDetails.getCustomerType());
            redeem_point.setText("Redeemable Points "+userDetails.getRedeemablePointsBalance());
            notional_point.setText("Notional Points "+userDetails.getIsNotionalPoints());

            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                mVersionNo.setText(" "+pInfo.versionCode+"."+pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(userDetails.getFirstName()!=null) {
                welcome_tv.setVisibility(View.VISIBLE);

                memberName.setText(" "+userDetails.getFirstName());
            }
            if (userDetails.getCustomerType() != null) {
                tier.setVisibility(View.VISIBLE);
                mTierTV.setText("" + userDetails.getCustomerType());
                // The tier is matched ignoring case against four names. Any other tier text leaves
                // the crown image background as it was.
                if (userDetails.getCustomerType().equalsIgnoreCase("Platinum")) {
                    tierCrownIV.setBackgroundResource(R.drawable.platinum_crown);

                } else if(userDetails.getCustomerType().equalsIgnoreCase("Gold")) {
                    tierCrownIV.setBackgroundResource(R.drawable.gold_crown);
                }
                else if(userDetails.getCustomerType().equalsIgnoreCase("Silver")) {
                    tierCrownIV.setBackgroundResource(R.drawable.silver_crown);
                }
                else if(userDetails.getCustomerType().equalsIgnoreCase("Bronze")) {
                    tierCrownIV.setBackgroundResource(R.drawable.bronze_crown);
                }
            }


            membershipId.setText(userDetails.getLoyaltyId());
            point.setText(userDetails.getOverAllPoints());
            // This PointBalance value is the display balance. The later PointBalance write below
            // overwrites it with the total redeemable points.
            AppController.getInstance().sharedStorage(mContext, "PointBalance", String.valueOf(userDetails.getDisplayPointBalance()));

            // A null BDE name or number is stored as empty text, so nothing is later dialled.
            AppController.getInstance().sharedStorage(mContext, "BDEUserName", userDetails.getBDEUserName() == null ? "" : userDetails.getBDEUserName());
            AppController.getInstance().sharedStorage(mContext, "BDEUserMobile", userDetails.getBDEUserMobile() == null ? "" : userDetails.getBDEUserMobile());
            // The badge count and the drawer image are read from the stored login details, not
            // from the userDetails argument of this callback.
            int notificationCount = AppController.getInstance().getLoginUserDetails(mContext).getNotificationCount();
            setBadgeCount(notificationCount);

            if (AppController.getInstance().getLoginUserDetails(mContext).getImageprofile()!= null && !AppController.getInstance().getLoginUserDetails(mContext).getImageprofile().isEmpty()) {
                Log.d(TAG, "jhb : "+AppController.getInstance().getLoginUserDetails(mContext).getImageprofile());
                // Same folder rule as the QR popup: a bare file name gets the folder added, and a
                // full path loses its "~".
                if(!AppController.getInstance().getLoginUserDetails(mContext).getImageprofile().contains(imgFolderPath))
                {
                    Glide.with(mContext).load("https://members.example/UploadFiles/CustomerImage/" + AppController.getInstance().getLoginUserDetails(mContext).getImageprofile()).into(mNavImage);

                }
                else
                {
                    Glide.with(mContext).load("https://members.example/"+AppController.getInstance().getLoginUserDetails(mContext).getImageprofile().replace("~","")).into(mNavImage);

                }

            } else {
                mNavImage.setImageResource(R.drawable.profile_icon);
            }
            // These stored values feed later clicks: "LoyaltyId" and "MOBILE" for the QR popup,
            // and the BDE number above for the dial tile.
            AppController.getInstance().sharedStorage(mContext, "LoyaltyId", userDetails.getLoyaltyId().toString());
            AppController.getInstance().sharedStorage(mContext, "Merchant_Id", userDetails.getMerchantId().toString());
            if (userDetails.getMobile() != null) {
                AppController.getInstance().sharedStorage(mContext, "MOBILE", userDetails.getMobile().toString());
            }
            AppController.getInstance().sharedStorage(mContext, "PointBalance", userDetails.getTotalRedeemablePoint().toString());
            AppController.getInstance().sharedStorage(mContext, "NOTIFICATION_COUNT", String.valueOf(userDetails.getNotificationCount()));

            AppController.getInstance().hideProgressDialog();

        } else {
            AppController.getInstance().hideProgressDialog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A false response from the active-status call shows the deactivation dialog. A true
        // response does nothing further.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(DashboardActivity.this))

        {
            DashboardController.getInstance().getUserActiveStatus(DashboardActivity.this, USER_DETAILS, new DashboardController.CheckIfUserActiveCallback() {
                @Override
                public void onUserActiveDeactiveStatusResponse(Boolean resp, String API_NAME)
                {
                    if (!resp) {
                        DeactiveUserDialogue("Your account has been deactivated!\nKindly contact the administrator or contact center at +91-5550100000");
                    }
                }
            });
        }

        // The update check, the customer data request and the product request run again on every
        // resume, not just the first.
        appUpdateCheck();
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {


            // This dialog is normally hidden by onLoginUserDetailsResponse, by a failed product
            // response, or by onPause.
            AppController.getInstance().showProgressDialog(mContext);

            DashboardController.getInstance().getCustomerData(mContext, this);
        }
        // The product list is not used here. The callback only hides the progress dialog on
        // failure.
        DashboardController.getInstance().getDashboardProductCallback(mContext, new DashboardController.DashboardProductCallback() {
            @Override
            public void onDashboardProductCallback(Boolean status, ArrayList<Products> productsArrayList) {
                if (status) {

                } else {
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });


    }

    @Override
    protected void onPause() {

        // Hiding the dialog before leaving keeps it from staying on screen over the next activity.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    ArrayList<Products> plannerLists = new ArrayList<>();
    ArrayList<Products> catalogueAllProducts = new ArrayList<>();
    /**
     * The page-change listener reads this field rather than a captured list, so each later
     * promotion response changes the names it shows.
     */
    private ArrayList<Promotions> pagePromotions = new ArrayList<>();
    /**
     * Keeps the page listener from being added again on every resume, which would set the name
     * several times per swipe.
     */
    private boolean pageListenerAdded = false;

    /**
     * Fills the promotion carousel. A successful non-null list shows the carousel and user
     * details, and otherwise the "no promotion" view is shown. An empty but non-null list still
     * takes the success branch, with zero pages.
     */
    @Override
    public void onPromotionBindCallback(Boolean status, ArrayList<Promotions> allPromotionDetails) {
        if (status && allPromotionDetails != null) {
            final ArrayList<Promotions> promotions = allPromotionDetails;
            pagePromotions = promotions;
            if (!pageListenerAdded) {
                pageListenerAdded = true;
                carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Selecting page i shows the name of item i from the latest list. Page
                        // positions follow the list order used for setPageCount.
                        Log.d("onPageSelected", pagePromotions.get(i).getPromoName());
                        Log.d("onPageSelected222", String.valueOf(i));
                        promotion_name.setText(pagePromotions.get(i).getPromoName());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
            // Unlike the page listener, this image listener captures this response's list, and
            // each new response installs a new one.
            carouselView.setImageListener((position, imageView) -> {


                // Every "../" in the stored image path is removed before it is joined to the site
                // root. For example, "../Promo/a.png" becomes "<root>Promo/a.png".
                String posterpath = "https://members.example/"+promotions.get(position).getPromoImage().replace("../","") ;

                Glide.with(mContext)
                        .load(posterpath)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                //image failed to load.
                                Log.e(TAG, "Load failed", e);
                                for (Throwable t : e.getRootCauses()) {
                                    Log.e(TAG, "Caused by", t);
                                }
                                e.logRootCauses(TAG);
                                // Returning false in both listener methods lets Glide go on with
                                // its normal failure and success handling of the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //image ready.
                                return false;
                            }
                        })
                        .fitCenter()
                        .centerCrop()
                        .centerInside()

                        .into(imageView);
                // The scale type is set on the ImageView after the load request is queued.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);



            });
            // The page count is set after the image listener so the carousel can draw each page as
            // it is created.
            carouselView.setPageCount(allPromotionDetails.size());
            no_promotion.setVisibility(View.GONE);
            UserDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            no_promotion.setVisibility(View.VISIBLE);
            UserDetailsLayout.setVisibility(View.GONE);

        }


        // The click listener is replaced in both branches, so tapping a page opens the promotion
        // popup at that position in this response's list.
        carouselView.setImageClickListener(position -> imagePopUp(position, allPromotionDetails));

    }


    /**
     * Delegates to the BaseActivity popup with the tapped position and the full list.
     */
    public void imagePopUp(int pos, ArrayList<Promotions> promotions) {
        popUpPromotionDialogue(mContext, pos, promotions);
    }

    @Override
    public void onPromoActionServiceCallback(String task, int min) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

    }

    /**
     * Filled once in onCreate with the shared currentLocation object.
     */
    ArrayList<CurrentLocation> currentLocations = new ArrayList<>();



    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        return false;
    }
}
