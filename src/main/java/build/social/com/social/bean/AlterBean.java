/*
 * Carries one order record: the order id and state, a maintenance type, description and time,
 * resident details, and the community, building and unit, each as both an id and a display name.
 * Every field is a String whose getter and setter store and return the value unchanged, so nothing
 * is parsed, checked or derived inside the class. The resident, location, order-state and name
 * fields repeat in ServerDetail, so a change to one layout often needs the matching change in the
 * other.
 */
package build.social.com.social.bean;

public class AlterBean {
    /**
     * OrderID
     */
    private String OrderID;
    /**
     * pos is a lower-case field with no link to any other field here; it is null until setPos
     * runs.
     */
    private String pos;

    public String getPos() {
        return this.pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getOrderID() {
        return this.OrderID;
    }

    public void setOrderID(String value) {
        this.OrderID = value;
    }

    /**
     * MaintainType, MaintainDesc and MaintainTime are raw text; the time is not parsed, so any
     * sorting or comparing by time must happen in the caller.
     */
    private String MaintainType;

    public String getMaintainType() {
        return this.MaintainType;
    }

    public void setMaintainType(String value) {
        this.MaintainType = value;
    }

    private String MaintainDesc;

    public String getMaintainDesc() {
        return this.MaintainDesc;
    }

    public void setMaintainDesc(String value) {
        this.MaintainDesc = value;
    }

    private String MaintainTime;

    public String getMaintainTime() {
        return this.MaintainTime;
    }

    public void setMaintainTime(String value) {
        this.MaintainTime = value;
    }

    private String ResidentID;

    public String getResidentID() {
        return this.ResidentID;
    }

    public void setResidentID(String value) {
        this.ResidentID = value;
    }

    private String ResidentName;

    public String getResidentName() {
        return this.ResidentName;
    }

    public void setResidentName(String value) {
        this.ResidentName = value;
    }

    private String ResidentTel;

    public String getResidentTel() {
        return this.ResidentTel;
    }

    public void setResidentTel(String value) {
        this.ResidentTel = value;
    }

    /**
     * Community, building and unit are each stored twice, as an id here and as a name further
     * down, and the class does not keep the two in agreement.
     */
    private String CommunityID;

    public String getCommunityID() {
        return this.CommunityID;
    }

    public void setCommunityID(String value) {
        this.CommunityID = value;
    }

    private String BuildingID;

    public String getBuildingID() {
        return this.BuildingID;
    }

    public void setBuildingID(String value) {
        this.BuildingID = value;
    }

    private String UnitID;

    public String getUnitID() {
        return this.UnitID;
    }

    public void setUnitID(String value) {
        this.UnitID = value;
    }

    private String HouseNumber;

    public String getHouseNumber() {
        return this.HouseNumber;
    }

    public void setHouseNumber(String value) {
        this.HouseNumber = value;
    }

    /**
     * OrderState and OrderStateName are set independently, so whoever fills the bean must set both
     * for the code and its display name to match.
     */
    private String OrderState;

    public String getOrderState() {
        return this.OrderState;
    }

    public void setOrderState(String value) {
        this.OrderState = value;
    }

    private String CreateTime;

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    private String TypeName;

    public String getTypeName() {
        return this.TypeName;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }

    private String CommunityName;

    public String getCommunityName() {
        return this.CommunityName;
    }

    public void setCommunityName(String value) {
        this.CommunityName = value;
    }

    private String BuildingName;

    public String getBuildingName() {
        return this.BuildingName;
    }

    public void setBuildingName(String value) {
        this.BuildingName = value;
    }

    private String UnitName;

    public String getUnitName() {
        return this.UnitName;
    }

    public void setUnitName(String value) {
        this.UnitName = value;
    }

    private String OrderStateName;

    public String getOrderStateName() {
        return this.OrderStateName;
    }

    public void setOrderStateName(String value) {
        this.OrderStateName = value;
    }

}
