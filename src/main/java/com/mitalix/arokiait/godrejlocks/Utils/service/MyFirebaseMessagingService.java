package com.mitalix.arokiait.godrejlocks.Utils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.AppController;
import com.mitalix.arokiait.godrejlocks.View.Dashboard.DashboardController;
import com.mitalix.arokiait.godrejlocks.View.HistoryNotification.NotificationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * MyFirebaseMessagingService
 * <p>
 * Receives messages from Firebase and shows them as notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every message is posted under this one id, so a new notification replaces the one still
     * showing instead of stacking.
     */
    int notifyID = 1;
    /**
     * Channel id used both when creating the channel and when building; on Android O and above
     * these must match or the notification is not posted.
     */
    String CHANNEL_ID = "GVLC_001";// The id of the channel.
    CharSequence name = "GVLC";// The user-visible name of the channel.
    int importance = NotificationManager.IMPORTANCE_HIGH;


    /**
     * Stores each refreshed token under PUSH_TOKEN (the login sends it), and sends it at once
     * (UpdateCustomerPushID) while a member is logged in; the log line leaves the token value out.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        AppController.getInstance().sharedStorage(this, "PUSH_TOKEN", s);
        AppController.getInstance().printLog("Push TOKEN : ", "Refreshed token");
        if (!AppController.getInstance().sharedRetrive(this, "CUSTOMERID").isEmpty()) {
            DashboardController.getInstance().sendTokenToServer(this);
        }

    }

    /**
     * Only the data map is read here. FCM calls this off the main thread, which is what allows the
     * blocking image download further down.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        AppController.getInstance().printLog(getClass().getSimpleName(), "onMessageReceived: " + remoteMessage.getData());
        sendNotification(remoteMessage.getData());
    }

    /**
     * Reads the keys title, big_text, image_url, ActionType, id and PushUserActionID; a missing
     * text key shows as empty text.
     */
    public void sendNotification(Map<String, String> data) {

        AppController.getInstance().printLog(getClass().getSimpleName(), "NOTIFICATION_DATA: " + new Gson().toJson(data));
        AppController.getInstance().printLog("TEST NOTIFICATION", "sendNotification: ");
        Intent intent = new Intent(this, NotificationActivity.class);
        // Pass the ActionType, id & PushUserActionID from the FCM data on to NotificationActivity
        intent.putExtra("ActionType", data.get("ActionType"));
        intent.putExtra("id", data.get("id"));
        intent.putExtra("PushUserActionID", data.get("PushUserActionID"));

        intent.setAction("ActionType");
        intent.setAction("id");
        intent.setAction("PushUserActionID");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE is required when targeting Android 12 and above; FLAG_UPDATE_CURRENT puts
        // each push's extras into the one PendingIntent, so a tap opens the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String imageURL = "";
        Bitmap bitmap = null;
        // The image is fetched only when image_url is non-empty and ActionType is 100, 101, 102 or
        // 103; otherwise bitmap stays null and no picture is shown.
        if (data.get("image_url") != null && !data.get("image_url").isEmpty()) {
            if (Integer.parseInt(data.get("ActionType")) == 100) {
                imageURL = data.get("image_url");
                // Download the image to show on the notification.
                bitmap = getBitmapFromURL(data.get("image_url"));
            } else if (Integer.parseInt(data.get("ActionType")) == 101) {
                imageURL = data.get("image_url");
                bitmap = getBitmapFromURL(data.get("image_url"));
            } else if (Integer.parseInt(data.get("ActionType")) == 102) {
                imageURL = data.get("image_url");
                bitmap = getBitmapFromURL(data.get("image_url"));
            }else if (Integer.parseInt(data.get("ActionType")) == 103) {
                imageURL = data.get("image_url");
                bitmap = getBitmapFromURL(data.get("image_url"));
            }


        }


        // Custom collapsed and expanded layouts
        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded);

        collapsedView.setTextViewText(R.id.title, data.get("title"));
        collapsedView.setTextViewText(R.id.description, data.get("big_text"));

        // A null bitmap leaves the picture view empty.
        expandedView.setImageViewBitmap(R.id.picture, bitmap);
        expandedView.setTextViewText(R.id.title, data.get("title"));
        expandedView.setTextViewText(R.id.description, data.get("big_text"));
        expandedView.setImageViewBitmap(R.id.picture, bitmap);

        // The channel given here is replaced by CHANNEL_ID through setChannelId below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, data.get("ActionType"));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(data.get("big_text"));

        // Use the downloaded image as large icon and big picture
        if (bitmap != null)
            builder
                    .setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(bitmap));


        // This is the style the final builder chain applies; it replaces the BigPictureStyle set
        // in the null check above.
        NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
        bigPicture.bigPicture(bitmap);

        // Build the notification with the custom compact and expanded views.
        Notification mynotification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(data.get("title"))
                .setWhen(0)
                .setAutoCancel(true)
                .setCustomContentView(collapsedView) // Our custom layout
                .setCustomBigContentView(expandedView)  // Our custom enlarged layout
                .setStyle(bigPicture)
                .setChannelId(CHANNEL_ID)
                .setLargeIcon(bitmap)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // change its importance or vibration, so edits here reach only fresh installs or a new
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // Display the notification.
        mNotifyMgr.notify(notifyID, mynotification);
    }


    // This method is used to get bitmap from URL
    public static Bitmap getBitmapFromURL(String strURL) {

        // Runs synchronously on the caller's thread. It returns null on any I/O failure, and
        // decodeStream also yields null when the response is not an image, so callers must handle
        // null.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

}
