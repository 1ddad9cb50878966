package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.District;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each District's name in its own row layout.
 */
public class DistrictAdapter extends NameAdapter<District> {

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public DistrictAdapter(Context context, int resource, ArrayList<District> districts) {
        super(context, R.layout.row_spinner_item, districts);
    }

    @Override
    protected String nameOf(District district) {
        return district.getDistrict_name();
    }
}
