/*
 * Pairs a service type id with its name, both as Strings; nothing inside the class ties a given id
 * to a given name.
 */
package build.social.com.social.bean;

public class ServiceType {
    private String ServiceTypeID;

    public String getServiceTypeID() {
        return this.ServiceTypeID;
    }

    public void setServiceTypeID(String value) {
        this.ServiceTypeID = value;
    }

    private String TypeName;

    public String getTypeName() {
        return this.TypeName;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }

}
