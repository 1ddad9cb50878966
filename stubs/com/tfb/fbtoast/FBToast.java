// Stand-in for com.tfb.fbtoast.FBToast, the styled-toast library: shows the message as a Toast.
package com.tfb.fbtoast;

import android.content.Context;
import android.widget.Toast;

public final class FBToast {
    private FBToast() {
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void infoToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
