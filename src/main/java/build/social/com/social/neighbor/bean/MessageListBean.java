package build.social.com.social.neighbor.bean;

import java.util.List;

/**
 * The chat messages of one channel (the peer's account), kept in memory.
 */
public class MessageListBean
{

    private String channelName;
    private List<MessageBean> messageBeanList;

    public MessageListBean(String channelName, List<MessageBean> messageBeanList)
    {
        this.channelName = channelName;
        this.messageBeanList = messageBeanList;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public List<MessageBean> getMessageBeanList()
    {
        return messageBeanList;
    }
}
