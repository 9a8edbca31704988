/*
 * Shows the feedback dialog for a non-null model unless a fragment with the dialog's TAG is
 * already in the fragment manager, so a dialog already added is not shown twice.
 */
package com.ralvevex.app6424.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralvevex.app6424.fragment.questions.FeedbackDialogFragment;
import com.ralvevex.app6424.model.feedback.FeedbackModel;

public class ShowFeedbackPopupHelper {

    public static void showFeedbackPopup(FragmentManager fragmentManager, FeedbackModel model) {
        Fragment popupFragment = fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG);
        if (popupFragment == null && model != null) {
            FeedbackDialogFragment.newInstance(model).show(fragmentManager, FeedbackDialogFragment.TAG);
        }
    }
}
