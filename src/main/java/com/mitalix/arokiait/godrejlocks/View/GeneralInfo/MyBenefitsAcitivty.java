package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.LoginUserDetails;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

/**
 * The benefits of each membership tier (Platinum, Gold, Silver, Bronze), the member's own tier
 * (CustomerType of the stored member details) marked. No service serves them: they are the string
 * arrays tier_names and tier_benefits.
 */
public class MyBenefitsAcitivty extends BaseActivity {
    /**
     * The grades as the service names them (the dashboard picks its crown by the same names), in
     * the order of the string arrays.
     */
    private static final String[] TIERS = {"Platinum", "Gold", "Silver", "Bronze"};
    private static final int[] CROWNS = {R.drawable.platinum_crown, R.drawable.gold_crown, R.drawable.silver_crown, R.drawable.bronze_crown};

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_benefits);
        setCoordinateLayout(findViewById(R.id.benefits_host));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_benefits_title);
        }
        supportInvalidateOptionsMenu();

        // The member details are stored by the dashboard; before its first load there is no tier.
        LoginUserDetails userDetails = AppController.getInstance().getLoginUserDetails(this);
        String memberTier = userDetails != null && userDetails.getCustomerType() != null ? userDetails.getCustomerType() : "-";
        ((TextView) findViewById(R.id.benefits_member_tier)).setText(getString(R.string.my_benefits_your_tier, memberTier));

        String[] names = getResources().getStringArray(R.array.tier_names);
        String[] benefits = getResources().getStringArray(R.array.tier_benefits);
        LinearLayout list = findViewById(R.id.benefits_list);
        for (int i = 0; i < TIERS.length; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.row_tier_benefit, list, false);
            ((ImageView) row.findViewById(R.id.tier_crown)).setImageResource(CROWNS[i]);
            ((TextView) row.findViewById(R.id.tier_name)).setText(names[i]);
            ((TextView) row.findViewById(R.id.tier_benefits)).setText(benefits[i]);
            if (TIERS[i].equalsIgnoreCase(memberTier)) {
                row.setBackgroundResource(R.color.benefits_own_tier);
            }
            list.addView(row);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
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
