/*
 * Gson target for the user's own posts: State plus Result rows with the post id, time, title,
 * author image and name, two counts as strings, and a nested ImgList of image entries.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 我的帖子 (bbs.asmx/getUserBbs)
 */
public class MinePublishPostBean
{

    private String State;
    private List<ResultBean> Result;

    public String getState()
    {
        return State;
    }

    public List<ResultBean> getResult()
    {
        return Result;
    }

    public static class ResultBean
    {

        /**
         * Gson binds by exact field name, so the mixed casing here (ftrImg beside DzNum) follows
         * the reply's keys and must not be normalised.
         */
        private String BbsConId;
        private String CreateTime;
        private String Title;
        private String ftrImg;
        private String ftrName;
        private String plNum;
        private String DzNum;
        /**
         * Null when the reply has no ImgList key; an empty array yields an empty list.
         */
        private List<ImgListBean> ImgList;

        public String getBbsConId()
        {
            return BbsConId;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public String getTitle()
        {
            return Title;
        }

        public String getFtrImg()
        {
            return ftrImg;
        }

        public String getFtrName()
        {
            return ftrName;
        }

        public String getPlNum()
        {
            return plNum;
        }

        public String getDzNum()
        {
            return DzNum;
        }

        public List<ImgListBean> getImgList()
        {
            return ImgList;
        }

        public static class ImgListBean
        {

            private String img;

            public String getImg()
            {
                return img;
            }
        }
    }
}
