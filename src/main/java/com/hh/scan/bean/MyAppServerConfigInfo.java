/*
 * Server-supplied configuration whose fields all arrive as strings. Most numeric getters parse on
 * every call and map null or empty text to a default: usually 0, but 1 for showGame and 4 for
 * forceAdICount. Non-numeric text makes a parse throw NumberFormatException. The four canShow
 * methods combine the global value switch with one per-ad-type switch, and an ad type is allowed
 * only when both parse to 0. codeVersion, id, type and ispStatus are returned as stored.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 我的app 服务器上的一些友盟后台配置项，其value是 int
 * <p>
 * 0显示， 非0不显示
 */
public class MyAppServerConfigInfo implements Serializable {

    private String type;//类型
    private String value;//0 显示   非0 不显示


    private String id;//id

    private String codeVersion;//返回最新版本code
    private String provinceStatus;
    private String ispStatus;
    private String delayTime;//启动广告延时时长

    private String openScreenAd;//开屏广告： 0显示

    private String insertScreenAd;//插屏广告
    private String videoAd;//视频广告
    private String infoStreamAd;//信息流广告
    private String goPay;
    private String sendCoupon;
    private String showBounced;
    //是否显示游戏区域，默认 1
    private String showGame;
    //默认 4
    private String forceAdICount;


    /**
     * For example, value "0" with infoStreamAd "1" gives false, and both null gives true, because
     * empty text counts as 0.
     */
    public boolean canShowFeedAd() {
        return getValue() == 0 && getInfoStreamAd() == 0;
    }

    /**
     * Uses the same rule as canShowFeedAd, applied to insertScreenAd.
     */
    public boolean canShowInnerAD() {
        return getValue() == 0 && getInsertScreenAd() == 0;
    }

    /**
     * Uses the same rule, applied to openScreenAd; the field comment's "0 shows" matches this
     * comparison.
     */
    public boolean canShowScreenAD() {
        return getValue() == 0 && getOpenScreenAd() == 0;
    }

    /**
     * Uses the same rule, applied to videoAd.
     */
    public boolean canShowVideoAD() {
        return getValue() == 0 && getVideoAd() == 0;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    /**
     * Parsed as a long; null or empty gives 0.
     */
    public long getDelayTime() {
        return TextUtils.isEmpty(delayTime) ? 0 : Long.parseLong(delayTime);
    }

    public int getForceAdICount() {
        return TextUtils.isEmpty(forceAdICount) ? 4 : Integer.parseInt(forceAdICount);
    }

    public int getGoPay() {
        return TextUtils.isEmpty(goPay) ? 0 : Integer.parseInt(goPay);
    }

    public String getId() {
        return id;
    }

    public int getInfoStreamAd() {
        return TextUtils.isEmpty(infoStreamAd) ? 0 : Integer.parseInt(infoStreamAd);
    }

    public int getInsertScreenAd() {
        return TextUtils.isEmpty(insertScreenAd) ? 0 : Integer.parseInt(insertScreenAd);
    }

    public String getIspStatus() {
        return ispStatus;
    }

    public int getOpenScreenAd() {
        return TextUtils.isEmpty(openScreenAd) ? 0 : Integer.parseInt(openScreenAd);
    }

    /**
     * Parsed to an int, while ispStatus, its neighbour, is returned as a raw string.
     */
    public int getProvinceStatus() {
        return TextUtils.isEmpty(provinceStatus) ? 0 : Integer.parseInt(provinceStatus);
    }

    public int getSendCoupon() {
        return TextUtils.isEmpty(sendCoupon) ? 0 : Integer.parseInt(sendCoupon);
    }

    public int getShowBounced() {
        return TextUtils.isEmpty(showBounced) ? 0 : Integer.parseInt(showBounced);
    }

    public int getShowGame() {
        return TextUtils.isEmpty(showGame) ? 1 : Integer.parseInt(showGame);
    }

    public String getType() {
        return type;
    }

    /**
     * Every canShow method calls this first, so a non-numeric value makes all four throw instead
     * of returning false.
     */
    public int getValue() {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public int getVideoAd() {
        return TextUtils.isEmpty(videoAd) ? 0 : Integer.parseInt(videoAd);
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setForceAdICount(String forceAdICount) {
        this.forceAdICount = forceAdICount;
    }

    public void setGoPay(String goPay) {
        this.goPay = goPay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStreamAd(String infoStreamAd) {
        this.infoStreamAd = infoStreamAd;
    }

    public void setInsertScreenAd(String insertScreenAd) {
        this.insertScreenAd = insertScreenAd;
    }

    public void setIspStatus(String ispStatus) {
        this.ispStatus = ispStatus;
    }

    public void setOpenScreenAd(String openScreenAd) {
        this.openScreenAd = openScreenAd;
    }

    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public void setSendCoupon(String sendCoupon) {
        this.sendCoupon = sendCoupon;
    }

    public void setShowBounced(String showBounced) {
        this.showBounced = showBounced;
    }

    public void setShowGame(String showGame) {
        this.showGame = showGame;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }
}
