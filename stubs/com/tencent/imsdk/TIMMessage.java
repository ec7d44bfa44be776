// Stand-in for the Tencent IM SDK v1 (imsdk) TIMMessage, written for this project.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender;

    public TIMMessage() {
    }

    /** Returns 0 (success). */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    /** The i-th element, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    /** Set when the message is sent or received; null before. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** The sender's user id; set when the message is sent or received. */
    public String getSender() {
        return sender;
    }
}
