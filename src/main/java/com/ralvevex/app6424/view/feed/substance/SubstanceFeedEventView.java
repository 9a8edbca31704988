/*
 * Substance-styled feed event view. It picks its own layout and placeholder drawable and styles
 * the details button with the brand gradient. It also writes the date-time and place into one
 * combined text view, which it looks up after inflation.
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.feed.BaseFeedEventView;

public class SubstanceFeedEventView extends BaseFeedEventView {

    /**
     * Stays null until onViewInflated assigns it, so initTimeAndPlace depends on inflation having
     * happened first.
     */
    private TextView mTimePlaceView;

    public SubstanceFeedEventView(Context context) {
        super(context);
    }

    public SubstanceFeedEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_event_substance_layout;
    }

    @Override
    protected void onViewInflated(View view) {
        mTimePlaceView = view.findViewById(R.id.event_time_place);
    }

    @Override
    protected void initDetailsButton(TextView mDetailsBtn) {
        mDetailsBtn.setBackground(ButtonStyleFactoryKt.substanceButtonBg(mDetailsBtn.getResources(), mMenuController.getBrandGradient()));
    }

    /**
     * Joins both parts with a comma and a space: "Fri 18:00" and "Main Hall" give "Fri 18:00, Main
     * Hall". By Java string concatenation, a null part shows as the text "null".
     */
    @Override
    protected void initTimeAndPlace(String dateTime, String eventPlace) {
        mTimePlaceView.setText(dateTime + ", " + eventPlace);
    }

    @Override
    protected int getPlaceholderId() {
        return R.drawable.ic_substance_placeholder;
    }
}
