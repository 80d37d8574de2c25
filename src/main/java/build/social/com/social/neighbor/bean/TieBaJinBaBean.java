/*
 * Holds a list response as a Serializable tree: the Msg/State/Result envelope and, per ResultBean,
 * seven strings keyed by bbsThreeClassId, with no deeper nesting. Accessors only read and write
 * fields, which start null, with no validation.
 */
package build.social.com.social.neighbor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 贴吧内容
 */

public class TieBaJinBaBean implements Serializable
{

    private String Msg;
    private String State;
    /**
     * Null until set; serialization needs the list object and each element to be serializable,
     * which ResultBean is.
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

    public static class ResultBean implements Serializable
    {

        private String bbsThreeClassId;
        private String bbsThreeClassName;
        private String des;
        /**
         * gz is kept as raw text; nothing here restricts its values, so callers define and check
         * them.
         */
        private String gz;
        /**
         * gzNum and tzNum are Strings, so callers parse them before arithmetic and must handle
         * null or non-numeric text.
         */
        private String gzNum;
        private String pic;
        private String tzNum;

        public String getBbsThreeClassId()
        {
            return bbsThreeClassId;
        }

        public void setBbsThreeClassId(String bbsThreeClassId)
        {
            this.bbsThreeClassId = bbsThreeClassId;
        }

        public String getBbsThreeClassName()
        {
            return bbsThreeClassName;
        }

        public void setBbsThreeClassName(String bbsThreeClassName)
        {
            this.bbsThreeClassName = bbsThreeClassName;
        }

        public String getDes()
        {
            return des;
        }

        public void setDes(String des)
        {
            this.des = des;
        }

        public String getGz()
        {
            return gz;
        }

        public void setGz(String gz)
        {
            this.gz = gz;
        }

        public String getGzNum()
        {
            return gzNum;
        }

        public void setGzNum(String gzNum)
        {
            this.gzNum = gzNum;
        }

        public String getPic()
        {
            return pic;
        }

        public void setPic(String pic)
        {
            this.pic = pic;
        }

        public String getTzNum()
        {
            return tzNum;
        }

        public void setTzNum(String tzNum)
        {
            this.tzNum = tzNum;
        }
    }
}
