package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
        newProcess();
        app = new AppDriver().launch();
        member = app.backend.store.find("member", "customerId", "105");
    }

    /**
     * Each test is a new start of the app, but the JVM keeps the app's static state: forget the tap
     * filter's last tap (taken on the previous test's clock), the singletons' dialogs and the file
     * provider's folders (the previous test's).
     */
    public static void newProcess() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        reset(BlockMultipleClick.class, "lastClickTime", 0L);
        reset(AppController.class, "appControllerInstance", null);
        reset(ConnectionAndDialogue.class, "connectionAndDialogue", null);
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field found = type.getDeclaredField(field);
        found.setAccessible(true);
        found.set(null, value);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Logs in as the member who reached the milestone and opens the insurance tile. */
    private void openInsurance() {
        login();
        app.tap("daccidental_insurance_cv");
    }

    private void login() {
        app.login("9000000005");
        if (app.dialog() != null) {
            app.back();
        }
    }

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
        assertEquals("Spouse", member.get("nomineeRelation"));

        app.tap("daccidental_insurance_cv");
        assertEquals(AccidentalInsuranceDetailActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Meera Patil"));
    }

    @Test
    public void theFormWantsANameAndARelation() {
        openInsurance();
        app.tap("submit");
        assertEquals(app.current().getString(R.string.enter_nominee_name), ((EditText) app.view("nominee_name")).getError().toString());
        app.type("nominee_name", "Meera Patil");
        app.tap("submit");
        assertTrue(shows(R.string.select_nominee_relatiopnship));
        assertNull(member.get("nominee"));
    }

    @Test
    public void withoutTheMemberRecordNothingIsSent() {
        login();
        app.backend.store.rows("member").remove(member);
        app.tap("daccidental_insurance_cv");
        app.type("nominee_name", "Meera Patil");
        app.choose("nominee_relationship", "Spouse");
        app.tap("submit");
        assertTrue(shows(R.string.failed_to_save_detail));
        assertNull(member.get("nominee"));
    }

    @Test
    public void theMilestoneAndTheExpiryDecideTheMessage() {
        member.put("targetAchieved", "0");
        openInsurance();
        assertTrue(shows(R.string.please_reach_a_milestone_of_5000_points_n_to_avail_free_accidental_insurance));

        member.put("targetAchieved", "1");
        member.put("nominee", "Meera Patil");
        member.put("insuranceExpiry", "03/31/2025 00:00:00");
        app.back();
        app.tap("daccidental_insurance_cv");
        assertEquals(AccidentalInsurranceActivity.class, app.current().getClass());
        assertTrue(shows(R.string.avail_free_accidental_insurance));
    }
}
