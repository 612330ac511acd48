/*
 * Serializable sign-in state kept as strings, with int getters that parse on every call. Null or
 * empty maps to 0 for each counter and for todayStatus, but to 1 for checkStatus. Non-numeric text
 * throws NumberFormatException. id and userId are returned as stored.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SignInBean implements Serializable {
    private String checkAllCount;
    private String checkDetailCount;
    private String checkNo;
    private String checkStatus;
    private String id;
    private String todayStatus;
    private String userId;

    /**
     * The three counters share one rule: for example, "7" gives 7, null gives 0, and "7.0" throws,
     * because Integer.parseInt accepts only whole numbers.
     */
    public int getCheckAllCount() {
        return TextUtils.isEmpty(checkAllCount) ? 0 : Integer.parseInt(checkAllCount);
    }

    public int getCheckDetailCount() {
        return TextUtils.isEmpty(checkDetailCount) ? 0 : Integer.parseInt(checkDetailCount);
    }

    public int getCheckNo() {
        return TextUtils.isEmpty(checkNo) ? 0 : Integer.parseInt(checkNo);
    }

    /**
     * This is the only getter here that defaults to 1: null gives 1, while "0" gives 0.
     */
    public int getCheckStatus() {
        return TextUtils.isEmpty(checkStatus) ? 1 : Integer.parseInt(checkStatus);
    }

    public String getId() {
        return id;
    }

    /**
     * Null or empty gives 0, the same as the counters.
     */
    public int getTodayStatus() {
        return TextUtils.isEmpty(todayStatus) ? 0 : Integer.parseInt(todayStatus);
    }

    public String getUserId() {
        return userId;
    }

    public void setCheckAllCount(String checkAllCount) {
        this.checkAllCount = checkAllCount;
    }

    public void setCheckDetailCount(String checkDetailCount) {
        this.checkDetailCount = checkDetailCount;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTodayStatus(String todayStatus) {
        this.todayStatus = todayStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
