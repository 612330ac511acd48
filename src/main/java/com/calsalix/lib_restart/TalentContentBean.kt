/*
 * Immutable value pairing a type and a name with an integer grade and a description.
 */
package com.calsalix.lib_restart

data class TalentContentBean(val type:String, val name:String, val grade:Int, val desc:String)
