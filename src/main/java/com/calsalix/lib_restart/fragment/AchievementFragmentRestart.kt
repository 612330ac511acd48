/*
 * Shows the player's lifetime summary above a grid of all achievements. initView binds the views,
 * sets up a two-column grid and its spacing, then calls initTotalView. That method fills four
 * summary cards from the activity-scoped view model and from LifeManager's property, talent and
 * event managers, and gives each card a background from AdditionManager according to its grade.
 * initTotalView relies on mAdapter already being created, so it has to stay after the adapter
 * setup.
 */
package com.calsalix.lib_restart.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.AchievementAdapter
import com.calsalix.lib_restart.AdditionManager
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.handleTouchDefault
import com.calsalix.lib_restart.utils.toSafeInt
import es.dmoral.toasty.Toasty
import kotlin.math.floor

class AchievementFragmentRestart: RestartBaseFragment() {

    companion object {
        private const val TAG: String = "AchievementFragment::"
    }

    private lateinit var cl1: View
    private lateinit var cl2: View
    private lateinit var cl3: View
    private lateinit var cl4: View
    private lateinit var tv_rank_title: TextView
    private lateinit var recycler_view: RecyclerView

    private lateinit var mAdapter: AchievementAdapter
    /**
     * Obtained from the activity, so it is the same instance that other fragments of that activity
     * get.
     */
    private val mViewModel: LifeViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(LifeViewModel::class.java)
    }
    private lateinit var tv_title1: TextView
    private lateinit var tv_title2: TextView
    private lateinit var tv_content1: TextView
    private lateinit var tv_content2: TextView
    private lateinit var tv_content3: TextView
    private lateinit var tv_content4: TextView

    @SuppressLint("SetTextI18n")
    private fun initTotalView(){
        // 成就数据
        val retryCount = mViewModel.getRetryCount()
        val timesGrade: Int = AdditionManager.getGrade("TIMES", retryCount)
        AdditionManager.updateItemBg(cl1, timesGrade)
        tv_title1.text = "已重开${retryCount}次"
        tv_content1.text = AdditionManager.getTotalAchievementDesc("TIMES", retryCount)
        // 生平数据
        val propertyManager = LifeManager.instance.mPropertyManager
        val achievementCount: Int = propertyManager["CACHV"].toSafeInt()
        val talentReached: Int = propertyManager["RTLT"].toSafeInt()
        val eventReached: Int = propertyManager["REVT"].toSafeInt()
        // Percent of all loaded talents reached, rounded down: 37 of 120 gives floor(30.83) = 30.
        // The event rate below works the same way.
        val talentReachedRate: Int = floor(talentReached * 100.0 / LifeManager.instance.mTalentsManager.count()).toInt()
        val eventReachedRate: Int = floor(eventReached * 100.0 / LifeManager.instance.mEventManager.count()).toInt()
        tv_title2.text = "成就达成${achievementCount}个"
        tv_content2.text = AdditionManager.getTotalAchievementDesc("achievement", achievementCount)
        var gradeResult: Int = AdditionManager.getGrade("achievement", achievementCount)
        AdditionManager.updateItemBg(cl2, gradeResult)
        tv_content3.text = "${eventReachedRate}%"
        // The event and talent cards show a percent, so their grade is looked up from the rate
        // rather than from a raw count.
        gradeResult = AdditionManager.getGrade("event", eventReachedRate)
        AdditionManager.updateItemBg(cl3, gradeResult)
        tv_content4.text = "${talentReachedRate}%"
        gradeResult = AdditionManager.getGrade("talent", talentReachedRate)
        AdditionManager.updateItemBg(cl4, gradeResult)
        // 成就
        val allAchievements = LifeManager.instance.getAchievements()
        Log.d(TAG, "initTotalView: size: ${allAchievements.size}")
        mAdapter.setData(allAchievements)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_achievement
    }

    override fun initData() {
        LifeManager.instance.onPageStart(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        tv_rank_title = mRootView.findViewById(R.id.tv_rank_title)
        cl1 = mRootView.findViewById(R.id.cl1)
        cl2 = mRootView.findViewById(R.id.cl2)
        cl3 = mRootView.findViewById(R.id.cl3)
        cl4 = mRootView.findViewById(R.id.cl4)
        tv_title1 = mRootView.findViewById(R.id.tv_title1)
        tv_title2 = mRootView.findViewById(R.id.tv_title2)
        tv_content1 = mRootView.findViewById(R.id.tv_content1)
        tv_content2 = mRootView.findViewById(R.id.tv_content2)
        tv_content3 = mRootView.findViewById(R.id.tv_content3)
        tv_content4 = mRootView.findViewById(R.id.tv_content4)

        mAdapter = AchievementAdapter(requireActivity())
        // The item decoration below assumes this span of two when it derives row and column from
        // the position.
        recycler_view.layoutManager = GridLayoutManager(requireActivity(), 2)
        recycler_view.adapter = mAdapter
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // With two columns, positions 0 and 1 form the first row, and even positions land
                // in the left column.
                val position =
                    (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

                val isFirstRow: Int = if (position < 2) 1 else 0 // 0 and 1
                val column: Int = position % 2 + 1 // 1 and 2

                val marginLeft = requireActivity().resources
                    .getDimensionPixelOffset(R.dimen.achievement_item_margin_start)
                val marginContent = requireActivity().resources
                    .getDimensionPixelOffset(R.dimen.achievement_item_margin_end)
                val marginTop = requireActivity().resources
                    .getDimensionPixelOffset(R.dimen.restart_content_margin)

                // Offsets only the inner edges: with marginContent of 20px the left column gets
                // left 0 and right 10, the right column left 10 and right 0, so the columns sit
                // 20px apart with no outer padding.
                outRect.left = marginContent * (column - 1) / 2
                outRect.right = marginContent * (2 - column) / 2
                // Only rows after the first get a top offset, so the grid starts flush with its
                // top edge.
                if (isFirstRow == 0) {
                    outRect.top = marginTop
                }
            }
        })
        // Must follow the adapter assignment, because initTotalView calls mAdapter.setData, and
        // reading an unassigned lateinit property throws.
        initTotalView()
        tv_rank_title.handleTouchDefault()
        // Tapping the rank title only shows a short toast; no ranking data is loaded.
        tv_rank_title.setOnClickListener {
            Toasty.normal(requireActivity(), "别卷了，没有排行榜！", Toast.LENGTH_SHORT).show()
        }
    }
}
