/*
 * Scans QR codes with the ZBar camera view and hands the decoded text back to a calling fragment.
 * startForResult launches the activity with a fixed request code. handleResult puts the scanned
 * text into an extra and finishes with RESULT_OK. parseResult lets the caller read that extra back
 * only when the request code and status match. The result handler is attached and the camera
 * started in onResume, and the camera is stopped in onPause.
 */
package com.ralvevex.app6424.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import timber.log.Timber;

public class QRScannerActivity extends Activity implements ZBarScannerView.ResultHandler {
    /**
     * parseResult checks for this code, so it can tell this activity's result apart from others
     * arriving in the same onActivityResult.
     */
    private static final int REQUEST_CODE = 1000;
    private static final String QR_CODE_EXTRA = "QR_CODE_EXTRA";
    /**
     * Only QR codes are enabled on the scanner, so other barcode formats are not reported to
     * handleResult.
     */
    private static final List<BarcodeFormat> FORMATS = new ArrayList<BarcodeFormat>() {{
        add(BarcodeFormat.QRCODE);
    }};

    private ZBarScannerView mScannerView;

    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), QRScannerActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns null for any other request code, for a cancelled scan (pressing back finishes with
     * RESULT_CANCELED), or when data is missing, so callers must check for null.
     */
    public static String parseResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            return data.getStringExtra(QR_CODE_EXTRA);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Timber.d("onCreate");
        mScannerView = new ZBarScannerView(this);
        mScannerView.setSquareViewFinder(true);
        mScannerView.setFormats(FORMATS);
        mScannerView.setLaserColor(Color.parseColor("#ff00a1"));
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // The handler is set again on every resume, before the camera starts, so a scan made after
        // returning to the activity still reaches handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getContents();
        Timber.d("handleResult: QR code <" + result + ">");
        Timber.d("handleResult: %s", rawResult.getBarcodeFormat().getName());

        // The text is stored under the same extra key that parseResult reads, and finish()
        // delivers it to the fragment that called startForResult.
        Intent output = new Intent();
        output.putExtra(QR_CODE_EXTRA, result);
        setResult(Activity.RESULT_OK, output);
        finish();
    }
}
