/*
 * A scrolling placeholder screen with a progress spinner, a brand area holding a logo and a
 * message, and an empty-search-results panel. showBrand and showEmptySearchResults switch between
 * the brand area and the empty panel, and each hides the spinner; neither makes it visible again.
 * The logo comes either from a bundled drawable or from a file loaded by the supplied
 * ImageDownloader.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;
    private LinearLayout mEmptySearchResults;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the content to the viewport height so that a short layout still fills the
        // screen.
        setFillViewport(true);
        View view = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        // The spinner id comes from the Google Play services R class rather than this app's, so
        // the brand layout must contain a view with that id.
        mProgressBar = view.findViewById(com.google.android.gms.R.id.progressBar);
        mBrandInfo = view.findViewById(R.id.brand_info);
        mBrandPlaceholder = view.findViewById(R.id.brand_placeholder);
        mBrandHolderText = view.findViewById(R.id.brand_holder_text);
        mBrandLogo = view.findViewById(R.id.drawer_brand_logo);
        mEmptySearchResults = view.findViewById(R.id.content_no_results);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File logoPath, ImageDownloader downloader) {
        // Hands the file, a white image placeholder resource and the logo view to the downloader,
        // which fills the view.
        downloader.downloadArtyGeekImage(logoPath, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    public void setText(@StringRes int text) {
        mBrandHolderText.setText(text);
    }

    public void showBrand() {
        // Leaves the loading state for the brand view and hides the empty panel in case it was
        // shown earlier.
        mProgressBar.setVisibility(View.GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        // Hides the brand area and its placeholder image together, so only the empty-results panel
        // remains.
        mProgressBar.setVisibility(View.GONE);
        mBrandInfo.setVisibility(View.GONE);
        mBrandPlaceholder.setVisibility(View.GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }

}
