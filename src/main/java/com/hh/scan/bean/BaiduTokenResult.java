package com.hh.scan.bean;

import java.io.Serializable;

/**
 * The recognition service's access token. expires_in is in seconds; timestamp (ms) is set when
 * the token arrives.
 */
public class BaiduTokenResult implements Serializable {
    private String access_token;
    private long expires_in;
    private long timestamp;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
