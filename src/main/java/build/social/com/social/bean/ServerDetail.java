/*
 * Carries one service record: a numeric ServiceID, service type, description and time, resident
 * details, community, building and unit as ids and names, order state and its name, creation time,
 * type name, and two extra strings, pos and typ. Getters and setters only store and return values,
 * so nothing is checked or derived. It is Serializable, and since every field is a String or an
 * int, Java serialization writes a whole record as is. Beyond the service fields, it holds the
 * same resident, location and order-state fields as AlterBean.
 */
package build.social.com.social.bean;

import java.io.Serializable;

public class ServerDetail implements Serializable {
    /**
     * ServiceID is an int, unlike AlterBean's String OrderID, so an unset value reads as 0, and a
     * value with leading zeros or letters cannot be stored here.
     */
    private int ServiceID;

    public int getServiceID() {
        return this.ServiceID;
    }

    public void setServiceID(int value) {
        this.ServiceID = value;
    }

    /**
     * ServiceType is text, and typ at the end is a separate String; setting one does not change
     * the other.
     */
    private String ServiceType;

    public String getServiceType() {
        return this.ServiceType;
    }

    public void setServiceType(String value) {
        this.ServiceType = value;
    }

    private String ServiceDesc;

    public String getServiceDesc() {
        return this.ServiceDesc;
    }

    public void setServiceDesc(String value) {
        this.ServiceDesc = value;
    }

    private String ServiceTime;

    public String getServiceTime() {
        return this.ServiceTime;
    }

    public void setServiceTime(String value) {
        this.ServiceTime = value;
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
     * OrderState and OrderStateName are set independently, so the class does not keep a state code
     * and its display name in agreement.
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
    /**
     * pos and typ are lower-case fields that take no part in any other field's value, and they are
     * null until set.
     */
    private String pos;
    public String getPos()
    {
        return this.pos;
    }
    public void setPos(String value)
    {
        this.pos = value;
    }


    private String typ;
    public String getTyp()
    {
        return this.typ;
    }
    public void setTyp(String value)
    {
        this.typ = value;
    }
}
