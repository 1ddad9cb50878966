/*
 * Runs a two-level e-learning list on one RecyclerView: titles first, then one title's chapters,
 * with titleId recording which list is on screen. Each list is fetched through ELearningController
 * and shown with a fresh ELearningAdapter. It is fetched again on resume and after a language
 * change, and titleId decides which of the two lists is fetched. showTitles clears titleId and a
 * title click sets it, so back and up can step from chapters to the saved titles without a new
 * request. A failed title fetch closes the screen, while a failed chapter fetch falls back to the
 * titles.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.GetLanguage;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningController.ELearningController;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.adapter.ELearningAdapter;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentChapter;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentTitle;

import java.util.ArrayList;

/**
 * E-learning home, opened from the dashboard with the int extra "ElearningAssessmentValue". Lists
 * the titles; a title's chapter button lists its chapters on the same screen, and a chapter's Learn
 * More opens its scenes (ELearningScenesActivity). The chapters are fetched again on every return,
 * so chapters that unlock in order follow the member's progress. Back from the chapters shows the
 * titles again. The language item picks the language of the e-learning content.
 */
public class ELearningActivity extends BaseActivity {

    RecyclerView eLearningRecyclerView;
    Context context;
    /**
     * Sent with every title request; it is 1 when the extra is missing.
     */
    int assessmentValue;
    /**
     * The last titles received, kept so that showTitles and back can redraw them without fetching.
     */
    ArrayList<LearningAssessmentTitle> titles;
    /**
     * The title whose chapters are shown, or null while the titles are shown.
     */
    String titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_learning);
        context = this;
        eLearningRecyclerView = findViewById(R.id.e_learning_recyclerview);
        assessmentValue = getIntent().getIntExtra("ElearningAssessmentValue", 1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.e_learning));
        }
    }

    /**
     * Runs on first show as well as on every return, so the first load happens here, not in
     * onCreate; returning from the scenes refreshes whichever list was open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (titleId == null) {
            loadTitles();
        } else {
            loadChapters();
        }
    }

    private void loadTitles() {
        AppController.getInstance().showProgressDialog(context);
        // On failure there is nothing to show, so a toast is shown and the screen finishes.
        ELearningController.getInstance().getTitleDetails(context, assessmentValue, (status, learningAssessmentTitles) -> {
            AppController.getInstance().hideProgressDialog();
            if (status) {
                titles = learningAssessmentTitles;
                showTitles();
            } else {
                AppController.getInstance().showToastMSG(context, getString(R.string.elearn_no_titles));
                finish();
            }
        });
    }

    private void showTitles() {
        // Cleared first, so onResume, the language reload and back all treat the screen as showing
        // titles.
        titleId = null;
        // The same adapter class draws both lists: here it gets the titles, view type 1 and a
        // callback for a title's chapter button, while showChapters passes chapters, 2 and a Learn
        // More callback.
        eLearningRecyclerView.setAdapter(new ELearningAdapter(titles, assessmentValue, null, 1,
                (position, chapterTitleId) -> {
                    // Set before loadChapters, which sends it as the request id.
                    titleId = chapterTitleId;
                    loadChapters();
                }, null));
    }

    private void loadChapters() {
        AppController.getInstance().showProgressDialog(context);
        // On failure, the titles from the last title fetch are shown again.
        ELearningController.getInstance().getChapterList(context, titleId, (status, chapters) -> {
            AppController.getInstance().hideProgressDialog();
            if (status) {
                showChapters(chapters);
            } else {
                AppController.getInstance().showToastMSG(context, getString(R.string.elearn_no_chapters));
                showTitles();
            }
        });
    }

    private void showChapters(ArrayList<LearningAssessmentChapter> chapters) {
        // The chapter id is read at the tapped position from the list this adapter was built with,
        // and is passed as the chapterId extra.
        eLearningRecyclerView.setAdapter(new ELearningAdapter(null, assessmentValue, chapters, 2, null,
                position -> startActivity(new Intent(context, ELearningScenesActivity.class)
                        .putExtra("chapterId", chapters.get(position).getChapterId()))));
    }

    /**
     * Lists the content languages; the chosen one is stored where every e-learning request reads
     * its LanguageID, and the current list is fetched again in it.
     */
    private void chooseLanguage() {
        AppController.getInstance().showProgressDialog(context);
        ELearningController.getInstance().getLanguageList(context, languages -> {
            AppController.getInstance().hideProgressDialog();
            // A null or empty result ends here with a toast, and no dialog is built.
            if (languages == null || languages.isEmpty()) {
                AppController.getInstance().showToastMSG(context, getString(R.string.elearn_no_languages));
                return;
            }
            // The dialog labels are each language's attribute value in list order, so the index
            // given in `which` below points into the same list.
            String[] names = new String[languages.size()];
            for (int i = 0; i < languages.size(); i++) {
                names[i] = languages.get(i).getAttributeValue();
            }
            new AlertDialog.Builder(context)
                    .setTitle(R.string.elearn_choose_language)
                    .setItems(names, (dialog, which) -> {
                        GetLanguage language = languages.get(which);
                        // The chosen language's attribute id is stored under the key given here.
                        AppController.getInstance().sharedStorage2(context, "0", language.getAttributeId());
                        // Fetches whichever list is on screen again, so that it appears in the new
                        // language.
                        if (titleId == null) {
                            loadTitles();
                        } else {
                            loadChapters();
                        }
                    })
                    .show();
        });
    }

    /*----------------------------------------------MenuOption----------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.assessmet_e_learning_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Unlike on the other screens, the language item stays visible here because it picks the
        // content language; only the badge is refreshed.
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help) {
            // The help text is the three elearn strings joined in order, and the OK action does
            // nothing beyond closing the dialog.
            AppController.getInstance().showCustomDialog(context, false,
                    getString(R.string.elearn_1) + getString(R.string.elearn_2) + getString(R.string.elearn_3),
                    getString(R.string.elearn_ok), () -> {
                    });
            return true;
        } else if (item.getItemId() == R.id.language_setting) {
            chooseLanguage();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routed through onBackPressed, so the up arrow also steps from chapters back to titles.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back returns to the titles only when chapters are shown and titles were loaded;
        // otherwise it leaves the screen.
        if (titleId != null && titles != null) {
            showTitles();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // no member-status check on this screen
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
        // this screen asks for no location
    }
}
