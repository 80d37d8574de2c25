/*
 * Holds the head of a detail view as flat strings and an image list: the scalar fields of
 * TieBaDetailBean.ResultBean plus isPraise, without any reply list. It is not Serializable and
 * uses its own ImgListBean, so values from a TieBaDetailBean result are moved over field by field
 * and image by image.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 帖子详情顶部数据
 */

public class TieBaDetailTopBean
{

    private String BbsConId;
    private String Con;
    private String CreateTime;
    private String Title;
    private String ftrId;
    private String ftrImg;
    private String ftrName;
    private String plNum;
    private String DzNum;
    private String isPraise;
    private List<ImgListBean> ImgList;

    public String getDzNum()
    {
        return DzNum;
    }

    /**
     * Parameter dzNum differs from field DzNum only in case, so the bare assignment reaches the
     * field. The same holds in setBbsConId, setCon, setCreateTime, setTitle and setImgList;
     * renaming a parameter to its field's exact name would turn the line into a self-assignment.
     */
    public void setDzNum(String dzNum)
    {
        DzNum = dzNum;
    }

    public String getIsPraise()
    {
        return isPraise;
    }

    public void setIsPraise(String isPraise)
    {
        this.isPraise = isPraise;
    }

    public String getBbsConId()
    {
        return BbsConId;
    }

    public void setBbsConId(String bbsConId)
    {
        BbsConId = bbsConId;
    }

    public String getCon()
    {
        return Con;
    }

    public void setCon(String con)
    {
        Con = con;
    }

    public String getCreateTime()
    {
        return CreateTime;
    }

    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getFtrId()
    {
        return ftrId;
    }

    public void setFtrId(String ftrId)
    {
        this.ftrId = ftrId;
    }

    public String getFtrImg()
    {
        return ftrImg;
    }

    public void setFtrImg(String ftrImg)
    {
        this.ftrImg = ftrImg;
    }

    public String getFtrName()
    {
        return ftrName;
    }

    public void setFtrName(String ftrName)
    {
        this.ftrName = ftrName;
    }


    public String getPlNum()
    {
        return plNum;
    }

    public void setPlNum(String plNum)
    {
        this.plNum = plNum;
    }

    public List<ImgListBean> getImgList()
    {
        return ImgList;
    }

    public void setImgList(List<ImgListBean> imgList)
    {
        ImgList = imgList;
    }

    public static class ImgListBean
    {

        private String img;

        public String getImg()
        {
            return img;
        }

        public void setImg(String img)
        {
            this.img = img;
        }
    }
}
