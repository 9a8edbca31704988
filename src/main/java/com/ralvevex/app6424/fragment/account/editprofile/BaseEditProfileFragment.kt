/*
 * Base screen for editing the signed-in user's account: it loads the account through a presenter,
 * fills the form, lets the user pick and crop a profile and a cover photo, and saves the result.
 * onViewCreated builds the presenter and either restores the saved Bundle or asks for the account,
 * which arrives in onAccountReceived and fills the views. A photo goes through attemptMakingPhoto,
 * a permission request, an image picker, then ImageCropActivity, and ends as a compressed file at
 * a Configuration path. saveChanges validates the form, uploads any pending images first and saves
 * the account only once every requested upload has reported back. Success and error feedback run
 * through PendingUIExecutor, and onResume re-runs that work if the screen was paused before it
 * ran.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper

import com.ralvevex.app6424.Configuration
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.ImageCropActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.model.account.AccountAddress
import com.ralvevex.app6424.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app6424.util.CameraStorageHelper
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.CountryCodeHelper
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.extension.toUri
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener
import com.ralvevex.app6424.util.permission.PermissionHelper
import com.ralvevex.app6424.util.picker.ImagePicker
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.view.EditTextUtils
import com.ralvevex.app6424.view.address.BaseAddressContainer

import java.io.File

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Subclasses supply the layout, toolbar, gender buttons, cover view and progress button, and must
 * assign userInfoValidator, because saveChanges reads it and this class never sets it.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    companion object {
        val TAG: String = "BaseEditProfileFragment"

        /**
         * Target size passed when compressing a cropped profile photo; the cover photo is
         * compressed with no target size.
         */
        protected val USER_LOGO_SIZE = Point(400, 400)

        /**
         * Request code for the picker; the crop screen's result comes back on request code 10
         * instead, handled in onActivityResult.
         */
        protected const val REQUEST_IMAGE_PICKER = 1
        /**
         * Index of the form page in viewFlipper, shown once an account is loaded or an error is
         * reported.
         */
        protected const val CONTENT_CHILD = 1

        /**
         * Bundle keys; restoreState reads the two Uri keys only when the account key is present.
         */
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
    }

    private lateinit var permissionHelper: PermissionHelper

    protected lateinit var menuController: MenuController
    protected lateinit var account: Account
    /**
     * This class never writes this field, yet updateAccountObject copies it into the account, so
     * its value comes from whatever a subclass stores here.
     */
    protected var selectedGender: Int = 0
    private lateinit var name: String
    /**
     * photoUrl and coverPhotoUrl hold the image names as loaded, so checkFieldsForUpdate can tell
     * whether a save changed either image.
     */
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null
    /**
     * A non-null pending Uri means an image was chosen for that slot and not yet uploaded;
     * saveChanges and the upload callbacks key off this.
     */
    protected var pendingCoverPhoto: Uri? = null
    private var pendingProfilePhoto: Uri? = null
    /**
     * Records which slot the last picker was opened for, so the picker, crop and cancel results
     * are applied to that slot only.
     */
    private var isLastChangedProfilePhoto: Boolean = false
    private lateinit var presenter: BaseEditProfileContract.Presenter

    /**
     * Set by the upload callbacks and reset by saveChanges; used to hold back the account save
     * until both uploads have finished.
     */
    private var isProfilePhotoSaved: Boolean = false
    private var isCoverPhotoSaved: Boolean = false
    protected lateinit var userInfoValidator: BaseValidator

    private val contentContainer: View by view(R.id.content_container)
    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val viewFlipper: ViewFlipper by view(R.id.edit_profile_view_flipper)
    protected val photoView: ImageView by view(R.id.photo)
    private val photoButtonRemove: ImageView by view(R.id.photo_button_remove)
    private val photoHolderView: View by view(R.id.photo_holder)
    protected val addressContainer: BaseAddressContainer by view(R.id.address_container)
    protected val firstNameView: EditText by view(R.id.first_name)
    protected val lastNameView: EditText by view(R.id.last_name)
    protected val emailView: EditText by view(R.id.email)
    protected val phoneNumberView: EditText by view(R.id.phone_number)
    protected val maleButton: View by view(R.id.male_button)
    protected val femaleButton: View by view(R.id.female_button)
    private val saveAccountButton: View by view(R.id.save_account)

    /**
     * Runs the success or error runnable; pendingRunnable is kept so that work cancelled in
     * onPause is started again in onResume.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    private var pendingRunnable: Runnable? = null

    abstract fun startProgressButton()
    abstract fun errorProgressButton()

    abstract fun setGender(gender: Int)
    abstract fun hideEmailLayout()
    abstract fun setCoverPhoto(bitmap: Bitmap)
    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BaseEditProfileContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController; otherwise this cast throws.
        menuController = context as MenuController
    }

    open override fun isDrawerEnabled() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)!!
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()

        val presenter = BaseEditProfilePresenter(this, menuController)
        this.presenter = presenter

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // A pull-to-refresh reloads the account, and onAccountReceived then rewrites every field,
        // dropping unsaved edits in the form.
        refreshLayout.setOnRefreshListener { presenter.requestGetAccount() }

        maleButton.setOnClickListener { setGender(Account.Gender.MALE) }
        femaleButton.setOnClickListener { setGender(Account.Gender.FEMALE) }

        // Removing the photo clears the server image name and any pending pick, so the next save
        // neither uploads a file nor keeps the old image.
        photoButtonRemove.setOnClickListener {
            account.setImageName(null)
            pendingProfilePhoto = null
            showPhotoPlaceholder()
        }
        ColorFilterHelper.colorifyDrawable(photoButtonRemove.background, menuController.getBrandColor())

        photoHolderView.setOnClickListener { attemptMakingPhoto(true) }
        saveAccountButton.setOnClickListener { saveChanges() }

        // A saved state is used instead of a network fetch; with no account in it, the form stays
        // as inflated and the spinner is not started.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            presenter.requestGetAccount()
        }
    }

    /**
     * Restoring calls onAccountReceived, which also resets photoUrl and coverPhotoUrl from the
     * restored object, so later change checks compare against that state.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            (savedInstanceState.getSerializable(ACCOUNT_EXTRA) as Account?)?.let {
                account = it
                onAccountReceived(it)
            }
            // The preview is decoded from the compressed file at the Configuration path, not from
            // the Uri; a missing file leaves the placeholder in place.
            savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {
                pendingProfilePhoto = it

                val path = Configuration.PICKED_USER_PIC_PATH
                if (!path.isNullOrEmpty()) {
                    if (File(path).exists()) {
                        val bitmapImage = BitmapFactory.decodeFile(path)
                        photoView.setImageBitmap(bitmapImage)
                        showProfilePhoto()
                    }
                }
            }
            savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
                pendingCoverPhoto = it

                val path = Configuration.PICKED_USER_COVER_PATH
                if (!path.isNullOrEmpty()) {
                    if (File(path).exists()) {
                        val bitmapImage = BitmapFactory.decodeFile(path)
                        setCoverPhoto(bitmapImage)
                    }
                }
            }
        }
    }

    /**
     * Keeps the loaded values as the baseline for checkFieldsForUpdate before filling the views.
     */
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")

        account = serverAccount
        name = serverAccount.userName()
        photoUrl = serverAccount.imageName()
        coverPhotoUrl = serverAccount.coverImageName()
        initViews()
    }

    private fun initViews() {
        refreshLayout.isRefreshing = false
        // Switches from the loading page to the form and stops the refresh spinner.
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.isVisible = true

        val profilePhoto = account.imageName()
        // A null or empty image name shows the placeholder and hides the remove button.
        if (!profilePhoto.isNullOrEmpty()) {
            // server image
            menuController.getImageDownloader().downloadArtyGeekImage(profilePhoto,
                    R.drawable.image_placeholder, photoView)
            showProfilePhoto()
        } else {
            // placeholder
            showPhotoPlaceholder()
        }

        firstNameView.setText(account.firstName())
        lastNameView.setText(account.lastName())
        val email = account.email()
        if (!email.isNullOrEmpty()) {
            emailView.setText(email)
        } else {
            // With no email, the email input is hidden.
            hideEmailLayout()
        }
        phoneNumberView.setText(account.phoneNumber())

        setGender(account.gender())
        val address = account.address()
        // A null address leaves the address fields as they were.
        if (address != null) {
            addressContainer.setCountry(CountryCodeHelper.getCountryName(address.country()))
            addressContainer.setCity(address.city())
            addressContainer.setAddress(address.address())
            addressContainer.setZipCode(address.zipCode())
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        setToolbarTitle(getString(R.string.EDIT_PROFILE))

        // Re-runs success or error work that onPause cancelled before it ran.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Cancelling the executor keeps pendingRunnable set, so onResume can start it again.
        if (pendingRunnable != null) afterMorphingExecutor.cancel()
        refreshLayout.destroy()

        SoftKeyboardUtils.hideKeyboard(activity)
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        photoButtonRemove.isVisible = true
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        photoButtonRemove.isVisible = false
    }

    private fun openImagePicker(isProfilePhoto: Boolean) {
        isLastChangedProfilePhoto = isProfilePhoto
        val intent: Intent?
        if (isProfilePhoto) {
            // The camera output Uri is stored before launch, so a camera result with no data can
            // be found at this path, and a cancel can clear it.
            pendingProfilePhoto = CameraStorageHelper.getPhotoCameraFileUri()
            intent = ImagePicker.getPickImageIntent(context, pendingProfilePhoto)
        } else {
            pendingCoverPhoto = CameraStorageHelper.getPhotoCameraFileUri()
            intent = ImagePicker.getPickImageIntent(context, pendingCoverPhoto)
        }
        // When no picker intent is returned, nothing is launched.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_IMAGE_PICKER)
        }
    }

    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")

        // Storage and camera permission are requested together; on grant the picker opens for the
        // slot the caller asked for.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val onGranted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }

        }
        val onDenied = PermissionHelper.createToastOnDeniedListener(context!!,
                R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        // The helper is kept in a field so onRequestPermissionsResult can pass the grant results
        // to the same listeners.
        permissionHelper = PermissionHelper(permissions, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // account is lateinit and unset if state is saved before the account loads; the exception
        // is swallowed, and restoreState then ignores the Uris too because it checks the account
        // key first.
        try {
            outState.putSerializable(ACCOUNT_EXTRA, account)
        } catch (ignored: UninitializedPropertyAccessException) {
        }
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }

    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        // Names and phone are trimmed, while email is taken as typed, or as an empty string when
        // emailView is hidden.
        account.setFirstName(EditTextUtils.trimEditText(firstNameView))
        account.setLastName(EditTextUtils.trimEditText(lastNameView))
        account.setEmail(if (emailView.isVisible) emailView.text.toString() else "")
        account.setPhoneNumber(EditTextUtils.trimEditText(phoneNumberView))
        account.setGender(selectedGender)
        // A new address object is built from the address fields on every save, replacing the
        // account's previous address.
        val address = AccountAddress()
        address.setCountry(addressContainer.country())
        address.setCity(addressContainer.city())
        address.setAddress(addressContainer.address())
        address.setZipCode(addressContainer.zipCode())
        account.setAddress(address)
        updateAccountSettings()
    }

    /**
     * Keeps the saved currency within the app's available list. For example, a saved id of 7 with
     * available ids 3 and 5 becomes 3, the first entry. An empty list makes currencyList[0] throw.
     */
    private fun updateAccountSettings() {
        val settings = account.settings()
        val currencyList = menuController.appConfigStorage().availableCurrencies()
        val savedCurrencyId = settings.currencyId()
        if (currencyList.none { it.id() == savedCurrencyId }) {
            settings.setCurrencyId(currencyList[0].id())
            account.setSettings(settings)
        }
    }

    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage(): Boolean = pendingProfilePhoto != null

    private fun shouldChangeCoverImage(): Boolean = pendingCoverPhoto != null

    /**
     * Uploads run first, taken from the compressed files at the Configuration paths rather than
     * from the pending Uris. With neither image pending, the account is saved at once. Otherwise
     * the upload callbacks start the save.
     */
    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        val isValid = userInfoValidator.isValid()
        if (isValid) {
            startProgressButton()
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                val path = Configuration.PICKED_USER_PIC_PATH
                presenter.requestChangeImage(true, path.toUri())
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                val path = Configuration.PICKED_USER_COVER_PATH
                presenter.requestChangeImage(false, path.toUri())
            }
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) {
                requestSaveAccount()
            }
        }
    }

    /**
     * Deletes the local compressed file once the upload succeeds, then stores the server name on
     * the account. If both images were pending and this one finishes first, the cover is still
     * pending and unsaved, so neither branch fires and onCoverImageChanged saves later. If only
     * the profile photo was pending, the second branch saves right away.
     */
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")
        val file = File(Configuration.PICKED_USER_PIC_PATH)
        if (file.exists()) {
            file.delete()
        }
        isProfilePhotoSaved = true
        pendingProfilePhoto = null
        account.setImageName(imageName)
        if (shouldChangeCoverImage() && isCoverPhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeCoverImage()) {
            requestSaveAccount()
        }
    }

    /**
     * Mirrors onProfileImageChanged. If the profile upload already finished, pendingProfilePhoto
     * is null, so the second branch saves, and each save runs exactly one account save.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        val file = File(Configuration.PICKED_USER_COVER_PATH)
        if (file.exists()) {
            file.delete()
        }
        isCoverPhotoSaved = true
        pendingCoverPhoto = null
        account.setCoverImageName(imageName)
        if (shouldChangeProfileImage() && isProfilePhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeProfileImage()) {
            requestSaveAccount()
        }
    }

    /**
     * On success, records any name or image changes, then defers the toast, the ProfileEditEvent
     * post and the back navigation to the executor.
     */
    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")
        if (account != null) {
            checkFieldsForUpdate(account)
        }
        pendingRunnable = Runnable {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.getNavigationController().goBack()
            pendingRunnable = null
        }
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    /**
     * Builds an update for locally kept owner data. It is handed to the presenter only when
     * something differs; photo and cover are set only when they differ from the values as loaded.
     * For example, loaded "a.jpg" and saved "b.jpg" sets the photo.
     */
    private fun checkFieldsForUpdate(account: Account) {
        var isChanged = false
        val editOwnerModel = REditOwnerModel()
        editOwnerModel.setId(account.id())
        val fullName = account.firstName() + " " + account.lastName()
        if (editOwnerModel.getName() != fullName) {
            editOwnerModel.setName(fullName)
            isChanged = true
        }
        if (photoUrl != account.imageName()) {
            editOwnerModel.setPhoto(account.imageName())
            isChanged = true
        }
        if (coverPhotoUrl != account.coverImageName()) {
            editOwnerModel.setCoverPhoto(account.coverImageName())
            isChanged = true
        }

        if (isChanged) {
            presenter.addEditedOwnerModel(editOwnerModel)
        }
    }

    /**
     * A cancelled pick or crop clears the pending Uri for the current slot; results for other
     * request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")

        if (isResultOk) {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                // image crop request
                10 -> onRequestImageCropSuccess(data)
                else -> {}
            }
        } else when (requestCode) {
            REQUEST_IMAGE_PICKER -> onRequestImagePickerFailed()
            // image crop request
            10 -> onRequestImagePickerFailed()
        }
    }

    /**
     * A result that carries a data Uri, as from a gallery, is used directly. Otherwise the camera
     * wrote to the pending Uri of the current slot, and its file path is used instead.
     */
    private fun onRequestImagePickerSuccess(data: Intent?) {
        val receivedImageUri: Uri?
        if ((pendingProfilePhoto == null && pendingCoverPhoto == null) || (data != null && data.data != null)) {
            receivedImageUri = data!!.data
        } else if (isLastChangedProfilePhoto) {
            receivedImageUri = pendingProfilePhoto!!.path.toUri()
        } else {
            receivedImageUri = pendingCoverPhoto!!.path.toUri()
        }
        // The chosen image is always cropped before use; the crop result returns on request code
        // 10.
        ImageCropActivity.show(this, receivedImageUri!!)
    }

    private fun onRequestImagePickerFailed() {
        // A cancelled pick or crop clears only the Uri of the photo being edited, so saveChanges does not
        // upload a stale file.
        if (isLastChangedProfilePhoto) {
            pendingProfilePhoto = null
        } else {
            pendingCoverPhoto = null
        }
    }

    /**
     * The crop result gives a file path in an extra. It is compressed into the slot's
     * Configuration path, which saveChanges uploads and restoreState reloads. The profile photo is
     * scaled toward USER_LOGO_SIZE, and the cover is not given a target size.
     */
    private fun onRequestImageCropSuccess(data: Intent?) {
        val sourceImagePath = data!!.getStringExtra("EXTRA_CROPPED_IMAGE")
        if (isLastChangedProfilePhoto) {
            val path = ImagePicker.getCompressedImageFromResultEditProfile(context,
                    sourceImagePath, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE)
            if (!path.isNullOrEmpty()) {
                if (File(path).exists()) {
                    val bitmapImage = BitmapFactory.decodeFile(path)
                    photoView.setImageBitmap(bitmapImage)
                    showProfilePhoto()
                }
            }
        } else {
            val path = ImagePicker.getCompressedImageFromResultEditProfile(context,
                    sourceImagePath, Configuration.PICKED_USER_COVER_PATH, null)
            if (!path.isNullOrEmpty()) {
                if (File(path).exists()) {
                    val bitmapImage = BitmapFactory.decodeFile(path)
                    setCoverPhoto(bitmapImage)
                }
            }
        }
    }

    /**
     * Shows the form page at once, then defers resetting the progress button, stopping the spinner
     * and showing the toast to the executor, as success does.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = Runnable {
            errorProgressButton()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }
}
