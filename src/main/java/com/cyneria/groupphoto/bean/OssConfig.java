/*
 * Holds four string settings nested in SystemInfo: a key id, a key secret, an endpoint and a
 * bucket.
 */
package com.cyneria.groupphoto.bean;

public class OssConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String endPoint;
    public String bucket;
}
