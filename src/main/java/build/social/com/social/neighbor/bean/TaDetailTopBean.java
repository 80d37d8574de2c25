/*
 * Holds the header of a user's page as ten String fields, each with a plain getter and setter, so
 * a caller fills it field by field and reads it back. Nothing is checked or converted: whatever is
 * set is returned as is, and a field never set stays null.
 */
package build.social.com.social.neighbor.bean;

/**
 * Ta的主页头部数据: the profile part of TaDetailBean.ResultBean, without the posts.
 */
public class TaDetailTopBean
{

    /**
     * The four Num fields are text, not int, so adding to or comparing them needs parsing first,
     * and an unset one is null rather than "0".
     */
    private String fsNum;
    private String gzNum;
    private String tzNum;
    private String gztzNum;
    private String gz;
    /**
     * These five fields start with a capital letter, unlike those above; a mapper that matches by
     * field name needs keys spelt the same way, case included.
     */
    private String HeadImg;
    private String Name;
    private String RId;
    private String Sex;
    private String PhoneNumber;

    public String getFsNum()
    {
        return fsNum;
    }

    public void setFsNum(String fsNum)
    {
        this.fsNum = fsNum;
    }

    public String getGzNum()
    {
        return gzNum;
    }

    public void setGzNum(String gzNum)
    {
        this.gzNum = gzNum;
    }

    public String getTzNum()
    {
        return tzNum;
    }

    public void setTzNum(String tzNum)
    {
        this.tzNum = tzNum;
    }

    public String getGztzNum()
    {
        return gztzNum;
    }

    public void setGztzNum(String gztzNum)
    {
        this.gztzNum = gztzNum;
    }

    public String getGz()
    {
        return gz;
    }

    public void setGz(String gz)
    {
        this.gz = gz;
    }

    public String getHeadImg()
    {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg)
    {
        this.HeadImg = HeadImg;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public String getRId()
    {
        return RId;
    }

    public void setRId(String RId)
    {
        this.RId = RId;
    }

    public String getSex()
    {
        return Sex;
    }

    public void setSex(String Sex)
    {
        this.Sex = Sex;
    }

    public String getPhoneNumber()
    {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber)
    {
        this.PhoneNumber = PhoneNumber;
    }
}
