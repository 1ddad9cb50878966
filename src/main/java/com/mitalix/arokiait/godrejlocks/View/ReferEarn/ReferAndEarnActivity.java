/*
 * Shows the signed-in member's referral code and lets them share an invitation that carries it.
 * onCreate reads the code once from the member details stored by AppController into mReferralCode.
 * The share button's listener reads that same field, so the text on screen and the code that is
 * shared always match. The options menu comes from BaseActivity; this screen only hides the
 * language item and refreshes the notification badge.
 */
package com.mitalix.arokiait.godrejlocks.View.ReferEarn;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

/**
 * The member's referral code (ReferralCode of the member details the dashboard stores) and a
 * share button that sends the invitation with it (AppController.shareApp).
 */
public class ReferAndEarnActivity extends BaseActivity {
    /**
     * Null when no details are stored, and possibly empty when the details carry no code. In both
     * cases the screen shows "-" and the share button shows a toast instead of sharing.
     */
    private String mReferralCode;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        setCoordinateLayout(findViewById(R.id.refer_host));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.refer_earn_title);
        }
        // Makes the framework run onPrepareOptionsMenu again once this layout is set, so the
        // language item is hidden and the badge refreshed.
        supportInvalidateOptionsMenu();

        // Before the dashboard's first load there are no stored details, so no code either.
        LoginUserDetails userDetails = AppController.getInstance().getLoginUserDetails(this);
        mReferralCode = userDetails != null ? userDetails.getReferralCode() : null;
        TextView code = findViewById(R.id.referral_code_tv);
        code.setText(mReferralCode != null && !mReferralCode.isEmpty() ? mReferralCode : "-");

        findViewById(R.id.refer_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means the tap came too soon after the previous one, and the tap is
                // dropped.
                if (BlockMultipleClick.click()) {
                    return;
                }
                if (mReferralCode == null || mReferralCode.isEmpty()) {
                    Toast.makeText(ReferAndEarnActivity.this, R.string.referral_code_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    AppController.getInstance().shareApp(ReferAndEarnActivity.this, mReferralCode);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        // The badge count is the value stored under NOTIFICATION_COUNT in AppController's shared
        // storage, read again each time the menu is prepared.
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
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
