/*
 * Shows one full-screen gallery page that is either a zoomable image or a video. bind records the
 * file, forwards zoom changes from the touch image to the listener, and loads the file's image
 * into the touch view. It then toggles visibility: videos show the video view with the thumbnail
 * loaded into its preview, and images show the touch view with zoom reset. Playback starts
 * separately in onAttached, which reads the file stored by bind, so bind must run first.
 */
package com.ralvevex.app6424.recycler.holder.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.model.gallery.AlbumFileType;
import com.ralvevex.app6424.view.ExoVideoView;
import com.ralvevex.app6424.view.TouchImageView;

public class GalleryPagerViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final GalleryPagerFragment.OnImageZoomListener mOnImageZoomListener;

    @BindView(R.id.touchImage)
    TouchImageView mImage;

    @BindView(R.id.video_view)
    ExoVideoView mVideoView;

    private AlbumFile mFile;

    public GalleryPagerViewHolder(View itemView, MenuController menuController, GalleryPagerFragment.OnImageZoomListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnImageZoomListener = listener;
    }

    public void bind(AlbumFile file) {
        mFile = file;
        // The listener is replaced on every bind, so a recycled holder reports zoom only for its
        // current image.
        mImage.setOnTouchImageViewListener(() ->
            mOnImageZoomListener.onZoomed(mImage.isZoomed()));

        mMenuController.getImageDownloader().downloadArtyGeekImage(file.getFileName(), R.drawable.image_placeholder, mImage);
        if(file.getType() == AlbumFileType.VIDEO) {
            mVideoView.setVisibility(View.VISIBLE);
            mImage.setVisibility(View.GONE);
            mMenuController.getImageDownloader().downloadArtyGeekImage(file.getThumbnail(), R.drawable.image_placeholder, mVideoView.preview());
        } else {
            mVideoView.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);
            // Reset so a recycled page doesn't open at the zoom level of the image it showed
            // before.
            mImage.resetZoom();
        }
    }

    /**
     * A video plays only while its page is attached, not when a neighbouring page is bound ahead;
     * the video view stops itself when the page is detached.
     */
    public void onAttached() {
        // mFile is set only in bind; calling this on a holder that was never bound throws a
        // NullPointerException.
        if (mFile.getType() == AlbumFileType.VIDEO) {
            mVideoView.play(mFile.getFileName());
        }
    }
}
