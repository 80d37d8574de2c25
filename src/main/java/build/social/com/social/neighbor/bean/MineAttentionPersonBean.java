/*
 * Parsed list of followed users, each with an id, a nickname, an avatar and a follow flag.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 关注的人 (Bbs.asmx/getGuanzhu_User). IsAttention is empty for a followed user, "1" otherwise.
 */
public class MineAttentionPersonBean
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

        private String BgzId;
        private String Nc;
        private String HeadImg;
        private String IsAttention;

        public String getBgzId()
        {
            return BgzId;
        }

        public String getNc()
        {
            return Nc;
        }

        public String getHeadImg()
        {
            return HeadImg;
        }

        public String getIsAttention()
        {
            return IsAttention;
        }

        /**
         * The only setter, so the flag can be changed locally without reloading the list; "" still
         * means followed and "1" not.
         */
        public void setIsAttention(String IsAttention)
        {
            this.IsAttention = IsAttention;
        }
    }
}
