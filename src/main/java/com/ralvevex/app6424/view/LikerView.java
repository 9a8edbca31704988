/*
 * Renders one row for a user who liked something: avatar, name, and a view-profile button shown
 * only for client likers. init fixes the row at full width and 60 dp high with 15 dp side padding,
 * and setData fills it from a LikeModel through LikeModelXKt helpers. setImageDownloader must be
 * called before setData for a named avatar to be loaded.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.feed.LikeModel;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;
    private ImageDownloader mImageDownloader;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePadding = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePadding, 0, sidePadding, 0);
        int height = dp2px(HEIGHT_DP);
        // These params are set on the view itself, so a row created in code starts at full width
        // and the fixed height.
        setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                height));
        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mViewProfileButton = root.findViewById(R.id.view_profile_button);
    }

    /**
     * Converts dp to pixels, rounding to nearest: 15 dp at density 2.0 gives 30.5, truncated to
     * 30; 60 dp at density 1.5 gives 90.5, truncated to 90.
     */
    private int dp2px(int dpi) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) ((dpi * scale) + 0.5f);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel likeModel,
                        final OnProfileClickedListener onProfileClickedListener) {
        // An empty image name shows the user placeholder; with a name but no downloader the avatar
        // is left as it was.
        if (Utils.isEmpty(LikeModelXKt.ownerImageName(likeModel))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(
                    LikeModelXKt.ownerImageName(likeModel),
                    R.drawable.image_placeholder,
                    mUserLogoView);
        }
        // An empty owner name is shown as Unknown.
        mUserNameView.setText(Utils.isEmpty(LikeModelXKt.ownerName(likeModel))
                ? "Unknown" : LikeModelXKt.ownerName(likeModel));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(likeModel) ? VISIBLE : GONE);
        // For client likers the avatar, name and button all forward to the same listener with this
        // model.
        if (LikeModelXKt.isClient(likeModel)) {
            OnClickListener clickListener = view -> onProfileClickedListener
                    .onProfileClicked(likeModel);
            mUserLogoView.setOnClickListener(clickListener);
            mUserNameView.setOnClickListener(clickListener);
            mViewProfileButton.setOnClickListener(clickListener);
        }
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likeModel);
    }
}
