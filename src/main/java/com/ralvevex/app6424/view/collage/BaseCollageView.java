/*
 * Shows up to four attachment cells and opens the whole set in a gallery when one is tapped.
 * setAttachments copies the list, builds one FrameLayout cell per shown attachment and requests
 * layout. onMeasure and onLayout then both ask frames for the cell rectangles, which depend only
 * on the child count and on the spacing a subclass may change. The MenuController supplies the
 * image loader and the navigation each cell uses.
 */
package com.ralvevex.app6424.view.collage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.adapter.ToGeekFileConverter;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.ralvevex.app6424.model.file.ServerAttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a post's pictures as a collage: one fills the view, two share it side by side, three
 * put one large on the left, and four or more show a 2x2 grid whose last cell says how many more
 * there are. Videos carry a play mark. A tap opens all of them in the full-screen gallery.
 */
public class BaseCollageView extends ViewGroup {

    private static final int MAX_CELLS = 4;
    private static final int PLAY_SIZE_DP = 40;

    /**
     * Holds every attachment, including those past the fourth cell, so the gallery opens on the
     * full set.
     */
    private final List<ServerAttachment> mAttachments = new ArrayList<>();
    /**
     * Without it, cells get no picture and taps do nothing.
     */
    private MenuController mMenuController;

    public BaseCollageView(Context context) {
        super(context);
    }

    public BaseCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needed before setAttachments, which loads the pictures through it.
     */
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        // The caller's list is copied, so later changes to it don't reach the cells; null leaves
        // the view empty.
        mAttachments.clear();
        if (attachments != null) {
            mAttachments.addAll(attachments);
        }
        // Old cells are dropped and rebuilt on every call.
        removeAllViews();
        int cells = Math.min(mAttachments.size(), MAX_CELLS);
        for (int i = 0; i < cells; i++) {
            // Only the fourth cell can show the rest: seven attachments give four cells, the last
            // one marked +3.
            int hidden = mAttachments.size() - MAX_CELLS;
            addView(createCell(mAttachments.get(i), i, i == MAX_CELLS - 1 && hidden > 0 ? hidden : 0));
        }
        requestLayout();
    }

    /**
     * The gap between cells, in pixels.
     */
    protected int getSpacing() {
        return dp(2);
    }

    /**
     * Lets a variant decorate each cell (e.g. round its corners).
     */
    protected void styleCell(FrameLayout cell) {
    }

    private View createCell(ServerAttachment attachment, int position, int hiddenCount) {
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // getType is checked for null first because comparing a null box with the int constant
        // would unbox it and throw.
        boolean isVideo = attachment.getType() != null && attachment.getType() == ServerAttachmentType.VIDEO;
        // Videos show their thumbnail; anything else shows its own file.
        String imageName = isVideo ? attachment.getThumbnail() : attachment.getFileName();
        if (mMenuController != null) {
            mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder, imageView);
        }
        if (isVideo) {
            ImageView play = new ImageView(context);
            play.setImageResource(android.R.drawable.ic_media_play);
            cell.addView(play, new FrameLayout.LayoutParams(dp(PLAY_SIZE_DP), dp(PLAY_SIZE_DP), Gravity.CENTER));
        }
        // Added after the picture and any play mark, so the count overlay covers the whole cell
        // above them.
        if (hiddenCount > 0) {
            TextView more = new TextView(context);
            more.setText("+" + hiddenCount);
            more.setTextColor(Color.WHITE);
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            more.setGravity(Gravity.CENTER);
            more.setBackgroundColor(0x80000000);
            cell.addView(more, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // position is the index in the full list, so the gallery opens on the tapped item; this
        // cell's image view is passed along with it.
        cell.setOnClickListener(v -> {
            if (mMenuController != null) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView,
                        new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        // Styled last, once all its children are in place.
        styleCell(cell);
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the view is 3:4 of its width; for example, 400 px wide gives 300 px
        // high.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width * 3 / 4 : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int[][] frames = frames(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            int[] f = frames[i];
            // Each cell is measured exactly to its frame, so the frames alone decide cell sizes.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(f[2] - f[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(f[3] - f[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Frames are in this view's own coordinates, so only its size is passed.
        int[][] frames = frames(r - l, b - t);
        for (int i = 0; i < getChildCount(); i++) {
            int[] f = frames[i];
            getChildAt(i).layout(f[0], f[1], f[2], f[3]);
        }
    }

    /**
     * Cell rectangles (left, top, right, bottom) for the current number of cells.
     */
    private int[][] frames(int width, int height) {
        int gap = getSpacing();
        int midX = width / 2;
        int midY = height / 2;
        int half = gap / 2;
        // Example: 400x300 with a 4 px gap (half 2, midX 200, midY 150) and three cells gives left
        // 0,0-198,300, top right 202,0-400,148 and bottom right 202,152-400,300.
        switch (getChildCount()) {
            case 0:
                return new int[0][];
            case 1:
                return new int[][]{{0, 0, width, height}};
            case 2:
                return new int[][]{{0, 0, midX - half, height}, {midX + half, 0, width, height}};
            case 3:
                return new int[][]{{0, 0, midX - half, height},
                        {midX + half, 0, width, midY - half}, {midX + half, midY + half, width, height}};
            // Four or more children share the 2x2 grid; setAttachments never adds more than four.
            default:
                return new int[][]{{0, 0, midX - half, midY - half}, {midX + half, 0, width, midY - half},
                        {0, midY + half, midX - half, height}, {midX + half, midY + half, width, height}};
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
