/*
 * Gson target for the conversation list: State and Result rows, one per peer. Each row holds the
 * peer's id, name and avatar, the latest text and its time, an unread count and a phone number,
 * all as read-only strings.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 留言会话列表 (bbs.asmx/getUserNews). Num is the unread count.
 */
public class MyMessageListBean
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

        private String rId;
        private String rName;
        private String rImg;
        private String con;
        private String createTime;
        /**
         * Num is a string, so a screen showing a badge must parse it; null means the key was
         * absent.
         */
        private String Num;
        private String PhoneNumber;

        public String getRId()
        {
            return rId;
        }

        public String getRName()
        {
            return rName;
        }

        public String getRImg()
        {
            return rImg;
        }

        public String getCon()
        {
            return con;
        }

        public String getCreateTime()
        {
            return createTime;
        }

        public String getNum()
        {
            return Num;
        }

        public String getPhoneNumber()
        {
            return PhoneNumber;
        }
    }
}
