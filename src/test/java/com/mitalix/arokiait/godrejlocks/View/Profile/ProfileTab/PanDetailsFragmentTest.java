/*
 * Drives the PAN paths: the scan gate's "Add PAN" and "Go on without PAN", and the PAN tab of the
 * profile, all against the stub backend. Several steps take a member's row out of the store's list
 * and put the same map back. This makes the server fail to find the member for one call and then
 * find it again. The tests assert on toasts, field errors, dialogs and the stored member fields.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The PAN jobs: the scan gate's "Add PAN" and "Go on without PAN", and the PAN tab of the profile. */
@RunWith(RobolectricTestRunner.class)
public class PanDetailsFragmentTest {
    private static final String CARD = "stubs/server/placeholder.png";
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
     * Returns the live row map from the store, so later reads see server updates made to that row.
     */
    private Map<String, String> member(String customerId) {
        return app.backend.store.find("member", "customerId", customerId);
    }

    /**
     * String.valueOf gives "null" when no error is set, so a wrong expectation fails as an
     * inequality.
     */
    private String error(String id) {
        return String.valueOf(((EditText) app.view(id)).getError());
    }

    @Test
    public void panAddedFromTheScanGateWaitsForVerification() {
        app.login("9000000005");
        app.back();
        // "Go on without PAN" for a member the server no longer knows: it answers -1.
        Map<String, String> meena = member("105");
        // The map is kept so the exact same row can be added back after the failing call.
        app.backend.store.rows("member").remove(meena);
        app.tap("scan_uploadqr_ll");
        app.tap("Go on without PAN");
        assertEquals("Something went wrong, please try again after some time.", app.toast());
        // Restoring the row lets the member be found again for the rest of the test.
        app.backend.store.rows("member").add(meena);

        app.tap("scan_uploadqr_ll");
        app.tap("Add PAN");
        assertEquals(ProfileActivity.class, app.current().getClass());
        app.type("pan_number_edt", "ABCPI1234M");
        app.tap("pan_image_upload");
        app.pickFile(CARD);
        // A valid-format number plus an image is accepted. The tab then shows the member's name
        // and the pending marker.
        app.tap("pan_submit_btn");
        assertEquals("Your PAN details have been submitted successfully.", app.toast());
        assertTrue(app.screen().contains("MEENA IYER"));
        assertTrue(app.view("pan_pending_image").isShown());

        // Back on the dashboard, the gate now says the PAN is waiting for verification.
        app.back();
        app.tap("scan_uploadqr_ll");
        assertTrue(app.screen().contains("Your PAN details have been submitted for verification."));
    }

    @Test
    public void withoutPanTheGateAsksNoMore() {
        app.login("9000000005");
        app.back();
        app.tap("scan_uploadqr_ll");
        app.tap("Go on without PAN");
        // The choice is stored as the text "true", and no dialog stays open after it.
        assertEquals("true", member("105").get("proceedWithoutPan"));
        assertNull(app.dialog());

        // Back on the dashboard its member details are read again: the gate goes on to the scanner.
        app.tap("membername_tv");
        app.back();
        app.tap("scan_uploadqr_ll");
        assertNull(app.dialog());
    }

    @Test
    public void rejectedPanIsSubmittedAgainAfterTheChecks() {
        // For a member with a rejected PAN, the gate shows the rejection and links to the profile.
        app.login("9000000007");
        app.back();
        app.tap("scan_uploadqr_ll");
        assertTrue(app.screen().contains("Your PAN details have been rejected."));
        app.tap("Go to My Profile");
        // The checks run in order: an empty number, a seven-character number, a well-formed number
        // without an image, and then a number the server refuses to verify.
        app.tap("pan_submit_btn");
        assertEquals("Please enter PAN number", error("pan_number_edt"));
        app.type("pan_number_edt", "BCDPJ56");
        app.tap("pan_submit_btn");
        assertEquals("Please enter valid PAN number", error("pan_number_edt"));
        app.type("pan_number_edt", "BCDPJ9999Z");
        app.tap("pan_submit_btn");
        assertTrue(app.screen().contains("Please select PAN card image"));
        app.tap("pan_image_upload");
        app.pickFile(CARD);
        app.tap("pan_submit_btn");
        assertTrue(app.screen().contains("This PAN number could not be verified."));

        // A member the server no longer knows (-1), then the member again (2: submitted again).
        app.type("pan_number_edt", "BCDPJ5679L");
        // The map is held so it can be put back after the next submit fails.
        Map<String, String> vikram = member("107");
        app.backend.store.rows("member").remove(vikram);
        app.tap("pan_submit_btn");
        assertEquals("Your PAN details could not be submitted. Please try again.", app.toast());
        app.backend.store.rows("member").add(vikram);
        // With the row restored, the same submit now succeeds and shows the new number.
        app.tap("pan_submit_btn");
        assertEquals("Your PAN details have been submitted successfully.", app.toast());
        assertTrue(app.screen().contains("BCDPJ5679L"));
        // The kept map is the row in the store, so it carries the server's update.
        assertEquals("true", vikram.get("panSubmitted"));
    }
}
