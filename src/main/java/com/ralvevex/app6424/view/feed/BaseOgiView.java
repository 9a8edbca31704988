/*
 * A link preview card inside a feed item. bindModel hides the card for a null OpenGraph and
 * otherwise fills its title, description, URL and image. A tap anywhere on the card opens the
 * shown URL in another activity, but only if some installed activity can handle it.
 */
package com.ralvevex.app6424.view.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.OpenGraph;
import com.squareup.picasso.Picasso;

public abstract class BaseOgiView extends ConstraintLayout {

    private View mRoot;
    private ImageView mPhotoView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mLinkView;

    public BaseOgiView(Context context) {
        super(context);
        init(context);
    }

    public BaseOgiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseOgiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @LayoutRes
    protected abstract int layoutId();

    private void init(Context context) {
        // Because this view is passed as the root, inflate returns this view itself. mRoot is the
        // whole card, so its visibility and click listener apply to the entire preview.
        mRoot = inflate(context, layoutId(), this);
        mPhotoView = mRoot.findViewById(R.id.photo);
        mTitleView = mRoot.findViewById(R.id.title);
        mDescriptionView = mRoot.findViewById(R.id.description);
        mLinkView = mRoot.findViewById(R.id.link);

        mRoot.setOnClickListener(v -> startActivity(mRoot));
    }

    /**
     * The URL is read back from the link text, so the tap opens whatever bindModel last displayed.
     * The queryIntentActivities check skips startActivity when no activity matches, which would
     * otherwise throw ActivityNotFoundException.
     */
    private void startActivity(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLinkView.getText().toString()));
        if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            v.getContext().startActivity(intent);
        }
    }

    /**
     * A null model only hides the card and returns, so the previous texts and image stay in the
     * hidden views.
     */
    public void bindModel(OpenGraph openGraph) {
        mRoot.setVisibility(openGraph == null ? View.GONE : View.VISIBLE);
        if (openGraph == null) {
            return;
        }
        mTitleView.setText(openGraph.getTitle());
        mDescriptionView.setText(openGraph.getDescription());
        mLinkView.setText(openGraph.getUrl());
        Picasso.with(getContext()).load(openGraph.getImage())
                .placeholder(R.drawable.image_placeholder)
                .into(mPhotoView);
    }

    /**
     * A click listener on the photo makes the photo take its own taps, so a tap on the image runs
     * this listener instead of opening the link.
     */
    public void setOnPhotoClickedListener(View.OnClickListener listener) {
        mPhotoView.setOnClickListener(listener);
    }
}
