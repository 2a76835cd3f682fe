/*
 * Keeps a process-wide position current and reports it to the backend. onStartCommand registers
 * one listener with each enabled provider, GPS and network, then applies the newest last known fix
 * at once. Every later fix goes through update, which writes Location and, when a member token is
 * non-empty, calls Api3.updateLocation. The requesting flag keeps repeated starts from registering
 * twice, and onDestroy unregisters the listener and clears the flag. It can only be started, not
 * bound.
 */
package com.cyritro.mihuatouplus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.cyritro.api.Api3;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.application.Member;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Follows the device's location (GPS and network providers) while it runs. Every fix goes into
 * Location, which the list and coupon calls read, and, when a member is logged in, to the
 * backend's locationUpdate. NewMainActivity starts it once the location permissions are granted.
 */
public class LocationService extends Service {

    private static final String TAG = "LocationService";

    /**
     * Updates come at most once a minute, or after 100 m.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 100;

    /**
     * Stays null if the system service is unavailable; onStartCommand and onDestroy both check it.
     */
    private LocationManager locationManager;

    /**
     * True once at least one provider has accepted the listener; if both providers fail, the next
     * start tries again.
     */
    private boolean requesting = false;

    /**
     * One listener is shared by both providers, so the single removeUpdates in onDestroy
     * unregisters it from all of them. Only new fixes are acted on.
     */
    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            update(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!requesting && locationManager != null) {
            requestUpdates();
        }
        // START_STICKY has the system recreate the service after it is killed; the intent may then
        // be null, which is harmless because it is never read.
        return START_STICKY;
    }

    private void requestUpdates() {
        android.location.Location last = null;
        // GPS is tried before network, but that order does not pick the seed fix; the newer
        // timestamp does.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, listener);
                requesting = true;
                android.location.Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent known fix: with a GPS fix at time 1000 and a network fix
                // at time 1500, the network fix is kept.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // The permission was withdrawn or the provider is missing on this device.
                Log.w(TAG, "no updates from " + provider, e);
            }
        }
        // Seeds Location right away instead of waiting up to MIN_TIME for the first callback.
        if (last != null) {
            update(last);
        }
    }

    private void update(android.location.Location fix) {
        double latitude = fix.getLatitude();
        double longitude = fix.getLongitude();
        Location location = Location.getInstance();
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        String token = Member.getInstance(this).getToken();
        // Without a logged-in member, the position is kept locally only.
        if (token == null || "".equals(token)) {
            return;
        }
        // The API takes longitude before latitude, both as decimal strings.
        Api3.updateLocation(token, String.valueOf(longitude), String.valueOf(latitude))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse response) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The next fix sends the position again.
                        Log.w(TAG, "locationUpdate failed", e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // Stops fix callbacks into this service once it is gone.
            locationManager.removeUpdates(listener);
        }
        requesting = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service instead.
        return null;
    }
}
