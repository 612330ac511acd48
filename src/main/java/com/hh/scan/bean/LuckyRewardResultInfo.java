/*
 * Serializable reward result that keeps its values as strings and parses them each time a getter
 * is called.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LuckyRewardResultInfo implements Serializable {

    private String rewardNumerical;
    private String type;

    /**
     * Null or empty gives 0.0, and "1.5" gives 1.5; non-numeric text throws NumberFormatException.
     */
    public double getRewardNumerical() {
        return TextUtils.isEmpty(rewardNumerical) ? 0 : Double.parseDouble(rewardNumerical);
    }

    /**
     * Null or empty defaults to 2 rather than 0; for example, "1" gives 1, and non-numeric text
     * throws.
     */
    public int getType() {
        return TextUtils.isEmpty(type) ? 2 : Integer.parseInt(type);
    }

    public void setRewardNumerical(String rewardNumerical) {
        this.rewardNumerical = rewardNumerical;
    }

    public void setType(String type) {
        this.type = type;
    }
}
