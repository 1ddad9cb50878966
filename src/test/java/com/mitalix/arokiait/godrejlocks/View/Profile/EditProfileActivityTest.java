/*
 * Robolectric test of the personal details form opened from the profile's edit icon. A blank first
 * name is refused, and a valid save returns to the dashboard. The member's row must keep the
 * fields the form did not change. The anniversary is shown as 14/02/2015 but stored as 2015-02-14.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile;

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

/** The personal details form (EditPersonalDetailsFragment), reached from the profile's edit icon. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void savedDetailsComeBackOnTheNextOpenWithTheAnniversaryKept() {
        app.login("9000000005");
        app.back();
        app.tap("membername_tv");
        app.tap("profile_edit_img");
        assertEquals(EditProfileActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("14/02/2015"));

        // Three spaces count as blank, so the name is trimmed before it is checked.
        app.type("usernames_tvs", "   ");
        app.tap("update_personal_btn");
        assertEquals("Enter your First Name", String.valueOf(((EditText) app.view("usernames_tvs")).getError()));

        app.type("usernames_tvs", "Meena");
        app.type("email_tvs", "meena.iyer@new.example");
        app.tap("update_personal_btn");
        assertEquals("Successfully Updated", app.toast());
        assertEquals(DashboardActivity.class, app.current().getClass());
        Map<String, String> member = app.backend.store.find("member", "customerId", "105");
        assertEquals("2015-02-14", member.get("anniversary"));
        // districtId must stay 331 even though the save did not touch the district.
        assertEquals("331", member.get("districtId"));

        app.tap("membername_tv");
        // Reopening the form must show the saved email, so the form is loaded from the stored
        // data.
        app.tap("profile_edit_img");
        assertTrue(app.screen().contains("meena.iyer@new.example"));
    }
}
