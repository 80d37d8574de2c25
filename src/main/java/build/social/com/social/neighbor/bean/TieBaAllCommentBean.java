/*
 * Holds a comment-list response as plain mutable values. It has an envelope with Msg and State
 * strings and a Result list, and each ResultBean carries oneReplay entries. Each OneReplayBean has
 * a ReplayList of ReplayListBean, and each of those has a TwoReplayList of TwoReplayListBean,
 * where the nesting stops. No method computes or checks anything: every getter returns its field
 * and every setter stores its argument, so callers fill the tree through setters or a reflective
 * mapper and walk it top-down. Every field starts null, and list fields stay null rather than
 * empty until set, so a walker must null-check each level before iterating.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

public class TieBaAllCommentBean
{

    /**
     * Msg, State and Result are capitalised while the accessors are getMsg, getState and
     * getResult. A mapper that reads fields sees the keys Msg, State and Result, but one that
     * follows JavaBean accessors sees msg, state and result, so renaming either side changes which
     * keys bind.
     */
    private String Msg;
    /**
     * State is kept as a String and nothing here compares it, so callers decide which values mean
     * success and must handle null when it was never set.
     */
    private String State;
    /**
     * Null until set; an empty list and a missing list are different states here, and neither is
     * turned into the other.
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

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list, or to the one
     * getResult returns, show through this bean.
     */
    public void setResult(List<ResultBean> Result)
    {
        this.Result = Result;
    }

    /**
     * Static nested, so instances are created without an enclosing TieBaAllCommentBean, which lets
     * callers or reflection build list elements on their own.
     */
    public static class ResultBean
    {

        /**
         * First-level entries of one result; null until set.
         */
        private List<OneReplayBean> oneReplay;

        public List<OneReplayBean> getOneReplay()
        {
            return oneReplay;
        }

        public void setOneReplay(List<OneReplayBean> oneReplay)
        {
            this.oneReplay = oneReplay;
        }

        /**
         * One first-level entry: its own text, id, timestamp and author strings, plus ReplayList
         * for the entries beneath it.
         */
        public static class OneReplayBean
        {

            private String oneCon;
            private String oneFtrId;
            /**
             * oneCreateTime is stored as given with no parsing or format check, so any sort on it
             * compares text unless callers parse it first.
             */
            private String oneCreateTime;
            /**
             * oneDzNum and onePlNum are held as Strings, not numbers, so any arithmetic on them
             * must parse first and deal with null or non-numeric text.
             */
            private String oneDzNum;
            /**
             * lx is repeated at each nested level (OneReplayBean, ReplayListBean,
             * TwoReplayListBean) and each copy is independent; setting it on one entry changes no
             * other.
             */
            private String lx;
            private String onePlNum;
            private String oneId;
            private String oneFtrImg;
            private String oneFtrName;
            /**
             * Capitalised like the envelope fields while the accessor pair is
             * getReplayList/setReplayList, so field-based and accessor-based mappers bind
             * different key names.
             */
            private List<ReplayListBean> ReplayList;
            /**
             * Declared with a wildcard, so readers get Object elements and must cast, and nothing
             * but null can be added through this type. The element shape is fixed only by whoever
             * sets the list.
             */
            private List<?> oneImgList;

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
             * Second-level entry under a OneReplayBean. It carries two parallel groups of Id, Img
             * and Name strings, the twoFtr group and the hfTwoFtr group, stored independently;
             * nothing here keeps them consistent or non-null.
             */
            public static class ReplayListBean
            {

                private String twoCon;
                private String createTime;
                private String twoId;
                private String hfTwoFtrId;
                private String lx;
                private String twoFtrImg;
                private String twoFtrId;
                private String hfTwoFtrImg;
                private String twoFtrName;
                private String hfTwoFtrName;
                /**
                 * Third nesting level; TwoReplayListBean has the same scalar fields as this class
                 * but no list, so the tree ends there.
                 */
                private List<TwoReplayListBean> TwoReplayList;

                public String getLx()
                {
                    return lx;
                }

                public void setLx(String lx)
                {
                    this.lx = lx;
                }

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

                public void setTwoId(String twoId)
                {
                    this.twoId = twoId;
                }

                public List<TwoReplayListBean> getTwoReplayList()
                {
                    return TwoReplayList;
                }

                public void setTwoReplayList(List<TwoReplayListBean> TwoReplayList)
                {
                    this.TwoReplayList = TwoReplayList;
                }

                /**
                 * Field-for-field match of ReplayListBean's scalar fields without a child list.
                 * The two are separate types, so moving an entry between levels means copying each
                 * field by hand.
                 */
                public static class TwoReplayListBean
                {

                    private String twoCon;
                    private String createTime;
                    private String twoId;
                    private String hfTwoFtrId;
                    private String lx;
                    private String twoFtrImg;
                    private String twoFtrId;
                    private String hfTwoFtrImg;
                    private String twoFtrName;
                    private String hfTwoFtrName;

                    public String getLx()
                    {
                        return lx;
                    }

                    public void setLx(String lx)
                    {
                        this.lx = lx;
                    }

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
                     * Last setter of the deepest level; like every other accessor here it keeps
                     * whatever it is given, including null or empty text.
                     */
                    public void setTwoId(String twoId)
                    {
                        this.twoId = twoId;
                    }
                }
            }
        }
    }
}
