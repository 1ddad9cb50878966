/*
 * Binds the views of ELearningScenesActivity by ID into its fields and clears them again on
 * unbind. The one-argument constructor looks them up in the activity's window decor view. The
 * title, chapter and parent list views are required, while the child list is optional and may stay
 * null when the layout lacks it.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class ELearningScenesActivity_ViewBinding implements Unbinder {
  private ELearningScenesActivity target;

  public ELearningScenesActivity_ViewBinding(ELearningScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ELearningScenesActivity_ViewBinding(ELearningScenesActivity target, View source) {
    this.target = target;

    target.scenesTitleName = Utils.findRequiredViewAsType(source, R.id.scenes_title_name, "field 'scenesTitleName'", TextView.class);
    target.scenesChapterName = Utils.findRequiredViewAsType(source, R.id.scenes_chapter_name, "field 'scenesChapterName'", TextView.class);
    target.pRecyclerview = Utils.findRequiredViewAsType(source, R.id.parent_scenes_recyclerview, "field 'pRecyclerview'", RecyclerView.class);
    target.cRecyclerview = Utils.findOptionalViewAsType(source, R.id.child_scenes_recyclerview, "field 'cRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ELearningScenesActivity target = this.target;
    // A second unbind call throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesTitleName = null;
    target.scenesChapterName = null;
    target.pRecyclerview = null;
    target.cRecyclerview = null;
  }
}
