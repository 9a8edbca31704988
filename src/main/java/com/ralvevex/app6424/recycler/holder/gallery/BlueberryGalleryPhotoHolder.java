/*
 * Shows one gallery thumbnail in a list cell and opens the full gallery item on tap. The
 * constructor binds the photo and play views and keeps the root view. bind stores the whole list
 * with this cell's position, sets the root height from the given layout params, requests an image
 * resized to the params' width and height, and shows the play badge only for video files. A tap
 * hands the stored list and position to navigation, so it always reflects the most recent bind.
 */
package com.ralvevex.app6424.recycler.holder.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.model.gallery.AlbumFileType;

import java.util.List;

public class BlueberryGalleryPhotoHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.photo)
    ImageView mImageView;
    @BindView(R.id.play)
    ImageView mPlay;

    /**
     * The full list and index are kept, not just the file, so the tap can pass the whole album
     * onward.
     */
    private List<AlbumFile> mItems;
    private int mPosition;

    private View mRoot;

    public BlueberryGalleryPhotoHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRoot = itemView;
        mMenuController = menuController;
    }

    public void bind(List<AlbumFile> items, ViewGroup.LayoutParams lp, int position) {
        mItems = items;
        mPosition = position;
        AlbumFile file = items.get(position);

        // Only the height is copied; the width stays whatever the root's existing layout params
        // hold, while the image request uses lp.width.
        mRoot.getLayoutParams().height = lp.height;
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(file.getFileName(), R.drawable.image_placeholder,
                lp.width, lp.height, mImageView);

        if (file.getType() == AlbumFileType.VIDEO)
            mPlay.setVisibility(View.VISIBLE);
        else
            mPlay.setVisibility(View.GONE);
    }

    @OnClick(R.id.photo)
    void onPhotoClicked() {
        mMenuController.getNavigationController().goGalleryItem(mItems, mPosition);
    }
}
