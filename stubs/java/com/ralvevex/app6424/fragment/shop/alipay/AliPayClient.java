// Stand-in for the AliPay payment SDK, a billing service that can't be had here: it takes no
// payment and always answers unpaid (a failed result). Not the SDK's API; only what
// AliPayPaymentPresenter calls.
package com.ralvevex.app6424.fragment.shop.alipay;

import android.app.Activity;

/**
 * Pays an order described by the server's payment parameters.
 */
public class AliPayClient {

    public AliPayClient(Activity activity) {
    }

    /**
     * Blocks until the payment ends; here it ends at once, unpaid.
     */
    public Result pay(String orderParameters) {
        return new Result(false, false, "AliPay is not available");
    }

    /**
     * Outcome of one payment.
     */
    public static class Result {
        private final boolean mPaid;
        private final boolean mCancelled;
        private final String mMessage;

        Result(boolean paid, boolean cancelled, String message) {
            mPaid = paid;
            mCancelled = cancelled;
            mMessage = message;
        }

        public boolean isPaid() {
            return mPaid;
        }

        public boolean isCancelled() {
            return mCancelled;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
