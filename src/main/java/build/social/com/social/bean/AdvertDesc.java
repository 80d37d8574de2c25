/*
 * Holds one notice item with an id, title, read flag, push time and position string. All are
 * Strings that stay null until their setters run, and each getter returns exactly what was stored.
 */
package build.social.com.social.bean;

public class AdvertDesc
{
    /**
     * NoticedID
     */
    private String NoticedID;
    private String Pos;

    public String getPos()
    {
        return this.Pos;
    }
    public void setPos(String value)
    {
        this.Pos = value;
    }


    public String getNoticedID()
    {
        return this.NoticedID;
    }
    public void setNoticedID(String value)
    {
        this.NoticedID = value;
    }

    private String NoticeTitle;
    public String getNoticeTitle()
    {
        return this.NoticeTitle;
    }
    public void setNoticeTitle(String value)
    {
        this.NoticeTitle = value;
    }

    /**
     * The read flag is text rather than a boolean, so any check on it compares whatever string a
     * caller set.
     */
    private String IsRead;
    public String getIsRead()
    {
        return this.IsRead;
    }
    public void setIsRead(String value)
    {
        this.IsRead = value;
    }

    private String PushTime;
    public String getPushTime()
    {
        return this.PushTime;
    }
    public void setPushTime(String value)
    {
        this.PushTime = value;
    }

}
