/*
 * Builds the lodge-query screen and moves data through it in three steps. onActiveMemberApprove
 * fills the topic spinner once, putting a "Select" row (id -1) first. The attach button stores a
 * picked image in imageBase64 and shows a preview. submitQuery drops repeated taps, then checks
 * for a connection, a real topic and non-blank text before posting them with the stored customer
 * id; a failure message appears in a snackbar on newTicketHost, and a success opens the query
 * list.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CommonSpinner;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileType;

import java.util.ArrayList;

/**
 * Lodges a new query: the member picks a help topic (loaded through TicketController.getTopicList)
 * and types the query, optionally with a picked image (sent as Base64), which
 * TicketController.postQueryForCustomer saves as a new ticket. Once
 * saved, the contact screen opens on the member's query list ("NEWTICKET").
 */
public class NewTicketActivity extends MasterActivity {

    Context context;

    ConstraintLayout newTicketHost;
    Spinner helpTopicSpinner;
    EditText queryDetailsEt;
    Button submitQueryBtn;
    ImageView ticketImage;

    /**
     * The picked image as Base64; empty while none is attached.
     */
    String imageBase64 = "";

    /**
     * The topics with the "Select" row (id -1) first; null until they have been loaded.
     */
    ArrayList<CommonSpinner> topics;

    /**
     * Up acts like back, so the screen below comes back instead of a new one being started.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);
        context = this;
        // Rebuilding the menu runs onPrepareOptionsMenu, which hides the language item and fills
        // the badge.
        supportInvalidateOptionsMenu();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.lodge_query));
        }

        newTicketHost = findViewById(R.id.new_ticket_host);
        helpTopicSpinner = findViewById(R.id.help_topic_spinner);
        queryDetailsEt = findViewById(R.id.query_details_et);
        submitQueryBtn = findViewById(R.id.submit_query_btn);
        ticketImage = findViewById(R.id.new_ticket_image);

        // A new pick replaces both the earlier image's Base64 and its preview.
        findViewById(R.id.new_ticket_attach_btn).setOnClickListener(v ->
                FileSelector.INSTANCE.requiredFileTypes(FileType.IMAGES).open(NewTicketActivity.this, fileSelectorData -> {
                    imageBase64 = fileSelectorData.getResponseInBase64();
                    ticketImage.setImageBitmap(fileSelectorData.getImageBitmap());
                    ticketImage.setVisibility(View.VISIBLE);
                }));

        submitQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuery();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The language chooser recreates the screen, and typed text and the attached image are not
        // kept across that, so it is hidden here. The stored count goes through
        // setBadgeCount(String), where text that is not a whole number shows no badge.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    private void submitQuery() {
        // A true result means the tap is ignored, so one press cannot post the query twice.
        if (BlockMultipleClick.click()) {
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(newTicketHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        CommonSpinner topic = (CommonSpinner) helpTopicSpinner.getSelectedItem();
        // getSelectedItem is null while the spinner has no adapter, which is the case before the
        // topics load; id -1 is the "Select" row.
        if (topic == null || topic.getId() == -1) {
            AppController.getInstance().showSnackbar(newTicketHost, getString(R.string.please_select_help_topic));
            return;
        }
        // Trimming rejects a whitespace-only query, and the trimmed text is what gets sent.
        String query = queryDetailsEt.getText().toString().trim();
        if (query.isEmpty()) {
            queryDetailsEt.setError(getString(R.string.please_enter_your_query));
            queryDetailsEt.requestFocus();
            return;
        }
        hideKeyboard(this);
        AppController.getInstance().showProgressDialog(this);
        // imageBase64 is empty when nothing was attached. CUSTOMERID is read from storage as text
        // and must parse as a whole number; otherwise parseInt throws before the request is made.
        TicketController.getInstance().postQueryForCustomer(context, imageBase64, topic.getName(), topic.getId(), 0,
                Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")), query,
                Constants.NEW_TICKET_ACTION_TYPE, new TicketController.PostQueryCallback() {
                    @Override
                    public void onPostQueryResponse(Boolean status, String message) {
                        // The progress dialog shown before posting is closed on both outcomes.
                        AppController.getInstance().hideProgressDialog();
                        if (status) {
                            Toast.makeText(context, getString(R.string.query_submitted_successfully), Toast.LENGTH_SHORT).show();
                            // An open contact screen below this one is replaced by one showing the list.
                            startActivity(new Intent(context, ContactUsActivity.class).putExtra("NEWTICKET", "NEWTICKET")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            // Finishing keeps back on the query list from returning to the
                            // filled-in form.
                            finish();
                        } else {
                            AppController.getInstance().showSnackbar(newTicketHost, message);
                        }
                    }
                });
    }

    @Override
    public void setUpUI() {
        // This checks the member's account through BaseActivity; a deactivated member gets the
        // logout dialog, and when offline nothing is checked.
        setMasterActivityWeakReference();
        checkUserActiveStatus(newTicketHost, "");
    }

    /**
     * Loads the help topics once; coming back online or to the screen later keeps the member's pick.
     */
    @Override
    public void onActiveMemberApprove(String API_NAME) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(newTicketHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        // topics is set only by a successful load, so a later call keeps the adapter and the
        // member's pick. A failed load leaves it null, and the next call tries again.
        if (topics != null) {
            return;
        }
        AppController.getInstance().showProgressDialog(this);
        TicketController.getInstance().getTopicList(context, helpTopicSpinner, new TicketController.TopicListingCallback() {
            @Override
            public void onTopicResponse(ArrayList<CommonSpinner> helpTopics) {
                AppController.getInstance().hideProgressDialog();
                if (helpTopics == null) {
                    AppController.getInstance().showSnackbar(newTicketHost, getString(R.string.failed_to_load_help_topics));
                    return;
                }
                // The "Select" row takes the spinner's default first position, so no real topic is
                // picked by default; submitQuery refuses it by its id.
                CommonSpinner select = new CommonSpinner();
                select.setId(-1);
                select.setName(getString(R.string.select_help_topic));
                topics = new ArrayList<>();
                topics.add(select);
                topics.addAll(helpTopics);
                helpTopicSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, topics));
            }
        });
    }

    /**
     * This screen uses no location.
     */
    @Override
    public void onLocationDataGot(CurrentLocation currentLocation) {

    }

    @Override
    protected void onPause() {
        // Leaving the screen closes a progress dialog that is still showing; a callback that
        // arrives later hides it again, which does nothing further.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }
}
