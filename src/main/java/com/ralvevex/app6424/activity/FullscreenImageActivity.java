package com.ralvevex.app6424.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;

import timber.log.Timber;

/**
 * Shows one image from the uploads server full screen, zoomable, opened from a feed, chat or event
 * image with a shared-element transition from it.
 */
public class FullscreenImageActivity extends BaseActivity {

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    /**
     * The transition runs from sharedImage, matched by the transition_name_photo string; without a
     * shared image the screen simply opens.
     */
    public static void show(Activity activity, @Nullable ImageView sharedImage, String imageName) {
        Intent starter = new Intent(activity, FullscreenImageActivity.class);
        starter.putExtra(IMAGE_NAME_EXTRA, imageName);
        activity.startActivity(starter, createTransitionOptions(activity, sharedImage));
    }

    /**
     * Shared with the gallery: the source view gets the transition name if its layout gave it none.
     */
    @Nullable
    static Bundle createTransitionOptions(Activity activity, @Nullable ImageView sharedImage) {
        if (sharedImage == null) {
            return null;
        }
        String transitionName = activity.getString(R.string.transition_name_photo);
        if (ViewCompat.getTransitionName(sharedImage) == null) {
            ViewCompat.setTransitionName(sharedImage, transitionName);
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, transitionName).toBundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setContentView(R.layout.activity_fullscreen_image);

        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        ImageView image = findViewById(R.id.fullscreen_image);
        getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, image);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }
}
