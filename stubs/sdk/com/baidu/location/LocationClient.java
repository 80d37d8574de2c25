package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: while started, the platform's LocationManager's fixes (the
 * last known one first) go to the registered listeners on the main thread.
 */
public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::deliver;
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    /** Asks the enabled providers for fixes and hands on the newest last known one; 0 when started, else 1. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
            Location l = manager.getLastKnownLocation(provider);
            last = l != null && (last == null || l.getTime() > last.getTime()) ? l : last;
        }
        final Location fix = last;
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(fix));
        }
        return 0;
    }

    private void deliver(Location l) {
        if (started) {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(new BDLocation(l.getLatitude(), l.getLongitude()));
            }
        }
    }
}
