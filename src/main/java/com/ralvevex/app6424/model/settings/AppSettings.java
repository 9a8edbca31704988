/*
 * Feature switches and commerce settings that Gson reads from the "settings" object of the app
 * config: shop, booking, feed posting, feedback, payment and delivery options, share data and
 * booking time limits. Absent keys leave each flag false, each time 0, and the share config, share
 * URL and payment provider list null. Only a few fields have setters, so the rest change only
 * through deserialization.
 */
package com.ralvevex.app6424.model.settings;

import com.ralvevex.app6424.model.shop.purchase.PaymentProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSettings {

    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;

    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;

    /**
     * The SerializedName fixes the JSON key, so renaming the Java field does not affect parsing.
     */
    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;

    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;

    @SerializedName("hasBookingFeedback")
    private boolean mHasBookingFeedback;

    @SerializedName("hasPurchaseFeedback")
    private boolean mHasPurchaseFeedback;

    @SerializedName("share")
    private ShareConfig mShare;

    /**
     * Package-private, unlike the other fields, so code in the same package can read or write it
     * without the accessors.
     */
    @SerializedName("shareUrl")
    String mSharedUrl;

    @SerializedName("isAlbumsOnlyShown")
    private boolean mIsAlbumsOnlyShown;

    @SerializedName("hideCommentsAndLikes")
    private boolean mHideCommentsAndLikes;

    @SerializedName("isDeliveryPaymentAvailable")
    private boolean mIsDeliveryPaymentAvailable;

    @SerializedName("isPickFromStoreAvailable")
    private boolean mIsPickFromStoreAvailable;

    @SerializedName("isCreditCardPaymentAvailable")
    private boolean mIsCreditCardPaymentAvailable;

    @SerializedName("isCashPaymentAvailable")
    private boolean mIsCashPaymentAvailable;

    /**
     * Gson builds each entry from the "availablePaymentProviders" list using the PaymentProvider
     * type from the shop purchase model.
     */
    @SerializedName("availablePaymentProviders")
    private List<PaymentProvider> mPaymentProviders;

    @SerializedName("isShopAvailableAllTime")
    private boolean mIsShopAvailableAllTime;

    /**
     * The JSON number is stored as a long; the Ms suffix names the unit, and this class does no
     * conversion.
     */
    @SerializedName("bookingCancellationTime")
    private long mBookingCancellationTimeMs;

    /**
     * Handled the same way as bookingCancellationTimeMs: the JSON number is stored and returned
     * unchanged by upfrontBookingPeriodMs().
     */
    @SerializedName("upfrontBookingPeriod")
    private long mUpfrontBookingPeriodMs;

    public String getSharedUrl() {
        return mSharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.mSharedUrl = sharedUrl;
    }

    public boolean hasBookingFeedback() {
        return mHasBookingFeedback;
    }

    public boolean hasPurchaseFeedback() {
        return mHasPurchaseFeedback;
    }

    public ShareConfig getShareConfig() {
        return mShare;
    }

    public void setShareConfig(ShareConfig share) {
        this.mShare = share;
    }

    /**
     * Setters let code override a parsed value afterwards; the change lives only in this object.
     */
    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvalilable) {
        mIsBookingAvalilable = isBookingAvalilable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }

    public boolean isAlbumsOnlyShown() {
        return mIsAlbumsOnlyShown;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }

    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable;
    }

    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable;
    }

    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable;
    }

    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable;
    }

    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime;
    }

    public long upfrontBookingPeriodMs() {
        return mUpfrontBookingPeriodMs;
    }

    public long bookingCancellationTimeMs() {
        return mBookingCancellationTimeMs;
    }

    /**
     * May return null when the key is absent; unlike AppConfig.currencies(), there is no
     * empty-list fallback.
     */
    public List<PaymentProvider> getPaymentProviders() {
        return mPaymentProviders;
    }

    public void setPaymentProviders(List<PaymentProvider> paymentProviders) {
        this.mPaymentProviders = paymentProviders;
    }

    public boolean hideCommentsAndLikes() {
        return mHideCommentsAndLikes;
    }

    @Override
    public String toString() {
        // Prints only the three availability and posting flags, the prices-hidden flag and the
        // payment providers; all other fields stay out of the output.
        return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden + ">, isShopAvailable<"
                + mIsShopAvailable + ">, isBookingAvailable<" + mIsBookingAvalilable + ">, canUserPostFeed<"
                + mCanUserPostFeed + ">, paymentProviders<" + mPaymentProviders + ">";
    }

}
