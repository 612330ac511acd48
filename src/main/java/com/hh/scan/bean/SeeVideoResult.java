/*
 * Serializable result holding money as a string; getMoney parses it to a double, giving 0 for null
 * or empty and throwing on non-numeric text.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SeeVideoResult implements Serializable {
    private String money;

    public double getMoney() {
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
