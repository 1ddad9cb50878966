/*
 * Drives the KYC (Aadhaar) tab of the profile, reached either from the scan gate's "Go to My
 * Profile" or from the member name, against the stub backend. Tests fill the number and images
 * through AppDriver and check toasts, field errors and the store. Because the bank tab sits beside
 * this one, views are looked up inside the KYC fragment wherever an id is shared.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The KYC (Aadhaar) tab of the profile. */
@RunWith(RobolectricTestRunner.class)
public class KycDetailsFragmentTest {
    /**
     * One placeholder image serves every file pick, for both the front and back images.
     */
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

    /** A view of the KYC tab (the bank tab beside it has views with the same ids). */
    private View kyc(int id) {
        // Only the fragments of the activity now on screen are searched, so the profile must be
        // open. The first KYC fragment found wins.
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KycDetailsFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new IllegalStateException("no KYC tab");
    }

    @Test
    public void rejectedIdProofIsSubmittedAgainFromTheScanGate() {
        app.login("9000000006");
        app.back();
        // For a member whose proof was rejected, the scan tile shows the rejection instead of the
        // scanner.
        app.tap("scan_uploadqr_ll");
        assertTrue(app.screen().contains("Your ID proof has been rejected."));
        app.tap("Go to My Profile");
        assertEquals(ProfileActivity.class, app.current().getClass());
        app.type("identificationNumberEdt", "456789012345");
        app.tap("aadhar_front_image_upload");
        app.pickFile(CARD);
        app.tap("aadhar_back_image_upload");
        app.pickFile(CARD);
        // After a successful submit, the tab shows the new number and its pending marker.
        app.tap("submit_btn");
        assertEquals("Your Aadhaar details have been submitted successfully.", app.toast());
        assertTrue(app.screen().contains("456789012345"));
        assertTrue(kyc(R.id.pending_image).isShown());

        // Back on the dashboard, the gate now reports the proof as under verification.
        app.back();
        app.tap("scan_uploadqr_ll");
        assertTrue(app.screen().contains("Your ID proof is under verification. Please wait."));
    }

    @Test
    public void checksAndRefusalsKeepTheForm() {
        app.login("9000000001");
        app.back();
        app.tap("membername_tv");
        // An empty submit, a five-digit number and a valid number without an image are each
        // refused in turn, and each gives its own message.
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Please fill all the details"));
        app.type("identificationNumberEdt", "12345");
        app.tap("submit_btn");
        assertEquals("Please enter valid aadhar number", String.valueOf(((EditText) app.view("identificationNumberEdt")).getError()));
        app.type("identificationNumberEdt", "234567890123");
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Please select aadhar card image(Front)"));

        // Another member's number (3), then a member the server no longer knows (-1).
        app.tap("aadhar_front_image_upload");
        app.pickFile(CARD);
        app.tap("submit_btn");
        assertEquals("Your Aadhaar details could not be submitted. Please try again.", app.toast());
        // Removing the member's row from the store's list means the server no longer finds
        // customer 101 on the next submit.
        app.backend.store.rows("member").remove(app.backend.store.find("member", "customerId", "101"));
        app.type("identificationNumberEdt", "123412341234");
        app.tap("submit_btn");
        assertEquals("Your Aadhaar details could not be submitted. Please try again.", app.toast());
        // Neither refusal left an aadhar row for the member.
        assertTrue(app.backend.store.where("aadhar", "customerId", "101").isEmpty());
    }
}
