/*
 * Robolectric tests of the survey screen, reached from the dashboard that
 * ELearningActivityTest.dashboard returns, as the member with customerId 101. The questions sit in
 * a RecyclerView, so row finds a view inside the holder at an adapter position, and press waits
 * and then clicks views that tap can't name. savedAnswers groups the surveyResponse rows by
 * question as answerId:answer and joins several answers with commas. One test answers every
 * question type, checks the stored rows and checks that the survey is then closed. The other
 * covers the mandatory notes, a switch's follow-up question and a refused second submission.
 */
package com.mitalix.arokiait.godrejlocks.View.survey;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningActivityTest;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyListActivityTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = ELearningActivityTest.dashboard();
        app.tap("d_survey");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The view of the question row at this position of the survey. */
    private View row(int position, int id) {
        RecyclerView questions = app.current().findViewById(R.id.survey_recyclerview);
        // A position with no laid-out holder gives null here, and the call then throws, so the row
        // must be bound.
        return questions.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void press(View view) {
        // 1600 ms of looper time pass first, longer than AppDriver's own 1100 ms pause, so the app
        // doesn't ignore the click as too fast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        view.performClick();
        app.settle();
    }

    private Map<String, String> savedAnswers() {
        Map<String, String> answers = new HashMap<>();
        // Read under the store's lock, as AppDriver.lastSms reads it, while the backend may be
        // serving a request.
        synchronized (app.backend.store) {
            for (Map<String, String> row : app.backend.store.where("surveyResponse", "customerId", "101")) {
                // One entry per question: a second row is appended after a comma, so 21:Mortise
                // and then 23:Digital give 21:Mortise,23:Digital.
                answers.merge(row.get("questionId"), row.get("answerId") + ":" + row.get("answer"), (a, b) -> a + "," + b);
            }
        }
        return answers;
    }

    @Test
    public void answeredSurveyIsStoredAndThenNoLongerOpen() {
        app.type("editText_answer", "Sharma Hardware");
        app.tap("Mortise");
        app.tap("Digital");
        ((Spinner) row(2, R.id.spinner_select)).setSelection(2);
        press(row(3, R.id.Switch));
        app.tap("Card");
        app.tap("Dealer");
        press(row(6, R.id.date_selector_layout));
        app.date("12/03/2024");
        app.grant(Manifest.permission.CAMERA);
        press(row(7, R.id.camera_btn));
        app.photo();
        assertTrue(row(7, R.id.preview_image).isShown());
        ((RatingBar) row(8, R.id.ratingBar)).setRating(4);
        app.tap("survey_submit_btn");

        assertTrue(app.screen().contains("Your answers have been submitted"));
        app.tap("textOk");
        assertEquals(DashboardActivity.class, app.current().getClass());
        Map<String, String> answers = savedAnswers();
        // Text, date, photo and rating answers have no answerId, so their values start with a
        // colon.
        assertEquals(":Sharma Hardware", answers.get("1"));
        assertEquals("21:Mortise,23:Digital", answers.get("2"));
        assertEquals("32:10 to 50", answers.get("3"));
        assertEquals("42:YES", answers.get("4"));
        assertEquals("52:Card", answers.get("5"));
        assertEquals("61:Dealer", answers.get("6"));
        // The picked date is stored as day-month-year with no leading zeros.
        assertEquals(":12-3-2024", answers.get("7"));
        // The photo answer holds a file key: substring(1) drops the colon, and the key must be
        // found among the store's files.
        assertNotNull(app.backend.store.files.get(answers.get("8").substring(1)));
        // The rating of 4 is stored as the float's text, 4.0.
        assertEquals(":4.0", answers.get("9"));

        app.tap("d_survey");
        // The survey has been answered, so the tile shows a toast and the dashboard stays on top.
        assertEquals("No survey is open for you right now", app.toast());
        assertEquals(DashboardActivity.class, app.current().getClass());
    }

    @Test
    public void requiredAnswersAreAskedForUntilGiven() {
        app.tap("survey_submit_btn");
        assertEquals("Please answer the questions marked as mandatory", app.toast());
        assertTrue(row(0, R.id.mandatory_question_note).isShown());
        assertTrue(row(1, R.id.mandatory_question_note).isShown());
        assertFalse(row(2, R.id.mandatory_question_note).isShown());

        // the switch shows its follow-up question; turned off and on again, the follow-up is unanswered again
        press(row(3, R.id.Switch));
        app.tap("Keypad");
        press(row(3, R.id.Switch));
        // Switched off, the follow-up at position 4 is hidden. Switched on again, none of its
        // buttons is checked, so the earlier Keypad answer was dropped.
        assertFalse(row(4, R.id.radio_group).isShown());
        press(row(3, R.id.Switch));
        RadioGroup followUp = (RadioGroup) row(4, R.id.radio_group);
        assertTrue(followUp.isShown());
        for (int i = 0; i < followUp.getChildCount(); i++) {
            assertFalse(((RadioButton) followUp.getChildAt(i)).isChecked());
        }
        app.type("editText_answer", "Sharma Hardware");
        app.tap("Rim");
        app.tap("survey_submit_btn");
        assertFalse(row(0, R.id.mandatory_question_note).isShown());
        assertTrue(row(4, R.id.mandatory_question_note).isShown());
        // A submit with a mandatory answer missing writes nothing to the store.
        assertTrue(savedAnswers().isEmpty());

        // answered meanwhile elsewhere: the stand-in refuses a second set of answers
        app.tap("Fingerprint");
        synchronized (app.backend.store) {
            // Only customerId and questionId are set, and that is enough for the refusal asserted
            // below.
            Map<String, String> earlier = new HashMap<>();
            earlier.put("customerId", "101");
            earlier.put("questionId", "1");
            app.backend.store.add("surveyResponse", earlier);
        }
        app.tap("survey_submit_btn");
        assertEquals("Your answers could not be submitted. Please try again.", app.toast());
        assertEquals(SurveyListActivity.class, app.current().getClass());
    }
}
