/*
 * Lists the status of each code the member has submitted. onCreate sets up the screen and, when
 * online, shows a progress dialog and asks QrCodeController for the list. The callback hides the
 * dialog and either fills the RecyclerView through CodeStatusAdapter or shows a message. The
 * message tells a null list (server error) apart from an empty one (nothing submitted). Nothing
 * reloads the list after onCreate.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

import java.util.ArrayList;

/**
 * The status of the codes the member has submitted (from the scan screen and the dashboard): each
 * code with what became of it and the points it earned, loaded once when the screen opens.
 */
public class CodeStatusActivity extends BaseActivity {

    /**
     * Root view of the layout, used as the host for the offline snackbar.
     */
    ConstraintLayout mHost;
    RecyclerView codeStatusRecycler;
    TextView noCodeStatusTv;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_status);
        mHost = findViewById(R.id.code_status_host);
        codeStatusRecycler = findViewById(R.id.code_status_rv);
        noCodeStatusTv = findViewById(R.id.no_code_status_tv);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.code_status);
        }
        // Makes the framework run onPrepareOptionsMenu again, so the language item is hidden and
        // the badge count shown.
        supportInvalidateOptionsMenu();
        // The layout manager is set before any adapter exists, so rows can be laid out as soon as
        // the reply arrives.
        codeStatusRecycler.setLayoutManager(new LinearLayoutManager(this));
        // When offline, only the snackbar appears and no request is sent; the list and the message
        // keep whatever visibility the layout gives them.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(this);
        QrCodeController.getInstance().getQRCodeStatus(this, new QrCodeController.QRCodeStatusCallback() {
            @Override
            public void onQRCodeStatusResponse(ArrayList<QRCodeStatus> codeStatusList) {
                // The dialog is hidden before anything else, so it closes whatever the reply
                // holds.
                AppController.getInstance().hideProgressDialog();
                if (codeStatusList != null && !codeStatusList.isEmpty()) {
                    codeStatusRecycler.setAdapter(new CodeStatusAdapter(CodeStatusActivity.this, codeStatusList));
                    codeStatusRecycler.setVisibility(View.VISIBLE);
                    noCodeStatusTv.setVisibility(View.GONE);
                } else {
                    codeStatusRecycler.setVisibility(View.GONE);
                    // A null list stands for a failed request and an empty one for no codes yet,
                    // so each gets its own message.
                    noCodeStatusTv.setText(codeStatusList == null ? R.string.server_error : R.string.no_code_status);
                    noCodeStatusTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }
}
