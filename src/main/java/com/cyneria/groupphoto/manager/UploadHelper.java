/*
 * Reads SystemConfig.ossConfig on every call and keeps one OSSClient built from it. A new client
 * is made when the config object changes. Each image goes to the configured bucket under a new
 * random key, and the caller gets the object's URL back. The client and the config it was built
 * from are kept together, so they always match.
 */
package com.cyneria.groupphoto.manager;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.bean.OssConfig;
import com.cyneria.groupphoto.util.FileUtils;

import java.util.UUID;

/**
 * Uploads images to the OSS bucket named by the system config.
 */
public class UploadHelper {
    private static final String TAG = "UploadHelper";
    private static UploadHelper uploadHelper;
    private OSSClient ossClient;
    private OssConfig clientConfig;

    public static UploadHelper getInstance() {
        if (uploadHelper == null) {
            uploadHelper = new UploadHelper();
        }
        return uploadHelper;
    }

    /**
     * Blocks until the upload ends, so call it off the UI thread. Returns the object's URL, or
     * null when there is no OSS config or the upload failed.
     */
    public String uploadImage(String path) {
        OssConfig config = SystemConfig.ossConfig;
        if (config == null) {
            Log.e(TAG, "uploadImage: no oss config");
            return null;
        }
        // The configs are compared by reference. A reload that stores a new OssConfig object
        // rebuilds the client even when its values are unchanged.
        if (ossClient == null || clientConfig != config) {
            ossClient = new OSSClient(App.context, config.endPoint,
                    new OSSPlainTextAKSKCredentialProvider(config.accessKeyId, config.accessKeySecret));
            clientConfig = config;
        }
        // A random UUID per call means uploading the same file twice makes two objects. The
        // extension is whatever FileUtils.getExtensionName returns for path.
        String objectKey = "face/" + UUID.randomUUID() + "." + FileUtils.getExtensionName(path);
        try {
            ossClient.putObject(new PutObjectRequest(config.bucket, objectKey, path));
            // The URL is returned only after putObject has returned without throwing.
            return ossClient.presignPublicObjectURL(config.bucket, objectKey);
        } catch (ClientException | ServiceException e) {
            Log.e(TAG, "uploadImage failed: " + e);
            return null;
        }
    }
}
