/*
 * Provides static hooks that run when a purchase or booking finishes. Both hooks return to the
 * home page, request the rate dialog and show a long success toast; a purchase also empties the
 * cart first. Each step goes through the MenuController passed in, and the helper stores nothing.
 */
package com.ralvevex.app6424.activity.menu;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;

public class PaymentCompletionHelper {

    public static void onPurchaseCompleted(MenuController controller) {
        // The cart is cleared before navigation, so the home page that goHomePage shows sees an
        // empty cart.
        controller.getProductCartManager().clear();
        goHomeWithMessage(controller, R.string.PURCHASE_COMPLETED);
    }

    public static void onBookingCompleted(MenuController controller) {
        goHomeWithMessage(controller, R.string.BOOKING_CONFIRMED);
    }

    private static void goHomeWithMessage(MenuController controller, @StringRes int stringId) {
        controller.getNavigationController().goHomePage();
        controller.getNavigationController().attemptShowRateDialog();
        ShowToastHelperKt.showToast(controller.getActivity(), stringId, ToastType.SUCCESS, Toast.LENGTH_LONG);
    }
}
