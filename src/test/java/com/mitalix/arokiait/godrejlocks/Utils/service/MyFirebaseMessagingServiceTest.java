/*
 * Push tests run through AppDriver, which launches a fresh app before each test and stops it
 * after. A data message with a title, text, picture URL and ids is posted as a notification.
 * Tapping it opens the notifications screen with the push's action id and flags that push read in
 * the backend store. A token handed to the service is saved in shared preferences and reaches the
 * member's row, whether it arrives before or after login.
 */
package com.mitalix.arokiait.godrejlocks.Utils.service;

import android.app.Notification;

import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.NotificationActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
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
    public void pushIsPostedAndItsTapOpensTheNotificationsMarkedRead() throws Exception {
        app.dashboard("9000000001");
        // push takes alternating key and value strings as the message's data and returns the
        // notification it posted. The image_url is what puts the picture extra in place.
        Notification notification = app.push("title", "Points credited", "big_text", "50 points were credited for code DL100-0001.",
                "image_url", "https://members.example/UploadFiles/Promotions/festive-double.png",
                "ActionType", "100", "id", "3", "PushUserActionID", "7");
        assertEquals("Points credited", notification.tickerText.toString());
        assertNotNull(notification.contentView);
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        app.tap(notification);
        assertEquals(NotificationActivity.class, app.current().getClass());
        assertEquals("7", app.current().getIntent().getStringExtra("PushUserActionID"));
        assertEquals("true", app.backend.store.find("push", "id", "3").get("isRead"));
    }

    @Test
    public void tapAfterASecondPushOpensTheLatestPush() throws Exception {
        app.dashboard("9000000001");
        app.push("title", "Festive double points", "big_text", "Double points on every lock scanned this month.",
                "ActionType", "1", "id", "2", "PushUserActionID", "5");
        // Of the two pushes, only the tapped one, id 3, turns isRead to true; id 2 stays false.
        Notification latest = app.push("title", "Points credited", "big_text", "50 points were credited for code DL100-0001.",
                "ActionType", "1", "id", "3", "PushUserActionID", "7");
        app.tap(latest);
        assertEquals("7", app.current().getIntent().getStringExtra("PushUserActionID"));
        assertEquals("true", app.backend.store.find("push", "id", "3").get("isRead"));
        assertEquals("false", app.backend.store.find("push", "id", "2").get("isRead"));
    }

    @Test
    public void newTokenIsStoredAndReachesTheServer() {
        // The member row is fetched once and checked later, so the assertions see what login and
        // the token calls wrote into it.
        Map<String, String> ravi = app.backend.store.find("member", "mobile", "9000000001");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");
        app.settle();
        assertEquals("token-1", AppController.getInstance().sharedRetrive(service, "PUSH_TOKEN"));
        // token-1 was saved before any login, so it reaches the server only when login sends it.
        // token-2 arrives while logged in and replaces it directly.
        app.login("9000000001");
        assertEquals("token-1", ravi.get("pushId"));
        service.onNewToken("token-2");
        app.settle();
        assertEquals("token-2", ravi.get("pushId"));
    }
}
