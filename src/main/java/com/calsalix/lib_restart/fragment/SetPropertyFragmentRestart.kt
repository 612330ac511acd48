/*
 * Lets the player split a point budget across four attribute rows, shows the three chosen talents,
 * and on start stores the split in LifeManager before opening the end screen. mData holds each
 * row's value, keyed 0 to 3. mAvailableCount holds the unspent points and mMaxCount holds the
 * budget. Every change goes through updateValue, which redraws the row's number and the remaining
 * count and re-enables the plus and minus buttons. updateValue indexes the view lists and uses
 * mTvAvailableValue, so initView must run before initData. A RestartEvent received on the main
 * thread closes the screen.
 */
package com.calsalix.lib_restart.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.forEachIndexed
import com.calsalix.lib_restart.LifeManager
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.RestartEvent
import com.calsalix.lib_restart.base.RestartBaseFragment
import com.calsalix.lib_restart.utils.CommonUtils
import com.calsalix.lib_restart.utils.handleTouchDefault
import com.calsalix.lib_restart.utils.handleTouchScale
import com.calsalix.lib_restart.utils.toSafeInt
import es.dmoral.toasty.Toasty
import java.util.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetPropertyFragmentRestart : RestartBaseFragment(), View.OnClickListener {

    private lateinit var tv_talent1: TextView
    private lateinit var tv_talent2: TextView
    private lateinit var tv_talent3: TextView

    private lateinit var tv_start: View
    private lateinit var tv_random: View
    private lateinit var layout_property1: View
    private lateinit var layout_property2: View
    private lateinit var layout_property3: View
    private lateinit var layout_property4: View

    private lateinit var mTvAvailableValue: TextView
    private lateinit var ll_property_set: LinearLayout

    /**
     * These three lists are indexed by the row's position among ll_property_set's children, and
     * that position matches the keys of mData.
     */
    private val mValueView: ArrayList<TextView> = arrayListOf()
    private val mAddView: ArrayList<View> = arrayListOf()
    private val mMinusView: ArrayList<View> = arrayListOf()

    //    可分配的总点数
    private var mMaxCount = 20

    //    可分配的角色属性点
    private var mAvailableCount = mMaxCount
    /**
     * The labels are filled only when exactly three talents are selected; any other count leaves
     * the layout's default text.
     */
    private fun initChooseTalentView() {
        val selectedData = LifeManager.instance.mTalentsManager.getSelectData()
        if (selectedData.size == 3) {
            tv_talent1.text = selectedData[0].content.getContent()
            tv_talent2.text = selectedData[1].content.getContent()
            tv_talent3.text = selectedData[2].content.getContent()
        }
    }

    /**
     * Each value stays between 0 and 10, and the four values plus mAvailableCount always add up to
     * mMaxCount.
     */
    private val mData = hashMapOf<Int, Int>()
    /**
     * Every row is refreshed, not only this one, because the remaining count changes whether the
     * other rows' plus and minus buttons are enabled.
     */
    private fun onAdd(position: Int): Boolean {
        if (mData[position]!! >= 10) {
            return false
        }
        mData[position] = mData[position]!! + 1
        mAvailableCount--
        for ((index, _) in mData) {
            updateValue(index)
        }
        return true
    }

    /**
     * An add is refused with a toast when no points remain. A minus is refused when every point is
     * still unspent, so nothing can be taken back.
     */
    private fun onAvailableValueChange(isAdd: Boolean, position: Int): Boolean {
        return if (isAdd) {
            if (mAvailableCount <= 0) {
                Toasty.normal(requireActivity(), "没有可分配的点数!", Toast.LENGTH_SHORT)
                    .show()
                return false
            }
            onAdd(position)
        } else {
            if (mAvailableCount >= mMaxCount) return false
            onMinus(position)
        }
    }

    /**
     * A row at 0 cannot go lower, so the points returned can never push mAvailableCount past
     * mMaxCount.
     */
    private fun onMinus(position: Int): Boolean {
        if (mData[position]!! <= 0) {
            return false
        }
        mData[position] = mData[position]!! - 1
        mAvailableCount++
        for ((index, _) in mData) {
            updateValue(index)
        }
        return true
    }

    /**
     * 随机分配四项属性点
     */
    private fun onRandomClick() {
        // Three values from 0 to 10 are drawn first, and the fourth row takes the remainder. With
        // a budget of 20, draws of 8, 7 and 9 give 8 and 7 (total 15). The 9 would exceed the
        // budget, so that row gets 0 and the fourth row gets 5. Draws of 3, 2 and 1 leave 14 for
        // the fourth row, which is over 10, so the whole draw is redone recursively.
        // mAvailableCount is not changed here.
        Log.d(TAG, "onRandomClick: ")
        var total = 0
        for (i in 0..3) {
            if (i < 3) {
                val value = Random().nextInt(11)
                if (total + value <= mMaxCount) {
                    mData[i] = value
                    total += value

                } else mData[i] = 0
            } else {
                // This is never negative, because the running total is kept at or below mMaxCount.
                mData[i] = mMaxCount - total
                //每一项的值不能超过10
                if (mData[i]!! > 10) {
                    onRandomClick()
                }
            }
        }

    }

    /**
     * Plus is enabled only while points remain and the row is below 10. Minus is enabled only
     * while some point is spent and the row is above 0.
     */
    private fun updateValue(position: Int) {
        mValueView[position].text = mData[position]!!.toString()
        mTvAvailableValue.text = mAvailableCount.toString()
        mAddView[position].isEnabled = mAvailableCount > 0 && mData[position]!! < 10
        mMinusView[position].isEnabled = mAvailableCount < mMaxCount && mData[position]!! > 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_property
    }

    override fun initData() {
        // The budget is 20 plus the bonus that LifeManager reports for the current talents.
        mMaxCount = 20 + LifeManager.instance.getTalentAllocationAddition()
        mAvailableCount = mMaxCount
        mData[0] = 0
        mData[1] = 0
        mData[2] = 0
        mData[3] = 0
        // This gives every row its starting text and button state, all at 0 and with the full
        // budget shown.
        for ((index, _) in mData) {
            updateValue(index)
        }
        LifeManager.instance.onPageStart(this)
    }


    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)

        tv_talent1 = mRootView.findViewById(R.id.tv_talent1)
        tv_talent2 = mRootView.findViewById(R.id.tv_talent2)
        tv_talent3 = mRootView.findViewById(R.id.tv_talent3)

        tv_start = mRootView.findViewById(R.id.tv_start)
        tv_random = mRootView.findViewById(R.id.tv_random)
        layout_property1 =
            mRootView.findViewById(R.id.layout_property1)
        layout_property2 =
            mRootView.findViewById(R.id.layout_property2)
        layout_property3 =
            mRootView.findViewById(R.id.layout_property3)
        layout_property4 =
            mRootView.findViewById(R.id.layout_property4)
        ll_property_set = mRootView.findViewById(R.id.ll_property_set)
        initChooseTalentView()
        mTvAvailableValue = mRootView.findViewById(R.id.tv_available_value)

        layout_property1.findViewById<TextView>(R.id.tv_property_desc).text = "颜值"
        layout_property2.findViewById<TextView>(R.id.tv_property_desc).text = "智力"
        layout_property3.findViewById<TextView>(R.id.tv_property_desc).text = "体质"
        layout_property4.findViewById<TextView>(R.id.tv_property_desc).text = "家境"
        // Each row's index is stored as a string tag on its plus and minus buttons. onClick reads
        // the tag back to learn the row.
        ll_property_set.forEachIndexed { index, view ->
            mValueView.add(view.findViewById(R.id.tv_property_value))
            view.findViewById<View>(R.id.iv_property_add).apply {
                handleTouchScale()
                setOnClickListener(this@SetPropertyFragmentRestart)
                tag = index.toString()
                mAddView.add(this)
            }
            view.findViewById<View>(R.id.iv_property_minus).apply {
                handleTouchScale()
                setOnClickListener(this@SetPropertyFragmentRestart)
                tag = index.toString()
                mMinusView.add(this)
            }
        }
        tv_start.handleTouchDefault()
        tv_start.setOnClickListener {
            // Start goes ahead only when the budget is fully spent; otherwise a toast shows how
            // many points are left.
            if (mAvailableCount != 0) {
                Toasty.normal(requireActivity(), "您还有${mAvailableCount}点属性没有分配！", Toast.LENGTH_SHORT).show()
            } else {
                // The shared map is cleared first so that no earlier values remain, and then the
                // four rows are copied in.
                LifeManager.instance.mPropertyData.clear()
                LifeManager.instance.mPropertyData.putAll(mData)
                CommonUtils.startModuleActivity(requireActivity(), EndFragmentRestart::class.java.name)
                finish()
            }
        }
        tv_random.handleTouchDefault()
        tv_random.setOnClickListener {
            onRandomClick()
            Log.d(TAG, "initView: $mData")
            // A random split always uses the whole budget, so the remaining count is set to 0
            // before every row is redrawn.
            mAvailableCount = 0
            for ((index, _) in mData) {
                updateValue(index)
            }
        }
    }

    /**
     * The view id tells add from minus, and the string tag, turned into an int, gives the row.
     */
    override fun onClick(v: View?) {
        v ?: return
        val tag = v.tag
        when (v.id) {
            R.id.iv_property_add -> {
                Log.d(TAG, "onClick: add $tag")
                onAvailableValueChange(true, tag.toSafeInt())
            }
            R.id.iv_property_minus -> {
                Log.d(TAG, "onClick: minus $tag")
                onAvailableValueChange(false, tag.toSafeInt())
            }

        }
    }

    companion object {
        private const val TAG = "SetPropertyFragment::"
    }

    //    需要感知切换界面事件
    override fun needRegisterEvent(): Boolean {
        // Returning true has the base class register this fragment for events, so that
        // onRestartEvent can receive them.
        return true
    }

    /**
     * Any RestartEvent closes this screen, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }
}
