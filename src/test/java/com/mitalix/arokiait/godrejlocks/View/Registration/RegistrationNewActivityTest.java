/*
 * Drives the newer registration flow, which runs in steps: a personal tab (photo, details, date of
 * birth, mobile), a KYC step (Aadhaar number and front image), and a bank step that enrolls with
 * or without bank details. The helpers chain these steps: personalAndKyc fills the first two and
 * leaves the driver on the bank step. Results are read from the screen and from the store's member
 * row found by mobile. One test stops the backend to make the final call fail.
 */
package com.mitalix.arokiait.godrejlocks.View.Registration;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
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
public class RegistrationNewActivityTest {
    static final String PHOTO = "stubs/server/placeholder.png";
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        // Every test starts on the personal tab reached from the login screen's register button.
        app.tap("want_to_register_img");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Fills the personal tab (a photo, every field, an adult's DOB); the mobile is typed last. */
    private void personal(String mobile, String email) {
        // The photo is picked first, since next refuses the tab without one.
        app.tap("general_photo_btn");
        app.pickFile(PHOTO);
        app.type("name_et", "Meena Iyer");
        app.type("email_et", email);
        app.type("address_et", "12 Lake Road");
        app.choose("reg_state_spinner", "Karnataka");
        app.choose("reg_district_spinner", "Mysuru");
        app.choose("reg_city_spinner", "Mysuru");
        app.choose("reg_nativeState_spinner", "Tamil Nadu");
        app.choose("reg_language_spinner", "Kannada");
        app.type("pin_et", "570001");
        app.tap("date_parent_view");
        app.date("10/05/1990");
        app.type("mobile_et", mobile);
    }

    private void personalAndKyc(String mobile) {
        // Fills the personal tab, moves on, and passes the KYC step with a twelve-digit number and
        // a front image. It ends on the bank step.
        personal(mobile, "meena@mail.example");
        app.tap("next_btn");
        app.type("kyc_aadhar_et", "123412341234");
        app.tap("kyc_front_upload");
        app.pickFile(PHOTO);
        app.tap("kyc_next_btn");
    }

    private Map<String, String> member(String mobile) {
        // The lookup holds the store's lock, so it does not interleave with other code that locks
        // the same store.
        synchronized (app.backend.store) {
            return app.backend.store.find("member", "mobile", mobile);
        }
    }

    @Test
    public void registersWithoutBankAndLogsIn() {
        personalAndKyc("9123456780");
        app.tap("enroll_without_bank");
        assertTrue(app.screen().contains("Registration successful"));
        app.tap("submit_ok");
        assertEquals(LoginActivity.class, app.current().getClass());
        Map<String, String> member = member("9123456780");
        assertEquals("meena@mail.example", member.get("email"));
        // The date picked as day/month/year is stored as year-month-day.
        assertEquals("1990-05-10", member.get("dob"));
        assertEquals("123412341234", member.get("aadharNumber"));
        // Enrolling without a bank leaves no account number on the member.
        assertNull(member.get("accountNumber"));

        // The new mobile can log in at once, and the dashboard shows the loyalty id the server
        // assigned.
        app.login("9123456780");
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertTrue(app.screen().contains(member.get("loyaltyId")));
    }

    @Test
    public void registersWithBank() {
        personalAndKyc("9123456781");
        app.type("accountHolderNameEdt", "Meena Iyer");
        app.type("accountNumberEdt", "123456789012");
        app.type("bankNameEdt", "State Bank");
        app.type("ifscCodeEdt", "SBIN0001234");
        app.tap("upload_image");
        app.pickFile(PHOTO);
        // The IFSC typed on the bank step reaches the stored member.
        app.tap("enroll_with_bank");
        assertTrue(app.screen().contains("Registration successful"));
        assertEquals("SBIN0001234", member("9123456781").get("ifsc"));
    }

    @Test
    public void personalTabChecks() {
        // The email message is looked for after another field is typed. Next is then refused while
        // no photo is picked.
        app.type("email_et", "someone@mailinator.com");
        app.type("name_et", "x");
        assertTrue(app.screen().contains("Invalid email Id"));
        app.tap("next_btn");
        assertTrue(app.screen().contains("Please upload profile image"));
        app.tap("general_photo_btn");
        app.pickFile(PHOTO);
        // This email and then this mobile already belong to a seeded member, and each is reported.
        app.type("email_et", "ravi.kumar@mail.example");
        app.type("name_et", "y");
        assertTrue(app.screen().contains("Email already exist."));
        app.type("mobile_et", "9000000001");
        app.type("name_et", "z");
        assertTrue(app.screen().contains("Mobile number already exists."));
        // This number passes the duplicate check but is refused on next.
        app.type("mobile_et", "7777777777");
        app.tap("next_btn");
        assertTrue(app.screen().contains("Please enter mobile number"));

        // A birth date under eighteen years is refused with the age message.
        app.tap("date_parent_view");
        app.date("01/01/2015");
        assertTrue(app.screen().contains("18 years or older"));
    }

    @Test
    public void kycAndBankChecks() {
        // An empty email does not stop next, since the KYC checks follow.
        personal("9123456783", "");
        app.tap("next_btn");
        // The KYC step refuses a missing number, a four-digit number and a valid number without
        // the front image, in that order.
        app.tap("kyc_next_btn");
        assertTrue(app.screen().contains("Please enter aadhar number"));
        app.type("kyc_aadhar_et", "1234");
        app.tap("kyc_next_btn");
        assertTrue(app.screen().contains("Please enter valid aadhar number"));
        app.type("kyc_aadhar_et", "123412341234");
        app.tap("kyc_next_btn");
        assertTrue(app.screen().contains("Please select aadhar card image(Front)"));
        app.tap("kyc_front_upload");
        app.pickFile(PHOTO);
        app.tap("kyc_next_btn");

        // Enroll with bank stays disabled until every bank field is filled and a passbook image is
        // picked.
        assertFalse(app.view("enroll_with_bank").isEnabled());
        app.type("accountHolderNameEdt", "Meena Iyer");
        app.type("accountNumberEdt", "123456789012");
        app.type("bankNameEdt", "State Bank");
        // The fifth IFSC character here is 1, and that is refused.
        app.type("ifscCodeEdt", "SBIN1001234");
        app.tap("upload_image");
        app.pickFile(PHOTO);
        assertTrue(app.view("enroll_with_bank").isEnabled());
        app.tap("enroll_with_bank");
        assertTrue(app.screen().contains("Fifth digit must be 0"));
        // A digit in the first four IFSC characters is refused.
        app.type("ifscCodeEdt", "5BIN0001234");
        app.tap("enroll_with_bank");
        assertTrue(app.screen().contains("First Four letter should be alphabets"));
        // No refused step created a member.
        assertNull(member("9123456783"));
    }

    @Test
    public void failedRegistrationCallShowsTheFailure() {
        personalAndKyc("9123456784");
        // With the backend stopped, the final enroll call fails and only the failure text appears.
        app.backend.stop();
        app.tap("enroll_without_bank");
        assertTrue(app.screen().contains("Something went wrong"));
        assertFalse(app.screen().contains("Registration successful"));
    }
}
