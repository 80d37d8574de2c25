/*
 * Holds one type entry with an id, a name and an unread count, each stored as a plain String with
 * no parsing or checks.
 */
package build.social.com.social.bean;

public class AdvertBean
{
    /**
     * TypeID
     */
    private String TypeID;
    public String getTypeID()
    {
        return this.TypeID;
    }
    public void setTypeID(String value)
    {
        this.TypeID = value;
    }

    private String TypeName;
    public String getTypeName()
    {
        return this.TypeName;
    }
    public void setTypeName(String value)
    {
        this.TypeName = value;
    }

    /**
     * The count is kept as text and is null until set, so a caller must parse it before doing
     * arithmetic.
     */
    private String NoReadCount;
    public String getNoReadCount()
    {
        return this.NoReadCount;
    }
    public void setNoReadCount(String value)
    {
        this.NoReadCount = value;
    }



}
