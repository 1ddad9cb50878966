package com.mitalix.arokiait.godrejlocks.View.GetVouchers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.DreamGift.DreamGiftActivity;
import com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.ProductActivity;
import com.mitalix.arokiait.godrejlocks.View.redemptionCatalogue.RedemptionCatalogueActivity;

/**
 * Chooses how to redeem points: the redemption catalogue (server cart), the gift catalogue (local
 * cart) or e-vouchers. Opened from the dashboard, and from the dream gift screen with the extra
 * "directedFrom" = "dreamGift" to pick a new dream gift; as that screen finishes itself, back from
 * here opens it again.
 */
public class RedemptionTypeActivity extends BaseActivity implements View.OnClickListener {
    String directedFrom;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if ("dreamGift".equals(directedFrom)) {
            startActivity(new Intent(this, DreamGiftActivity.class));
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_type);
        findViewById(R.id.redemption_type_catalogue).setOnClickListener(this);
        findViewById(R.id.redemption_type_gifts).setOnClickListener(this);
        findViewById(R.id.redemption_type_vouchers).setOnClickListener(this);
        directedFrom = getIntent().getStringExtra("directedFrom");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.redemption_type_title));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.redemption_type_catalogue:
                startActivity(new Intent(this, RedemptionCatalogueActivity.class));
                break;
            case R.id.redemption_type_gifts:
                startActivity(new Intent(this, ProductActivity.class));
                break;
            case R.id.redemption_type_vouchers:
                startActivity(new Intent(this, GetVouchers.class));
                break;
            default:
                return;
        }
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * The chooser itself waits for no status check.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {
    }

    /**
     * The chooser asks for no location.
     */
    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }
}
