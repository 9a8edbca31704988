/*
 * Fills a vertical comment row with the author's avatar, name, creation time and comment text from
 * a CommentModel. Each constructor calls init, which inflates the layout a subclass names through
 * getLayoutId and caches the four child views that setData writes to. setImageDownloader and
 * setMenuView supply the collaborators setData relies on, so they should be set before data is
 * bound.
 */
package com.ralvevex.app6424.view.comment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.comment.CommentModel;
import com.ralvevex.app6424.util.TextViewLinkUtils;
import com.ralvevex.app6424.util.TimeUtilsKt;
import com.ralvevex.app6424.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BaseCommentView extends LinearLayout {
    private MenuController mMenuController;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;

    private ImageDownloader mImageDownloader;

    public BaseCommentView(Context context) {
        super(context);
        init();
    }

    public BaseCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, before any subclass constructor body or field initializer, so
     * getLayoutId must return a constant and must not read subclass fields. The layout is inflated
     * into this view and must contain user_logo, user_name, date and user_comment.
     */
    protected void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), getLayoutId(), this);
        mUserLogoView = (CircleImageView) view.findViewById(R.id.user_logo);
        mUserNameView = (TextView) view.findViewById(R.id.user_name);
        mDateView = (TextView) view.findViewById(R.id.date);
        mCommentView = (TextView) view.findViewById(R.id.user_comment);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setMenuView(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * Can be called again for a new comment, so each branch resets what the previous binding set.
     * For example, click listeners are replaced or cleared rather than left from the last comment.
     */
    public void setData(final CommentModel commentData) {
        // An empty image name shows the local user placeholder. A non-empty name is loaded through
        // the downloader with image_placeholder shown meanwhile. Without a downloader, the logo
        // keeps whatever image it already had.
        if (Utils.isEmpty(commentData.commentOwner().imageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(commentData.commentOwner().imageName(),
                    R.drawable.image_placeholder, mUserLogoView);
        }
        // Only client comments open the owner's profile, and the same listener serves both the
        // name and the avatar. The menu controller is read when the click happens, so setMenuView
        // must have been called by then.
        if (commentData.isClient()) {
            OnClickListener listener = view -> mMenuController.getNavigationController()
                    .goProfile(commentData.commentOwner().id());
            mUserNameView.setOnClickListener(listener);
            mUserLogoView.setOnClickListener(listener);
        } else {
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
        }
        // An empty or missing user name falls back to the literal text "Unknown".
        mUserNameView.setText(Utils.isEmpty(commentData.commentOwner().userName())
                ? "Unknown" : commentData.commentOwner().userName());
        mDateView.setText(TimeUtilsKt.getFullSpaceDateTime(commentData.createdOn()));
        mCommentView.setText(commentData.text());
        // Called after setText so it works on the current comment text.
        TextViewLinkUtils.makeTextViewClickable(mCommentView);
    }
}
