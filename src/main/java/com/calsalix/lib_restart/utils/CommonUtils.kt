package com.calsalix.lib_restart.utils

import android.content.Intent

/**
 * Keys already present are overwritten; an empty map adds nothing.
 */
fun Intent.putParams(params: HashMap<String, String>) {
    for (entry in params.entries) {
        this.putExtra(entry.key, entry.value)
    }
}
