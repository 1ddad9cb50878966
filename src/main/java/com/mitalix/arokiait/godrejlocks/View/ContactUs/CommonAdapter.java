package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.NameAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;

import java.util.ArrayList;

/**
 * Spinner adapter for plain id/name rows (gender, relationship and the like), each row the given
 * layout.
 */
public class CommonAdapter extends NameAdapter<CommonSpinner> {

    public CommonAdapter(Context context, int resource, ArrayList<CommonSpinner> rows) {
        super(context, resource, rows);
    }

    @Override
    protected String nameOf(CommonSpinner row) {
        return row.getName();
    }
}
