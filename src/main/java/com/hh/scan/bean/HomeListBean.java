/*
 * Serializable holder of two SkinInfo lists, zmVideoList and zxVideoList, exposed through getters
 * and setters. Both lists are null until set, so either getter can return null.
 */
package com.hh.scan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeListBean implements Serializable {

    private ArrayList<SkinInfo> zmVideoList;
    private ArrayList<SkinInfo> zxVideoList;

    public ArrayList<SkinInfo> getZmVideoList() {
        return zmVideoList;
    }

    public ArrayList<SkinInfo> getZxVideoList() {
        return zxVideoList;
    }

    public void setZmVideoList(ArrayList<SkinInfo> zmVideoList) {
        this.zmVideoList = zmVideoList;
    }

    public void setZxVideoList(ArrayList<SkinInfo> zxVideoList) {
        this.zxVideoList = zxVideoList;
    }
}
