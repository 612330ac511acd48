/*
 * Serializable single recognition result holding a name, a description, an image path, a score and
 * a collected flag, all reached through getters and setters.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class RecognitionResultInfo implements Serializable {
    private String desc;
    private String name;
    private String path;
    /**
     * Defaults to 0.0, and no range is enforced here.
     */
    private double score;

    /**
     * The boolean field is named isCollect, while its accessors use the bean pattern isCollect and
     * setCollect for a property called collect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    private boolean isCollect;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public double getScore() {
        return score;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
