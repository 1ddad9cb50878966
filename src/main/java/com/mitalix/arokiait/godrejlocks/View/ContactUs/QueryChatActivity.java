/*
 * Shows one support ticket's conversation and lets the member add replies to it. onCreate reads
 * the ticket from the intent and wires the image picker and its close button. The reply list is
 * loaded by loadReplies, which runs from onActiveMemberApprove and again after each successful
 * send. mChatImagePath is the state that the picker, removeImage and the send handler share: the
 * picker fills it, a send passes it along, and removeImage empties it. A progress dialog is shown
 * around each request and hidden in its callback or in onPause.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryDetails;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryResponsChatElement;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;
import com.mitalix.arokiait.godrejlocks.View.MasterActivity;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;

import java.util.ArrayList;

/**
 * One query ticket, opened from the query list with the ticket as the Serializable extra "QUERY":
 * its summary, the replies from TicketController.getQueryChatList, and a reply box that sends the
 * text, with an optional picked image, as a reply to the same ticket and then reloads the replies.
 */
public class QueryChatActivity extends MasterActivity {

    @BindView(R.id.query_summary)
    TextView mQuerySummary;

    @BindView(R.id.query_chat_recycler)
    RecyclerView mChatRecycler;

    @BindView(R.id.query_details_fld)
    EditText mQueryDetailsFld;

    @BindView(R.id.send_query_btn)
    ImageButton mResubmitQueryBtn;

    @BindView(R.id.chatImges)
    ImageView mChatImages;

    @BindView(R.id.ChatImageOpen)
    ConstraintLayout mChatImageOpen;

    @BindView(R.id.imageAdd)
    ImageButton mImageAdd;

    @BindView(R.id.closeImage)
    ImageView mCloseImage;

    @BindView(R.id.host)
    ConstraintLayout mHost;

    @BindView(R.id.edittext_block_linear)
    LinearLayout chatEdtTxtBlock;

    Context context;

    /**
     * The ticket read from the intent; its ids feed both the send and the reply fetch, so it must
     * be set before either runs.
     */
    QueryDetails queryDetails;

    /**
     * The picked image as Base64, sent with the next reply; empty while no image is attached.
     */
    String mChatImagePath = "";

    /**
     * The action bar's up arrow behaves exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_chat);
        context = this;
        ButterKnife.bind(this);
        // Asks for the menu to be prepared again, which runs onPrepareOptionsMenu to hide the
        // language item and refresh the notification badge.
        supportInvalidateOptionsMenu();

        // Cast from the Serializable extra; the title and summary lines just below read it at
        // once.
        queryDetails = (QueryDetails) getIntent().getSerializableExtra("QUERY");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The ticket reference number is formatted into the row_ticket_no string.
            getSupportActionBar().setTitle(getString(R.string.row_ticket_no, queryDetails.getTicketReferenceNo()));
        }
        mQuerySummary.setText(queryDetails.getQuerySummary());

        // Only the layout manager is set here; an adapter is attached each time loadReplies gets a
        // response.
        mChatRecycler.setLayoutManager(new LinearLayoutManager(context));

        mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is limited to images; its callback gives both the Base64 text kept
                // for sending and a bitmap for the preview.
                FileSelector.INSTANCE.requiredFileTypes(FileType.IMAGES).open(QueryChatActivity.this, new FileSelectorCallBack() {
                    @Override
                    public void onResponse(FileSelectorData fileSelectorData) {
                        // A new pick replaces any earlier one, so a reply carries at most one
                        // image.
                        mChatImagePath = fileSelectorData.getResponseInBase64();
                        mChatImages.setImageBitmap(fileSelectorData.getImageBitmap());
                        mChatImageOpen.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });
    }

    /**
     * Resets the image state fully (the Base64 text, the preview drawable and the preview block),
     * so a later send carries no image.
     */
    private void removeImage() {
        mChatImagePath = "";
        mChatImages.setImageDrawable(null);
        mChatImageOpen.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This screen has no language option, so that menu item is hidden; the badge shows the
        // stored notification count.
        menu.findItem(R.id.language_setting).setVisible(false);
        setBadgeCount(AppController.getInstance().sharedRetrive(getBaseContext(), "NOTIFICATION_COUNT"));
        return true;
    }

    /**
     * Sends the typed reply, with the attached image if any, to this ticket; on success the box is
     * cleared and the replies are loaded again, else the server's message is shown.
     */
    @OnClick(R.id.send_query_btn)
    public void onClick(View view) {
        // The connection is checked before the text, so an offline member sees the internet alert
        // even with an empty box.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        // Trimmed, so a reply of only spaces counts as empty and is refused with an error on the
        // field.
        String reply = mQueryDetailsFld.getText().toString().trim();
        if (reply.isEmpty()) {
            mQueryDetailsFld.setError(getString(R.string.please_enter_your_query));
            mQueryDetailsFld.requestFocus();
            return;
        }
        hideKeyboard(this);
        AppController.getInstance().showProgressDialog(this);
        // Passes the help topic, its id, the ticket id and the stored customer id, with the
        // numeric ones parsed from their string form, together with the reply action type
        // constant.
        TicketController.getInstance().postQueryForCustomer(context, mChatImagePath, queryDetails.getHelpTopic(),
                Integer.parseInt(queryDetails.getHelpTopicId()), Integer.parseInt(queryDetails.getTicketId()),
                Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")), reply,
                Constants.REPLY_QUERY_ACTION_TYPE, new TicketController.PostQueryCallback() {
                    @Override
                    public void onPostQueryResponse(Boolean status, String message) {
                        // The dialog is hidden first, whatever the outcome.
                        AppController.getInstance().hideProgressDialog();
                        if (status) {
                            mQueryDetailsFld.setText("");
                            // Text and image are cleared before reloading, so the sent image does
                            // not ride along with the next reply.
                            removeImage();
                            loadReplies();
                        } else {
                            AppController.getInstance().showSnackbar(mHost, message);
                        }
                    }
                });
    }

    /**
     * Fetches the ticket's replies by its id and replaces the whole list with a fresh adapter
     * instead of updating the old one.
     */
    private void loadReplies() {
        AppController.getInstance().showProgressDialog(this);
        TicketController.getInstance().getQueryChatList(context, queryDetails.getTicketId(), new TicketController.QueryChatListingCallback() {
            @Override
            public void onQueryChatListResponse(ArrayList<QueryResponsChatElement> messages) {
                AppController.getInstance().hideProgressDialog();
                // null means no replies yet (or a failed call): the list is then left empty.
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                mChatRecycler.setAdapter(new QueryChatAdapter(context, messages));
                if (!messages.isEmpty()) {
                    // Scrolls to the last row so the newest reply is in view; with five replies
                    // this is position 4. The step is skipped when the list is empty, where size
                    // minus one would be -1.
                    mChatRecycler.scrollToPosition(messages.size() - 1);
                }
            }
        });
    }

    @Override
    public void setUpUI() {
        // Registers this screen with the master activity and starts the member status check on
        // mHost, with an empty API name.
        setMasterActivityWeakReference();
        checkUserActiveStatus(mHost, "");
    }

    @Override
    public void onActiveMemberApprove(String API_NAME) {
        // Replies load only when online; offline, the alert is shown and the list is left without
        // an adapter.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        loadReplies();
    }

    @Override
    public void onLocationDataGot(CurrentLocation currentLocation) {

    }

    @Override
    protected void onPause() {
        // Hides any progress dialog left open by a pending request as the screen leaves the
        // foreground; the request's callback later hides it again.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }
}
