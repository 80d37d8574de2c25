/*
 * Holds one first-level comment as a flat set of strings: the scalar fields of the nested
 * OneReplayBean in TieBaAllCommentBean plus isPraise, without any reply or image list. Getters
 * return fields and setters store arguments with no checks, and every field starts null.
 */
package build.social.com.social.neighbor.bean;

public class TieBaAllCommentTopBean
{

    private String oneCon;
    private String oneFtrId;
    private String oneCreateTime;
    /**
     * oneDzNum and onePlNum are Strings; parse them before any arithmetic.
     */
    private String oneDzNum;
    private String lx;
    private String onePlNum;
    private String oneId;
    private String oneFtrImg;
    private String oneFtrName;
    /**
     * Kept as a String, so testing it is a text comparison with "1" or "0"; null, when never set,
     * matches neither.
     */
    private String isPraise; //1表示已点赞，0表示未点赞

    public String getIsPraise()
    {
        return isPraise;
    }

    public void setIsPraise(String isPraise)
    {
        this.isPraise = isPraise;
    }

    public String getLx()
    {
        return lx;
    }

    public void setLx(String lx)
    {
        this.lx = lx;
    }

    public String getOneCon()
    {
        return oneCon;
    }

    public void setOneCon(String oneCon)
    {
        this.oneCon = oneCon;
    }

    public String getOneCreateTime()
    {
        return oneCreateTime;
    }

    public void setOneCreateTime(String oneCreateTime)
    {
        this.oneCreateTime = oneCreateTime;
    }

    public String getOneDzNum()
    {
        return oneDzNum;
    }

    public void setOneDzNum(String oneDzNum)
    {
        this.oneDzNum = oneDzNum;
    }

    public String getOneFtrId()
    {
        return oneFtrId;
    }

    public void setOneFtrId(String oneFtrId)
    {
        this.oneFtrId = oneFtrId;
    }

    public String getOneFtrImg()
    {
        return oneFtrImg;
    }

    public void setOneFtrImg(String oneFtrImg)
    {
        this.oneFtrImg = oneFtrImg;
    }

    public String getOneFtrName()
    {
        return oneFtrName;
    }

    public void setOneFtrName(String oneFtrName)
    {
        this.oneFtrName = oneFtrName;
    }

    public String getOneId()
    {
        return oneId;
    }

    public void setOneId(String oneId)
    {
        this.oneId = oneId;
    }

    public String getOnePlNum()
    {
        return onePlNum;
    }

    public void setOnePlNum(String onePlNum)
    {
        this.onePlNum = onePlNum;
    }


}
