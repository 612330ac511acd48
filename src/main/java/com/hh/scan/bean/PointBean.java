/*
 * Serializable pair of float coordinates x and y, both 0 until assigned.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class PointBean implements Serializable {

    public float x;
    public float y;
}
