/*
 * Robolectric tests of the gift catalogue, plus static helpers that the checkout tests import.
 * cart opens the local cart database singleton, and openGifts goes from the dashboard to the
 * catalogue. member returns the backend row that tests change mid-flow to alter the balance or
 * status. The tests cover category filtering, quantity changes bounded by the balance, the
 * verification and address-proof checks before adding, and a gift too dear for the balance saved
 * as the dream gift.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tall phone, so that a category's products all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProductActivityTest {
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
     * This is the same singleton the app reads and writes, so rows added here show in the app's
     * cart, as the checkout cap test relies on.
     */
    public static ProductCatalogoue_DBHelper cart() {
        return ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in and opens the gift catalogue from the dashboard's redemption tile. */
    static void openGifts(AppDriver app, String mobile) {
        app.dashboard(mobile);
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_gifts");
    }

    /**
     * Tests put values into the returned map to change the member's data before the app next reads
     * it.
     */
    public static Map<String, String> member(AppDriver app, String mobile) {
        return app.backend.store.find("member", "mobile", mobile);
    }

    /**
     * Counts adapter items rather than laid-out views, so the result does not depend on scrolling.
     */
    private int rows() {
        return ((RecyclerView) app.view("productRecycler")).getAdapter().getItemCount();
    }

    @Test
    public void browseAndFilterByCategory() {
        openGifts(app, "9000000121");
        assertEquals(ProductActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("6000") && app.screen().contains("Tools") && app.screen().contains("Pressure cooker 3 L"));
        // The unfiltered count is saved so that back from the Electronics filter, which lists 4
        // items, can be checked to restore it.
        int overview = rows();
        app.tap("Electronics");
        assertEquals(4, rows());
        assertTrue(app.screen().contains("Bluetooth speaker"));
        app.back();
        assertEquals(overview, rows());
    }

    @Test
    public void addToCartAndChangeQuantityWithinTheBalance() {
        openGifts(app, "9000000121");
        app.tap("Mixer grinder");
        app.tap("details_add_cartBtn");
        assertEquals("Mixer grinder has been added to cart !", app.toast());
        app.tap("plus_btn");
        // Product 302 is the mixer grinder. Two at 2400 make 4800 of the 6000 balance, so a third
        // (7200) is refused and the quantity stays at 2.
        assertEquals(2, cart().getProductQuanity(302));
        assertEquals(4800, (int) cart().getUsersTotalCartAmnt());
        app.tap("plus_btn");
        assertEquals("Sorry! You do not have sufficient redeemable points to redeem this product.", app.toast());
        assertEquals(2, cart().getProductQuanity(302));
        app.tap("minus_btn");
        assertEquals(1, cart().getProductQuanity(302));
        assertTrue(app.screen().contains("1  <badge_counter>"));
    }

    @Test
    public void addingNeedsVerificationThenAddressProof() {
        app.dashboard("9000000121");
        // verifiedStatus 2 blocks adding with a pending message. After it is set to 1,
        // addressVerified false blocks adding with an address-proof request. Neither case writes a
        // cart row.
        member(app, "9000000121").put("verifiedStatus", "2");
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_gifts");
        app.tap("Pressure cooker 3 L");
        app.tap("details_add_cartBtn");
        assertTrue(app.screen().contains("Your verification is pending"));
        app.back();
        member(app, "9000000121").put("verifiedStatus", "1");
        member(app, "9000000121").put("addressVerified", "false");
        // A second back press is needed before the product can be tapped again.
        app.back();
        app.tap("Pressure cooker 3 L");
        app.tap("details_add_cartBtn");
        assertTrue(app.screen().contains("Please submit your address proof"));
        assertEquals(0, cart().totalNoOfRow());
    }

    @Test
    public void aGiftBeyondTheBalanceBecomesTheDreamGift() {
        openGifts(app, "9000000121");
        app.tap("Electronics");
        app.tap("LED television 32 inch");
        app.tap("Add to Dream Gift");
        assertEquals("Product has been added to your Redemption Planner.", app.toast());
        // The wishlist row for customer 121 holds catalogueId 307, the same id the checkout test
        // gives the television.
        assertEquals("307", app.backend.store.find("wishlist", "customerId", "121").get("catalogueId"));
    }
}
