// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Receives the outcome of a transfer: exactly one of the two methods is called once, on the
 * transfer's background thread. Every argument is non-null.
 */
public interface CosXmlResultListener {

    void onSuccess(CosXmlRequest request, CosXmlResult result);

    /**
     * {@code clientException} holds the cause; {@code serviceException} is a placeholder from
     * {@link CosXmlServiceException#noServiceError()} (the stand-in has no remote service).
     */
    void onFail(CosXmlRequest request, CosXmlClientException clientException,
                CosXmlServiceException serviceException);
}
