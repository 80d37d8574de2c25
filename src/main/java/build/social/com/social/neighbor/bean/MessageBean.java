package build.social.com.social.neighbor.bean;

/**
 * A chat message kept in memory: who sent it and its text.
 */
public class MessageBean
{

    private String account;
    private String msg;

    public MessageBean(String account, String msg)
    {
        this.account = account;
        this.msg = msg;
    }
}
