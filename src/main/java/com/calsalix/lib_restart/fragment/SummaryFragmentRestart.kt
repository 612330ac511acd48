/*
 * Shows the end-of-run summary screen: each stat value from LifeManager's summary map is turned
 * into a SummaryBean row and listed through SummaryAdapter, and the three chosen talents are shown
 * so that at most one can be toggled as selected. The views are looked up in initView, and
 * initData then fills recycler_view, so it relies on initView having run first. The restart button
 * either lets LifeManager.onRestartClick handle the click or posts a RestartEvent, which this same
 * fragment receives. On that event it bumps the retry count, passes the selected talent's id (or
 * an empty string) to setTalentExtend, and finishes.
 */
package com.calsalix.lib_restart.fragment

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.ChooseTalentBean
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.SummaryAdapter
import com.calsalix.lib_restart.SummaryBean
import com.calsalix.lib_restart.SummaryManager
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.handleTouchDefault
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SummaryFragmentRestart : RestartBaseFragment(){

    /**
     * Rows are only appended by format and never cleared; the item decoration also reads its size
     * to find the last row.
     */
    private val mData= arrayListOf<SummaryBean>()
    private lateinit var cl_restart_now : View
    private lateinit var recycler_view : RecyclerView
    private lateinit var tv_talent1 : TextView
    private lateinit var tv_talent2 : TextView
    private lateinit var tv_talent3 : TextView

    private lateinit var iv_talent1 : ImageView
    private lateinit var iv_talent2 : ImageView
    private lateinit var iv_talent3 : ImageView

    private lateinit var cl_talent1 : View
    private lateinit var cl_talent2 : View
    private lateinit var cl_talent3 : View
    private val mTvTalents : ArrayList<TextView> = arrayListOf()
    private val mIvTalents : ArrayList<View> = arrayListOf()
    private val mTvTalentParents : ArrayList<View> = arrayListOf()
    /**
     * Null means no talent is selected; it is matched by equality against beans from
     * getSelectData.
     */
    private var mSelectedBean: ChooseTalentBean?=null

    private val mViewModel : LifeViewModel by lazy {
        ViewModelProvider(requireActivity())
            .get(LifeViewModel::class.java)
    }

    /**
     * Adds one row for a stat key, with text built as label, colon, value and judge. For example,
     * a value of 7 and judge J gives "label: 7 J". The !! throws if the summary map lacks the key,
     * and a null bean from SummaryManager adds no row.
     */
    private fun format(desc : String,type : String){

        val value : Int = LifeManager.instance.getSummary()[type]!!

        val bean = SummaryManager.summary(type,value)

        Log.d(TAG, "format:desc: $desc,  bean: $bean")

        bean?.apply {

            this.desc = "$desc: $value $judge"
        }

        bean?.let {
            mData.add(it)
        }
    }

    /**
     * Fills three parallel lists so that position i in getSelectData maps to the i-th text, icon
     * and container view. Text and click listeners are set only when exactly three talents were
     * selected.
     */
    private fun initChooseTalentView() {
        mTvTalents.add(tv_talent1)
        mTvTalents.add(tv_talent2)
        mTvTalents.add(tv_talent3)

        mIvTalents.add(iv_talent1)
        mIvTalents.add(iv_talent2)
        mIvTalents.add(iv_talent3)

        mTvTalentParents.add(cl_talent1)
        mTvTalentParents.add(cl_talent2)
        mTvTalentParents.add(cl_talent3)

        val talentList = LifeManager.instance.mTalentsManager.getSelectData()
        if (talentList.size == 3){
            talentList.forEachIndexed { index, bean ->
                mTvTalents[index].text = bean.content.getContent()
                mTvTalentParents[index].setOnClickListener {
                    onClick(it)
                }
            }
        }

        updateTalentView()
    }

    private fun onClick(view: View?) {
        // The clicked view comes from mTvTalentParents, so its index matches the talent's position
        // in getSelectData.
        val index = mTvTalentParents.indexOf(view)
        Log.d(TAG, "onClick: index: $index")
        var selectBean: ChooseTalentBean? = LifeManager.instance.mTalentsManager.getSelectData()[index]
        // Clicking the already selected talent deselects it
        selectBean = if (selectBean == this.mSelectedBean){
            null
        }else{
            selectBean
        }

        this.mSelectedBean = selectBean
        updateTalentView()
    }

    /**
     * Redraws all talent items: only the bean equal to mSelectedBean gets the selected background
     * and a visible icon, and the others have their icon set to GONE.
     */
    private fun updateTalentView() {

        val talentList = LifeManager.instance.mTalentsManager.getSelectData()
        talentList.forEachIndexed { index, bean ->

            LifeManager.updateTalentItemBg(mTvTalentParents[index],bean == this.mSelectedBean,bean.content.grade)
            mIvTalents[index].visibility = if (bean == this.mSelectedBean) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_summary
    }

    /**
     * Adds the seven stat rows in this fixed order, then hands mData to the adapter before
     * notifying LifeManager that the page has started.
     */
    override fun initData() {
        format("颜值","CHR")
        format("智力","INT")
        format("体质","STR")
        format("家境","MNY")
        format("快乐","SPR")
        format("享年","AGE")
        format("总评","SUM")

        val adapter = SummaryAdapter(requireActivity())
        recycler_view.adapter = adapter

        adapter.setData(mData)

        LifeManager.instance.onPageStart(this)
    }


    override fun initView() {

        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)

        cl_restart_now = mRootView.findViewById(R.id.cl_restart_now)
        recycler_view = mRootView.findViewById(R.id.recycler_view)

        tv_talent1 = mRootView.findViewById(R.id.tv_talent1)
        tv_talent2 = mRootView.findViewById(R.id.tv_talent2)
        tv_talent3 = mRootView.findViewById(R.id.tv_talent3)

        iv_talent1 = mRootView.findViewById(R.id.iv_talent1)
        iv_talent2 = mRootView.findViewById(R.id.iv_talent2)
        iv_talent3 = mRootView.findViewById(R.id.iv_talent3)

        cl_talent1 = mRootView.findViewById(R.id.cl_talent1)
        cl_talent2 = mRootView.findViewById(R.id.cl_talent2)
        cl_talent3 = mRootView.findViewById(R.id.cl_talent3)

        initChooseTalentView()

        cl_restart_now.handleTouchDefault()
        cl_restart_now.setOnClickListener {
            // If LifeManager does not consume the click, the fragment posts a RestartEvent itself,
            // which reaches onRestartEvent because needRegisterEvent returns true.
            if (!LifeManager.instance.onRestartClick()) {
                EventBus.getDefault().post(RestartEvent())
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(requireActivity())

        // Spacing below every item except the last
        recycler_view.addItemDecoration(object :  RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Compares the adapter position against the last index of mData. With 7 rows,
                // positions 0 to 5 get a bottom offset of 6 pixels and position 6 gets 0.
                if (layoutParams.viewLayoutPosition < mData.size - 1) {
                    outRect.set(0,0,0,6)
                }else{
                    outRect.set(0,0,0,0)
                }
            }
        })
    }


    /**
     * Delivered on the main thread, because the handler changes state that belongs to the activity
     * and ends by calling finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        Log.d(TAG, "onRestartEvent: ")
        val activity = activity

        // Returns before touching the view model if the fragment is detached or its activity is
        // finishing.
        if (mViewModel == null || activity == null || activity.isFinishing) return

        mViewModel.addRetryCount()

        // Passes the selected talent's content id as a string, or an empty string when nothing is
        // selected.
        mSelectedBean?.run {
            LifeManager.instance.setTalentExtend(this.content.id.toString())
        } ?: run {
            LifeManager.instance.setTalentExtend("")
        }

        finish()
    }

    companion object{

        private const val TAG = "SummaryFragment::"
    }

    /**
     * Returning true tells the base fragment to register this fragment for EventBus events, which
     * is what lets onRestartEvent receive RestartEvent.
     */
    override fun needRegisterEvent(): Boolean {

        return true
    }
}
