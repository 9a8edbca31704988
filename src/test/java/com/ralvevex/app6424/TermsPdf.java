package com.ralvevex.app6424;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app6424.server.BackendServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A terms PDF of solid blue pages on the stand-in's uploads host, and the pages the app's PDF viewer shows of it. */
public final class TermsPdf {

    private TermsPdf() {
    }

    /** Puts a PDF of the given number of pages under files/ and returns its bytes. */
    public static byte[] put(BackendServer server, String name, int pages) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(PDRectangle.A6);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(0f, 0f, 1f);
                    content.addRect(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
                    content.fill();
                }
            }
            document.save(out);
            server.state().putUpload("files", name, out.toByteArray(), "application/pdf");
            return out.toByteArray();
        }
    }

    /** Whether the PDF viewer on screen has hidden its spinner and shows the given number of blue pages. */
    public static boolean shown(AppDriver driver, int pages) {
        View pdfView = driver.findId(R.id.pdfView);
        if (pdfView == null || ((View) pdfView.getParent()).findViewById(R.id.progressBar).getVisibility() != View.GONE) {
            return false;
        }
        int[] blue = {0};
        AppDriver.find(pdfView, true, v -> {
            if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
                Bitmap page = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                blue[0] += page.getPixel(page.getWidth() / 2, page.getHeight() / 2) == Color.BLUE ? 1 : 0;
            }
            return false;
        });
        return blue[0] == pages;
    }
}
