// Stand-in for the Tencent IM SDK v1 (imsdk) TIMConversation, written for this project.
package com.tencent.imsdk;

/** A group (peer = group id) or C2C (peer = the other user's id) conversation. */
public class TIMConversation {
    private final TIMConversationType type;
    final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Delivers msg through TIMManager's in-process bus; see TIMManager. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(this, msg, callback);
    }
}
