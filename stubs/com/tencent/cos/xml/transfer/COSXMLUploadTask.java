// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One upload. {@link #resume()} starts it on a background thread, which calls every listener:
 * states WAITING and IN_PROGRESS, progress while bytes are copied, then COMPLETED followed by
 * {@code onSuccess}, or FAILED followed by {@code onFail}. The final state comes before the
 * result, so once the result listener has run the task calls nothing more.
 */
public class COSXMLUploadTask {

    private final CosXmlSimpleService service;
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final CosXmlRequest request;
    private final AtomicBoolean started = new AtomicBoolean();

    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    /** Starts the upload on a background thread and returns at once. Later calls do nothing. */
    public void resume() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Thread thread = new Thread(this::run, "cos-upload-" + bucket + "/" + cosPath);
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        File stored;
        try {
            notifyState(TransferState.WAITING);
            notifyState(TransferState.IN_PROGRESS);
            if (srcPath == null) {
                throw new CosXmlClientException("srcPath is null");
            }
            stored = service.storeObject(bucket, cosPath, new File(srcPath), this::notifyProgress);
        } catch (CosXmlClientException e) {
            fail(e);
            return;
        } catch (RuntimeException e) {
            fail(new CosXmlClientException("upload failed: " + e, e));
            return;
        }
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult(bucket, keyOf(cosPath),
                stored.getAbsolutePath(), stored.length());
        try {
            notifyState(TransferState.COMPLETED);
        } finally {
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onSuccess(request, result);
            }
        }
    }

    private void fail(CosXmlClientException e) {
        try {
            notifyState(TransferState.FAILED);
        } finally {
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onFail(request, e, CosXmlServiceException.noServiceError());
            }
        }
    }

    private void notifyState(TransferState state) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void notifyProgress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    private static String keyOf(String cosPath) {
        String key = cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    /** What a finished upload passes to {@code onSuccess}. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {

        private final String localPath;
        private final long contentLength;

        public COSXMLUploadTaskResult(String bucket, String key, String localPath,
                                      long contentLength) {
            super(bucket, key);
            this.localPath = localPath;
            this.contentLength = contentLength;
        }

        /** Where the stand-in stored the object on this device. */
        public String getLocalPath() {
            return localPath;
        }

        /** Size of the stored object in bytes. */
        public long getContentLength() {
            return contentLength;
        }
    }
}
