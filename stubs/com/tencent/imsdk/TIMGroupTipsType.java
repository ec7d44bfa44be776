// Stand-in for the Tencent IM SDK v1 (imsdk) TIMGroupTipsType, written for this project.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
