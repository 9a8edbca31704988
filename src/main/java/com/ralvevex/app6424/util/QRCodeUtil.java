/*
 * Renders a string as a square QR code bitmap with high error correction. Set modules are painted
 * in the given color and the rest in white. Any failure is logged and returns null.
 */
package com.ralvevex.app6424.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQRCode(int color, String data, int sideLength) {
        Bitmap result;
        Map<EncodeHintType, ErrorCorrectionLevel> hints = new HashMap<>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // Round-trips the text through UTF-8 bytes; for well-formed text the result equals the
            // input.
            String data1 = new String(data.getBytes("UTF-8"), "UTF-8");
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix = writer.encode(data1, BarcodeFormat.QR_CODE, sideLength, sideLength, hints);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            // Pixels are stored row by row: module (j, i) goes to index i*w + j, which matches
            // setPixels with a stride of w.
            for (int i = 0; i < h; i++) {
                int offset = i * w;
                for (int j = 0; j < w; j++) {
                    // -1 is 0xFFFFFFFF, which is opaque white in ARGB.
                    pixels[offset + j] = bitMatrix.get(j, i) ? color : -1;
                }
            }
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            result = null;
            Log.e("QrGenerate", e.getMessage());
        }
        return result;
    }
}
