/*
 * Renders a list of survey questions in a RecyclerView, one row per question. Each row shows only
 * the widget that matches the question's type id, and the user's answers are written straight back
 * into the shared SurveyModel list. Every position has its own view type, so a holder is built for
 * one question, and its constructor attaches only that type's input listener. onBindViewHolder
 * then hides every widget and reveals and fills the right one. Questions whose parent id is not
 * "0" appear only while their showQuestion flag is set. A switch question either turns that flag
 * on for the next row, or clears and hides the whole run of dependent rows, and then redraws the
 * list. Camera taps are handed to the OnItemClickListener together with the list itself.
 */
package com.mitalix.arokiait.godrejlocks.View.survey.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyAnswer;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyModel;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;

import java.util.ArrayList;
import java.util.Calendar;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> {
    private static final String TAG = "SurveyAdapter";
    private Context context;
    /**
     * This is the caller's own list, not a copy. Every listener below mutates its SurveyModel
     * objects, so the caller sees the answers through the same instances.
     */
    private ArrayList<SurveyModel> list;
    private OnItemClickListener onItemClickListener;
    public SurveyAdapter(Context context, ArrayList<SurveyModel> surveyModelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = surveyModelList;
        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_question_items, parent, false);
        ButterKnife.bind(SurveyAdapter.this,view);
        // viewType equals the position (see getItemViewType), so the holder receives the index of
        // the question it is created for.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        // Every widget starts hidden, because the holder may have shown others on an earlier bind.
        // Each case below reveals only its own widgets.
        setUpInitial(holder);
        final SurveyModel surveyModel = list.get(position);
        // In every case, a top-level question (parent id "0") is always drawn. A child question is
        // drawn only while showQuestion is TRUE; a null flag counts as hidden and leaves the row
        // empty.
        switch (list.get(position).getQuestionTypeID()) {
            case "9":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getRating(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getRating(holder, position, surveyModel);
                    }
                }
                break;
            case "8":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getDatePicker(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getDatePicker(holder, position, surveyModel);
                    }
                }
                break;
            case "6":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getRadioButton(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getRadioButton(holder, position, surveyModel);
                    }
                }
                break;
            case "5":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getSwitch(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null) {
                        if (list.get(position).getShowQuestion()) {
                            getSwitch(holder, position, surveyModel);
                        } else {
                            // When a child switch is hidden, the row right after it is also hidden
                            // and set to "no", provided that row is the switch's own child. No
                            // notify is issued here, so the change takes effect when that row is
                            // next bound. This requires the next row's parent id to be non-null.
                            if ((position + 1) < list.size()) {
                                if (list.get(position + 1).getParentId().equalsIgnoreCase(list.get(position).getSurveyQuestionId())) {
                                    list.get(position + 1).setShowQuestion(false);
                                    list.get(position + 1).setSwitchValue("no");
                                }
                            }
                        }
                    }
                }
                break;
            case "4":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getImage(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getImage(holder, position, surveyModel);
                    }
                }
                break;
            case "3":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getSpinner(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getSpinner(holder, position, surveyModel);
                    }
                }
                break;
            case "2":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getEditText(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getEditText(holder, position, surveyModel);
                    }
                }
                break;
            case "1":
                if (surveyModel.getParentId() != null && surveyModel.getParentId().equalsIgnoreCase("0")) {
                    getMultiChoice(holder, position, surveyModel);
                } else {
                    if (list.get(position).getShowQuestion() != null && list.get(position).getShowQuestion()) {
                        getMultiChoice(holder, position, surveyModel);
                    }
                }
                break;
            // An unknown type id leaves the whole row hidden.
            default:
                holder.mMandatoryQuestionNote.setVisibility(View.GONE);
                holder.mQuestionTextView.setVisibility(View.GONE);
                holder.RecyclerViewAnswer.setVisibility(View.GONE);
                holder.mEditText.setVisibility(View.GONE);
                holder.mSwitchLayout.setVisibility(View.GONE);
                holder.mSwitchQuestion.setVisibility(View.GONE);
                holder.mSwitch.setVisibility(View.GONE);
                holder.mCameraLayout.setVisibility(View.GONE);
                holder.mCameraQuestion.setVisibility(View.GONE);
                holder.mCameraBtn.setVisibility(View.GONE);
                holder.mDividerView.setVisibility(View.GONE);
                holder.mFinalSubmission.setVisibility(View.GONE);
                holder.mPreviewImage.setVisibility(View.GONE);
                holder.mDateSelectorLayout.setVisibility(View.GONE);
                holder.mSmileRating.setVisibility(View.GONE);
                holder.mDropdownLayout.setVisibility(View.GONE);
                holder.mRadioGroup.setVisibility(View.GONE);
                break;
        }
            // The mandatory note follows showMandatoryInternal whatever the type or visibility.
            // The flag must be non-null, because it is unboxed here.
            if (list.get(position).getShowMandatoryInternal()) {
                holder.mMandatoryQuestionNote.setVisibility(View.VISIBLE);
            } else {
                holder.mMandatoryQuestionNote.setVisibility(View.GONE);
            }
    }

    /**
     * Null and empty responses both clear the field explicitly. This keeps earlier text from
     * lingering after a switch turned off has nulled the response.
     */
    private void getEditText(ViewHolder holder, int position, SurveyModel surveyModel){
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.mEditText.setVisibility(View.VISIBLE);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        if (surveyModel.getResponseString()!=null && !surveyModel.getResponseString().isEmpty()) {
            holder.mEditText.setText(surveyModel.getResponseString());
        } else {
            holder.mEditText.setText(null);
        }
        getDivider(holder,surveyModel,true);
    }

    /**
     * The date is shown exactly as stored, in the day-month-year form built by the holder's picker
     * callback. Null or empty clears the label, so a date that was reset disappears.
     */
    private void getDatePicker(ViewHolder holder, int position, SurveyModel surveyModel){
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.mDateSelectorLayout.setVisibility(View.VISIBLE);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        if (surveyModel.getDatePickerString()!=null && !surveyModel.getDatePickerString().isEmpty()) {
            holder.mDateSelected.setText(surveyModel.getDatePickerString());
        } else {
            holder.mDateSelected.setText(null);
        }
        getDivider(holder,surveyModel,true);
    }

    private void getRating(ViewHolder holder, int position, SurveyModel surveyModel){
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.mSmileRating.setVisibility(View.VISIBLE);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        // The stored rating is a float string: "3.5" is parsed back to 3.5 stars. Null or empty
        // shows 0 stars, and a non-numeric string would make parseFloat throw
        // NumberFormatException.
        if (surveyModel.getRatingValue()!=null && !surveyModel.getRatingValue().isEmpty()) {
            holder.mSmileRating.setRating(Float.parseFloat(surveyModel.getRatingValue()));
        } else {
            holder.mSmileRating.setRating(0f);
        }
        getDivider(holder,surveyModel,true);
    }

    private void getImage(ViewHolder holder, final int position, SurveyModel surveyModel){
        holder.mCameraLayout.setVisibility(View.VISIBLE);
        holder.mCameraQuestion.setVisibility(View.VISIBLE);
        holder.mCameraBtn.setVisibility(View.VISIBLE);
        holder.mCameraQuestion.setText(surveyModel.getQuestionName());
        getDivider(holder,surveyModel,true);
        // A null bitmap (nothing captured yet, or cleared by a switch) hides the preview and also
        // drops the old image from the view.
        if (surveyModel.getImageValue()!= null) {
            holder.mPreviewImage.setVisibility(View.VISIBLE);
            holder.mPreviewImage.setImageBitmap( surveyModel.getImageValue());
        } else {
            holder.mPreviewImage.setVisibility(View.GONE);
            holder.mPreviewImage.setImageBitmap(null);
        }
        // When BlockMultipleClick.click() returns true the tap is dropped, so a burst of taps
        // raises a single camera request. The callback gets the bound position and the live list.
        holder.mCameraBtn.setOnClickListener(view -> {
            if (BlockMultipleClick.click()) {
                return;
            }
            onItemClickListener.onCamaraClick(position, list);
        });
    }

    private void getDivider(ViewHolder holder, SurveyModel surveyModel, Boolean b) {
        if (b) {
            holder.mDividerView.setVisibility(View.GONE);
        }else {
            holder.mDividerView.setVisibility(View.GONE);
        }
    }

    private void getMultiChoice(ViewHolder holder, int position,SurveyModel surveyModel) {
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.RecyclerViewAnswer.setVisibility(View.VISIBLE);
        getDivider(holder,surveyModel,true);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        holder.RecyclerViewAnswer.setLayoutManager(mLayoutManager);
        holder.RecyclerViewAnswer.setItemAnimator(new DefaultItemAnimator());
        // A fresh nested adapter is built on every bind over this question's own answer list. Its
        // callback copies answerModel's checked state into the SurveyAnswer at the same index in
        // the shared list.
        SurveyAnswerAdapter surveyAdapter = new SurveyAnswerAdapter(context,surveyModel.getSurveyAnswers(),(position1, answerModel, isChecked) -> {
            if (isChecked) {
                list.get(position).getSurveyAnswers().get(position1).setSurveyisCheckd(answerModel.getSurveyisCheckd());
            } else {
                list.get(position).getSurveyAnswers().get(position1).setSurveyisCheckd(answerModel.getSurveyisCheckd());
            }
        });
        holder.RecyclerViewAnswer.setAdapter(surveyAdapter);
    }

    private void getSpinner(ViewHolder holder,int position, SurveyModel surveyModel){
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.mDropdownLayout.setVisibility(View.VISIBLE);
        getDivider(holder,surveyModel,true);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        // This needs at least one answer. A placeholder with id "-1" is inserted at index 0 of the
        // model's own answer list, and the id check stops later binds from adding it again. For
        // example, [Red, Blue] becomes [Please select, Red, Blue].
        if (!surveyModel.getSurveyAnswers().get(0).getSurveyAnswerId().equals("-1")) {
            SurveyAnswer surveyAnswer = new SurveyAnswer();
            surveyAnswer.setSurveyAnswerId("-1");
            surveyAnswer.setSurveyAnswers("Please select");
            surveyModel.getSurveyAnswers().add(0,surveyAnswer);
        }
        SurveySpinnerAdapter surveySpinnerAdapter = new SurveySpinnerAdapter(holder.itemView.getContext(), android.R.layout.simple_spinner_item, surveyModel.getSurveyAnswers());
        holder.mSpinnerSelect.setAdapter(surveySpinnerAdapter);
        // The saved choice is restored by case-insensitive label match: "blue" selects index 2 in
        // the example above. With no stored value or no match, the selection is left as setAdapter
        // set it.
        if (surveyModel.getSpinnerValue()!=null) {
            for (int i = 0; i < surveyModel.getSurveyAnswers().size() ; i++) {
                if (surveyModel.getSpinnerValue().equalsIgnoreCase(surveyModel.getSurveyAnswers().get(i).getSurveyAnswers())) {
                    holder.mSpinnerSelect.setSelection(i);
                    break;
                }
            }
        }
    }

    private void getRadioButton(ViewHolder holder, int position,SurveyModel surveyModel) {
        holder.mQuestionTextView.setVisibility(View.VISIBLE);
        holder.mRadioGroup.setVisibility(View.VISIBLE);
        getDivider(holder,surveyModel,true);
        holder.mQuestionTextView.setText(surveyModel.getQuestionName());
        // Buttons are created while the group is empty: once per holder, and again when no choice
        // is stored (a switch above reset it). The stored choice is restored only at creation, by
        // exact case-sensitive label match. Checking a button fires the group listener from
        // ViewHolder, which stores the same label again.
        if (surveyModel.getRadioButtonValue() == null) {
            holder.mRadioGroup.removeAllViews();
        }
        if (holder.mRadioGroup.getChildCount()<=0) {
            holder.mRadioGroup.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < surveyModel.getSurveyAnswers().size(); i++) {
                RadioButton radioButton = new RadioButton(holder.itemView.getContext());
                radioButton.setId(View.generateViewId());
                radioButton.setText(surveyModel.getSurveyAnswers().get(i).getSurveyAnswers());
                holder.mRadioGroup.addView(radioButton);
                if (surveyModel.getRadioButtonValue()!=null
                        && surveyModel.getRadioButtonValue().equals(radioButton.getText().toString())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }



    private void getSwitch(ViewHolder holder, final int position, SurveyModel surveyModel){
        holder.mSwitchLayout.setVisibility(View.VISIBLE);
        holder.mSwitchQuestion.setVisibility(View.VISIBLE);
        holder.mSwitch.setVisibility(View.VISIBLE);
        getDivider(holder,surveyModel,true);
        holder.mSwitchQuestion.setText(surveyModel.getQuestionName());
        // Only "yes", in any case, checks the switch. "no" and null both show it off.
        if (surveyModel.getSwitchValue() != null && surveyModel.getSwitchValue().equalsIgnoreCase("yes")) {
            holder.mSwitch.setChecked(true);
        } else {
            holder.mSwitch.setChecked(false);
        }
        // SwitchCompat has already toggled by the time this click listener runs, so isChecked is
        // the new state. The listener captures the bound position and is replaced on every bind.
        holder.mSwitch.setOnClickListener(v -> {
            if (!holder.mSwitch.isChecked()) {
                list.get(position).setSwitchValue("no");
                // The backend value is the switch's off label, which the holder constructor set
                // from the question's first answer.
                list.get(position).setActualSwitchValueForBackend(holder.mSwitch.getTextOff().toString());
                // Reset and hide the chain of dependent child questions that follow this switch
                for (int k = position; k < list.size(); k++) {
                    if ((k + 1) < list.size()) {
                        // Each dependent row's stored answer is cleared according to its type id.
                        // The walk continues only while the next row's parent id equals the
                        // current row's question id. Example: a switch at 3, row 4 a child of 3,
                        // row 5 a child of 4, and row 6 top-level. Rows 4 and 5 are reset and
                        // hidden, and the walk stops at 6.
                        if (list.get( k + 1).getParentId().equalsIgnoreCase(list.get(k).getSurveyQuestionId())) {
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("5")) {
                                list.get(k + 1).setSwitchValue("no");
                                // A child switch's backend value becomes the label of its first
                                // answer.
                                list.get(k + 1).setActualSwitchValueForBackend(list.get(k + 1).getSurveyAnswers().get(0).getSurveyAnswers());
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("1")) {
                                for (int ab = 0; ab < list.get(k+1).getSurveyAnswers().size(); ab++) {
                                    list.get(k + 1).getSurveyAnswers().get(ab).setSurveyisCheckd(null);
                                }
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("4")) {
                                list.get(k + 1).setImageValue(null);
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("2")) {
                                list.get(k + 1).setResponseString(null);
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("3")) {
                                list.get(k + 1).setSpinnerValue(null);
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("6")) {
                                list.get(k + 1).setRadioButtonValue(null);
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("8")) {
                                list.get(k + 1).setDatePickerString(null);
                            }
                            if (list.get(k + 1).getQuestionTypeID().equalsIgnoreCase("9")) {
                                list.get(k + 1).setRatingValue(null);
                            }
                            // Hiding also clears the mandatory flag, so a hidden question stops
                            // showing the mandatory note.
                            list.get(k + 1).setShowQuestion(false);
                            list.get(k + 1).setShowMandatoryInternal(false);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // One full redraw applies every flag changed during the walk.
                notifyDataSetChanged();
            } else {
                list.get(position).setSwitchValue("yes");
                list.get(position).setActualSwitchValueForBackend(holder.mSwitch.getTextOn().toString());
                // Turning the switch on reveals only the next row, and only if that row is this
                // switch's child. Deeper rows wait for their own parent switch. With no child row,
                // no redraw happens.
                if ((position+1) < list.size()) {
                    if (list.get(position + 1).getParentId().equalsIgnoreCase(list.get(position).getSurveyQuestionId())) {
                        list.get(position + 1).setShowQuestion(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Resets every toggled widget in the row to GONE. This is the baseline each bind starts from.
     */
    public void setUpInitial(ViewHolder holder) {
        holder.mMandatoryQuestionNote.setVisibility(View.GONE);
        holder.mQuestionTextView.setVisibility(View.GONE);
        holder.RecyclerViewAnswer.setVisibility(View.GONE);
        holder.mEditText.setVisibility(View.GONE);
        holder.mSwitchLayout.setVisibility(View.GONE);
        holder.mSwitchQuestion.setVisibility(View.GONE);
        holder.mSwitch.setVisibility(View.GONE);
        holder.mCameraLayout.setVisibility(View.GONE);
        holder.mCameraQuestion.setVisibility(View.GONE);
        holder.mCameraBtn.setVisibility(View.GONE);
        holder.mDividerView.setVisibility(View.GONE);
        holder.mFinalSubmission.setVisibility(View.GONE);
        holder.mPreviewImage.setVisibility(View.GONE);
        holder.mDateSelectorLayout.setVisibility(View.GONE);
        holder.mSmileRating.setVisibility(View.GONE);
        holder.mDropdownLayout.setVisibility(View.GONE);
        holder.mRadioGroup.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty survey instead of a crash.
        return list == null ? 0 : list.size();
    }

    // The view type is the position, so each holder knows which question it was created for
    @Override
    public int getItemViewType(int position) {
        // No two positions share a type, so a holder is only recycled for the same row index. This
        // keeps the listeners its constructor chose matched to that question's type.
        return position;
    }

    /**
     * An inner, non-static class, so its listeners can reach the adapter's list and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mandatory_question_note)
        TextView mMandatoryQuestionNote;
        @BindView(R.id.question_textview)
        TextView mQuestionTextView;
        @BindView(R.id.editText_answer)
        EditText mEditText;
        @BindView(R.id.switch_layout)
        RelativeLayout mSwitchLayout;
        @BindView(R.id.Switch_Question)
        TextView mSwitchQuestion;
        @BindView(R.id.Switch)
        SwitchCompat mSwitch;
        @BindView(R.id.camera_layout)
        LinearLayout mCameraLayout;
        @BindView(R.id.Camera_Question)
        TextView mCameraQuestion;
        @BindView(R.id.camera_btn)
        ImageView mCameraBtn;
        @BindView(R.id.preview_image)
        ImageView mPreviewImage;
        @BindView(R.id.divider_view)
        View mDividerView;
        @BindView(R.id.RecyclerView_Answer)
        RecyclerView RecyclerViewAnswer;
        @BindView(R.id.date_selector_layout)
        RelativeLayout mDateSelectorLayout;
        @BindView(R.id.date_selected)
        TextView mDateSelected;
        @BindView(R.id.ratingBar)
        RatingBar mSmileRating;
        @BindView(R.id.dropdown_layout)
        RelativeLayout mDropdownLayout;
        @BindView(R.id.spinner_select)
        Spinner mSpinnerSelect;
        @BindView(R.id.radio_group)
        RadioGroup mRadioGroup;
        @BindView(R.id.finalSmbt)
        Button mFinalSubmission;

        /**
         * pos is the view type, which is the row index. Listeners are attached here once rather
         * than on each bind, and each one writes to list.get(getAdapterPosition()) when its event
         * fires.
         */
        public ViewHolder(@NonNull View itemView, int pos) {
            super(itemView);
             ButterKnife.bind(this,itemView);
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("2")) {
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change stores the whole current text, so the model always holds the
                        // complete answer.
                        list.get(getAdapterPosition()).setResponseString(mEditText.getText().toString());
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            // The switch labels come from the first answer. When it is "yes", off shows YES and on
            // shows NO; otherwise off is NO and on is YES. If no switch value is stored yet, the
            // backend value starts as the off label's text. The first answer's label must be
            // non-null.
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("5") && list.get(pos).getSurveyAnswers() != null && list.get(pos).getSurveyAnswers().size() > 0) {
                if (list.get(pos).getSurveyAnswers().get(0).getSurveyAnswers().equalsIgnoreCase("yes")) {
                    mSwitch.setTextOff("YES");
                    mSwitch.setTextOn("NO");
                    if (list.get(pos).getSwitchValue() == null) {
                        list.get(pos).setActualSwitchValueForBackend("YES");
                    }
                } else {
                    mSwitch.setTextOff("NO");
                    mSwitch.setTextOn("YES");
                    if (list.get(pos).getSwitchValue() == null) {
                        list.get(pos).setActualSwitchValueForBackend("NO");
                    }
                }
            }
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("8")) {
                mDateSelectorLayout.setOnClickListener(v -> {
                    if (BlockMultipleClick.click()) {
                        return;
                    }
                    // The picker opens on today's date, not the stored one. Months arrive 0-based,
                    // hence the +1: day 5 with monthOfYear 2 gives "5-3-" followed by the year,
                    // with no zero padding. The label and the model receive the same string.
                    new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
                        mDateSelected.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        list.get(getAdapterPosition()).setDatePickerString(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                });
            }
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("9")) {
                // fromUser is ignored, so a rating set by code is stored the same way as one set
                // by touch. The value is kept as a float string such as "4.0".
                mSmileRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> list.get(getAdapterPosition()).setRatingValue(String.valueOf(rating)));
            }
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("3")) {
                mSpinnerSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The selected item is a SurveyAnswer, so its label is what gets stored,
                        // including the "Please select" placeholder.
                        SurveyAnswer surveyAnswer = (SurveyAnswer) adapterView.getSelectedItem();
                        String spinnerString = surveyAnswer.getSurveyAnswers();
                        list.get(getAdapterPosition()).setSpinnerValue(spinnerString);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
            if (list.get(pos).getQuestionTypeID().equalsIgnoreCase("6")) {
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int id) {
                        // The id is one generated in getRadioButton. That button's label becomes
                        // the stored value, the same text getRadioButton matches on when
                        // restoring.
                        RadioButton radioButton = itemView.findViewById(id);
                        list.get(getAdapterPosition()).setRadioButtonValue(radioButton.getText().toString());
                    }
                });
            }
        }
    }

    /**
     * Host callbacks. Each receives a row index and the adapter's own list, so the host works on
     * the same SurveyModel objects the adapter draws.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos,ArrayList<SurveyModel> list);
        void onCamaraClick(int pos,ArrayList<SurveyModel> list);
    }

}
