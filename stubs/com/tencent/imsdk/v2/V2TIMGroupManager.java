// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMGroupManager, written for this project.
package com.tencent.imsdk.v2;

import java.util.List;

/** Group calls; the state lives in V2TIMManager. Obtained through V2TIMManager.getGroupManager(). */
public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /**
     * Creates the group with info.getGroupID() (a generated id when that is empty) and makes the
     * current user its first member. An id already in use fails with code 10025. memberList is
     * ignored. onSuccess receives the group id.
     */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMGroupMemberInfo> memberList,
                            V2TIMValueCallback<String> callback) {
        V2TIMManager.getInstance().createGroup(info, callback);
    }

    /** Returns every member in join order; filter and nextSeq are ignored. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.getInstance().getGroupMemberList(groupID, callback);
    }
}
