/*
 * Serializable event wrapping one boolean, go, set by the constructor.
 */
package com.hh.scan.bean;

import java.io.Serializable;

public class EB_GoLucky implements Serializable {

    public boolean go;

    public EB_GoLucky(boolean go) {
        this.go = go;
    }
}
