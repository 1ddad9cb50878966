// Stand-in for Play services' SmsRetrieverClient (play-services-auth-api-phone): starting the
// retriever starts its wait for one SMS (see SmsRetriever) and succeeds at once, with a real Task
// from play-services-tasks.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SmsRetrieverClient {
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsRetriever() {
        SmsRetriever.startWaiting(context);
        return Tasks.forResult(null);
    }
}
