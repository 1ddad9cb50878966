/*
 * Tests of lodging a query, each starting on the new-ticket screen of member 9000000151. That
 * member already has ticket TKT00001, so the next number is TKT00002. The tests cover the saved
 * text and the acknowledgement in the chat, a topic name holding markup characters, the
 * empty-field checks, and a server refusal. The ticket table's row count shows whether anything
 * was saved.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.widget.EditText;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewTicketActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = ContactUsActivityTest.dashboard("9000000151");
        app.tap("dlodgequery_cv");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The text keeps its apostrophes, quotes and "&" on the way to the server and back. */
    @Test
    public void lodgedQueryIsListedAndAcknowledged() {
        String query = "I can't scan the code on my lock's box & it says \"invalid\"";
        app.choose("help_topic_spinner", "QR code scanning");
        app.type("query_details_et", query);
        app.tap("new_ticket_attach_btn");
        // The attached file is the image later shown in the chat as chat_image.
        app.pickFile("stubs/server/placeholder.png");
        app.tap("submit_query_btn");
        assertEquals(ContactUsActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Ticket No : TKT00002"));
        assertTrue(app.screen().contains(query));

        // The list row is tapped by its text, which opens the ticket's conversation with the
        // server's acknowledgement.
        app.tap("Ticket No : TKT00002");
        assertEquals(QueryChatActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("We have received your query on QR code scanning (ticket TKT00002)"));
        assertTrue(app.view("chat_image").isShown());
        Map<String, String> ticket = app.backend.store.find("ticket", "refNo", "TKT00002");
        assertEquals(query, ticket.get("query"));
    }

    /** A topic whose name holds "&" and "<" is sent escaped, so the query is saved. */
    @Test
    public void topicNamedWithAnAmpersandOrABracketIsSaved() {
        // Going back to the dashboard first means reopening the screen loads the renamed topic
        // into the spinner.
        app.back();
        app.backend.store.find("helpTopic", "id", "1").put("name", "Points & rewards <new>");
        app.tap("dlodgequery_cv");
        app.choose("help_topic_spinner", "Points & rewards <new>");
        app.type("query_details_et", "Points for my last scan are missing");
        app.tap("submit_query_btn");
        assertEquals(ContactUsActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Ticket No : TKT00002"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Without a topic, the message shows on screen; with a topic but no text, the error sits
        // on the text field.
        app.tap("submit_query_btn");
        assertTrue(app.screen().contains("Please select a help topic"));
        app.choose("help_topic_spinner", "Points and rewards");
        app.tap("submit_query_btn");
        assertEquals("Please enter your query", String.valueOf(((EditText) app.view("query_details_et")).getError()));
        // One row means only the seeded ticket is there.
        assertEquals(1, app.backend.store.rows("ticket").size());
    }

    /** The topic was withdrawn while the member typed: the server's message is shown and nothing is saved. */
    @Test
    public void refusedQueryShowsTheServersMessage() {
        app.choose("help_topic_spinner", "Profile and KYC");
        app.type("query_details_et", "Please update my PAN");
        // The topic is switched off after it was chosen, so the app still sends it and the server
        // refuses.
        app.backend.store.find("helpTopic", "id", "4").put("active", "false");
        app.tap("submit_query_btn");
        // The screen stays open and shows the server's text.
        assertEquals(NewTicketActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Please select a valid help topic."));
        assertEquals(1, app.backend.store.rows("ticket").size());
    }
}
