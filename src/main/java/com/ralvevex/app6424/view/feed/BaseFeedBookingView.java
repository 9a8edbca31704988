/*
 * Base feed item for a booking post. It inflates a subclass-chosen layout, binds the booking's
 * photo, duration, price and description, and routes taps to navigation. init() runs from every
 * constructor and fills both this class's views and the media container, user info and social
 * option fields held by BaseFeedView. bindModel() must run before any click, because the photo
 * handler reads the stored feed.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.DurationUtils;
import com.ralvevex.app6424.util.PriceUtils;

import java.util.ArrayList;

public abstract class BaseFeedBookingView extends BaseFeedView implements View.OnClickListener {

    private ImageView mPhotoView;
    private TextView mServiceDurationMoneyView;
    private TextView mServiceTitleView;
    private TextView mBookNowView;
    private FeedModel mFeed;

    public BaseFeedBookingView(Context context) {
        super(context);
        init();
    }

    public BaseFeedBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    @CallSuper
    protected void init() {
        super.init();
        // layoutId() is called on the constructor path, before subclass field initializers run, so
        // it must not depend on instance fields. Passing this as the root attaches the layout and
        // returns this view.
        View view = inflate(getContext(), layoutId(), this);
        mMediaContainer = view.findViewById(R.id.media_container);
        mUserInfoView = (BaseFeedUserInfoView) view.findViewById(R.id.user_info);
        mSocialOptionsView = (BaseFeedSocialOptionsView) view.findViewById(R.id.social_options);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mServiceDurationMoneyView = (TextView) view.findViewById(R.id.duration_money);
        mServiceTitleView = (TextView) view.findViewById(R.id.service_title);
        mBookNowView = (TextView) view.findViewById(R.id.book_now);

        mPhotoView.setOnClickListener(this);
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    @CallSuper
    public void bindModel(final FeedModel feed, SparseBooleanArray likedFeeds, int positionIndex) {
        super.bindModel(feed, likedFeeds, positionIndex);
        initBookNowButton(mBookNowView);
        // Kept so the photo click handler can read the image name of the most recently bound feed.
        mFeed = feed;

        mMenuController.getImageDownloader().downloadArtyGeekImage(
                feed.getBooking().getImageName(), R.drawable.image_placeholder, mPhotoView);

        String bookingServiceDuration = DurationUtils.INSTANCE.getBookingServiceDuration(getContext(), feed.getBooking().getDuration());
        String servicePrice = "";
        if (!feed.getBooking().getPrices().isEmpty()) {
            servicePrice = PriceUtils.INSTANCE.getBookingServiceFormattedPrice(mMenuController.getCurrency(),
                    feed.getBooking().getPrices());
        }
        String durationPriceFormat;
        // For example, a duration of "1 h" with a price of "$20" gives "1 h/$20". An empty price
        // list, or a formatter result that is empty, shows only "1 h" with no slash.
        if (!servicePrice.isEmpty()) {
            durationPriceFormat = bookingServiceDuration + "/" + servicePrice;
        } else {
            durationPriceFormat = bookingServiceDuration;
        }
        mServiceDurationMoneyView.setText(durationPriceFormat);
        mServiceTitleView.setText(feed.getBooking().getDescription());

        // Each bind installs a new listener capturing that bind's feed. The calendar receives the
        // appointment id and an empty list.
        mBookNowView.setOnClickListener(view -> mMenuController.getNavigationController().goBookingCalendar(
                feed.getBooking().getAppointmentId(), new ArrayList<>()));
    }

    protected abstract void initBookNowButton(TextView button);

    @Override
    public void onClick(View view) {
        // Only the photo is registered with this listener in init(); any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeed.getBooking().getImageName());
                break;
        }
    }
}
