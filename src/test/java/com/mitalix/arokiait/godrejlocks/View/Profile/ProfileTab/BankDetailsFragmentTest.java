/*
 * Drives the bank details tab of the profile end to end through AppDriver, which launches the app
 * against a stub backend whose store the tests read and edit directly. Each test logs in a seeded
 * member by mobile number and taps the member name to reach the tab. It then fills or checks the
 * form and asserts on the toast, the current activity, field errors and the stored member row. A
 * fresh driver is launched before each test and stopped after it, so store changes do not carry
 * from one test to the next.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.widget.Button;
import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bank details tab of the profile. */
@RunWith(RobolectricTestRunner.class)
public class BankDetailsFragmentTest {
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
     * String.valueOf turns a missing error into the text "null", so an assertion against a message
     * fails instead of throwing.
     */
    private String error(String id) {
        return String.valueOf(((EditText) app.view(id)).getError());
    }

    @Test
    public void submittedBankDetailsComeBackPendingVerification() {
        app.login("9000000001");
        app.back();
        app.tap("membername_tv");
        app.type("accountHolderNameEdt", "Ravi Kumar");
        app.type("accountNumberEdt", "123456789012");
        app.type("bankNameEdt", "A&B Bank");
        app.type("ifscCodeEdt", "ABCD0123456");
        app.tap("upload_image");
        app.pickFile("stubs/server/placeholder.png");
        app.tap("bank_submit");
        assertEquals("Successfully Updated", app.toast());
        assertEquals(DashboardActivity.class, app.current().getClass());
        // A fresh submission leaves the status at "0". The stored passbook path has one leading
        // character that substring(1) drops so it matches a key in the store's uploaded files.
        Map<String, String> member = app.backend.store.find("member", "customerId", "101");
        assertEquals("0", member.get("bankVerifiedStatus"));
        assertTrue(app.backend.store.files.containsKey(member.get("bankPassbook").substring(1)));

        // Reopening the tab reloads the details, which now show the bank name and the pending
        // marker.
        app.tap("membername_tv");
        assertTrue(app.screen().contains("A&B Bank"));
        assertTrue(app.view("pending_image").isShown());
    }

    @Test
    public void rejectedDetailsOpenTheFormAndItsChecksHold() {
        app.login("9000000006");
        app.back();
        app.tap("membername_tv");
        assertTrue(app.view("rejected_text_layout").isShown());
        assertEquals("ReSubmit", ((Button) app.view("bank_submit")).getText().toString());

        // One submit with a short account number, a blank name, a bad IFSC fifth character and no
        // image must report all four problems at once.
        app.type("accountNumberEdt", "12345678");
        app.type("accountHolderNameEdt", " ");
        app.type("ifscCodeEdt", "IDIB1000456");
        app.tap("bank_submit");
        assertEquals("Please enter a valid account number", error("accountNumberEdt"));
        assertEquals("Account holder name is required", error("accountHolderNameEdt"));
        assertEquals("Fifth digit must be 0", error("ifscCodeEdt"));
        assertEquals("Please choose passbook front page or cheque leaf image", app.toast());

        // Each IFSC rule is then tried alone: a digit among the first four characters, then a code
        // that is too short.
        app.type("ifscCodeEdt", "1DIB0000456");
        app.tap("bank_submit");
        assertEquals("First Four letter should be alphabets", error("ifscCodeEdt"));
        app.type("ifscCodeEdt", "IDIB00");
        app.tap("bank_submit");
        assertEquals("Please enter a valid IFSC code", error("ifscCodeEdt"));
        // None of the refused submits reached the server, so the member's stored status is
        // unchanged.
        assertEquals("2", app.backend.store.find("member", "customerId", "106").get("bankVerifiedStatus"));
    }
}
