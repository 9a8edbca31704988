// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview; not served): shows a PDF file's
// pages one after another in a scrolling list, each rendered to the view's width by Apache PDFBox.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * A view showing the pages of a PDF file; fromFile(..).load() loads one.
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * What to load and how to show it.
     */
    public class Configurator {

        private final File mFile;
        private boolean mSwipeVertical;

        private Configurator(File file) {
            mFile = file;
        }

        /** Pages follow one another downwards (true) or sideways (false, the default). */
        public Configurator swipeVertical(boolean swipeVertical) {
            mSwipeVertical = swipeVertical;
            return this;
        }

        /** Renders the pages once the view has its size. */
        public void load() {
            if (getWidth() > 0) {
                show(mFile, mSwipeVertical);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        show(mFile, mSwipeVertical);
                    }
                });
            }
        }
    }

    private void show(File file, boolean vertical) {
        removeAllViews();
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        FrameLayout scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(pages);
        addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Every page is opened and rendered here on the calling thread, the main thread, in one
        // pass, with no zooming, unlike android-pdfview, which decodes in a background task and
        // renders only the visible part of each page.
        try (PDDocument document = Loader.loadPDF(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                PDRectangle box = document.getPage(i).getCropBox();
                float scale = getWidth() > 0 ? getWidth() / box.getWidth() : 1f;
                BufferedImage page = renderer.renderImage(i, scale);
                int width = page.getWidth();
                int height = page.getHeight();
                int[] pixels = page.getRGB(0, 0, width, height, null, 0, width);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                image.setAdjustViewBounds(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(0, 0, vertical ? 0 : gap, vertical ? gap : 0);
                pages.addView(image, params);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot show " + file, e);
        }
    }
}
