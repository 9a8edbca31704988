package com.ralvevex.app6424.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.adapter.FullScreenImageGalleryAdapter;
import com.ralvevex.app6424.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app6424.model.file.geekFile.GeekFile;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Swipes full screen through a list of images, videos and hosted videos, starting at the chosen
 * one. Only the video on the page shown plays. When opened for a result, it returns the position
 * last shown as POSITION_EXTRA.
 */
public class FullscreenImageGalleryActivity extends BaseActivity {

    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String FILES_EXTRA = "FILES_EXTRA";

    private ViewPager mViewPager;
    private FullScreenImageGalleryAdapter mAdapter;

    public static void show(Activity activity, @Nullable ImageView sharedImage, ArrayList<GeekFile> files, int position) {
        activity.startActivity(createIntent(activity, files, position),
                FullscreenImageActivity.createTransitionOptions(activity, sharedImage));
    }

    public static void show(Fragment fragment, int requestCode, @Nullable ImageView sharedImage,
                            ArrayList<GeekFile> files, int position) {
        Activity activity = fragment.getActivity();
        fragment.startActivityForResult(createIntent(activity, files, position), requestCode,
                FullscreenImageActivity.createTransitionOptions(activity, sharedImage));
    }

    private static Intent createIntent(Activity activity, ArrayList<GeekFile> files, int position) {
        Intent starter = new Intent(activity, FullscreenImageGalleryActivity.class);
        starter.putParcelableArrayListExtra(FILES_EXTRA, files);
        starter.putExtra(POSITION_EXTRA, position);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setContentView(R.layout.activity_fullscreen_image_gallery);

        ArrayList<GeekFile> files = getIntent().getParcelableArrayListExtra(FILES_EXTRA);
        if (files == null) {
            files = new ArrayList<>();
        }
        mViewPager = findViewById(R.id.gallery_view_pager);
        mAdapter = new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(getIntent().getIntExtra(POSITION_EXTRA, 0), false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePlayback(position, true);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video pages resume playing or paused as they were left, the ones beside the shown
        // page too; posted so that it runs after they have, and pauses those beside it.
        mViewPager.post(() -> updatePlayback(mViewPager.getCurrentItem(), false));
    }

    /**
     * Pauses every video page but the shown one, and plays the shown page's video when asked.
     */
    private void updatePlayback(int position, boolean playCurrent) {
        if (mAdapter.getCount() == 0) {
            return;
        }
        Object current = mAdapter.instantiateItem(mViewPager, position);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FullscreenGalleryVideoFragment && fragment != current) {
                FullscreenGalleryVideoFragment videoFragment = (FullscreenGalleryVideoFragment) fragment;
                if (videoFragment.getPlayer() != null) {
                    videoFragment.getPlayer().pause();
                }
            }
        }
        if (playCurrent && current instanceof FullscreenGalleryVideoFragment) {
            ((FullscreenGalleryVideoFragment) current).play();
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra(POSITION_EXTRA, mViewPager.getCurrentItem());
        setResult(RESULT_OK, result);
        super.finish();
    }
}
