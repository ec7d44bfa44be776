// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.listener;

/** Receives upload progress on the transfer's background thread. */
public interface CosXmlProgressListener {

    /**
     * @param complete bytes stored so far
     * @param target   size of the source file in bytes when the upload started
     */
    void onProgress(long complete, long target);
}
