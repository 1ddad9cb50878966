/*
 * Checks the code status list opened from the dashboard drawer. A member with no submitted codes
 * sees the empty text. After a qrstatus row is put straight into the store, reopening the list
 * shows its code and points.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CodeStatusActivityTest {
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
    public void theDrawerEntryListsTheSubmittedCodes() {
        app.dashboard("9000000012");
        app.tap("d_codestatus");
        assertEquals(CodeStatusActivity.class, app.current().getClass());
        assertTrue(app.screen().contains(app.current().getString(R.string.no_code_status)));

        // A LinkedHashMap keeps the fields in the order given, like the other rows the test
        // builds.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("customerId", "112");
        row.put("code", "DL1000000003");
        row.put("status", "Credited");
        row.put("points", "100");
        row.put("date", "2026-06-01");
        app.backend.store.add("qrstatus", row);
        // The list is read from the server each time it opens, so it must be left and reopened to
        // see the new row.
        app.back();
        app.tap("d_codestatus");
        assertTrue(app.screen().contains("DL1000000003"));
        // Points are rendered with the word "points" after the number.
        assertTrue(app.screen().contains("100 points"));
    }
}
