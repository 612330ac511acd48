/*
 * Builds and launches the intent that opens RestartModuleActivity for a given fragment class name,
 * carried as a string extra under KEY_FRAGMENT.
 */
package com.calsalix.lib_restart.utils

import android.app.Activity
import android.content.Intent
import com.calsalix.lib_restart.RestartModuleActivity

/**
 * Each entry becomes a String extra; an existing key is overwritten.
 */
fun Intent.putParams(params: HashMap<String, String>) {
    for (entry in params.entries) {
        this.putExtra(entry.key, entry.value)
    }
}

object CommonUtils {

    /**
     * Opens a game page: a RestartModuleActivity showing the fragment of that class name.
     */
    @JvmStatic
    fun startModuleActivity(activity: Activity, fragmentClassName: String) {
        val intent = Intent(activity, RestartModuleActivity::class.java)
        intent.putParams(hashMapOf(RestartModuleActivity.KEY_FRAGMENT to fragmentClassName))
        activity.startActivity(intent)
    }
}
