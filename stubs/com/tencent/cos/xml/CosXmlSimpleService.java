// Stand-in for Tencent Cloud's COS SDK, written for this project; not the real SDK.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An object store on this machine, standing in for the cloud: object {@code key} of bucket
 * {@code b} is the file {@code <STORAGE_ROOT>/<b>/<key>}, which the server stand-in serves at the
 * address the app gives the object. Files being written are kept in
 * {@code <STORAGE_ROOT>/.incoming/} and moved into place only when complete.
 */
public class CosXmlSimpleService {

    private static final int BUFFER_SIZE = 64 * 1024;

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config,
                               QCloudCredentialProvider credentialProvider) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (credentialProvider == null) {
            throw new IllegalArgumentException("credentialProvider is null");
        }
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Checks the credentials, then copies {@code source} to object {@code cosPath} of
     * {@code bucket}, replacing any object already there. Reports progress after each chunk
     * (first {@code (0, size)}). Used by the stand-in's {@code TransferManager}; the app does not
     * call it. Blocks; run it off the main thread.
     *
     * @return the stored file
     */
    public File storeObject(String bucket, String cosPath, File source,
                            CosXmlProgressListener progress) throws CosXmlClientException {
        checkCredentials();
        File target = objectFile(bucket, cosPath);
        if (source == null || !source.isFile()) {
            throw new CosXmlClientException("source file not found: " + source);
        }
        if (target.isDirectory()) {
            throw new CosXmlClientException("cannot store object " + cosPath
                    + ": a folder with that key exists at " + target);
        }
        File incoming = new File(storageRoot(), ".incoming");
        File parent = target.getParentFile();
        mkdirs(incoming);
        mkdirs(parent);

        long total = source.length();
        File temp = null;
        try {
            temp = File.createTempFile("upload-", ".part", incoming);
            long copied = 0;
            if (progress != null) {
                progress.onProgress(0, total);
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    copied += n;
                    if (progress != null) {
                        progress.onProgress(copied, total);
                    }
                }
            }
            if (!temp.renameTo(target)) {
                // Some file systems will not rename over an existing file.
                if (!target.delete() || !temp.renameTo(target)) {
                    throw new IOException("could not move " + temp + " to " + target);
                }
            }
            temp = null;
            return target;
        } catch (IOException e) {
            throw new CosXmlClientException("could not store " + source + " as " + bucket + "/"
                    + cosPath + ": " + e.getMessage(), e);
        } finally {
            if (temp != null) {
                //noinspection ResultOfMethodCallIgnored
                temp.delete();
            }
        }
    }

    private void checkCredentials() throws CosXmlClientException {
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (RuntimeException e) {
            throw new CosXmlClientException("could not get credentials: " + e, e);
        }
        if (credentials == null) {
            throw new CosXmlClientException("the credential provider returned no credentials");
        }
        if (isBlank(credentials.getSecretId())) {
            throw new CosXmlClientException("credentials have no secretId");
        }
        if (isBlank(credentials.getSecretKey())) {
            throw new CosXmlClientException("credentials have no secretKey");
        }
        long nowSeconds = System.currentTimeMillis() / 1000L;
        if (credentials.getExpiredTime() <= nowSeconds) {
            throw new CosXmlClientException("credentials expired at " + credentials.getExpiredTime()
                    + " (now " + nowSeconds + ", Unix seconds)");
        }
    }

    /** Where every bucket of this process is kept: a folder of the machine's temporary files. */
    public static final File STORAGE_ROOT = new File(System.getProperty("java.io.tmpdir"), "cos-stand-in");

    private File storageRoot() {
        return STORAGE_ROOT;
    }

    /**
     * The file for an object. A leading slash on the key is dropped; keys with empty, "." or ".."
     * segments (which could leave the bucket's folder) are refused.
     */
    private File objectFile(String bucket, String cosPath) throws CosXmlClientException {
        if (isBlank(bucket) || bucket.startsWith(".") || bucket.contains("/")
                || bucket.contains("\\")) {
            throw new CosXmlClientException("invalid bucket name: " + bucket);
        }
        String key = cosPath == null ? "" : cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        if (key.isEmpty()) {
            throw new CosXmlClientException("invalid object key: " + cosPath);
        }
        for (String segment : key.split("/", -1)) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")
                    || segment.indexOf('\0') >= 0) {
                throw new CosXmlClientException("invalid object key: " + cosPath);
            }
        }
        return new File(new File(storageRoot(), bucket), key);
    }

    private static void mkdirs(File dir) throws CosXmlClientException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new CosXmlClientException("could not create folder " + dir);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @Override
    public String toString() {
        return "CosXmlSimpleService{" + config + "}";
    }
}
