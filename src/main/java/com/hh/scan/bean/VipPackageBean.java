/*
 * Describes one membership package whose prices and type arrive as strings. getTodayPrice and
 * getType parse their text on each call, returning 0 for null or empty and throwing
 * NumberFormatException on other non-numeric text. originalPrice and the remaining fields are
 * returned exactly as stored.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 会员套餐实体类
 */
public class VipPackageBean implements Serializable {

    private String type; //套餐类型
    private String id; //套餐id
    private String title; //套餐标题
    private String originalPrice; //原价
    private String todayPrice; //今日会员优惠价格
    private String memRight; //会员权利
    private String memDesc; //套餐说明

    public VipPackageBean() {
    }

    /**
     * Fills only the title and the two prices and leaves id, type, memRight and memDesc null, so
     * getType returns 0 for such an entry.
     */
    public VipPackageBean(String title, String originalPrice, String todayPrice) {
        this.title = title;
        this.originalPrice = originalPrice;
        this.todayPrice = todayPrice;

    }

    public String getId() {
        return id;
    }

    public String getMemDesc() {
        return memDesc;
    }

    public String getMemRight() {
        return memRight;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getTitle() {
        return title;
    }

    public double getTodayPrice() {
        if(TextUtils.isEmpty(todayPrice)){
            return 0;
        }
        return Double.parseDouble(todayPrice);
    }

    public int getType() {
        if(TextUtils.isEmpty(type)){
            return 0;
        }
        return Integer.parseInt(type);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemDesc(String memDesc) {
        this.memDesc = memDesc;
    }

    public void setMemRight(String memRight) {
        this.memRight = memRight;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayPrice(String todayPrice) {
        this.todayPrice = todayPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

}
