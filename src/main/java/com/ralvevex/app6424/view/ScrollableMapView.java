/*
 * A MapView that keeps an enclosing scrolling parent from stealing its gestures. On a finger down
 * it asks the parent not to intercept touches, and on a finger up it allows interception again. It
 * then always passes the event to the map and claims it.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class ScrollableMapView extends MapView {
    
    public ScrollableMapView(Context context) {
        super(context);
    }

    public ScrollableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The return value of super is ignored, and true is returned, so this view keeps receiving
        // every event of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
