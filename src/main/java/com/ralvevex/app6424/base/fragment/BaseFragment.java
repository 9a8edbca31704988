/*
 * Base for fragments that, on view destruction, first posts a CancelPopupsEvent to the default
 * EventBus, then runs normal teardown and destroys the subclass's presenter.
 */
package com.ralvevex.app6424.base.fragment;

import android.support.v4.app.Fragment;

import com.ralvevex.app6424.model.eventbus.event.CancelPopupsEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        EventBus.getDefault().post(new CancelPopupsEvent());
        super.onDestroyView();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
