package build.social.com.social.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The platform's last known location, the newest of its enabled providers'. */
public class LocationUtils {
    private final LocationManager manager;

    private LocationUtils(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        return new LocationUtils(context);
    }

    /** Null when no provider knows a location (or the permission is missing). */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        Location last = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return last;
    }
}
