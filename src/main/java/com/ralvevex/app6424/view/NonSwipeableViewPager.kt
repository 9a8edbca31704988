/*
 * A ViewPager whose touch handlers always return false, so swipes are never intercepted or
 * consumed and pages change only programmatically.
 */
package com.ralvevex.app6424.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NonSwipeableViewPager
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(motionEvent: MotionEvent) = false
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return false
    }
}
