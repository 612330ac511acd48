/*
 * Shares one lazily created Gson through instance; GsonManager itself cannot be constructed.
 */
package com.calsalix.lib_restart.utils

import com.google.gson.Gson

class GsonManager private constructor() {

    companion object {
        val instance by lazy { Gson() }
    }
}
