/*
 * Base feed item for an event post. It inflates a subclass layout, shows the event's description,
 * photo, start date and address, and wires the details, location and photo taps. init() runs from
 * every constructor, fills the views shared with BaseFeedView, then calls onViewInflated so
 * subclasses can look up their own views. Button styling, date and place display, and the photo
 * placeholder are left to the abstract hooks.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.maps.MapActivity;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.TimeUtilsKt;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.extension.model.feed.FeedModelXKt;

public abstract class BaseFeedEventView extends BaseFeedView {

    private ImageView mPhotoView;
    private TextView mEventTitle;
    private TextView mDetailsButton;
    private View mLocation;

    private FeedModel mFeed;

    public BaseFeedEventView(Context context) {
        super(context);
        init();
    }

    public BaseFeedEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    @CallSuper
    protected void init() {
        super.init();
        View view = inflate(getContext(), layoutId(), this);
        mMediaContainer = view.findViewById(R.id.media_container);
        mUserInfoView = (BaseFeedUserInfoView) view.findViewById(R.id.user_info);
        mSocialOptionsView = (BaseFeedSocialOptionsView) view.findViewById(R.id.social_options);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mEventTitle = (TextView) view.findViewById(R.id.event_title);
        mDetailsButton = (TextView) view.findViewById(R.id.details_button);
        mLocation = view.findViewById(R.id.location);

        // Called last, once the base fields are set. It runs during construction, before subclass
        // field initializers.
        onViewInflated(view);
    }

    @LayoutRes
    protected abstract int layoutId();

    protected abstract void onViewInflated(View inflatedView);

    @Override
    @CallSuper
    public void bindModel(final FeedModel feed, SparseBooleanArray likedFeedsIds, int positionIndex) {
        super.bindModel(feed, likedFeedsIds, positionIndex);
        initDetailsButton(mDetailsButton);

        mFeed = feed;
        mEventTitle.setText(feed.getEventModel().getDescription());
        // Receives the start date as formatted by getDefaultDate, together with the location's
        // address string.
        initTimeAndPlace(TimeUtilsKt.getDefaultDate(feed.getEventModel().getStartDate()),
                feed.getEventModel().getLocation().getAddress());

        boolean isImageExist = !Utils.isEmpty(feed.getEventModel().getImage());
        // A real image is cropped to fill the frame; when there is none, the placeholder is fitted
        // whole instead.
        mPhotoView.setScaleType(isImageExist ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        mMenuController.getImageDownloader().downloadArtyGeekImage(feed.getEventModel().getImage(), getPlaceholderId(), mPhotoView);

        mDetailsButton.setOnClickListener(view -> mMenuController.getNavigationController()
                .goEventDetails(feed.getEventModel().getId()));
        mLocation.setOnClickListener(view -> MapActivity.start(getContext(), feed.getEventModel().getLocation(), MapActivity.SHOW_LOCATION_MODE));
        // Reads mFeed at click time, so the latest bound feed is used, and does nothing when that
        // feed has no first file name. The full-screen image comes from the feed's first file, not
        // from the event image loaded above.
        mPhotoView.setOnClickListener(view -> {
            if (!Utils.isEmpty(FeedModelXKt.firstFileName(mFeed))) {
                mMenuController.getNavigationController()
                        .goImageFullScreen(mPhotoView, FeedModelXKt.firstFileName(mFeed));
            }
        });
    }

    @DrawableRes
    protected abstract int getPlaceholderId();

    protected abstract void initDetailsButton(TextView detailsButton);

    protected abstract void initTimeAndPlace(String date, String location);
}
