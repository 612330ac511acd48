/*
 * Value for one age: its mixed-type content list and an isEnd flag.
 */
package com.calsalix.lib_restart

data class YearContentBean(val age:Int, val content:ArrayList<Any>, val isEnd:Boolean)
