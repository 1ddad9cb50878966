/*
 * Lets a user collect up to 25 twelve-character QR codes, either from the camera through the
 * Scanner singleton or by typing them into a text field, and submits them with location details. A
 * switch picks the mode: on resumes camera scanning and shows the overlay, off pauses scanning and
 * enables manual entry. Both entry paths reject duplicates, bad characters, wrong lengths and a
 * full list before appending a ScanData to scanDataList, which the recycler adapter shows.
 * Submitting runs checkCount, which for 19 or more codes first collects popup details, then
 * resolves an address from the latitude and longitude extras and calls submitCode.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.Gson;
import com.mitalix.arokiait.godrejlocks.Model.Adapter.ScanCodeAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.ScanData;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue.ScannerDialogCallback;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.tfb.fbtoast.FBToast;
import com.vmb.scanner.Scanner;
import com.vmb.scanner.ScannerListener;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Implements ScannerDialogCallback so it can hand itself to dialogs that call onCheckSubmitclick,
 * and ScannerListener so decoded codes arrive in onSuccess.
 */
public class ScanUploadQRCodeActivity extends BaseActivity implements ConnectionAndDialogue.ScannerDialogCallback, ScannerListener {

    @BindView(R.id.scannerPreView)
    public PreviewView scannerPreView;
    @BindView(R.id.submit_scan_code)
    TextView submit_scan_code;
    @BindView(R.id.scanCodeRecycler)
    RecyclerView scanCodeRecycler;
    @BindView(R.id.switch1)
    LabeledSwitch aSwitch;
    @BindView(R.id.scan_camera_ll)
    LinearLayout scan_camera_ll;
    @BindView(R.id.uploadll)
    LinearLayout uploadll;
    @BindView(R.id.qrcodell)
    ConstraintLayout QRCodell;
    @BindView(R.id.qrcode_et)
    EditText QRCodeet;
    @BindView(R.id.submit_qrcode_btn)
    TextView SubmitQRCodeBtn;
    @BindView(R.id.scan_code_ll)
    LinearLayout scan_code_ll;
    @BindView(R.id.ScannerOverlay)
    RelativeLayout mScannerOverlay;
    @BindView(R.id.qrcode_img)
    ImageView QRCodeimg;
    @BindView(R.id.codestatus_btn)
    Button CodeStatusBtn;
    @BindView(R.id.scanHost)
    ConstraintLayout Host;

    Context context;
    ScanCodeAdapter scanCodeAdapter;
    /**
     * Only written in onActivityResult, where it is set to false when request 1643 is cancelled.
     */
    Boolean scanClick = false;
    String latitude, longitude, area, city;
    Location location;
    SoundPool dice_sound;
    int sound_id;
    String mobile_no;
    String project;
    /**
     * The same list instance is given to ScanCodeAdapter, so changing it here and calling
     * notifyDataSetChanged is what updates the recycler; codes are appended only after validation.
     */
    ArrayList<ScanData> scanDataList = new ArrayList<>();
    /**
     * Number of codes added since the last submit or back press; incremented for each accepted
     * code and reset to 0 after any submit result.
     */
    int count = 0 ;
    String regex = "^[a-zA-Z0-9]*$" ;
    /**
     * Upper bound on scanDataList; once the size reaches 25 both entry paths show the
     * maximum-limit alert instead of adding, so the 26th code is refused.
     */
    int totalLimit = 25;
    Boolean isSubmitted = false ;
    CurrentLocation currentLocation ;
    /**
     * Holds the popup data between getLatitudeLongitudeAddress and onLocationDataGot; it is null
     * when fewer than 19 codes were collected.
     */
    ArrayList<String> popUpData;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used by onClick to drop
     * clicks less than a second apart.
     */
    private long lastClickTime = 0;
    ArrayList<CurrentLocation> locationArrayList = new ArrayList<>();
    @BindView(R.id.code_status_ll)
    LinearLayout code_status_ll;
    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through onBackPressed, so count is reset the same way as with the
        // back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        count = 0 ;
        super.onBackPressed();
        ScanUploadQRCodeActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_upload_qrcode);
        context = this;
        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout and every listener below uses them.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Scan/Upload QR");
        }
        // Makes onPrepareOptionsMenu run, which hides the language item and refreshes the
        // notification badge.
        supportInvalidateOptionsMenu();
        Bundle extras = getIntent().getExtras();
        // Without extras the coordinates stay null; getLatitudeLongitudeAddress passes them on and
        // its fallback parses them with Double.parseDouble, which throws for null or non-numeric
        // text.
        if (extras != null) {
            latitude = extras.getString("Latitude");
            longitude = extras.getString("Longitude");
            Log.d("LatLong", latitude + "," + longitude);
        }
        submit_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one collected code; a quick repeat is dropped when
                // BlockMultipleClick.click() returns true.
                if (!scanDataList.isEmpty()){
                    if (BlockMultipleClick.click())
                        return;
                    checkCount();
                    code_status_ll.setVisibility(View.VISIBLE);
                    scan_code_ll.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(context, "Please scan/upload QR code", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The starting state matches camera mode: overlay visible, upload panel hidden, switch on.
        mScannerOverlay.setVisibility(View.VISIBLE);
        uploadll.setVisibility(View.GONE);
        code_status_ll.setVisibility(View.VISIBLE);
        aSwitch.setOn(true);
        aSwitch.setColorOn(getResources().getColor(R.color.colorAccent));
        aSwitch.setColorOff(getResources().getColor(R.color.switch_selected_text_color));
        // Typed text is upper-cased and cut at 12 characters, so lower-case letters never reach
        // isValidQRCode and manual entry can only fail the length check by being too short.
        QRCodeet.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
        scanCodeAdapter = new ScanCodeAdapter(scanDataList, context);
        scanCodeRecycler.setAdapter(scanCodeAdapter);
        aSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // On means camera mode: the manual field and its button are disabled, scanning
                // resumes and the camera panel replaces the upload panel. Off reverses this and
                // pauses the scanner so frames are not decoded while the user types.
                if (isOn) {
                    QRCodeet.setEnabled(false);
                    SubmitQRCodeBtn.setEnabled(false);
                    aSwitch.setColorOn(getResources().getColor(R.color.colorAccent));
                    aSwitch.setColorOff(getResources().getColor(R.color.switch_selected_text_color));
                    SubmitQRCodeBtn.setBackgroundTintList(context.getColorStateList(R.color.lightGreen));
                    Scanner.INSTANCE.resumeScan();
                    QRCodeimg.setVisibility(View.GONE);
                    QRCodell.setVisibility(View.GONE);
                    mScannerOverlay.setVisibility(View.VISIBLE);
                    uploadll.setVisibility(View.GONE);
                    scan_camera_ll.setVisibility(View.VISIBLE);
                    code_status_ll.setVisibility(View.VISIBLE);
                    scan_code_ll.setVisibility(View.VISIBLE);
                } else {
                    Scanner.INSTANCE.pauseScan();
                    QRCodeet.setEnabled(true);
                    SubmitQRCodeBtn.setEnabled(true);
                    aSwitch.setColorOff(getResources().getColor(R.color.switch_selected_text_color));
                    aSwitch.setColorOn(getResources().getColor(R.color.colorRed));
                    SubmitQRCodeBtn.setBackgroundTintList(context.getColorStateList(R.color.colorAccent));
                    QRCodeimg.setVisibility(View.VISIBLE);
                    QRCodell.setVisibility(View.GONE);
                    mScannerOverlay.setVisibility(View.GONE);
                    uploadll.setVisibility(View.VISIBLE);
                    scan_camera_ll.setVisibility(View.GONE);
                    code_status_ll.setVisibility(View.VISIBLE);
                    scan_code_ll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner is started again on every resume, with the beep on, logging on,
        // checkCodeExists off and a 1000 ms scan delay.
        Scanner.INSTANCE.startScanner(this,scannerPreView,this)
                .muteBeepSound(false)
                .logPrint(true)
                .checkCodeExists(false)
                .scanDelayTime(1000L);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        // The badge text is read from shared storage under NOTIFICATION_COUNT and passed unchanged
        // to setBadgeCount.
        String not_count = AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT");
        setBadgeCount(not_count);
        return true;
    }

    /**
     * Builds a SoundPool and loads the beep resource into it; sound_id is the handle needed to
     * play it. Lollipop and newer use the builder with sonification attributes, while older
     * versions use NewSoundPool.
     */
    void InitSound() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
            }
            dice_sound = new SoundPool.Builder().setAudioAttributes(attributes).build();

        } else {
            dice_sound = NewSoundPool();
        }
        sound_id = dice_sound.load(this, R.raw.beep, 1);
    }

    @SuppressWarnings("deprecation")
    public SoundPool NewSoundPool() {
        return new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    @OnClick({R.id.codestatus_btn, R.id.submit_qrcode_btn, 2131231608})
    public void onClick(View view) {
        // Example: a click at 4600 ms followed by one at 5000 ms gives 400 < 1000, so the second
        // is ignored and lastClickTime stays 4600, which the next click is measured against.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.codestatus_btn:
                // Both branches keep the switch in its current state, set that mode's colors and
                // open CodeStatusActivity; only the overlay visibility differs.
                if (aSwitch.isOn()) {
                    aSwitch.setOn(true);
                    aSwitch.setColorOff(getResources().getColor(R.color.fbtoast_white));
                    aSwitch.setColorOn(getResources().getColor(R.color.colorAccent));
                    QRCodeimg.setVisibility(View.VISIBLE);
                    QRCodell.setVisibility(View.GONE);
                    mScannerOverlay.setVisibility(View.VISIBLE);
                    startActivity(new Intent(this, CodeStatusActivity.class));
                } else {
                    aSwitch.setOn(false);
                    aSwitch.setColorOff(getResources().getColor(R.color.fbtoast_white));
                    aSwitch.setColorOn(getResources().getColor(R.color.colorRed));
                    QRCodeimg.setVisibility(View.VISIBLE);
                    QRCodell.setVisibility(View.GONE);
                    mScannerOverlay.setVisibility(View.GONE);
                    startActivity(new Intent(this, CodeStatusActivity.class));
                }
                break;
            case R.id.submit_qrcode_btn:
                qrcodeValidation();
                break;
        }
    }


    /**
     * Checks run in this order: duplicate in scanDataList, empty, length and characters, then the
     * 25-code limit. Only when all pass is a ScanData with scan type "1" appended and the field
     * cleared. Example: a new "AB12CD34EF56" is added, while "AB12" gets the invalid-code toast.
     */
    private void qrcodeValidation() {
        String qrCode = QRCodeet.getText().toString();
        if (qrCodeExistCheck(qrCode,scanDataList)) {
            QRCodeet.getText().clear();
            // A duplicate clears the field and shows a dialog; confirming it resumes the scanner
            // and starts the submit flow through checkCount.
            ConnectionAndDialogue.getInstance().showQRCodeResponseDialog(ScanUploadQRCodeActivity.this, getResources().getString(R.string.code_already_uploaded), new ScannerDialogCallback() {
                @Override
                public void onCheckSubmitclick() {
                    Scanner.INSTANCE.resumeScan();
                    checkCount();
                }
            });
        }else {
            if (TextUtils.isEmpty(qrCode)) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enter_scratch_code), Toast.LENGTH_SHORT).show();
            } else {
                if (qrCode.length() != 12 || !isValidQRCode(qrCode)) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_enter_valid_scratch_code), Toast.LENGTH_SHORT).show();
                } else {
                    // At the limit both alert callbacks are empty, so the scanner paused here
                    // stays paused until the switch is turned on or scanning resumes elsewhere.
                    if (scanDataList.size() >=totalLimit){
                        Scanner.INSTANCE.pauseScan();
                        ConnectionAndDialogue.getInstance().setAlertMessages(context, false, context.getResources().getString(R.string.maximum_limit_reached), new ConnectionAndDialogue.CallBackAlerts() {
                            @Override
                            public void onOKResponse() {

                            }

                            @Override
                            public void onCancelResponse() {

                            }


                        });
                        QRCodeet.getText().clear();
                        isSubmitted = false;
                    }else {
                        isSubmitted = true;
                        ScanData scanData = new ScanData();
                        // The value is read from the field again instead of from qrCode, and the
                        // field is cleared only after the entry is added.
                        scanData.setQrcode(QRCodeet.getText().toString());
                        scanData.setScanType("1");
                        scanDataList.add(scanData);
                        scanCodeAdapter.notifyDataSetChanged();
                        count++;
                        QRCodeet.getText().clear();
                    }
                }
            }
        }
    }

    /**
     * Wrapped in runOnUiThread because it is reached from scanner and dialog callbacks as well as
     * from clicks; a null argument to getLatitudeLongitudeAddress means no popup data.
     */
    private void checkCount() {
        Log.d("TAG", "onCheckSubmitclick: " +scanDataList.size());
        runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // From 19 codes on, extra details are collected before submitting
                if (scanDataList.size() < 19) {
                    getLatitudeLongitudeAddress(null);
                } else {
                    Scanner.INSTANCE.pauseScan();
                    ConnectionAndDialogue.getInstance().scannerInfoPopUpAlert(context, new ConnectionAndDialogue.ScannerInfoPopUpAlert() {
                        @Override
                        public void onScannerInfoPopup(ArrayList<String> popUpData) {
                            getLatitudeLongitudeAddress(popUpData);
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = "";
        Log.d("TAG", "onActivityResult: " +new Gson().toJson(mCurrentLocation));
        // Handles three request codes: 1643, 100, where a cancel shows a snackbar whose action
        // opens this app's details screen in system settings, and 65535, the code onScanned passes
        // to setResult.
        switch (requestCode) {

            // Check for the integer request code originally supplied to startResolutionForResult().
            case 1643:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("TAG", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        scanClick = false;
                        break;
                }
                break;
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("TAG", "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("TAG", "User chose not to make required location settings changes.");
                        // Provide an additional rationale to the user. This would happen if the user denied the
                        // request previously, but didn't check the "Don't ask again" checkbox.
                        showSnackbar(R.string.permission_denied_explanation, R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.mitalix.arokiait.godrejlocks", null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        break;
                }
                break;
            case 65535:
                // The result is read only when resultCode equals 65535. The text is trimmed,
                // ignored if empty, then checked for exactly 12 characters and for digits only,
                // with a toast on either failure; nothing is added to scanDataList here.
                if (requestCode == resultCode) {
                    if (requestCode == 65535) {
                        result = data.getStringExtra("result").trim();
                    }
                    if (TextUtils.isEmpty(result))
                        return;
                    if (result.length() != 12) {
                        FBToast.infoToast(context, "QR Code length should be 12", 1);
                        return;
                    } else {
                        if (!result.matches("^\\d+$")) {
                            FBToast.infoToast(ScanUploadQRCodeActivity.this, "Please enter the valid QR code", 1);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the UI thread. With no connection it shows a toast and resumes scanning only in
     * camera mode. Otherwise it copies scanDataList before the request, so codes added while the
     * request is in flight are not removed when it succeeds.
     */
    public void submitCode(ArrayList<String> popUpData,CurrentLocation mLocationDetails) {
        ScanUploadQRCodeActivity.this.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showProgressDialog(context);
                    final ArrayList<ScanData> submittedList = new ArrayList<>(scanDataList);
                    QrCodeController.getInstance().onSubmitQrCode(context, popUpData,submittedList,mLocationDetails, new QrCodeController.QRCodeSubmitCallback() {
                        @Override
                        public void onValidQRcode(Boolean status, String msg) {
                            if (status) {
                                FBToast.infoToast(context, msg, 0);
                                QRCodeimg.setVisibility(View.VISIBLE);
                                // The submitted codes are removed from the local list and the
                                // scanner's stored codes are cleared, so neither still holds the
                                // submitted codes.
                                scanDataList.removeAll(submittedList);
                                Scanner.INSTANCE.getScanCodes().clear();
                                scanCodeAdapter.notifyDataSetChanged();
                                // The upload panel is visible only in manual mode, so this puts
                                // the switch back in the mode the user was using, with the
                                // matching colors.
                                if (uploadll.getVisibility() == View.VISIBLE) {
                                    aSwitch.setOn(false);
                                    aSwitch.setColorOff(getResources().getColor(R.color.fbtoast_white));
                                    aSwitch.setColorOn(getResources().getColor(R.color.colorRed));
                                } else {
                                    aSwitch.setOn(true);
                                    aSwitch.setColorOff(getResources().getColor(R.color.fbtoast_white));
                                    aSwitch.setColorOn(getResources().getColor(R.color.colorAccent));
                                }
                                // On success scanning resumes whatever the mode, while the failure
                                // branch below resumes it only when the switch is on.
                                Scanner.INSTANCE.resumeScan();
                                count = 0;
                                // The progress dialog shown before the request is hidden on both
                                // branches, and count is reset on both as well.
                                AppController.getInstance().hideProgressDialog();
                            } else {
                                AppController.getInstance().hideProgressDialog();
                                count = 0;
                                FBToast.infoToast(context, msg, 0);
                                if (aSwitch.isOn()) {
                                    Scanner.INSTANCE.resumeScan();
                                }
                            }
                        }
                    });
                } else {
                    FBToast.infoToast(context, "Please check your internet connection !", 0);
                    if (aSwitch.isOn()) {
                        Scanner.INSTANCE.resumeScan();
                    }
                }
            }
        });
    }

    /**
     * A missing permission is requested with the given code in both branches; if it is already
     * granted, QRCodell and the overlay are shown and the image is hidden.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            QRCodeimg.setVisibility(View.GONE);
            QRCodell.setVisibility(View.VISIBLE);
            mScannerOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 is handled: when the Scanner reports that every permission is
        // granted, the preview is shown and the scanner started; otherwise a toast appears.
        switch (requestCode) {
            case 10:
                if (Scanner.INSTANCE.allPermissionsGranted(this)) {
                    QRCodeimg.setVisibility(View.GONE);
                    QRCodell.setVisibility(View.GONE);
                    mScannerOverlay.setVisibility(View.VISIBLE);
                    Scanner.INSTANCE.startScanner(this,scannerPreView,this);
                } else {
                    Toast.makeText(this,
                            "Permissions not granted by the user.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
        if (mLocationDetails!=null){
            submitCode(popUpData,mLocationDetails);
        }else {
            AppController.getInstance().showToastMSG(context,context.getResources().getString(R.string.server_error));
            if (aSwitch.isOn()) {
                Scanner.INSTANCE.resumeScan();
            }
        }
    }

    /**
     * Stores popUpData in the field first so onLocationDataGot can pass the same data to
     * submitCode. The controller result is used when status is true and the location is non-null;
     * otherwise GeoCoderAsync runs with the coordinates parsed as doubles.
     */
    private void getLatitudeLongitudeAddress(ArrayList<String> popUpData) {
        this.popUpData = popUpData;
        QrCodeController.getInstance().onGetLatitueLongitudeAddressDetail(context, latitude, longitude, new QrCodeController.GetLatitueLongitudeAddressDetailCallback() {
            @Override
            public void onGetLatitueLongitudeAddressDetailCallback(Boolean status, CurrentLocation currentLocationArrayList) {
                if (status && currentLocationArrayList != null) {
                    submitCode(popUpData,currentLocationArrayList);
                } else {
                    new GeoCoderAsync( Double.parseDouble(latitude),  Double.parseDouble(longitude)).execute();
                }
            }
        });
    }

    @Override
    public void onCheckSubmitclick() {
        aSwitch.setOn(false);
        QRCodeet.setEnabled(true);
        SubmitQRCodeBtn.setEnabled(true);
        aSwitch.setColorOff(getResources().getColor(R.color.fbtoast_white));
        aSwitch.setColorOn(getResources().getColor(R.color.colorRed));
        SubmitQRCodeBtn.setBackgroundTintList(context.getColorStateList(R.color.colorAccent));
        QRCodeimg.setVisibility(View.VISIBLE);
        QRCodell.setVisibility(View.GONE);
        mScannerOverlay.setVisibility(View.GONE);
        Scanner.INSTANCE.pauseScan();
        checkCount();
    }

    /**
     * Scans the list linearly with equals on each stored qrcode and stops at the first match; an
     * empty list gives false. Scanned text has non-breaking spaces removed before this check,
     * while typed text is compared as entered.
     */
    public boolean qrCodeExistCheck(String qrCode, ArrayList<ScanData> scanDataList) {
        boolean isExists = false;
        for (ScanData scanData : scanDataList) {
            if (scanData.qrcode.equals(qrCode)) {
                isExists = true;
                break;
            }

        }
        return isExists;
    }

    /**
     * The duplicate check runs before the runOnUiThread block; validation and appending run inside
     * it. Each check first removes non-breaking space characters, so a 13-character scan with one
     * such space becomes 12 characters. Characters, length and the 25-code limit are checked in
     * turn, and each failure pauses the scanner and shows an alert. Accepted codes get scan type
     * "2".
     */
    public void onScanned(String barcode) {
        if (qrCodeExistCheck(barcode.replace("\u00A0",""),scanDataList)) {
            Scanner.INSTANCE.pauseScan();
            ConnectionAndDialogue.getInstance().showQRCodeResponseDialog(ScanUploadQRCodeActivity.this, getResources().getString(R.string.code_already_scanned), new ScannerDialogCallback() {
                @Override
                public void onCheckSubmitclick() {
                    Scanner.INSTANCE.resumeScan();
                    checkCount();
                }
            });
        }else {
            // The raw barcode, including any non-breaking spaces, is set as this activity's result
            // under code 65535 before any validation.
            Intent intent = new Intent();
            intent.putExtra("result", barcode);
            setResult(65535, intent);
            ScanData scanData = new ScanData();
            scanData.setQrcode(barcode.replace("\u00A0",""));
            scanData.setScanType("2");
            Log.d("ScanUploadQRCodeActivity", ":" + barcode.replace("\u00A0",""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isValidQRCode(barcode.replace("\u00A0",""))){
                        Scanner.INSTANCE.pauseScan();
                        setAlertMessage(context,context.getResources().getString(R.string.please_enter_valid_qrcode), new ConnectionAndDialogue.CallBackAlert() {
                            @Override
                            public void onAlertResponse() {
                                Scanner.INSTANCE.resumeScan();
                            }



                        });
                    }else {
                        if (barcode.replace("\u00A0","").length() != 12) {
                            Scanner.INSTANCE.pauseScan();
                            setAlertMessage(context, context.getResources().getString(R.string.qrcode_shouldbe_12_digit), new ConnectionAndDialogue.CallBackAlert() {
                                @Override
                                public void onAlertResponse() {
                                    Scanner.INSTANCE.resumeScan();
                                }



                            });
                        } else {
                            if (scanDataList.size() >= totalLimit) {
                                Scanner.INSTANCE.pauseScan();
                                ConnectionAndDialogue.getInstance().setAlertMessages(context, false, context.getResources().getString(R.string.maximum_limit_reached), new ConnectionAndDialogue.CallBackAlerts() {
                                    @Override
                                    public void onOKResponse() {
                                        // Here confirming the alert resumes the scanner, unlike
                                        // the limit alert on the manual-entry path.
                                        Scanner.INSTANCE.resumeScan();
                                    }

                                    @Override
                                    public void onCancelResponse() {

                                    }


                                });
                            } else {
                                scanDataList.add(scanData);
                                scanCodeAdapter.notifyDataSetChanged();
                                count++;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Accepts strings made only of upper-case letters and digits; the empty string also matches,
     * so callers check emptiness or length separately. Example: "AB12CD34EF56" is valid, while
     * "ab12cd34ef56" and "AB-12" are not.
     */
    private boolean isValidQRCode(String qrCode) {
        boolean isValid = false;
        if (Pattern.matches("^[A-Z0-9]*$", qrCode)) {
            isValid = true;
        }else if (Pattern.matches("^[A-Z]*$", qrCode)) {
            isValid = true;
        }else if (Pattern.matches("^[0-9]*$", qrCode)){
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onSuccess(String s) {
        onScanned(s);
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Releases the Scanner singleton, which onResume starts again, and drops the stored
        // context reference.
        super.onDestroy();
        Scanner.INSTANCE.destroyScanner();
        context = null ;
    }
}
