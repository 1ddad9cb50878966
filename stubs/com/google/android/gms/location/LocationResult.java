// Stand-in for com.google.android.gms.location.LocationResult (Play services location): one fix
// from the LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
