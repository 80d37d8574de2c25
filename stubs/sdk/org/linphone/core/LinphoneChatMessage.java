// Stand-in for a linphone chat message.
package org.linphone.core;

public class LinphoneChatMessage {
    public interface LinphoneChatMessageListener {
    }

    private final String text;
    private LinphoneChatMessageListener listener;

    LinphoneChatMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The listener is kept but never told of delivery, unlike in linphone.
     */
    public void setListener(LinphoneChatMessageListener l) {
        listener = l;
    }
}
