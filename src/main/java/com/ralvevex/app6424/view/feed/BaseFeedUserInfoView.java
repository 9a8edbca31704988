/*
 * The header row of a feed item: avatar, user name, creation date, a pin marker and a three-dots
 * menu. The subclass supplies the layout, the menu resource, per-item menu visibility, and whether
 * the three-dots button shows at all. setMenuController and then bindModel must run before any
 * tap, since the click and menu handlers read both fields. Menu choices post edit or delete events
 * with the bound model, or navigate to the report screen by the feed's id.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app6424.model.eventbus.feed.FeedEditEvent;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.PopupMenuHelper;
import com.ralvevex.app6424.util.TimeUtilsKt;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.extension.model.feed.FeedModelXKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFeedUserInfoView extends RelativeLayout implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    private ImageView mThreeDotsMenuView;
    private ImageView mPinView;
    private ImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;

    private MenuController mMenuController;
    private FeedModel mFeedModel;

    public BaseFeedUserInfoView(Context context) {
        super(context);
        init();
    }

    public BaseFeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @LayoutRes
    protected abstract int layoutId();

    @MenuRes
    protected abstract int menuResource();

    /**
     * This is asked on every bind, after mFeedModel is assigned, so an implementation can base it
     * on isMyFeed().
     */
    protected abstract boolean isThreeDotsVisible();

    /**
     * The list is passed unchanged, together with menuResource(), to PopupMenuHelper each time the
     * three-dots button is tapped.
     */
    protected abstract List<Pair<Integer, Boolean>> menuItemsVisibility();

    private void init() {
        View v = inflate(getContext(), layoutId(), this);

        mThreeDotsMenuView = v.findViewById(R.id.three_dots_menu);
        mPinView = v.findViewById(R.id.pin);
        mUserLogoView = v.findViewById(R.id.user_logo);
        mUserNameView = v.findViewById(R.id.user_name);
        mDateView = v.findViewById(R.id.date);

        mUserNameView.setOnClickListener(this);
        mUserLogoView.setOnClickListener(this);
        mThreeDotsMenuView.setOnClickListener(this);
    }

    public BaseFeedUserInfoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * mFeedModel is stored first so isThreeDotsVisible and later clicks see the current model. An
     * empty user image name gives a local placeholder; otherwise the image downloader is used, so
     * a menu controller must already be set. The pin shows only when isFixed() is true.
     */
    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;
        if (Utils.isEmpty(FeedModelXKt.userImageName(feedModel))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(
                    FeedModelXKt.userImageName(feedModel), R.drawable.image_placeholder, mUserLogoView);
        }

        mUserNameView.setText(FeedModelXKt.userName(feedModel));
        mDateView.setText(TimeUtilsKt.getFullSpaceDateTime(feedModel.getCreatedOn()));
        int visibility = feedModel.isFixed() ? VISIBLE : GONE;
        mPinView.setVisibility(visibility);
        mThreeDotsMenuView.setVisibility(isThreeDotsVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.three_dots_menu:
                PopupMenuHelper.INSTANCE.show(menuResource(),
                        mThreeDotsMenuView, this, menuItemsVisibility());
                break;

            // The avatar and the name share one handler. Navigation to the profile happens only
            // when isClient is true for the bound model; otherwise the tap does nothing.
            case R.id.user_logo:
            case R.id.user_name:
                if (FeedModelXKt.isClient(mFeedModel)) {
                    mMenuController.getNavigationController()
                            .goProfileWithTransition(FeedModelXKt.userId(mFeedModel), mUserLogoView);
                }
                break;
        }
    }

    /**
     * Returns false when no user is logged in, because the id is null. Otherwise it compares the
     * feed author's id with the logged-in id; for example, ids 7 and 7 give true.
     */
    protected boolean isMyFeed() {
        Integer loggedUserId = mMenuController.getLoggedUserId();
        return (loggedUserId != null) && Utils.equalsObjects(FeedModelXKt.userId(mFeedModel), loggedUserId);
    }

    /**
     * Edit and delete are handed off as EventBus events carrying the whole model, while report
     * navigates with the id alone. false is returned for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                EventBus.getDefault().post(new FeedEditEvent(mFeedModel));
                break;

            case R.id.menu_item_delete:
                EventBus.getDefault().post(new FeedDeleteEvent(mFeedModel));
                break;

            case R.id.menu_item_report:
                mMenuController.getNavigationController().goFeedReport(mFeedModel.getId());
                break;
        }
        return false;
    }
}
