package com.mitalix.arokiait.godrejlocks.View.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.RegistrationRequest;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Registration.Tabs.BankRegisterTabFragment;
import com.mitalix.arokiait.godrejlocks.View.Registration.Tabs.KycRegisterTabFragment;
import com.mitalix.arokiait.godrejlocks.View.Registration.Tabs.PersonalRegisterTabFragment;

/**
 * The tabbed registration that the login screen opens: personal details (tab 0), KYC (tab 1) and
 * bank details (tab 2), filled in that order into one shared request; the bank tab sends it. Each
 * tab disables the others when it opens, and a tab moves on with selectFragment. A member who was
 * given a referral code registers through RegistrationActivity, whose first step checks the code;
 * this screen links there and sends no referral code of its own.
 */
public class RegistrationNewActivity extends BaseActivity {

    public RegistrationRequest registrationRequest = new RegistrationRequest();
    public String referral_code = "";

    private TabLayout mTabs;
    private TextView mWithReferral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_new);
        mTabs = findViewById(R.id.registration_tabs);
        mWithReferral = findViewById(R.id.reg_with_referral);
        mTabs.addTab(mTabs.newTab().setText(R.string.reg_tab_personal));
        mTabs.addTab(mTabs.newTab().setText(R.string.reg_tab_kyc));
        mTabs.addTab(mTabs.newTab().setText(R.string.reg_tab_bank));
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mWithReferral.setOnClickListener(view -> {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
        });
        showTab(0);
    }

    /**
     * The tab can no longer be chosen by a tap; selectFragment enables it again.
     */
    public void disableTab(int index) {
        View tabView = mTabs.getTabAt(index).view;
        tabView.setEnabled(false);
        tabView.setClickable(false);
    }

    public void selectFragment(int index) {
        TabLayout.Tab tab = mTabs.getTabAt(index);
        tab.view.setEnabled(true);
        tab.view.setClickable(true);
        tab.select();
    }

    private void showTab(int index) {
        Fragment fragment;
        if (index == 0) {
            fragment = PersonalRegisterTabFragment.newInstance(new Bundle());
        } else if (index == 1) {
            fragment = KycRegisterTabFragment.newInstance(new Bundle());
        } else {
            fragment = BankRegisterTabFragment.newInstance(new Bundle());
        }
        mWithReferral.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, fragment).commit();
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // not a member yet: there is no member status to check here
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
        // the registration asks for no location
    }
}
