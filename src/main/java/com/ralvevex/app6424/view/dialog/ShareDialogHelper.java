/*
 * Share prompt built on the base marketing dialog. A positive answer records the share in the
 * popup config and starts a text share of the given URL, while declining or cancelling doubles the
 * config's share time threshold.
 */
package com.ralvevex.app6424.view.dialog;

import android.content.Context;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.util.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
                             int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        // Assigned after super(); the hooks that read it run only on a click, which comes after
        // construction.
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtils.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
