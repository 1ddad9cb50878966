// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Play services location,
// whose client needs the Play services app): answers from android.location.LocationManager with
// real Tasks of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        // the device's one location service, whichever screen asks (under Robolectric each
        // context has a LocationManager of its own)
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix that an enabled provider holds, or null; fails without location permission. */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Passes each new fix to the callback on the looper until numUpdates were given. High accuracy
     * asks the GPS provider (the network one when GPS is off), any other priority the network one
     * first; with both off the task fails.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String[] order = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        String provider = null;
        for (String candidate : order) {
            if (provider == null && locationManager.isProviderEnabled(candidate)) {
                provider = candidate;
            }
        }
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("location is switched off"));
        }
        try {
            locationManager.requestLocationUpdates(provider, request.interval, 0f, new LocationListener() {
                private int given;

                @Override
                public void onLocationChanged(Location location) {
                    if (++given >= request.numUpdates) {
                        locationManager.removeUpdates(this);
                    }
                    callback.onLocationResult(new LocationResult(location));
                }

                // Abstract before API 29.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, looper);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
