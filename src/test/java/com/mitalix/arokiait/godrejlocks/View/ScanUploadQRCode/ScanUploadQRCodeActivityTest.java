/*
 * Drives the scan and upload screen for a member whose ID proof is verified. Location is set
 * before the scan tile opens. Codes arrive by camera through app.scan or by typing after switch1
 * turns on manual entry, and each is checked locally before it joins the pending list. Submitting
 * sends the list to the stub backend. The tests assert on toasts, the pending count, dialogs, and
 * the qrcode, reward and qrstatus rows in the store.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanUploadQRCodeActivityTest {
    private AppDriver app;
    /**
     * Kept as a shortcut to the backend's store, which every test reads.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        store = app.backend.store;
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The member with a verified id proof opens the scan tile at this position. */
    private void openScanner(double latitude, double longitude) {
        // The location is set before the tile is tapped, so the screen starts with that position.
        app.dashboard("9000000012");
        app.location(latitude, longitude);
        app.tap("scan_uploadqr_ll");
    }

    private void typeCode(String code) {
        app.type("qrcode_et", code);
        app.tap("submit_qrcode_btn");
    }

    private int listed() {
        // The count of codes waiting in the list, not yet submitted.
        return ((RecyclerView) app.view("scanCodeRecycler")).getAdapter().getItemCount();
    }

    private boolean shows(int text) {
        // Resolves a string resource against the activity on screen and looks for it in the screen
        // text.
        return app.screen().contains(app.current().getString(text));
    }

    @Test
    public void scannedAndTypedCodesAreCreditedAndTheOthersRefused() {
        openScanner(18.5210, 73.8570);
        app.answerPermissions(true);
        app.scan("DL1000000001");
        app.tap("switch1");
        // Typed codes are accepted in lower case and stored in upper case, which is why the lookup
        // below uses capitals.
        typeCode("ml2000000001");
        typeCode("ML2000000009");
        typeCode("ZZ9999999999");
        assertEquals(4, listed());
        app.tap("submit_scan_code");
        // All four codes are sent together. Two are credited, and each refused code is named with
        // its reason. The list is emptied afterwards.
        assertEquals("2 of 4 codes credited, 250 points. Not credited: ML2000000009 (already used), ZZ9999999999 (invalid code).", app.toast());
        assertEquals(0, listed());
        assertEquals("112", store.find("qrcode", "code", "ML2000000001").get("usedBy"));
        // A scanned reward takes its place name from the location, while a typed one is marked
        // Manual.
        assertEquals("Pune", store.find("reward", "invoiceNo", "DL1000000001").get("locationName"));
        assertEquals("Manual", store.find("reward", "invoiceNo", "ML2000000001").get("remarks"));

        app.tap("codestatus_btn");
        // On the status screen, the invalid code's reason must come after the code itself.
        String status = app.screen();
        int invalid = status.indexOf("ZZ9999999999");
        assertTrue(invalid >= 0 && status.indexOf("Invalid code") > invalid && status.contains("Already used"));
        app.back();
        app.back();
        // Two backs return to the dashboard, whose points include the credited codes.
        assertEquals("1050", ((TextView) app.view("points_tv")).getText().toString());
    }

    @Test
    public void theCameraWantsItsPermissionAndRefusesBadRepeatedOrTooManyCodes() {
        openScanner(18.5210, 73.8570);
        // A denied camera permission gives a toast, and scans are ignored. Leaving and reopening
        // asks again.
        app.answerPermissions(false);
        assertEquals("Permissions not granted by the user.", app.toast());
        app.scan("DL1000000001");
        assertEquals(0, listed());
        app.back();
        app.tap("scan_uploadqr_ll");
        app.answerPermissions(true);

        // Unlike typed codes, a scanned lower-case code is refused.
        app.scan("dl1000000001");
        assertTrue(shows(R.string.please_enter_valid_qrcode));
        app.tap("OK");
        app.scan("DL10000");
        assertTrue(shows(R.string.qrcode_shouldbe_12_digit));
        app.tap("OK");
        // Scanning the same code twice is refused. The dialog's submit then credits the one code
        // listed.
        app.scan("DL1000000001");
        app.scan("DL1000000001");
        assertTrue(shows(R.string.code_already_scanned));
        app.tap("text_submit");
        assertEquals("1 of 1 codes credited, 100 points.", app.toast());

        // Twenty-five codes of two letters and ten digits fill the list, so a twenty-sixth is
        // refused with the limit message.
        for (int i = 0; i < 25; i++) {
            app.scan(String.format("LT%010d", i));
        }
        app.scan("DL1000000002");
        assertEquals(25, listed());
        assertTrue(shows(R.string.maximum_limit_reached));
    }

    @Test
    public void typedCodesMustBeTwelveLettersOrDigitsAndNew() {
        openScanner(18.5210, 73.8570);
        // Submitting an empty list is refused.
        app.tap("submit_scan_code");
        assertEquals("Please scan/upload QR code", app.toast());
        app.tap("switch1");
        typeCode("");
        assertEquals(app.current().getString(R.string.please_enter_scratch_code), app.toast());
        // A short code and a code with a hyphen are both refused, and nothing is listed.
        typeCode("AB12");
        typeCode("AB-123456789");
        assertEquals(app.current().getString(R.string.please_enter_valid_scratch_code), app.toast());
        assertEquals(0, listed());
        typeCode("DL1000000001");
        // A code that differs only in case counts as already listed.
        typeCode("dl1000000001");
        assertTrue(shows(R.string.code_already_uploaded));
        assertEquals(1, listed());
    }

    @Test
    public void nineteenCodesGoWithTheProjectDetails() {
        openScanner(18.5210, 73.8570);
        app.tap("switch1");
        // Nineteen typed codes are listed before submitting, and the submit asks for project
        // details.
        for (int i = 0; i < 19; i++) {
            typeCode(String.format("PR%010d", i));
        }
        app.tap("submit_scan_code");
        // Project and city are required, and both errors show at once.
        app.tap("submitbtn");
        assertEquals(app.current().getString(R.string.enter_your_project), ((EditText) app.view("project_et")).getError().toString());
        assertEquals(app.current().getString(R.string.enter_your_city), ((EditText) app.view("city_et")).getError().toString());
        app.type("project_et", "Sunrise Towers");
        app.type("city_et", "Pune");
        app.type("area_et", "Baner");
        app.tap("submitbtn");
        // None of these codes is credited, yet each gets a qrstatus row that carries the project.
        // All nineteen stay listed.
        assertTrue(app.toast().startsWith("0 of 19 codes credited"));
        assertEquals("Sunrise Towers", store.find("qrstatus", "code", "PR0000000018").get("project"));
        assertEquals(19, listed());
    }

    @Test
    public void withoutAnAddressNothingIsSent() {
        // No address is found for this position, so the submit stops with the server error toast.
        // Nothing is stored, and the code stays listed.
        openScanner(51.5072, -0.1276);
        app.tap("switch1");
        typeCode("DL1000000001");
        app.tap("submit_scan_code");
        assertEquals(app.current().getString(R.string.server_error), app.toast());
        assertTrue(store.rows("qrstatus").isEmpty());
        assertEquals(1, listed());
    }
}
