// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMGroupMemberInfoResult, written for this project.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupMemberInfoResult {
    final List<V2TIMGroupMemberInfo> memberInfoList = new ArrayList<>();

    public List<V2TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
