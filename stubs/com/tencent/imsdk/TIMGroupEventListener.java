// Stand-in for the Tencent IM SDK v1 (imsdk) TIMGroupEventListener, written for this project.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
