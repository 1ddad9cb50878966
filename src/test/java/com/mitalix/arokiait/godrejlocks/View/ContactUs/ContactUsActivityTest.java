/*
 * Contact-us tests. A helper launches the app, edits the member's backend row and logs in. The
 * tests check the helpline card with its dial intents, the member's ticket list, and what shows
 * when a member has neither tickets nor an executive.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private AppDriver app;

    /** Launches the app, sets these member fields (name, value pairs), logs in with this mobile and
     *  closes the dashboard's promotion popup. */
    public static AppDriver dashboard(String mobile, String... memberFields) throws Exception {
        AppDriver app = new AppDriver().launch();
        // Fields come in name, value pairs, so i steps by two. An odd count leaves the last name
        // without a value, and the index past the end throws.
        for (int i = 0; i < memberFields.length; i += 2) {
            app.backend.store.find("member", "mobile", mobile).put(memberFields[i], memberFields[i + 1]);
        }
        app.login(mobile);
        // Not every member gets a promotion popup, so the close button is tapped only when the
        // screen shows it.
        if (app.screen().contains("<close_btnDialog>")) {
            app.tap("close_btnDialog");
        }
        return app;
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void helplineShowsTheExecutiveAndDials() throws Exception {
        app = dashboard("9000000151");
        app.tap("dhelpline_cv");
        assertTrue(app.screen().contains("Prakash Nair"));
        assertTrue(app.screen().contains("+919800000011"));
        app.tap("bde_layout");
        // app.external records intents that leave the app, so its last entry is the dial just
        // made: first the executive's number, then the general helpline.
        assertEquals("tel:9800000011", app.external.get(app.external.size() - 1).getDataString());
        app.tap("call_view");
        assertEquals("tel:5550100000", app.external.get(app.external.size() - 1).getDataString());
        app.back();
        assertEquals(DashboardActivity.class, app.current().getClass());
    }

    @Test
    public void queryListShowsTheMembersTickets() throws Exception {
        app = dashboard("9000000151");
        app.tap("d_contactUs");
        app.tap("lodge_query_ll");
        assertTrue(app.screen().contains("Ticket No : TKT00001"));
        assertTrue(app.screen().contains("My mixer grinder has not been delivered yet."));
        app.back();
        // Back from the query list returns to the contact-us popup, and a second back returns to
        // the dashboard.
        assertTrue(app.view("popup_contactusLL").isShown());
        app.back();
        assertEquals(DashboardActivity.class, app.current().getClass());
    }

    /** A member with no tickets and no executive on file. */
    @Test
    public void noQueriesAndNoExecutive() throws Exception {
        app = dashboard("9000000001");
        app.tap("d_contactUs");
        app.tap("lodge_query_ll");
        assertTrue(app.screen().contains("You have not lodged any query yet."));
        assertFalse(app.view("contactus_rv").isShown());
        app.back();
        app.tap("helpline_ll");
        assertTrue(app.screen().contains("-  <contact_number>"));
        // With no executive, the tap shows a toast and starts nothing outside the app, so the
        // count of outside intents stays as it was.
        int left = app.external.size();
        app.tap("bde_layout");
        assertEquals("Please call the above helpline number", app.toast());
        assertEquals(left, app.external.size());
    }
}
