/*
 * Rate-app prompt: the base dialog shows the rate message and buttons, and the two hooks update
 * the popup config.
 */
package com.ralvevex.app6424.view.dialog;

import android.content.Context;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.util.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Marks the app as rated in the config before opening the rating screen.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Declining or cancelling only resets the config's rate counter; nothing else is opened.
        marketingPopupConfig.clearTillRateCounter();
    }
}
