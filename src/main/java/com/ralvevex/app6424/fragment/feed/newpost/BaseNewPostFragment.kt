/*
 * Provides the shared screen logic for writing a new feed post or editing an existing one: comment
 * text, attachments from camera or gallery pickers, and an optional open graph preview.
 * onViewCreated creates the presenter and picks an operation behavior. A FeedModel in the
 * arguments means editing; its absence means a new post. Sending goes through UserDataPopupHelper
 * to makeRequest, which uploads local attachments one at a time through the presenter's
 * onUploadSuccess callback and then lets the behavior call postFeed or editFeed. The attachments
 * list is shared with the recycler adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.ralvevex.app6424.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.ImageCropActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app6424.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.model.feed.EditFeedModel
import com.ralvevex.app6424.model.feed.FeedModel
import com.ralvevex.app6424.model.feed.NewFeedModel
import com.ralvevex.app6424.model.file.AttachmentModel
import com.ralvevex.app6424.model.file.FeedAttachment
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.file.ServerAttachmentType
import com.ralvevex.app6424.model.file.UploadedFileModel
import com.ralvevex.app6424.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app6424.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app6424.util.AdjustKeyboardUtil
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.picker.PickerOpenerHelper
import com.ralvevex.app6424.util.picker.ResourceUriListener
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

/**
 * Subclasses supply the layout, the recycler layout manager, the recycler constraints and the
 * toolbar title. The host activity must implement MenuController.
 */
abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    /**
     * Called with the edited post's description when it is non-empty, and with the full text after
     * every edit. The default does nothing.
     */
    protected open fun initSendImageColor(desc: String) {}

    val toolbar: Toolbar by view(R.id.toolbar)

    val contentRoot: ConstraintLayout by view(R.id.contentRoot)

    val userImage: CircleImageView by view(R.id.userImage)

    private val commentView: EditText by view(R.id.commentText)

    val sendImage: ImageView by view(R.id.sendImage)

    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)

    /**
     * Holds the open graph preview view added in setupOgView, which its dismiss listener removes
     * again.
     */
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

    private val takePhoto: View by view(R.id.takePhoto)

    private val pickPhotos: View by view(R.id.pickPhotos)

    private val takeVideo: View by view(R.id.takeVideo)

    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * The IMAGE listener serves the image pickers and the VIDEO listener the video pickers. That
     * type becomes the AttachmentModel type.
     */
    private var pickerOpenerHelper: PickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(ServerAttachmentType.VIDEO))

    /**
     * Built on first use in onStart, so the activity and the fragment view must exist by then. It
     * is enabled only between onStart and onStop.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy {
        AdjustKeyboardUtil(activity!!, view)
    }

    /**
     * Assigned first in onViewCreated, because initViewsFromArgs already calls setOgiExists when
     * the edited post has open graph data.
     */
    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * MenuController fails there.
     */
    protected lateinit var menuController: MenuController

    /**
     * Chosen in initViewsFromArgs. It collects text, server attachments and open graph data, then
     * sends the matching request.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    internal abstract fun getLayoutManager(): RecyclerView.LayoutManager

    /**
     * Holds both local (picked) and server (from the edited post) attachments. The same instance
     * is given to PostAttachmentAdapter, so it must be mutated in place and never reassigned after
     * initRecycler.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>

    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    /**
     * The local attachment whose upload is in progress. onUploadSuccess and onUploadError update
     * this object.
     */
    private var uploadingAttachment: AttachmentModel? = null

    // Server attachments of the feed being edited
    private var serverAttachments: MutableList<ServerAttachment>? = null

    // True when the attachments list came from saved state
    private var attachmentsRestored = false

    internal abstract val layoutRes: Int

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        menuController = activity as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // A null bundle or a missing key yields an empty list.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: arrayListOf()
        // True whenever the key was saved, even for an empty list. So if the user removed every
        // attachment and then rotated, the edited post's server attachments are not added back.
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        presenter = NewPostPresenter(this, menuController)
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val feedModel = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
        if (feedModel != null) {
            operationBehavior = EditPostOperation(feedModel.id)
            commentView.setText(feedModel.description)
            // A mutable copy, so onAttachmentDeleteClicked can remove entries from it.
            serverAttachments = feedModel.attachments?.toMutableList()
            serverAttachments?.let {
                if (!attachmentsRestored && it.isNotEmpty()) {
                    // When no attachments were restored, the edited post's server attachments
                    // fill the list, but only when there is at least one.
                    attachments.clear()
                    attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
                }
            }
            feedModel.description?.let {
                if (it.isNotEmpty()) {
                    initSendImageColor(it)
                }
            }
            // Shows the saved preview and tells the presenter one exists.
            feedModel.openGraph?.let { setupOgView(getOgView(), it) ; presenter.setOgiExists(true) }
        } else {
            operationBehavior = NewPostOperation()
            // A new post starts with focus in the comment field and the keyboard shown.
            commentView.requestFocus()
            SoftKeyboardUtils.showKeyboard(activity!!, commentView)
        }
    }

    /**
     * Downloads the account image when its name is non-empty. The return skips the placeholder; a
     * missing account or a blank name falls through to it.
     */
    private fun initUserImage() {
        val account: Account? = menuController.accountManager.restoreAccount()
        val imageName: String? = account?.imageName()
        imageName?.let {
            if (it.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(it, R.drawable.image_placeholder, userImage)
                return
            }
        }
        userImage.setImageResource(R.drawable.placeholder_user_image)
    }

    private fun setListeners() {
        // All four option views share one handler, which dispatches on the view id.
        for (view in arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos)) {
            view.setOnClickListener { onAttachOptionClicked(it) }
        }

        commentView.addTextChangedListener(this)
        // Text is trimmed before the check. For example, "   " becomes empty and only shows the
        // info toast. Non-empty text goes to UserDataPopupHelper with this fragment as the
        // MakeRequestCallback.
        sendImage.setOnClickListener{
            val text = commentView.text.toString()
            val trimmedText = text.trim()
            if (trimmedText.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(trimmedText, menuController, fragmentManager!!, this as MakeRequestCallback)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Each edit recolors the send icon and asks the presenter for open graph data from the whole
     * current text.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    private fun onAttachOptionClicked(view: View) {
        // The limit is checked before any picker opens. With 4 attachments, every option shows the
        // limit toast instead.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            val msg = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT)
            showToast(context!!, msg, ToastType.INFO)
            return
        }
        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
        }
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    /**
     * initRecyclerConstraints runs last, after the layout manager, decoration and adapter are in
     * place.
     */
    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = getLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        val templateFeedType = menuController.appConfigStorage().appStyle().templateFeedType()
        attachmentAdapter = PostAttachmentAdapter(attachments, templateFeedType, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
        initRecyclerConstraints()
    }

    internal abstract fun initRecyclerConstraints()

    /**
     * Does not check ATTACHMENT_LIMIT itself; that check happens in onAttachOptionClicked.
     */
    fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is saved for onCreateView, and the picker helper's state is saved for
        // onActivityCreated.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            pickerOpenerHelper.restoreState(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // onResume follows onViewCreated, so operationBehavior is already chosen here.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Hides the keyboard whenever the screen pauses.
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun getPresenter(): BasePresenter {
        return presenter as BasePresenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        // Only the request code and results are forwarded; the permission names are not.
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // request code 10 carries the image crop result
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Finds the first attachment whose local file URI equals the original image and removes it
     * through onAttachmentDeleteClicked, which also cancels its upload if one is running. The
     * cropped image is then appended at the end of the list rather than at the removed item's
     * position.
     */
    private fun getImageCropResult(data: Intent) {
        val croppedImageUri = Uri.parse(data.getStringExtra("EXTRA_CROPPED_IMAGE"))
        val originalImageUri = Uri.parse(data.getStringExtra("EXTRA_ORIGINAL_IMAGE"))
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment()?.fileUri() == originalImageUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedImageUri, 0)
    }

    /**
     * The captured type is applied to every URI this listener receives.
     */
    private fun createUriListener(attachmentType: Int): ResourceUriListener {
        return object : ResourceUriListener {
            override fun onUriReceived(uri: Uri) {
                Timber.tag(TAG).v("attachmentType " + attachmentType + " received " + uri)
                addAttachment(uri, attachmentType)
            }
        }
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: Int) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Stores the text and locks editing first. The behavior's request is sent right away only when
     * there are no attachments.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()
        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Drives a sequential upload loop. Each pass uploads the first local attachment still lacking
     * a file, and onUploadSuccess calls this method again. For example, with a local A, a server S
     * and a local B, A is uploaded, then B, and then the request is sent with [A, S, B] in list
     * order.
     */
    private fun uploadAttachments() {
        uploadingAttachment = nextAttachmentToUpload()
        when {
            uploadingAttachment != null -> {
                // The flag is set and the list refreshed only when the attachment is not already
                // marked as uploading.
                if (!uploadingAttachment!!.isUploading) {
                    uploadingAttachment!!.setIsUploading(true)
                    attachmentAdapter.notifyDataSetChanged()
                }
                presenter.upload(uploadingAttachment!!)
            }
            else -> {
                // Reached only once nextAttachmentToUpload finds no local attachment without an
                // uploaded file.
                operationBehavior.setAttachments(prepareAttachmentsForServer())
                operationBehavior.makeRequest(presenter)

            }
        }
    }

    private fun prepareAttachmentsForServer() : ArrayList<ServerAttachment> {
        return ArrayList<ServerAttachment>(attachments.map {
            return@map createAttachmentForServer(it)
        })
    }

    /**
     * A local attachment is converted from its upload result; otherwise the server attachment is
     * passed through unchanged.
     */
    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
        return attachment.localAttachment()?.let { fromLocalAttachment(it) } ?: attachment.serverAttachment()
    }

    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val serverAttachment = ServerAttachment()
        // All four fields, type included, are copied only when an uploaded file is present;
        // otherwise an empty ServerAttachment is returned.
        localAttachment.uploadedFile()?.let {
            serverAttachment.fileName = it.fileName()
            serverAttachment.thumbnail = it.thumbnail()
            serverAttachment.displayName = it.displayName()
            serverAttachment.type = localAttachment.type()
        }

        return serverAttachment
    }

    private fun nextAttachmentToUpload(): AttachmentModel? {
        // Server attachments have no local part and are always skipped. The first match in list
        // order wins.
        return attachments.find { it.localAttachment() != null && !it.localAttachment()!!.isUploadedFileExists } ?.let {
            return@let it.localAttachment()
        }
    }

    /**
     * Called after a request error, an upload error, or deleting the attachment that is uploading.
     */
    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    /**
     * Blocks editing and resending while uploads and the request run.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        // Leaves the screen through the back stack if the fragment manager is still present.
        fragmentManager?.also { it.popBackStack() }
        // Only a new post tries to show the rate dialog.
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.also { it.popBackStack() }
    }

    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // Unlocks editing so the user can send again. The next send skips attachments already
        // marked as having an uploaded file.
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        uploadingAttachment?.also {
            it.setUploadedFile(uploadedFile)
            it.setIsUploading(false)
        }
        attachmentAdapter.notifyDataSetChanged()
        // Continues the loop with the next attachment, or sends the request when none remain.
        uploadAttachments()
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        // The upload loop stops here. The remaining attachments upload only after the user sends
        // again.
        enableCommentEdit()
        uploadingAttachment?.setIsUploading(false)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Deleting the attachment being uploaded cancels the upload and unlocks editing. The entry is
     * removed from both the shown list and the server copy.
     */
    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        attachment.localAttachment()?.also {
            if (it.isUploading) {
                enableCommentEdit()
                presenter.cancelUpload()
            }
        }
        serverAttachments?.remove(attachment.serverAttachment())
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        // The open graph data goes into the request model. Dismissing the preview clears it there,
        // removes the view and tells the presenter that no preview exists.
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener(object : BaseNewPostOgView.OnDismissListener {
            override fun dismiss() {
                operationBehavior.setOpenGraphData(null)
                ogTagViewContainer.removeView(ogView)
                presenter.setOgiExists(false)
            }
        })
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        // The crop result is handled in onActivityResult.
        ImageCropActivity.show(this, attachment.fileUri())
    }

    /**
     * Two strategies share this interface, one for a new post and one for an edit. The setters
     * fill a model, and makeRequest sends it through the presenter.
     */
    interface FeedOperationBehavior {
        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment>)

        fun makeRequest(presenter: NewPostContract.Presenter)

        fun setOpenGraphData(openGraph: OpenGraph?)

        fun screenTitleId(): Int
    }

    /**
     * The feed id is fixed at construction, so every edit request targets the post passed in the
     * arguments.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {
        private val editFeedModel: EditFeedModel

        init {
            this.editFeedModel = EditFeedModel()
            this.editFeedModel.id = feedId
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun screenTitleId(): Int {
            return R.string.EDIT_POST
        }
    }

    /**
     * Sends postFeed with a fresh NewFeedModel that this behavior owns.
     */
    private class NewPostOperation : FeedOperationBehavior {
        private val newFeedModel: NewFeedModel = NewFeedModel()

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun screenTitleId(): Int {
            return R.string.NEW_POST
        }
    }

    companion object {
        val TAG = "BaseNewPostFragment"

        /**
         * Argument key for the FeedModel being edited; its presence switches the screen into edit
         * mode.
         */
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Maximum number of attachments allowed before picking another is refused.
         */
        private const val ATTACHMENT_LIMIT = 4

        /**
         * Bundle key under which the attachments list is saved and restored.
         */
        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
    }
}
