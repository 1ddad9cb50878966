package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each City's name in its own row layout. getItem returns the City
 * itself, so a selection is read back with a cast.
 */
public class CityAdapter extends ArrayAdapter<City> {

    private final LayoutInflater inflater;

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public CityAdapter(Context context, int resource, ArrayList<City> cities) {
        super(context, R.layout.row_spinner_item, cities);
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
        row.setText(getItem(position).getCity_name());
        return row;
    }
}
