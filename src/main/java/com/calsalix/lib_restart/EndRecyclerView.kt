/*
 * A RecyclerView that reports every finger lift to the listener set through setListener, then
 * passes the event on to normal dispatch. The listener fires whether or not a child or a scroll
 * consumes the gesture, and it receives this view. With no listener set, nothing extra happens.
 */
package com.calsalix.lib_restart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EndRecyclerView : RecyclerView {
    private var mClickListener : View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_UP ->{
                mClickListener?.onClick(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setListener(listener: View.OnClickListener) {
        mClickListener = listener
    }
}
