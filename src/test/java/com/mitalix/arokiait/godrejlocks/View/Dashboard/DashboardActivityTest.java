/*
 * Robolectric tests of the dashboard. Each launches the app through AppDriver and edits rows in
 * the backend store to set a member's state before logging in or reloading. They cover home
 * details and promotions, the QR card, the target screen and extras of the listed tiles and drawer
 * rows, the back press and exit prompt, and the scan gate's KYC and PAN dialogs. They also cover
 * location-driven scanning, deactivation, language, app update and maintenance, and recovery from
 * server failures. Member changes take effect through reload(), which opens the FAQ and finishes
 * it so the dashboard reads its data again.
 */
package com.mitalix.arokiait.godrejlocks.View.Dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.LocaleManager;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.ContactUsActivity;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.NewTicketActivity;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningActivity;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.FAQActivty;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.MyBenefitsAcitivty;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.TermsCondition;
import com.mitalix.arokiait.godrejlocks.View.GetVouchers.RedemptionTypeActivity;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.OffersandPromotionActivity;
import com.mitalix.arokiait.godrejlocks.View.Login.LoginActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileActivity;
import com.mitalix.arokiait.godrejlocks.View.ReferEarn.ReferAndEarnActivity;
import com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode.CodeStatusActivity;
import com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode.ScanUploadQRCodeActivity;
import com.mitalix.arokiait.godrejlocks.View.Transactions.ListingTransactionActivity;
import com.mitalix.arokiait.godrejlocks.View.accidental_insurance.AccidentalInsurranceActivity;
import com.mitalix.arokiait.godrejlocks.View.survey.SurveyListActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        // The language test switches to Hindi, so the default locale is put back before the next
        // test runs.
        Locale.setDefault(Locale.ENGLISH);
        app.stop();
    }

    /**
     * Returns the member's live row, so a put here changes what the backend serves on the next
     * load.
     */
    private Map<String, String> member(String mobile) {
        return app.backend.store.find("member", "mobile", mobile);
    }

    @Test
    public void homeShowsTheMemberTheBannersAndThePromotions() {
        app.login("9000000001");
        // The slider already holds both banners while the promotion popup is still up.
        assertEquals(2, ((ViewPager) app.view("imageSlider")).getAdapter().getCount());
        app.tap("close_btnDialog");
        assertTrue(app.screen().contains("Ravi"));
        assertEquals("Gold", text("memberTier_tv"));
        assertEquals("LT1001", text("memebershipId_tv"));
        assertEquals("5000", text("points_tv"));
        assertEquals("Redeemable Points 5000", text("redeem_point"));
        // The badge shows the count of the member's notifications, 2 here.
        assertEquals("2", text("notification_badge"));
        assertEquals("Festive double points", text("promotion_name"));
        // Tapping the carousel opens the promotion's detail, which repeats the name.
        app.tap("carouselView");
        assertEquals("Festive double points", text("promo_name"));
    }

    @Test
    public void myQrShowsTheMemberWithoutAProfileImage() {
        app.dashboard("9000000001");
        app.tap("qr_show");
        assertEquals("LT1001", text("mem_id"));
        assertEquals("Ravi", text("cust_name"));
        app.tap("ok_btn");
        // The OK button dismisses the QR dialog, leaving no dialog shown.
        assertNull(app.dialog());
    }

    @Test
    public void everyTileDrawerRowAndHeaderOpensItsScreen() {
        // An executive number is set so that bde_layout later has a number to dial.
        member("9000000001").put("bdeMobile", "9000000090");
        app.dashboard("9000000001");
        List<Activity> opened = new ArrayList<>();
        // The callback records each activity created. The first one after a tap is then the
        // target, even when that screen finishes at once.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                opened.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Each entry holds the view id to tap and the expected screen class, optionally followed
        // by an extra's key and its expected value. For example, {"d_myearning",
        // ListingTransactionActivity, "TRANSACTION", 1} expects the transaction list with
        // TRANSACTION set to 1.
        Object[][] entries = {
                {"membername_tv", ProfileActivity.class}, {"nav_image", ProfileActivity.class}, {"d_myprofile", ProfileActivity.class},
                {"my_redemption_ll", ListingTransactionActivity.class, "TRANSACTION", 3},
                {"d_myredemption", ListingTransactionActivity.class, "TRANSACTION", 3},
                {"d_myearning", ListingTransactionActivity.class, "TRANSACTION", 1},
                {"redmption_catalogue_ll", RedemptionTypeActivity.class}, {"d_redemption_catalogue", RedemptionTypeActivity.class},
                {"dhelpline_cv", ContactUsActivity.class, "CONTACTUS", "Contactus"}, {"d_contactUs", ContactUsActivity.class},
                {"dlodgequery_cv", NewTicketActivity.class},
                {"dash_price_list", PointMatrixActivity.class}, {"d_pricelist", PointMatrixActivity.class},
                {"d_myreferdreamgift_cv", ReferAndEarnActivity.class}, {"d_refer_earn", ReferAndEarnActivity.class},
                {"daccidental_insurance_cv", AccidentalInsurranceActivity.class, "TRANSACTION", 1},
                {"d_accidental", AccidentalInsurranceActivity.class},
                {"d_codestatus", CodeStatusActivity.class}, {"d_survey", SurveyListActivity.class},
                {"d_e_learning", ELearningActivity.class, "ElearningAssessmentValue", 1},
                {"d_dreamgift", DreamGiftActivity.class}, {"d_offers", OffersandPromotionActivity.class},
                {"d_faq", FAQActivty.class}, {"d_mybenefits", MyBenefitsAcitivty.class}, {"d_termsConditions", TermsCondition.class}};
        for (Object[] entry : entries) {
            String tapped = (String) entry[0];
            opened.clear();
            app.tap(tapped);
            // the screen opened (some close at once when their part's server data is missing)
            Activity screen = opened.get(0);
            assertEquals(tapped, entry[1], screen.getClass());
            // Only entries longer than two carry an extra to check; entry[2] is its key and
            // entry[3] its value.
            if (entry.length > 2) {
                assertEquals(tapped, entry[3], screen.getIntent().getExtras().get((String) entry[2]));
            }
            // A screen that already closed itself has left the dashboard on top, so there is
            // nothing to finish.
            if (app.current() != screen) {
                continue;
            }
            // The screen is finished and the queue settled so the dashboard is current again
            // before the next tap.
            screen.finish();
            app.settle();
            assertEquals(DashboardActivity.class, app.current().getClass());
        }
        // call_view dials the general helpline. bde_layout dials the executive number set at the
        // start, using ACTION_DIAL.
        app.tap("call_view");
        assertEquals("tel:5550100000", app.external.get(app.external.size() - 1).getData().toString());
        app.tap("bde_layout");
        assertEquals(Intent.ACTION_DIAL, app.external.get(app.external.size() - 1).getAction());
        assertEquals("tel:9000000090", app.external.get(app.external.size() - 1).getData().toString());
        DrawerLayout drawer = (DrawerLayout) app.view("drawer_layout");
        // The drawer is opened before each closer is tapped, so each closer is tested on an open
        // drawer.
        for (String closes : new String[]{"d_home", "nav_image_back"}) {
            app.tap("nav_menu");
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            app.tap(closes);
            assertFalse(closes, drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    /** Whether the view or one inside it holds the text (the exit prompt still slides in). */
    private static boolean holds(View view, String text) {
        // Only an exact match of a TextView's whole text counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The loop ends at once for views that are not groups. For groups, it searches children
        // depth first and stops at the first hit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        app.login("9000000001");
        // A back press on the plain home screen shows no dialog.
        app.back();
        assertNull(app.dialog());
        DrawerLayout drawer = (DrawerLayout) app.view("drawer_layout");
        app.tap("nav_menu");
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it; the exit prompt does not appear.
        app.back();
        Activity dashboard = app.current();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(holds(dashboard.getWindow().getDecorView(), "Press again to exit."));
        app.back();
        // The prompt is looked for in the window's view tree, not as a toast or a dialog.
        assertTrue(holds(dashboard.getWindow().getDecorView(), "Press again to exit."));
        assertFalse(dashboard.isFinishing());
        // A second back while the prompt is up finishes the dashboard.
        app.back();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void scanTileGateShowsTheKycAndPanDialogsOrTheProfile() {
        // Each later put adds to the earlier ones, so every step sees the fields set before it.
        // The order of the steps matters.
        Map<String, String> ravi = member("9000000001");
        app.dashboard("9000000001");
        // The member's starting state shows the ID-under-verification dialog, and OK stays on the
        // dashboard.
        app.tap("scan_uploadqr_ll");
        assertEquals(app.current().getString(R.string.your_id_proof_under_verification_please_wait), text("textDialog"));
        app.tap("textOk");

        // kycStatus -4 shows the KYC submit message; cancel closes it.
        ravi.put("kycStatus", "-4");
        reload();
        app.tap("scan_uploadqr_ll");
        assertEquals(app.current().getString(R.string.kyc_submit_message), text("textDialog"));
        app.tap("textCancel");

        // kycStatus 3 shows the rejection; OK opens the profile with directedFromNotification 3.
        ravi.put("kycStatus", "3");
        reload();
        app.tap("scan_uploadqr_ll");
        assertEquals(app.current().getString(R.string.your_id_proof_has_been_rejected), text("textDialog"));
        app.tap("textOk");
        assertProfile(3);

        // With Aadhaar verified and PAN eligible, the tap offers a PAN choice; with_pan opens the
        // profile with 1.
        ravi.put("aadharVerified", "true");
        ravi.put("panEligible", "1");
        reload();
        app.tap("scan_uploadqr_ll");
        app.tap("with_pan");
        assertProfile(1);

        // Proceeding without a PAN while its status is Rejected shows the resubmit message; OK
        // opens the profile with 1.
        ravi.put("proceedWithoutPan", "true");
        ravi.put("panStatus", "Rejected");
        reload();
        app.tap("scan_uploadqr_ll");
        assertEquals(app.current().getString(R.string.your_pan_details_has_been_rejected_please_resubmit), text("textDialog"));
        app.tap("textOk");
        assertProfile(1);

        // Once the PAN is submitted, the tap shows the under-verification message, and OK stays on
        // the dashboard.
        ravi.put("panSubmitted", "true");
        reload();
        app.tap("scan_uploadqr_ll");
        assertEquals(app.current().getString(R.string.your_pan_details_have_been_submitted_for_verification), text("textDialog"));
        app.tap("textOk");
        assertEquals(DashboardActivity.class, app.current().getClass());
    }

    /**
     * getIntExtra returns 0 when the extra is absent. The screen is then finished and settled so
     * the next step starts from the dashboard.
     */
    private void assertProfile(int directedFrom) {
        assertEquals(ProfileActivity.class, app.current().getClass());
        assertEquals(directedFrom, app.current().getIntent().getIntExtra("directedFromNotification", 0));
        app.current().finish();
        app.settle();
    }

    @Test
    public void scanOpensTheScannerAtTheDevicePosition() {
        app.dashboard("9000000012");
        DashboardActivity dashboard = (DashboardActivity) app.current();
        app.tap("scan_uploadqr_ll");
        // The tap asks for location permission with request code 44.
        assertEquals(44, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        app.location(12.97, 77.59);
        // Robolectric shows no permission prompt, so the grant for both location permissions is
        // delivered to the dashboard directly.
        dashboard.onRequestPermissionsResult(44, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        app.settle();
        // The scanner receives the coordinates as string extras, here 12.97 and 77.59.
        assertScanner("12.97", "77.59");

        // the dashboard asks its own LocationManager whether location is on
        LocationManager screens = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : screens.getAllProviders()) {
            shadowOf(screens).setProviderEnabled(provider, false);
        }
        app.tap("scan_uploadqr_ll");
        assertEquals("Turn on location", app.toast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.external.get(app.external.size() - 1).getAction());

        // no cached fix: the scanner opens with the next one
        shadowOf(screens).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is back on, but the application's manager has no last known location. The tap
        // therefore stays on the dashboard until app.location delivers 13.08, 80.27.
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : device.getAllProviders()) {
            shadowOf(device).setLastKnownLocation(provider, null);
        }
        app.tap("scan_uploadqr_ll");
        assertEquals(DashboardActivity.class, app.current().getClass());
        app.location(13.08, 80.27);
        assertScanner("13.08", "80.27");
    }

    /**
     * Checks the scanner and its coordinate extras, then finishes it and settles so the dashboard
     * is current again.
     */
    private void assertScanner(String latitude, String longitude) {
        assertEquals(ScanUploadQRCodeActivity.class, app.current().getClass());
        assertEquals(latitude, app.current().getIntent().getStringExtra("Latitude"));
        assertEquals(longitude, app.current().getIntent().getStringExtra("Longitude"));
        app.current().finish();
        app.settle();
    }

    @Test
    public void deactivatedMemberIsLoggedOut() {
        // Member 9000000002 is deactivated. OK leads to login, with the stored customer id emptied
        // and the login details gone.
        app.login("9000000002");
        assertTrue(text("textDialog").startsWith("Your account has been deactivated!"));
        app.tap("textOk");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals("", AppController.getInstance().sharedRetrive(app.current(), "CUSTOMERID"));
        assertNull(AppController.getInstance().getLoginUserDetails(app.current()));
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        app.dashboard("9000000001");
        app.menu("language_setting");
        // Choosing Hindi stores "hi" as the language preference and applies it to the resources'
        // locale. The terms page then loads text containing a Hindi word.
        app.tap("hindi_box");
        assertEquals("hi", LocaleManager.getLanguagePref(app.current()));
        assertEquals("hi", app.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
        app.tap("d_termsConditions");
        WebView terms = (WebView) app.view("terms_webview");
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("अंक"));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndMaintenanceBlocks() {
        app.login("9000000001");
        // At the current version, no dialog holding the update button is shown.
        assertNull(shown(R.id.update_app_btn));
        Map<String, String> version = app.backend.store.find("appVersion", "pid", "com.mitalix.arokiait.godrejlocks");
        // Raising the server's version number to 2 makes the next reload show the update dialog.
        // Its button opens the app's store page.
        version.put("versionNumber", "2");
        app.tap("close_btnDialog");
        reload();
        shown(R.id.update_app_btn).findViewById(R.id.update_app_btn).performClick();
        app.settle();
        assertEquals("https://play.google.com/store/apps/details?id=com.mitalix.arokiait.godrejlocks&hl=en",
                app.external.get(app.external.size() - 1).getData().toString());
        // Back at version 1 with maintenance set, the dashboard shows the maintenance message.
        version.put("versionNumber", "1");
        version.put("maintenance", "1");
        reload();
        assertTrue(app.screen().contains(app.current().getString(R.string.maintenance_message)));
    }

    @Test
    public void serverFailuresLeaveNoSpinnerAndTheNextLoadWorks() {
        app.dashboard("9000000001");
        Map<String, String> ravi = member("9000000001");
        // A points value that is not a number must still leave no progress dialog after the
        // reload.
        ravi.put("points", "not a number");
        reload();
        assertNull(app.dialog());

        // the server can't be reached while a new dashboard loads its banners and details
        String port = System.getProperty(net.ExampleHosts.PORT_PROPERTY);
        // Pointing requests at port 1 makes them fail. The finally block restores the real port so
        // the rest of the test reaches the server again.
        System.setProperty(net.ExampleHosts.PORT_PROPERTY, "1");
        try {
            app.current().startActivity(new Intent(app.current(), DashboardActivity.class));
            app.settle();
        } finally {
            System.setProperty(net.ExampleHosts.PORT_PROPERTY, port);
        }
        assertNull(app.dialog());
        ravi.put("points", "4200");
        // Finishing the failed dashboard returns to the first one, which loads again and shows the
        // corrected 4200 points.
        app.current().finish();
        app.settle();
        assertEquals("4200", text("points_tv"));
    }

    /** The shown dialog that holds this view, or null. */
    private Dialog shown(int id) {
        // The shadow's list can hold dialogs that have since been dismissed, so isShowing is
        // checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private String text(String idName) {
        // The cast fails if the view with this id is not a TextView.
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** Opens the FAQ and comes back, so that the dashboard reads the member's details again. */
    private void reload() {
        app.tap("d_faq");
        app.current().finish();
        app.settle();
    }
}
