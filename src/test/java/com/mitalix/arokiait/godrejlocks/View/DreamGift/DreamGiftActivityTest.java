/*
 * Tests the dream gift screen against the in-memory backend store: the list, the detail panel,
 * removal, server messages, a zero balance, adding from the catalogue, and redeeming a product to
 * the cart or a voucher for points. Each test calls open, which logs a member in through
 * ContactUsActivityTest.dashboard, adds the catalogue rows the wishlist names and taps the
 * dashboard entry. stop then ends the app. Tests change app.backend.store directly to set up
 * server answers, and read it to check what the app sent.
 */
package com.mitalix.arokiait.godrejlocks.View.DreamGift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.ContactUs.ContactUsActivityTest;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart.CartActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Member 9000000151 plans three dream gifts (seed): a cookware set for 1500 points (his 5000 cover
 * it), a water purifier for 9500 and a fuel e-voucher for 500 (shown as 2500).
 */
@RunWith(RobolectricTestRunner.class)
public class DreamGiftActivityTest {
    /**
     * Set by open. stop dereferences it, so every test must call open first.
     */
    private AppDriver app;

    /**
     * The catalogue part's items that the seed's dream gifts name, where that part's seed is not
     * there (this branch on its own).
     */
    static void catalogue(Store store) {
        // Each row holds id, type, name, image and code, in the order the loop copies them. Ids
        // 303 and 304 are type 1 products, while 402 is a type 4 voucher whose image is a full URL
        // rather than a file name.
        String[][] items = {{"303", "1", "Non-stick cookware set", "kt-103.png", "KT-103"},
                {"304", "1", "Water purifier", "kt-104.png", "KT-104"},
                {"402", "4", "Fuel e-voucher", "https://catalogue.example/UploadFiles/Vouchers/ev-fuel.png", "EV-FUEL"}};
        for (String[] item : items) {
            // Adds a row only when its id is absent, so a store whose seed already holds the item,
            // or a second call, gets no duplicate.
            if (store.find("catalogue", "id", item[0]) == null) {
                // LinkedHashMap keeps the columns in insertion order.
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", item[0]);
                row.put("type", item[1]);
                row.put("name", item[2]);
                row.put("image", item[3]);
                row.put("code", item[4]);
                store.add("catalogue", row);
            }
        }
    }

    private void open(String mobile, String... memberFields) throws Exception {
        // Extra arguments pass on as member field name/value pairs, such as "points", "0".
        // Catalogue rows are added after login and before the tap, so the wishlist request finds
        // them.
        app = ContactUsActivityTest.dashboard(mobile, memberFields);
        catalogue(app.backend.store);
        app.tap("d_dreamgift");
    }

    /** Taps the button with this id in the dream gift list's row. */
    private void tapInRow(int row, int id) {
        // getChildAt counts attached child views, not adapter positions, so a row index matches
        // the list position only while the list is unscrolled. After a scroll, callers compute the
        // index from getChildCount.
        RecyclerView list = (RecyclerView) app.view("d_dreamgift_rv");
        list.getChildAt(row).findViewById(id).performClick();
        // Settles so the click's work finishes before the caller asserts.
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void listShowsEachGiftAndHowFarItIs() throws Exception {
        // From the seed, 5000 points cover the 1500 cookware set, which therefore reads eligible.
        // The 9500 purifier leaves 9500 - 5000 = 4500 needed.
        open("9000000151");
        String screen = app.screen();
        assertTrue(screen.contains("Non-stick cookware set"));
        assertTrue(screen.contains("Points required : 1500"));
        assertTrue(screen.contains("Eligible to redeem"));
        assertTrue(screen.contains("Water purifier"));
        assertTrue(screen.contains("4500 more points needed"));
        ((RecyclerView) app.view("d_dreamgift_rv")).scrollToPosition(2);
        app.settle();
        assertTrue(app.screen().contains("Fuel e-voucher"));
        assertTrue(app.screen().contains("Points required : 2500"));
    }

    /** The member lacks the points: the panel says how many, and redeem sends nothing. */
    @Test
    public void detailShowsWhatIsLeftAndRedeemWaitsForThePoints() throws Exception {
        open("9000000151");
        // Row 1 is the 9500-point water purifier, which the 5000 balance does not reach.
        tapInRow(1, R.id.dream_gift_details_btn);
        assertTrue(app.view("dreamgift_detailLL").isShown());
        assertTrue(app.screen().contains("You need 4500 more points to redeem this product."));
        assertTrue(app.screen().contains("Points required: 9500"));
        assertTrue(app.view("table_layout").isShown());
        assertFalse(app.view("redeem_btn").isEnabled());
        // The button is disabled, so the tap changes nothing and no dialog opens.
        app.tap("redeem_btn");
        assertTrue(app.view("dreamgift_detailLL").isShown());
        assertEquals(null, app.dialog());

        // Back first closes the detail panel, leaving the activity on its list.
        app.back();
        assertTrue(app.view("d_dreamgift_rv").isShown());
        assertEquals(DreamGiftActivity.class, app.current().getClass());
    }

    @Test
    public void removeTakesGiftsOffTheList() throws Exception {
        open("9000000151");
        // Tapping by label removes the first gift listed, the cookware set, which leaves 2 of the
        // 3 wishlist rows for customer 151.
        app.tap("Remove");
        assertEquals("Dream gift removed successfully.", app.toast());
        assertFalse(app.screen().contains("Non-stick cookware set"));
        assertEquals(2, app.backend.store.where("wishlist", "customerId", "151").size());
        app.tap("Remove");
        // Two more removals empty the list. The app then stores "false" for IS_PLANNER_ADDED, and
        // the store holds no wishlist rows.
        app.tap("Remove");
        assertTrue(app.screen().contains("Your redemption wishlist is empty."));
        assertEquals("false", AppController.getInstance().sharedRetrive(app.current(), "IS_PLANNER_ADDED"));
        assertTrue(app.backend.store.where("wishlist", "customerId", "151").isEmpty());
    }

    /** A dream gift withdrawn from the catalogue, then no dream gift at all: the codes' messages. */
    @Test
    public void serverCodesShowTheirMessages() throws Exception {
        open("9000000151");
        // Returns to the dashboard so reopening refetches the list after the store change.
        app.back();
        // Without catalogue item 304, the wishlist names a missing product, and the not-available
        // message replaces the list.
        app.backend.store.rows("catalogue").remove(app.backend.store.find("catalogue", "id", "304"));
        app.tap("d_dreamgift");
        assertTrue(app.screen().contains("Sorry, your redemption wishlist product is not availble."));
        assertFalse(app.view("d_dreamgift_rv").isShown());
        app.back();
        // With the wishlist cleared, the empty message shows instead.
        app.backend.store.rows("wishlist").clear();
        app.tap("d_dreamgift");
        assertTrue(app.screen().contains("Your redemption wishlist is empty."));
    }

    @Test
    public void zeroBalanceShowsOnlyTheZeroText() throws Exception {
        // Setting points to 0 gives the zero-balance case, where neither the list nor the
        // empty-planner host is shown.
        open("9000000151", "points", "0");
        assertTrue(app.screen().contains("You have no points yet."));
        assertFalse(app.view("d_dreamgift_rv").isShown());
        assertEquals(View.GONE, app.view("empty_planner_host").getVisibility());
    }

    // The catalogue part's operations (catalogue list and item, server cart, voucher redemption)
    // carry the jobs below.

    @Test
    public void addFromTheCatalogueShowsInTheWishlist() throws Exception {
        // Member 9000000001 is customer 101 in the store and starts with an empty wishlist.
        open("9000000001");
        assertTrue(app.screen().contains("Your redemption wishlist is empty."));
        app.tap("addPlanner_btn");
        app.tap("redemption_type_catalogue");
        app.tap("points_range_button");
        app.tap("point_25000");
        app.tap("Add to Dream Gift");
        // Submitting before a date is picked is refused with a toast.
        app.tap("submit_date");
        assertEquals("Please select expected date", app.toast());
        app.tap("date_txt");
        // The picked 30/06/2027 reaches the store as 2027-06-30.
        app.date("30/06/2027");
        app.tap("submit_date");
        assertEquals("Product has been added to your Redemption Planner.", app.toast());
        Map<String, String> wish = app.backend.store.find("wishlist", "customerId", "101");
        assertEquals("2027-06-30", wish.get("expectedDate"));

        app.tap("Go to Dream Gift");
        assertEquals(DreamGiftActivity.class, app.current().getClass());
        // The product name is looked up through the id the wishlist row holds, so the check does
        // not depend on which item the 25000 range listed.
        assertTrue(app.screen().contains(app.backend.store.find("catalogue", "id", wish.get("catalogueId")).get("name")));
    }

    @Test
    public void redeemedProductGoesToTheCart() throws Exception {
        open("9000000151");
        // Row 0 is the 1500-point cookware set, within the 5000 balance.
        tapInRow(0, R.id.dream_gift_details_btn);
        assertTrue(app.screen().contains("Congratulations! You are eligible to redeem your dream gift product."));
        app.tap("redeem_btn");
        // Redeeming a type 1 product opens the cart and writes a server cart row for item 303.
        assertEquals(CartActivity.class, app.current().getClass());
        assertEquals("303", app.backend.store.find("cart", "customerId", "151").get("catalogueId"));
    }

    @Test
    public void redeemedVoucherTakesItsPoints() throws Exception {
        open("9000000151");
        ((RecyclerView) app.view("d_dreamgift_rv")).scrollToPosition(2);
        app.settle();
        // After scrolling to position 2, the last attached child is the voucher row, and its own
        // redeem button is tapped.
        tapInRow(((RecyclerView) app.view("d_dreamgift_rv")).getChildCount() - 1, R.id.dream_gift_redeem_btn);
        assertTrue(app.screen().contains("Are you sure you want to redeem this voucher?"));
        // The first OK confirms the redemption and the second closes the success message.
        app.tap("textOk");
        assertTrue(app.screen().contains("Your voucher has been redeemed successfully."));
        app.tap("textOk");
        // The balance drops by the voucher's 500 points, not the 2500 shown: 5000 - 500 = 4500.
        assertEquals("4500", app.backend.store.find("member", "customerId", "151").get("points"));
        assertEquals("402", app.backend.store.find("redemption", "customerId", "151").get("catalogueId"));
    }

    /** Without a verified address the redemption stops at the address proof message, whose tap dials. */
    @Test
    public void unverifiedAddressAsksForTheProof() throws Exception {
        // With addressVerified set to false, redeeming stops at the proof message.
        open("9000000151", "addressVerified", "false");
        tapInRow(0, R.id.dream_gift_details_btn);
        app.tap("redeem_btn");
        assertTrue(app.screen().contains("Please submit your address proof."));
        app.tap("textDialog");
        // The tap on the message starts a dial intent, captured as a tel: URI.
        assertEquals("tel:5550100100", app.external.get(app.external.size() - 1).getDataString());
        // The redemption never reached the cart.
        assertTrue(app.backend.store.where("cart", "customerId", "151").isEmpty());
    }
}
