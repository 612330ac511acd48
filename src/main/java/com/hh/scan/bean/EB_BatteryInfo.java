/*
 * Serializable battery event with an action, a connection flag, levels, temperature and voltage as
 * public fields and no constructor.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class EB_BatteryInfo implements Serializable {
    public String action;
    public boolean isConnection;
    public int currentLevel;//当前电量
    public int maxLevel;//最大电量
    public int temperature;//电池温度
    public int voltage;


}
