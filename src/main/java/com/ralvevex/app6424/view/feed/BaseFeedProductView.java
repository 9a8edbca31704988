/*
 * Base feed item for a product post. It inflates a subclass layout, shows the product name, price
 * and first image, and sends photo and buy taps to the product details screen. init() runs from
 * every constructor, fills the shared BaseFeedView fields and registers this view as the click
 * listener of both the photo and the buy button. Subclasses choose the layout, the photo
 * placeholder and the buy button styling.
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
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.settings.Currency;
import com.ralvevex.app6424.recycler.util.ProductPriceHelperKt;
import com.ralvevex.app6424.util.Utils;

public abstract class BaseFeedProductView extends BaseFeedView implements View.OnClickListener {

    private ImageView mPhotoView;
    private TextView mProductName;
    private TextView mProductPrice;
    private TextView mBuyProductButton;

    public BaseFeedProductView(Context context) {
        super(context);
        init();
    }

    public BaseFeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    @CallSuper
    public void init() {
        super.init();
        View view = inflate(getContext(), layoutId(), this);
        mMediaContainer = view.findViewById(R.id.media_container);
        mUserInfoView = (BaseFeedUserInfoView) view.findViewById(R.id.user_info);
        mSocialOptionsView = (BaseFeedSocialOptionsView) view.findViewById(R.id.social_options);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mProductName = (TextView) view.findViewById(R.id.product_name);
        mProductPrice = (TextView) view.findViewById(R.id.product_price);
        mBuyProductButton = (TextView) view.findViewById(R.id.product_buy);

        mBuyProductButton.setOnClickListener(this);
        mPhotoView.setOnClickListener(this);
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    @CallSuper
    public void bindModel(FeedModel feed, SparseBooleanArray likedFeedsIds, int positionIndex) {
        super.bindModel(feed, likedFeedsIds, positionIndex);

        initBuyButton(mBuyProductButton);

        // The first argument hides prices when the settings say so or when no valid currency is
        // found. For example, a null currency hides prices even if the settings allow them.
        Currency currency = ProductPriceHelperKt.getValidCurrency(mMenuController);
        ProductPriceHelperKt.showListProductPrices(mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null, feed.getProductModel(), currency, null, mProductPrice, null);

        mProductName.setText(feed.getProductModel().getName());

        // Defaults to empty, so a product with no files gets the placeholder, fitted rather than
        // cropped; otherwise only the first file's image is used.
        String imageName = "";
        if (!Utils.isEmpty(feed.getProductModel().getFiles())) {
            imageName = feed.getProductModel().getFiles().get(0).getImageName();
        }
        boolean isImageExist = !Utils.isEmpty(imageName);
        mPhotoView.setScaleType(isImageExist ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, getPlaceholderId(), mPhotoView);
    }

    @Override
    public void onClick(View view) {
        // The photo and the buy button share one path, opening details for the product id read
        // from the base class's mFeedModel.
        switch (view.getId()) {
            case R.id.photo:
            case R.id.product_buy:
                mMenuController.getNavigationController().goProductDetails(mFeedModel.getProductModel().getId());
                break;
        }
    }

    @DrawableRes
    protected abstract int getPlaceholderId();

    protected abstract void initBuyButton(TextView buyProductButton);

    /**
     * Callers asking this view for its root view get null.
     */
    @Override
    public View getRootView() {
        return null;
    }
}
