/*
 * Shows the programme's terms by requesting the texts for every language once when the screen
 * opens, then picking one HTML text in the callback. load starts the request only when online,
 * behind a progress dialog; onTermConditionBindCallback hides it and chooses the text through
 * languageName and htmlFor, first for the saved app language and then for English. The chosen HTML
 * goes into the WebView; a failed request or no usable text shows the error view instead.
 */
package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.TermsModel;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.LocaleManager;
import com.mitalix.arokiait.godrejlocks.View.Login.LoginController;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

import java.util.ArrayList;

/**
 * The programme's terms and conditions, read with SaveOrGetTermAndConditions
 * (LoginController.getTermsCondition) and shown as HTML in the app's language, as the login
 * screen's terms dialog shows them; the English text when there is none in that language.
 */
public class TermsCondition extends BaseActivity implements LoginController.TermConditionControllerCallback {
    private Context mContext;
    private ConstraintLayout mHost;
    private WebView mTermsView;
    private TextView mError;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        mContext = this;
        mHost = findViewById(R.id.terms_host);
        mTermsView = findViewById(R.id.terms_webview);
        mError = findViewById(R.id.terms_error_tv);
        setCoordinateLayout(mHost);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.terms_condition_title);
        }
        supportInvalidateOptionsMenu();
        load();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Offline only a snackbar is shown; the screen has to be opened again.
     */
    private void load() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            AppController.getInstance().showProgressDialog(mContext);
            // The answer comes back on onTermConditionBindCallback, which hides the dialog;
            // onPause is the only other place that hides it.
            LoginController.getTermsCondition(mContext, this);
        }
    }

    @Override
    public void onTermConditionBindCallback(Boolean success, ArrayList<TermsModel> termsList) {
        AppController.getInstance().hideProgressDialog();
        String html = null;
        // With saved language "ta", languageName gives "Tamil"; if no Tamil entry has non-empty
        // HTML the English one is tried, and if that is missing too html stays null and the error
        // view is shown. A failed request skips both lookups.
        if (success) {
            html = htmlFor(termsList, languageName(LocaleManager.getLanguagePref(mContext)));
            if (html == null) {
                html = htmlFor(termsList, "English");
            }
        }
        if (html != null) {
            // A null base URL loads the HTML with no origin, so relative links or image paths
            // inside it have nothing to resolve against; absolute URLs still work.
            mTermsView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            mTermsView.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        } else {
            mTermsView.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    private String htmlFor(ArrayList<TermsModel> termsList, String language) {
        // Returns the first entry whose language matches ignoring case and whose HTML is
        // non-empty; an entry with empty HTML is passed over, so a later entry for the same
        // language can still be used.
        for (TermsModel terms : termsList) {
            if (terms.getLanguage().equalsIgnoreCase(language) && terms.getHTML() != null && !terms.getHTML().isEmpty()) {
                return terms.getHTML();
            }
        }
        return null;
    }

    /**
     * The service names each text's language in English, as the language chooser offers them.
     */
    private String languageName(String code) {
        // Any code not listed, "en" included, falls through to "English", so an unlisted language
        // shows the English text rather than the error view.
        switch (code) {
            case "hi":
                return "Hindi";
            case "bn":
                return "Bengali";
            case "kn":
                return "Kannada";
            case "ta":
                return "Tamil";
            case "te":
                return "Telugu";
            default:
                return "English";
        }
    }

    @Override
    protected void onPause() {
        // Hides the dialog when the screen leaves the foreground so it is not left showing over
        // what comes next; the callback hides it again when the answer arrives.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    /**
     * BaseActivity hooks that have nothing to do on this screen.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }
}
