/*
 * Tests e-voucher redemption for member 9000000121 (customer 121): a typed amount from the
 * details, a listed price from a row, the amount checks and monthly limit, and making a voucher
 * the dream gift. Member rows are read and changed through ProductActivityTest.member. Some tests
 * change them before logging in so that the app loads the new values. Each test starts from a
 * fresh launch and ends with stop.
 */
package com.mitalix.arokiait.godrejlocks.View.GetVouchers;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivityTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetVouchersTest {
    private static final String MEENA = "9000000121";
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Both taps start from the dashboard, so a caller must be on it.
     */
    private void openVouchers() {
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_vouchers");
    }

    private Map<String, String> redemption() {
        // The first redemption row for customer 121.
        return app.backend.store.find("redemption", "customerId", "121");
    }

    @Test
    public void redeemATypedAmountFromTheDetails() {
        app.dashboard(MEENA);
        openVouchers();
        assertEquals(GetVouchers.class, app.current().getClass());
        assertTrue(app.screen().contains("Shopping e-voucher") && app.screen().contains("Fuel e-voucher"));
        app.tap("Shopping e-voucher");
        assertTrue(app.screen().contains("INR 100 - INR 5000"));
        app.tap("tc_tv");
        assertTrue(app.screen().contains("Valid for one year"));
        // The balance of 6000 less the 1500 typed here gives the 4500 checked below.
        app.type("mng_amount_fld", "1500");
        app.tap("mng_redeem_btn");
        // The first OK confirms the redemption. The second closes the success message and returns
        // to the dashboard.
        app.tap("textOk");
        assertTrue(app.screen().contains("Your voucher has been redeemed successfully."));
        app.tap("textOk");
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertEquals("4500", member(app, MEENA).get("points"));
        // Type 4 marks a voucher redemption, and its number starts with "EV".
        assertEquals("4", redemption().get("type"));
        assertTrue(redemption().get("voucherNumber").startsWith("EV"));
        app.tap("my_redemption_ll");
        assertTrue(app.screen().contains("Shopping e-voucher"));
    }

    @Test
    public void redeemAListedPriceFromARowUnlessTheServerRefuses() {
        app.dashboard(MEENA);
        openVouchers();
        // The first row redeems its listed price of 100 points: 6000 - 100 = 5900.
        app.tap("voucher_row_redeem_btn");
        app.tap("textOk");
        app.tap("textOk");
        assertEquals("5900", member(app, MEENA).get("points"));
        assertEquals("100", redemption().get("points"));

        // With the balance at 50, below the row's 100, the server refuses, and the points stay
        // unchanged.
        member(app, MEENA).put("points", "50");
        openVouchers();
        app.tap("voucher_row_redeem_btn");
        app.tap("textOk");
        assertEquals("Redemption failed. Please try again later.", app.toast());
        assertEquals("50", member(app, MEENA).get("points"));
    }

    @Test
    public void amountChecksThenTheMonthlyLimit() {
        // The limit is set before login, so an amount that passes every check then meets the
        // monthly limit.
        member(app, MEENA).put("voucherLimit", "1");
        app.dashboard(MEENA);
        openVouchers();
        app.tap("Shopping e-voucher");
        app.tap("mng_redeem_btn");
        // Each tap stops at the first failing check: an empty amount, then one under the minimum,
        // then one above the range.
        assertEquals("Enter amount", app.toast());
        app.type("mng_amount_fld", "150");
        app.tap("mng_redeem_btn");
        assertEquals("Amount should be greater than 200", app.toast());
        app.type("mng_amount_fld", "5500");
        app.tap("mng_redeem_btn");
        assertEquals("Enter an amount within the voucher range: INR 100 - INR 5000", app.toast());
        // Typing 7000, with no tap, changes the button's label; screen() shows the view id in
        // angle brackets after the text.
        app.type("mng_amount_fld", "7000");
        assertTrue(app.screen().contains("Add to Dream Gift  <mng_redeem_btn>"));
        app.type("mng_amount_fld", "1500");
        app.tap("mng_redeem_btn");
        assertTrue(app.screen().contains("You have exceeded the monthly redemption limit for e-vouchers."));
    }

    @Test
    public void aVoucherBecomesTheDreamGiftFromARowOrFromTheDetails() {
        // A 1000-point balance sets up the dream gift cases on both the row and the details.
        member(app, MEENA).put("points", "1000");
        app.dashboard(MEENA);
        openVouchers();
        app.tap("voucher_row_dreamgift_btn");
        app.tap("textOk");
        assertEquals("This voucher is in your Dream Gift.", app.toast());
        // After confirming, the app returns to the dashboard.
        assertEquals(DashboardActivity.class, app.current().getClass());

        openVouchers();
        app.tap("voucher_row_redeem_btn");
        // A voucher that is already the dream gift cannot be redeemed from its row.
        assertTrue(app.screen().contains("This voucher is your Dream Gift. Please redeem it from Dream Gift."));
        app.tap("OK");
        app.tap("Fuel e-voucher");
        // The fuel voucher's amount is picked from a spinner rather than typed.
        app.choose("mng_price_spinner", "2000");
        app.tap("Add to Dream Gift");
        app.tap("textOk");
        assertEquals("Added to your Dream Gift.", app.toast());
        assertEquals(2, app.backend.store.where("wishlist", "customerId", "121").size());
        // The second wishlist row is the fuel voucher, stored with the 2000 picked as its cash
        // value.
        assertEquals("2000", app.backend.store.where("wishlist", "customerId", "121").get(1).get("cashValue"));
    }
}
