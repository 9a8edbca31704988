/*
 * Implements an edit-profile screen where the birth month, day and year are picked from one shared
 * bottom panel instead of being typed. A click on a date field records which field is active in
 * panelEntity, then opens the panel with that field's list from the presenter. A pick writes
 * readable text into the field and stores the list position. updateAccountObject later turns those
 * stored positions into the account's birthday. Gender selection is shown by recoloring two radio
 * views with the brand gradient.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.validation.AddressContainerValidator
import com.ralvevex.app6424.util.validation.CellPhoneValidator
import com.ralvevex.app6424.util.validation.EmptyEditTextValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    companion object {

        fun newInstance() = SubstanceEditProfileFragment()
    }

    /**
     * Created once in onViewCreated and reused for all three date fields; only the data passed to
     * setData changes between uses.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailLabel: TextView by view(R.id.email_label)
    private val monthEditText: EditText by view(R.id.month)
    private val dayEditText: EditText by view(R.id.day)
    private val yearEditText: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val saveAccount: Button by view(R.id.save_account)
    private val changePasswordLabel: View by view(R.id.change_password_label)

    /**
     * Tells onPanelItemClick which field the current panel pick belongs to; while null, panel
     * clicks are ignored.
     */
    private var panelEntity: PanelEntity? = null
    /**
     * These are indexes into the presenter's lists, not actual values. Null means the user has not
     * picked that part, so updateAccountObject keeps that part of the existing birthday.
     */
    private var lastYearPosition: Int? = null
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null

    private enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    override val layoutRes = R.layout.fragment_edit_profile_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        saveAccount.background = substanceButtonBg(resources, menuController.brandGradient)

        // Each of the three date fields is only checked for being non-empty; the actual date is
        // built in updateAccountObject.
        val validationHelper = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEditText, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEditText, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEditText, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberView))
                .add(AddressContainerValidator(addressContainer))
        userInfoValidator = validationHelper

        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener { onPanelItemClick(it) }

        changePasswordLabel.setOnClickListener { onChangePasswordClicked(it) }
        dayEditText.setOnClickListener { onDayEditClicked(it) }
        monthEditText.setOnClickListener { onMonthEditClicked(it) }
        yearEditText.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        // Set before the panel opens so the later click callback writes to the day field.
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * Does nothing when fragmentManager is null, so a click while the fragment is detached opens
     * no panel.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    override fun initToolbar() = ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)

    /**
     * Clears both radios first so only one can look selected. A value other than MALE or FEMALE
     * leaves both cleared. The unselected option gets a fixed stroke color.
     */
    override fun setGender(gender: Int) {
        selectedGender = gender
        ColorFilterHelper.colorifyBackgroundShape(maleRadio, 0)
        ColorFilterHelper.colorifyBackgroundStroke(maleRadio, 0)
        ColorFilterHelper.colorifyBackgroundStroke(femaleRadio, 0)
        ColorFilterHelper.colorifyBackgroundShape(femaleRadio, 0)
        when (gender) {
            Account.Gender.MALE -> {
                ColorFilterHelper.colorifyBackgroundGradientView(maleRadio, menuController.brandGradient)
                ColorFilterHelper.colorifyBackgroundStroke(femaleRadio, Color.parseColor("#919db5"))
            }
            Account.Gender.FEMALE -> {
                ColorFilterHelper.colorifyBackgroundGradientView(femaleRadio, menuController.brandGradient)
                ColorFilterHelper.colorifyBackgroundStroke(maleRadio, Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoView.setImageResource(R.color.image_placeholder)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        //Do nothing
    }

    override fun hideEmailLayout() {
        emailView.setVisible(false)
        emailLabel.setVisible(false)
    }

    override fun startProgressButton() {
        //Do nothing
    }

    override fun errorProgressButton() {
        //Do nothing
    }

    /**
     * Fills the date fields from the stored birthday; the month is shown as Joda's short name in
     * the default locale. With no birthday the fields stay unchanged.
     */
    override fun onListsFilledSuccess() {
        (account.birthday())?.let {
            monthEditText.setText(it.monthOfYear().asShortText)
            dayEditText.setText(it.dayOfMonth().asText)
            yearEditText.setText(it.year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        // Leaves the birthday untouched unless all three fields have text.
        if (!(monthEditText.text.isNotEmpty() && dayEditText.text.isNotEmpty() && yearEditText.text.isNotEmpty()))
            return
        // Year is applied before month so the month's length reflects the chosen year. Day comes
        // last and is capped at that month's maximum. Example: start 2023-01-31, pick year 2024,
        // month 2, day 31. withMonthOfYear moves the date to Feb 29 2024, the maximum is 29, and
        // 31 > 29, so the day becomes 29.
        var dateTime = account.birthday() ?: DateTime.now()
        lastYearPosition?.let { dateTime = dateTime.withYear(presenter.getYearByPosition(it)) }
        lastMonthPosition?.let { dateTime = dateTime.withMonthOfYear(presenter.getMonthByPosition(it)) }
        lastDayPosition?.let { day ->
            val itemTag = presenter.getDayByPosition(day)
            dateTime.dayOfMonth().maximumValue.let {
                dateTime = dateTime.withDayOfMonth(if (itemTag > it) it else itemTag)
            }
        }
        // Runs after super.updateAccountObject, so the birthday set here is the value left on the
        // account.
        account.setBirthday(dateTime)
    }

    private fun onPanelItemClick(position: Int) {
        panelEntity?.let {
            when (it) {
                PanelEntity.DAY -> {
                    // The position is stored as well as the text, because updateAccountObject
                    // reads the position rather than the field's text.
                    lastDayPosition = position
                    dayEditText.setText(presenter.getDayByPosition(position).toString())
                }
                PanelEntity.MONTH -> {
                    lastMonthPosition = position
                    val textMonthOfYear = presenter.getMonthByPosition(position)
                    // Only the month name is taken from this date. The rest of the current date
                    // serves only to build a valid DateTime for the chosen month.
                    val monthOfYear = DateTime.now().withMonthOfYear(textMonthOfYear).monthOfYear().asShortText
                    monthEditText.setText(monthOfYear)
                }
                PanelEntity.YEAR -> {
                    lastYearPosition = position
                    yearEditText.setText(presenter.getYearByPosition(position).toString())
                }
            }
        }
    }

    /**
     * Forwards the saved account to the base class's success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")

        onSaveAccountSuccess(account)
    }
}
