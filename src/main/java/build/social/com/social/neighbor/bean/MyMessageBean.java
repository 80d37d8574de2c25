/*
 * Gson target for a chat history: State and Result rows, each a message with the sender's id,
 * name, avatar, text and time. Unlike the list beans, every field has a setter, so rows can also
 * be built or edited in code.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 留言记录 (bbs.asmx/getNews)
 */
public class MyMessageBean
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

    /**
     * One chat message. isHideTime is set only locally; non-empty hides the time.
     */
    public static class ResultBean
    {

        private String rId;
        private String rName;
        private String rImg;
        private String con;
        private String createTime;
        /**
         * Starts null after parsing, which keeps the time visible.
         */
        private String isHideTime;

        public String getRId()
        {
            return rId;
        }

        /**
         * Like the other setters, lets code build a row by hand in the same shape a fetched one
         * has.
         */
        public void setRId(String rId)
        {
            this.rId = rId;
        }

        public String getRName()
        {
            return rName;
        }

        public void setRName(String rName)
        {
            this.rName = rName;
        }

        public String getRImg()
        {
            return rImg;
        }

        public void setRImg(String rImg)
        {
            this.rImg = rImg;
        }

        public String getCon()
        {
            return con;
        }

        public void setCon(String con)
        {
            this.con = con;
        }

        public String getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(String createTime)
        {
            this.createTime = createTime;
        }

        public String getIsHideTime()
        {
            return isHideTime;
        }

        /**
         * Setting "" restores the time, the same as null.
         */
        public void setIsHideTime(String isHideTime)
        {
            this.isHideTime = isHideTime;
        }
    }
}
