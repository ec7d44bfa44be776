// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.transfer;

/** The states an upload task reports, in this order: WAITING, IN_PROGRESS, then one of the last two. */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
