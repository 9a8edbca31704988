/*
 * Presenter for the QR screen; it only stores its view and adds no behaviour.
 */
package com.ralvevex.app6424.fragment.store.qrscanner;

public class QRScanningPresenter extends QRScanningContract.Presenter {

    private QRScanningContract.View mView;

    public QRScanningPresenter(QRScanningContract.View view) {
        mView = view;
    }
}
