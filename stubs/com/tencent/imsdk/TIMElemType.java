// Stand-in for the Tencent IM SDK v1 (imsdk) TIMElemType, written for this project.
package com.tencent.imsdk;

public enum TIMElemType {
    Text(1),
    Custom(2),
    GroupTips(3),
    GroupSystem(4);

    private final int value;

    TIMElemType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
