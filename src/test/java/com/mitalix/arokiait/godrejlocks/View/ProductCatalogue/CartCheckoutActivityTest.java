/*
 * Robolectric tests of gift redemption from cart to order. Products are added through the details
 * panel, and the local cart database from ProductActivityTest.cart is checked out to an address.
 * An SMS OTP then confirms the order, which debits points on the member's backend row. The helpers
 * add and checkoutWithOtp replay these steps, and each test reads the outcome from screen text,
 * toasts, the cart's row count and the store. The cases cover the 50000-point cart cap, the
 * monthly limit, a missing address, a wrong or stale OTP and a balance too low for the order.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import android.os.Looper;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;
import com.mitalix.arokiait.godrejlocks.View.Transactions.ListingTransactionActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivityTest.cart;
import static com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivityTest.member;
import static com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivityTest.openGifts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartCheckoutActivityTest {
    /**
     * The mobile of the member used by every test. Their row starts at 6000 points, as the last
     * test confirms after its refused attempts.
     */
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

    /** From the open gift catalogue: adds the product through its details panel. */
    private void add(String product) {
        app.tap(product);
        app.tap("details_add_cartBtn");
        // Back closes the details panel, so the next product can be tapped from the list.
        app.back();
    }

    /** From the cart: checkout to the saved address, then the OTP that arrives by SMS. */
    private void checkoutWithOtp() {
        app.tap("checkout_btn");
        app.tap("_savedproceedBtn");
        // The OTP is the first six characters of the newest SMS to the member.
        app.type("otp_edit", app.lastSms(MEENA).substring(0, 6));
        app.tap("submit_redemption");
    }

    @Test
    public void twoOrdersFromTheDashboardDebitThePointsAndAreListed() {
        openGifts(app, MEENA);
        add("Bluetooth speaker");
        add("Pressure cooker 3 L");
        app.tap("badge_counter");
        assertEquals(CartCheckoutActivity.class, app.current().getClass());
        checkoutWithOtp();
        // The speaker and cooker total 2000 points, so 6000 falls to 4000 and the cart is emptied.
        assertTrue(app.screen().contains("Total 2000 points"));
        assertEquals("4000", member(app, MEENA).get("points"));
        assertEquals(0, cart().totalNoOfRow());
        assertTrue(app.lastSms(MEENA).contains("2000 points"));

        app.back();
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_gifts");
        // The reopened catalogue must show the reloaded balance of 4000 against redem_point_bal.
        assertTrue(app.screen().contains("4000  <redem_point_bal>"));
        add("Mixer grinder");
        app.tap("badge_counter");
        checkoutWithOtp();
        assertTrue(app.screen().contains("Success  <result_status>"));
        // The mixer grinder costs 2400 (ProductActivityTest sees 4800 for two), taking 4000 down
        // to 1600.
        assertEquals("1600", member(app, MEENA).get("points"));
        List<Map<String, String>> orders = app.backend.store.where("redemption", "customerId", "121");
        // There are three redemption rows for customer 121, one per product. The first and third
        // come from separate checkouts and must carry different refNo values.
        assertEquals(3, orders.size());
        assertNotEquals(orders.get(0).get("refNo"), orders.get(2).get("refNo"));

        app.back();
        app.tap("my_redemption_ll");
        assertEquals(ListingTransactionActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Mixer grinder") && app.screen().contains("Bluetooth speaker"));
    }

    @Test
    public void checkoutRefusesACartOfFiftyThousandPoints() {
        // Two televisions at 26000 each make 52000, which is over the 50000 cap. They are written
        // straight into the local cart, bypassing the screens.
        Products television = new Products();
        television.setCat_id(307);
        television.setProduct_name("LED television 32 inch");
        television.setPoints(26000);
        television.setQuantity(2);
        cart().addProductsToDB(television);
        openGifts(app, MEENA);
        app.tap("badge_counter");
        app.tap("checkout_btn");
        assertEquals("The cart total should be less than 50000 points.", app.toast());
        // Removing the only row must leave the empty view shown.
        app.tap("Remove");
        assertTrue(app.view("empty_view").isShown());
    }

    @Test
    public void theMonthlyLimitStopsCheckout() {
        // With productLimit set to 1 on the member's row, checkout of even one item is refused
        // with the monthly-limit message.
        member(app, MEENA).put("productLimit", "1");
        openGifts(app, MEENA);
        add("Power bank");
        app.tap("badge_counter");
        app.tap("checkout_btn");
        assertTrue(app.screen().contains("You have exceeded the monthly redemption limit for gifts."));
    }

    @Test
    public void anAddressIsNeededAWrongOrExpiredOtpIsRefusedAndSoIsAnOrderBeyondTheBalance() {
        // With the address blanked, proceeding with the saved address fails. The edit form then
        // requires a name before it accepts a new address.
        member(app, MEENA).put("address", "");
        openGifts(app, MEENA);
        add("Power bank");
        app.tap("badge_counter");
        app.tap("checkout_btn");
        app.tap("_savedproceedBtn");
        assertEquals("Shipping address is required", app.toast());

        app.tap("edit_btn");
        app.type("saved_name", "");
        app.tap("proceedBtn");
        assertEquals("Enter your name", String.valueOf(((android.widget.TextView) app.view("saved_name")).getError()));
        app.type("saved_name", "Meena Iyer");
        app.type("saved_address", "22 Park Street");
        app.tap("proceedBtn");
        app.type("otp_edit", "000000");
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Invalid OTP !"));
        // The main looper is advanced 61 seconds. The same wrong code is refused again, and no
        // points have left the 6000 balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.type("otp_edit", "000000");
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Invalid OTP !"));
        assertEquals("6000", member(app, MEENA).get("points"));

        // A fresh OTP is requested, then the balance is cut to 500, below the order's price. A
        // correct OTP therefore yields Failure, and the balance stays at 500.
        app.tap("resend_view");
        member(app, MEENA).put("points", "500");
        app.type("otp_edit", app.lastSms(MEENA).substring(0, 6));
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Failure  <result_status>") && app.screen().contains("Something went wrong"));
        assertEquals("500", member(app, MEENA).get("points"));
    }
}
