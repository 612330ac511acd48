// Stand-in for the statistics SDK's page counting (its common package fails the JVM's bytecode verifier): keeps the mode, counts nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
