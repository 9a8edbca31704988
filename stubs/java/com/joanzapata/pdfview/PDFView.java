// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview; not served): shows a PDF file's
// pages one after another in a scrolling list, each rendered to the view's width by the framework's
// PdfRenderer (API 21 and up; on older platforms nothing is shown).
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        try (ParcelFileDescriptor descriptor =
                     ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int width = getWidth() > 0 ? getWidth() : page.getWidth();
                    int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(0, 0, vertical ? 0 : gap, vertical ? gap : 0);
                    pages.addView(image, params);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot show " + file, e);
        }
    }
}
