/*
 * Holds one event's id, its text and several string fields, along with a Gson LinkedTreeMap of
 * effects and an untyped branch list.
 */
package com.calsalix.lib_restart

import com.google.gson.internal.LinkedTreeMap

class EventBean(val id:Int,
                val event:String,
                val include:String,
                val exclude:String,
                val postEvent:String,
                val noRandom:String,
                val effect: LinkedTreeMap<String,Any>,
                val branch: List<Any>
)
