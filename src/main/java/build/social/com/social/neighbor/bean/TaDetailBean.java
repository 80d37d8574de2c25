/*
 * Gson target for another user's home page: State and a Result list whose entries hold the user's
 * profile counts, follow flag and identity fields. Each entry also holds a nested list of that
 * user's posts, each post with its own image list. All values are read-only strings, so callers
 * must parse counts and compare flags as strings.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * Ta的主页 (Bbs.asmx/getUserDetail)
 */
public class TaDetailBean
{

    private String State;
    private List<ResultBean> Result;

    public String getState()
    {
        return State;
    }

    /**
     * Result is a list even though it describes one user, so callers pick the entry themselves;
     * null means the key was absent.
     */
    public List<ResultBean> getResult()
    {
        return Result;
    }

    /**
     * The user's profile (fsNum fans, gzNum people followed, tzNum posts, gztzNum boards followed,
     * gz "1" when the viewer follows the user, Sex "1" male) and the user's posts.
     */
    public static class ResultBean
    {

        private String fsNum;
        private String gzNum;
        private String tzNum;
        private String gztzNum;
        /**
         * The flags are strings, so tests are string compares such as "1".equals(gz), which is
         * also false when the value is null.
         */
        private String gz;
        private String HeadImg;
        private String Name;
        private String RId;
        private String Sex;
        private String PhoneNumber;
        /**
         * Null when the reply lacks BbsConList; an empty array gives an empty list.
         */
        private List<BbsConListBean> BbsConList;

        public String getFsNum()
        {
            return fsNum;
        }

        public String getGzNum()
        {
            return gzNum;
        }

        public String getTzNum()
        {
            return tzNum;
        }

        public String getGztzNum()
        {
            return gztzNum;
        }

        public String getGz()
        {
            return gz;
        }

        public String getHeadImg()
        {
            return HeadImg;
        }

        public String getName()
        {
            return Name;
        }

        public String getRId()
        {
            return RId;
        }

        public String getSex()
        {
            return Sex;
        }

        public String getPhoneNumber()
        {
            return PhoneNumber;
        }

        public List<BbsConListBean> getBbsConList()
        {
            return BbsConList;
        }

        /**
         * One of the user's posts, with the fields of TieBaListBean.ResultBean.
         */
        public static class BbsConListBean
        {

            private String BbsConId;
            private String BbsConTitle;
            private String CreateTime;
            /**
             * Extension through Extension3 carry no meaning fixed here. They mirror
             * TieBaListBean.ResultBean, so a change to one shape has to be made in both.
             */
            private String Extension;
            private String Extension1;
            private String Extension2;
            private String Extension3;
            private List<ImgListBean> ImgList;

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

            /**
             * A separate nested class from MinePublishPostBean's ImgListBean, though both hold one
             * img string, so the two aren't interchangeable.
             */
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
}
