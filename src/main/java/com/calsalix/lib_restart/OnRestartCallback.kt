/*
 * Callbacks for a restart click, returning a Boolean, and a page Fragment starting.
 */
package com.calsalix.lib_restart

import androidx.fragment.app.Fragment

interface OnRestartCallback {
    fun onRestartClick(): Boolean
    fun onPageStart(fragment: Fragment)
}
