/*
 * Models the logged-in user, keeping most numeric values as strings and turning them into numbers
 * only when read. Each numeric getter returns 0 for null or empty text and otherwise parses it, so
 * a malformed value throws NumberFormatException at read time, not when the object is filled.
 * getMemberStatus and isVisitor work out their answers from guestStatus, memberStatus, memberEnd
 * and the name and phone fields instead of returning a stored flag. The @SerializedName mapping
 * lets Gson fill phoneNum from the JSON key phoNum.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String userId; //app用户id
    private String uuid;
    /**
     * Gson reads and writes this field under the key phoNum, so renaming the Java field does not
     * change the JSON key.
     */
    @SerializedName("phoNum")
    private String phoneNum; // 电话号码
    private String nikeName; // 昵称
    private String iconPath; // 头像
    private String currentGold; // 当前金币
    private String guestStatus; //是否是会员 0普通用户 1是会员
    private long memberStart; //会员开始
    /**
     * Compared with System.currentTimeMillis in getMemberStatus, so it must hold milliseconds
     * since the epoch; a value in seconds would always look expired.
     */
    private long memberEnd; //会员结束
    private String currentMoney; // 当前余额
    private String todayGold; //今天收益金币
    private String todayLuckRotary; // 今日幸运转盘次数
    private String currentLuckRotary; // 当前幸运转盘次数
    private String todayReceiveStatus; //今日领取状态
    private String payStatus; // 支付状态
    private String signMoney;
    private String todayCorrectAdCount; //今日完成点击广告数
    private String memberStatus; //会员状态( 0未启用； 1已启用
    private boolean isVisitor = false;

    /**
     * Empty or null gives 0, "12.5" gives 12.5, and any text Double.parseDouble rejects throws.
     */
    public double getCurrentGold() {

        if (TextUtils.isEmpty(currentGold)) {
            return 0;
        }

        return Double.parseDouble(currentGold);
    }

    public int getCurrentLuckRotary() {

        if (TextUtils.isEmpty(currentLuckRotary)) {
            return 0;
        }

        return Integer.parseInt(currentLuckRotary);
    }

    public double getCurrentMoney() {

        if (TextUtils.isEmpty(currentMoney)) {
            return 0;
        }

        return Double.parseDouble(currentMoney);
    }

    /**
     * getMemberStatus and isVisitor test this for 1 and 0. Null or empty gives 0, so an unset
     * status counts as a non-member.
     */
    public int getGuestStatus() {
        if (TextUtils.isEmpty(guestStatus)) {
            return 0;
        }

        return Integer.parseInt(guestStatus);
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public long getMemberStart() {
        return memberStart;
    }

    /**
     * Returns "1" only when all three hold: guestStatus parses to 1, memberStatus is exactly "1",
     * and memberEnd is later than the current clock. Every other case, including a null
     * memberStatus, returns "0". For example, guestStatus "1", memberStatus "1" and memberEnd one
     * hour ahead give "1", while the same object read two hours later gives "0". The answer can
     * therefore change between calls without any setter running.
     */
    public String getMemberStatus() {

        if(getGuestStatus() == 1){ //会员
            if("1".equals(memberStatus)){ //已启用
                //会员到期时间晚于当前时间
                if(memberEnd > System.currentTimeMillis()){
                    return "1";
                }
                return "0";
            }else { //未启用
                return "0";
            }
        }
        return "0";
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * The withdraw dialogs in this package show this value and its gap to 100.0. Null or empty
     * gives 0.0.
     */
    public double getSignMoney() {
        if(TextUtils.isEmpty(signMoney)){
            return 0;
        }
        return Double.parseDouble(signMoney);
    }

    public int getTodayCorrectAdCount() {
        if(TextUtils.isEmpty(todayCorrectAdCount)){
            return 0;
        }
        return Integer.parseInt(todayCorrectAdCount);
    }

    public double getTodayGold() {

        if (TextUtils.isEmpty(todayGold)) {
            return 0;
        }

        return Double.parseDouble(todayGold);
    }

    public int getTodayLuckRotary() {

        if (TextUtils.isEmpty(todayLuckRotary)) {
            return 0;
        }

        return Integer.parseInt(todayLuckRotary);
    }

    public int getTodayReceiveStatus() {
        if (TextUtils.isEmpty(todayReceiveStatus)) {
            return 0;
        }

        return Integer.parseInt(todayReceiveStatus);
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The result comes from other fields, not from the stored isVisitor flag. It is true when both
     * nickname and phone are null or empty, or when guestStatus parses to 0, which includes empty.
     * A user with a phone number but guestStatus "0" is therefore still a visitor. Only a user
     * with a name or phone and a guestStatus other than 0 gets false.
     */
    public boolean isVisitor() {
        if (TextUtils.isEmpty(nikeName) && TextUtils.isEmpty(phoneNum)) {
            return true;
        }
        if (getGuestStatus() == 0) {
            return true;
        }
        return false;
    }

    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }

    public void setCurrentLuckRotary(String currentLuckRotary) {
        this.currentLuckRotary = currentLuckRotary;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMemberEnd(long memberEnd) {
        this.memberEnd = memberEnd;
    }

    public void setMemberStart(long memberStart) {
        this.memberStart = memberStart;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSignMoney(String signMoney) {
        this.signMoney = signMoney;
    }

    public void setTodayCorrectAdCount(String todayCorrectAdCount) {
        this.todayCorrectAdCount = todayCorrectAdCount;
    }

    public void setTodayGold(String todayGold) {
        this.todayGold = todayGold;
    }

    public void setTodayLuckRotary(String todayLuckRotary) {
        this.todayLuckRotary = todayLuckRotary;
    }

    public void setTodayReceiveStatus(String todayReceiveStatus) {
        this.todayReceiveStatus = todayReceiveStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

}
