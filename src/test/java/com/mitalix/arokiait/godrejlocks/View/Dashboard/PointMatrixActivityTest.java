/*
 * Drives the app from launch to the dashboard of member 9000000001, opens the price list and taps
 * the points matrix. It then checks that a PDF was saved to the app's downloads folder and handed
 * to an outside viewer. start and stop bracket each test, so the test begins from a freshly
 * launched app.
 */
package com.mitalix.arokiait.godrejlocks.View.Dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointMatrixActivityTest {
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
    public void pointsMatrixPdfIsDownloadedAndOpened() throws Exception {
        app.dashboard("9000000001");
        app.tap("dash_price_list");
        // The number of captured outside intents before the tap lets the loop below tell when a
        // new one has arrived.
        int before = app.external.size();
        app.tap("points_matrix_ll");
        // Polls up to 50 times, 100 ms apart (about 5 seconds), settling the app each time so the
        // download's callbacks can run, and stops as soon as the count grows.
        for (int i = 0; i < 50 && app.external.size() == before; i++) {
            Thread.sleep(100);
            app.settle();
        }
        Intent viewer = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // the viewer is handed the downloaded file through the app's file provider
        File[] downloads = app.current().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Exactly one file in the folder ties the viewer's URI to this download.
        assertEquals(1, downloads.length);
        // The provider URI carries the file name in encoded form, so Uri.encode is needed when the
        // name holds spaces or other reserved characters.
        assertTrue(viewer.getData().toString().endsWith(Uri.encode(downloads[0].getName())));
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes read without decoding errors
        // and the text operators stay searchable.
        String pdf = new String(Files.readAllBytes(downloads[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("(Digital door lock DL-100: 50 points a code)"));
    }
}
