/*
 * Robolectric tests of the offers screen opened from the dashboard tile. Only running promotions
 * are listed, and a promotion's detail shows claim, reserve, unreserve or comment controls
 * depending on the promotion and on what the member has already done. Each action is checked
 * twice: by its toast, and by rows in the store's promotionAction table narrowed to customer 101
 * through actions.
 */
package com.mitalix.arokiait.godrejlocks.View.HistoryNotification;

import android.view.View;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OffersandPromotionActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
        app.dashboard("9000000001");
        app.tap("d_offers");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private boolean shown(String idName) {
        return app.view(idName).getVisibility() == View.VISIBLE;
    }

    /**
     * Rows with the given action, narrowed to customerId 101 so that other customers' rows in the
     * store do not change the counts. removeIf edits the list returned by where in place, so that
     * list must be mutable.
     */
    private List<Map<String, String>> actions(String action) {
        List<Map<String, String>> rows = app.backend.store.where("promotionAction", "action", action);
        rows.removeIf(row -> !row.get("customerId").equals("101"));
        return rows;
    }

    @Test
    public void offersListTheRunningPromotionsAndAClaimIsStoredOnce() {
        assertEquals(OffersandPromotionActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Carpenters' meet"));
        // Summer contest must be absent, so promotions that are not running are filtered out of
        // the list.
        assertFalse(app.screen().contains("Summer contest"));
        app.tap("Festive double points");
        assertTrue(app.screen().contains("Claim once per member."));
        assertTrue(shown("promo_claim"));
        assertFalse(shown("promo_reserve"));
        app.tap("promo_claim");
        assertEquals("Your claim is registered", app.toast());
        // One tap gives exactly one claim row. Reopening the promotion must then hide promo_claim,
        // which is what stops a second claim from being stored.
        assertEquals(1, actions("claim").size());
        app.tap("Festive double points");
        assertFalse(shown("promo_claim"));
    }

    @Test
    public void reservationIsKeptUntilCancelledAndACommentNeedsItsText() {
        app.tap("Carpenters' meet");
        assertFalse(shown("promo_comment_et"));
        app.tap("promo_reserve");
        assertEquals("Your reservation is confirmed", app.toast());
        app.tap("Carpenters' meet");
        assertFalse(shown("promo_reserve"));
        app.tap("promo_unreserve");
        assertEquals("Your reservation is cancelled", app.toast());
        // Cancelling must remove the reserve row itself; no reserve row for the customer may
        // remain.
        assertTrue(actions("reserve").isEmpty());

        app.tap("Festive double points");
        app.tap("promo_comment_send");
        // An empty comment sets an error on the field and stores nothing.
        assertEquals("Please enter your comment", String.valueOf(((TextView) app.view("promo_comment_et")).getError()));
        assertTrue(actions("comment").isEmpty());
        app.type("promo_comment_et", "Does it count for <b>old</b> codes?");
        app.tap("promo_comment_send");
        assertEquals("Thank you for your comment", app.toast());
        // The stored text has its angle brackets dropped, so the input's bold tags around "old"
        // come back as "bold/b".
        assertEquals("Does it count for bold/b codes?", actions("comment").get(0).get("comments"));
    }
}
