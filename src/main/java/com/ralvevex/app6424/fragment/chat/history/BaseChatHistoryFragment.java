/*
 * Shows the user's chat conversations in a pull-to-refresh list and keeps that list current. The
 * host activity is cast to MenuController in onAttach and supplies the account check, navigation,
 * brand color and the presenter's helpers, so it must be attached before onViewCreated builds the
 * presenter and loads the list. The presenter fetches conversations and calls back into
 * onConversationsReceived or onConversationsError, while EventBus message events reorder or add
 * rows directly. Between onResume and onPause every listed chat is unregistered from notifications
 * through the presenter, and onPause registers them again.
 */
package com.ralvevex.app6424.fragment.chat.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.recycler.adapter.chat.ChatHistoryAdapter;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app6424.view.chatplaceholder.BaseChatPlaceholderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Subclasses supply the layout, which must contain the swipe_refresh, recycler, empty_placeholder
 * and start_chat views bound below, and decide how the title is shown.
 */
public abstract class BaseChatHistoryFragment extends BaseFragment implements ChatHistoryContract.View {

    public static final String TAG = BaseChatHistoryFragment.class.getSimpleName();

    /**
     * Fallback title, used in onResume when the menu configuration gives no chat title.
     */
    @BindString(R.string.CHAT)
    String mTitle;

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void setTitle(String title);

    protected MenuController mMenuController;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BaseChatPlaceholderView mPlaceholder;

    private ChatHistoryAdapter mAdapter;
    private ChatHistoryContract.Presenter mPresenter;

    // true between onResume and onPause
    private boolean mIsVisible = false;
    /**
     * Set by the scroll listener on any scroll and never cleared here; once set, each incoming
     * message smooth-scrolls the list back to the top row.
     */
    private boolean mShouldAnchorFirstMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Timber.d("onAttach");
        mMenuController = CastHelper.castActivity(context, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        
        // Created after onAttach has set mMenuController and before getMessages, which sends the
        // first request through it.
        mPresenter = new ChatHistoryPresenter(this, mMenuController);
        initRecycler();

        getMessages();
        // Registered only after the first request is sent and unregistered in onDestroyView, so
        // the subscription lasts as long as the view and adapter exist.
        EventBus.getDefault().register(this);
    }

    private void getMessages() {
        // Without a stored token no request is sent; the user is sent to sign-in instead and the
        // list stays empty.
        if (mMenuController.getAccountManager().isTokenExist()) {
            requestChatHistory();
        } else {
            mMenuController.getNavigationController().goLoginSignIn();
        }
    }

    private void initRecycler() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mShouldAnchorFirstMessage = true;
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatHistoryAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        // The fragment is its own refresh listener through ChatHistoryContract.View, so a pull
        // calls onRefresh and reloads the history.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.start_chat)
    public void onStartChatClicked() {
        Timber.d("onStartChatClicked");
        startChatWithAdmin();
    }

    private void requestChatHistory() {
        Timber.d("requestChatHistory");
        // The spinner is hidden as soon as the request starts rather than when it finishes, so a
        // pull-to-refresh indicator shows only briefly.
        mRefreshLayout.setRefreshing(false);
        mPresenter.requestChatHistory();
    }

    @Override
    public void onConversationsReceived(List<ChatConversationModel> conversations) {
        Timber.d("onConversationsReceived");
        // addAll replaces the rows, so an empty result clears the list.
        mAdapter.addAll(conversations);
        // An empty result shows the support container; otherwise, if the screen is visible, every
        // received chat is unregistered from notifications, matching what onResume does for the
        // rows it finds.
        if (conversations.isEmpty()) {
            mPlaceholder.showSupportContainer();
        } else {
            if (mIsVisible) {
                unsubscribeFromAllChatNotifications();
            }
        }
    }

    @Override
    public void onConversationsError(Integer errorType, String message) {
        Timber.e("onConversationsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showSupportContainer();
        ShowToastHelperKt.showErrorToast(getContext(), errorType, message);
    }

    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }

    private void unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications");
        List<ChatConversationModel> conversations = mAdapter.getConversation();
        for (ChatConversationModel chat : conversations) {
            mPresenter.unregisterChat(chat.id());
        }
    }

    /**
     * Called from onPause so that, while the screen is hidden, each listed chat is registered for
     * notifications again.
     */
    private void subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications");
        List<ChatConversationModel> list = mAdapter.getConversation();
        for (ChatConversationModel chat : list) {
            mPresenter.registerChat(chat.id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent messageReceivedEvent) {
        // Moves the conversation named by the message to the top. For example, a message for the
        // row at index 3 updates that row's last message, refreshes row 3 with the event as
        // payload, moves it to index 0 and shifts rows 0 to 2 down by one.
        List<ChatConversationModel> conversations = mAdapter.getConversation();
        ChatMessage chatMessage = messageReceivedEvent.chatMessage();

        int conversationsSize = conversations.size();
        for (int conversationIndex = 0; conversationIndex < conversationsSize; ++conversationIndex) {
            ChatConversationModel conversationModel = conversations.get(conversationIndex);
            if (chatMessage.conversationId().equals(conversationModel.id())) {
                conversationModel.setLastMessage(chatMessage);
                mAdapter.notifyItemChanged(conversationIndex, messageReceivedEvent);
                // The list is changed in place and the adapter is told of the move afterwards;
                // only the first matching conversation is handled before returning.
                conversations.remove(conversationIndex);
                conversations.add(0, conversationModel);
                mAdapter.notifyItemMoved(conversationIndex, 0);
                scrollToFirstMessageIfNeeded();
                return;
            }
        }

        // new chat

        boolean existed = !conversations.isEmpty();
        // A conversation not yet listed is built from the message itself and placed first.
        ChatConversationModel conversationModel = ChatConversationModel.fromMessage(chatMessage);
        conversations.add(0, conversationModel);

        // A new chat seen while the screen is visible is unregistered at once, so it is in the
        // same state onResume set up for the existing rows.
        if (mIsVisible) {
            mPresenter.unregisterChat(conversationModel.id());
        }
        
        if (existed) { // list already had items
            mAdapter.notifyItemInserted(0);
        } else { // list was empty, placeholder was shown
            mAdapter.notifyDataSetChanged();
        }
        
        scrollToFirstMessageIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        mIsVisible = true;
        // Every listed chat is unregistered from notifications while this screen is shown, since
        // incoming messages update the list directly here.
        unsubscribeFromAllChatNotifications();

        final String navigationTitle = mMenuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.CHAT);
        // Uses the chat title from the menu configuration, falling back to the bound CHAT string
        // when Utils.isEmpty reports it empty.
        setTitle(Utils.isEmpty(navigationTitle) ? mTitle : navigationTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        mIsVisible = false;
        // Registers each listed chat again, so notifications resume while the screen is hidden.
        subscribeToAllChatNotifications();

        // Guards the case where the bound view field is null, as it is after the binding's unbind.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        Timber.d("onRefresh");
        requestChatHistory();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.menu_fragment_chat_history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_chat_with_admin:
                startChatWithAdmin();
                return true;
            case R.id.menu_item_search_user:
                // The search screen receives the current conversation list.
                mMenuController.getNavigationController().goChatSearch(mAdapter.getConversation());
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the first listed conversation of type CLIENT_TO_ADMIN; only when none is found does it
     * open a new admin chat room.
     */
    private void startChatWithAdmin() {
        for (ChatConversationModel chat : mAdapter.getConversation()) {
            if (chat.type() == ChatConversationModel.Type.CLIENT_TO_ADMIN) {
                mMenuController.getNavigationController().goExistedChatRoom(chat);
                return;
            }
        }
        mMenuController.getNavigationController().goAdminChatRoom();
    }
}
