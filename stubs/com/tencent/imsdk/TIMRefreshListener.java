// Stand-in for the Tencent IM SDK v1 (imsdk) TIMRefreshListener, written for this project.
package com.tencent.imsdk;

import java.util.List;

/** Never called by the stand-in. */
public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
