/*
 * Copies the widgets of one inflated survey row into a SurveyAdapter.ViewHolder's fields, and
 * clears those fields again on request. ButterKnife.bind(holder, view) finds this class from the
 * holder's class and runs its constructor, which looks up each view id under the row's root view.
 * unbind() later releases the holder's references. The holder must be bound before unbind is
 * called, and unbind may run only once per instance.
 */
package com.mitalix.arokiait.godrejlocks.View.survey.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.arokiait.godrejlocks.R;

public class SurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind nulls it, so it also records
   * whether the bindings are still live.
   */
  private SurveyAdapter.ViewHolder target;

  /**
   * Every lookup is required. A missing id, or a view of another class, makes Utils throw at once
   * with the quoted field description in its message, so a field is never left silently null.
   */
  @UiThread
  public SurveyAdapter$ViewHolder_ViewBinding(SurveyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mMandatoryQuestionNote = Utils.findRequiredViewAsType(source, R.id.mandatory_question_note, "field 'mMandatoryQuestionNote'", TextView.class);
    target.mQuestionTextView = Utils.findRequiredViewAsType(source, R.id.question_textview, "field 'mQuestionTextView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText_answer, "field 'mEditText'", EditText.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'mSwitchLayout'", RelativeLayout.class);
    target.mSwitchQuestion = Utils.findRequiredViewAsType(source, R.id.Switch_Question, "field 'mSwitchQuestion'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.Switch, "field 'mSwitch'", SwitchCompat.class);
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'mCameraLayout'", LinearLayout.class);
    target.mCameraQuestion = Utils.findRequiredViewAsType(source, R.id.Camera_Question, "field 'mCameraQuestion'", TextView.class);
    target.mCameraBtn = Utils.findRequiredViewAsType(source, R.id.camera_btn, "field 'mCameraBtn'", ImageView.class);
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
    // The divider is held as a plain View, so it uses the untyped lookup, which has no class
    // check.
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
    target.RecyclerViewAnswer = Utils.findRequiredViewAsType(source, R.id.RecyclerView_Answer, "field 'RecyclerViewAnswer'", RecyclerView.class);
    target.mDateSelectorLayout = Utils.findRequiredViewAsType(source, R.id.date_selector_layout, "field 'mDateSelectorLayout'", RelativeLayout.class);
    target.mDateSelected = Utils.findRequiredViewAsType(source, R.id.date_selected, "field 'mDateSelected'", TextView.class);
    target.mSmileRating = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mSmileRating'", RatingBar.class);
    target.mDropdownLayout = Utils.findRequiredViewAsType(source, R.id.dropdown_layout, "field 'mDropdownLayout'", RelativeLayout.class);
    target.mSpinnerSelect = Utils.findRequiredViewAsType(source, R.id.spinner_select, "field 'mSpinnerSelect'", Spinner.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mFinalSubmission = Utils.findRequiredViewAsType(source, R.id.finalSmbt, "field 'mFinalSubmission'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding must be paired
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; this is what makes any later unbind fail the check
    // above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. The views themselves
    // are left as they are.
    target.mMandatoryQuestionNote = null;
    target.mQuestionTextView = null;
    target.mEditText = null;
    target.mSwitchLayout = null;
    target.mSwitchQuestion = null;
    target.mSwitch = null;
    target.mCameraLayout = null;
    target.mCameraQuestion = null;
    target.mCameraBtn = null;
    target.mPreviewImage = null;
    target.mDividerView = null;
    target.RecyclerViewAnswer = null;
    target.mDateSelectorLayout = null;
    target.mDateSelected = null;
    target.mSmileRating = null;
    target.mDropdownLayout = null;
    target.mSpinnerSelect = null;
    target.mRadioGroup = null;
    target.mFinalSubmission = null;
  }
}
