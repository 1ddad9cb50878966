/*
 * Feeds SurveyAnswer objects to a spinner. The closed view and each drop-down row show the answer
 * text, replacing the text ArrayAdapter would take from the object itself.
 */
package com.mitalix.arokiait.godrejlocks.View.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.SurveyAnswer;

import java.util.ArrayList;

/**
 * Drop-down of a survey question's answers, showing each answer's text. getItem returns the
 * SurveyAnswer itself, so a selection is read back with a cast.
 */
public class SurveySpinnerAdapter extends ArrayAdapter<SurveyAnswer> {

    public SurveySpinnerAdapter(Context context, int resource, ArrayList<SurveyAnswer> answers) {
        super(context, resource, answers);
        // Drop-down rows use the platform's spinner item layout, while the closed view uses the
        // resource passed in.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast needs the row layout's root to be a TextView. ArrayAdapter fills it from the
        // item, and setText then overwrites that with the answer text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getSurveyAnswers());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setText(getItem(position).getSurveyAnswers());
        return row;
    }
}
