package com.mitalix.arokiait.godrejlocks.View.Transactions;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListingTransactionActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch().login("9000000001");
        app.tap("close_btnDialog");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void myEarningsListThePointsEarned() {
        app.tap("d_myearning");
        assertEquals(ListingTransactionActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Points : 250"));
        assertTrue(app.screen().contains("Points : 120"));
    }

    @Test
    public void dateFilterNarrowsTheListAndChecksTheRange() {
        app.tap("d_myearning");
        app.tap("check_img");
        assertEquals("Please select date range", app.toast());
        app.tap("fromdate_tv");
        app.date("01/11/2026");
        app.tap("todate_tv");
        app.date("30/11/2026");
        app.tap("check_img");
        assertTrue(app.screen().contains("Points : 120"));
        assertFalse(app.screen().contains("Points : 250"));
        app.tap("fromdate_tv");
        app.date("01/12/2026");
        assertEquals("From Date shouldn't be greater than To Date", app.toast());
        assertEquals("01/11/2026", app.screen().split("\n")[0].trim().split("\\s+")[0]);
    }

    @Test
    public void noEarningsShowsTheEmptyText() {
        app.backend.store.rows("reward").clear();
        app.tap("d_myearning");
        assertTrue(app.view("error_tv").isShown());
    }
}
