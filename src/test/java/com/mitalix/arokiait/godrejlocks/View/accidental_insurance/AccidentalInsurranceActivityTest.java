/*
 * Robolectric tests of the accidental-insurance enrolment form, reached from the dashboard tile as
 * the member with customerId 131. The member map is the store's live row, so the tests read what
 * the app saved into it and also write flags into it before reopening the tile. They cover a saved
 * nominee that makes the tile open the details screen next time, the form's name and relation
 * checks, and the messages that the targetAchieved flag and the expiry select.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.R;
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

@RunWith(RobolectricTestRunner.class)
public class AccidentalInsurranceActivityTest {
    private AppDriver app;
    private Map<String, String> member;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        member = app.backend.store.find("member", "customerId", "131");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Logs in as the member who reached the milestone and opens the insurance tile. */
    private void openInsurance() {
        app.dashboard("9000000131");
        app.tap("daccidental_insurance_cv");
    }

    /**
     * Compares against the resolved string resource, so the assertion follows the resource's
     * wording.
     */
    private boolean shows(int text) {
        return app.screen().contains(app.current().getString(text));
    }

    @Test
    public void anEnrolledNomineeIsStoredAndTheDetailsOpenNextTime() {
        openInsurance();
        app.type("nominee_name", "Meera Patil");
        app.choose("nominee_relationship", "Spouse");
        app.tap("submit");
        assertTrue(shows(R.string.your_detail_saved_successfully));
        app.tap("OK");
        assertEquals("Meera Patil", member.get("nominee"));
        // Choosing Spouse stores relation id 1, the same value the details test writes directly.
        assertEquals("1", member.get("nomineeRelationId"));

        app.tap("daccidental_insurance_cv");
        assertEquals(AccidentalInsuranceDetailActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Meera Patil"));
    }

    @Test
    public void theFormWantsANameAndARelation() {
        openInsurance();
        app.tap("submit");
        // With no name, the error is set on the name field; the relation message only appears
        // after a name is typed.
        assertEquals(app.current().getString(R.string.enter_nominee_name), ((EditText) app.view("nominee_name")).getError().toString());
        app.type("nominee_name", "Meera Patil");
        app.tap("submit");
        assertTrue(shows(R.string.select_nominee_relatiopnship));
        // Neither refused submit writes a nominee to the row.
        assertNull(member.get("nominee"));
    }

    @Test
    public void theMilestoneAndTheExpiryDecideTheMessage() {
        member.put("targetAchieved", "0");
        openInsurance();
        assertTrue(shows(R.string.please_reach_a_milestone_of_5000_points_n_to_avail_free_accidental_insurance));

        member.put("targetAchieved", "1");
        member.put("nominee", "Meera Patil");
        // With the target reached, a nominee set and this expiry, the tile still opens the
        // enrolment form, now offering the free insurance.
        member.put("insuranceExpiry", "03/31/2025 00:00:00");
        // The tile is tapped again from the dashboard, so the screen opens anew against the
        // changed row.
        app.back();
        app.tap("daccidental_insurance_cv");
        assertEquals(AccidentalInsurranceActivity.class, app.current().getClass());
        assertTrue(shows(R.string.avail_free_accidental_insurance));
    }
}
