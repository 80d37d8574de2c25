/*
 * Models one page of forum posts: a State text and a list of ResultBean posts, each carrying its
 * own list of ImgListBean images. Only getters exist and nothing here assigns a field, so every
 * value comes from reflective JSON filling and is null when its key is missing.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 帖子列表 (bbs.asmx/getAllBbs)
 */
public class TieBaListBean
{

    private String State;
    /**
     * Null when the response lacks the key, so check it before iterating; an empty list simply
     * yields no rows.
     */
    private List<ResultBean> Result;

    public String getState()
    {
        return State;
    }

    public List<ResultBean> getResult()
    {
        return Result;
    }

    /**
     * A post in a list. Extension is the author's name, Extension1 the avatar URL, Extension2
     * the comment count and Extension3 the praise count.
     */
    public static class ResultBean
    {

        private String BbsConId;
        private String BbsConTitle;
        private String CreateTime;
        private String Extension;
        private String Extension1;
        /**
         * Extension2 and Extension3 are Strings, so changing one needs Integer.parseInt first,
         * e.g. "4" to 4, then 5, then back to "5".
         */
        private String Extension2;
        private String Extension3;
        /**
         * May be null or empty; each element wraps a single img String.
         */
        private List<ImgListBean> ImgList;
        private String RId;

        public String getBbsConId()
        {
            return BbsConId;
        }

        public String getBbsConTitle()
        {
            return BbsConTitle;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public String getExtension()
        {
            return Extension;
        }

        public String getExtension1()
        {
            return Extension1;
        }

        public String getExtension2()
        {
            return Extension2;
        }

        public String getExtension3()
        {
            return Extension3;
        }

        public List<ImgListBean> getImgList()
        {
            return ImgList;
        }

        public String getRId()
        {
            return RId;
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
