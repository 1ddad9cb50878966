/*
 * Robolectric test of the notification history screen, whose rows come from the driver's in-memory
 * backend store. Tapping a row sets that record's isRead in the push table, and deleting removes
 * the record from both the store and the list. The unread badge on the screen underneath is then
 * read back.
 */
package com.mitalix.arokiait.godrejlocks.View.HistoryNotification;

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
public class NotificationActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void historyIsListedAndATapMarksReadAndDeleteRemoves() {
        app.dashboard("9000000001");
        app.menu("notification");
        assertEquals(NotificationActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("50 points were credited for code DL100-0001."));
        assertTrue(app.screen().contains("2024-10-05"));
        app.tap("Points credited");
        // The row is tapped by its title. The push record with id 3 is the one titled Points
        // credited, and its isRead must become the string "true".
        assertEquals("true", app.backend.store.find("push", "id", "3").get("isRead"));
        // the first row is the newest, "Points credited"
        app.tap("notification_delete");
        // Deletion is checked in the store as well as on screen, so a delete that only hid the row
        // would fail here.
        assertNull(app.backend.store.find("push", "id", "3"));
        assertFalse(app.screen().contains("Points credited"));
        assertTrue(app.screen().contains("Festive double points"));
        app.back();
        // After one row was read and deleted, the badge on the previous screen must show 1.
        assertEquals("1", ((android.widget.TextView) app.view("notification_badge")).getText().toString());
    }
}
