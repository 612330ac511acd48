/*
 * Holds events loaded from a parsed map, keyed by event id, and answers for an id whether the
 * event may be drawn and what running it yields. initEvent must fill mEventMap before any other
 * call, because every lookup asserts non-null and throws for an unknown id. check tests NoRandom,
 * then exclude, then include. action returns the effect and description, plus either the first
 * matching branch target or the postEvent.
 */
package com.calsalix.lib_restart

import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.calsalix.lib_restart.utils.toSafeInt

class EventManager {

    companion object {
        private const val TAG = "EventManager::"
    }

    val mEventMap = LinkedHashMap<Int, EventBean>()

    /**
     * Throws NullPointerException for an id that initEvent did not load.
     */
    private operator fun get(eventId: Int) = mEventMap[eventId]!!

    private fun information(eventId: Int) = get(eventId).event

    fun action(eventId: Int, propertyManager: PropertyManager): HashMap<String, Any> {
        val eventInfo = get(eventId)
        // Branches are tried in stored order and the first condition that holds wins; its result
        // carries "next" instead of "postEvent".
        if (eventInfo.branch.isNotEmpty()) {
            for (nodes in eventInfo.branch) {
                if (nodes is ArrayList<*>) {
                    val condition = nodes[0].toString()
                    val nextId = nodes[1]!!.toSafeInt()
                    if (ConditionManager.checkCondition(propertyManager, condition)) {
                        return hashMapOf(
                            "effect" to eventInfo.effect,
                            "next" to nextId,
                            "desc" to eventInfo.event
                        )
                    }
                }
            }
        }

        return hashMapOf(
            "effect" to eventInfo.effect,
            "postEvent" to eventInfo.postEvent,
            "desc" to eventInfo.event
        )
    }

    fun check(eventId: Int, propertyManager: PropertyManager) = get(eventId).let {

        // Any non-empty NoRandom value rules the event out, whatever the conditions say.
        if (it.noRandom.isNotEmpty()) return@let false
        if (it.exclude.isNotEmpty() && ConditionManager.checkCondition(
                propertyManager,
                it.exclude
            )
        ) return@let false
        // Reached only when exclude is empty or unmet, so an empty exclude with a met include
        // gives true.
        if (it.include.isNotEmpty()) return@let ConditionManager.checkCondition(
            propertyManager,
            it.include
        )
        true
    }

    /**
     * Equals mEventMap.size.
     */
    fun count() = mEventMap.keys.toList().count()

    fun initEvent(data: LinkedTreeMap<String, Any>) {
        Log.d(TAG, "initEvent: start init")
        data.forEach { (key, value) ->
            // Each branch entry is "condition:nextEventId"
            val branch = LifeManager.getValueList("branch", value).takeIf { it.isNotEmpty() }?.map {
                // "a:5" becomes ["a", 5]; an entry without a colon throws at nodes[1].
                it.toString().split(":").let { nodes -> arrayListOf(nodes[0], nodes[1].toSafeInt()) }
            } ?: arrayListOf()
                mEventMap[key.toSafeInt()] = EventBean(
                    LifeManager.getValue("id", value).toSafeInt(),
                    LifeManager.getValue("event", value),
                    LifeManager.getValue("include", value),
                    LifeManager.getValue("exclude", value),
                    LifeManager.getValue("postEvent", value),
                    LifeManager.getValue("NoRandom", value),
                    LifeManager.getValueMap("effect", value) as LinkedTreeMap<String, Any>,
                    branch
                )
        }
        Log.d(TAG, "initEvent: finish")
    }
}
