package build.social.com.social.app;

import build.social.com.social.neighbor.bean.MessageBean;
import build.social.com.social.neighbor.bean.MessageListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory chat cache for the running app: the messages of each channel (peer account).
 */
public class Constant {

    private static final Map<String, MessageListBean> messageListBeans = new HashMap<>();

    /**
     * The cached messages of a channel, or null if none.
     */
    public static MessageListBean getExistMesageListBean(String channelName) {
        return messageListBeans.get(channelName);
    }

    /**
     * Adds a message received from account to that account's channel.
     */
    public static void addMessageBean(String account, String msg) {
        MessageListBean messageListBean = messageListBeans.get(account);
        if (messageListBean == null) {
            messageListBean = new MessageListBean(account, new ArrayList<MessageBean>());
            messageListBeans.put(account, messageListBean);
        }
        messageListBean.getMessageBeanList().add(new MessageBean(account, msg));
    }

    /**
     * Stores a channel's messages, replacing those cached before.
     */
    public static void addMessageListBeanList(MessageListBean messageListBean) {
        messageListBeans.put(messageListBean.getChannelName(), messageListBean);
    }
}
