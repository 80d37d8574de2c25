/*
 * Holds a type, a name and a numeric device id.
 */
package build.social.com.social.bean;

public class Device {
    /**
     * Type
     */
    private String Type;

    public String getType() {
        return this.Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    private String Name;

    public String getName() {
        return this.Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    /**
     * The id is an int, so an unset id reads as 0 rather than null and cannot be told apart from a
     * real 0.
     */
    private int DeviceId;

    public int getDeviceId() {
        return this.DeviceId;
    }

    public void setDeviceId(int value) {
        this.DeviceId = value;
    }

}
