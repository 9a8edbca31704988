/*
 * Blueberry variant of the event feed item: it names its layout and placeholder drawable, styles
 * the details button in the brand color, and shows time and place in two text views of its own.
 * onViewInflated caches those views from the inflated root, and initTimeAndPlace writes to them,
 * so the cache must be filled before time or place is set.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedEventView;

public class BlueberryFeedEventView extends BaseFeedEventView {
    /**
     * Null until onViewInflated finds it by the id time in the blueberry event layout.
     */
    private TextView mTimeView;
    /**
     * Null until onViewInflated finds it by the id place.
     */
    private TextView mPlaceView;

    public BlueberryFeedEventView(Context context) {
        super(context);
    }

    public BlueberryFeedEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_event_blueberry_layout;
    }

    @Override
    protected void initDetailsButton(TextView detailsButton) {
        int brandColor = mMenuController.getBrandColor();
        detailsButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(detailsButton.getResources(), brandColor));
        detailsButton.setTextColor(ButtonStyleFactoryKt.borderedButtonTextColor(brandColor));
    }

    @Override
    protected void onViewInflated(View rootView) {
        mTimeView = rootView.findViewById(R.id.time);
        mPlaceView = rootView.findViewById(R.id.place);
    }

    /**
     * Called before onViewInflated, the cached fields are still null and this throws a
     * NullPointerException.
     */
    @Override
    protected void initTimeAndPlace(String time, String place) {
        mTimeView.setText(time);
        mPlaceView.setText(place);
    }

    /**
     * Same placeholder drawable as the blueberry product view.
     */
    @Override
    protected int getPlaceholderId() {
        return R.drawable.ic_blueberry_placeholder;
    }
}
