/*
 * The parsed reply of followed boards: a State string and Result rows, each with the board's id,
 * image, name, description and two counts. Every value is kept as text, so numbers arrive
 * unconverted.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 关注的吧 (Bbs.asmx/getGuanzhu_Three). BbsConTitle is the board name, BbsCon its description.
 */
public class MIneAttentionBaBean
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

        private String BbsThreeClassId;
        private String Img;
        private String BbsConTitle;
        private String BbsCon;
        /**
         * Counts come as strings, not ints: a caller that needs arithmetic parses them, and null
         * means the key was absent from the reply.
         */
        private String FollowNum;
        private String TzNum;

        public String getBbsThreeClassId()
        {
            return BbsThreeClassId;
        }

        public String getImg()
        {
            return Img;
        }

        public String getBbsConTitle()
        {
            return BbsConTitle;
        }

        public String getBbsCon()
        {
            return BbsCon;
        }

        public String getFollowNum()
        {
            return FollowNum;
        }

        public String getTzNum()
        {
            return TzNum;
        }
    }
}
