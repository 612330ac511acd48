/*
 * Serializable media item holding an id, a URL, a name, a category name, a view count, a VIP flag
 * and two type fields. The cover path is not taken from storage: each call to getCoverImagePath
 * builds it from imgUrl. Three constructors fill different subsets of the fields and leave the
 * rest null or 0.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class MediaDetailsInfo implements Serializable {
    /**
     * The initializer runs before every constructor body, so each instance starts with mediaType 0
     * until setMediaType is called.
     */
    private int mediaType = 0;

    /**
     * Leaves id, isVip and type null.
     */
    public MediaDetailsInfo(String imgUrl, String name, String categoryName, int views) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.categoryName = categoryName;
        this.views = views;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The value is rebuilt from imgUrl by appending a fixed x-oss-process snapshot query, not read
     * from the stored coverImagePath. Because it is plain string concatenation, a null imgUrl
     * yields text starting with "null?".
     */
    public String getCoverImagePath() {
        return imgUrl + "?x-oss-process=video/snapshot,t_1000,m_fast";
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsVip() {
        return isVip;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public MediaDetailsInfo() {

    }

    /**
     * Sets only imgUrl; the name, category name and view count keep their defaults of null, null
     * and 0.
     */
    public MediaDetailsInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private String id;
    //视频封面
    private String coverImagePath;
    private String imgUrl;
    private String isVip;
    private String name;
    private String type;
    private String categoryName;
    private int views;
}
