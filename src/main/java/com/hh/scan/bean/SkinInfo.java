/*
 * Holds one skin resource entry as plain string, int and flag fields, and doubles as a list item
 * whose view type comes from contentType. Only getDownCount does work: it turns the stored count
 * text into an int and passes it to MiscUtils.formatCount, so callers get display text rather than
 * the raw value. Being Serializable, a whole entry can be passed between screens by Java
 * serialization.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import com.hh.scan.base.recyclerviewbase.entity.ItemTypeEntity;
import com.hh.scan.utils.MiscUtils;

import java.io.Serializable;

public class SkinInfo implements Serializable, ItemTypeEntity {

    private String id; // 表主键
    private String imgUrl; // 资源图片大图
    private String smallUrl; // 资源图片小图
    private String title; // 标题
    private String typeTitle; // 分类标题
    private int type; // 类型
    private String remark; // 备注
    private String authorName; // 作者名称
    private String ahthorAvatar; // 作者头像
    private String downCount; // 下载次数
    private String visitUrl; // 访问地址
    private String movUrl; // mov压缩包地址
    private String audioUrl; // 音频文件地址
    private boolean isLike; // 是否点赞

    /**
     * View type reported through getItemType; it stays 0 until setContentType is called, so by
     * default every entry shares one layout.
     */
    private int contentType = 0;

    public String getAhthorAvatar() {
        return ahthorAvatar;
    }

    public void setAhthorAvatar(String ahthorAvatar) {
        this.ahthorAvatar = ahthorAvatar;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Must be set before the entry reaches a multi-type list, since getItemType returns this value
     * directly.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Null or empty text counts as 0. Any other text must be a plain int, because Integer.parseInt
     * throws NumberFormatException on text such as "1.2k" or "12 ". The raw string is never
     * returned.
     */
    public String getDownCount() {

        int count = 0;

        if (!TextUtils.isEmpty(downCount)) {
            count = Integer.parseInt(downCount);
        }

        return MiscUtils.formatCount(count);
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Lets a multi-type list adapter choose the layout for this entry from contentType.
     */
    @Override
    public int getItemType() {
        return contentType;
    }


    public String getMovUrl() {
        return movUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }


    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

}
