/*
 * A static screen: onCreate only inflates the layout and sets up the action bar, with no service
 * call or click handling. The menu keeps just the notification badge, refreshed from
 * NOTIFICATION_COUNT.
 */
package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.os.Bundle;
import android.view.Menu;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

/**
 * Frequently asked questions about the programme. No service serves them: the questions and
 * answers are the string resource faq_content, in the app's languages.
 */
public class FAQActivty extends BaseActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves as the back key, and returning true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setCoordinateLayout(findViewById(R.id.faq_host));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.faq_title);
        }
        // Forces onPrepareOptionsMenu to run again, so the language item is hidden on first
        // display.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on the menu in use containing language_setting, since findItem would return null
        // otherwise.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Left empty: this screen uses neither of these BaseActivity callbacks.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }
}
