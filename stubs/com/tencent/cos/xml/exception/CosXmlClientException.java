// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.exception;

/**
 * An upload failed on this device: bad or expired credentials, a missing source file, an
 * invalid bucket or key, or an I/O error while storing the object.
 */
public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
