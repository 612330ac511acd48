/*
 * Starts a game page by class name: onCreate sets a layout holding fl_root and adds the named
 * fragment there. The extra must be present, or the !! throws.
 */
package com.calsalix.lib_restart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts one game page, the fragment whose class name comes in the KEY_FRAGMENT extra.
 */
class RestartModuleActivity : AppCompatActivity() {

    companion object {
        const val KEY_FRAGMENT = "fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_restart_public_activity)
        // On recreation the fragment manager restores the page itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
            supportFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
        }
    }
}
