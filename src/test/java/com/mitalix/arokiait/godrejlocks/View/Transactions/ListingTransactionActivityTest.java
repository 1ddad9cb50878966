/*
 * Drives the transaction lists opened from the dashboard drawer: earnings with a date range
 * filter, and redemptions whose rows open product or voucher details. Each test logs a seeded
 * member in and opens one list. It then reads the screen text and the visible views. One test
 * points the client at an unreachable port while a row is tapped.
 */
package com.mitalix.arokiait.godrejlocks.View.Transactions;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListingTransactionActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    /** Logs the member in and opens the list from the drawer's item. */
    private void open(String mobile, String item) {
        app.dashboard(mobile);
        app.tap(item);
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void myEarningsListThePointsEarned() {
        open("9000000001", "d_myearning");
        assertEquals(ListingTransactionActivity.class, app.current().getClass());
        // The member's two seeded rewards are both listed.
        assertTrue(app.screen().contains("Points : 250"));
        assertTrue(app.screen().contains("Points : 120"));
    }

    @Test
    public void dateFilterNarrowsTheListAndChecksTheRange() {
        open("9000000001", "d_myearning");
        // Filtering with no range picked is refused with a toast.
        app.tap("check_img");
        assertEquals("Please select date range", app.toast());
        // A one-month range keeps only the reward dated inside it.
        app.tap("fromdate_tv");
        app.date("01/11/2026");
        app.tap("todate_tv");
        app.date("30/11/2026");
        app.tap("check_img");
        assertTrue(app.screen().contains("Points : 120"));
        assertFalse(app.screen().contains("Points : 250"));
        // A from date after the to date is refused. The from date shown is still the earlier one.
        app.tap("fromdate_tv");
        app.date("01/12/2026");
        assertEquals("From Date shouldn't be greater than To Date", app.toast());
        assertEquals("01/11/2026", app.screen().split("\n")[0].trim().split("\\s+")[0]);
    }

    @Test
    public void noEarningsShowsTheEmptyText() {
        // The rewards are cleared before the list opens, so it loads empty and shows the error
        // text.
        app.backend.store.rows("reward").clear();
        open("9000000001", "d_myearning");
        assertTrue(app.view("error_tv").isShown());
    }

    @Test
    public void myRedemptionsOpenTheProductAndTheVoucherDetails() {
        open("9000000141", "d_myredemption");
        assertTrue(app.screen().contains("Pressure cooker 3 L") && app.screen().contains("Fuel e-voucher"));
        // A product row opens its details pane, with the code and quantity. A voucher row opens
        // the voucher pane, and its terms are shown by tapping tc_tv.
        app.tap("Pressure cooker 3 L");
        assertTrue(app.view("planner_details_host").isShown());
        assertTrue(app.screen().contains("Product Code : KT-101") && app.screen().contains("Quantity :2"));
        app.back();
        app.tap("Fuel e-voucher");
        assertTrue(app.view("voucher_details_host").isShown());
        assertTrue(app.screen().contains(" : Fuel e-voucher") && app.screen().contains("2026-12-02"));
        app.tap("tc_tv");
        assertTrue(app.screen().contains("Valid for six months"));
    }

    @Test
    public void detailsThatFailToLoadLeaveTheList() {
        open("9000000141", "d_myredemption");
        // the server can't be reached when the row is tapped
        String port = System.getProperty(net.ExampleHosts.PORT_PROPERTY);
        System.setProperty(net.ExampleHosts.PORT_PROPERTY, "1");
        try {
            app.tap("Pressure cooker 3 L");
        } finally {
            System.setProperty(net.ExampleHosts.PORT_PROPERTY, port);
        }
        // The failed load leaves no dialog open. It shows the failure text and keeps the list
        // visible.
        assertNull(app.dialog());
        assertTrue(app.screen().contains("Something went wrong, please try again later."));
        assertTrue(app.view("my_earning_rv").isShown());
    }
}
