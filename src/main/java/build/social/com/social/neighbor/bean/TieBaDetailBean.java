/*
 * Holds a detail response as a tree in which every class implements Serializable. It has the
 * Msg/State/Result envelope, and each ResultBean carries its own strings, an ImgList of
 * ImgListBean and a oneReplay list of OneReplayBean. Each OneReplayBean holds a ReplayList of
 * ReplayListBean, where nesting ends. Java serialization of an instance works only if every object
 * stored in its lists is serializable too. Compared with TieBaAllCommentBean, the nested levels
 * here lack lx and the TwoReplayList level, and OneReplayBean adds isPraiseToComment; accessors
 * only read and write fields, which start null.
 */
package build.social.com.social.neighbor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情
 */

public class TieBaDetailBean implements Serializable
{

    /**
     * Field names Msg, State and Result differ in case from the accessor-implied msg, state and
     * result; check which a mapper uses before renaming either side.
     */
    private String Msg;
    private String State;
    /**
     * List is not Serializable as a declared type, so serialization succeeds only if the list
     * object set here and every element in it are serializable at runtime.
     */
    private List<ResultBean> Result;

    public String getMsg()
    {
        return Msg;
    }

    public void setMsg(String Msg)
    {
        this.Msg = Msg;
    }

    public String getState()
    {
        return State;
    }

    public void setState(String State)
    {
        this.State = State;
    }

    public List<ResultBean> getResult()
    {
        return Result;
    }

    public void setResult(List<ResultBean> Result)
    {
        this.Result = Result;
    }

    /**
     * Static, so it can be built and serialized without an enclosing TieBaDetailBean.
     */
    public static class ResultBean implements Serializable
    {

        private String BbsConId;
        private String Con;
        /**
         * CreateTime is held as text; nothing here parses or validates it.
         */
        private String CreateTime;
        private String Title;
        private String ftrId;
        private String ftrImg;
        private String ftrName;
        /**
         * plNum and DzNum are Strings; counting or changing them needs parsing and then writing
         * the new text back through the setters.
         */
        private String plNum;
        private String DzNum;
        /**
         * Null until set, and separate from ImgList; each OneReplayBean carries its own
         * oneImgList.
         */
        private List<OneReplayBean> oneReplay;
        /**
         * TieBaDetailTopBean declares its own ImgListBean, so a List of this type cannot be passed
         * to its setImgList without copying each element.
         */
        private List<ImgListBean> ImgList;

        public String getBbsConId()
        {
            return BbsConId;
        }

        /**
         * BbsConId is stored as given; nothing here requires it to be set or non-empty.
         */
        public void setBbsConId(String BbsConId)
        {
            this.BbsConId = BbsConId;
        }

        public String getCon()
        {
            return Con;
        }

        public void setCon(String Con)
        {
            this.Con = Con;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime)
        {
            this.CreateTime = CreateTime;
        }

        public String getDzNum()
        {
            return DzNum;
        }

        public void setDzNum(String DzNum)
        {
            this.DzNum = DzNum;
        }

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String Title)
        {
            this.Title = Title;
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

        public List<OneReplayBean> getOneReplay()
        {
            return oneReplay;
        }

        public void setOneReplay(List<OneReplayBean> oneReplay)
        {
            this.oneReplay = oneReplay;
        }

        public List<ImgListBean> getImgList()
        {
            return ImgList;
        }

        public void setImgList(List<ImgListBean> ImgList)
        {
            this.ImgList = ImgList;
        }

        /**
         * First-level entry; unlike the OneReplayBean in TieBaAllCommentBean it has no lx but adds
         * isPraiseToComment.
         */
        public static class OneReplayBean implements Serializable
        {

            private String oneCon;
            private String oneFtrId;
            private String oneCreateTime;
            private String oneDzNum;
            private String onePlNum;
            private String oneId;
            private String oneFtrImg;
            private String oneFtrName;
            private List<ReplayListBean> ReplayList;
            /**
             * A wildcard list in a Serializable class: Java serialization writes whatever elements
             * were stored and throws NotSerializableException if any of them is not serializable.
             */
            private List<?> oneImgList;

            /**
             * A String, so checking it compares text; null, when never set, matches neither value.
             */
            private String isPraiseToComment; //1表示已点赞，0表示未点赞

            public String getIsPraiseToComment()
            {
                return isPraiseToComment;
            }

            public void setIsPraiseToComment(String isPraiseToComment)
            {
                this.isPraiseToComment = isPraiseToComment;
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

            public List<ReplayListBean> getReplayList()
            {
                return ReplayList;
            }

            public void setReplayList(List<ReplayListBean> ReplayList)
            {
                this.ReplayList = ReplayList;
            }

            public List<?> getOneImgList()
            {
                return oneImgList;
            }

            public void setOneImgList(List<?> oneImgList)
            {
                this.oneImgList = oneImgList;
            }

            /**
             * Deepest level here. It has the same twoFtr and hfTwoFtr string groups as in
             * TieBaAllCommentBean but no lx and no further list, so entries below this level
             * cannot be held.
             */
            public static class ReplayListBean implements Serializable
            {

                private String createTime;
                private String twoCon;
                private String twoId;
                private String twoFtrId;
                private String twoFtrImg;
                private String twoFtrName;
                private String hfTwoFtrId;
                private String hfTwoFtrName;
                private String hfTwoFtrImg;

                public String getCreateTime()
                {
                    return createTime;
                }

                public void setCreateTime(String createTime)
                {
                    this.createTime = createTime;
                }

                public String getHfTwoFtrId()
                {
                    return hfTwoFtrId;
                }

                public void setHfTwoFtrId(String hfTwoFtrId)
                {
                    this.hfTwoFtrId = hfTwoFtrId;
                }

                public String getHfTwoFtrImg()
                {
                    return hfTwoFtrImg;
                }

                public void setHfTwoFtrImg(String hfTwoFtrImg)
                {
                    this.hfTwoFtrImg = hfTwoFtrImg;
                }

                public String getHfTwoFtrName()
                {
                    return hfTwoFtrName;
                }

                public void setHfTwoFtrName(String hfTwoFtrName)
                {
                    this.hfTwoFtrName = hfTwoFtrName;
                }

                public String getTwoCon()
                {
                    return twoCon;
                }

                public void setTwoCon(String twoCon)
                {
                    this.twoCon = twoCon;
                }

                public String getTwoFtrId()
                {
                    return twoFtrId;
                }

                public void setTwoFtrId(String twoFtrId)
                {
                    this.twoFtrId = twoFtrId;
                }

                public String getTwoFtrImg()
                {
                    return twoFtrImg;
                }

                public void setTwoFtrImg(String twoFtrImg)
                {
                    this.twoFtrImg = twoFtrImg;
                }

                public String getTwoFtrName()
                {
                    return twoFtrName;
                }

                public void setTwoFtrName(String twoFtrName)
                {
                    this.twoFtrName = twoFtrName;
                }

                public String getTwoId()
                {
                    return twoId;
                }

                /**
                 * Like every setter in this tree it stores the value as given, including null.
                 */
                public void setTwoId(String twoId)
                {
                    this.twoId = twoId;
                }
            }
        }

        /**
         * One img string per entry; Serializable so that ImgList survives serialization along with
         * its ResultBean.
         */
        public static class ImgListBean implements Serializable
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
}
