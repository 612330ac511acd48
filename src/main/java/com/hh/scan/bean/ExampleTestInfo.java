/*
 * Plain class with one public String id and no behavior.
 */
package com.hh.scan.bean;

/**
 *
 * 例子
 */

public class ExampleTestInfo {

    public String id;
}
