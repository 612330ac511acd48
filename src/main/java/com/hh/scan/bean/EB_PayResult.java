/*
 * Event holding an int result code; unlike its siblings, it is not Serializable.
 */
package com.hh.scan.bean;

public class EB_PayResult {

    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
