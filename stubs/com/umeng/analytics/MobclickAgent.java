// Stand-in for the statistics SDK's page counting (its common package fails the JVM's bytecode verifier): counts nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
