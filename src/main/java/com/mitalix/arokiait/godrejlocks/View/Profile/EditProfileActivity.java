package com.mitalix.arokiait.godrejlocks.View.Profile;

import android.content.Context;
import android.os.Bundle;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.Customer;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;
import com.mitalix.arokiait.godrejlocks.View.Profile.EditProfileTab.EditPersonalDetailsFragment;

/**
 * Edits the member's personal details, started from the edit icon of ProfileActivity. It loads the
 * member's record (GetCustomerDetails) into the public customers field, which
 * EditPersonalDetailsFragment reads, and then shows that fragment. When the record does not load,
 * customers stays null and the fragment says that no data was found.
 */
public class EditProfileActivity extends BaseActivity {
    /**
     * The record being edited; null until GetCustomerDetails has answered, and after a failure.
     */
    public Customer customers;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_profile);
        }

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(findViewById(R.id.edit_profile_container), getString(R.string.INTERNET_ALERT));
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getUserData(context,
                ProfileActivity.customerDetailsRequest(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")),
                (status, customer) -> {
                    AppController.getInstance().hideProgressDialog();
                    if (status) {
                        customers = customer;
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.edit_profile_container, EditPersonalDetailsFragment.newInstance(getIntent().getExtras()))
                            .commitAllowingStateLoss();
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onLocationDataGot(CurrentLocation mLocationDetails) {
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
    }
}
