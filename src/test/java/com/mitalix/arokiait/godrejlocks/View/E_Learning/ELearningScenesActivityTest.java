/*
 * Tests the first chapter's scene list: scenes unlock one after another, including into the next
 * level, and a dialog follows the device's network state. Each test starts on the dashboard via
 * ELearningActivityTest.dashboard. Progress is seeded with ELearningActivityTest.watched before
 * the list is opened.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ELearningScenesActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = ELearningActivityTest.dashboard();
    }

    @After
    public void stop() {
        app.stop();
    }

    private void openFirstChapter() {
        app.tap("d_e_learning");
        app.tap("t_chapter_btn");
        app.tap("c_learn_more_btn");
    }

    /** The device loses its network (null) or gets it back, and says so as a phone does. */
    private void network(NetworkInfo network) {
        // Robolectric's shadow changes the active network, and the broadcast tells registered
        // receivers of the change.
        ConnectivityManager connectivity = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.current().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
    }

    @Test
    public void scenesOpenOneAfterAnotherAcrossLevels() {
        // With scene 111 complete the second scene shows, but level 2 stays hidden until 112 is
        // complete too.
        ELearningActivityTest.watched(app, "111", "00:01:10", true);
        openFirstChapter();
        assertTrue(app.screen().contains("Fitting the lock"));
        assertFalse(app.screen().contains("Level 2"));

        ELearningActivityTest.watched(app, "112", "00:02:30", true);
        // Progress written now is only seen after a reload, so the chapter is left and reopened.
        app.back();
        app.tap("c_learn_more_btn");
        assertTrue(app.screen().contains("Level 2"));
        assertTrue(app.screen().contains("Servicing"));
    }

    @Test
    public void helpMenuAndNoInternetDialog() {
        openFirstChapter();
        app.menu("help");
        assertTrue(app.screen().contains("Scenes: watch each video for at least its minimum duration"));
        app.tap("textOk");

        ConnectivityManager connectivity = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the network the shadow starts with, so it can be restored afterwards.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network(null);
        assertTrue(app.screen().contains("Please check your internet connectivity"));
        network(online);
        // Restoring the network removes the dialog.
        assertFalse(app.screen().contains("Please check your internet connectivity"));
    }
}
