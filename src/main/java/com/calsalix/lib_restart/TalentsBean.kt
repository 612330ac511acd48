/*
 * Holds one talent's fields, with effect as a Gson LinkedTreeMap. getContent joins the name and
 * desc in full-width parentheses.
 */
package com.calsalix.lib_restart

import com.google.gson.internal.LinkedTreeMap

class TalentsBean(
    val id: Int,
    val grade: Int,
    val name: String,
    val desc: String,
    val condition:String,
    val effect:LinkedTreeMap<Any,Any>,
    val maxTriggers: Int,
    val status: Int
) {

    fun getContent():String{
        return name + '（' + desc + '）'
    }

}
