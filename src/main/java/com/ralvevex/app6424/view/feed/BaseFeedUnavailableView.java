/*
 * A feed item shown in place of content, with a login button. The subclass supplies the layout and
 * fills in the button through initLoginButton each time a model is bound. A tap on the button
 * opens the sign-in screen through the inherited menu controller.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.feed.FeedModel;

abstract public class BaseFeedUnavailableView extends BaseFeedView implements View.OnClickListener {

    private TextView mLoginButton;

    public BaseFeedUnavailableView(Context context) {
        super(context);
        init();
    }

    public BaseFeedUnavailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFeedUnavailableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @LayoutRes
    protected abstract int layoutId();

    @Override
    public void init() {
        super.init();
        View v = inflate(getContext(), layoutId(), this);
        mLoginButton = v.findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);
    }

    /**
     * This is called on every bindModel, after the base bind, so the button's text or look can
     * follow the current model.
     */
    protected abstract void initLoginButton(TextView button);

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray originalPostLayoutStates, int dataPosition) {
        super.bindModel(feedModel, originalPostLayoutStates, dataPosition);
        initLoginButton(mLoginButton);
    }

    /**
     * mMenuController is inherited from BaseFeedView and must be set before the login button is
     * tapped. Clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                mMenuController.getNavigationController().goLoginSignIn();
                break;
        }
    }
}
