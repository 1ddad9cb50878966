package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;

import java.util.ArrayList;

/**
 * Spinner adapter for plain id/name rows (gender, relationship and the like). Each row is the
 * given layout, whose root is a TextView showing the row's name; getItem returns the
 * CommonSpinner itself, so a selection is read back with a cast.
 */
public class CommonAdapter extends ArrayAdapter<CommonSpinner> {

    private final LayoutInflater inflater;
    private final int resource;

    public CommonAdapter(Context context, int resource, ArrayList<CommonSpinner> rows) {
        super(context, resource, rows);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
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
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(resource, parent, false));
        row.setText(getItem(position).getName());
        return row;
    }
}
