/*
 * Rates a stat by sorting it into tiers. A fixed table maps each stat key to a list of SummaryBean
 * tiers in ascending min order. summary scans one list from its top end down and returns the first
 * tier whose min the value reaches. It falls back to the tier whose min is 0.
 */
package com.calsalix.lib_restart

import android.util.Log

class SummaryManager {

    companion object {

        private const val TAG = "SummaryManager::"
        /**
         * Each list must stay sorted by ascending min and start with a min-0 tier, because summary
         * relies on both. Only INT, STR, AGE and SUM have extra or different bounds.
         */
        private val mSummaryData = hashMapOf(
            "CHR" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(1, "折磨", 0),
                SummaryBean(2, "不佳", 0),
                SummaryBean(4, "普通", 0),
                SummaryBean(7, "优秀", 1),
                SummaryBean(9, "罕见", 2),
                SummaryBean(11, "逆天", 3)
            ),
            "MNY" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(1, "折磨", 0),
                SummaryBean(2, "不佳", 0),
                SummaryBean(4, "普通", 0),
                SummaryBean(7, "优秀", 1),
                SummaryBean(9, "罕见", 2),
                SummaryBean(11, "逆天", 3)
            ),
            "SPR" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(1, "折磨", 0),
                SummaryBean(2, "不佳", 0),
                SummaryBean(4, "普通", 0),
                SummaryBean(7, "优秀", 1),
                SummaryBean(9, "罕见", 2),
                SummaryBean(11, "逆天", 3)
            ),
            "INT" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(1, "折磨", 0),
                SummaryBean(2, "不佳", 0),
                SummaryBean(4, "普通", 0),
                SummaryBean(7, "优秀", 1),
                SummaryBean(9, "罕见", 2),
                SummaryBean(11, "逆天", 3),
                SummaryBean(21, "识海", 3),
                SummaryBean(131, "元神", 3),
                SummaryBean(501, "仙魂", 3)
            ),
            "STR" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(1, "折磨", 0),
                SummaryBean(2, "不佳", 0),
                SummaryBean(4, "普通", 0),
                SummaryBean(7, "优秀", 1),
                SummaryBean(9, "罕见", 2),
                SummaryBean(11, "逆天", 3),
                SummaryBean(21, "凝气", 3),
                SummaryBean(101, "筑基", 3),
                SummaryBean(401, "金丹", 3),
                SummaryBean(1001, "元婴", 3),
                SummaryBean(2001, "仙体", 3)
            ),
            "AGE" to arrayListOf<SummaryBean>(
                SummaryBean(0, "胎死腹中", 0),
                SummaryBean(1, "早夭", 0),
                SummaryBean(10, "少年", 0),
                SummaryBean(18, "盛年", 0),
                SummaryBean(40, "中年", 0),
                SummaryBean(60, "花甲", 1),
                SummaryBean(70, "古稀", 1),
                SummaryBean(80, "杖朝", 2),
                SummaryBean(90, "南山", 2),
                SummaryBean(95, "不老", 3),
                SummaryBean(100, "修仙", 3),
                SummaryBean(500, "仙寿", 3)
            ),
            "SUM" to arrayListOf<SummaryBean>(
                SummaryBean(0, "地狱", 0),
                SummaryBean(41, "折磨", 0),
                SummaryBean(50, "不佳", 0),
                SummaryBean(60, "普通", 0),
                SummaryBean(80, "优秀", 1),
                SummaryBean(100, "罕见", 2),
                SummaryBean(110, "逆天", 3),
                SummaryBean(120, "传说", 3)
            ),
        )

        // Walks the tiers from the highest down and returns the first one the value reaches
        fun summary(type: String, value: Int): SummaryBean? {
            // Any type other than CHR, MNY, SPR, INT, STR, AGE or SUM makes the !! throw a
            // NullPointerException.
            val length = mSummaryData[type]!!.size
            Log.d(TAG, "type: $type, value: $value")
            var result: SummaryBean? = null
            // Trace: summary("CHR", 8) checks min 11, then 9, then 7 and returns the tier with min
            // 7 and grade 1. summary("SUM", 45) stops at min 41.
            for (index in length - 1 downTo 0) {
                result = mSummaryData[type]!![index]
                // The min == 0 check ends the scan at the bottom tier, so a negative value such as
                // -3 still gets the first tier instead of null.
                if ((result.min == 0) || (value >= result.min)) {
                    break
                }
            }
            // The table's own instance is returned, so setting desc on the result changes that
            // tier for every later caller. The result is null only if a list were empty.
            return result
        }

    }

}
