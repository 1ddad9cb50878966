/*
 * Fills the activity's view fields from its layout and clears them again, following ButterKnife's
 * Unbinder contract. One constructor takes only the activity and searches its window's decor view,
 * while the other takes any root view. Both look up each id with a required, type-checked lookup.
 * unbind() may be called once; it drops the reference to the activity and nulls every field it
 * bound.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ELearningVideoScenesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here is how unbind() detects that the
   * bindings were already cleared.
   */
  private ELearningVideoScenesActivity target;

  public ELearningVideoScenesActivity_ViewBinding(ELearningVideoScenesActivity target) {
    // Searches the whole window, so the activity's content view has to be set before this
    // constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ELearningVideoScenesActivity_ViewBinding(ELearningVideoScenesActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", LinearLayout.class);
    target.withoutYoutubeViewLinear = Utils.findRequiredViewAsType(source, R.id.linear_page_withoutYoutubPage, "field 'withoutYoutubeViewLinear'", LinearLayout.class);
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.ChapterName, "field 'chapterName'", TextView.class);
    target.titlename = Utils.findRequiredViewAsType(source, R.id.TitleName, "field 'titlename'", TextView.class);
    target.timeDuration = Utils.findRequiredViewAsType(source, R.id.timeDuration, "field 'timeDuration'", TextView.class);
    target.SceneName = Utils.findRequiredViewAsType(source, R.id.SceneName, "field 'SceneName'", TextView.class);
    target.levelID = Utils.findRequiredViewAsType(source, R.id.level_id, "field 'levelID'", TextView.class);
    target.timerCount = Utils.findRequiredViewAsType(source, R.id.timerCount, "field 'timerCount'", TextView.class);
    target.assessementBtn = Utils.findRequiredViewAsType(source, R.id.videoPage_assessement_btn, "field 'assessementBtn'", ImageView.class);
    target.analysisBtn = Utils.findRequiredViewAsType(source, R.id.videoPage_analysis_btn, "field 'analysisBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ELearningVideoScenesActivity target = this.target;
    // The check comes before clearing, so a second unbind() throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object itself lives
    // on.
    target.youTubePlayerView = null;
    target.mHost = null;
    target.withoutYoutubeViewLinear = null;
    target.chapterName = null;
    target.titlename = null;
    target.timeDuration = null;
    target.SceneName = null;
    target.levelID = null;
    target.timerCount = null;
    target.assessementBtn = null;
    target.analysisBtn = null;
  }
}
