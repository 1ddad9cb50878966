package com.mitalix.arokiait.godrejlocks.View.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyAnswer;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The answers of a multi-choice question as check boxes. A check or uncheck stores "true" or
 * "false" in the answer's SurveyisCheckd (null, as a reset leaves it, shows unchecked) and reports
 * the answer's position, the answer and the new state.
 */
public class SurveyAnswerAdapter extends RecyclerView.Adapter<SurveyAnswerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SurveyAnswer> answers;
    private final OnAnswerCheckedListener onAnswerCheckedListener;

    public interface OnAnswerCheckedListener {
        void onAnswerChecked(int position, SurveyAnswer answerModel, boolean isChecked);
    }

    public SurveyAnswerAdapter(Context context, ArrayList<SurveyAnswer> answers, OnAnswerCheckedListener onAnswerCheckedListener) {
        this.context = context;
        this.answers = answers;
        this.onAnswerCheckedListener = onAnswerCheckedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_survey_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SurveyAnswer answer = answers.get(position);
        // The listener is detached while the stored state is shown, so binding reports nothing.
        holder.answerCheckBox.setOnCheckedChangeListener(null);
        holder.answerCheckBox.setText(answer.getSurveyAnswers());
        holder.answerCheckBox.setChecked("true".equals(answer.getSurveyisCheckd()));
        holder.answerCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            answers.get(pos).setSurveyisCheckd(String.valueOf(isChecked));
            onAnswerCheckedListener.onAnswerChecked(pos, answers.get(pos), isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox answerCheckBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            answerCheckBox = itemView.findViewById(R.id.survey_answer_checkbox);
        }
    }
}
