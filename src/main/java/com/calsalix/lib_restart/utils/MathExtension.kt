/*
 * Null-tolerant string and number conversions that fall back to defaults, plus floor-rounded
 * two-decimal float formatting.
 */
package com.calsalix.lib_restart.utils

import java.math.RoundingMode
import java.text.DecimalFormat

fun Float?.convertTwoDigits(): String {
    if (this == null) return ""
    // FLOOR with optional digits: 3.456f gives "3.45", 2.0f gives "2", -1.234f gives "-1.24".
    val df = DecimalFormat("0.##")
    df.roundingMode = RoundingMode.FLOOR
    return df.format(this)
}

fun String?.getSafe(default: String = ""): String {
    return if (this.isNullOrEmpty()) default else this
}

fun String?.toIntSafe(default: Int = 0): Int {
    // Text like "12a", or a number beyond Int range, falls back to default.
    return if (this.isNullOrEmpty()) default else {
        try {
            this.toInt()
        } catch (e: Exception) {
            default
        }
    }
}

fun String?.toLongSafe(default: Long = 0L): Long {
    return if (this.isNullOrEmpty()) default else {
        try {
            this.toLong()
        } catch (ignore: Exception) {
            default
        }
    }
}

/**
 * Parsing through Double truncates, so "3.9" gives 3; non-numeric text still throws
 * NumberFormatException.
 */
fun Any.toSafeInt(): Int {
    if (this.toString().isEmpty()) return 0
    return this.toString().toDouble().toInt()
}

fun Any.toSafeDouble(): Double {
    return this.toString().toDouble()
}

fun Int?.getSafe(default: Int = 0): Int {
    return this ?: default
}
