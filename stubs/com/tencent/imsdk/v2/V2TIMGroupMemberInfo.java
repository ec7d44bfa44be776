// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMGroupMemberInfo, written for this project.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
