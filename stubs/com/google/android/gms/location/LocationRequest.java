// Stand-in for com.google.android.gms.location.LocationRequest (Play services location): how often
// and how many fixes a FusedLocationProviderClient asks the LocationManager for.
package com.google.android.gms.location;

public class LocationRequest {
    /** Prefer the GPS provider over the network one. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;
    long fastestInterval;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** The wanted time between fixes, in ms. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** After this many fixes the updates stop by themselves. */
    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
