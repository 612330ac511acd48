/*
 * Serializable history entry pairing an int resourceType with a MediaDetailsInfo reference and a
 * SkinInfo reference. Nothing here links resourceType to which reference is set, so either getter
 * may return null and readers should check before using it.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class MediaHisInfo implements Serializable {
    private int resourceType;
    private MediaDetailsInfo mediaDetailsInfo;
    private SkinInfo skinInfo;

    public MediaDetailsInfo getMediaDetailsInfo() {
        return mediaDetailsInfo;
    }

    public int getResourceType() {
        return resourceType;
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public void setMediaDetailsInfo(MediaDetailsInfo mediaDetailsInfo) {
        this.mediaDetailsInfo = mediaDetailsInfo;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
    }
}
