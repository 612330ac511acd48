/*
 * Shows a list of drawn talents and moves on once the required number is chosen. initData asks
 * LifeManager's talents manager for a random list built from the view model's retry count and the
 * CACHV property, then wraps each talent in a ChooseTalentBean for the adapter. The adapter is
 * given the activity-scoped LifeViewModel, and this page observes that model's mSelectCount to
 * label the button. A confirmed choice goes to the talents manager before the property page opens
 * and this page closes. A RestartEvent also closes this page.
 */
package com.calsalix.lib_restart.fragment

import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.ChooseTalentAdapter
import com.calsalix.lib_restart.ChooseTalentBean
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.CommonUtils
import com.calsalix.lib_restart.utils.handleTouchDefault
import com.calsalix.lib_restart.utils.toSafeInt
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Ten drawn talents; the player picks exactly three and moves on to the property page.
 */
class TalentDrawFragmentRestart : RestartBaseFragment() {

    companion object {
        /**
         * Number of talents that must be chosen; the click check and the button label both use it.
         */
        private const val SELECT_COUNT = 3
    }

    private lateinit var recycler_view: RecyclerView
    private lateinit var tv_choose_talent: TextView
    private lateinit var mAdapter: ChooseTalentAdapter

    /**
     * Scoped to the activity, so the adapter built in initView and this page hold the same model
     * instance; lazy delays the lookup until first use, after the fragment is attached.
     */
    private val mViewModel: LifeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LifeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talent_draw
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        tv_choose_talent = mRootView.findViewById(R.id.tv_choose_talent)

        mAdapter = ChooseTalentAdapter(requireActivity(), mViewModel)
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = mAdapter
        // Observed with viewLifecycleOwner, so label updates stop when the view is destroyed; a
        // count of 2 shows 2/3.
        mViewModel.mSelectCount.observe(viewLifecycleOwner) {
            tv_choose_talent.text = "选好了（$it/$SELECT_COUNT）"
        }

        tv_choose_talent.handleTouchDefault()
        tv_choose_talent.setOnClickListener {
            val selectData = mAdapter.getSelectData()
            // Exactly SELECT_COUNT is required: with 2 or 4 picked, the toast asks again and
            // nothing is stored.
            if (selectData.size != SELECT_COUNT) {
                Toasty.normal(requireActivity(), "请选择${SELECT_COUNT}个天赋！", Toast.LENGTH_SHORT).show()
            } else {
                // The choice is stored in the shared LifeManager instance, which does not belong
                // to this page's activity, before that activity is finished.
                LifeManager.instance.mTalentsManager.setSelectData(selectData)
                CommonUtils.startModuleActivity(requireActivity(), SetPropertyFragmentRestart::class.java.name)
                finish()
            }
        }
    }

    override fun initData() {
        // The CACHV property is read as an Int through toSafeInt and passed with the retry count
        // to the talents manager, which builds the random list.
        val talents = LifeManager.instance.mTalentsManager.makeRandomTalentList(
            mViewModel.getRetryCount(),
            LifeManager.instance.mPropertyManager["CACHV"].toSafeInt()
        )
        mAdapter.setData(talents.map { ChooseTalentBean(it) })
        // Runs after the adapter has its data, telling LifeManager this page has started.
        LifeManager.instance.onPageStart(this)
    }

    /**
     * Delivered on the main thread because it finishes the hosting activity; registration depends
     * on needRegisterEvent returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }
}
