// Stand-in for Play services' SMS Retriever (play-services-auth-api-phone), which the Play services
// app runs on a phone: once the app has started it (startSmsRetriever), it waits up to five minutes
// and broadcasts SMS_RETRIEVED_ACTION with the message of one SMS meant for the app, which ends the
// wait. Here the one who plays the device (the start or a test) asks takeWaiting whether a wait is
// on and, if so, sends that broadcast for an SMS that the backend stand-in sent.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.os.SystemClock;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    private static final long WAIT_MILLIS = 5 * 60 * 1000;

    /** The app whose retriever waits for an SMS, and until when (elapsed realtime). */
    private static Context waitingApp;
    private static long waitingUntil;

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }

    static synchronized void startWaiting(Context context) {
        waitingApp = context.getApplicationContext();
        waitingUntil = SystemClock.elapsedRealtime() + WAIT_MILLIS;
    }

    /**
     * The device's side: true when this app's retriever is waiting for an SMS, which it is then
     * handed, so the wait ends; false when none was started, the last one was handed its SMS, or
     * its five minutes ran out.
     */
    public static synchronized boolean takeWaiting(Context context) {
        boolean waiting = waitingApp == context.getApplicationContext() && SystemClock.elapsedRealtime() < waitingUntil;
        waitingApp = null;
        return waiting;
    }
}
