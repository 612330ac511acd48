/*
 * Serializable holder of ad settings: the app and package ids, the channel, project name, ids for
 * several ad slots, and three switches. All values are kept as raw strings with plain getters and
 * setters. Nothing here parses, validates or defaults them, so any meaning of a switch value is
 * decided by the code that reads it. Unlike MyAppServerConfigInfo, which parses its numeric
 * strings in its getters, these getters return the stored string, which may be null.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class ADConfigInfo implements Serializable {
    /**
     * Stored as text, so callers comparing versions have to parse it themselves.
     */
    private String androidVersionCode;
    private String appId;
    /**
     * The three switch fields stay null until set and are returned unchanged.
     */
    private String appSwitch;
    private String applicationId;//应用包名
    private String bookSwitch;
    private String channel;
    /**
     * The encourage, info stream, insert and screen ids are opaque strings passed through as
     * received.
     */
    private String encourageId;
    private String id;
    private String infoStreamId;
    private String insertId;
    private String projectName;
    private String screenId;
    private String videoSwitch;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSwitch() {
        return appSwitch;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getBookSwitch() {
        return bookSwitch;
    }

    public String getChannel() {
        return channel;
    }

    public String getEncourageId() {
        return encourageId;
    }

    public String getId() {
        return id;
    }

    public String getInfoStreamId() {
        return infoStreamId;
    }

    public String getInsertId() {
        return insertId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setBookSwitch(String bookSwitch) {
        this.bookSwitch = bookSwitch;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEncourageId(String encourageId) {
        this.encourageId = encourageId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStreamId(String infoStreamId) {
        this.infoStreamId = infoStreamId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }
}
