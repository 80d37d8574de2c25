/*
 * Holds a room id, a resident type, a device number, and the community, building, unit and
 * entrance names, all as Strings. Each getter returns what its setter stored, or null before that.
 */
package build.social.com.social.bean;

public class Floor
{
    /**
     * ResidentType
     */
    private String ResidentType;
    private String DeviceNO;

    public String getDeviceNO()
    {
        return this.DeviceNO;
    }
    public void setDeviceNO(String value)
    {
        this.DeviceNO = value;
    }


    public String getResidentType()
    {
        return this.ResidentType;
    }
    public void setResidentType(String value)
    {
        this.ResidentType = value;
    }

    /**
     * RoomID is the only id here. The community, building, unit and entrance fields hold names
     * only, so no ids for those levels travel with this bean.
     */
    private String RoomID;
    public String getRoomID()
    {
        return this.RoomID;
    }
    public void setRoomID(String value)
    {
        this.RoomID = value;
    }

    private String CommunityName;
    public String getCommunityName()
    {
        return this.CommunityName;
    }
    public void setCommunityName(String value)
    {
        this.CommunityName = value;
    }

    private String BuildingName;
    public String getBuildingName()
    {
        return this.BuildingName;
    }
    public void setBuildingName(String value)
    {
        this.BuildingName = value;
    }

    private String UnitName;
    public String getUnitName()
    {
        return this.UnitName;
    }
    public void setUnitName(String value)
    {
        this.UnitName = value;
    }

    private String EntranceName;
    public String getEntranceName()
    {
        return this.EntranceName;
    }
    public void setEntranceName(String value)
    {
        this.EntranceName = value;
    }

}
