/*
 * Robolectric tests of the personal details screen opened from the profile header, which shows the
 * member's details and switches to inline editing through edit_profile_img. Setup logs a member in
 * and navigates to this screen before every test. The tests check that a save shows here and on
 * the dashboard, and that a picked photo is stored byte for byte in the backend store's files map.
 * They also cover the form's field checks and a save the server refuses.
 */
package com.mitalix.arokiait.godrejlocks.View.Profile;

import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The personal details screen, reached from the profile's header: view, inline edit, photo. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        app.login("9000000005");
        app.back();
        app.tap("membername_tv");
        app.tap("profile_header");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns an empty string when no error is set, so the field checks can compare with
     * assertEquals.
     */
    private String error(String id) {
        CharSequence error = ((EditText) app.view(id)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void editedDetailsComeBackHereAndOnTheDashboard() {
        assertTrue(app.screen().contains("Chennai"));
        assertTrue(app.screen().contains("01/07/1990"));
        app.tap("edit_profile_img");
        app.type("usernames_tvs", "Meena & Co");
        app.type("address_tvs", "7 FC Road");
        app.choose("state_spnr", "Maharashtra");
        app.choose("district_tvs", "Pune");
        app.choose("city_spnr", "Pune");
        app.type("pin_tvs", "411004");
        app.tap("update_btn");
        assertEquals("Successfully Updated", app.toast());
        String shown = app.screen();
        // The rendered screen text is passed as the failure message, so a miss shows what was
        // actually displayed.
        assertTrue(shown, shown.contains("Meena & Co") && shown.contains("Maharashtra") && shown.contains("411004"));
        // After the save, the read-only detail layout must be visible again.
        assertTrue(app.view("profiledetailLL").isShown());
        // The anniversary, which this form does not edit, stays 2015-02-14.
        assertEquals("2015-02-14", app.backend.store.find("member", "customerId", "105").get("anniversary"));

        app.back();
        // Two back presses reach the dashboard, whose header must show the updated name.
        app.back();
        assertTrue(app.screen().contains("Meena & Co"));
    }

    @Test
    public void newPhotoIsStoredAndShown() throws Exception {
        app.tap("camera_img");
        app.pickFile("stubs/server/placeholder.png");
        assertEquals("Profile photo updated successfully", app.toast());
        Map<String, String> member = app.backend.store.find("member", "customerId", "105");
        // The file's key is the CustomerImage upload path followed by the image name now saved on
        // the member's row.
        byte[] stored = app.backend.store.files.get("/UploadFiles/CustomerImage/" + member.get("image"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/placeholder.png")), stored);
        assertTrue(app.view("user_img").isShown());
    }

    @Test
    public void formChecksAndAServerRefusal() {
        app.tap("edit_profile_img");
        app.type("usernames_tvs", "");
        app.type("address_tvs", "");
        // A four-digit pin fails the zip check; the six-digit pins used in the other cases pass.
        app.type("pin_tvs", "5600");
        app.choose("city_spnr", "Select City");
        app.tap("update_btn");
        assertEquals("Enter your First Name", error("usernames_tvs"));
        assertEquals("Address shouldn't be empty !", error("address_tvs"));
        assertEquals("Enter a valid zip code!", error("pin_tvs"));
        // All four checks report on one press. The missing city appears in a dialog, which is
        // closed with textOk.
        assertTrue(app.screen().contains("City is required!"));
        app.tap("textOk");

        // The member is gone from the server: it answers -1 and nothing is saved.
        app.type("usernames_tvs", "Meena");
        app.type("address_tvs", "4 Temple Street");
        app.type("pin_tvs", "600004");
        app.choose("city_spnr", "Chennai");
        app.backend.store.rows("member").remove(app.backend.store.find("member", "customerId", "105"));
        app.tap("update_btn");
        assertEquals("Failed to Update", app.toast());
    }
}
