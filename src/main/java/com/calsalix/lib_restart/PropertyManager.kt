/*
 * Holds one run's stats and lists in mPropertyMap, tracks a lifetime low and high for each numeric
 * stat, and keeps triggered talents, events and achievements in MMKV as Gson JSON string lists
 * that outlive the instance. restart resets the map through initValue and then feeds each start
 * value through change. initAge must fill mAgeMap before ageNext raises AGE and looks up that
 * age's record. change and set send stat updates through updateLowHigh, while get works out
 * counts, bounds and the SUM score when read. effect applies a map of deltas and first resolves
 * RDM to a random stat.
 */
package com.calsalix.lib_restart

import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.calsalix.lib_restart.utils.GsonManager
import com.calsalix.lib_restart.utils.toSafeDouble
import com.calsalix.lib_restart.utils.toSafeInt
import com.tencent.mmkv.MMKV
import kotlin.math.max
import kotlin.math.min

class PropertyManager constructor() {

    companion object {
        /** 当前年龄 */
        const val AGE = "AGE"

        /** 当前魅力 */
        const val CHR = "CHR"

        /** 当前智力 */
        const val INT = "INT"

        /** 当前体质 */
        const val STR = "STR"

        /** 当前家境 */
        const val MNY = "MNY"

        /** 当前快乐 */
        const val SPR = "SPR"

        /** 总分 */
        const val SUM = "SUM"

        /** 一生的最低魅力 */
        const val LCHR = "LCHR"

        /** 一生的最低智力 */
        const val LINT = "LINT"

        /** 一生的最低体质 */
        const val LSTR = "LSTR"

        /** 一生的最低家境 */
        const val LMNY = "LMNY"

        /** 一生的最低快乐 */
        const val LSPR = "LSPR"

        /** 一生的最低年龄 */
        const val LAGE = "LAGE"

        /** 一生的最高魅力 */
        const val HCHR = "HCHR"

        /** 一生的最高智力 */
        const val HINT = "HINT"

        /** 一生的最高体质 */
        const val HSTR = "HSTR"

        /** 一生的最高家境 */
        const val HMNY = "HMNY"

        /** 一生的最高快乐 */
        const val HSPR = "HSPR"

        /** 一生的最高年龄 */
        const val HAGE = "HAGE"

        /** 剩余生命 */
        const val LIF = "LIF"

        /** 触发天赋 */
        const val TLT = "TLT"

        /** 触发事件 */
        const val EVT = "EVT"

        /** 已触发事件 */
        const val AEVT = "AEVT"

        /** 已触发天赋 */
        const val ATLT = "ATLT"

        /** 已触发成就 */
        const val ACHV = "ACHV"

        /** 已触发事件数量 */
        const val CEVT = "REVT"

        /** 已触发天赋数量 */
        const val CTLT = "RTLT"

        /** 已触发成就数量 */
        const val CACHV = "CACHV"

        /** 特殊属性 随机 */
        const val RDM = "RDM"

        /** 特殊属性 */
        const val TMS = "TMS"

        /** 天赋 额外数据 */
        const val EXT = "EXT"


        /**
         * hookSpecial picks one of the stats listed here for RDM with equal chance.
         */
        val SPECIAL = hashMapOf<String, ArrayList<String>>(
            RDM to arrayListOf(CHR, INT, STR, MNY, SPR)
        )
        //Log
        private const val TAG = "PropertyManager::"

        /**
         * Copies ArrayList and HashMap recursively and returns any other value as it is, so
         * callers of get cannot change the stored lists; a null element, key or value throws
         * through !!.
         */
        fun clone(any: Any): Any {
            //数组克隆
            var result: Any
            when (any) {
                is java.util.ArrayList<*> -> {
                    result = any.map { element ->
                        clone(element!!)
                    }
                }
                is java.util.HashMap<*, *> -> {
                    val mutableMap = hashMapOf<Any, Any>()
                    for (entry in any) {
                        mutableMap[entry.key!!] = clone(entry.value!!)
                    }
                    result = mutableMap
                }
                else -> {
                    result = any
                }
            }
            return result
        }
    }

    // 记录累计属性
    val mPropertyMap = hashMapOf<String, Any>()

    // 年龄事件 生平信息
    val mAgeMap = hashMapOf<String, AgeBean>()

    init {
        initValue()
    }


    /**
     * Maps each count, low and high key to the key it is derived from; any other key gives an
     * empty string, which get answers with 0.
     */
    private fun fallback(type: String): String{
        return when(type){
            CEVT-> AEVT
            CTLT-> ATLT
            CACHV-> ACHV
            LAGE-> AGE
            LCHR-> CHR
            LINT-> INT
            LSTR-> STR
            LMNY-> MNY
            LSPR-> SPR
            HAGE-> AGE
            HCHR-> CHR
            HINT-> INT
            HSTR-> STR
            HMNY-> MNY
            HSPR-> SPR
            else-> return ""
        }
    }

    //更新最低和最高数据
    private fun updateLowHigh(type: String, value: Int) {
        var low = ""
        var high = ""
        when (type) {
            AGE -> {
                low = LAGE
                high = HAGE
            }
            CHR -> {
                low = LCHR
                high = HCHR
            }
            INT -> {
                low = LINT
                high = HINT
            }
            STR -> {
                low = LSTR
                high = HSTR
            }
            SPR -> {
                low = LSPR
                high = HSPR
            }
            MNY -> {
                low = LMNY
                high = HMNY
            }
            else -> return
        }
        // Both bounds must already be in the map, which initValue ensures. For example, CHR set to
        // 3 with LCHR 5 and HCHR 2 leaves LCHR 3 and HCHR 3.
        val lowValue = mPropertyMap[low]!!.toSafeInt()
        mPropertyMap[low] = min(lowValue, value)
        val highValue = mPropertyMap[high]!!.toSafeInt()
        mPropertyMap[high] = max(highValue, value)
    }


    /**
     * The id is kept in MMKV under "extentTalent", so it survives restart and initValue; a missing
     * value gives an empty string.
     */
    private fun getExtendTalentId(): String {
        return MMKV.defaultMMKV().decodeString("extentTalent", "") ?: ""
    }

    private fun saveExtendTalentId(talentId: String) {
        MMKV.defaultMMKV().encode("extentTalent", talentId)
    }


    /**
     * Reads a JSON list of strings from MMKV. A missing, empty or unparsable value gives an empty
     * list, and a parse error is only printed.
     */
    private fun getValueArray(key: String): ArrayList<String> {
        try {
            val json = MMKV.defaultMMKV().decodeString(key, "") ?: ""
            if(json.isNotEmpty()){
                return GsonManager.instance.fromJson(
                    json,
                    TypeToken.getParameterized(List::class.java, String::class.java)
                        .type
                )
            } else
                return arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * Replaces the whole stored list with the Gson JSON of value.
     */
    private fun saveValueArray(key: String, value: Any) {
        MMKV.defaultMMKV()
            .encode(
                key,
                GsonManager.instance.toJson(value),
            )
    }

    // 成就机制
    fun achieve(type: String, data: String) {
        // TLT and EVT ids are stored once each under ATLT or AEVT. ACHV entries are appended on
        // every call with the current epoch millis, so repeats are kept.
        val key = when (type) {
            TLT -> ATLT
            EVT -> AEVT
            ACHV -> {
                getValueArray(type).let {
                    it.add("$data,${System.currentTimeMillis()}")
                    saveValueArray(type, it)
                }
                return
            }
            else -> return
        }
        val arrayList = getValueArray(key)
        if (!arrayList.contains(data)) {
            arrayList.add(data)
            saveValueArray(key, arrayList)
        }
    }

    /**
     * Adds one to AGE and returns that age's record. AGE starts at -1, so the first call after a
     * restart that leaves AGE unchanged looks up "0". An age that initAge did not load throws in
     * getAgeData. The talent list returned is always empty.
     */
    fun ageNext(): HashMap<String, Any> {
        change(AGE, 1)
        val ageData = getAgeData(get(AGE).toString())

        return hashMapOf<String, Any>(
            "age" to ageData.age,
            "event" to ageData.events,
            "talent" to arrayListOf<LinkedTreeMap<String, Any>>()
        )
    }

    /**
     * A list value is applied one element at a time. For numeric stats the delta is parsed from
     * toString, so 2 and "2" add the same amount, and the new total then updates the bounds.
     */
    fun change(type: String, value: Any) {
        if(value is java.util.ArrayList<*>){
            value.forEach { change(type, it!!) }
            return
        }
        when (type) {
            AGE, CHR, INT, STR, LIF, MNY, SPR -> {
                mPropertyMap[type] =
                    (mPropertyMap[type]!! as Int) + value.toString().toInt()
                updateLowHigh(type, mPropertyMap[type]!! as Int)
            }
            EVT, TLT -> {
                val list = mPropertyMap[type]!!
                // A negative id removes that id's entry, and nothing is added.
                if (value is Int && value < 0 && list is java.util.ArrayList<*>){
                    val ids = list as java.util.ArrayList<Any>
                    val index = ids.indexOf((-value).toString())
                    if (index != -1)
                        ids.removeAt(index)
                    return
                }
                // Ids are kept as strings, so 5 and "5" count as one entry. achieve runs even when
                // the id was already in this run's list.
                if (list is ArrayList<*>) {
                    if (!list.contains(value.toString())) (list as ArrayList<Any>).add(value.toString())
                }
                achieve(type, value.toString())
            }
            // TMS is read through get and written back through set.
            TMS -> set(type, get(type).toSafeInt() + value.toString().toInt())
        }
    }

    /**
     * Each key goes through hookSpecial first, so an RDM entry adds its value to one randomly
     * chosen stat on each call.
     */
    fun effect(effects: LinkedTreeMap<Any, Any>) {
        effects.forEach {
            val type = hookSpecial(it.key.toString())
            val value = it.value
            change(type, value.toSafeInt())
        }
    }

    /**
     * Stats and EVT come back as clones. Lows, highs and counts are computed when read, and ACHV,
     * ATLT and AEVT come from MMKV. Keys that are not listed give 0.
     */
    operator fun get(type: String): Any {
        return when (type) {
            AGE, CHR, EVT, INT, STR, LIF, MNY, SPR -> clone(mPropertyMap[type]!!)
            // The current value is folded in, so a low that updateLowHigh has not yet updated still
            // reflects the present value.
            LAGE, LCHR, LSTR, LINT, LMNY, LSPR -> min(mPropertyMap[type]!!.toSafeInt(), get(fallback(type)).toSafeInt())
            HAGE, HCHR, HSTR, HINT, HMNY, HSPR -> max(mPropertyMap[type]!!.toSafeInt(), get(fallback(type)).toSafeInt())
            // Counts read the persisted lists through fallback, for example CEVT gives the size of
            // AEVT, so they cover every run that was saved.
            CEVT, CTLT, CACHV -> {
                val list = get(fallback(type))
                if (list is ArrayList<*>) list.size else 0
            }
            ACHV, ATLT, AEVT -> getValueArray(type)
            EXT -> getExtendTalentId()
            // With highs CHR 5, AGE 80, INT 5, STR 5, MNY 5 and SPR 5, the score is
            // (5+80+5+5+5+5)*2 + 80/2 = 210 + 40 = 250.
            SUM -> {
                val highAge = get(HAGE).toSafeInt()
                Math.floor(
                    (get(HCHR).toSafeInt() + highAge + get(HINT).toSafeInt() + get(HSTR).toSafeInt() + get(HMNY).toSafeInt() + get(HSPR).toSafeInt()) * 2 + highAge / 2.0
                ).toSafeInt()
            }
            else -> 0
        }
    }

    fun getAgeData(age: String): AgeBean {
        return mAgeMap[age]!!
    }

    /**
     * Math.random is in [0,1), so multiplying by the list size of 5 and flooring gives an index
     * from 0 to 4.
     */
    fun hookSpecial(type: String): String {
        var res = type
        if (type == RDM) {
            res = SPECIAL[RDM]!![Math.floor(Math.random() * SPECIAL[RDM]!!.size).toInt()]
        }
        return res
    }

    /**
     * For each age key, every entry in the list that LifeManager.getValueList returns for "event"
     * is split on '*' into doubles. An entry with a single part gets 1.0 appended, so "10002"
     * becomes [10002.0, 1.0] and "10001*0.5" becomes [10001.0, 0.5]. An existing key is
     * overwritten.
     */
    fun initAge(data: LinkedTreeMap<String, Any>) {
        Log.d(TAG, "initAge: start init")
        data.forEach {
            val list = arrayListOf<ArrayList<Double>>()
            LifeManager.getValueList("event", it.value).forEach {
                val arr = arrayListOf<Double>()
                arr.addAll(it.toString().split("*").map { s ->
                    s.toSafeDouble()
                })
                if (arr.size == 1)
                    arr.add(1.0)
                list.add(arr)
            }
            mAgeMap[it.key] = AgeBean(it.key.toSafeInt(), list)
        }
        Log.d(TAG, "initAge: end init!")
    }

    /**
     * initValue sets LIF to 1, so the run ends once changes bring it to 0 or below.
     */
    fun isEnd(): Boolean {
        return get(LIF).toSafeInt() < 1
    }

    /**
     * Resets only the in-memory run state. The lists stored in MMKV and the extra talent id are
     * left as they are.
     */
    private fun initValue() {
        mPropertyMap[AGE] = -1
        mPropertyMap[CHR] = 0
        mPropertyMap[INT] = 0
        mPropertyMap[STR] = 0
        mPropertyMap[MNY] = 0
        mPropertyMap[SPR] = 0
        mPropertyMap[LIF] = 1
        // TLT and EVT get fresh lists, so ids from the previous run are dropped.
        mPropertyMap[TLT] = arrayListOf<LinkedTreeMap<String, Any>>()
        mPropertyMap[EVT] = arrayListOf<LinkedTreeMap<String, Any>>()
        // The lows start at Int.MAX_VALUE and the highs at Int.MIN_VALUE, so the first
        // updateLowHigh call replaces both with the real value.
        mPropertyMap[LAGE] = Int.MAX_VALUE
        mPropertyMap[LCHR] = Int.MAX_VALUE
        mPropertyMap[LINT] = Int.MAX_VALUE
        mPropertyMap[LSTR] = Int.MAX_VALUE
        mPropertyMap[LSPR] = Int.MAX_VALUE
        mPropertyMap[LMNY] = Int.MAX_VALUE

        mPropertyMap[HAGE] = Int.MIN_VALUE
        mPropertyMap[HCHR] = Int.MIN_VALUE
        mPropertyMap[HINT] = Int.MIN_VALUE
        mPropertyMap[HSTR] = Int.MIN_VALUE
        mPropertyMap[HMNY] = Int.MIN_VALUE
        mPropertyMap[HSPR] = Int.MIN_VALUE
    }


    /**
     * Start values go through change, so they add onto the defaults (CHR 3 gives 0 + 3) and set
     * the first bounds. Keys that change does not handle are ignored, and a null value throws.
     */
    fun restart(data: Map<String, Any>) {
        Log.d(TAG, "restart: ${data}")
        // 初始化开局属性
        initValue()
        // 存储天赋，事件效果
        data.keys.forEach {
            val value = data[it]
            change(it, value!!)
        }
    }

    /**
     * Sets every low and high to the current value and drops the bounds recorded so far. get
     * returns plain Ints for these stats.
     */
    fun restartLastStep() {
        mPropertyMap[LAGE] = get(AGE)
        mPropertyMap[LCHR] = get(CHR)
        mPropertyMap[LINT] = get(INT)
        mPropertyMap[LSTR] = get(STR)
        mPropertyMap[LSPR] = get(SPR)
        mPropertyMap[LMNY] = get(MNY)

        mPropertyMap[HAGE] = get(AGE)
        mPropertyMap[HCHR] = get(CHR)
        mPropertyMap[HINT] = get(INT)
        mPropertyMap[HSTR] = get(STR)
        mPropertyMap[HSPR] = get(SPR)
        mPropertyMap[HMNY] = get(MNY)
    }

    /**
     * Numeric stats are overwritten rather than added to, and their bounds are still updated. EXT
     * is written to MMKV.
     */
    operator fun set(type: String, value: Any) {
        when (type) {
            AGE, CHR, INT, STR, LIF, MNY, SPR -> {
                mPropertyMap[type] = value.toSafeInt()
                updateLowHigh(type, mPropertyMap[type]!!.toSafeInt())
            }
            EXT -> saveExtendTalentId(value.toString())
            TMS -> {
                if (type.equals(TMS)) return
            }
            TLT -> {
                if (type.equals(TLT)) return
            }
            EVT -> {
                if (type.equals(EVT)) return
            }
            else -> return
        }
    }
}
