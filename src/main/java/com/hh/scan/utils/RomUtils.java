/*
 * Declares RomName, a marker for methods that is kept only in source, so nothing can read it at
 * runtime.
 */
package com.hh.scan.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RomUtils {

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    public @interface RomName {}
}
