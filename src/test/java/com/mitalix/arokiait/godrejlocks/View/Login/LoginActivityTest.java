package com.mitalix.arokiait.godrejlocks.View.Login;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void requestOtpShowsTheOtpField() {
        app.type("memebershipId_et", "9000000001");
        app.tap("submit_btn");
        assertTrue(app.screen().contains("Resend OTP"));
        assertTrue(app.view("password_et").isShown());
    }

    @Test
    public void otpFromTheSmsLogsIn() {
        app.login("9000000001");
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("LT1001"));
    }
}
