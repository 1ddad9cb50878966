/*
 * Shows the member's notification history in a RecyclerView and lets the member mark items read or
 * delete them. load picks the first request: opened with a push history id it marks that one read
 * first, otherwise it asks for the history directly. Every read and every successful delete ends
 * in loadNotifications, so the list is fetched again rather than edited in place, and
 * onNotificationResponse then builds a fresh NotificationAdapter. The progress dialog shown for
 * each request is hidden in onNotificationResponse, on a failed delete, or in onPause.
 */
package com.mitalix.arokiait.godrejlocks.View.HistoryNotification;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.CurrentLocation;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.NotificationHistory;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.Utils.BlockMultipleClick;
import com.mitalix.arokiait.godrejlocks.Utils.ConnectionAndDialogue;
import com.mitalix.arokiait.godrejlocks.View.BaseActivity;

import java.util.ArrayList;

/**
 * The member's push notification history (GetPushHistoryDetails, ActionType 0): title, message,
 * date and image of each, unread ones in bold. A tap on an unread one marks it read (ActionType 1),
 * its delete button deletes it (ActionType 2); the list is then read again. Opened from a push
 * notification (extra "id", the push history id), that notification is marked read.
 */
public class NotificationActivity extends BaseActivity implements PromotionController.NotificationCallback {
    private Context mContext;
    private ConstraintLayout mHost;
    private RecyclerView mNotificationList;
    private TextView mError;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mContext = this;
        mHost = findViewById(R.id.notification_host);
        mNotificationList = findViewById(R.id.notification_rv);
        mError = findViewById(R.id.notification_error_tv);
        setCoordinateLayout(mHost);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.notification_title);
        }
        supportInvalidateOptionsMenu();
        // The layout manager must be set before an adapter is attached, or the RecyclerView lays
        // out no rows.
        mNotificationList.setLayoutManager(new LinearLayoutManager(mContext));
        load();
    }

    /**
     * This is the notification screen itself, so neither the language nor the notification item is
     * shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.language_setting).setVisible(false);
        menu.findItem(R.id.notification).setVisible(false);
        return true;
    }

    /**
     * Offline only a snackbar is shown; the screen has to be opened again. Opened from a push
     * notification, that one is marked read first and the list is read after.
     */
    private void load() {
        String pushId = getIntent().getStringExtra("id");
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else if (pushId != null && !pushId.isEmpty()) {
            AppController.getInstance().showProgressDialog(mContext);
            PromotionController.getInstance().readNotification(mContext, pushId, this);
        } else {
            loadNotifications();
        }
    }

    /**
     * Shared by the first load and by every read or successful delete; each call shows the dialog
     * and ends in onNotificationResponse.
     */
    private void loadNotifications() {
        AppController.getInstance().showProgressDialog(mContext);
        PromotionController.getInstance().notificationHistory(mContext, this);
    }

    @Override
    public void onNotificationResponse(Boolean serviceResponse, ArrayList<NotificationHistory> notificationHistories) {
        AppController.getInstance().hideProgressDialog();
        // A failed call or a null list shows the error text; an empty list counts as success and
        // shows an empty list with no error text.
        if (serviceResponse && notificationHistories != null) {
            // A new adapter replaces the old one on every load, so the rows always reflect the
            // latest answer rather than local edits.
            mNotificationList.setAdapter(new NotificationAdapter(notificationHistories));
            mNotificationList.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        } else {
            mNotificationList.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is read again either way, so it shows the server's state.
     */
    @Override
    public void onNotificationRead(Boolean serviceResponse) {
        loadNotifications();
    }

    @Override
    public void onNotificationDelete(Boolean serviceResponse) {
        // On failure no reload follows, so the dialog is hidden here and the rows stay as they
        // were.
        if (serviceResponse) {
            loadNotifications();
        } else {
            AppController.getInstance().hideProgressDialog();
            Toast.makeText(mContext, R.string.something_went_wrong_please_try_again_after_some_time, Toast.LENGTH_SHORT).show();
        }
    }

    private void onNotificationAction(NotificationHistory notification, boolean delete) {
        // When BlockMultipleClick.click() returns true the tap is dropped, before any connection
        // check or dialog.
        if (BlockMultipleClick.click()) {
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(mContext)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(mContext);
        if (delete) {
            // Both actions name the notification by its sMSCampaignId, while the push-opened path
            // uses the intent's "id" extra.
            PromotionController.getInstance().deleteNotification(mContext, notification.getsMSCampaignId(), this);
        } else {
            PromotionController.getInstance().readNotification(mContext, notification.getsMSCampaignId(), this);
        }
    }

    private static boolean isRead(NotificationHistory notification) {
        // Only "true" in any case or "1" count as read; null, "0" or "false" count as unread,
        // since both comparisons are called on the constants and return false for null.
        return "true".equalsIgnoreCase(notification.getIsRead()) || "1".equals(notification.getIsRead());
    }

    @Override
    protected void onPause() {
        AppController.getInstance().hideProgressDialog();
        super.onPause();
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

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
        private final ArrayList<NotificationHistory> list;

        NotificationAdapter(ArrayList<NotificationHistory> notifications) {
            this.list = notifications;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final NotificationHistory notification = list.get(position);
            // read is fixed at bind time and captured by the row's listener, so a tap on an
            // already read row does nothing, while delete works on every row.
            final boolean read = isRead(notification);
            holder.title.setText(notification.getCampaignName());
            // Typeface and image visibility are set on every bind because recycled rows keep the
            // state of the item they showed before.
            holder.title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
            holder.message.setText(notification.getMessageNotification());
            holder.date.setText(notification.getScheduleDate());
            // An empty image URL hides the image; otherwise Glide loads it and shows
            // ic_default_img if loading fails.
            if (notification.getCampaignImageUrl().isEmpty()) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(notification.getCampaignImageUrl()).error(R.drawable.ic_default_img).into(holder.image);
            }
            holder.itemView.setOnClickListener(v -> {
                if (!read) {
                    onNotificationAction(notification, false);
                }
            });
            holder.delete.setOnClickListener(v -> onNotificationAction(notification, true));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's views, looked up once when the row is created, so binding only sets
         * their contents.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView message;
            TextView date;
            TextView delete;

            ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.notification_image);
                title = itemView.findViewById(R.id.notification_title);
                message = itemView.findViewById(R.id.notification_message);
                date = itemView.findViewById(R.id.notification_date);
                delete = itemView.findViewById(R.id.notification_delete);
            }
        }
    }
}
