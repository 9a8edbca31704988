/*
 * Runs two searches against RequestManager and forwards results to the view. Conversation searches
 * are debounced: each call removes the still-pending previous runnable from mCallHandler and posts
 * a new one 300 ms later, so only the last call in a quick burst reaches the network. New-user
 * searches skip this and go out at once. Both paths register their subscription with the base
 * presenter and pass isPagination back with the result.
 */
package com.ralvevex.app6424.fragment.chat.search;

import android.os.Handler;
import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.PaginationResponse;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;

import timber.log.Timber;

class ChatSearchPresenter extends ChatSearchContract.Presenter {

    /**
     * Debounce window for conversation searches; for calls at 0 ms and 200 ms, the first runnable
     * is removed and a single request starts at 500 ms.
     */
    private static final int DELAY_MILLIS = 300;

    private final ChatSearchContract.View mView;
    private final RequestManager mRequestManager;
    private Handler mCallHandler;
    /**
     * Holds the last posted runnable so the next call can remove it; it is not cleared after it
     * runs.
     */
    private Runnable mCurrentCallRunnable;

    ChatSearchPresenter(ChatSearchContract.View v, MenuController menuController) {
        mView = v;
        mRequestManager = menuController.getRequestManager();
        // new Handler() binds to the Looper of the constructing thread, so the presenter must be
        // created on a thread that has one, and delayed searches run on that thread.
        mCallHandler = new Handler();
    }


    /*
    * interface method
    * */

    @Override
    public void searchConversations(String filter, String keyword, int page, boolean isPagination) {
        stopPreviousRunnable();
        initNewRequestRunnable(filter, keyword, page, isPagination);
        mCallHandler.postDelayed(mCurrentCallRunnable, DELAY_MILLIS);
    }

    @Override
    void searchNewUsers(String filter, Integer keyword, int page, boolean isPagination) {
        performSearchUsers(filter, keyword, page, isPagination);
    }

    private void stopPreviousRunnable() {
        // removeCallbacks drops only a runnable that has not run yet; a search already started
        // keeps its request going.
        if (mCurrentCallRunnable != null) {
            mCallHandler.removeCallbacks(mCurrentCallRunnable);
        }
    }

    private void initNewRequestRunnable(String filter, String keyword, int page, boolean isPagination) {
        // The lambda captures this call's arguments, so the delayed search uses these values even
        // if later calls pass different ones.
        mCurrentCallRunnable = () -> performSearchConversation(filter, keyword, page, isPagination);
    }


    /*
    * performing methods
    * */

    private void performSearchUsers(String filter, Integer keyword, int page, boolean isPagination) {
        // Runs synchronously on the caller's thread with no delay or cancellation of earlier user
        // searches.
        Timber.d("performSearchUsers " + isPagination);
        addSubscription(mRequestManager.getChatSearchNewUser(filter, keyword, page,
                new ResponseSubscriber<PaginationResponse<NewUserConversationModel>>() {

                    @Override
                    public void onSuccess(PaginationResponse<NewUserConversationModel> chatSearch) {
                        Timber.d("searchUser, onSuccess");
                        mView.hideLoading();
                        mView.onSearchNewUserSuccess(chatSearch, isPagination);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        Timber.e("searchUser, onError");
                        mView.hideLoading();
                        mView.onSearchNewUserError(messageResId, message);
                    }

                }));
    }

    private void performSearchConversation(String filter, String keyword, int page, boolean isPagination) {
        Timber.d("performSearchConversation " + isPagination);
        addSubscription(mRequestManager.getChatSearchResult(filter, keyword, page,
                new ResponseSubscriber<PaginationResponse<ChatConversationModel>>() {

                    @Override
                    public void onSuccess(PaginationResponse<ChatConversationModel> conversation) {
                        mView.onSearchConversationSuccess(conversation, isPagination);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        Timber.e("searchUser, onError");
                        mView.hideLoading();
                        mView.onSearchConversationError(messageResId, message);
                    }

                }));
    }
}
