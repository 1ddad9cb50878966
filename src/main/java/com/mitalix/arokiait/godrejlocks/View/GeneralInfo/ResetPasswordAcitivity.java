package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Login.LoginController;
import com.tfb.fbtoast.FBToast;

/**
 * The forgot-password step after the login screen has sent an OTP to the member's mobile (extras
 * MOBILENO and OTP): the member types that OTP and a new password twice, and the password is reset
 * on the server; the screen then closes back to the login.
 */
public class ResetPasswordAcitivity extends BaseActivity {
    private EditText mOtp, mPassword, mConfirmPassword;
    private String mMobileNo, mSentOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_acitivity);
        mMobileNo = getIntent().getStringExtra("MOBILENO");
        mSentOtp = getIntent().getStringExtra("OTP");
        mOtp = findViewById(R.id.reset_otp_et);
        mPassword = findViewById(R.id.reset_password_et);
        mConfirmPassword = findViewById(R.id.reset_confirm_password_et);
        findViewById(R.id.reset_submit_btn).setOnClickListener(view -> resetPassword());
    }

    private void resetPassword() {
        hideKeyboard(this);
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(mOtp.getText()) || !mOtp.getText().toString().equals(mSentOtp)) {
            mOtp.setError("Invalid OTP");
        } else if (TextUtils.isEmpty(password)) {
            mPassword.setError("Enter new password!");
        } else if (!password.equals(mConfirmPassword.getText().toString())) {
            mConfirmPassword.setError("Password mismatch!");
        } else if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(findViewById(R.id.resetPasswordHost), getString(R.string.INTERNET_ALERT));
        } else {
            AppController.getInstance().showProgressDialog(this);
            LoginController.onResetUserPassword(this, password, mMobileNo, (status, message) -> {
                AppController.getInstance().hideProgressDialog();
                if (status) {
                    FBToast.infoToast(this, getString(R.string.reset_done), 1);
                    finish();
                } else {
                    setAlertMessage(this, getString(R.string.something_went_wrong_please_try_again_after_some_time));
                }
            });
        }
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // not logged in: there is no member status to check here
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
        // this screen asks for no location
    }
}
