/*
 * Two rows on this screen each lead to a PDF. onCreate wires both rows to onClick, which drops
 * repeated taps and, when there is no connection, shows a snackbar on mHost instead of
 * downloading. openPdf turns the URL into a file name and passes the URL, name and prefix to
 * AppController.downloadPDFURL. The menu keeps only the notification badge, read from the shared
 * value NOTIFICATION_COUNT each time the menu is prepared.
 */
package com.mitalix.arokiait.godrejlocks.View.Dashboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

/**
 * The programme's points matrix and product price list. Each is a PDF on the portal
 * (Constants.MATRIX_LISt_URL, Constants.PRICE_LIST_URL); a tap downloads it and opens it in the
 * device's PDF reader.
 */
public class PointMatrixActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root layout of the screen; onCreate must set it before any tap, because onClick anchors its
     * snackbar to it.
     */
    private ConstraintLayout mHost;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key; returning true tells the framework the
        // navigation is handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_matrix);
        mHost = findViewById(R.id.point_matrix_host);
        setCoordinateLayout(mHost);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.point_matrix_title);
        }
        // Makes the framework call onPrepareOptionsMenu again, so the badge and the hidden
        // language item apply on first display.
        supportInvalidateOptionsMenu();
        findViewById(R.id.points_matrix_ll).setOnClickListener(this);
        findViewById(R.id.price_list_ll).setOnClickListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    @Override
    public void onClick(View v) {
        // A true result from BlockMultipleClick.click() drops the tap before any connection check
        // or download starts.
        if (BlockMultipleClick.click()) {
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // Any other view id falls through and does nothing.
        if (v.getId() == R.id.points_matrix_ll) {
            openPdf(Constants.MATRIX_LISt_URL, "POINTSMATRIX_");
        } else if (v.getId() == R.id.price_list_ll) {
            openPdf(Constants.PRICE_LIST_URL, "PRICELIST_");
        }
    }

    /**
     * The saved file is named after the PDF on the server ("%20" read as a space), with the prefix
     * and a time stamp.
     */
    private void openPdf(String url, String prefix) {
        // Example: ".../Points%20Matrix.pdf" gives "Points%20Matrix.pdf" after the last slash,
        // then "Points Matrix.pdf" once "%20" becomes a space, then "Points Matrix"; with no slash
        // the whole URL is kept, and with no ".pdf" nothing is cut.
        String name = url.substring(url.lastIndexOf('/') + 1).replace("%20", " ").split("\\.pdf")[0];
        AppController.getInstance().downloadPDFURL(this, name, url, prefix);
    }

    /**
     * These are BaseActivity callbacks that this screen leaves empty, because it needs no
     * member-status or location result.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {

    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {

    }
}
