/*
 * Robolectric tests of the redemption catalogue as the member with customerId 121. Before each
 * test it is opened from the dashboard and given time with moments, so its first page has loaded.
 * The product count comes from the grid's adapter, and names and their order are searched for in
 * the screen text. The tests cover paging and search, category and points-range filters with
 * sorting, the server cart, a dream gift with a date, and adding from the product details page.
 * The height qualifier makes the screen tall enough for the grid's end to be in sight.
 */
package com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.cart.CartActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall phone, so that a page of the grid shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RedemptionCatalogueActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        app.dashboard("9000000121");
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_catalogue");
        moments(app);
    }

    /** A moment passes with the screen untouched (the catalogue loads its first page 300 ms after its categories). */
    public static void moments(AppDriver app) {
        // One second of main-looper time covers the 300 ms delay, and settle then waits for the
        // background calls that the delay started; CartActivityTest reuses this method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    private int products() {
        // Counts the adapter's items, not the rows drawn, so every loaded page counts.
        return ((RecyclerView) app.view("productRecycler")).getAdapter().getItemCount();
    }

    @Test
    public void pagesAndSearch() {
        assertEquals(RedemptionCatalogueActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Redeemable Points 6000"));
        // Pages of 10: the grid's end is in sight, so page 2 follows page 1.
        assertEquals(12, products());
        app.type("searchFilter", "drill");
        app.enter("searchFilter");
        moments(app);
        // The search replaces the grid's contents: the 12 products drop to the single match.
        assertEquals(1, products());
        assertTrue(app.screen().contains("Cordless drill"));
        app.type("searchFilter", "sofa");
        app.enter("searchFilter");
        // A search with no match shows error_text.
        assertTrue(app.view("error_text").isShown());
    }

    @Test
    public void categoryPointsRangeAndSort() {
        app.tap("category_button");
        app.tap("Tools");
        assertEquals(4, products());
        app.tap("points_range_button");
        app.tap("point_0_1000");
        // The 0 to 1000 range keeps one of the four Tools products.
        assertEquals(1, products());
        assertTrue(app.screen().contains("Tool kit"));
        // allPoint clears the range, so both sort orders below apply to all four products again.
        app.tap("allPoint");
        app.tap("Low to High");
        String screen = app.screen();
        // Order is judged by where each name first occurs in the screen text, which lists views in
        // tree order.
        assertTrue(screen.indexOf("Tool kit") < screen.indexOf("Folding workbench") && screen.indexOf("Cordless drill") < screen.indexOf("Laser level"));
        app.tap("High to Low");
        screen = app.screen();
        assertTrue(screen.indexOf("Laser level") < screen.indexOf("Cordless drill") && screen.indexOf("Folding workbench") < screen.indexOf("Tool kit"));
    }

    @Test
    public void addToTheServerCartAndOpenIt() {
        app.tap("Add to Cart");
        assertEquals("Added to cart.", app.toast());
        // screen() writes a text view with an id as its text followed by two spaces and the id
        // name in angle brackets, so this is badge_counter showing 1.
        assertTrue(app.screen().contains("1  <badge_counter>"));
        Map<String, String> row = app.backend.store.find("cart", "customerId", "121");
        // The first Add to Cart on the page adds product 301, and the cart row is stored on the
        // server.
        assertEquals("301", row.get("catalogueId"));
        app.tap("badge_counter");
        assertEquals(CartActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Pressure cooker 3 L"));
    }

    @Test
    public void aDearerProductBecomesTheDreamGiftWithADateThenLeadsToIt() {
        app.tap("category_button");
        app.tap("Electronics");
        app.tap("Add to Dream Gift");
        app.tap("submit_date");
        // Submitting without a date is refused with a toast. The date is then entered as
        // day/month/year and stored as year-month-day.
        assertEquals("Please select expected date", app.toast());
        app.tap("date_txt");
        app.date("01/12/2030");
        app.tap("submit_date");
        Map<String, String> wish = app.backend.store.find("wishlist", "customerId", "121");
        assertEquals("307", wish.get("catalogueId"));
        assertEquals("2030-12-01", wish.get("expectedDate"));
        app.tap("category_button");
        app.tap("Electronics");
        // Once the product is the dream gift, its button reads Go to Dream Gift.
        app.tap("Go to Dream Gift");
        assertEquals(DreamGiftActivity.class, app.current().getClass());
    }

    @Test
    public void productDetailsAddToTheCart() {
        app.tap("Smart watch");
        assertEquals(ProductDetailsActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Fitness tracking watch"));
        app.tap("details_action_btn");
        assertEquals("Added to cart.", app.toast());
        assertEquals("306", app.backend.store.find("cart", "customerId", "121").get("catalogueId"));
    }
}
