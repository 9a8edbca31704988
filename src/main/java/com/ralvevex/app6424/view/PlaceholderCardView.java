/*
 * A CardView that inflates an image placeholder into itself and lets callers hide it once content
 * is ready.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvevex.app6424.R;

public class PlaceholderCardView extends CardView {

    private ImageView mPlaceHolder;

    public PlaceholderCardView(Context context) {
        super(context);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.content_image_placeholder, this);
        mPlaceHolder = findViewById(R.id.card_view_placeholder);
    }

    /**
     * Sets the placeholder to GONE; this class offers no way to show it again, so a card that has
     * hidden it stays without it.
     */
    public void hidePlaceholder() {
        mPlaceHolder.setVisibility(GONE);
    }

}
