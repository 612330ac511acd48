/*
 * Runs one play-through of a life simulation, where talents and events change a shared property
 * store until the run ends. init loads four JSON assets into the talent, property, event and
 * achievement managers. restart then resets the properties and fires the opening talents, and each
 * next call advances one age step. In that step talents fire first, then one weighted-random
 * eligible event fires along with any chained follow-ups. mPropertyManager holds the state every
 * step reads and writes, and triggerTalents counts talent firings within a run, so the call order
 * is init, then restart, then next until it reports an ending, then getSummary.
 */
package com.calsalix.lib_restart

import android.content.res.AssetManager
import android.util.Log
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.calsalix.lib_restart.utils.GsonManager
import com.calsalix.lib_restart.utils.toLongSafe
import com.calsalix.lib_restart.utils.toSafeInt

import java.io.BufferedReader
import java.io.InputStreamReader

class LifeManager {

    companion object {
        /**
         * Shared instance, built on first access; Kotlin's lazy is synchronized by default, so
         * concurrent first calls get the same object.
         */
        val instance by lazy { LifeManager() }
        private const val TAG = "LifeManager::"

        /**
         * Returns the key's value as text only when data is a Gson LinkedTreeMap containing the
         * key, and an empty string otherwise; a key mapped to null yields "null".
         */
        fun getValue(key: String, data: Any): String {
            if (data is LinkedTreeMap<*, *>) {
                // Unchecked cast so data can be indexed by String keys.
                data as MutableMap<String, Any?>
                if (data.containsKey(key)) {
                    return data[key].toString()
                }
            }
            return ""
        }

        /**
         * Returns the stored list object itself, so changing it changes the parsed map; a missing
         * key or a non-ArrayList value gives a new empty list.
         */
        fun getValueList(key: String, data: Any): ArrayList<Any> {
            if (data is LinkedTreeMap<*, *>) {
                data as MutableMap<String, Any?>
                if (data.containsKey(key) && data[key] is ArrayList<*>) {
                    return data[key] as ArrayList<Any>
                }
            }
            return arrayListOf()
        }

        /**
         * Same lookup for nested JSON objects; a missing key or another value type gives a new
         * empty map.
         */
        fun getValueMap(key: String, data: Any): LinkedTreeMap<Any, Any> {
            if (data is LinkedTreeMap<*, *>) {
                data as MutableMap<String, Any?>
                if (data.containsKey(key) && data[key] is LinkedTreeMap<*, *>) {
                    return data[key] as LinkedTreeMap<Any, Any>
                }
            }
            return LinkedTreeMap()
        }

        /**
         * Only grade 0 looks at selected; grades 1 to 3 get their own drawable whatever selected
         * is, and any other grade leaves the background unchanged.
         */
        fun updateTalentItemBg(view: View, selected: Boolean = false, grade: Int = 0) {
            Log.d(TAG, "updateTalentItemBg: grade: " + grade)
            when (grade) {
                0 -> {
                    view.background = ResourcesCompat.getDrawable(
                        view.resources,
                        if (selected) R.drawable.shape_talent_item_selected else R.drawable.shape_talent_item_normal,
                        null
                    )
                }
                1 -> {
                    view.background = ResourcesCompat.getDrawable(
                        view.resources,
                        R.drawable.shape_talent_item_grade1,
                        null
                    )
                }
                2 -> {
                    view.background = ResourcesCompat.getDrawable(
                        view.resources,
                        R.drawable.shape_talent_item_grade2,
                        null
                    )
                }
                3 -> {
                    view.background = ResourcesCompat.getDrawable(
                        view.resources,
                        R.drawable.shape_talent_item_grade3,
                        null
                    )
                }
            }
        }

        /**
         * Each event is [id, weight], and it picks an id with probability weight/total. With
         * [[10,1],[20,3]], total is 4 and r is in [0,4); r = 2.5 becomes 1.5 after id 10, then
         * -1.5 after id 20, so 20 is returned, and id 10 wins only when r < 1, a chance of 1 in 4.
         */
        fun weightRandom(events: ArrayList<ArrayList<Double>>): Int {
            var total = 0.0
            events.forEach {
                total += it[1]
            }
            var r = Math.random() * total
            events.forEach {
                r -= it[1]
                if (r < 0) {
                    return it[0].toSafeInt()
                }
            }
            // Reached only if r never drops below zero, for example when all weights are zero; it
            // then falls back to the last id, and an empty list throws here on index -1.
            Log.e(TAG, "weightRandom: $events")
            return events[events.size - 1][0].toSafeInt()
        }
    }

    val mPropertyData = HashMap<Int, Int>()
    val mTalentsManager = TalentsManager()
    val mPropertyManager = PropertyManager()
    val mEventManager = EventManager()
    val mAchievementManager = AchievementManager()
    var mAgeData: LinkedTreeMap<String, Any> = LinkedTreeMap()
    /**
     * Talent id to the number of times it has fired this run; read by getTalentCurrentTriggerCount
     * and cleared by restart.
     */
    val triggerTalents = HashMap<String, Int>()


    /**
     * Needs LifeViewModel.sContext set first, because getJson reads assets through it.
     */
    fun init() {
        mPropertyManager.initAge(getJson("age"))
        mTalentsManager.init(getJson("talents"))
        mEventManager.initEvent(getJson("events"))
        mAchievementManager.init(getJson("achievement"))
    }

    /**
     * Reads the asset "<fileName>.json" as UTF-8 and joins its non-empty lines with no separator,
     * then parses the result. If opening or reading fails, the stack trace is printed and whatever
     * text was gathered so far is parsed.
     */
    private fun getJson(fileName: String): LinkedTreeMap<String, Any> {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        //获取assets资源管理器
        val assetManager: AssetManager = LifeViewModel.sContext.assets
        try {
            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open("$fileName.json"), "utf-8"
                )
            )

            // Blank lines are skipped; the file's end stops the loop, and use closes the reader.
            bf.use {
                var line: String
                while (true) {
                    line = it.readLine() ?: break
                    if (line.isNotEmpty()) {
                        stringBuilder.append(line)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With Any as the value type, Gson turns JSON objects into LinkedTreeMap, arrays into
        // ArrayList and numbers into Double. This is why event pairs are Doubles and ids go
        // through toSafeInt.
        val type = TypeToken.getParameterized(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ).type
        return GsonManager.instance.fromJson(stringBuilder.toString(), type)
    }

    fun getTalentAllocationAddition() = mTalentsManager.allocationAddition()


    /**
     * Order matters here: doTalent applies talent effects before random checks event conditions,
     * so those conditions see this year's talent changes, and isEnd runs after both.
     */
    fun next(): YearContentBean {
        val age = mPropertyManager.ageNext()
        //当前年龄
        val currentAge = age["age"] as Int
        //事件列表
        val events = age["event"] as ArrayList<ArrayList<Double>>
        //天赋列表
        val talents = age["talent"] as ArrayList<Int>

        //触发的天赋
        val talentContents = doTalent(talents)
        //随机触发的事件
        val eventContents = doEvent(random(events))
        //是否结局
        val ending = mPropertyManager.isEnd()

        val result = ArrayList<Any>()
        //天赋触发结果先行
        result.addAll(talentContents)
        //随机事件后行
        result.addAll(eventContents)
        // Trajectory achievements are checked after all of the year's changes have been applied.
        mAchievementManager.achieve("TRAJECTORY", mPropertyManager)
        return YearContentBean(currentAge, result, ending)
    }

    /**
     * With no list, as at the start of a run, it fires only talents already owned. The candidate
     * set is fixed before anything fires, and a talent whose action returns null keeps its count.
     * For example, with maxTriggers 1, the first success sets the count to 1, and the next year 1
     * < 1 fails, so the talent is skipped.
     */
    private fun doTalent(talents: ArrayList<Int>? = null): ArrayList<TalentContentBean> {
        //开局时不传入天赋列表, 跳过此步
        if (talents != null) {
            mPropertyManager.change("TLT", talents)
        }

        val contentBeans = ArrayList<TalentContentBean>()
        //当前拥有的天赋列表
        val ownedTalents = mPropertyManager.mPropertyMap["TLT"] as ArrayList<String>
        //当前可触发的全部天赋
        val targetTalents = ArrayList<String>()
        ownedTalents.forEach {
            if (getTalentCurrentTriggerCount(it) < mTalentsManager.get(it).maxTriggers) {
                //天赋在可触发范围
                targetTalents.add(it)
            }
        }
        targetTalents.forEach {
            Log.d(TAG, "doTalent: $it")

            val talent = mTalentsManager.action(it.toSafeInt(), mPropertyManager)

            if (talent != null) {
                triggerTalents[it] = getTalentCurrentTriggerCount(it) + 1
                contentBeans.add(
                    TalentContentBean(
                        "TLT",
                        talent.name,
                        talent.grade,
                        talent.desc
                    )
                )
                // A talent with an empty effect map changes no properties.
                if (talent.effect.isNotEmpty()) {
                    mPropertyManager.effect(talent.effect)
                }
            }

        }

        return contentBeans
    }

    /**
     * Records the event under EVT and applies its effect before any follow-up runs, so the
     * follow-up's action sees those changes.
     */
    private fun doEvent(eventId: Int): ArrayList<EventContentBean> {
        //返回值: next postEvent effect desc
        val result = mEventManager.action(eventId, mPropertyManager)

        //触发事件
        val next = if (result.containsKey("next")) result["next"] as Int else null
        //事件后续描述
        val postEvent = if (result.containsKey("postEvent")) result["postEvent"].toString() else null
        //效果
        val effect = result["effect"] as LinkedTreeMap<Any, Any>
        //事件描述
        val desc = result["desc"] as String

        //事件触发
        mPropertyManager.change("EVT", eventId)

        //变化
        mPropertyManager.effect(effect)

        //当前事件描述
        val currentContent = EventContentBean("EVT", desc, postEvent)
        // The follow-up's list comes first and the current event is appended last. For example, if
        // A chains to B, doEvent(A) returns [B, A].
        if (next != null) {
            //存在后续事件
            val contentBeans = doEvent(next)
            contentBeans.add(currentContent)
            return contentBeans
        }

        return arrayListOf(currentContent)
    }

    /**
     * A talent that has not fired yet in this run counts as 0.
     */
    private fun getTalentCurrentTriggerCount(talentId: String): Int {
        //获取当前已触发次数
        return if (triggerTalents.containsKey(talentId)) {
            triggerTalents[talentId]!!
        } else {
            0
        }
    }

    /**
     * Keeps only the [id, weight] pairs whose condition passes against the current properties,
     * then makes a weighted pick among them; if none pass, weightRandom gets an empty list.
     */
    private fun random(events: ArrayList<ArrayList<Double>>): Int {
        //最终筛选得到的事件
        val targetEvents = ArrayList<ArrayList<Double>>()

        //按照条件筛选
        for (event in events) {
            if (mEventManager.check(event[0].toSafeInt(), mPropertyManager)) {
                //达成条件
                targetEvents.add(event)
            }
        }

        return weightRandom(targetEvents)
    }

    fun getTalentExtend(): String {
        return mPropertyManager["EXT"].toString()
    }

    /**
     * The value stored under EXT is read back as text by getTalentExtend.
     */
    fun setTalentExtend(talentId: String) {
        mPropertyManager["EXT"] = talentId
    }

    /**
     * Trigger counts are cleared before the properties are reset, so limits from the last run
     * don't carry over. The opening talents fire between restart and restartLastStep, and START
     * achievements are checked last.
     */
    fun restart(data: Map<String, Any>) {
        Log.d(TAG, "restart: " + data)
        triggerTalents.clear()
        mPropertyManager.restart(data)
        //开局天赋
        doTalent()
        mPropertyManager.restartLastStep()
        //成就检测
        mAchievementManager.achieve("START", mPropertyManager)
    }


    /**
     * Each ACHV entry is read as "id,time", and an unparsable time becomes 0; an entry with no
     * comma throws at index 1.
     */
    fun getAchievements(): List<AchievementBean> {
        val id2Time = HashMap<Int, Long>()
        //已获得的成就列表
        val achievements = mPropertyManager.get("ACHV") as ArrayList<String>
        achievements.forEach { item ->
            val id = item.split(",")[0]
            val time = item.split(",")[1]
            id2Time[id.toSafeInt()] = time.toLongSafe(0L)
        }
        Log.d(TAG, "getAchievements: $id2Time")
        return mAchievementManager.list(mPropertyManager).sortedWith { m, n ->
            compare(m, n, id2Time)
        }
    }

    /**
     * Achievements both players have earned sort by earn time, earliest first, and an earned one
     * goes before an unearned one. Among unearned ones, hidden ones go last and grade decides the
     * rest, lowest first. For example, earned times 5 and 3 put the second achievement first.
     */
    private fun compare(
        m: AchievementBean,
        n: AchievementBean,
        id2Time: HashMap<Int, Long>
    ): Int {
        val mGot = id2Time[m.id]
        val nGot = id2Time[n.id]
        if (mGot != null && nGot != null) {
            //按照获得时间排序
            return mGot.compareTo(nGot)
        }
        if (mGot == null && nGot == null) {
            //都未获得的情况
            if (m.hide == 1 && n.hide == 1) {
                //都隐藏 按照等级从低到高
                val result = m.grade.compareTo(n.grade)
                if (result == 0) {
                    return n.grade - m.grade
                }
                return result
            } else if (m.hide != 0) {
                //m隐藏
                return 1
            } else if (n.hide != 0) {
                //n隐藏
                return -1
            } else {
                //都不隐藏 按照等级从低到高
                return m.grade.compareTo(n.grade)
            }
        }
        //这里只有一个获得过
        if (mGot == null) {
            //n获得过
            return 1
        }
        if (nGot == null) {
            //m获得过
            return -1
        }
        //按照ID排序
        return (m.id).compareTo(n.id)
    }

    /**
     * Summary achievements are checked first so they see the final state; then HAGE, HCHR, HINT,
     * HSTR, HMNY and HSPR are copied to the keys without the H, and SUM is copied as is.
     */
    fun getSummary(): HashMap<String, Int> {
        mAchievementManager.achieve("SUMMARY", mPropertyManager)
        //最终属性
        val summary = HashMap<String, Int>()
        summary["AGE"] = mPropertyManager["HAGE"].toSafeInt()
        summary["CHR"] = mPropertyManager["HCHR"].toSafeInt()
        summary["INT"] = mPropertyManager["HINT"].toSafeInt()
        summary["STR"] = mPropertyManager["HSTR"].toSafeInt()
        summary["MNY"] = mPropertyManager["HMNY"].toSafeInt()
        summary["SPR"] = mPropertyManager["HSPR"].toSafeInt()
        summary["SUM"] = mPropertyManager["SUM"].toSafeInt()
        return summary
    }

    private var mRestartCallback: OnRestartCallback? = null
    fun registerRestartCallback(callback: OnRestartCallback) {
        mRestartCallback = callback
    }

    /**
     * Returns false when no callback is registered.
     */
    fun onRestartClick(): Boolean {
        return mRestartCallback?.onRestartClick() ?: false
    }

    fun onPageStart(fragment: Fragment) {
        mRestartCallback?.onPageStart(fragment)
    }

    /**
     * Clears the reference so a later onRestartClick returns false and onPageStart does nothing.
     */
    fun unRegisterRestartCallback() {
        mRestartCallback = null
    }
}
