/*
 * Plays one e-learning scene as an embedded YouTube video and times how long the user stays on it.
 * The scene and its assessment flags arrive as intent extras from the scenes list. setVideoScenes
 * fills the labels, starts a shared count-up timer from the scene's saved spent time and loads the
 * video once the player is ready. onPause pauses the timer and onResume resumes it, so only
 * foreground time counts. Leaving through back or up, outside full screen, shows a progress dialog
 * and runs SaveSceneCompleted, which sends the spent time and a completion flag through
 * ELearningController and closes the screen when the call answers.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.CountUpTimer;
import com.mitalix.arokiait.godrejlocks.Utils.InternetConnectivityReceiver;
import com.mitalix.arokiait.godrejlocks.Utils.NetworkConnectionDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.ELearningController.ELearningController;
import com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.pojo.LearningAssessmentScenes;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ELearningVideoScenesActivity extends BaseActivity {
    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.ChapterName)
    TextView chapterName;
    @BindView(R.id.TitleName)
    TextView titlename;
    @BindView(R.id.SceneName)
    TextView SceneName;
    @BindView(R.id.level_id)
    TextView levelID;
    @BindView(R.id.timeDuration)
    TextView timeDuration;
    @BindView(R.id.timerCount)
    TextView timerCount;
    @BindView(R.id.host)
    LinearLayout mHost;
    @BindView(R.id.videoPage_analysis_btn)
    ImageView analysisBtn;
    @BindView(R.id.videoPage_assessement_btn)
    ImageView assessementBtn;
    @BindView(R.id.linear_page_withoutYoutubPage)
    LinearLayout withoutYoutubeViewLinear;
    /**
     * Set only in the player's onReady callback, so it is null until the player is ready; onStart
     * and onResume catch that case.
     */
    YouTubePlayer _youtubeVideoplayer;
    LearningAssessmentScenes learningAssessmentScenes;
    Context context;
    /**
     * Starts at 0 and becomes 1 in SaveSceneCompleted once the spent time reaches the minimum;
     * nothing sets it back to 0.
     */
    int IsCompletion = 0;
    /**
     * minTimeDuration and SceneID come from the scene in setVideoScenes. oldSpentTime is the saved
     * time at entry and newSpentTime is the latest timer reading; SaveSceneCompleted uses both.
     */
    String minTimeDuration, SceneID, oldSpentTime, newSpentTime, IsAssessmentConfigured, AssessmentConfigID;
    public InternetConnectivityReceiver mInternetConnectivityReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_learning_video_scenes);
        context = this;
        ButterKnife.bind(this);
        /*the player view follows the activity lifecycle*/
        getLifecycle().addObserver(youTubePlayerView);


        if (getIntent() != null) {
            // The scene arrives as a Serializable extra; all three keys match the ones
            // ELearningScenesActivity sets.
            learningAssessmentScenes = (LearningAssessmentScenes) getIntent().getSerializableExtra("learningAssessment");
            IsAssessmentConfigured = getIntent().getStringExtra("IsAssessmentConfigured");
            AssessmentConfigID = getIntent().getStringExtra("AssessmentConfigID");

        }


       mInternetConnectivityReceiver = new InternetConnectivityReceiver(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected() throws PackageManager.NameNotFoundException {

                if (mInternetConnectivityReceiver.isInternetAvailable(ELearningVideoScenesActivity.this)) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();

                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(ELearningVideoScenesActivity.this,
                            "Please check your internet connectivity");
                }
            }
        });
        registerReceiver(mInternetConnectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        Log.d("learningass", learningAssessmentScenes.getTitleId() + ": " + learningAssessmentScenes.getChapterId());


        // "0" hides both the assessment and analysis buttons and any other value shows them.
        // INVISIBLE keeps their space in the layout.
        if (IsAssessmentConfigured.equals("0")) {
            assessementBtn.setVisibility(View.INVISIBLE);
            analysisBtn.setVisibility(View.INVISIBLE);
        } else {
            assessementBtn.setVisibility(View.VISIBLE);
            analysisBtn.setVisibility(View.VISIBLE);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.e_learning));
        }
        // Runs last, after the extras are read, since it reads learningAssessmentScenes
        // throughout.
        setVideoScenes();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the timer here, with the resume in onResume, keeps background time out of the
        // spent time.
        CountUpTimer.getInstance().pause();
        if (mInternetConnectivityReceiver != null) {
            unregisterReceiver(mInternetConnectivityReceiver);
        }
    }

    private void setVideoScenes() {
        oldSpentTime = learningAssessmentScenes.getSpentTime();
        newSpentTime = oldSpentTime;
        // Counting resumes from the previously spent time. Ticks may arrive off the main thread,
        // hence runOnUiThread. newSpentTime is unpadded "h:m:s", e.g. 0:5:7, and holds the saved
        // time until the first tick.
        CountUpTimer.getInstance().count(oldSpentTime, (hours, minutes, seconds) -> runOnUiThread(() -> {
            timerCount.setText(String.format("%d:%d:%d", hours, minutes, seconds));
            newSpentTime = String.format("%d:%d:%d", hours, minutes, seconds);
        }));

        chapterName.setText(learningAssessmentScenes.getChapterName());
        titlename.setText(learningAssessmentScenes.getTitleName());
        levelID.setText(getString(R.string.level)+learningAssessmentScenes.getLevelId());
        SceneName.setText(learningAssessmentScenes.getSceneName());
        timeDuration.setText(learningAssessmentScenes.getMinimumDuration() + ":00");
        minTimeDuration = learningAssessmentScenes.getMinimumDuration();
        SceneID = learningAssessmentScenes.getSceneId();
        Log.d("oldSpentTime", oldSpentTime);
        // The video is loaded as soon as the player is ready and starts at second 0, so each visit
        // plays from the beginning whatever time was saved.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                String videoURL = learningAssessmentScenes.getEmbedURL();
                Log.d("youtubelink", videoURL);
                /*spliting embedded videoURL for loading in YouTubePlayer*/
                String videoId = videoURL.substring(videoURL.indexOf("/") + 2);
                videoId = videoId.substring(videoId.lastIndexOf("/") + 1);
                Log.d("youtubeId", videoId);
                _youtubeVideoplayer = youTubePlayer;
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
        // Entering full screen hides the action bar and the non-video part of the page and forces
        // landscape; exiting reverses each step and forces portrait.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                if (getSupportActionBar() != null)
                    getSupportActionBar().hide();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                withoutYoutubeViewLinear.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                withoutYoutubeViewLinear.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * The scene counts as completed when the converted latest timer reading is at least the
     * converted minimum. The same reading, turned back into a string, is sent as the spent time.
     */
    public void SaveSceneCompleted() {


        // A bare number is minutes (shown as "5:00"); getTimeInMillies reads "H:M".
        Long minTimeDuration1 = AppController.getInstance().getTimeInMillies(minTimeDuration.contains(":") ? minTimeDuration : "0:" + minTimeDuration);
        Long oldTimeDuration = AppController.getInstance().getTimeInMillies(oldSpentTime);
        Long newTimeDuration = AppController.getInstance().getTimeInMillies(newSpentTime);

        Log.d("newTimeMiliSec", String.valueOf(newTimeDuration));
        Log.d("oldTimeMiliSec", String.valueOf(oldTimeDuration));
        // Only the latest reading is used, because the timer already started counting from the old
        // time; oldTimeDuration feeds only the log.
        long totalSpentTime = newTimeDuration;
        if (totalSpentTime >= minTimeDuration1) {
            IsCompletion = 1;
            Log.d("userSeenComplete", "userSeenComplete");
        }

        String totalSpentTimeString = AppController.getInstance().getTimeMilliesToTimeString(totalSpentTime);
        Log.d("totalSpentTimeString", totalSpentTimeString);

        // Both outcomes hide the progress dialog the caller showed and finish the screen, so a
        // failed save still leaves; only the log line differs.
        ELearningController.getInstance().setSaveSceneComplete(context,
                IsCompletion, totalSpentTimeString, SceneID, status -> {
                    if (status) {
                        AppController.getInstance().hideProgressDialog();
                        Log.d("SuccesMSg", "Success SaveScene");
                        finish();
                    } else {
                        AppController.getInstance().hideProgressDialog();
                        Log.d("Failure SaveScene", "Failure SaveScene");
                        finish();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The dialog stays up until SaveSceneCompleted's callback hides it.
        AppController.getInstance().showProgressDialog(context);
        SaveSceneCompleted();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the timer paused in onPause and pauses the video, so returning to the screen
        // does not continue playback on its own.
        registerReceiver(mInternetConnectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        CountUpTimer.getInstance().resume();
        // Before onReady the player field is null; the resulting exception is caught and printed.
        try {
            _youtubeVideoplayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The same pause as in onResume, with the same catch for a player that is not ready yet.
        try {
            _youtubeVideoplayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.assessmet_e_learning_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The same menu setup as the scenes list: language and notification are hidden, home is
        // shown, and the badge is refreshed from the stored count.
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
        // Help opens the three-part help dialog with a no-op callback; other items go to
        // BaseActivity.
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
    public void onBackPressed() {
        // In full screen, back only leaves full screen. Otherwise it saves the scene without
        // calling super, so the screen is finished only from the save callback.
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        } else {
            AppController.getInstance().showProgressDialog(context);
            SaveSceneCompleted();
        }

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
