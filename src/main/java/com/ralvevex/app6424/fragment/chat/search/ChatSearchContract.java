/*
 * Declares the view callbacks and presenter requests for two searches, one over conversations and
 * one over new users. Each request carries a filter, keyword, page and isPagination flag, and the
 * result comes back as a paginated response through the matching success callback together with
 * that flag, or through an error callback with a resource id and message.
 */
package com.ralvevex.app6424.fragment.chat.search;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.BasePaginationListView;
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app6424.model.PaginationResponse;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;
import com.ralvevex.app6424.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app6424.view.AnimatedSearchView;

interface ChatSearchContract {

    interface View extends
            BasePaginationListView,
            SwipeRefreshLayout.OnRefreshListener,
            AnimatedSearchView.OnSearchTextChangeListener,
            ChatSearchAdapter.OnSendMessageClickListener,
            OnDrawerOptionEnabled {
        void onSearchConversationSuccess(PaginationResponse<ChatConversationModel> conversation, boolean isPagination);
        void onSearchConversationError(Integer messageResId, String message);
        void onSearchNewUserSuccess(PaginationResponse<NewUserConversationModel> chatSearch, boolean isPagination);
        void onSearchNewUserError(Integer messageResId, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void searchConversations(String filter, String keyword, int page, boolean isPagination);
        /**
         * The new-user search takes its keyword as an Integer, unlike the String keyword for
         * conversations.
         */
        abstract void searchNewUsers(String filter, Integer keyword, int page, boolean isPagination);
    }
}
