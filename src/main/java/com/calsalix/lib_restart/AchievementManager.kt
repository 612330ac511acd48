/*
 * Holds the achievement definitions, unlocks achievements and reports which ones are unlocked. The
 * definitions are filled once by init from a Gson tree map, and each value is read field by field
 * through LifeManager.getValue. Unlocked status is never stored in the held beans. list derives it
 * each time from the "ACHV" entries of a PropertyManager. achieve chains list, the opportunity
 * filter and check, and records every match through the same PropertyManager. init must run before
 * get, check or achieve, since get fails on unknown ids.
 */
package com.calsalix.lib_restart

import android.util.Log
import android.widget.Toast
import com.google.gson.internal.LinkedTreeMap
import com.calsalix.lib_restart.utils.toSafeInt
import es.dmoral.toasty.Toasty

class AchievementManager {
    /**
     * Keyed by the keys of the init map, while get and check look up by id text, so lookups only
     * work when each key equals its id as text; insertion order sets the order of list and
     * achieve.
     */
    private val mAchievementData = LinkedHashMap<String, AchievementBean>()

    companion object {
        private const val TAG = "AchievementManager::"
        // 成就检测的时机
        const val START = "START"
        const val TRAJECTORY = "TRAJECTORY"
        const val SUMMARY = "SUMMARY"
        const val END = "END"

        // The JSON key "description" fills desc, and isAchieved keeps its default false.
        private fun parseAchievementBean(value: Any): AchievementBean {
            return AchievementBean(
                LifeManager.getValue("id", value).toSafeInt(),
                LifeManager.getValue("name", value),
                LifeManager.getValue("description", value),
                LifeManager.getValue("grade", value).toSafeInt(),
                LifeManager.getValue("condition", value),
                LifeManager.getValue("hide", value).toSafeInt(),
                LifeManager.getValue("opportunity", value)
            )
        }
    }

    /**
     * A repeated call adds new keys and overwrites equal ones; earlier entries are not cleared.
     */
    fun init(data: LinkedTreeMap<String, Any>) {
        data.forEach { (k, v) ->
            mAchievementData[k] = parseAchievementBean(v)
        }
        Log.d(TAG, "init finish!! ${mAchievementData.keys.size}")
    }

    // check and unlock achievement
    fun achieve(opportunity: String, propertyManager: PropertyManager) {
        // Unlocked status comes from a snapshot taken by list before this loop, so the conditions
        // run only for locked achievements whose opportunity matches.
        list(propertyManager).filter {
            // 未解锁
            !it.isAchieved
        }.filter {
            // 符合解锁时机
            it.opportunity == opportunity
        }.filter {
            // 符合解锁条件
            check(
                it.id.toString(),
                propertyManager
            )
        }.forEach {
            // 解锁
            propertyManager.achieve("ACHV", it.id.toString())
            Toasty.success(LifeViewModel.sContext, "解锁成就「${it.name}」!",
                Toast.LENGTH_SHORT,true).show()
        }
    }

    /**
     * get uses !!, so an id missing from the map throws NullPointerException instead of returning
     * false.
     */
    fun check(achievementId: String, propertyManager: PropertyManager): Boolean {
        val achievement = get(achievementId)
        return ConditionManager.checkCondition(propertyManager, achievement.condition)
    }

    /**
     * 成就总数
     */
    fun count(): Int {
        return mAchievementData.keys.toList().size
    }

    fun get(achievementId: String): AchievementBean {
        return mAchievementData.get(achievementId)!!
    }

    /**
     * Each "ACHV" entry is compared by its text before the first comma, e.g. "12,..." matches
     * "12"; a value that is not an ArrayList gives false.
     */
    fun isAchieved(achievementId: String, propertyManager: PropertyManager): Boolean {
        // 格式：id,...
        (propertyManager.get("ACHV") as? ArrayList<*>)?.forEach {
            val split = it.toString().split(",")
            if (split[0] == achievementId)
                return true
        }
        return false
    }

    /**
     * Builds new beans on each call with isAchieved filled in, leaving the stored beans unchanged.
     */
    fun list(propertyManager: PropertyManager): List<AchievementBean> {
        return mutableListOf<AchievementBean>().apply {
            for ((_, v) in mAchievementData) {
                add(
                    AchievementBean(
                        v.id,
                        v.name,
                        v.desc,
                        v.grade,
                        v.condition,
                        v.hide,
                        v.opportunity,
                        isAchieved(v.id.toString(), propertyManager)
                    )
                )
            }
        }
    }
}
