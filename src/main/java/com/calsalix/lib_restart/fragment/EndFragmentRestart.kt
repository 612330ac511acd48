/*
 * Starts a new life from the talents and four property values chosen earlier, then shows it one
 * year at a time as a scrolling list. initData builds the restart parameters from LifeManager and
 * refreshes the five property readouts. Each addData call asks LifeManager.next() for one year,
 * formats it with getContent, appends it to the adapter and refreshes the readouts. Years are
 * requested either by the list's listener or by a main-thread Handler loop whose interval mDelay
 * is set by the two speed buttons. The shared flag mIsEnd records the end of the life; once it is
 * set, end() swaps the speed buttons for the summary button.
 */
package com.calsalix.lib_restart.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calsalix.lib_restart.EventContentBean
import com.calsalix.lib_restart.TalentContentBean
import com.calsalix.lib_restart.EndAdapter
import com.calsalix.lib_restart.EndRecyclerView
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.CommonUtils
import com.calsalix.lib_restart.utils.handleTouchDefault
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EndFragmentRestart : RestartBaseFragment() {

    companion object {

        private const val MSG_AUTO = 1

        private const val TAG = "EndFragment::"

        /**
         * Starts with the age prefix and separates items with newlines. An event adds its desc,
         * plus its postEvent on an extra indented line when that is non-empty. A talent adds its
         * formatted name and desc. Any other type adds nothing, but a newline is still placed
         * before the item that follows it. Example: age 3, with one event whose desc is A and
         * postEvent is B, gives "3岁: A\n B". Empty content gives only "3岁: ".
         */
        fun getContent(age: Int, content: ArrayList<Any>): String {
            var result = "${age}岁: "
            var first = true
            for (contentObj in content) {
                if (!first) {
                    result += "\n"
                }
                if (contentObj is EventContentBean) {
                    result += contentObj.desc
                    if (!contentObj.postEvent.isNullOrEmpty()) {
                        result += "\n ${contentObj.postEvent}"
                    }
                } else if (contentObj is TalentContentBean) {
                    result += "天赋「${contentObj.name}」发动：${contentObj.desc}"
                }
                first = false
            }
            return result
        }
    }

    private lateinit var recycler_view: EndRecyclerView
    private lateinit var layout_end1: View
    private lateinit var layout_end2: View
    private lateinit var layout_end3: View
    private lateinit var layout_end4: View
    private lateinit var layout_end5: View
    private lateinit var cl_end_top: ViewGroup
    private lateinit var tv_auto: TextView
    private lateinit var tv_auto2x: TextView
    private lateinit var tv_summary: TextView

    private lateinit var mAdapter: EndAdapter

    /**
     * Comes from the most recent next() result. Once true, addData only calls end() and never asks
     * for another year.
     */
    private var mIsEnd = false

    /**
     * Filled from cl_end_top's children in layout order. refreshPropertyValue indexes 0 to 4 as
     * CHR, INT, STR, MNY, SPR, so it needs at least five children in that order.
     */
    private val mValueView = ArrayList<TextView>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_end
    }

    override fun initData() {
        Log.d(TAG, "initData: ${LifeManager.instance.mTalentsManager.getSelectData()}")
        Log.d(TAG, "initData: ${LifeManager.instance.mPropertyData}")
        val selectData = LifeManager.instance.mTalentsManager.getSelectData()
        val params = HashMap<String, Any>()
        // Indices 0 to 3 of mPropertyData map to CHR, INT, STR and MNY. The !! throws if any of
        // them is missing.
        params["CHR"] = LifeManager.instance.mPropertyData[0]!!
        params["INT"] = LifeManager.instance.mPropertyData[1]!!
        params["STR"] = LifeManager.instance.mPropertyData[2]!!
        params["MNY"] = LifeManager.instance.mPropertyData[3]!!
        val talentIds = ArrayList<String>()
        for (selectDatum in selectData) {
            // Talent ids are passed as strings under TLT.
            talentIds.add(selectDatum.content.id.toString())
        }
        params["TLT"] = talentIds
        LifeManager.instance.restart(params)
        // Writes into mValueView, so initView must already have filled it with five views.
        refreshPropertyValue()
        LifeManager.instance.onPageStart(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)

        recycler_view = mRootView.findViewById(R.id.recycler_view)
        layout_end1 = mRootView.findViewById(R.id.layout_end1)
        layout_end2 = mRootView.findViewById(R.id.layout_end2)
        layout_end3 = mRootView.findViewById(R.id.layout_end3)
        layout_end4 = mRootView.findViewById(R.id.layout_end4)
        layout_end5 = mRootView.findViewById(R.id.layout_end5)
        cl_end_top = mRootView.findViewById(R.id.cl_end_top)
        tv_auto = mRootView.findViewById(R.id.tv_auto)
        tv_auto2x = mRootView.findViewById(R.id.tv_auto2x)
        tv_summary = mRootView.findViewById(R.id.tv_summary)

        mAdapter = EndAdapter(requireActivity())
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())

        layout_end1.findViewById<TextView>(R.id.tv_title).text = "颜值"
        layout_end2.findViewById<TextView>(R.id.tv_title).text = "智力"
        layout_end3.findViewById<TextView>(R.id.tv_title).text = "体质"
        layout_end4.findViewById<TextView>(R.id.tv_title).text = "家境"
        layout_end5.findViewById<TextView>(R.id.tv_title).text = "快乐"
        for (i in 0 until cl_end_top.childCount) {
            mValueView.add(cl_end_top.getChildAt(i).findViewById<TextView>(R.id.tv_value))
        }

        tv_auto.handleTouchDefault()
        tv_auto2x.handleTouchDefault()
        // Starts autoplay; tapping again at the same speed pauses it
        tv_auto.setOnClickListener {
            if (!mHandler.hasMessages(MSG_AUTO)) {
                mHandler.sendEmptyMessage(MSG_AUTO)
            } else if (mDelay == 800L) {
                mHandler.removeMessages(MSG_AUTO)
            }
            // If autoplay is already running at the other speed, only the delay changes. The
            // handler uses the new value the next time it reschedules.
            mDelay = 800L
        }
        tv_auto2x.setOnClickListener {
            if (!mHandler.hasMessages(MSG_AUTO)) {
                mHandler.sendEmptyMessage(MSG_AUTO)
            } else if (mDelay == 400L) {
                mHandler.removeMessages(MSG_AUTO)
            }
            mDelay = 400L
        }
        tv_summary.handleTouchDefault()
        tv_summary.setOnClickListener {
            CommonUtils.startModuleActivity(requireActivity(), SummaryFragmentRestart::class.java.name)
            finish()
        }
        // Each callback advances exactly one year, the same as an autoplay tick.
        recycler_view.setListener {
            addData()
        }
    }

    /**
     * Read by mHandler every time it reschedules, so a change takes effect from the next tick.
     */
    private var mDelay = 800L
    /**
     * Each MSG_AUTO message runs one step and then queues the next one after mDelay, so the loop
     * keeps itself going. Pausing and onDestroyView cancel it with removeMessages.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            addData()
            sendEmptyMessageDelayed(MSG_AUTO, mDelay)
        }
    }

    private fun addData() {
        if (mIsEnd) {
            end()
        } else {
            val next = LifeManager.instance.next()
            mIsEnd = next.isEnd
            mAdapter.addData(getContent(next.age, next.content))

            // The scroll is posted rather than run inline, so it happens after this call returns
            // and the new last item is in the adapter.
            mHandler.postDelayed({
                recycler_view.scrollToPosition(mAdapter.itemCount - 1)
            }, 10)
            refreshPropertyValue()
            // Checked again right after the step that ended the life, so the buttons switch at
            // once instead of on a later call.
            if (mIsEnd) end()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending autoplay tick so the handler does not step the life after the views
        // are gone.
        mHandler.removeMessages(MSG_AUTO)
    }

    private fun end() {
        // Hides both speed buttons and shows the summary button, which is then the only way
        // forward from this page.
        mHandler.removeMessages(MSG_AUTO)
        tv_auto.visibility = View.GONE
        tv_auto2x.visibility = View.GONE
        tv_summary.visibility = View.VISIBLE
    }

    private fun refreshPropertyValue() {
        // A key missing from the map shows as the text "null", because toString is called on the
        // nullable value.
        val propertyMap = LifeManager.instance.mPropertyManager.mPropertyMap
        mValueView[0].text = propertyMap["CHR"].toString()
        mValueView[1].text = propertyMap["INT"].toString()
        mValueView[2].text = propertyMap["STR"].toString()
        mValueView[3].text = propertyMap["MNY"].toString()
        mValueView[4].text = propertyMap["SPR"].toString()
    }

    /**
     * Delivered on the main thread; any RestartEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }
}
