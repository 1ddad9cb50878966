/*
 * Tests the e-learning title and chapter lists: chapters unlocking by progress, the language and
 * help menus, and the messages shown when loads fail. The static helpers dashboard, watched and
 * row are shared with the scene and video scene tests. watched writes progress rows straight into
 * the backend store, so a list opened afterwards loads that progress. start logs in and opens the
 * titles before each test.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ELearningActivityTest {
    private AppDriver app;

    /** Member 9000000001 logged in on the dashboard, its welcome popup closed. */
    public static AppDriver dashboard() throws Exception {
        AppDriver app = new AppDriver().launch().login("9000000001");
        // The welcome popup is closed only when one is showing.
        if (app.dialog() != null) {
            app.tap("close_btnDialog");
        }
        return app;
    }

    /** The member has watched the scene for this time ("HH:MM:SS"), to its end or not. */
    public static void watched(AppDriver app, String sceneId, String spentTime, boolean completed) {
        // The remove and the add run under the store's lock, so they happen as one step for any
        // other code that locks the store.
        synchronized (app.backend.store) {
            // Any earlier row for the scene is dropped first, so each scene keeps one progress row
            // and a second call overwrites it.
            app.backend.store.rows("elProgress").removeIf(row -> row.get("sceneId").equals(sceneId));
            Map<String, String> row = new LinkedHashMap<>();
            // Progress is always written for customer 101, the member that dashboard logs in.
            row.put("customerId", "101");
            row.put("sceneId", sceneId);
            row.put("spentTime", spentTime);
            row.put("isCompletion", completed ? "1" : "0");
            app.backend.store.add("elProgress", row);
        }
    }

    /** The view of the list row at this position. */
    public static View row(AppDriver app, int listId, int position, int id) {
        RecyclerView list = app.current().findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a caller
        // scrolls to such a position first, as the locking test does for position 2.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private View chapter(int position, int id) {
        return row(app, R.id.e_learning_recyclerview, position, id);
    }

    private boolean open(int chapter) {
        // A chapter counts as open when its button has a click listener; a locked chapter's button
        // has none.
        return chapter(chapter, R.id.c_learn_more_btn).hasOnClickListeners();
    }

    private void press(View view) {
        // Moves the main looper's clock 1600 ms ahead before clicking, so anything posted with up
        // to that delay runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        view.performClick();
        app.settle();
    }

    /** Picks this row of the list dialog on top (the driver's tap reaches no list row). */
    private void pick(String text) {
        ListView list = ((AlertDialog) app.dialog()).getListView();
        // Rows are matched by their string value. Every match is clicked, and with no match
        // nothing is picked.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // getChildAt(i) indexes only the visible rows, so this relies on the dialog
                // showing every row unscrolled.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        app.settle();
    }

    @Before
    public void start() throws Exception {
        app = dashboard();
        app.tap("d_e_learning");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void titlesListTheirChaptersAndTheFirstChapterOpens() {
        assertTrue(app.screen().contains("Door lock basics"));
        assertTrue(app.screen().contains("Chapters 3"));
        // Title row 1 has no chapters, so its button shows a message instead of opening a list.
        press(row(app, R.id.e_learning_recyclerview, 1, R.id.t_chapter_btn));
        assertTrue(app.screen().contains("Chapters for this title are coming soon"));
        app.tap("textOk");

        app.tap("t_chapter_btn");
        assertTrue(app.screen().contains("Mortise locks"));
        // With no progress, only chapter 0 is open.
        assertTrue(open(0));
        assertFalse(open(1));
        // Pressing a locked chapter leaves the app on this activity.
        press(chapter(1, R.id.c_learn_more_btn));
        assertEquals(ELearningActivity.class, app.current().getClass());
        app.tap("c_learn_more_btn");
        assertEquals(ELearningScenesActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("Parts of a mortise lock"));
        // Only the first scene is listed until it is complete.
        assertFalse(app.screen().contains("Fitting the lock"));

        // Each back steps up one level: from scenes to chapters, then from chapters to titles.
        app.back();
        assertTrue(app.screen().contains("Rim locks"));
        app.back();
        assertTrue(app.screen().contains("Selling smart locks"));
    }

    @Test
    public void aChapterOpensWhenEveryChapterAboveIsComplete() {
        // Scenes 111 to 113 complete chapter 0, which opens chapter 1 but not chapter 2.
        for (String scene : new String[]{"111", "112", "113"}) {
            watched(app, scene, "00:02:00", true);
        }
        app.tap("t_chapter_btn");
        assertTrue(open(0));
        assertTrue(open(1));
        RecyclerView chapters = app.current().findViewById(R.id.e_learning_recyclerview);
        chapters.scrollToPosition(2);
        app.settle();
        assertFalse(open(2));
        // A locked chapter's card is drawn in the grey transparent colour.
        int grey = app.current().getColor(R.color.colorGrayTransparent);
        assertEquals(grey, ((CardView) chapter(2, R.id.chapter_page_card)).getCardBackgroundColor().getDefaultColor());

        // a row bound again keeps its own state, whichever row was bound last
        chapters.getAdapter().notifyItemChanged(1);
        app.settle();
        assertTrue(open(1));
    }

    @Test
    public void languageAndHelpMenus() {
        // The language menu lists the languages in a dialog.
        app.menu("language_setting");
        assertTrue(app.screen().contains("English"));
        pick("Hindi");
        // In Hindi only the titles that have it remain: the first stays and the third drops out.
        assertTrue(app.screen().contains("Door lock basics"));
        assertFalse(app.screen().contains("Selling smart locks"));

        app.menu("help");
        assertTrue(app.screen().contains("Titles: tap the chapter button"));
        app.tap("textOk");
        // OK closes the help dialog with nothing left open.
        assertNull(app.dialog());
    }

    @Test
    public void failedLoadsSayWhyAndGoBack() {
        app.tap("t_chapter_btn");
        synchronized (app.backend.store) {
            // Chapter 11 is the one the next tap opens. With its scenes gone, the app toasts and
            // stays on the chapter list.
            app.backend.store.rows("elScene").removeIf(scene -> scene.get("chapterId").equals("11"));
        }
        app.tap("c_learn_more_btn");
        assertEquals("No scenes found for this chapter", app.toast());
        assertEquals(ELearningActivity.class, app.current().getClass());

        app.back();
        app.back();
        // With the backend stopped the titles request fails, and the app stays on the dashboard
        // with a toast and no dialog.
        app.backend.stop();
        app.tap("d_e_learning");
        assertEquals("No e-learning titles found", app.toast());
        assertEquals(DashboardActivity.class, app.current().getClass());
        assertNull(app.dialog());
    }
}
