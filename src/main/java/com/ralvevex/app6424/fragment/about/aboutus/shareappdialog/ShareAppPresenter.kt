/*
 * Generates the QR code through QRCodeUtil on the calling thread and sends a non-null bitmap to
 * the view's success callback and a null result to its error callback.
 */
package com.ralvevex.app6424.fragment.about.aboutus.shareappdialog

import com.ralvevex.app6424.util.QRCodeUtil

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = QRCodeUtil.createQRCode(brandColor, sharedStr, size)
        qrCode?.let{
            view.onGenerateQRCodeSuccess(it)
        } ?: view.onGenerateQRCodeError()
    }
}
