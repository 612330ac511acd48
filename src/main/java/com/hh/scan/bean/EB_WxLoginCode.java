/*
 * Serializable event carrying one String code passed to its constructor.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class EB_WxLoginCode implements Serializable {
    public String code;

    public EB_WxLoginCode(String code) {
        this.code = code;

    }

}
