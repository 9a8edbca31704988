/*
 * Blueberry variant of the feed user-info header: it names its layout and menu resource and ties
 * both the three-dots control and the report menu item to isMyFeed. Both are shown only when
 * isMyFeed returns false.
 */
package com.ralvevex.app6424.view.feed.blueberry;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedUserInfoView;

import java.util.ArrayList;
import java.util.List;

public class BlueberryFeedUserInfoView extends BaseFeedUserInfoView {

    public BlueberryFeedUserInfoView(Context context) {
        super(context);
    }

    public BlueberryFeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryFeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opposite of isMyFeed, and the same condition as the report item below, so the menu button
     * never appears without its only listed item.
     */
    @Override
    protected boolean isThreeDotsVisible() {
        return !isMyFeed();
    }

    /**
     * Returns one pair of menu item id and visibility, built fresh on each call as an anonymous
     * ArrayList subclass filled in an instance initializer. That subclass keeps a reference to
     * this view.
     */
    @Override
    protected List<Pair<Integer, Boolean>> menuItemsVisibility() {
        return new ArrayList<Pair<Integer, Boolean>>() {{
            add(new Pair(R.id.menu_item_report, !isMyFeed()));
        }};
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_user_info_blueberry_layout;
    }

    @Override
    protected int menuResource() {
        return R.menu.menu_item_feed_blueberry;
    }
}
