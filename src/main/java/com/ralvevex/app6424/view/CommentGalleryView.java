/*
 * Shows one AlbumFile: a photo, or a video's thumbnail with a play icon centred over it. bindModel
 * picks the image name from the file type and asks the MenuController's image downloader to load
 * it, with a placeholder, into the image view. It also sets a click handler that opens the
 * full-screen image or video through the controller's navigation controller. setMenuController
 * must be called before bindModel, because bindModel uses the controller without a null check.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.model.gallery.AlbumFileType;
import com.ralvevex.app6424.util.MeasureUtils;

/**
 * The gallery item shown above its comments: the photo, or the video's thumbnail with a play
 * mark. A tap opens it full screen.
 */
public class CommentGalleryView extends FrameLayout {

    private static final int MAX_HEIGHT_DP = 320;
    private static final int PLAY_SIZE_DP = 56;

    private ImageView mImageView;
    private ImageView mPlayView;
    private MenuController mMenuController;

    public CommentGalleryView(Context context) {
        super(context);
        init(context);
    }

    public CommentGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mImageView = new ImageView(context);
        // Adjusting view bounds lets the image keep its aspect ratio at full width, and together
        // with setMaxHeight it caps the height at 320 dp.
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setMaxHeight(MeasureUtils.dp2px(getResources(), MAX_HEIGHT_DP));
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int playSize = MeasureUtils.dp2px(getResources(), PLAY_SIZE_DP);
        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        // Hidden until bindModel sees a video.
        mPlayView.setVisibility(GONE);
        addView(mPlayView, new LayoutParams(playSize, playSize, android.view.Gravity.CENTER));
    }

    /**
     * Must come before bindModel. Returns this for chaining.
     */
    public CommentGalleryView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void bindModel(AlbumFile albumFile) {
        boolean isVideo = albumFile.getType() == AlbumFileType.VIDEO;
        // For videos the thumbnail is loaded as the still image, while the click below still
        // passes the video file name.
        String imageName = isVideo ? albumFile.getThumbnail() : albumFile.getFileName();
        mPlayView.setVisibility(isVideo ? VISIBLE : GONE);
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder, mImageView);
        // Replaces any earlier listener, so a reused view opens only the file from its latest
        // bind. isVideo and albumFile are captured at bind time.
        setOnClickListener(v -> {
            if (isVideo) {
                mMenuController.getNavigationController().goVideoFullScreen(mImageView,
                        albumFile.getThumbnail(), albumFile.getFileName());
            } else {
                mMenuController.getNavigationController().goImageFullScreen(mImageView, albumFile.getFileName());
            }
        });
    }
}
