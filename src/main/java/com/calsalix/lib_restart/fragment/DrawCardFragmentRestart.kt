/*
 * A screen with one button that opens the talent draw screen and then closes itself. It reports
 * its start to LifeManager when its data is set up. It also closes whenever a RestartEvent
 * arrives, because it asks to be registered for events.
 */
package com.calsalix.lib_restart.fragment

import android.view.View
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.CommonUtils
import com.calsalix.lib_restart.utils.handleTouchDefault
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DrawCardFragmentRestart : RestartBaseFragment() {

    companion object {
        private const val TAG = "DrawCardFragment::"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_draw_card
    }

    override fun initData() {
        LifeManager.instance.onPageStart(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)

        val tv_bleed_ten = mRootView.findViewById<View>(R.id.tv_bleed_ten)
        tv_bleed_ten.handleTouchDefault()
        // Opens the talent draw screen by its class name, then finishes this page so it is not
        // left underneath.
        tv_bleed_ten.setOnClickListener {
            CommonUtils.startModuleActivity(requireActivity(), TalentDrawFragmentRestart::class.java.name)
            finish()
        }
    }

    /**
     * Runs on the main thread, so finish can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }
}
