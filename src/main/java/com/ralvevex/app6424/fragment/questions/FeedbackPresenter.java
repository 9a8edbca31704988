/*
 * Sends the dialog's collected answers through the RequestManager taken from the MenuController
 * and routes the result back to the view: success goes to onSendFeedbackSuccess, failure to
 * showErrorMessage. The request's subscription is handed to BasePresenter through addSubscription.
 */
package com.ralvevex.app6424.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.feedback.AnswerModel;

import okhttp3.ResponseBody;

class FeedbackPresenter extends FeedbackContract.Presenter {

    private final FeedbackContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Takes the concrete fragment as its view; the request manager comes from the same controller
     * the fragment uses.
     */
    FeedbackPresenter(FeedbackDialogFragment feedbackDialogFragment, MenuController menuController) {
        mView = feedbackDialogFragment;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void sendFeedback(AnswerModel answerModel) {
        // The response body is not read; any successful response counts as a sent feedback.
        addSubscription(mRequestManager.sendAnswers(answerModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                mView.onSendFeedbackSuccess();
            }

            @Override
            public void onError(RetrofitException retrofitException, @StringRes Integer messageResId, String messageText) {
                // On failure the dialog receives only the message, and shows Skip again so it can
                // be closed.
                mView.showErrorMessage(messageResId, messageText);
            }
        }));
    }
}
