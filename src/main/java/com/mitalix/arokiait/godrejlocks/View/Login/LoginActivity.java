/*
 * Runs the OTP-based sign-in screen. The user enters a membership id (a mobile number, which the
 * phone's hint picker can fill in). The server checks that the id exists, looks up its registered
 * mobile number and sends an OTP. The OTP, typed or read from an SMS, is compared locally before
 * the login call. The submit button's text marks the stage ("Login" before an OTP is requested,
 * "Resend OTP" or "Submit" after), and after login a verification-status code chooses between the
 * dashboard and a dialog. Side paths open the terms dialog, a forgot-password SOAP OTP request
 * leading to the reset screen, registration and a phone dial.
 */
package com.mitalix.arokiait.godrejlocks.View.Login;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.TermsModel;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.SmsBroadcastReceiver;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.ResetPasswordAcitivity;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.OTPController;
import com.mitalix.arokiait.godrejlocks.View.Registration.RegistrationNewActivity;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends MasterActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to this activity in onCreate and passed to every controller, dialog and toast call; it
     * is null before onCreate runs.
     */
    Context context;

    @BindView(R.id.loginHost)
    ConstraintLayout mLoginHost;
    @BindView(R.id.memebershipId_et)
    EditText membershipId;
    @BindView(R.id.password_et)
    EditText password;
    @BindView(R.id.submit_btn)
    TextView submit;
    @BindView(R.id.want_to_register_img)
    TextView want_to_register_img;
    @BindView(R.id.password_TextField)
    MaterialCardView password_TextField;
    @BindView(R.id.tc_checkBox)
    CheckBox termscondition;
    SmsBroadcastReceiver smsBroadcastReceiver = new SmsBroadcastReceiver();
    View focusView = null;
    /**
     * These two labels double as the screen's stage marker: onBackPressed compares the button text
     * with them to decide between resetting to the id-entry stage and the exit logic.
     */
    private String Submit = "Submit";
    private String Resend_OTP = "Resend OTP";
    String mMembershipID = "";
    /**
     * Holds the OTP returned by the send-OTP call, or the digits pulled from an incoming SMS;
     * attemptLogin compares the entered OTP with it, ignoring case.
     */
    String OTP = "";
    boolean valid = true;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @BindView(R.id.forgotpwd_tv)
    TextView forgot_pwd;

    @BindView(R.id.tc_text)
    TextView tcText;

    @BindView(R.id.call_now_login)
    LinearLayout callNow;

    /**
     * Set by the first back press in the id-entry stage and cleared by a delayed task 2000 ms
     * later; a second press while it is true closes the screen.
     */
    boolean click_exit = false;

    @Override
    public void onBackPressed() {
        // Either label means the OTP field is showing, so back returns to id entry instead of
        // leaving. Clearing the password fires the text watcher, which sets the label to "Resend
        // OTP". The "Login" label must therefore be set last, or the screen would stay marked as
        // the OTP stage.
        if (submit.getText().toString().equals(Submit) || submit.getText().toString().equals(Resend_OTP)) {
            membershipId.setEnabled(true);
            membershipId.setText("");
            password.setError(null);
            password.setText("");
            password_TextField.setVisibility(View.GONE);
            termscondition.setEnabled(true);
            termscondition.setChecked(true);
            submit.setText("Login");
        } else {
            if (click_exit) {
                super.onBackPressed();
                finish();
            } else {
                click_exit = true;
                FBToast.infoToast(context, "Press again to exit.", 1);
                // Example: presses at 0 ms and 1500 ms exit the screen; presses at 0 ms and 2500
                // ms only show the toast twice, because the flag was reset in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        click_exit = false;
                    }
                }, 2000);
            }
        }
    }


    /**
     * One timestamp is shared by the submit (1500 ms window), forgot-password and register (1000
     * ms window) handlers, so a tap on one blocks the others inside the window. Example: submit at
     * 0 ms, then register at 800 ms, returns without doing anything.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = LoginActivity.this;
        ButterKnife.bind(this);
        ///*********  Term & Condition Call  *************///
        termscondition.setChecked(true);
        // Each time the id field gains focus, the phone-number hint picker is launched again; its
        // choice arrives in onActivityResult.
        membershipId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    requestHint();
                }
            }
        });

        // The OTP field stays hidden until OTPTrig reports that an OTP was sent.
        password_TextField.setVisibility(View.GONE);

        callNow.setOnClickListener(view -> {
            AppController.getInstance().hideProgressDialog();
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100000", null)));
        });


        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed OTP turns the button into "Submit", and an emptied field turns it back
                // into "Resend OTP". This label is what onBackPressed reads to detect the OTP
                // stage. It also changes when the SMS path or onBackPressed sets the text
                // programmatically.
                if (s.length() >= 1) {
                    submit.setText(Submit);
                } else if (s.length() == 0) {
                    submit.setText(Resend_OTP);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    /**
     * Created lazily by requestHint and kept for the life of the screen, because enableAutoManage
     * binds it to this activity.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Builds a hint request that asks only for phone numbers, then opens the system picker for a
     * result under RESOLVE_HINT. Any failure, such as a missing Play services API, is only
     * printed, and the field stays editable by hand.
     */
    private void requestHint() {

        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();

       try{
           // one managed client per screen: a second enableAutoManage throws and no picker opens
           if (mGoogleApiClient == null) mGoogleApiClient = new GoogleApiClient.Builder(this)
                   .addConnectionCallbacks(this)
                   .enableAutoManage(LoginActivity.this, this)
                   .addApi(Auth.CREDENTIALS_API)
                   .build();

           PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                   mGoogleApiClient, hintRequest);

           startIntentSenderForResult(intent.getIntentSender(),
                   RESOLVE_HINT, null, 0, 0, 0);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * First stage of the submit flow, run when the OTP field is empty. It locks the id and terms
     * inputs while the server checks the id. On a negative answer, verification status "0" shows
     * the registration-success alert and clears the id on dismissal; any other status shows the
     * server's message. On a positive answer the flow continues to GettingMobileNumber.
     */
    private void setmembershipID() {
        membershipId.setEnabled(false);
        termscondition.setEnabled(false);
        AppController.getInstance().showProgressDialog(context);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginController.onCheckMobileExistency(context, membershipId.getText().toString(), new LoginController.CheckMobileExistencyCallback() {
                    @Override
                    public void onCheckMobileExistencyResponse(Boolean status, final String message, String verificationStatus) {
                        AppController.getInstance().hideProgressDialog();
                        if (!status) {
                            runOnUiThread(() -> {
                                // Only the id field is re-enabled in this failure branch; the
                                // terms box stays disabled until onBackPressed or the terms dialog
                                // re-enables it.
                                membershipId.setEnabled(true);
                                if (verificationStatus.equalsIgnoreCase("0")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            registrationSuccessAlertMessage(LoginActivity.this, () -> membershipId.setText(""));
                                        }
                                    });
                                }
                                else {
                                    showCustomDialog(false, LoginActivity.this, message, "Ok",
                                            () -> {
                                            });
                                }
                            });
                        } else {
                            GettingMobileNumber();
                        }
                    }
                });
            }
        });
    }


    /**
     * Second stage: asks the server whether the id is allowed to use the mobile app and, if so,
     * which mobile number to send the OTP to. On refusal the id is cleared and unlocked so the
     * user can start over.
     */
    private void GettingMobileNumber() {
        LoginController.onCheckIsAuthenticatedMobileApp(context, membershipId.getText().toString(), new LoginController.CheckCheckIsAuthenticatedCallback() {
            @Override
            public void onCheckIsAuthenticatedResponse(Boolean status, String mobileNo) {
                if (status) {
                    OTPTrig(mobileNo);
                } else {
                    AppController.getInstance().hideProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            membershipId.setText("");
                            membershipId.setEnabled(true);
                            showCustomDialog(false, LoginActivity.this, getResources().getString(R.string.not_exist), "Ok", () -> {
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Third stage: the argument is the mobile number from GettingMobileNumber, not a message text.
     * On success the returned value is kept as the expected OTP, the label becomes "Resend OTP"
     * and the OTP field appears. On failure both inputs are unlocked again so another id can be
     * tried.
     */
    private void OTPTrig(String message) {
        LoginController.onSendOtpToMobile(context, message, new LoginController.SaveGetOTPCallback() {
            @Override
            public void onOtpApiResponse(Boolean status, String msg) {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit.setText(Resend_OTP);
                            OTP = msg;
                            Log.d("TAG", "onOtpApiResponse: OTP received");
                            password_TextField.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        membershipId.setEnabled(true);
                        termscondition.setEnabled(true);
                    });
                    AppController.getInstance().showSnackbar(mLoginHost, context.getString(R.string.not_registered_member));
                }
            }
        });
    }


    /**
     * Validates the entered OTP before calling loginMe. Checks run in order: empty id, empty OTP,
     * length of four or fewer characters, then a case-insensitive match against the stored OTP.
     * Example: with OTP "123456" stored, "1234" fails the length check, "123457" fails the match,
     * and "123456" proceeds.
     */
    private void attemptLogin() {

        // Reset errors.
        membershipId.setError(null);
        password.setError(null);

        hideKeyboard(this);

        // Store values at the time of the login attempt.
        String membershipID = membershipId.getText().toString();
        String mPassword = password.getText().toString();

        // Both fields are required and the entered OTP must match the one received.
        if (TextUtils.isEmpty(membershipID)) {
            membershipId.setError(context.getResources().getString(R.string.required_field));
            membershipId.requestFocus();
        } else if (TextUtils.isEmpty(mPassword)) {
            password.setError(context.getResources().getString(R.string.required_field));
            password.requestFocus();
        } else if (!TextUtils.isEmpty(mPassword) && !isPasswordValid(mPassword)) {
            password.setError("Invalid OTP");
            password.requestFocus();
        } else if (!OTP.equalsIgnoreCase(password.getText().toString())) {
            password.setError("Invalid OTP");
            password.requestFocus();
        } else {
            loginMe();

        }
    }

    /**
     * Accepts anything longer than four characters, so a six-digit OTP passes and a four-digit one
     * does not.
     */
    private boolean isPasswordValid(String Otp) {
        return Otp.length() > 4;
    }


    /**
     * Sends the login request once the OTP has matched. It repeats the connectivity, empty-OTP and
     * terms checks because attemptLogin can also be reached from the SMS path, which skips the
     * submit handler. Each early return hides the progress dialog it just showed.
     */
    public void loginMe() {
        AppController.getInstance().showProgressDialog(context);
        hideKeyboard(this);
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().showSnackbar(mLoginHost, "Please check your internet connection !");
            return;
        }

        String Otp = password.getText().toString();
        if (TextUtils.isEmpty(Otp)) {
            AppController.getInstance().hideProgressDialog();
            return;
        }
        if (!termscondition.isChecked()) {
            setAlertMessage(context, context.getResources().getString(R.string.accept_tc));
            AppController.getInstance().hideProgressDialog();

        } else {

            // The push token is read from shared storage first and fetched from Firebase only when
            // the stored value is empty. The device's Wi-Fi IP is formatted into dotted form and
            // sent along with the membership id.
            String FireBaseToken = AppController.getInstance().sharedRetrive(context, "PUSH_TOKEN");
            AppController.getInstance().printLog(getClass().getSimpleName(), "onCreate: TOKEN" + FireBaseToken);
            if (FireBaseToken.isEmpty()) {
                FireBaseToken = FirebaseInstanceId.getInstance().getToken();
            }
            AppController.getInstance().printLog(getClass().getSimpleName(), "onCreate: TOKEN " + FireBaseToken);

            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            LoginController.onLoginAsUser(context, membershipId.getText().toString(), FireBaseToken, ip, new LoginController.GetLoginCallBack() {
                @Override
                public void onLoginCallback(Boolean status) {
                    hideKeyboard(LoginActivity.this);
                    if (status) {
                        LoginController.getVerifiedStatus(context, new LoginController.CheckVerifiedStatusCallback() {
                            @Override
                            public void onCheckVerifiedStatusCallback(Boolean status, int message) {
                                if (status) {
                                    // Codes 1, 3 and 4 open the dashboard through verifiedStatus.
                                    // Codes 0, 2, 5 and 8 show a status dialog. Any other code
                                    // matches no case, so nothing further happens in this
                                    // callback.
                                    switch (message) {
                                        case 0: {
                                            AppController.getInstance().hideProgressDialog();
                                          VerifiedStatusDialogue("Your account is unverified");
                                            break;
                                        }

                                        case 1: {
                                            AppController.getInstance().hideProgressDialog();
                                            verifiedStatus();
                                            break;
                                        }

                                        case 2: {
                                            AppController.getInstance().hideProgressDialog();
                                            VerifiedStatusDialogue("Your account verification failed");
                                            break;
                                        }

                                        case 3: {
                                            AppController.getInstance().hideProgressDialog();
                                            verifiedStatus();
                                            break;
                                        }

                                        case 4: {
                                            verifiedStatus();
                                            AppController.getInstance().hideProgressDialog();
                                            break;
                                        }

                                        case 5: {
                                            AppController.getInstance().hideProgressDialog();
                                            VerifiedStatusDialogue("Your mobile number not verified");
                                            break;
                                        }

                                        case 8: {
                                            AppController.getInstance().hideProgressDialog();
                                            VerifiedStatusDialogue("Kindly contact administrator");
                                            break;
                                        }

                                    }

                                } else {
                                    AppController.getInstance().hideProgressDialog();
                                    AppController.getInstance().showSnackbar(mLoginHost, "Something went wrong, Please try again later.");

                                }
                            }
                        });

                    } else {
                        AppController.getInstance().hideProgressDialog();
                        FBToast.infoToast(context, context.getResources().getString(R.string.invalid_user_mobno_pwd), 1);
                    }
                }
            });
        }



    }

    /**
     * ButterKnife routes clicks on the five bound views here by view id.
     */
    @OnClick({R.id.submit_btn, R.id.want_to_register_img,R.id.forgotpwd_tv,R.id.tc_text,R.id.tc_checkBox})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tc_checkBox:
                if(!termscondition.isChecked())
                    termscondition.setChecked(false);
                break;

            case R.id.tc_text:
                // The terms dialog's result drives the checkbox: accept checks it, decline
                // unchecks it, and both unlock it, since setmembershipID may have disabled it.
                if(BlockMultipleClick.click()) return;
                AppController.getInstance().showProgressDialog(this);
                LoginController.getTermsCondition(context, new LoginController.TermConditionControllerCallback() {
                    @Override
                    public void onTermConditionBindCallback(Boolean status, ArrayList<TermsModel> termsModels) {
                        AppController.getInstance().hideProgressDialog();
                        if(status)
                            AppController.getInstance().showTCDialog(context, termsModels, new AppController.CustomTCCallback() {
                                @Override
                                public void onAcceptAction(Dialog mDialogs) {
                                    termscondition.setChecked(true);
                                    termscondition.setEnabled(true);
                                }

                                @Override
                                public void onDeclineAction(Dialog mDialogs) {
                                    termscondition.setChecked(false);
                                    termscondition.setEnabled(true);
                                }
                            });
                    }
                });
               break;

            case R.id.forgotpwd_tv:
                Boolean flag = false;
                // A second tap within 1000 ms of the last submit, register or forgot-password tap
                // is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The dialog returns a mobile number, which is first checked for existence on the
                // server. Only an existing number gets a reset OTP through ForgotPasswordCall;
                // otherwise the server's message is shown.
                forgotPasswordDailog(flag, context, new BaseActivity.ForgotCallBackAlert() {
                    @Override
                    public void submit(boolean status, String mobileno) {
                        AppController.getInstance().showProgressDialog(context);
                        hideKeyboard(LoginActivity.this);
                        LoginController.onCheckMobileExistency(context, mobileno, new LoginController.CheckMobileExistencyCallback() {
                            @Override
                            public void onCheckMobileExistencyResponse(Boolean status, String message,String verificationStatus) {
                                AppController.getInstance().hideProgressDialog();
                                if (status) {
                                    ForgotPasswordCall(mobileno);

                                } else {
                                    showCustomDialog(false, LoginActivity.this, message, "Ok", () -> {
                                    });
                                }
                            }
                        });

                    }
                });
                break;

            case R.id.submit_btn:
                // Submit requires a connection and at least 17 kbps both ways. With the terms box
                // checked and an id entered, an empty OTP field starts the send-OTP chain, and a
                // filled one starts attemptLogin.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    if(isThereInternetSpeed(context)){
                        if (membershipId.getText().toString().isEmpty()) {
                           membershipId.requestFocus();
                           membershipId.setError(context.getResources().getString(R.string.required_field));
                       }
                       else if (!termscondition.isChecked()) {
                           showCustomDialog(false, this, context.getResources().getString(R.string.accept_tc), "Ok", () -> {
                           });
                       }
                       else if (!membershipId.getText().toString().isEmpty() && termscondition.isChecked() && TextUtils.isEmpty(password.getText())) {
                               AppController.getInstance().showProgressDialog(context);
                               setmembershipID();
                       }
                       else if (!membershipId.getText().toString().isEmpty() && termscondition.isChecked() && !TextUtils.isEmpty(password.getText())) {
                           attemptLogin();
                       }
                    } else {
                        Toast.makeText(context, "Please check your internet connection.Your internet speed is less than 16 kbps!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                   AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.INTERNET_ALERT));
                }
                break;

            case R.id.want_to_register_img:
                 // Unlike the other buttons, the timestamp is stamped only after the connectivity
                 // check passes, so a failed attempt does not block the next tap.
                 if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                 if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                     AppController.getInstance().showSnackbar(mLoginHost,context.getResources().getString(R.string.INTERNET_ALERT));
                     return;
                 }
                lastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(this, RegistrationNewActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Reads the active network's estimated link bandwidth and requires both directions above 16
     * kbps. Example: 20 kbps down and 10 kbps up returns false. With no active network the method
     * also returns false.
     */
    public boolean isThereInternetSpeed(Context context) {
        NetworkCapabilities nc;
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int downSpeed = -1, upSpeed = -1;
        if (cm.getActiveNetworkInfo() != null) {
            Network activeNetwork = cm.getActiveNetwork();
            nc = cm.getNetworkCapabilities(activeNetwork);
            downSpeed = nc.getLinkDownstreamBandwidthKbps();
            upSpeed = nc.getLinkUpstreamBandwidthKbps();
            Log.d("Internet Speed", "Download Speed : " + downSpeed + ", Upload Speed : " + upSpeed);
            if ((downSpeed > 16) && (upSpeed > 16)) {
                return true;
            }
        }
        Log.d("LoginActivity", "fejwfinef");
        return false;
    }



    @Override
    public void hideKeyboard(Activity context) {
        // Only the currently focused view can supply the window token; with nothing focused there
        // is no keyboard to hide.
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requests a password-reset OTP by posting a SOAP envelope whose user name and mobile number
     * fields both carry the escaped number, with OTP type "Enrollment". On success it opens the
     * reset screen with the unescaped number and the returned OTP as extras; otherwise it shows an
     * error snackbar.
     */
    public void ForgotPasswordCall(String mMobileNo) {
                // Escape the number so it cannot alter the SOAP envelope.
                String safeMobileNo = mMobileNo == null ? null : TextUtils.htmlEncode(mMobileNo);
                String soapRequestxmlbody =
                "<soapenv:Envelope "
                        + "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" "
                        + "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" "
                        + "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n"
                        + "<soapenv:Header>\n"+
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"+
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"+
                "<wsse:Username>SERVICE_USERNAME</wsse:Username>\n"+
                "<wsse:Password >SERVICE_PASSWORD</wsse:Password>\n"+
                "</wsse:UsernameToken>\n"+
                "</wsse:Security>\n"+
                "</soapenv:Header>"+
                "   <soapenv:Body>\n" +
                "      <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:UserName>" + safeMobileNo + "" +
                "</arok1:UserName>\n" +
                "            <arok1:UserId>-1</arok1:UserId>\n" +
                "            <arok2:MerchantUserName>GVLCAdmin</arok2:MerchantUserName>\n" +
                "            <arok2:MobileNo>" + safeMobileNo +
                "</arok2:MobileNo>\n" +
                "            <arok2:OTPType>Enrollment</arok2:OTPType>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        OTPController.getInstance().getOTP(context, soapRequestxmlbody, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean status, String msg) {

                if (status) {
                    AppController.getInstance().hideProgressDialog();
                    FBToast.infoToast(context, context.getResources().getString(R.string.new_pwd_sent_reg_no), 1);
                    startActivity(new Intent(LoginActivity.this, ResetPasswordAcitivity.class).putExtra("MOBILENO", mMobileNo).putExtra("OTP", msg));

                    AppController.getInstance().hideProgressDialog();
                } else {
                    AppController.getInstance().showSnackbar(mLoginHost, "Something went wrong, Please try again later.");
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });
    }


    /**
     * Stores the entered OTP under "PWD" and a "ShowPopUp" flag for the dashboard. It then starts
     * the dashboard with CLEAR_TOP and an EXIT extra, and finishes this screen so back does not
     * return to login.
     */
    private void verifiedStatus() {

        AppController.getInstance().sharedStorage(context, "PWD", password.getText().toString());
        AppController.getInstance().sharedStorage(context, "ShowPopUp", "True");

        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT", true);
        startActivity(i);
        finish();
    }


    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    /**
     * These connection callbacks are required because the hint client registers this activity as
     * its listener; no action is needed on connect, suspend or failure.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }

    @Override
    public void setUpUI() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The literal request code must equal RESOLVE_HINT. A 13-character id starting with "+91"
        // loses its three-character prefix, leaving ten digits. Ids of ten characters or fewer are
        // used as they are, and anything else is ignored.
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            String hintId = credential.getId();
            if (hintId.startsWith("+91") && hintId.length() == 13) membershipId.setText(hintId.substring(3));
            else if (hintId.length() <= 10) membershipId.setText(hintId);
        }
    }

    /**
     * Filling the field fires the text watcher, which sets the label to "Submit"; login is then
     * attempted straight away without a tap.
     */
    private void getOtpFromMessage(String message) {
        password.setText(message);
        attemptLogin();
        Log.d("TAG", "onActivityResult: OTP filled from SMS");
    }

    private static final int REQ_USER_CONSENT = 200;

    /**
     * Starts the SMS Retriever. Once it has started, it hands a listener to the receiver's static
     * hook, so incoming verification SMS texts reach this screen while it is in the foreground.
     */
    private void registerBroadcastReceiver() {
        SmsRetriever.getClient(this).startSmsRetriever()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Successfully started retriever, expect broadcast intent
                        SmsBroadcastReceiver.initSMSLisitiner( new SmsBroadcastReceiver.SmsBroadcastReceiverListener(){

                            @Override
                            public void onSuccess(String value) {
                                // The pattern finds the first run of six digits anywhere in the
                                // message; example: "Your code is 482913." yields "482913". The
                                // match replaces the stored OTP before the field is filled, so the
                                // comparison in attemptLogin uses these digits.
                                Pattern pattern = Pattern.compile("(|^)\\d{6}");
                                Matcher matcher = pattern.matcher(value);
                                if (matcher.find()) {
                                    OTP = matcher.group(0);
                                    getOtpFromMessage(OTP);
                                    Log.d("LoginActivity", "OTP extracted from SMS");

                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                });
    }

    private static final int SMS_CONSENT_REQUEST = 2;  // Set to an unused request code
    /**
     * Request code for the phone-number hint picker; onActivityResult checks for this value.
     */
    private static final int RESOLVE_HINT = 1012;

    @Override
    protected void onStart() {
        super.onStart();
        // The retriever is restarted on every start of the screen, so returning to it re-arms SMS
        // OTP capture.
        registerBroadcastReceiver();
    }
}
