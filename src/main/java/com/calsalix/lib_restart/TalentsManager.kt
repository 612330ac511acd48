/*
 * Holds the talent table and draws random talent offers from it. init turns each raw entry into a
 * TalentsBean through parseTalentBean and stores it under the entry's own key.
 * makeRandomTalentList groups those beans by grade and fills ten slots, using grade odds raised by
 * restart count and achievement count. The current selection is kept apart through setSelectData,
 * while action and get read beans by the keys init stored, so init must run first.
 */
package com.calsalix.lib_restart

import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.calsalix.lib_restart.utils.toSafeInt
import kotlin.math.floor

class TalentsManager {
    companion object {
        
        private const val TAG: String = "TalentsManager::"
        
        /**
         * The condition text is read once so it can both be stored and passed to ConditionManager
         * to derive the trigger limit.
         */
        fun parseTalentBean(value: Any): TalentsBean {
            val condition = LifeManager.getValue("condition", value)
            return TalentsBean(
                id = LifeManager.getValue("id", value).toSafeInt(),
                grade = LifeManager.getValue("grade", value).toSafeInt(),
                name = LifeManager.getValue("name", value),
                desc = LifeManager.getValue("description", value),
                condition = condition,
                effect = LifeManager.getValueMap("effect", value),
                maxTriggers = ConditionManager.extractMaxTriggers(condition),
                status = LifeManager.getValue("status", value).toSafeInt()
            )
        }
        
    }
    
    /**
     * Keys are the raw data's own keys; action turns its Int id into a String to look entries up
     * here.
     */
    private var mTalentData: LinkedTreeMap<String, TalentsBean> = LinkedTreeMap()
    private val mSelectData: ArrayList<ChooseTalentBean> = ArrayList()
    
    fun init(data: LinkedTreeMap<String, Any>) {
        for ((key, value) in data) {
            mTalentData[key] = parseTalentBean(value)
        }
        Log.d(TAG, "init finish!!")
    }
    
    /**
     * Draws 0 to 999 and checks cumulative thresholds, rarest first: with rate {1:101, 2:11, 3:2},
     * 0–1 gives grade 3, 2–12 grade 2, 13–113 grade 1 and 114–999 grade 0. Keys 1, 2 and 3 must
     * all be present.
     */
    private fun makeRandomGrade(rate: HashMap<Int, Int>): Int {
        val randomValue = floor(Math.random() * 1000)
        // 稀有度判断
        if (randomValue - rate[3]!! < 0) {
            return 3
        } else if (randomValue - rate[3]!! - rate[2]!! < 0) {
            return 2
        } else if (randomValue - rate[3]!! - rate[2]!! - rate[1]!! < 0) {
            return 1
        } else {
            return 0
        }
    }
    
    fun makeRandomTalentList(
        times: Int,
        achievementCount: Int
    ): List<TalentsBean> {
        var rate: HashMap<Int, Int> = hashMapOf(1 to 100, 2 to 10, 3 to 1)
        var grade = 0
        // 重开次数额外的天赋区稀有度概率
        val randomRateInc: HashMap<Int, Int> = AdditionManager.getRate("TIMES", times)
        val achievementRandomRateInc: HashMap<Int, Int> = AdditionManager.getRate(
            "achievement",
            achievementCount
        )
        // Each grade starts at 1 and gains increase - 1 per source, then is added to the base
        // odds, so with no increases the odds become {1:101, 2:11, 3:2}. Keys returned by
        // AdditionManager must be 1, 2 or 3 for the lookup to succeed.
        val totalRate: HashMap<Int, Int> = hashMapOf(1 to 1, 2 to 1, 3 to 1)
        for ((key, increase) in randomRateInc) {
            totalRate[key] = totalRate[key]!! + increase - 1
        }
        for ((key, increase) in achievementRandomRateInc) {
            totalRate[key] = totalRate[key]!! + increase - 1
        }
        for ((key, value) in totalRate) {
            rate[key] = rate[key]!! + value
        }
        var extendTalent: TalentsBean? = null
        // 分组
        val groupData: LinkedTreeMap<Int, ArrayList<TalentsBean>> = LinkedTreeMap()
        // The talent stored under this id, if any, fills the first of the ten slots instead of a
        // random draw.
        val extendTalentId = LifeManager.instance.getTalentExtend()
        for ((curTalentId, curTalent) in mTalentData) {
            if (groupData.containsKey(curTalent.grade)) {
                groupData[curTalent.grade]!!.add(curTalent)
            } else {
                groupData[curTalent.grade] = arrayListOf(curTalent)
            }
            if (curTalentId == extendTalentId) {
                extendTalent = curTalent
            }
        }
        val outputList: ArrayList<TalentsBean> = ArrayList()
        // Draws with replacement, so one talent can appear more than once among the ten.
        for (index in 1..10) {
            if (extendTalent != null && index == 1) {
                outputList.add(extendTalent)
                continue
            }
            grade = makeRandomGrade(rate)
            // 保底机制
            while (groupData[grade].isNullOrEmpty()) {
                grade--
            }
            Log.d(TAG, "makeRandomTalentList: rate: $rate, grade: $grade")
            val length = groupData[grade]!!.size.toDouble()
            val curIndex = floor(Math.random() * length) % length
            outputList.add(groupData[grade]!![curIndex.toInt()])
        }
        return outputList
    }
    
    fun count(): Int {
        return mTalentData.keys.toList().size
    }
    
    fun setSelectData(data: ArrayList<ChooseTalentBean>) {
        mSelectData.clear()
        mSelectData.addAll(data)
    }
    
    /**
     * Returns the stored list itself, so a caller's changes alter the manager's selection.
     */
    fun getSelectData(): ArrayList<ChooseTalentBean> {
        return mSelectData
    }
    
    /**
     * Sums the status of each selected talent's content; an empty selection gives 0.
     */
    fun allocationAddition(): Int {
        var result = 0
        for (selected in mSelectData) {
            result += selected.content.status
        }
        return result
    }
    
    /**
     * The lookup throws if init never loaded this id. An empty condition always passes; otherwise
     * null is returned when ConditionManager rejects the condition against the current properties.
     */
    fun action(talentId: Int, propertyManager: PropertyManager):TalentsBean? {
        val curTalent = mTalentData[talentId.toString()]!!
        if (curTalent.condition.isNotEmpty() && !ConditionManager.checkCondition(
                propertyManager,
                curTalent.condition
            )
        ) {
            return null
        }
        return curTalent
    }
    
    operator fun get(talentId: String): TalentsBean {
        return mTalentData[talentId]!!
    }
    
}
