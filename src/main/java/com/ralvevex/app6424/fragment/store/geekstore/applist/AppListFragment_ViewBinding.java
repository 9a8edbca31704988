/*
 * Binds AppListFragment's RecyclerView from its layout in the constructor, failing if
 * apps_recycler is absent or is not a RecyclerView. unbind clears the field and throws if it is
 * called a second time.
 */
package com.ralvevex.app6424.fragment.store.geekstore.applist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class AppListFragment_ViewBinding implements Unbinder {
    private AppListFragment target;

    @UiThread
    public AppListFragment_ViewBinding(AppListFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.apps_recycler,
                "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
    }
}
