/*
 * Substance-styled user-info header for a feed item. It supplies its layout and menu resource and
 * always shows the three-dots button. It sets which menu entries are visible based on isMyFeed().
 */
package com.ralvevex.app6424.view.feed.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.feed.BaseFeedUserInfoView;

import java.util.ArrayList;
import java.util.List;

public class SubstanceFeedUserInfoView extends BaseFeedUserInfoView {

    public SubstanceFeedUserInfoView(Context context) {
        super(context);
    }

    public SubstanceFeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceFeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.feed_user_info_substance_layout;
    }

    @Override
    protected boolean isThreeDotsVisible() {
        return true;
    }

    @Override
    protected int menuResource() {
        return R.menu.menu_item_feed_substance;
    }

    /**
     * Report is visible only when isMyFeed() is false, edit and delete only when it is true. For
     * example, false gives report shown and edit and delete hidden. The flag is read once into a
     * final local so the anonymous list subclass can capture it.
     */
    @Override
    protected List<Pair<Integer, Boolean>> menuItemsVisibility() {
        final boolean myFeed = isMyFeed();
        return new ArrayList<Pair<Integer, Boolean>>() {{
            add(new Pair<>(R.id.menu_item_report, !myFeed));
            add(new Pair<>(R.id.menu_item_edit, myFeed));
            add(new Pair<>(R.id.menu_item_delete, myFeed));
        }};
    }
}
