/*
 * Immutable value holding a type, a description and a postEvent that may be null.
 */
package com.calsalix.lib_restart

data class EventContentBean(val type:String, val desc:String, val postEvent:String?)
