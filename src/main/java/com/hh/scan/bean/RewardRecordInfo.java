/*
 * Serializable reward record whose createTime and money arrive as strings and are parsed on each
 * read. The remaining fields are returned as stored.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RewardRecordInfo implements Serializable {

    private String createTime;
    private String iconPath;
    private String id;
    private String money;
    private String nikeName;
    private String userId;

    /**
     * Null or empty falls back to System.currentTimeMillis(), so repeated calls on such a record
     * can return different values. Otherwise the text must be a whole number; for example, "1000"
     * gives 1000, and a decimal string throws.
     */
    public long getCreateTime() {
        return TextUtils.isEmpty(createTime) ? System.currentTimeMillis() : Long.parseLong(createTime);
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    /**
     * Null or empty gives 0.0, and "12.5" gives 12.5; non-numeric text throws
     * NumberFormatException.
     */
    public double getMoney() {
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
