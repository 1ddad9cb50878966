/*
 * Robolectric tests of the accidental-insurance details screen. Before each test the member with
 * customerId 131 gets a nominee and relation id in the store, so the insurance tile opens the
 * details screen instead of the enrolment form. The tests read the shown text. For the two
 * download buttons they catch the viewer intent that leaves the app and then read the named file
 * from the activity's downloads folder as PDF text.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

import android.content.Intent;
import android.os.Environment;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccidentalInsuranceDetailActivityTest {
    private AppDriver app;
    private Map<String, String> member;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        // The returned map is the store's own row, as the enrolment test shows by reading saved
        // values from it, so these puts reach the app's next request.
        member = app.backend.store.find("member", "customerId", "131");
        member.put("nominee", "Meera Patil");
        member.put("nomineeRelationId", "1");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The member with a nominee opens the insurance tile, which leads to the details. */
    private void openDetails() {
        app.dashboard("9000000131");
        app.tap("daccidental_insurance_cv");
    }

    /** Taps the view and returns the text of the PDF that the app then hands to a viewer. */
    private String openedPdf(String idName) throws Exception {
        // Cleared first so that index 0 below is the intent from this tap, not from an earlier
        // download.
        app.external.clear();
        app.tap(idName);
        // The file is written in the background, so the looper runs up to 100 times until an
        // outside intent appears; if none arrives, get(0) fails the test.
        for (int i = 0; i < 100 && app.external.isEmpty(); i++) {
            app.settle();
        }
        Intent view = app.external.get(0);
        assertEquals("application/pdf", view.getType());
        File pdf = new File(app.current().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), view.getData().getLastPathSegment());
        // ISO-8859-1 maps each byte to one char, so binary parts of the PDF can't break the string
        // and its markers compare as text.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.endsWith("%%EOF\n"));
        return text;
    }

    @Test
    public void theDetailsShowThePolicyAndItsCertificate() throws Exception {
        openDetails();
        assertEquals(AccidentalInsuranceDetailActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("PA-2026-00131"));
        assertTrue(app.screen().contains("31/03/2036 Till Midnight"));
        String certificate = openedPdf("download");
        assertTrue(certificate.contains("(Policy number: PA-2026-00131)"));
        // PDF strings escape parentheses with backslashes, so the relation chosen as id 1 appears
        // in the file as \( and \).
        assertTrue(certificate.contains("(Nominee: Meera Patil \\(Spouse\\))"));
    }

    @Test
    public void theTermsAreDownloaded() throws Exception {
        openDetails();
        assertTrue(openedPdf("download_pdf").contains("(Accident insurance: terms and conditions)"));
    }

    @Test
    public void withoutAPolicyTheMemberWaits() {
        app.backend.store.rows("insurance").clear();
        openDetails();
        assertTrue(app.screen().contains(app.current().getString(
                R.string.your_details_have_been_shared_with_the_insurance_company_we_will_get_back_to_you_soon)));
    }
}
