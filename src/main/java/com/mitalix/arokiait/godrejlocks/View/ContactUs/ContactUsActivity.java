/*
 * Shows a contact screen that switches among three panels inside one host layout: a menu of
 * choices, a helpline panel with call actions, and a list of the user's lodged queries. Intent
 * extras read in onCreate decide which panel shows first, and later clicks and the back key move
 * between panels only by toggling view visibility. The query list is filled in
 * onActiveMemberApprove, which fetches queries through TicketController, attaches an adapter, and
 * opens a chat screen for a tapped item. A static flag records whether an instance is currently
 * alive.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalix.arokiait.godrejlocks.Model.Adapter.QueryListAdapter;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryDetails;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;

import java.util.ArrayList;

public class ContactUsActivity extends MasterActivity {

    /**
     * Set to this activity in onCreate and used as the Context for resources, the adapter and
     * stored-value lookups.
     */
    Context context;

    @BindView(R.id.helpline_ll)
    LinearLayout helpline_ll;

    @BindView(R.id.helplineHost)
    LinearLayout helplineHost;

    @BindView(R.id.contactus_rv)
    RecyclerView contactus_rv;

    @BindView(R.id.contactus_ll)
    LinearLayout contactus_ll;

    @BindView(R.id.lodge_query_ll)
    LinearLayout lodge_query_ll;

    @BindView(R.id.lodge_query_img)
    ImageView lodge_query_img;

    @BindView(R.id.lodge_queryll)
    LinearLayout lodge_queryll;

    @BindView(R.id.no_contactus_tv)
    TextView no_contactus_tv;

    @BindView(R.id.contactHost)
    ConstraintLayout contractHost;

    @BindView(R.id.popup_contactusLL)
    LinearLayout popup_contactusLL;

    @BindView(R.id.contactus_title)
    TextView contactus_title;

    @BindView(R.id.call_view)
    LinearLayout call_view;

    @BindView(R.id.bde_layout)
    LinearLayout bde_layout;

    @BindView(R.id.contact_name)
    TextView contact_name;

    @BindView(R.id.contact_number)
    TextView contact_number;

    @BindView(R.id.bde_contacts)
    LinearLayout bde_contacts;

    /**
     * Linear manager for the query list, created in onCreate before any adapter exists.
     */
    private RecyclerView.LayoutManager mCommonLayoutManager;

    public static final int OTP_MOBILE_NUMBER_RESULT = 1001;
    public static final String OTP_MOBILE_NUMBER = "OTP_MOBILE_NUMBER";

    /**
     * Holds the "CONTACTUS" extra only when no "NEWTICKET" extra was given; onBackPressed uses it
     * to decide whether back closes the screen at once.
     */
    String values;

    /**
     * True from onCreate until onDestroy; being static, it is one flag shared by every instance of
     * this screen.
     */
    public static boolean isActive = false;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (values != null) {
            if (values.equalsIgnoreCase("CONTACTUS")) {
                super.onBackPressed();
                finish();
            }
        } else {
            if (contactus_ll.getVisibility() == View.VISIBLE) {
                contactus_ll.setVisibility(View.GONE);
                contactus_title.setText(getString(R.string.contact_us));
                getSupportActionBar().setTitle(context.getResources().getString(R.string.contact_us));
                popup_contactusLL.setVisibility(View.VISIBLE);
                helplineHost.setVisibility(View.GONE);
            } else if (helplineHost.getVisibility() == View.VISIBLE) {
                helplineHost.setVisibility(View.GONE);
                getSupportActionBar().setTitle(context.getResources().getString(R.string.contact_us));
                popup_contactusLL.setVisibility(View.VISIBLE);
            } else if (contactus_ll.getVisibility() == View.VISIBLE) {
                contactus_ll.setVisibility(View.GONE);
                popup_contactusLL.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_contact_us);
        context = this;
        ButterKnife.bind(this);
        isActive = true;
        // Makes onPrepareOptionsMenu run again so the language item is hidden and the badge shows
        // the stored count.
        supportInvalidateOptionsMenu();
        // Setup Action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.contact_us));
        }

        // The stored BDEUserName is shown as is; the number gets a "+91" prefix only when
        // BDEUserMobile is non-empty, otherwise a dash is shown.
        contact_name.setText(AppController.getInstance().sharedRetrive(this, "BDEUserName"));
        if (AppController.getInstance().sharedRetrive(this, "BDEUserMobile").isEmpty()) {
            contact_number.setText("-");
        } else {
            contact_number.setText("+91" + AppController.getInstance().sharedRetrive(this, "BDEUserMobile"));
        }

        // This local hides the field, so a NEWTICKET launch leaves the field null. For example,
        // opened with NEWTICKET=NEWTICKET the query list shows; the first back shows the menu, and
        // the second back finishes.
        String values = getIntent().getStringExtra("NEWTICKET");

        if (values != null) {
            if (values.equalsIgnoreCase("NEWTICKET")) {
                contractHost.setVisibility(View.VISIBLE);
                contactus_ll.setVisibility(View.VISIBLE);
                contactus_title.setText(getString(R.string.lodge_query));
                popup_contactusLL.setVisibility(View.GONE);
                helplineHost.setVisibility(View.GONE);
            }
        } else {
            // CONTACTUS is read only when NEWTICKET is absent and opens straight on the helpline
            // panel; with neither extra, the layout's own visibilities stand.
            this.values = getIntent().getStringExtra("CONTACTUS");
            if (this.values != null) {
                if (this.values.equalsIgnoreCase("CONTACTUS")) {
                    contractHost.setVisibility(View.VISIBLE);
                    contactus_ll.setVisibility(View.GONE);
                    helplineHost.setVisibility(View.VISIBLE);
                    popup_contactusLL.setVisibility(View.GONE);
                }
            }
        }

        // The list is configured once here; its adapter is attached only after the query fetch
        // returns.
        contactus_rv.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        contactus_rv.setLayoutManager(mCommonLayoutManager);
        contactus_rv.setNestedScrollingEnabled(false);
        contactus_rv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        contactus_rv.setItemAnimator(new DefaultItemAnimator());

        call_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, this shows a snackbar and returns without opening the dialer.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(ContactUsActivity.this)) {
                    AppController.getInstance().showSnackbar(contractHost, "Please check your internet connection !");
                    return;
                }
                // ACTION_DIAL only fills the fixed helpline number into the dialer; the user still
                // has to press call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100000", null));
                startActivity(phoneIntent);
            }
        });

        bde_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(ContactUsActivity.this)) {
                    AppController.getInstance().showSnackbar(contractHost, "Please check your internet connection !");
                    return;
                }
                // With no stored mobile, a toast points the user to the helpline. Otherwise the
                // dialer gets the raw stored number, without the "+91" prefix shown on screen.
                if (AppController.getInstance().sharedRetrive(context, "BDEUserMobile").isEmpty()) {
                    Toast.makeText(context, getString(R.string.please_call_the_above_helpline_number), Toast.LENGTH_SHORT).show();
                } else {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", AppController.getInstance().sharedRetrive(ContactUsActivity.this, "BDEUserMobile"), null));
                    startActivity(phoneIntent);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.language_setting);
        menuItem.setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    @OnClick({R.id.lodge_query_img, R.id.lodge_query_ll, R.id.helpline_ll})
    public void onClick(View view) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(contractHost, "Please check your internet connection !");
            return;
        }
        switch (view.getId()) {
            case R.id.helpline_ll:
                helplineHost.setVisibility(View.VISIBLE);
                popup_contactusLL.setVisibility(View.GONE);
                getSupportActionBar().setTitle(context.getResources().getString(R.string.helpline));
                break;

            case R.id.lodge_query_img:
                Intent intent = new Intent(ContactUsActivity.this, NewTicketActivity.class);
                startActivity(intent);
                break;

            case R.id.lodge_query_ll:
                contactus_title.setText(getString(R.string.lodge_query));
                contactus_ll.setVisibility(View.VISIBLE);
                popup_contactusLL.setVisibility(View.GONE);
                getSupportActionBar().setTitle(context.getResources().getString(R.string.lodge_query));
                break;
        }
    }

    @Override
    public void onLocationDataGot(CurrentLocation currentLocation) {

    }

    @Override
    public void setUpUI() {
        setMasterActivityWeakReference();
        checkUserActiveStatus(contractHost, "");
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        setMasterActivityWeakReference();
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(contractHost, "Please check your internet connection !");
            return;
        }

        AppController.getInstance().showProgressDialog(this);

        TicketController.getInstance().getQueryList(ContactUsActivity.this, new TicketController.QueryListingCallback() {
            @Override
            public void onQueryListResponse(ArrayList<QueryDetails> queryDetails) {
                // A null or empty result shows the empty-state text in place of the list.
                if (queryDetails == null || queryDetails.size() == 0) {
                    no_contactus_tv.setVisibility(View.VISIBLE);
                    contactus_rv.setVisibility(View.GONE);
                    AppController.getInstance().hideProgressDialog();
                    return;
                }
                QueryListAdapter queryListAdapter = new QueryListAdapter(context, queryDetails, new QueryListAdapter.OnItemClickListener() {
                    @Override
                    public void onQueryListItemClickResponse(int position, ArrayList<QueryDetails> productList) {
                        // Reads the item from the list the adapter hands back and sends it under
                        // "QUERY"; that putExtra overload needs QueryDetails to be Serializable or
                        // Parcelable.
                        QueryDetails queryDetails = productList.get(position);

                        Intent intent = new Intent(ContactUsActivity.this, QueryChatActivity.class);
                        intent.putExtra("QUERY", queryDetails);
                        startActivity(intent);
                    }
                });
                contactus_rv.setAdapter(queryListAdapter);
                no_contactus_tv.setVisibility(View.GONE);
                contactus_rv.setVisibility(View.VISIBLE);
                AppController.getInstance().hideProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the shared flag so other code no longer sees this screen as alive.
        super.onDestroy();
        isActive = false;
    }
}
