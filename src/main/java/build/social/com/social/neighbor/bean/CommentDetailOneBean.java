/*
 * Gson-shaped reply to a comment post: State as text and a Result list whose entries carry the new
 * comment's id.
 */
package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * 评论回复结果 (bbs.asmx/addReplay): id is the new comment's id.
 */
public class CommentDetailOneBean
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

        private String id;

        public String getId()
        {
            return id;
        }
    }
}
