/*
 * A WebView that, like the scrollable map, stops its parent from intercepting touches between
 * finger down and finger up. This lets the page scroll inside an outer scroll container. Each
 * event is forwarded to the WebView and reported as consumed.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollableWebView extends WebView {
    
    public ScrollableWebView(Context context) {
        super(context);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

        // The result of super is discarded; returning true keeps the rest of the gesture on this
        // view.
        super.dispatchTouchEvent(ev);
        return true;
    }

}
