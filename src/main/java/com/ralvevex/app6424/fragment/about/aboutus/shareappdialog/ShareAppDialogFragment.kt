/*
 * Shows a dialog that offers to share a text either as a plain link or as a QR code.
 * onCreateDialog reads the text from the arguments and asks the presenter for a QR bitmap in the
 * host's brand colour. The presenter calls back into onGenerateQRCodeSuccess or
 * onGenerateQRCodeError, which store and show the bitmap or disable the QR button. Link sharing
 * posts a ShareLinkEvent over EventBus. QR sharing first goes through the permission helper, whose
 * grant callback saves the bitmap to MediaStore and posts its location in a ShareQRCodeEvent.
 */
package com.ralvevex.app6424.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.model.eventbus.ShareLinkEvent
import com.ralvevex.app6424.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app6424.util.extension.android.displayWidth
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener
import com.ralvevex.app6424.util.permission.PermissionHelper
import com.ralvevex.app6424.view.AnimatedDialogFragment
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    private val presenter = ShareAppPresenter(this)
    // Once storage access is granted, the QR code is saved to the gallery and shared
    private val permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // insertImage returns the new image's content URI as a string, and that string
                    // is what the event carries.
                    val qrImagePath = MediaStore.Images.Media.insertImage(context?.contentResolver,
                            sharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(qrImagePath))
                    dismiss()
                }
            },
            null)
    private lateinit var baseContract: BaseContract
    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button
    private lateinit var sharedText: String
    private lateinit var sharedQrCode: Bitmap

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement BaseContract, because this cast throws
        // ClassCastException otherwise; the brand colour is read from it later.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.layoutInflater
        val root = inflater?.inflate(R.layout.dialog_fragment_share_app, null)!!
        // The views are bound before the presenter is called, because the success callback writes
        // straight into sharedQrImage.
        sharedQrImage = root.findViewById(R.id.shared_qr_iv)
        shareLinkButton = root.findViewById(R.id.share_only_text_btn)
        shareQrButton = root.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, so no QR code is generated and only link
        // sharing stays enabled.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (sharedText.isNotEmpty()) {
            val brandColor = baseContract.getBrandColor()
            val displayWidth = activity!!.displayWidth()
            // The value from displayWidth() is passed through as the QR size, so the code is sized
            // to the activity's screen width.
            presenter.generateQRCode(brandColor, sharedText, displayWidth)
        } else {
            shareQrButton.isEnabled = false
        }

        shareLinkButton.setOnClickListener{
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }
        shareQrButton.setOnClickListener{
            // The helper gets this fragment, so the permission result arrives in
            // onRequestPermissionsResult below.
            permissionHelper.attemptRequestPermissions(this)
        }

        val builder = AlertDialog.Builder(context)
        builder.setView(root)
        val dialog = builder.create()
        // The title feature is removed on the newly created dialog, since window features must be
        // requested before its content is shown.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwards the result so the helper can match the request code and, on a grant, run the
        // listener that saves and shares the QR code.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        val TAG = "ShareAppDialogFragment"
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"

        const val QR_FILE_NAME = "qr"

        /**
         * The text travels in the arguments Bundle, so it is restored when the fragment is
         * re-created.
         */
        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val fragment = ShareAppDialogFragment()
            val bundle = Bundle()
            bundle.putString(SHARE_STRING_EXTRA, sharedTxt)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): ShareAppPresenter = presenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        // Kept in a field so the permission-grant callback can write the same bitmap into
        // MediaStore.
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        // Disabling the button keeps the save-and-share path from running without a bitmap.
        shareQrButton.isEnabled = false
    }
}
