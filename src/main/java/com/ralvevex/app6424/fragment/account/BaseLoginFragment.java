/*
 * Base for login screens: holds colours and a paint flag for subclasses to use, and supplies no
 * presenter.
 */
package com.ralvevex.app6424.fragment.account;

import android.graphics.Color;

import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;
    protected int brandColor;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
