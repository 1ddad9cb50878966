/*
 * Chat test on member 9000000151's existing ticket TKT00001, opened from the query list before
 * each test. An empty send is refused, and a reply holding apostrophes and an ampersand appears in
 * the conversation and is stored.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QueryChatActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = ContactUsActivityTest.dashboard("9000000151");
        app.tap("d_contactUs");
        app.tap("lodge_query_ll");
        app.tap("Ticket No : TKT00001");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void replyShowsInTheConversation() {
        assertEquals(QueryChatActivity.class, app.current().getClass());
        // The earlier replies load with the conversation when it opens.
        assertTrue(app.screen().contains("It was dispatched on 3 December by courier"));
        app.tap("send_query_btn");
        assertEquals("Please enter your query", String.valueOf(((EditText) app.view("query_details_fld")).getError()));
        // The ticket starts with two stored replies, and the refused send adds none.
        assertEquals(2, app.backend.store.where("ticketReply", "ticketId", "1").size());

        app.type("query_details_fld", "It's not here yet & the courier's number is off");
        app.tap("send_query_btn");
        assertTrue(app.screen().contains("It's not here yet & the courier's number is off"));
        // After a send, the field is cleared and the reply count goes from two to three.
        assertEquals("", ((EditText) app.view("query_details_fld")).getText().toString());
        assertEquals(3, app.backend.store.where("ticketReply", "ticketId", "1").size());
    }
}
