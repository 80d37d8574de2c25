package build.social.com.social.neighbor.bean;

/**
 * 帖子评论 实体类
 */

public class TieBaDetailCommentBean
{

}
