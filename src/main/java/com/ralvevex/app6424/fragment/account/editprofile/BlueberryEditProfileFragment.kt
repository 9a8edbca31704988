/*
 * Drives a themed edit-profile screen on top of a base edit-profile fragment, binding its views
 * through view delegates and tinting controls with the brand color from menuController.
 * onViewCreated builds two validator chains: one for user info and one for the optional password
 * change. Account data arrives in onAccountReceived, which shows either the cover photo or a
 * placeholder and selects the birthday spinners once the presenter's lists exist; otherwise
 * onListsFilledSuccess selects them later. Saving runs saveChanges for validation and then the
 * base save, after which onAccountSaved either requests a password change or finishes.
 * onPasswordChanged then clears the password fields and finishes through onSaveAccountSuccess.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.CheckboxStyleFactory
import com.ralvevex.app6424.util.validation.AddressContainerValidator
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.CellPhoneValidator
import com.ralvevex.app6424.util.validation.ConfirmPasswordValidator
import com.ralvevex.app6424.util.validation.EmptyEditTextValidator
import com.ralvevex.app6424.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.cpb.CircularProgressButton

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    companion object {

        /**
         * App bar vertical offset past which the profile photo shrinks away: the offset is 0 when
         * expanded and goes negative while collapsing, so -150 hides the photo and -50 shows it
         * again.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }
    }

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    private val photoHolder: FrameLayout by view(R.id.photo_holder)
    private val photoButton: ImageView by view(R.id.photo_button)

    private val coverPhotoView: ImageView by view(R.id.cover_photo)
    private val coverCancel: ImageView by view(R.id.cover_cancel)
    private val captureCover: ImageView by view(R.id.capture_cover)

    private val firstNameLayout: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameLayout: TextInputLayout by view(R.id.last_name_layout)
    private val emailLayout: TextInputLayout by view(R.id.email_layout)
    private val phoneLayout: TextInputLayout by view(R.id.phone_layout)

    private val monthSpinner: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpinner: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpinner: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordCheck: AppCompatCheckBox by view(R.id.change_password_check)

    private val currentPasswordLayout: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordLayout: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordLayout: TextInputLayout by view(R.id.confirm_new_password_layout)

    private val changePasswordContainer: View by view(R.id.change_password_container)

    private val currentPasswordEdit: EditText by view(R.id.current_password)
    private val newPasswordEdit: EditText by view(R.id.new_password)
    private val confirmNewPasswordEdit: EditText by view(R.id.confirm_new_password)

    private val saveAccountButton: CircularProgressButton by view(R.id.save_account)

    /**
     * Checks the three password fields and that the confirmation matches; it is consulted only
     * while changePasswordCheck is ticked, both in saveChanges and in onAccountSaved.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * True while photoHolder is scaled to zero, so the offset listener starts each scale animation
     * once per threshold crossing rather than on every offset callback.
     */
    private var isPhotoHidden: Boolean = false

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Both chains read views from this layout, so they are built here, before saveChanges can
        // run.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameLayout, firstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameLayout, lastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpinner, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpinner, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpinner, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneLayout, phoneNumberView))
                .add(AddressContainerValidator(addressContainer))

        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordLayout, currentPasswordEdit))
                .add(PasswordValidator(newPasswordLayout, newPasswordEdit))
                .add(PasswordValidator(confirmNewPasswordLayout, confirmNewPasswordEdit))
                .add(ConfirmPasswordValidator(newPasswordLayout, newPasswordEdit, confirmNewPasswordEdit))

        // Drops both the account's cover name and any pending cover bitmap, so neither remains
        // after the cover is cancelled.
        coverCancel.setOnClickListener({
            account.setCoverImageName(null)
            pendingCoverPhoto = null
            showCoverPlaceholder()
        })

        captureCover.setOnClickListener({
            attemptMakingPhoto(false)
        })

        changePasswordCheck.setButtonDrawable(CheckboxStyleFactory.blueberryCheckbox(changePasswordCheck.context, menuController.getBrandColor()))
        // Ticking shows the password container and unticking hides it; in both cases the soft
        // keyboard is dismissed first.
        changePasswordCheck.setOnCheckedChangeListener({ _, isChecked ->
            toggleChangePasswordInputs(isChecked)
        })

        ColorFilterHelper.colorifyDrawable(photoButton.background, menuController.getBrandColor())

        saveAccountButton.setIndeterminateProgressMode(true)
        saveAccountButton.setFilledStyle(menuController.getBrandColor())

        ColorFilterHelper.colorifyDrawable(maleButton.background, menuController.getBrandColor())
        ColorFilterHelper.colorifyDrawable(femaleButton.background, menuController.getBrandColor())

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Treats the photo as shown again; if the bar is still collapsed past the threshold, the
        // next offset callback hides it again.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        SoftKeyboardUtils.hideKeyboard(activity)
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // Throws if the fragment is not attached to a context.
        val context = context!!
        // The font is loaded from assets on each call and is set on both the edit texts and their
        // TextInputLayouts, so the layouts' labels use it too.
        val regularFont = Typeface.createFromAsset(context.assets, "fonts/blueberry/Montserrat-Regular.ttf")

        currentPasswordEdit.typeface = regularFont
        newPasswordEdit.typeface = regularFont
        confirmNewPasswordEdit.typeface = regularFont

        currentPasswordLayout.typeface = regularFont
        newPasswordLayout.typeface = regularFont
        confirmNewPasswordLayout.typeface = regularFont
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new passwords are sent, because ConfirmPasswordValidator has
        // already checked that the confirmation matches.
        val currentPassword = currentPasswordEdit.text.toString()
        val newPassword = newPasswordEdit.text.toString()

        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // The app bar listener is registered only here, so the photo shrink and the refresh gating
        // start working once initToolbar runs.
        ToolbarInitializer.initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener({ _, verticalOffset ->
            refreshLayout.isEnabled = verticalOffset == 0

            // Each branch fires only when the offset crosses the threshold in its direction: -120
            // with the photo shown hides it, and a later -80 shows it again.
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoHolder.animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .start()
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoHolder.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .start()
                isPhotoHidden = false
            }
        })
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>,
                                   years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")

        // The code treats spinner position 0 as the nothing-selected row, so data index i sits at
        // position i+1.
        val dayBaseAdapter = createSpinnerAdapter(days, R.string.DAY)
        daySpinner.adapter = dayBaseAdapter

        val monthBaseAdapter = createSpinnerAdapter(months, R.string.MONTH)
        monthSpinner.adapter = monthBaseAdapter

        val yearBaseAdapter = createSpinnerAdapter(years, R.string.YEAR)
        yearSpinner.adapter = yearBaseAdapter
    }

    private fun createSpinnerAdapter(data: List<CharSequence>, nothingItemStringId: Int):
            NothingSelectedSpinnerAdapter {
        // The ArrayAdapter supplies the real rows, and NothingSelectedSpinnerAdapter receives a
        // row layout and the label for the empty choice.
        val dayAdapter = ArrayAdapter<Any>(context!!, android.R.layout.simple_list_item_1, data)
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        return NothingSelectedSpinnerAdapter(
                dayAdapter,
                R.layout.country_spinner_item,
                context,
                getString(nothingItemStringId))
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)

        val coverImageName = serverAccount.coverImageName()
        // A null or empty name means no cover, so the placeholder and capture button are shown;
        // otherwise the image is downloaded into coverPhotoView and the cancel button is shown.
        if (coverImageName.isNullOrEmpty()) {
            showCoverPlaceholder()
        } else {
            menuController.getImageDownloader()
                    .downloadArtyGeekImage(coverImageName!!, R.drawable.image_placeholder, coverPhotoView)
            showCoverPhoto()
        }

        // Spinners can be positioned only after the presenter's day, month and year lists are
        // filled; if the lists arrive later, onListsFilledSuccess does the selection.
        if (presenter.isListsFilled() && serverAccount.birthday() != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        // The +1 skips the nothing-selected row: a month at list index 2 is selected at spinner
        // position 3.
        monthSpinner.setSelection(presenter.getPositionByMonth(account.birthday()) + 1)
        daySpinner.setSelection(presenter.getPositionByDay(account.birthday()) + 1)
        yearSpinner.setSelection(presenter.getPositionByYear(account.birthday()) + 1)
    }

    override fun onListsFilledSuccess() {
        // Handles the case where the account arrived before the lists were filled.
        if (account.birthday() != null) selectSpinnerItems(account)
    }

    override fun hideEmailLayout() {
        emailLayout.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        // Restores the default toolbar background, hides the cancel button and shows the capture
        // button.
        coverPhotoView.setImageResource(R.drawable.background_profile_toolbar)
        captureCover.setVisible(true)
        coverCancel.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCover.setVisible(false)
        coverCancel.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // The birthday is written only when all three spinners have a real choice; otherwise the
        // account's existing birthday is left unchanged.
        if (monthSpinner.selectedItemPosition != 0
                && daySpinner.selectedItemPosition != 0
                && yearSpinner.selectedItemPosition != 0) {
            // Starts from the current moment, so only year, month and day are replaced and the
            // time-of-day fields keep the current time.
            var newDateTime = DateTime.now()
            // The -1 turns each spinner position back into a list index, undoing the +1 used in
            // selectSpinnerItems.
            val newYear = presenter.getYearByPosition(yearSpinner.selectedItemPosition - 1)
            val newMonth = presenter.getMonthByPosition(monthSpinner.selectedItemPosition - 1)
            var newDay = presenter.getDayByPosition(daySpinner.selectedItemPosition - 1)

            // Year and month are set before the day so that the month's length is known.
            newDateTime = newDateTime.withYear(newYear)
            newDateTime = newDateTime.withMonthOfYear(newMonth)

            // Clamps the day to the month's length: day 31 chosen with April becomes 30, and
            // February 29 in a non-leap year becomes 28.
            if (newDay > newDateTime.dayOfMonth().maximumValue) {
                newDay = newDateTime.dayOfMonth().maximumValue
            }

            newDateTime = newDateTime.withDayOfMonth(newDay)
            account.setBirthday(newDateTime)
        }
    }

    override fun setGender(gender: Int) {
        // Stores the choice for the base class, then shows the chosen button at full opacity and
        // dims the other to half; other values only change selectedGender.
        selectedGender = gender
        when (gender) {
            Account.Gender.MALE -> {
                maleButton.alpha = 1.0F
                femaleButton.alpha = 0.5F
            }
            Account.Gender.FEMALE -> {
                maleButton.alpha = 0.5F
                femaleButton.alpha = 1.0F
            }
        }
    }

    private fun shouldChangePassword(): Boolean {
        // The checkbox state alone decides whether the password chain is validated and whether a
        // change is requested.
        return changePasswordCheck.isChecked
    }

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The camera button is shown only while no profile photo is displayed.
        photoButton.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoButton.setVisible(true)
        // Also resets photoView to the default user image.
        photoView.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun onSaveAccountSuccess(account: Account?) {
        super.onSaveAccountSuccess(account)
        // Moves the save button from its indeterminate progress into its success state.
        saveAccountButton.setProgressSuccess()
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoView.setImageBitmap(bitmap)
        // Switches to the cancel button so the new cover can be removed.
        showCoverPhoto()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_edit_profile_blueberry

    override fun startProgressButton() {
        saveAccountButton.setProgressStart()
    }

    override fun errorProgressButton() {
        saveAccountButton.setProgressError()
    }

    override fun saveChanges() {
        // User fields are always validated, and password fields only when the box is ticked;
        // either failure returns before the base save runs.
        if (!userInfoValidator.isValid())
            return
        if (shouldChangePassword()) {
            if (!changePasswordValidationHelper.isValid())
                return
        }
        super.saveChanges()
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Clears all three password fields and unticks the box, which also hides the password
        // container through the checked-change listener.
        currentPasswordEdit.text.clear()
        newPasswordEdit.text.clear()
        confirmNewPasswordEdit.text.clear()
        changePasswordCheck.isChecked = false

        // Passes null, so the base onSaveAccountSuccess receives no account on this path.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The password change is chained after the profile save and validated again; in that case
        // the button's success state waits for onPasswordChanged instead of being set here.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid())
            requestChangePassword()
        else {
            onSaveAccountSuccess(account)
        }
    }
}
