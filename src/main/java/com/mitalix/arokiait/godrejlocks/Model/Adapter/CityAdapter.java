package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.City;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each City's name in its own row layout.
 */
public class CityAdapter extends NameAdapter<City> {

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public CityAdapter(Context context, int resource, ArrayList<City> cities) {
        super(context, R.layout.row_spinner_item, cities);
    }

    @Override
    protected String nameOf(City city) {
        return city.getCity_name();
    }
}
