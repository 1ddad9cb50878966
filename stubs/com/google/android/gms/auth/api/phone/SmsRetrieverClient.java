// Stand-in for Play services' SmsRetrieverClient (play-services-auth-api-phone): starting the
// retriever succeeds at once, with a real Task from play-services-tasks.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
