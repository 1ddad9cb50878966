// Stand-in for Play services' phone-number hint picker, a screen of the Play services app. Its
// intent (ACTION_PICK_PHONE_NUMBER) is answered by whoever plays the device (the start or a test):
// the result carries a Credential whose id is the chosen number under Credential.EXTRA_KEY.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class HintPicker implements CredentialsApi {
    public static final String ACTION_PICK_PHONE_NUMBER = "com.google.android.gms.auth.api.credentials.PICK_PHONE_NUMBER";

    @Override
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        Intent pick = new Intent(ACTION_PICK_PHONE_NUMBER).putExtra("phoneNumbers", request.isPhoneNumberIdentifierSupported());
        return PendingIntent.getActivity(client.getContext(), 0, pick, PendingIntent.FLAG_IMMUTABLE);
    }
}
