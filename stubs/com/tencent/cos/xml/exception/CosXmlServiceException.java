// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.exception;

/**
 * An error reported by the storage service. The stand-in's storage is a folder on this device, so
 * every failure it has is a client-side one. It still passes an instance of this class (made
 * with {@link #noServiceError()}) to {@code onFail}, because Kotlin listeners such as the app's
 * declare that parameter non-null and would throw on a null one.
 */
public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }

    /** The placeholder passed to {@code onFail} when the failure is in the client exception. */
    public static CosXmlServiceException noServiceError() {
        return new CosXmlServiceException("no service error; the cause is in the client exception");
    }
}
