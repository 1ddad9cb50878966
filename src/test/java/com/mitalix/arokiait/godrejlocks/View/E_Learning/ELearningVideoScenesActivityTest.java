/*
 * Tests the video scene screen: the time watched is saved to the backend's progress row when the
 * screen is left, and reaching the minimum marks the scene complete. The player's web renderer
 * does not run under Robolectric. The test therefore finds the player view, calls onReady on the
 * app's own listeners by hand, and reads the shadow's last loaded URL. progress reads the saved
 * row back under the store's lock.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.view.View;
import android.view.ViewGroup;

import com.mitalix.arokiait.godrejlocks.start.AppDriver;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ELearningVideoScenesActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = ELearningActivityTest.dashboard();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the dashboard to the first scene of the first chapter, which plays a while. */
    private void watchFirstScene() throws InterruptedException {
        app.tap("d_e_learning");
        app.tap("t_chapter_btn");
        app.tap("c_learn_more_btn");
        app.tap("scene_name");
        // Waits just over a second of real time, then settles, so the screen's timer can count a
        // second.
        Thread.sleep(1100);
        app.settle();
    }

    /** The player, a renderer that does not run here, as it would be once its page has loaded. */
    private static WebViewYouTubePlayer player(View view) {
        // Depth-first search of the view tree that returns the first player found, or null.
        if (view instanceof WebViewYouTubePlayer) {
            return (WebViewYouTubePlayer) view;
        }
        // The loop condition also ends the search for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebViewYouTubePlayer found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Map<String, String> progress(String sceneId) {
        synchronized (app.backend.store) {
            // get(0) takes the first row for the scene, which watched keeps unique.
            return app.backend.store.where("elProgress", "sceneId", sceneId).get(0);
        }
    }

    @Test
    public void watchingTheMinimumTimeCompletesTheSceneAndOpensTheNext() throws Exception {
        // The seed starts at 59 seconds, one short of a minute, so the second watched here crosses
        // into minute 1.
        ELearningActivityTest.watched(app, "111", "00:00:59", false);
        watchFirstScene();
        WebViewYouTubePlayer player = player(app.current().getWindow().getDecorView());
        for (YouTubePlayerListener listener : player.getListeners()) {
            // Only listeners whose class lies in the app's package are given onReady.
            if (listener.getClass().getName().startsWith("com.mitalix")) {
                listener.onReady(player);
            }
        }
        app.settle();
        // onReady has the player load the scene's video through a script call on the web view.
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("loadVideo('mL7pQ2rT9aA'"));
        // The timer label shows minute 1: 59 seconds seeded plus the second watched.
        assertTrue(app.screen().contains("0:1:"));

        app.back();
        assertEquals(ELearningScenesActivity.class, app.current().getClass());
        // Leaving saves the time. The scene now reads Completed, and the next scene is listed.
        assertTrue(app.screen().contains("Completed"));
        assertTrue(app.screen().contains("Fitting the lock"));
        assertEquals("1", progress("111").get("isCompletion"));
        // The "00:01:0" prefix allows up to a few seconds beyond the minute.
        assertTrue(progress("111").get("spentTime").startsWith("00:01:0"));
    }

    @Test
    public void leavingEarlyKeepsTheTimeButNotTheCompletion() throws Exception {
        watchFirstScene();
        app.back();
        assertFalse(app.screen().contains("Completed"));
        assertFalse(app.screen().contains("Fitting the lock"));
        assertEquals("0", progress("111").get("isCompletion"));
        // Fixed-width HH:MM:SS text compares in the same order as the times, so a string compare
        // checks the saved minimum.
        assertTrue(progress("111").get("spentTime").compareTo("00:00:51") >= 0);

        // back at once (the timer has not ticked yet), and the backend refuses the save (the scene
        // was withdrawn meanwhile): the screen still closes
        app.tap("scene_name");
        synchronized (app.backend.store) {
            // Scene 111 is removed under the store's lock, so saving its progress fails when the
            // screen closes.
            app.backend.store.rows("elScene").removeIf(scene -> scene.get("id").equals("111"));
        }
        app.back();
        // The failed save still returns to the scene list without a dialog.
        assertEquals(ELearningScenesActivity.class, app.current().getClass());
        assertNull(app.dialog());
    }
}
