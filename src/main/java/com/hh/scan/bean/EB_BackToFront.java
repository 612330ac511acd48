/*
 * Serializable event carrying one flag, isBackToFront, set through the constructor.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class EB_BackToFront implements Serializable {

    public boolean isBackToFront = false;

    public EB_BackToFront(boolean isBackToFront) {
        this.isBackToFront = isBackToFront;
    }
}
