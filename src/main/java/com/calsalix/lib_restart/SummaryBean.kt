/*
 * One tier of a summary table: lower bound, label, grade, optional text.
 */
package com.calsalix.lib_restart

data class SummaryBean(
    val min:Int,
    val judge:String,
    val grade:Int, //0未评价,1不错,2强大,3逆天
    var desc:String? = null
)
