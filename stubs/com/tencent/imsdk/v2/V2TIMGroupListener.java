// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMGroupListener, written for this project.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    /** Raised for each member of a group when it is dismissed; opUser is the user who dismissed it. */
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
