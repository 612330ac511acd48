/*
 * Shows the restart home screen with two touch-animated entry points, each opening another module
 * screen by passing a fragment class name to CommonUtils.startModuleActivity. initView wires the
 * views and click handlers, and initData asks the view model to fetch data with the application
 * context.
 */
package com.calsalix.lib_restart.fragment

import android.util.Log
import android.view.View
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.CommonUtils
import com.calsalix.lib_restart.utils.handleTouchDefault
import com.calsalix.lib_restart.utils.handleTouchScale

class RestartMainFragmentRestart : RestartBaseFragment() {
    private lateinit var cl_restart_now: View

    private lateinit var iv_achievement: View

    /**
     * The view model is built directly as a plain object, so it shares this fragment's lifetime.
     */
    private val mLifeViewModel = LifeViewModel()
    override fun getLayoutId(): Int {
        return R.layout.fragment_restart_main
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        // The application context is passed, not the activity itself.
        mLifeViewModel.fetchData(requireActivity().applicationContext)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        cl_restart_now = mRootView.findViewById(R.id.cl_restart_now)
        iv_achievement = mRootView.findViewById(R.id.iv_achievement)
        cl_restart_now.handleTouchDefault()
        cl_restart_now.setOnClickListener {

            // The screen to open is named by the fragment's fully qualified class name, not by an
            // Activity class.
            CommonUtils.startModuleActivity(requireActivity(), DrawCardFragmentRestart::class.java.name)
        }
        iv_achievement.handleTouchScale()
        iv_achievement.setOnClickListener {
            CommonUtils.startModuleActivity(requireActivity(), AchievementFragmentRestart::class.java.name)
        }
    }


    companion object {
        private const val TAG = "RestartMainFragment::"
    }
}
