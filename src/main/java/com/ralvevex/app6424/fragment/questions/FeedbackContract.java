/*
 * Pairs the feedback dialog's view callbacks with an abstract presenter: the presenter sends an
 * AnswerModel, and the view hears of success or gets an error message.
 */
package com.ralvevex.app6424.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.feedback.AnswerModel;

interface FeedbackContract {

    interface View {

        void onSendFeedbackSuccess();
        void showErrorMessage(@StringRes Integer messageResId, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void sendFeedback(AnswerModel answer);
    }
}
