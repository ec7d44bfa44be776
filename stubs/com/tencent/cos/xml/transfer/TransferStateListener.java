// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.transfer;

/** Receives state changes on the transfer's background thread. */
public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
