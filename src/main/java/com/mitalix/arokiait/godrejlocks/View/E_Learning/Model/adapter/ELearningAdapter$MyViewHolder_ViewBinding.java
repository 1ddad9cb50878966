/*
 * Binds the adapter row holder's fields to the views of one inflated row and releases them again
 * on unbind(). The holder's constructor reaches this through ButterKnife.bind and passes the row's
 * item view as source. Title-card and chapter-card views are looked up together because both cards
 * sit in the same row layout; the adapter shows one and hides the other on each bind.
 */
package com.mitalix.arokiait.godrejlocks.View.E_Learning.Model.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class ELearningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ELearningAdapter.MyViewHolder target;

  /**
   * There is no single-argument constructor here, because a view holder has no window of its own,
   * so the source view always has to be supplied.
   */
  public ELearningAdapter$MyViewHolder_ViewBinding(ELearningAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.titlePage = Utils.findRequiredViewAsType(source, R.id.title_page_card, "field 'titlePage'", CardView.class);
    // Optional lookups leave the field null when the row has no view with that id, where the
    // required ones throw; tTitle, tImageView, tChapterButton, tchapterCount, cTitle, cImageView,
    // cLearnMoreBtn and chapterBtnslayoutrow are bound this way.
    target.tTitle = Utils.findOptionalViewAsType(source, R.id.t_title, "field 'tTitle'", TextView.class);
    target.tImageView = Utils.findOptionalViewAsType(source, R.id.t_imageview, "field 'tImageView'", ImageView.class);
    target.tChapterButton = Utils.findOptionalViewAsType(source, R.id.t_chapter_btn, "field 'tChapterButton'", LinearLayout.class);
    target.tchapterCount = Utils.findOptionalViewAsType(source, R.id.t_chapter_btn_text, "field 'tchapterCount'", TextView.class);
    target.tWebView = Utils.findRequiredViewAsType(source, R.id.tWebview, "field 'tWebView'", WebView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'shortDescription'", TextView.class);
    target.tReadMoreText = Utils.findRequiredViewAsType(source, R.id.tReadMore_text, "field 'tReadMoreText'", TextView.class);
    target.cAssessmentBtn = Utils.findRequiredViewAsType(source, R.id.c_assessment_btn, "field 'cAssessmentBtn'", LinearLayout.class);
    target.cAnalysisBtn = Utils.findRequiredViewAsType(source, R.id.c_analysis_btn, "field 'cAnalysisBtn'", LinearLayout.class);
    target.chapterPage = Utils.findRequiredViewAsType(source, R.id.chapter_page_card, "field 'chapterPage'", CardView.class);
    target.cTitle = Utils.findOptionalViewAsType(source, R.id.c_title, "field 'cTitle'", TextView.class);
    target.cImageView = Utils.findOptionalViewAsType(source, R.id.c_imageview, "field 'cImageView'", ImageView.class);
    target.cShortDescription = Utils.findRequiredViewAsType(source, R.id.cShortDescription, "field 'cShortDescription'", TextView.class);
    target.cLearnMoreBtn = Utils.findOptionalViewAsType(source, R.id.c_learn_more_btn, "field 'cLearnMoreBtn'", LinearLayout.class);
    target.chapterBtnslayoutrow = Utils.findOptionalViewAsType(source, R.id.chapter_btns_layout, "field 'chapterBtnslayoutrow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ELearningAdapter.MyViewHolder target = this.target;
    // A second unbind() throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen bound fields are reset, the optional ones included, so the holder keeps no
    // reference to any view after unbinding.
    target.titlePage = null;
    target.tTitle = null;
    target.tImageView = null;
    target.tChapterButton = null;
    target.tchapterCount = null;
    target.tWebView = null;
    target.shortDescription = null;
    target.tReadMoreText = null;
    target.cAssessmentBtn = null;
    target.cAnalysisBtn = null;
    target.chapterPage = null;
    target.cTitle = null;
    target.cImageView = null;
    target.cShortDescription = null;
    target.cLearnMoreBtn = null;
    target.chapterBtnslayoutrow = null;
  }
}
