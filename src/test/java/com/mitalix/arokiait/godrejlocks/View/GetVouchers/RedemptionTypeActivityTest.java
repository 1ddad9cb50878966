/*
 * Robolectric tests checking that the redemption type chooser sends each of its three options to
 * its own screen, and that back from it returns to the screen that opened it. Before each test,
 * start launches a fresh AppDriver and brings one member to the dashboard, and stop ends the
 * driver afterwards. The tests therefore share no app state.
 */
package com.mitalix.arokiait.godrejlocks.View.GetVouchers;

import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivity;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.RedemptionCatalogueActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedemptionTypeActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        app.dashboard("9000000121");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void eachChoiceOpensItsScreen() {
        // The dashboard tile opens the chooser. Each option is then tapped and undone with one
        // back press, so the next tap starts from the chooser again.
        app.tap("redmption_catalogue_ll");
        app.tap("redemption_type_catalogue");
        assertEquals(RedemptionCatalogueActivity.class, app.current().getClass());
        app.back();
        app.tap("redemption_type_gifts");
        assertEquals(ProductActivity.class, app.current().getClass());
        app.back();
        app.tap("redemption_type_vouchers");
        assertEquals(GetVouchers.class, app.current().getClass());
        // The first back leaves the voucher screen and the second leaves the chooser. The final
        // tap is therefore made from the dashboard's d_redemption_catalogue entry, which must open
        // the same chooser.
        app.back();
        app.back();
        app.tap("d_redemption_catalogue");
        assertEquals(RedemptionTypeActivity.class, app.current().getClass());
    }

    @Test
    public void backGoesToTheDreamGiftItCameFrom() {
        // Opened from the dream gift screen's planner button, the chooser must go back to the
        // dream gift screen rather than to the dashboard.
        app.tap("d_dreamgift");
        app.tap("addPlanner_btn");
        assertEquals(RedemptionTypeActivity.class, app.current().getClass());
        app.back();
        assertEquals(DreamGiftActivity.class, app.current().getClass());
    }
}
