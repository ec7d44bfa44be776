// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

/** Creates upload tasks against a {@link CosXmlSimpleService}. */
public class TransferManager {

    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        if (service == null) {
            throw new IllegalArgumentException("service is null");
        }
        this.service = service;
        this.config = config;
    }

    /**
     * Returns a task that uploads the file at {@code srcPath} as object {@code cosPath} of
     * {@code bucket}. Nothing happens until {@link COSXMLUploadTask#resume()}. The stand-in has
     * no multipart uploads to continue, so {@code uploadId} is ignored (the app passes null).
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, srcPath);
    }
}
