/*
 * Serializable event carrying a single goAli flag set by the constructor.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class EB_GoAli implements Serializable {
    public boolean goAli = false;

    public EB_GoAli(boolean goAli) {
        this.goAli = goAli;
    }
}
