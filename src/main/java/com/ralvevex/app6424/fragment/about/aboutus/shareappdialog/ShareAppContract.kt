/*
 * Pairs a view that receives a generated QR bitmap or a failure signal with a presenter that
 * builds the code from a colour, a text and a size.
 */
package com.ralvevex.app6424.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap
import com.ralvevex.app6424.base.fragment.BasePresenter

interface ShareAppContract {

    interface View {

        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }
}
