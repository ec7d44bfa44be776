// Stand-in for the Tencent IM SDK v1 (imsdk) TIMConversationType, written for this project.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
