/*
 * Robolectric tests of the login screen's two-step flow. The first press of submit_btn checks the
 * mobile field, the terms box and membership, then sends an OTP by SMS. The second press checks
 * the OTP and opens the dashboard. The tests also cover account states that stop a login, the
 * phone number hint, the terms dialog, password reset through ResetPasswordAcitivity, the support
 * dialer and the back key. Each test launches its own AppDriver, and its recorded SMS messages,
 * outgoing intents and backend store are what the assertions read.
 */
package com.mitalix.arokiait.godrejlocks.View.Login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.GeneralInfo.ResetPasswordAcitivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns the field's error text, or an empty string when no error is set, so that
     * assertEquals works without a null check.
     */
    private String error(String field) {
        CharSequence error = ((EditText) app.view(field)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void requestOtpShowsTheOtpField() {
        app.type("memebershipId_et", "9000000001");
        app.tap("submit_btn");
        // The same button has now sent the OTP, so the resend link and the OTP field appear.
        assertTrue(app.screen().contains("Resend OTP"));
        assertTrue(app.view("password_et").isShown());
        assertTrue(app.lastSms("9000000001").contains("is your OTP"));
    }

    @Test
    public void requestOtpChecksTheMember() {
        app.tap("submit_btn");
        // Checks run in order: the empty field first, then the unchecked terms box, then an
        // unknown number. Each error dialog is closed with textOk before the next case.
        assertEquals("This field is required", error("memebershipId_et"));

        app.type("memebershipId_et", "9000000001");
        ((CheckBox) app.view("tc_checkBox")).setChecked(false);
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Please accept the Terms & Conditions"));
        app.tap("textOk");
        ((CheckBox) app.view("tc_checkBox")).setChecked(true);

        app.type("memebershipId_et", "9999999999");
        app.tap("submit_btn");
        assertTrue(app.screen().contains("not registered"));
        app.tap("textOk");

        app.type("memebershipId_et", "9000000003");
        app.tap("submit_btn");
        // For this member the first step ends with submit_ok shown and no OTP field, unlike the
        // member in requestOtpShowsTheOtpField.
        assertTrue(app.view("submit_ok").isShown());
        assertFalse(app.view("password_et").isShown());
    }

    @Test
    public void typedOtpLogsIn() {
        app.login("9000000001");
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("LT1001"));
    }

    @Test
    public void smsIsReadAndLogsIn() {
        app.type("memebershipId_et", "9000000001");
        app.tap("submit_btn");
        app.receiveSms("9000000001");
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertFalse(app.receiveSms("9000000001")); // the retriever took its one SMS
    }

    @Test
    public void wrongOrShortOtpIsInvalid() {
        app.type("memebershipId_et", "9000000001");
        app.tap("submit_btn");
        // A three-digit code is refused first. Then a six-digit code that differs from the one
        // sent is refused: 111111, or 222222 when the real code happens to be 111111.
        app.type("password_et", "123");
        app.tap("submit_btn");
        assertEquals("Invalid OTP", error("password_et"));
        // The OTP is the first six characters of the last SMS sent to that number.
        String otp = app.lastSms("9000000001").substring(0, 6);
        app.type("password_et", otp.equals("111111") ? "222222" : "111111");
        app.tap("submit_btn");
        assertEquals("Invalid OTP", error("password_et"));
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void unverifiedMemberIsStopped() {
        app.login("9000000004");
        // A failed verification keeps the user on the login screen and shows a message.
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Your account verification failed"));
    }

    @Test
    public void deactivatedMemberIsLoggedOut() {
        app.login("9000000002");
        assertTrue(app.screen().contains("deactivated"));
        app.tap("textOk");
        assertEquals(LoginActivity.class, app.current().getClass());
        // After the deactivation dialog, the saved CUSTOMERID must read back as an empty string.
        assertEquals("", com.mitalix.arokiait.godrejlocks.Utils.AppController.getInstance().sharedRetrive(app.current(), "CUSTOMERID"));
    }

    @Test
    public void phoneNumberHintFillsTheFieldEachTimeItIsFocused() {
        app.tap("memebershipId_et");
        // The hint's +91 prefix is stripped, leaving ten digits. After focus is cleared and the
        // field is tapped again, the hint must be offered once more and overwrite the first
        // number.
        app.pickPhoneNumber("+919000000004");
        assertEquals("9000000004", ((EditText) app.view("memebershipId_et")).getText().toString());
        app.view("memebershipId_et").clearFocus();
        app.tap("memebershipId_et");
        app.pickPhoneNumber("+919000000001");
        assertEquals("9000000001", ((EditText) app.view("memebershipId_et")).getText().toString());
    }

    @Test
    public void termsAreShownAndDecideTheCheckBox() {
        app.tap("tc_text");
        assertTrue(app.screen().contains("Points are credited for genuine product codes only"));
        // Declining unchecks the terms box and accepting checks it, so the dialog alone sets its
        // state.
        app.tap("declien_btn");
        assertFalse(((CheckBox) app.view("tc_checkBox")).isChecked());
        app.tap("tc_text");
        app.tap("accept_btn");
        assertTrue(((CheckBox) app.view("tc_checkBox")).isChecked());
    }

    @Test
    public void forgotPasswordResetsItWithTheOtp() {
        app.tap("forgotpwd_tv");
        app.type("forgot_mobile_et", "9000000001");
        app.tap("forgot_submit");
        assertEquals(ResetPasswordAcitivity.class, app.current().getClass());
        app.type("reset_otp_et", app.lastSms("9000000001").substring(0, 6));
        app.type("reset_password_et", "Secret#9");
        app.type("reset_confirm_password_et", "Secret#9");
        app.tap("reset_submit_btn");
        assertEquals(LoginActivity.class, app.current().getClass());
        // The reset is confirmed by the password now saved on the member's row in the backend
        // store.
        assertEquals("Secret#9", app.backend.store.find("member", "mobile", "9000000001").get("password"));
    }

    @Test
    public void callSupportOpensTheDialer() {
        app.tap("call_now_login");
        // The driver records outgoing intents in order. The last one must be a dial intent with a
        // tel URI.
        Intent dial = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void backLeavesTheOtpStepThenExitsOnTheSecondPress() {
        app.type("memebershipId_et", "9000000001");
        app.tap("submit_btn");
        // The first back returns from the OTP step to mobile entry. The second back only shows the
        // exit toast, and the third closes the screen.
        app.back();
        assertFalse(app.screen().contains("Resend OTP"));
        assertFalse(app.view("password_et").isShown());
        app.back();
        assertFalse(app.closed());
        assertEquals("Press again to exit.", app.toast());
        app.back();
        assertTrue(app.closed());
    }
}
