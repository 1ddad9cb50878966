package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast (declared in the manifest) once the login screen has started
 * the retriever, and hands the message text to the listener set with initSMSLisitiner; a timeout
 * (no matching SMS within the retriever's wait) is reported as onFailure.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    public static void initSMSLisitiner(SmsBroadcastReceiverListener listener) {
        smsBroadcastReceiverListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || smsBroadcastReceiverListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null) {
                smsBroadcastReceiverListener.onSuccess(message);
            } else {
                smsBroadcastReceiverListener.onFailure();
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            smsBroadcastReceiverListener.onFailure();
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(String smsText);

        void onFailure();
    }
}
