/*
 * A link preview card shown while writing a new post, with a button that removes it. The subclass
 * supplies the layout; bindModel fills the title, description and URL from an OpenGraph object and
 * loads its image with Picasso. Removal is passed to an OnDismissListener that the caller
 * registers.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.OpenGraph;
import com.squareup.picasso.Picasso;

public abstract class BaseNewPostOgView extends ConstraintLayout {

    private View mCancelButton;
    private ImageView mPhotoView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mLinkView;

    public BaseNewPostOgView(Context context) {
        super(context);
        init(context);
    }

    public BaseNewPostOgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseNewPostOgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @LayoutRes
    protected abstract int layoutId();

    private void init(Context context) {
        View v = inflate(context, layoutId(), this);
        mPhotoView = v.findViewById(R.id.photo);
        mTitleView = v.findViewById(R.id.title);
        mDescriptionView = v.findViewById(R.id.description);
        mLinkView = v.findViewById(R.id.link);
        mCancelButton = v.findViewById(R.id.button_remove);
    }

    /**
     * Picasso shows image_placeholder until the OpenGraph image has loaded into the photo view.
     */
    public void bindModel(OpenGraph openGraph) {
        mTitleView.setText(openGraph.getTitle());
        mDescriptionView.setText(openGraph.getDescription());
        mLinkView.setText(openGraph.getUrl());
        Picasso.with(getContext()).load(openGraph.getImage())
                .placeholder(R.drawable.image_placeholder)
                .into(mPhotoView);
    }

    /**
     * Until this is called, the remove button has no click listener from this class and does
     * nothing. Each call replaces the previous listener, and the lambda calls the given listener
     * at tap time.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        mCancelButton.setOnClickListener(v -> dismissListener.dismiss());
    }

    /**
     * The host implements this to take the preview away when the remove button is tapped.
     */
    public interface  OnDismissListener {

        void dismiss();
    }
}
