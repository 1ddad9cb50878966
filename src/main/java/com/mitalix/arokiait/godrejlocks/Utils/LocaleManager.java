package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language choice: a language code ("en", "hi", "bn", "te", "ta", "kn") kept in its own
 * preference file, so logging out (AppController.clearSharedPreference) keeps it. setNewLocale
 * stores and applies a choice; setLocale applies the stored one to a context (used by
 * BaseActivity.attachBaseContext, so every screen opens in it). English until a choice is made.
 */
public class LocaleManager {
    private static final String PREFS = "LANGUAGE_SETTING";
    private static final String LANGUAGE_KEY = "language_key";
    public static final String ENGLISH = "en";

    public static String getLanguagePref(Context context) {
        return prefs(context).getString(LANGUAGE_KEY, ENGLISH);
    }

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguagePref(context));
    }

    public static Context setNewLocale(Context context, String language) {
        prefs(context).edit().putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
