// Stand-in for a linphone chat room: sent messages are kept in its history.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneChatRoom {
    private final List<LinphoneChatMessage> history = new CopyOnWriteArrayList<>();

    public LinphoneChatMessage createLinphoneChatMessage(String text) {
        return new LinphoneChatMessage(text);
    }

    public void sendChatMessage(LinphoneChatMessage msg) {
        history.add(msg);
    }

    public LinphoneChatMessage[] getHistory() {
        return history.toArray(new LinphoneChatMessage[0]);
    }
}
