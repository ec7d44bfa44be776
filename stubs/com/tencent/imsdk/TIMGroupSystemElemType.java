// Stand-in for the Tencent IM SDK v1 (imsdk) TIMGroupSystemElemType, written for this project.
package com.tencent.imsdk;

/** Only the constants the app compares against; the stand-in never sends system messages. */
public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE(101),
    TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE(102);

    private final long value;

    TIMGroupSystemElemType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
