/*
 * Checks the refer-and-earn screen opened from the dashboard drawer. It shows the seeded member's
 * referral code, and the share button launches a chooser that wraps a send intent whose text
 * starts with that code.
 */
package com.mitalix.arokiait.godrejlocks.View.ReferEarn;

import android.content.Intent;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnActivityTest {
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
    public void referralCodeIsShownAndShared() {
        app.dashboard("9000000001");
        app.tap("d_refer_earn");
        assertEquals("RAVI1001", ((TextView) app.view("referral_code_tv")).getText().toString());
        app.tap("refer_share_btn");
        // app.external records launched intents, so the last one is the chooser from this tap. The
        // real share intent travels in its EXTRA_INTENT.
        Intent chooser = app.external.get(app.external.size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Referral Code is : RAVI1001"));
    }
}
