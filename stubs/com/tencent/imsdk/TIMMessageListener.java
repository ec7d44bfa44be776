// Stand-in for the Tencent IM SDK v1 (imsdk) TIMMessageListener, written for this project.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** The return value is ignored by the stand-in. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
