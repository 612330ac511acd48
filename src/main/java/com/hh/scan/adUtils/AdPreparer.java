package com.hh.scan.adUtils;

/**
 * Called before each splash request. The mediation SDK needs nothing per request beyond its
 * initialisation in AdInitializer.
 */
public class AdPreparer {

    public static void prepare() {
    }
}
