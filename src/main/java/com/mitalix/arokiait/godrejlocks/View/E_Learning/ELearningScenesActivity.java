/*
 * Shows the scenes of one e-learning chapter. On each resume it shows a progress dialog and
 * fetches the scene levels for the chapter ID from the launching intent through
 * ELearningController. It fills the header from the first scene of the first level and hands the
 * whole list to ELearningScenesAdapter on the parent RecyclerView. Picking a scene in the adapter
 * opens ELearningVideoScenesActivity with that scene and its assessment settings. A connectivity
 * receiver, registered in onResume and unregistered in onPause, shows or dismisses a no-internet
 * dialog; the options menu offers home and a help dialog.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.InternetConnectivityReceiver;
import com.mitalix.arokiait.godrejlocks.Utils.NetworkConnectionDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningController.ELearningController;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.adapter.ELearningScenesAdapter;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearnigLevel;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentScenes;

import java.util.ArrayList;

public class ELearningScenesActivity extends BaseActivity {

    @BindView(R.id.parent_scenes_recyclerview)
    RecyclerView pRecyclerview;
    @BindView(R.id.child_scenes_recyclerview)
    RecyclerView cRecyclerview;
    @BindView(R.id.scenes_title_name)
    TextView scenesTitleName;
    @BindView(R.id.scenes_chapter_name)
    TextView scenesChapterName;
    /**
     * Levels returned by the last successful fetch; null until the first callback reports success.
     */
    ArrayList<LearnigLevel> _learningAssessmentScenes;
    ELearningScenesAdapter mAdapter;
    /**
     * Read once from the "chapterId" extra in onCreate and sent with every fetch in setScenesList.
     */
    String chapterID;
    Context context;

    /**
     * Created in onCreate, so it exists before onResume registers it. Its callback rechecks
     * availability itself and then either dismisses or shows the shared no-internet dialog.
     */
    public InternetConnectivityReceiver mInternetConnectivityReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_learning_scenes);

        context = this;
        ButterKnife.bind(this);
        chapterID = getIntent().getStringExtra("chapterId");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.e_learning));
        }

       mInternetConnectivityReceiver =new InternetConnectivityReceiver(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected() throws PackageManager.NameNotFoundException {
                if (mInternetConnectivityReceiver.isInternetAvailable(ELearningScenesActivity.this)) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(ELearningScenesActivity.this, "Please check your internet connectivity");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the front, for example after the video screen has saved a scene and finished.
        setScenesList();
        registerReceiver(mInternetConnectivityReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This balances the registration in onResume, so the receiver is registered only while the
        // screen is in the foreground.
        if (mInternetConnectivityReceiver!=null)
            unregisterReceiver(mInternetConnectivityReceiver);
    }

    /**
     * Shows the progress dialog first. The controller callback then either fills the header and
     * adapter or, on failure, toasts and closes the screen; the dialog is hidden after either
     * branch.
     */
    private void setScenesList() {
        AppController.getInstance().showProgressDialog(this);
        ELearningController.getInstance().GetSceneDetails(context, chapterID, (status, learningassessmentParent) -> {
            if (status) {
                _learningAssessmentScenes = learningassessmentParent;
                // Only the first scene of the first level feeds the two header texts; every level
                // still goes to the adapter.
                ArrayList<LearningAssessmentScenes> learningAssessmentScenes = _learningAssessmentScenes.get(0).getLearningAssessmentScenes();
                scenesTitleName.setText(learningAssessmentScenes.get(0).getTitleName());
                scenesChapterName.setText(learningAssessmentScenes.get(0).getChapterName());
                // The extra keys set here, "learningAssessment", "IsAssessmentConfigured" and
                // "AssessmentConfigID", are the keys ELearningVideoScenesActivity reads in its
                // onCreate, so renaming one side needs the other.
                mAdapter = new ELearningScenesAdapter(learningassessmentParent, (chapterPosition, assessmentConfigID, isAssessmentConfigured, assessmentScenes) -> {
                    Log.d("assessmentConfiqID",assessmentConfigID);
                    startActivity(new Intent(ELearningScenesActivity.this, ELearningVideoScenesActivity.class)
                            .putExtra("learningAssessment", assessmentScenes)
                            .putExtra("IsAssessmentConfigured", isAssessmentConfigured)
                            .putExtra("AssessmentConfigID", assessmentConfigID));
                });
                pRecyclerview.setAdapter(mAdapter);
            } else {
                AppController.getInstance().showToastMSG(context, getString(R.string.no_data_found_elearn_scene));
                // With no data there is nothing to show, so the screen closes instead of staying
                // empty.
                finish();
            }
            AppController.getInstance().hideProgressDialog();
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
        // Hides language and notification, keeps home visible and refreshes the badge from the
        // stored "NOTIFICATION_COUNT" value each time the menu is prepared.
        MenuItem language = menu.findItem(R.id.language_setting);
        MenuItem home = menu.findItem(R.id.home);
        MenuItem notification = menu.findItem(R.id.notification);
        language.setVisible(false);
        home.setVisible(true);
        notification.setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help shows a dialog built from three concatenated strings, with a callback that does
        // nothing; every other item goes to BaseActivity.
        if (item.getItemId() == R.id.help) {
            AppController.getInstance().showCustomDialog(context, false,
                    context.getString(R.string.elearn_1) + context.getString(R.string.elearn_2) + context.getString(R.string.elearn_3),
                    context.getString(R.string.elearn_ok), () -> {

                    });
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, which here only runs the default behaviour and closes
        // the screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Neither this callback nor onLocationDataGot does anything on this screen.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }


}
