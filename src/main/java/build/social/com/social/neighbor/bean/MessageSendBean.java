/*
 * Carries only the State string of a send reply, which Gson fills by field name.
 */
package build.social.com.social.neighbor.bean;

/**
 * 发送留言结果 (bbs.asmx/addNews)
 */
public class MessageSendBean
{

    private String State;

    public String getState()
    {
        return State;
    }
}
