package com.mitalix.arokiait.godrejlocks.Utils;

import android.os.SystemClock;

/**
 * Filters repeated taps: click() answers true when it is called again within MIN_INTERVAL_MS of the
 * last accepted tap, and the caller then ignores the tap.
 */
public class BlockMultipleClick {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = 0;

    public static synchronized boolean click() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
