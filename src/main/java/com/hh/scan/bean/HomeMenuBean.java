package com.hh.scan.bean;

/**
 * A tab of the photo screen: its name and, for the default tabs, an icon.
 */
public class HomeMenuBean {
    public int iconRes;
    public String name;

    public HomeMenuBean(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public HomeMenuBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
