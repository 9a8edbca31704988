/*
 * Ties a presenter's lifetime to its activity: the presenter's onDestroy runs after the
 * activity's.
 */
package com.ralvevex.app6424.activity.base;

import com.ralvevex.app6424.base.fragment.BasePresenter;

public abstract class BasePresenterActivity extends BaseActivity {

	protected abstract BasePresenter getPresenter();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getPresenter().onDestroy();
	}
}
