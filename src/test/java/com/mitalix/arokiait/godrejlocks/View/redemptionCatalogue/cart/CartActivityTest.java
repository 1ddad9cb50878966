/*
 * Robolectric tests of the redemption cart and checkout as the member with customerId 121. Before
 * opening the catalogue, carted can put rows straight into the backend's cart table; the catalogue
 * is then given time with the shared moments wait. Checkout goes through the address to an OTP
 * that the backend writes into its sms table, read back with lastSms. The tests then check the
 * member's points and the emptied cart, and they also cover removing the last item, the balance
 * and one-product rules, the address form's errors, and an OTP that is refused once 61 seconds
 * have passed.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart;

import android.os.Looper;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.View.Transactions.ListingTransactionActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivityTest.member;
import static com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.RedemptionCatalogueActivityTest.moments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartActivityTest {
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

    /** The member's server cart already holds these products (one each), e.g. from an earlier visit. */
    private void carted(String... catalogueIds) {
        // Each id becomes its own row with quantity 1, so the same id passed twice gives two rows.
        for (String catalogueId : catalogueIds) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("customerId", "121");
            row.put("catalogueId", catalogueId);
            row.put("quantity", "1");
            // The app sees these rows only when it next loads the cart; the balance test adds 305
            // after going back and then reopens the cart.
            app.backend.store.add("cart", row);
        }
    }

    private void openCatalogue() {
        app.dashboard(MEENA);
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_catalogue");
        moments(app);
    }

    private String error(String field) {
        // String.valueOf turns a missing error into the text null, so a field without an error
        // fails the comparison instead of throwing.
        return String.valueOf(((TextView) app.view(field)).getError());
    }

    @Test
    public void changeQuantityCheckoutAndRedeemFromTheDashboard() {
        openCatalogue();
        app.tap("Add to Cart");
        app.tap("badge_counter");
        assertEquals(CartActivity.class, app.current().getClass());
        // One plus takes the quantity from 1 to 2, and 2 × 800 gives the 1600 total checked below.
        app.tap("cart_item_plus");
        assertEquals("Product quantity successfully updated", app.toast());
        assertTrue(app.screen().contains("1600  <total_points>"));
        app.tap("checkout_btn");
        assertTrue(app.screen().contains("14 Residency Road"));
        app.tap("_savedproceedBtn");
        // The OTP is the first six characters of the latest SMS to the member's number.
        app.type("otp_view", app.lastSms(MEENA).substring(0, 6));
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Success !!") && app.screen().contains("Total 1600 points"));
        // 6000 points less the 1600 redeemed leaves 4400.
        assertEquals("4400", member(app, MEENA).get("points"));
        assertTrue(app.backend.store.where("cart", "customerId", "121").isEmpty());

        app.tap("back_success_btn");
        app.tap("my_redemption_ll");
        assertEquals(ListingTransactionActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Pressure cooker 3 L"));
    }

    @Test
    public void removingTheLastProductEmptiesTheCart() {
        carted("305");
        openCatalogue();
        app.tap("badge_counter");
        app.tap("cart_item_remove");
        assertEquals("Product successfully removed from cart", app.toast());
        assertTrue(app.view("empty_view").isShown());
    }

    @Test
    public void checkoutNeedsTheBalanceAndASingleProduct() {
        // Products 304 and 301 together exceed the balance. After one row is removed and 305 is
        // added, the cart again holds two products, which checkout refuses.
        carted("304", "301");
        openCatalogue();
        app.tap("badge_counter");
        app.tap("checkout_btn");
        assertEquals("Sorry! You do not have sufficient redeemable points to redeem this product.", app.toast());
        app.tap("cart_item_remove");
        app.back();
        carted("305");
        app.tap("badge_counter");
        app.tap("checkout_btn");
        assertTrue(app.screen().contains("You can redeem only one product at a time."));
    }

    @Test
    public void addressFieldsAreCheckedAndAnExpiredOtpIsRefused() {
        carted("301");
        openCatalogue();
        app.tap("badge_counter");
        app.tap("checkout_btn");
        app.tap("edit_btn");
        // Each field gets a value that fails its own check, so all the errors show after one tap.
        app.type("saved_name", "");
        app.type("saved_mail", "meena@");
        app.type("saved_mobile", "90000");
        app.type("saved_zip", "5600");
        app.type("saved_address", "");
        // choose with a number picks the row at that index; index 0 makes the form report that no
        // state is chosen, as screen text and not as a field error.
        app.choose("saved_state", "0");
        app.tap("proceedBtn");
        assertEquals("Enter your name", error("saved_name"));
        assertEquals("Enter a valid email address", error("saved_mail"));
        assertEquals("Enter a valid mobile number", error("saved_mobile"));
        assertEquals("Invalid zip code!", error("saved_zip"));
        assertEquals("Address shouldn't be empty !", error("saved_address"));
        assertTrue(app.screen().contains("State is required!"));

        app.back();
        app.type("saved_name", "Meena Iyer");
        app.type("saved_mail", "meena.iyer@mail.example");
        app.type("saved_mobile", MEENA);
        app.type("saved_zip", "411001");
        app.type("saved_address", "5 FC Road");
        app.choose("saved_state", "2");
        // The city is chosen after the state, by index 1.
        app.choose("saved_city", "1");
        app.tap("proceedBtn");
        app.type("otp_view", "000000");
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Invalid OTP !"));

        // The valid OTP is kept before the looper's clock is moved on 61 seconds.
        String otp = app.lastSms(MEENA).substring(0, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.type("otp_view", "000000");
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Invalid OTP !"));
        app.type("otp_view", otp);
        app.tap("submit_redemption");
        // The correct but old OTP is refused, and the points are still 6000.
        assertEquals("6000", member(app, MEENA).get("points"));
        // resend_view sends a new SMS whose OTP is accepted. One product 301 costs 800, so 6000
        // less 800 leaves 5200.
        app.tap("resend_view");
        app.type("otp_view", app.lastSms(MEENA).substring(0, 6));
        app.tap("submit_redemption");
        assertTrue(app.screen().contains("Success !!"));
        assertEquals("5200", member(app, MEENA).get("points"));
    }
}
