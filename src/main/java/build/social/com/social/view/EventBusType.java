package build.social.com.social.view;

/** An EventBus event: type 2 asks the main screen for one-key open at the location. */
public class EventBusType {
    private final int type;
    private final double latitude, longitude;

    public EventBusType(int type, double latitude, double longitude) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
