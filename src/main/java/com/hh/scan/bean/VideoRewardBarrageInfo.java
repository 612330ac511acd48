/*
 * Holds one message entry: the sender's name and avatar, the message text, and a payment time and
 * amount. All are strings returned unchanged, and nothing here parses payTime or payMoney, so
 * their format is whatever the setter received.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class VideoRewardBarrageInfo implements Serializable {

    private String nikeName; //用户名
    private String iconPath; //用户头像
    private String message; //消息
    private String payTime; //时间
    private String payMoney; //红包金额

    public String getIconPath() {
        return iconPath;
    }

    public String getMessage() {
        return message;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

}
