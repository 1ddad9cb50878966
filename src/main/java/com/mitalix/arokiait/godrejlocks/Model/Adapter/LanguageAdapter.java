package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Language;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each Language's name in its own row layout.
 */
public class LanguageAdapter extends NameAdapter<Language> {

    /**
     * resource is not used: callers pass either a layout or a Constants BIND value.
     */
    public LanguageAdapter(Context context, int resource, ArrayList<Language> languages) {
        super(context, R.layout.row_spinner_item, languages);
    }

    @Override
    protected String nameOf(Language language) {
        return language.getLanguageValue();
    }
}
