/*
 * Binds the fragment's views and its start-chat click handler by resource id and loads the
 * fallback chat title, then undoes the view and listener bindings in unbind. The constructor
 * assigns the fragment's fields directly, so those fields cannot be private.
 */
package com.ralvevex.app6424.fragment.chat.history;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app6424.view.chatplaceholder.BaseChatPlaceholderView;

public class BaseChatHistoryFragment_ViewBinding implements Unbinder {
    private BaseChatHistoryFragment target;

    private View startChatView;

    @UiThread
    public BaseChatHistoryFragment_ViewBinding(final BaseChatHistoryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has another type, so every
        // subclass layout needs all of these views.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BaseChatPlaceholderView.class);
        view = Utils.findRequiredView(source, R.id.start_chat, "method 'onStartChatClicked'");
        startChatView = view;
        // The debouncing listener drops taps that come in quick succession before calling
        // onStartChatClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStartChatClicked();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTitle = res.getString(R.string.CHAT);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseChatHistoryFragment target = this.target;
        // A second unbind fails instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;

        startChatView.setOnClickListener(null);
        startChatView = null;
    }
}
