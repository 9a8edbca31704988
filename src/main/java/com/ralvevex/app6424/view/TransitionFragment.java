/*
 * Base fragment that remembers the container it was inflated into. When its view is destroyed, it
 * empties that container before the normal teardown.
 */
package com.ralvevex.app6424.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.base.fragment.BaseFragment;

public abstract class TransitionFragment extends BaseFragment {

    private ViewGroup mContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is kept only so that onDestroyView can clear it.
        mContainer = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Every child of the container is removed, not just this fragment's view. The reference is
        // then dropped so the destroyed view hierarchy is not held.
        mContainer.removeAllViews();
        mContainer = null;
        super.onDestroyView();
    }
}
