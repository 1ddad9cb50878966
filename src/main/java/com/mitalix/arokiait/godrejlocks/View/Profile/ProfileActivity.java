package com.mitalix.arokiait.godrejlocks.View.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab.BankDetailsFragment;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab.KycDetailsFragment;
import com.mitalix.arokiait.godrejlocks.View.Profile.ProfileTab.PanDetailsFragment;

/**
 * The member's profile: a header with the name and membership id over three tabs, bank details
 * (BankDetailsFragment), KYC details (KycDetailsFragment) and PAN (PanDetailsFragment). The header opens the personal
 * details (MyProfileActivity, where the photo can be changed too) and the edit icon opens
 * EditProfileActivity. The bank tab reads the loaded record from the public customers field, so the
 * tabs are set up once GetCustomerDetails has answered. The dashboard's PAN and ID-proof prompts
 * start this screen with the int extra "directedFromNotification" (1 for PAN, 3 for ID proof), which
 * open the PAN tab and the KYC tab.
 */
public class ProfileActivity extends BaseActivity {
    private static final int TAB_BANK = 0;
    private static final int TAB_KYC = 1;
    private static final int TAB_PAN = 2;

    /**
     * The member's record from GetCustomerDetails; null until it has loaded.
     */
    public Customer customers;
    private Context context;
    private View mProfileHost;
    private TextView mNameTxt, mMembershipTxt;
    private TabLayout mTabs;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;
        mProfileHost = findViewById(R.id.profile_host);
        mNameTxt = findViewById(R.id.profile_name_tv);
        mMembershipTxt = findViewById(R.id.profile_membership_tv);
        mTabs = findViewById(R.id.profile_tabs);
        mPager = findViewById(R.id.profile_pager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_profile);
        }
        supportInvalidateOptionsMenu();
        loadProfile();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // As on MyProfileActivity: no language setting here, and the badge shows the stored count.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    private void loadProfile() {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mProfileHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getUserData(context,
                customerDetailsRequest(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")),
                (status, customer) -> {
                    AppController.getInstance().hideProgressDialog();
                    if (status) {
                        customers = customer;
                        showProfile();
                    } else {
                        AppController.getInstance().showSnackbar(mProfileHost,
                                getString(R.string.something_went_wrong_please_try_again_after_some_time));
                    }
                });
    }

    private void showProfile() {
        mNameTxt.setText(customers.getUserName());
        mMembershipTxt.setText(getString(R.string.membershipid) + " " + customers.getLoyaltyId());
        findViewById(R.id.profile_header).setOnClickListener(v -> {
            Intent intent = new Intent(context, MyProfileActivity.class);
            if (customers.getMobile() != null) {
                intent.putExtra("USER_MOBILE", customers.getMobile().toString());
            }
            startActivity(intent);
        });
        findViewById(R.id.profile_edit_img).setOnClickListener(v ->
                startActivity(new Intent(context, EditProfileActivity.class)));

        mPager.setAdapter(new ProfileTabsAdapter(getSupportFragmentManager()));
        mTabs.setupWithViewPager(mPager);
        int directedFrom = getIntent().getIntExtra("directedFromNotification", 0);
        if (directedFrom != 0) {
            mPager.setCurrentItem(directedFrom == 1 ? TAB_PAN : TAB_KYC);
        }
    }

    /**
     * The GetCustomerDetails envelope (ActionType 6) for the given customer id, as
     * MyProfileActivity sends it.
     */
    static String customerDetailsRequest(String customerId) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.GVLC.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.GVLC.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header>\n" +
                "<wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "<wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "<wsse:Username>SOAP_USERNAME</wsse:Username>\n" +
                "<wsse:Password >SOAP_PASSWORD</wsse:Password>\n" +
                "</wsse:UsernameToken>\n" +
                "</wsse:Security>\n" +
                "</soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetCustomerDetails>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok2:CustomerId>" + customerId + "</arok2:CustomerId>\n" +
                "          </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is shared through AppController; it must not outlive this screen.
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
    }

    /**
     * The three tabs. BankDetailsFragment refreshes itself from setUserVisibleHint, so the adapter
     * keeps that behaviour.
     */
    private class ProfileTabsAdapter extends FragmentPagerAdapter {
        ProfileTabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == TAB_KYC) {
                return KycDetailsFragment.newInstance(getIntent().getExtras());
            }
            if (position == TAB_PAN) {
                return PanDetailsFragment.newInstance(getIntent().getExtras());
            }
            return BankDetailsFragment.newInstance(getIntent().getExtras());
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_PAN ? R.string.profile_tab_pan
                    : position == TAB_KYC ? R.string.profile_tab_kyc : R.string.profile_tab_bank);
        }
    }
}
