/*
 * Both extensions do nothing on a null view; otherwise they pass it through the powanimator helper
 * chain.
 */
package com.calsalix.lib_restart.utils

import android.view.View
import com.weizi.powanimator.f
import com.weizi.powanimator.i

fun View?.handleTouchDefault() {
    this?.let {
        val touch: f = i.k(it).a()
        touch.c(1f)
        touch.d(it)
    }
}

fun View?.handleTouchScale() {
    this?.let { i.k(it).a().d(it) }
}
