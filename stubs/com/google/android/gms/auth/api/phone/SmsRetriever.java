// Stand-in for Play services' SMS Retriever (play-services-auth-api-phone), which the Play services
// app runs on a phone: once started it broadcasts SMS_RETRIEVED_ACTION with the message of an SMS
// meant for the app. Here the one who plays the device (the start or a test) sends that broadcast
// for an SMS that the backend stand-in sent.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
