/*
 * Checks that the terms screen shows the server's text: the web view's last loadDataWithBaseURL
 * call, read through Robolectric's shadow, must hold the seeded terms sentence.
 */
package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.webkit.WebView;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionTest {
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
    public void termsShowTheServersText() {
        app.dashboard("9000000001");
        app.tap("d_termsConditions");
        WebView terms = (WebView) app.view("terms_webview");
        // Only the data argument is checked, not the base URL or MIME type.
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Points are credited for genuine product codes only."));
    }
}
