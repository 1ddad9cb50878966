/*
 * Shows a user's accidental insurance record and lets them save its certificate and the
 * terms-and-conditions PDF. onCreate wires both buttons, opens a progress dialog and calls init.
 * init asks a controller for the terms file list and for the detail record. The detail callback
 * either fills the text views, stores the record and enables the certificate button, or, with no
 * record, replaces the card with a status message. A certificate tap may first pass through the
 * storage permission request, whose answer returns through onRequestPermissionsResult before
 * openActivity builds the file from the stored record.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AccidentalInsuranceDetailActivity extends BaseActivity {

    @BindView(R.id.host)
    ConstraintLayout mHost;

    @BindView(R.id.cardView2)
    CardView cardView2;
    @BindView(R.id.status0)
    LinearLayout status0;

    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.customer_name)
    TextView customer_name;
    @BindView(R.id.dob)
    TextView dob;
    @BindView(R.id.nominee_name)
    TextView nominee_name;
    @BindView(R.id.insurance_id)
    TextView insurance_id;
    @BindView(R.id.insurance_amount)
    TextView insurance_amount;
    @BindView(R.id.expiry_start_date)
    TextView expiry_start_date;
    @BindView(R.id.insurance_company)
    TextView insurance_company;
    @BindView(R.id.insurance_type)
    TextView insurance_type;
    @BindView(R.id.expiry_date)
    TextView expiry_date;
    /**
     * Set only by a non-null detail response. openActivity reads it, and the certificate button
     * stays disabled until it is set.
     */
    AccidentailInsuranceDetail accidentailInsuranceDetails;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.download_pdf)
    TextView download_pdf;
    /**
     * date is today's date, set in onCreate. expiryDate stays null until a detail with a non-empty
     * expiry arrives. Both feed the date comparison on the terms tap.
     */
    String date,expiryDate;
    /**
     * Starts empty and is replaced only by a non-null terms response, so the size check on the
     * terms tap works before that response arrives or if it never does.
     */
    ArrayList<Download_PDF> download_pdflist = new ArrayList<>();
    /**
     * Shared by both buttons, so an accepted tap on either one blocks taps on both for 1000 ms.
     * For example, with taps at 5000 ms and 5600 ms of elapsed time, the gap is 600, so the second
     * tap is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Tags the storage request so onRequestPermissionsResult can tell its answer apart; answers
     * with other codes go to the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Sends the toolbar up arrow through the same back handling, then lets the superclass report
     * its own result.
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
        setContentView(R.layout.activity_accidental_insurance_detail);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.accident_insurance);
        }

        try {
            Date c = new Date();
            SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
            SimpleDateFormat print = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
            // Today as day/month/year in the default locale, kept for the terms button's
            // comparison with expiryDate.
            date = print.format(new Date());
            String formattedDate = df.format(c);
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm:ss a");
            Date display = parser.parse(formattedDate);
            SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
            String goal = outFormat.format(display);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays disabled until the detail callback enables it, because openActivity reads
        // accidentailInsuranceDetails, which is null before then.
        download.setEnabled(false);
        // Makes onPrepareOptionsMenu run again, so the language item is hidden and the badge is
        // refreshed.
        supportInvalidateOptionsMenu();
        download.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (!ConnectionAndDialogue.getInstance().checkInternetConnection(AccidentalInsuranceDetailActivity.this)) {
                AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            } else {
                // Below Android 13, with both storage permissions missing, the request path runs.
                // In every other case the nested checks reach openActivity directly.
                if (checkPermission()) {
                    requestPermissionAndContinue();
                } else {
                    if (!checkPermission()) {
                        openActivity();
                    } else {
                        if (checkPermission()) {
                            requestPermissionAndContinue();
                        } else {
                            openActivity();
                        }
                    }
                }
            }
        });

        download_pdf.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (!ConnectionAndDialogue.getInstance().checkInternetConnection(AccidentalInsuranceDetailActivity.this)) {
                AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            } else {
                // A helper result of zero or less for today and expiryDate shows the insurance
                // alert instead of downloading.
                if (AppController.getInstance().getDifferenceTwoDate(date,expiryDate)<=0) {
                    setAlertMessage(AccidentalInsuranceDetailActivity.this,getResources().getString(R.string.avail_free_accidental_insurance));
                } else {
                    // Only the first entry of the terms list is used. An empty list or a null name
                    // shows a failure snackbar instead.
                    if (download_pdflist.size() > 0 && download_pdflist.get(0).getPdf() != null) {
                        String pdfName = download_pdflist.get(0).getPdf();
                        // The file name is the last path segment cut at the first ".pdf". For
                        // example, "docs/tc.pdf" gives "tc". split takes a regular expression, so
                        // the dot is escaped to match only a literal dot.
                        AppController.getInstance().downloadPDFURL(AccidentalInsuranceDetailActivity.this, new File(pdfName).getName().split("\\.pdf")[0], "https://loyalty-portal.example/UploadFiles/TermsAndConditions/" + pdfName, "TERMSCONDITIONS_");
                    } else {
                        AppController.getInstance().showSnackbar(mHost, getString(R.string.failed_to_download_tc));
                    }
                }
            }
        });

        // This dialog is hidden inside the detail callback, or at once in init when offline.
        AppController.getInstance().showProgressDialog(AccidentalInsuranceDetailActivity.this);

        init();

    }

    /**
     * Offline, it hides the progress dialog opened by onCreate and shows a snackbar, so the screen
     * is not left blocked behind the dialog.
     */
    private void init() {

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(AccidentalInsuranceDetailActivity.this)) {
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {

            // Both requests start here, one after the other. Only the detail callback hides the
            // progress dialog, so nothing here waits for the terms list to arrive.
            AccidentalInsuranceController.getInstance().getAccidentalInsuranceTCPDF(AccidentalInsuranceDetailActivity.this, new AccidentalInsuranceController.AccidentalInsuranceDetailTCCallback() {
                @Override
                public void onAccidentalInsuranceDetailTCResponse(ArrayList<Download_PDF> download_pdfArrayList) {

                    if (download_pdfArrayList != null) {
                        download_pdflist = download_pdfArrayList;
                    }
                }
            });
            AccidentalInsuranceController.getInstance().getAccidentalInsuranceDetail(AccidentalInsuranceDetailActivity.this, new AccidentalInsuranceController.AccidentalInsuranceDetailCallback() {
                @Override
                public void onAccidentalInsuranceDetailResponse(AccidentailInsuranceDetail accidentailInsuranceDetail) {
                    if (accidentailInsuranceDetail != null) {
                        accidentailInsuranceDetails = accidentailInsuranceDetail;

                        customer_name.setText(accidentailInsuranceDetail.getCustomerName());
                        // Date of birth, expiry and start are formatted only when non-empty. An
                        // empty value leaves that view with its layout text.
                        if (!accidentailInsuranceDetails.getDob().isEmpty()){
                            dob.setText(AppController.getInstance().dateNewUIFormats(accidentailInsuranceDetails.getDob()));
                        }
                        nominee_name.setText(accidentailInsuranceDetails.getNomineeName());
                        insurance_id.setText(accidentailInsuranceDetails.getInsuranceId());
                        insurance_company.setText(accidentailInsuranceDetails.getInsuranceCompany());
                        insurance_type.setText(accidentailInsuranceDetails.getInsuranceType());
                        if (!accidentailInsuranceDetails.getExpiryDate().isEmpty()){
                            // The shown expiry formats the full value, keeps the text before its
                            // first space and adds a midnight note. expiryDate instead cuts the
                            // raw value at its first space and then formats it, so any time part
                            // is dropped before formatting.
                            expiry_date.setText(AppController.getInstance().dateNewUIFormats(accidentailInsuranceDetails.getExpiryDate()).split(" ")[0] + " "+ "Till Midnight");
                            expiryDate = AppController.getInstance().dateNewUIFormats(accidentailInsuranceDetails.getExpiryDate().split(" ")[0]);
                        }if (!accidentailInsuranceDetails.getStartDate().isEmpty()){
                            expiry_start_date.setText(AppController.getInstance().dateNewUIFormats(accidentailInsuranceDetails.getStartDate()));
                        }
                        Log.d("TAG", "getExpiryDate: "+accidentailInsuranceDetails.getExpiryDate());
                        Log.d("TAG", "getStartDate: "+accidentailInsuranceDetails.getStartDate());
                        insurance_amount.setText(accidentailInsuranceDetails.getAmount());
                            // With data present, the card and both buttons show, the status panel
                            // hides, and the certificate button becomes usable.
                            download.setVisibility(View.VISIBLE);
                            download_pdf.setVisibility(View.VISIBLE);
                        cardView2.setVisibility(View.VISIBLE);
                        status0.setVisibility(View.GONE);
                        download.setEnabled(true);
                    } else {
                        // With no record, the stored login details are parsed twice to read the
                        // target flag. The null check comes first because comparing a null wrapper
                        // with 1 would throw on unboxing. A flag of 1 gives the
                        // shared-with-insurer message; any other value, or null, gives the
                        // milestone message.
                        if (AppController.getInstance().convertStringToObject(AppController.getInstance().
                                        sharedRetrive(AccidentalInsuranceDetailActivity.this, "LOGIN_USER_DETAILS")).getTargetAchieved() != null
                                && AppController.getInstance().convertStringToObject(AppController.getInstance().
                                sharedRetrive(AccidentalInsuranceDetailActivity.this, "LOGIN_USER_DETAILS")).getTargetAchieved() == 1) {
                            download.setVisibility(View.GONE);
                            cardView2.setVisibility(View.GONE);
                            download_pdf.setVisibility(View.GONE);
                            status0.setVisibility(View.VISIBLE);
                            error.setText(R.string.your_details_have_been_shared_with_the_insurance_company_we_will_get_back_to_you_soon);
                        } else {
                            download.setVisibility(View.GONE);
                            cardView2.setVisibility(View.GONE);
                            download_pdf.setVisibility(View.GONE);
                            status0.setVisibility(View.VISIBLE);
                            error.setText(R.string.please_reach_a_milestone_of_5000_points_n_to_avail_free_accidental_insurance);
                        }
                    }
                    // Runs for both outcomes and closes the dialog opened in onCreate.
                    AppController.getInstance().hideProgressDialog();
                }
            });
        }

    }

    // true when neither storage permission has been granted yet (Android 13 on grants neither)
    private boolean checkPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only when both storage permissions are missing; if either one is already granted,
     * openActivity runs at once. When the system says a rationale should show for both, a dialog
     * explains first and its yes button makes the request. Otherwise the request goes out
     * directly. Either way, the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissionAndContinue() {
        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setCancelable(true);
                build.setTitle(getString(R.string.permission_necessary));
                build.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                build.setPositiveButton(android.R.string.yes, (dialog, which) -> ActivityCompat.requestPermissions(AccidentalInsuranceDetailActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE));
                AlertDialog alertDialog = build.create();
                alertDialog.show();
                Log.e("", "permission denied, show dialog");
            } else {
                ActivityCompat.requestPermissions(AccidentalInsuranceDetailActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, PERMISSION_REQUEST_CODE);

            }
        } else {
            openActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission closes the screen with finish, and so do empty arrays from a
        // cancelled request. For example, results of granted and denied leave allgranted false, so
        // finish runs.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean allgranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allgranted = false;
                    }
                }
                if (allgranted) {
                    openActivity();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Passes the stored record's download value, with an empty name, to the helper on the UI
     * thread. A null value shows a no-certificate snackbar instead. It is reached from the
     * certificate button, which is enabled only after the detail record is set.
     */
    private void openActivity() {
        if (accidentailInsuranceDetails.getDownload() != null) {
            runOnUiThread(() -> AppController.getInstance().pdfCreationFromBase64(AccidentalInsuranceDetailActivity.this, "", accidentailInsuranceDetails.getDownload()));
        }else{
            AppController.getInstance().showSnackbar(mHost, getString(R.string.no_certificate_found));
        }
    }

    /**
     * These overrides are left empty, so this screen ignores member approvals and location
     * updates.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the language item on this screen and sets the badge from the stored notification
        // count. Returning true keeps the menu shown.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;

    }
}
