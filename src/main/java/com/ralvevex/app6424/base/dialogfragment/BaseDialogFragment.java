/*
 * Base for dialog fragments that destroys the subclass's presenter, releasing its subscriptions
 * and closeables, once the dialog's view is destroyed.
 */
package com.ralvevex.app6424.base.dialogfragment;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app6424.base.fragment.BasePresenter;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
