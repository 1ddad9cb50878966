package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Spinner adapter that shows the name of each item in a row layout whose root is a TextView.
 * getItem returns the item itself, so a selection is read back with a cast.
 */
public abstract class NameAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater inflater;
    private final int resource;

    protected NameAdapter(Context context, int resource, ArrayList<T> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    /**
     * The text of the item's row.
     */
    protected abstract String nameOf(T item);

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
        row.setText(nameOf(getItem(position)));
        return row;
    }
}
