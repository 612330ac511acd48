// Stand-in for the maker's tracking module (absent): the ad channel the app reports under.
package com.calsalix.lib_track;

public enum AdChannel {
    VIVO
}
