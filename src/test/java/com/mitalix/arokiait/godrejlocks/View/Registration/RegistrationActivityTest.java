/*
 * Drives registration through the referral path against the stub backend. Setup opens registration
 * from the login screen and picks the referral option, so every test starts at the referral code
 * step. From there a code is either checked with next or skipped. The form is filled through the
 * form helper, and the result is read from the screen and from the store's member rows found by
 * mobile.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration;

import com.mitalix.arokiait.godrejlocks.View.Login.LoginActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        // Both taps run before every test, so each test begins on the referral code form.
        app.tap("want_to_register_img");
        app.tap("reg_with_referral");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Fills the form; the mobile is typed last. */
    private void form(String mobile) {
        app.type("name_et", "Arjun Das");
        app.type("address_et", "4 Hill Street");
        app.choose("reg_state_spinner", "Maharashtra");
        app.choose("reg_district_spinner", "Pune");
        app.choose("reg_city_spinner", "Pune");
        app.choose("reg_nativeState_spinner", "Maharashtra");
        app.choose("reg_language_spinner", "Hindi");
        app.type("pin_et", "411001");
        app.tap("date_parent_view");
        app.date("21/08/1985");
        app.type("mobile_et", mobile);
    }

    private Map<String, String> member(String mobile) {
        // The search holds the store's lock, so it does not interleave with other code that locks
        // the same store.
        synchronized (app.backend.store) {
            return app.backend.store.find("member", "mobile", mobile);
        }
    }

    @Test
    public void registersWithAReferralCode() {
        // A seeded member's code lets next proceed to the form. The code ends up on the new member
        // as referrerCode.
        app.type("refferal_code_et", "RAVI1001");
        app.tap("next_btn");
        form("8123456780");
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Registration successful"));
        app.tap("submit_ok");
        // Confirming the success dialog returns to login.
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals("RAVI1001", member("8123456780").get("referrerCode"));
        assertEquals("Pune", member("8123456780").get("district"));
    }

    @Test
    public void referralAndFormChecks() {
        // The referral step refuses an empty code, a four-character code and a code that does not
        // exist.
        app.tap("next_btn");
        assertTrue(app.screen().contains("Enter referral code"));
        app.type("refferal_code_et", "AB12");
        app.tap("next_btn");
        assertTrue(app.screen().contains("Referral code length should be greater than 6 character"));
        app.type("refferal_code_et", "NOPE0000");
        app.tap("next_btn");
        assertTrue(app.screen().contains("Referral code does not exist"));
        // Skip goes on to the form without a code.
        app.tap("skip_btn");

        app.type("email_et", "arjun@tempmail.com");
        app.type("name_et", "Arjun Das");
        // The invalid-email message is looked for after another field has been typed.
        assertTrue(app.screen().contains("Invalid email Id"));
        // This mobile number is refused on submit with the mobile prompt.
        app.type("mobile_et", "7777777777");
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Please enter mobile number"));
    }

    @Test
    public void refusedRegistrationShowsTheFailure() {
        // Skipping discards the unknown code that was typed.
        app.type("refferal_code_et", "NOPE0000");
        app.tap("skip_btn");
        form("8123456781");
        app.tap("submit_btn");
        // The stub backend refuses this registration: the failure text is shown, no success
        // follows and no member row is stored.
        assertTrue(app.screen().contains("Something went wrong"));
        assertFalse(app.screen().contains("Registration successful"));
        assertNull(member("8123456781"));
    }
}
