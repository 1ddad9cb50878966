package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.State;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each State's name in its own row layout.
 */
public class StateAdapter extends NameAdapter<State> {

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public StateAdapter(Context context, int resource, ArrayList<State> states) {
        super(context, R.layout.row_spinner_item, states);
    }

    @Override
    protected String nameOf(State state) {
        return state.getStateName();
    }
}
