/*
 * Holds storage upload details: endpoint, bucket, access key id and secret, a security token, an
 * expiration string, a url and an uploadFilename. Apart from toString, every method reads or
 * writes one field.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class AliOss extends BaseProtocol {

    private String endpoint;
    private String bucket;
    /**
     * expiration is kept as a String, so comparing it with the current time needs parsing outside
     * this class.
     */
    private String expiration;
    private String accessKeySecret;
    private String accessKeyId;
    private String url;
    private String uploadFilename;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getUploadFilename() {
        return uploadFilename;
    }

    public String getUrl() {
        return url;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setUploadFilename(String uploadFilename) {
        this.uploadFilename = uploadFilename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the accessors, but getSecurityToken and setSecurityToken use it like any
     * other field, since field order does not matter to methods in Java.
     */
    private String securityToken;

    @Override
    public String toString() {
        // Joins seven of the eight fields into one line of the form AliOss{securityToken='...',
        // ...}. url is left out, and null fields print as null.
        return "AliOss{" +
                "securityToken='" + securityToken + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", expiration='" + expiration + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", bucket='" + bucket + '\'' +
                ", uploadFilename='" + uploadFilename + '\'' +
                '}';
    }
}
