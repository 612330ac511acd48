/*
 * Serializable pair of a name and an int resource id, either set by the constructor or left unset.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class BaikeInfo implements Serializable {

    public String name;
    public int resourceId;

    public BaikeInfo(String name, int resourceId) {

        this.name = name;
        this.resourceId = resourceId;
    }

    public BaikeInfo() {

    }

}
