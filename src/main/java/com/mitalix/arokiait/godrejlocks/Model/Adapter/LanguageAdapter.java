package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each Language's name in its own row layout. getItem returns the Language
 * itself, so a selection is read back with a cast.
 */
public class LanguageAdapter extends ArrayAdapter<Language> {

    private final LayoutInflater inflater;

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public LanguageAdapter(Context context, int resource, ArrayList<Language> languages) {
        super(context, R.layout.row_spinner_item, languages);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.row_spinner_item, parent, false));
        row.setText(getItem(position).getLanguageValue());
        return row;
    }
}
