/*
 * Turns a count or percentage of a given type into bonus rates, grade tiers and a description
 * line, and sets a view background for a grade. getRate returns a one-entry map from a grade key
 * to a multiplier. The key is 2 for TIMES and 3 for ACHIEVEMENT, and the multiplier runs from 1 to
 * 6. getTotalAchievementDesc reads that single entry and turns it into colour and multiplier
 * words. getGrade buckets a value into tiers 0 to 3, with thresholds that differ by type.
 * updateItemBg maps such a tier to one of four drawables.
 */
package com.calsalix.lib_restart

import android.view.View
import androidx.core.content.res.ResourcesCompat

object AdditionManager {

    const val TYPE_TIMES = "TIMES"
    const val TYPE_TALENT_RATE = "talent"
    const val TYPE_EVENT_RATE = "event"
    const val TYPE_ACHIEVEMENT = "achievement"

    /**
     * Thresholds are tested from highest down and the first match wins: TIMES with 55 fails 100
     * and 70 and gives {2 to 4}. Any other type, talent and event included, gives an empty map.
     */
    fun getRate(type: String, value: Int): HashMap<Int, Int> {
        return when (type) {
            TYPE_TIMES -> {
                when {
                    value >= 100 -> hashMapOf(2 to 6)
                    value >= 70 -> hashMapOf(2 to 5)
                    value >= 50 -> hashMapOf(2 to 4)
                    value >= 30 -> hashMapOf(2 to 3)
                    value >= 10 -> hashMapOf(2 to 2)
                    else -> hashMapOf(2 to 1)
                }
            }

            TYPE_ACHIEVEMENT -> {
                when {
                    value >= 100 -> hashMapOf(3 to 6)
                    value >= 70 -> hashMapOf(3 to 5)
                    value >= 50 -> hashMapOf(3 to 4)
                    value >= 30 -> hashMapOf(3 to 3)
                    value >= 10 -> hashMapOf(3 to 2)
                    else -> hashMapOf(3 to 1)
                }
            }

            else -> hashMapOf()
        }
    }

    /**
     * @param value 数量
     * @return 档次
     */
    fun getGrade(type: String, value: Int): Int {
        // TALENT_RATE with 65 fails 90 and passes 60, giving 2, while EVENT_RATE with 65 already
        // gives 3. Values below the lowest threshold, negatives included, give 0.
        return when (type) {
            TYPE_ACHIEVEMENT -> {
                when {
                    value >= 100 -> 3
                    value >= 50 -> 2
                    value >= 10 -> 1
                    else -> 0
                }
            }

            TYPE_TIMES -> {
                when {
                    value >= 100 -> 3
                    value >= 50 -> 2
                    value >= 10 -> 1
                    else -> 0
                }
            }

            TYPE_EVENT_RATE -> {
                when {
                    value >= 60 -> 3
                    value >= 40 -> 2
                    value >= 20 -> 1
                    else -> 0
                }
            }

            TYPE_TALENT_RATE -> {
                when {
                    value >= 90 -> 3
                    value >= 60 -> 2
                    value >= 30 -> 1
                    else -> 0
                }
            }

            else -> 0
        }
    }

    fun getTotalAchievementDesc(type: String, value: Int): String {
        val rate = getRate(type, value)
        // type must be TIMES or ACHIEVEMENT, because any other type yields an empty map and
        // indexing element 0 of it throws IndexOutOfBoundsException.
        val color = when (rate.keys.toList()[0]) {
            0 -> {
                "白色"
            }

            1 -> {
                "蓝色"
            }

            2 -> {
                "紫色"
            }

            3 -> {
                "橙色"
            }

            else -> {
                ""
            }
        }
        // The multiplier 1 to 6 becomes words: ACHIEVEMENT with 30 gives {3 to 3}, so the key
        // becomes 橙色 and the multiplier becomes 三倍.
        val mul = when (rate.values.toList()[0]) {
            1 -> {
                "不变"
            }

            2 -> {
                "翻倍"
            }

            3 -> {
                "三倍"
            }

            4 -> {
                "四倍"
            }

            5 -> {
                "五倍"
            }

            6 -> {
                "六倍"
            }

            else -> {
                ""
            }
        }

        // With those words the result reads "抽到橙色概率三倍"; an unmatched key or multiplier leaves an
        // empty piece in the sentence.
        return "抽到${color}概率${mul}"
    }

    /**
     * Grades outside 0 to 3 leave the current background untouched. Each drawable is loaded with a
     * null theme.
     */
    fun updateItemBg(view: View, grade: Int = 0) {
        when (grade) {
            0 -> view.background = ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.shape_achievement_grade0,
                null
            )

            1 -> view.background = ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.shape_achievement_grade1,
                null
            )

            2 -> view.background = ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.shape_achievement_grade2,
                null
            )

            3 -> view.background = ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.shape_achievement_grade3,
                null
            )

            else -> {}
        }
    }

}
